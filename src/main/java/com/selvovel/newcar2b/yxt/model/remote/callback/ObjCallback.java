/*
 * Base listener for one request's lifecycle. Every hook except onSuccess has an empty default, so
 * a subclass overrides only the events it needs and must supply onSuccess.
 */
package com.selvovel.newcar2b.yxt.model.remote.callback;

public abstract class ObjCallback<T> {

    public void onCacheError(Throwable e, String response) {
    }

    public void onCacheSuccess() {
    }

    public void onStart() {
    };

    public void onEnd() {
    };

    /**
     *
     * @param backErrorMsg 返回的错误信息
     */
    public void onError(Throwable e, String backErrorMsg) {
    }

    public abstract void onSuccess(T response, String msg);

    public void upProgress(long current, long total,  float progress,  long speed) {
    };

    public void downloadProgress(long current, long total,  float progress, long speed) {
    }
}
