package com.selvovel.newcar2b.finance.model.bean;

/**
 * Finance reply envelope {code, msg|message, data, pic}: the same shape as the yxt one.
 */
public class JsonBean<T> extends com.selvovel.newcar2b.yxt.model.bean.JsonBean<T> {
}
