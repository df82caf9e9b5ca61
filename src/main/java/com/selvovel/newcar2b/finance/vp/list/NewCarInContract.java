/*
 * Pairs the list screen with its presenter: the presenter loads pages into its adapter and builds
 * jump intents, while the view reports the selected tab and starts screens.
 */
package com.selvovel.newcar2b.finance.vp.list;

import android.content.Intent;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface NewCarInContract {
    interface Presenter extends BasePresenter {
        void pullData();

        void pullMoreData();

        NewCarRvAdatper getAdapter();

        void getJumpIntent(int position);
    }

    interface View extends BaseView<Presenter> {
        int getTabStatus();

        void toPaga(boolean isRent, Intent intent);
    }
}
