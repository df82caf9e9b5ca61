/*
 * Pairs the clue handling screen with its presenter: the presenter owns the picker lists, the cid
 * and type, and every request, while the view owns the form state and hands it over through its
 * getters, checkSubmit and getParams. After each list load the presenter calls the matching
 * openPicker method back.
 */
package com.selvovel.newcar2b.yxt.ui.cluehandle;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;

import java.util.List;

/**
 * 线索处理
 */
class ClueHandleContract {

    /**
     * Implemented by the activity; initData2 and initData3 read the brand and series ids through
     * it, and submit uses checkSubmit and getParams.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 打开品牌选择器
         */
        void openPicker1();

        /**
         * 打开车系选择器
         */
        void openPicker2();

        /**
         * 打开车型选择器
         */
        void openPicker3();

        /**
         * 清空其余控件的选择
         */
        void clearOtherSelecte();

        /**
         * 检查提交是否合法
         *
         * @return true-可提交
         */
        boolean checkSubmit();

        /**
         * 获取选择的品牌ID
         */
        String getSelectedBrandId();

        /**
         * 获取选择的车系ID
         */
        String getSelectedSeriesId();

        /**
         * 设置车型Id
         */
        void setSelectedModelId(String modelId);

        /**
         * 获取请求参数
         *
         * @param params 包含调用接口所需数据的集合
         * @return 参数集合
         */
        ArrayMap<String, Object> getParams(ArrayMap<String, Object> params);

        /**
         * 根据数据刷新界面
         */
        void updateUIByData(ClueHandleBean data);

        /**
         * 结束当前页面
         */
        void finishPage();
    }

    /**
     * The list getters return the presenter's own lists, which the view reads and clears in place;
     * initData to initData3 refill lists 1 to 3 and then open their picker.
     */
    interface Presenter extends BasePresenter {
        /**
         * 初始化成员
         */
        void initMemembers(Intent intent);

        /**
         * 拉取页面数据
         */
        void pullData();

        /**
         * 清除已选择项
         */
        void clearSelected();

        /**
         * 获取品牌选择列表
         */
        List<PickCarBean> getPickerList1();

        /**
         * 获取车系列表
         */
        List<PickCarBean> getPickerList2();

        /**
         * 获取车型列表
         */
        List<PickCarBean> getPickerList3();

        /**
         * 获取预算列表
         */
        List<PickCarBean> getPickerList4();

        /**
         * 初始化数据
         */
        void initData();

        /**
         * 加载车系列表
         */
        void initData2();

        /**
         * 加载车型列表
         */
        void initData3();

        /**
         * 处理提交
         */
        void submit();
    }
}
