package com.selvovel.newcar2b.finance.model.remote;

import com.selvovel.newcar2b.yxt.model.remote.retrofit.interceptor.ApikeyInterceptor;

/**
 * Finance requests carry the login token as the yxt ones do.
 */
public class FinanceApikeyInterceptor extends ApikeyInterceptor {
}
