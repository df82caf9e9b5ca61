/*
 * Pairs a view that takes a whole leads summary response to display with a presenter that loads
 * the first or next page and owns the list adapter.
 */
package com.selvovel.newcar2b.yxt.ui.leadstotal;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface LeadsTotalContract {
    interface View extends BaseView<Presenter> {
        void updateUIByData(LeadsTotalBean bean);
    }

    interface Presenter extends BasePresenter {
        void pullData();
        void pullMoreData();

        LeadsTotalAdapter getAdapter();

    }
}
