/*
 * Callback contract for a task's wait, start, byte-count progress, error and completion events.
 */
package com.selvovel.newcar2b.yxt.model.remote.callback;

public interface TaskState {

    public void onWait();

    public void onStart();

    public void onProgress(long loadbytes, long totalbytes);

    public void onError();

    public void onComplete();
}
