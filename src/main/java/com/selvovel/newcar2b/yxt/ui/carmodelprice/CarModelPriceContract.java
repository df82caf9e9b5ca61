/*
 * Pairs the car-model price screen with its presenter. The view exposes page state and UI resets,
 * and the presenter exposes loading, tab switching and batch commit.
 */
package com.selvovel.newcar2b.yxt.ui.carmodelprice;

import android.support.v4.app.FragmentManager;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface CarModelPriceContract {
    interface View extends BaseView<Presenter>{

        FragmentManager getPageFragmentManager();


        /**
         * @return 0-在售
         */
        int getCheckedTab();

        String getPreSatus();

        String getCurrentSeriesId();

        String getCurrentModelId();

        /**
         * Called with the tab the presenter switches to; only 0 and 1 have an effect.
         */
        void recoveryUItoNormal(int currentTab);

        void refreshComplete();

        void loadMoreComplete();

    }
    interface Presenter extends BasePresenter{

        void pullData();

        void pullMoreData();

        CarModelPriceRvAdapter getAdapter();

        void changeTab(int newTabIndex);

        void commitMulit();

    }
}
