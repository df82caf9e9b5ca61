/*
 * Declares the two sides of the staff-list screen. The View keeps the search word and stops the
 * list's indicators; the Presenter owns the adapter and loads first or next pages.
 */
package com.selvovel.newcar2b.yxt.ui.homestaffmanage;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public class HomeStaffManageContract {
    interface View extends BaseView<Presenter> {

        String getSearchWord();

        void setSearchWord(String keyWord);

        void refreshComplete();

        void loadMoreComplete();

        void setDataLoaded(boolean hasClueList);
    }

    interface Presenter extends BasePresenter {

        StaffManageRvAdapter getAdapter();

        void pullData();

        void pullMoreData();
    }
}
