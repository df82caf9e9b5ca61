package com.selvovel.newcar2b.yxt.config;

import com.selvovel.newcar2b.MyApplication;

/** Directory for compressed pictures, inside the app's cache dir. */
public class BaseConfig {
    public static String CACHE_DIR_PATH = MyApplication.getAppContext().getCacheDir() + "/yxt/cache";
}
