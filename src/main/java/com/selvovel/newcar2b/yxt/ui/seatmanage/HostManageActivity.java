/*
 * Hosts the seat list screen and leaves data loading and dialogs to a HostManagePresenter.
 * onCreate creates the presenter before initView, because initView takes the presenter's adapter
 * and wires pull-to-refresh to pullData and load-more to pullMoreData. The first pullData runs
 * only after that. The presenter calls back through refreshComplete and loadMoreComplete to end
 * the list's indicators, and uses getPageFragmentManager to show its dialogs.
 */
package com.selvovel.newcar2b.yxt.ui.seatmanage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;
import com.selvovel.newcar2b.yxt.model.bean.HostListBean;

public class HostManageActivity extends BaseActivity implements HostManageContract.View, View.OnClickListener{

    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_right;
    private IRecyclerView rv_list;
    private HostManageContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostmanage);
        initBaseView();
        initMembers();
        initView();
        // Initial load, run after the adapter is attached so the returned rows have somewhere to
        // go.
        mPresenter.pullData();
    }

    private void initBaseView() {
    }

    private void initMembers() {
        // Must come before initView, which calls mPresenter.getAdapter() and registers listeners
        // that call the presenter.
        mPresenter = new HostManagePresenter(this, this);
    }

    private void initView() {
        initTitle();
        rv_list = (RecyclerViewImpl) findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setPullRefreshEnabled(true);
        rv_list.setLoadingMoreEnabled(true);
        rv_list.setEventListener(new IRecyclerView.EventListener() {
            @Override
            public void onRefresh() {
                mPresenter.pullData();
            }

            @Override
            public void onLoadMore() {
                mPresenter.pullMoreData();
            }
        });
        // The presenter creates this adapter lazily and keeps the same instance, so later
        // refreshes update this list in place.
        rv_list.setAdapter(mPresenter.getAdapter());
    }

    private void initTitle() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText(R.string.set_seats);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.add_seats);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // The title's right text opens the add-seat dialog.
            case R.id.tv_right:
                mPresenter.addHostDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Forwards a row's record to the presenter, which preselects the record's position and fills
     * in its name and phone in the edit dialog.
     */
    public void editHostDialog(HostListBean.UserlistBean userlistBean) {
        mPresenter.editHostDialog(userlistBean);
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }


    @Override
    public void refreshComplete() {
        rv_list.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        rv_list.loadMoreComplete();
    }
}
