/*
 * Shows the remaining lead balance and count above a pull-to-refresh list of consumption entries.
 * The view is inflated once and returned again on later onCreateView calls. The presenter is
 * created lazily and supplies the list's adapter. Both the lazy first load and each
 * pull-to-refresh call its pullData. Results come back through updateUIByData, which fills the two
 * summary labels, while the presenter fills the adapter itself.
 */
package com.selvovel.newcar2b.yxt.ui.leadstotal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;

/**
 * 消耗汇总
 */

public class LeadsTotalFragment extends BaseLazyFragment implements LeadsTotalContract.View{

    private View mView;
    private TextView tv_area1_balance;
    private TextView tv_area1_count;
    private RecyclerViewImpl rv_list;
    private LeadsTotalContract.Presenter mPresenter;

    /**
     * Created on first use so that initView and loadData share one presenter, whichever of them
     * runs first.
     */
    private LeadsTotalContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new LeadsTotalPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view must first be detached from its old parent, since a view can have only one
        // parent and adding it again would throw.
        if (mView != null) {
            ViewGroup swap = (ViewGroup) mView.getParent();
            if (swap!=null) {
                swap.removeView(mView);
            }
            return mView;
        } else {
            mView = inflater.inflate(getResId(), container, false);
            initView(mView);
            return mView;
        }
    }

    @Override protected void initView(View mView) {

        tv_area1_balance = (TextView) mView.findViewById(R.id.tv_area1_balance);
        tv_area1_count = (TextView) mView.findViewById(R.id.tv_area1_count);
        rv_list = (RecyclerViewImpl) mView.findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(getPresenter().getAdapter());
        rv_list.setPullRefreshEnabled(true);
        // Load-more is switched off and onLoadMore is empty, so this fragment does not start
        // pullMoreData.
        rv_list.setLoadingMoreEnabled(false);
        rv_list.setEventListener(new IRecyclerView.EventListener() {

            @Override public void onRefresh() {
                getPresenter().pullData();
            }

            @Override public void onLoadMore() {

            }


        });

    }


    @Override public boolean prepareLoadData(boolean immediate) {
        // Ignores the caller's flag and always passes true to the base implementation.
        return super.prepareLoadData(true);
    }

    @Override public void onHolderResumeEvent() {

    }

    @Override protected int getResId() {
        return R.layout.yxt_fg_leads_total;
    }

    @Override protected void loadData() {
        getPresenter().pullData();
    }

    @Override
    public void updateUIByData(LeadsTotalBean leadsTotalBean) {
        // The network reply can arrive after the fragment has been detached, and in that case the
        // views are left alone.
        if (!isAdded()){
            return;
        }
        // A null response leaves the labels as they were; otherwise they read, for example, "350元"
        // and "12条".
        if (leadsTotalBean != null) {
            tv_area1_balance.setText(leadsTotalBean.getLeads_remaining_price()+"元");
            tv_area1_count.setText(leadsTotalBean.getLeads_remaining_num()+"条");
        }
    }
}
