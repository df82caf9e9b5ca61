/*
 * Error-level logging with a fixed default tag.
 */
package com.selvovel.newcar2b.commom.utils;

import android.util.Log;

public class MyLog {
    private static final String TAG = "newcar2b";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.e(tag, String.valueOf(msg));
    }
}
