/*
 * Lazily created singleton that hands out one shared network service and one local storage
 * service. Both come from their own getInstance calls the first time Holder is loaded.
 */
package com.selvovel.newcar2b.yxt.model;

import com.selvovel.newcar2b.yxt.model.local.LocalImpl;
import com.selvovel.newcar2b.yxt.model.remote.rxretrofit.ApiRetrofitRxImpl;

/**
 * 数据提供总枢纽
 */

public class DataHelper {
    private static IApi mApiService;
    private static ILocal mLocalService;

    /**
     * The constructor fills static fields, and it runs only once, when Holder is initialized.
     */
    private DataHelper() {
        mApiService = ApiRetrofitRxImpl.getInstance();
        mLocalService = LocalImpl.getInstance();
    }

    public static DataHelper getInstance() {
        return Holder.INSTANCE;
    }

    public IApi api() {
        return mApiService;
    }

    public ILocal local() {
        return mLocalService;
    }

    private static class Holder {
        private static final DataHelper INSTANCE = new DataHelper();
    }
}
