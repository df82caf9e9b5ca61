/*
 * Pairs the history screen's view and presenter: the presenter takes the launch intent, loads the
 * data and hands the view the adapter for its list.
 */
package com.selvovel.newcar2b.yxt.ui.cluehandlehistory;

import android.content.Intent;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

class ClueHandleHistoryContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void initMemembers(Intent intent);

        void pullData();

        ClueHandleHistoryAdapter getAdapter();
    }
}
