/*
 * Static wrapper over one private SharedPreferences file, reached through the application context,
 * for string, boolean and int values.
 */
package com.selvovel.newcar2b.yxt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvovel.newcar2b.MyApplication;

/** App-wide SharedPreferences; missing keys read as "", false or 0. */
public class SimpleSPUtils {
    private static final String SP_NAME = "simple_sp";

    private static SharedPreferences sp() {
        // The file is looked up on every call. The platform caches the SharedPreferences instance,
        // so repeated lookups stay cheap.
        return MyApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringExtra(String key) {
        return sp().getString(key, "");
    }

    public static void setStringExtra(String key, String value) {
        // apply makes the value readable at once in memory and writes it to disk in the
        // background, without reporting failures.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBooleanExtra(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setBooleanExtra(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getIntExtra(String key) {
        // Reading a key stored under another type, such as getIntExtra on a string, throws
        // ClassCastException.
        return sp().getInt(key, 0);
    }

    public static void setIntExtra(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
