/*
 * Contract between the clue management screen and its presenter. The View side exposes query
 * state, the fragment manager and list completion callbacks, and the Presenter side supplies the
 * adapter and loads data.
 */
package com.selvovel.newcar2b.yxt.ui.homecluemanage;

import android.support.v4.app.FragmentManager;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.ClueListDataBean;

public interface HomeClueManageContract {

    interface View extends BaseView<Presenter> {

        //获取当前选中的标签项,
        //第一个标签时返回2

        //第二个标签时返回所选状态
        //预约成功    -1
        //已处理      1
        //无意向      3
        //未指定      0
        int getCheckedTab();



        FragmentManager getPageFragmentManager();

        String getSearchWord();

        void setSearchWord(String text);

        String getFilteWord();



        void refreshComplete();

        void loadMoreComplete();

        void setTotalCount(ClueListDataBean.TotalBean beanData);
    }

    /**
     * The activity calls changeTab with 0 for the first tab and 1 for the second.
     */
    interface Presenter extends BasePresenter {

        ClueManageRvAdapter getAdapter();

        void pullData();

        void pullMoreData();

        void changeTab(int position);
    }

}
