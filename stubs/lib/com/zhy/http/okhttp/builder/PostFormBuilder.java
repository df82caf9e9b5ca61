// Stand-in for okhttputils' PostFormBuilder: a form POST request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Lacks okhttputils' headers, params map and file uploads.
 */
public class PostFormBuilder {
    private final FormBody.Builder form = new FormBody.Builder();
    private String url;
    private Object tag;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        form.add(key, value);
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(form.build()).build());
    }
}
