/*
 * Pairs a Presenter, which pulls overview data for a status and city ID and checks an
 * authentication status, with a View that receives the results as UI updates, confirmation or tips
 * dialogs, and a jump to a page.
 */
package com.selvovel.newcar2b.yxt.ui.newhome1;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.finance.model.bean.FinanceIndexBean;
import com.selvovel.newcar2b.yxt.model.bean.Home0OverViewBean;

class NewHome1Contract {
  interface Presenter extends BasePresenter {
    void pullData(String status, String cityId);

    //检测是否需要重新认证
    void checkAuthStatus(int authStatus);
  }

  interface View extends BaseView<Presenter> {
    void updateUI(Home0OverViewBean bean);

    //重新认证
    void showConfirmDialogtoReAuth();

    //去认证
    void showConfirmDialogtoAuth();

    //是否去设置
    void showConfirmDialogtoSetting();

    void updateTopData(FinanceIndexBean.Data data);

    void showTipsDialog();

    void toPageTarget(int page);


  }
}
