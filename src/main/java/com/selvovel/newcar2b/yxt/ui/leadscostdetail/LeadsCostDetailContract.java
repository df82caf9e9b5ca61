/*
 * Pairs the cost detail screen with its presenter: the presenter supplies the adapter and loads
 * pages, and the view supplies the chosen date range.
 */
package com.selvovel.newcar2b.yxt.ui.leadscostdetail;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

/**
 * 线索花费详情
 */

public interface LeadsCostDetailContract {
    interface Presenter extends BasePresenter {
        LeadsCostDetailAdapter getAdapter();

        void pullData();

        void pullMoreData();
    }

    interface View extends BaseView<Presenter> {
        String getDateStart();

        String getDateEnd();
    }
}
