/*
 * Pairs the dealer screen's view, which receives the load status and the dealer record, with a
 * presenter whose pullData starts the fetch.
 */
package com.selvovel.newcar2b.yxt.ui.homedealermanage;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.Home1DealerManageBean;

interface HomeDealerManageContract {
    interface View extends BaseView<Presenter> {

        void setDataLoaded(boolean isSuccess);
        void updateUI(Home1DealerManageBean data);

    }

    interface Presenter extends BasePresenter {

        void pullData();
    }
}
