/*
 * Declares the presenter and view interfaces that this package's fragment and presenter implement;
 * neither interface adds methods to its base.
 */
package com.selvovel.newcar2b.yxt.ui.newhome2;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

class NewHome2Contract {
  interface Presenter extends BasePresenter {

  }

  interface View extends BaseView<Presenter> {

  }
}
