/*
 * Defines the two sides of the assignment-mode screen: the View that HostOrder1Activity implements
 * and the Presenter that HostOrder1Presenter implements. The presenter drives the view through
 * these callbacks after network replies, and the view calls into the presenter to load, save and
 * select a seat.
 */
package com.selvovel.newcar2b.yxt.ui.hostorder;

import android.support.v4.app.FragmentManager;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.HostSetBean;

import java.util.List;

public interface HostOrder1Contract {
    /**
     * 约束View层的行为
     */
    interface View extends BaseView<Presenter> {
        /**
         * Lets the presenter show dialog fragments on the page.
         */
        FragmentManager getPageFragmentManager();

        void setSpecialHostName(String name);

        /**
         * 从服务器拉取数据完成后回调, 传递过来的数据是从服务器获取的最新数据
         *
         * @param failedAssignMode
         * @param assignMode
         * @param connect_name
         */
        void updateUI(int failedAssignMode, int assignMode, String connect_name);

        /**
         * 设置单选列表中被选择的项
         *
         * @param position
         */
        void setChecked(int position);

        /**
         * 结束当前页面
         */
        void finishPage();

        /**
         * 指定页面跳转到 '席位管理' 页面
         */
        void toPageAddHost();

        /**
         * 弹出picker选择框
         */
        void openPicker();
    }

    /**
     * 约束Presenter具有的功能
     */
    interface Presenter extends BasePresenter {
        /**
         * 选择器, 数据源, 候选项数据数组
         */
        List<HostSetBean.SpecialListBean> getPickerList1();
        /**
         * 初始化数据
         */
        void pullData();

        /**
         * Saves mode 1, 2 or 3; for 2 it may ask the view to open the picker instead.
         */
        void dataPush(int position);

        /**
         * nowPick is an index into getPickerList1.
         */
        void syncSpecialHost(int nowPick);
    }
}
