/*
 * Declares the two sides of the filter screen. The view opens the four pickers and exposes its
 * FragmentManager and chosen brand id, while the presenter supplies the four picker lists and
 * loads the first two on demand.
 */
package com.selvovel.newcar2b.yxt.ui.newsfilte;

import android.support.v4.app.FragmentManager;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;

import java.util.List;

public interface FilteNewsContract {
    interface View extends BaseView<Presenter> {

        void openPicker1();

        void openPicker2();

        void openPicker3();

        void openPicker4();

        FragmentManager getPageFragmentManager();

        String getSelectedBrandId();

    }

    interface Presenter extends BasePresenter {

        List<PickCarBean> getPickerList1();

        List<PickCarBean> getPickerList2();

        void initData();

        void initData2();

        List<PickCarBean> getPickerList3();

        List<PickCarBean> getPickerList4();

    }
}
