/*
 * Defines the two sides of the three-level car picker: the View owns the labels and the chosen
 * ids, and the Presenter owns the three option lists and the requests that fill them. The
 * presenter drives the view by switching each level on or off, by reading the brand or series id
 * to build the next request, and by resetting the lower ids.
 */
package com.selvovel.newcar2b.yxt.ui.pickcar;

import android.support.v4.app.FragmentManager;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;

import java.util.List;

public interface PickCarContract {

    interface View extends BaseView<Presenter> {
        FragmentManager getPageFragmentManager();

        void enablePick1(boolean enable);

        void enablePick2(boolean enable);

        void enablePick3(boolean enable);

        /**
         * 获取选中的品牌id
         */
        String getSelectedBrandId();

        /**
         * 获取选中的车系id
         */
        String getSelectedSeriesId();

        /**
         * 获取选中的车型id
         */
        String getSelectedModelId();

        void setSelectedModelId(String id);

        void setSelectedSeriesId(String id);

        void setSelectedBrandId(String id);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取第一级数据
         */
        void initData();

        /**
         * 获取第二级数据
         */
        void initData2();

        /**
         * 获取第三级数据
         */
        void initData3();

        /**
         * 清除已选的数据
         */
        void clearSelected();

        /******************************** getter *****************************************/
        List<PickCarBean> getPickerList1();

        /**
         * These lists are what the pickers display; the presenter fills them as replies arrive.
         */
        List<PickCarBean> getPickerList2();

        List<PickCarBean> getPickerList3();
    }
}
