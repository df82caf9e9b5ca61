/*
 * Sends a blocking GET whose query is the caller's params after the config's completer has added
 * to them. It returns the body only when the body's JSON code matches the config's success code.
 * One shared OkHttp client with 10-second connect and read timeouts serves every call.
 */
package com.selvovel.httpLib.http;

import com.selvovel.httpLib.HttpSDKConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Blocking GET with the config's completed (signed) params as the query. */
public class UxinHttpSender {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /** Returns the reply body when its "code" equals the config's success code, else null. */
    public static String get(String host, TreeMap<String, String> params, HttpSDKConfig config)
            throws IOException, JSONException {
        // The completer gets the scene key from the same config. Its returned map, not the
        // caller's, becomes the query, and TreeMap iteration puts the parameters in key order.
        TreeMap<String, String> all = config.getmGetCompleteParamInterface()
                .getCompleteParam(params, config.getmSceneKey());
        HttpUrl.Builder url = HttpUrl.get(host).newBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        // execute() blocks the calling thread. Try-with-resources closes the response on every
        // path, including the throw below.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            String body = response.body().string();
            // optString yields an empty string when code is absent. A body that is not JSON throws
            // JSONException to the caller instead.
            String code = new JSONObject(body).optString("code");
            return code.equals(config.getmSuccessCode()) ? body : null;
        }
    }
}
