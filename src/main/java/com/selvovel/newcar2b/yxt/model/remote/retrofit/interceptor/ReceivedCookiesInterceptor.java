/*
 * OkHttp interceptor that lets the request run first. It then keeps the name=value part of each
 * Set-Cookie header in the "cookie" SharedPreferences file and returns the response unchanged.
 */
package com.selvovel.newcar2b.yxt.model.remote.retrofit.interceptor;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selvovel.newcar2b.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor {


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {


        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);



        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            StringBuffer cookieBuffer = new StringBuffer();
            for (String header : originalResponse.headers("Set-Cookie")) {
                // Drops cookie attributes: headers "a=1; Path=/" and "b=2" build "a=1;b=2;".
                String cookie = header.split(";")[0];
                cookieBuffer.append(cookie).append(';');
            }
                SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("cookie", 0);
                SharedPreferences.Editor editor = sp.edit();
                // Replaces any earlier stored string as a whole; responses without Set-Cookie
                // leave it as it was.
                editor.putString("cookie", cookieBuffer.toString());
                // apply writes to disk in the background, so the response is not held up by
                // storage.
                editor.apply();

        }

        return originalResponse;
    }
}
