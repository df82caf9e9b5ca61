/*
 * Empty marker type that serves as the bound for BaseView's type parameter.
 */
package com.selvovel.newcar2b.commom.base;

public interface BasePresenter {


}
