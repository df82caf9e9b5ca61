/*
 * Pairs the news list screen with its presenter. The view supplies the current filter parameters;
 * the presenter owns the adapter and loads the first page or the next page.
 */
package com.selvovel.newcar2b.yxt.ui.newsmanagenormal;

import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;

public interface NewsNormalContract {
    interface View extends BaseView<Presenter> {
        //筛选参数
        ArrayMap<String, Object> getParams();
    }

    interface Presenter extends BasePresenter {
        NewsNormalAdapter getAdapter();

        void pullData();

        void pullMoreData();
    }
}
