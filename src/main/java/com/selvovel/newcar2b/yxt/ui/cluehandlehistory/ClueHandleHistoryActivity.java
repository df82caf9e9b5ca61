/*
 * Shows the handling records of one clue as a vertical list with pull-to-refresh. On creation the
 * presenter first reads the cid and type extras from the launching intent. The views are then
 * built, the list is bound to the presenter's adapter, and a first load starts. Each pull-down
 * repeats the same load, and loading more is switched off.
 */
package com.selvovel.newcar2b.yxt.ui.cluehandlehistory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;

public class ClueHandleHistoryActivity extends BaseActivity implements ClueHandleHistoryContract.View {

    private ImageView iv_left;
    private TextView tv_titlename;
    private RecyclerViewImpl rl_list;
    private ClueHandleHistoryContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_handle_history);
        // Must run before initView and onUIReady, because the request that pullData builds reads
        // the cid and type copied here.
        getPresenter().initMemembers(getIntent());
        initView();
        onUIReady();
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText("查看记录");
        rl_list = (RecyclerViewImpl) findViewById(R.id.rl_list);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rl_list.setLayoutManager(layoutManager);
        // The presenter owns this adapter, so the entries it sets on a successful load appear in
        // this list without the activity handling the data.
        rl_list.setAdapter(getPresenter().getAdapter());
        rl_list.setPullRefreshEnabled(true);
        rl_list.setLoadingMoreEnabled(false);
        rl_list.setEventListener(new IRecyclerView.EventListener() {
            @Override
            public void onRefresh() {
                getPresenter().pullData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Created on the first call and cached, so the creation step, the refresh listener and the
     * first load all share one presenter and, through it, one adapter.
     */
    private ClueHandleHistoryContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ClueHandleHistoryPresenter(this, this);
        }
        return mPresenter;
    }

    private void onUIReady() {
        getPresenter().pullData();
    }
}
