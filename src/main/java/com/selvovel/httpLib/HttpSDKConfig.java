/*
 * Immutable per-scene request settings made through a fluent Builder. Callers set the success
 * code, scene key and param completer, then build() copies them into final fields that
 * UxinHttpSender reads on each request.
 */
package com.selvovel.httpLib;

import android.content.Context;

/** Per-scene settings for UxinHttpSender: success code, scene key and param completion. */
public class HttpSDKConfig {
    private final String mSuccessCode;
    private final String mSceneKey;
    private final GetCompleteParamInterface mGetCompleteParamInterface;

    private HttpSDKConfig(Builder builder) {
        mSuccessCode = builder.mSuccessCode;
        mSceneKey = builder.mSceneKey;
        mGetCompleteParamInterface = builder.mGetCompleteParamInterface;
    }

    /**
     * Each call returns a fresh Builder whose three fields start as null, and any field left unset
     * stays null in the built config.
     */
    public static Builder init(Context context) {
        return new Builder();
    }

    public String getmSuccessCode() {
        return mSuccessCode;
    }

    public String getmSceneKey() {
        return mSceneKey;
    }

    public GetCompleteParamInterface getmGetCompleteParamInterface() {
        return mGetCompleteParamInterface;
    }

    public static class Builder {
        private String mSuccessCode;
        private String mSceneKey;
        private GetCompleteParamInterface mGetCompleteParamInterface;

        public Builder setmSuccessCode(String successCode) {
            mSuccessCode = successCode;
            return this;
        }

        public Builder setmSceneKey(String sceneKey) {
            mSceneKey = sceneKey;
            return this;
        }

        public Builder setmGetCompleteParamInterface(GetCompleteParamInterface anInterface) {
            mGetCompleteParamInterface = anInterface;
            return this;
        }

        /**
         * Copies the builder's current values, so later setter calls on the same Builder leave
         * configs that are already built unchanged.
         */
        public HttpSDKConfig build() {
            return new HttpSDKConfig(this);
        }
    }
}
