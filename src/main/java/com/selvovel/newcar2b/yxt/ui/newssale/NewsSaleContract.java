/*
 * Ties the sale-news screen to its presenter: the view supplies filter parameters and receives
 * results, while the presenter owns the adapter and loads the first or the following pages.
 */
package com.selvovel.newcar2b.yxt.ui.newssale;

import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface NewsSaleContract {
    public interface Presenter extends BasePresenter {
        NewsSaleAdapter getAdapter();

        void pullData();

        void pullMoreData();
    }

    public interface View extends BaseView<Presenter> {
        void updateUIByData(NewsSaleBean bean);

        ArrayMap<String, Object> getParams();
    }

}
