/*
 * Pairs the seat-management presenter and view: the presenter owns the adapter, the position list,
 * loading, and the add and edit dialogs, while the view supplies a fragment manager and ends the
 * list's refresh and load-more indicators.
 */
package com.selvovel.newcar2b.yxt.ui.seatmanage;

import android.support.v4.app.FragmentManager;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.HostListBean;

import java.util.List;

public interface HostManageContract {
    interface Presenter extends BasePresenter {
        HostManageRvAdapter getAdapter();

        List<HostListBean.PositionListBean> getPositionList();

        void pullData();

        void pullMoreData();

        void addHostDialog();

        void editHostDialog(HostListBean.UserlistBean bean);
    }

    interface View extends BaseView<Presenter> {
        FragmentManager getPageFragmentManager();

        void refreshComplete();

        void loadMoreComplete();
    }
}
