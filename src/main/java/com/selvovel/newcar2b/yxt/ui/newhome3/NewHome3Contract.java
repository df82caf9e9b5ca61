/*
 * Declares the view callbacks a status check can trigger, three dialogs or navigation by index,
 * and the presenter call that starts that check.
 */
package com.selvovel.newcar2b.yxt.ui.newhome3;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

class NewHome3Contract {
  interface Presenter extends BasePresenter {
    void checkAuthStatus(int position);
  }

  interface View extends BaseView<Presenter> {
    void toPageTarget(int position);
    void showTipsDialog();
    void showConfirmDialogtoAuth();
    void showConfirmDialogtoReAuth();
  }
}
