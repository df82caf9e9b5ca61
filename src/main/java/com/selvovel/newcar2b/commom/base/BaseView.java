/*
 * Empty view type whose type parameter must extend BasePresenter.
 */
package com.selvovel.newcar2b.commom.base;

public interface BaseView<T extends BasePresenter> {

}
