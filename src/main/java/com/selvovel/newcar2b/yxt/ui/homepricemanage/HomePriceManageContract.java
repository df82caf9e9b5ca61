/*
 * Pairs the price-management screen with its presenter. The view exposes hooks for the tab,
 * filter, counts and refresh state, and the presenter exposes loading, paging, tab switching and
 * the two batch actions.
 */
package com.selvovel.newcar2b.yxt.ui.homepricemanage;

import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.CarSeriesListBean;

public class HomePriceManageContract {


    interface Presenter extends BasePresenter {


        void changeTab(int tab);

        void pullData();

        void pullMoreData();

        PriceOfferAdapter getAdapter();

        void refreshAll();

        void commitMulit();


    }

    interface View extends BaseView<Presenter> {

        void setDataLoaded(boolean dataLoaded);

        void loadMoreComplete();

        void refreshComplete();

        FragmentManager getPageFragmentManager();

        /**
         * Returns 0 for the not-quoted tab and 1 for the quoted tab. The presenter sends "has" for
         * 1 and "not" for anything else.
         */
        int getCheckedTab();

        void setTotalCount(CarSeriesListBean.TotalBean wait2quote);

        void recoveryUItoNormal(int tab);


        /**
         * Fills the given map with the current filter ids and returns it.
         */
        ArrayMap<String, Object> getSearchWord(ArrayMap<String, Object> searchWord);

    }


}
