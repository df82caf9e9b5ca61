/*
 * An OkHttp interceptor that reads UserConfig's token on each call and adds it to a rebuilt
 * request only when the token is non-empty.
 */
package com.selvovel.newcar2b.yxt.model.remote.retrofit.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selvovel.newcar2b.yxt.config.UserConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the login token as header "token".
 */
public class ApikeyInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserConfig.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any existing header of the same name rather than adding a second
            // one.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
