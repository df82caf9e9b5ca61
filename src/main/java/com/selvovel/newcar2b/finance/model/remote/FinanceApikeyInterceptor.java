package com.selvovel.newcar2b.finance.model.remote;

import com.selvovel.newcar2b.yxt.model.remote.retrofit.interceptor.ApikeyInterceptor;

/**
 * Stand-in: finance requests carry the login token as the yxt ones do.
 */
public class FinanceApikeyInterceptor extends ApikeyInterceptor {
}
