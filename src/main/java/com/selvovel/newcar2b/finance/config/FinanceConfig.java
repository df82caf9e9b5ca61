package com.selvovel.newcar2b.finance.config;

import com.selvovel.newcar2b.MyApplication;

/**
 * Finance picture directories, inside the app's cache dir.
 */
public class FinanceConfig {
    public static String CACHE_DIR_PATH = MyApplication.getAppContext().getCacheDir() + "/finance/cache";
    public static String LIVE_DIR_PATH = MyApplication.getAppContext().getCacheDir() + "/finance/live";
}
