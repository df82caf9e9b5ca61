/*
 * Shortcuts to the application's Resources and strings, usable without an activity at hand.
 */
package com.selvovel.newcar2b.commom.utils;

import android.content.res.Resources;

import com.selvovel.newcar2b.MyApplication;

public class ResUtils {

    public static Resources getResources() {
        return MyApplication.getAppContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }
}
