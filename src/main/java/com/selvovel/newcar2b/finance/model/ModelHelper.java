/*
 * Lazy singleton giving access to the finance API. The private constructor fills the static
 * mApiService from ApiFinanceImpl.getInstance() when Holder first loads.
 */
package com.selvovel.newcar2b.finance.model;

import com.selvovel.newcar2b.finance.model.remote.ApiFinanceImpl;
import com.selvovel.newcar2b.finance.model.remote.IApiFinance;

public class ModelHelper {
    private static IApiFinance mApiService;

    private ModelHelper() {
        mApiService = ApiFinanceImpl.getInstance();
    }

    private static class Holder {
        private static final ModelHelper INSTANCE = new ModelHelper();
    }

    public static ModelHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the service captured at construction; it is never reassigned afterwards.
     */
    public IApiFinance api(){
        return mApiService;
    }
}
