/*
 * Shows the car models of one series with their prices, split over two tabs, and passes all data
 * work to a CarModelPricePresenter. The intent extras read at start reach the presenter through
 * the view getters. The radio pair picks which tab's list the presenter loads, and pull-to-refresh
 * and load-more call pullData and pullMoreData. The right title button toggles the adapter's edit
 * mode and shows the batch button, which asks the presenter to commit the checked rows. The
 * presenter calls back through recoveryUItoNormal and the two completion hooks.
 */
package com.selvovel.newcar2b.yxt.ui.carmodelprice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioLayout;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;

public class CarModelPriceActivity extends BaseActivity implements CarModelPriceContract.View, View.OnClickListener {

    /**
     * Intent extra used as-is: "has" sets the batch-change label and, in the presenter, the
     * change-price flow, while "not" selects the batch-quote flow.
     */
    private String status;
    /**
     * May be absent; the presenter only sends it when it is non-empty.
     */
    private String modelid;
    private String seriesid;
    private String seriesname;

    private CarModelPriceContract.Presenter mPresenter;
    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_right;
    private RecyclerViewImpl listv;
    /**
     * Decides both the right button's label and whether the batch button is visible.
     */
    private boolean rightButtonChecked;//编辑模式

    private TextView tv_num1,tv_num2,tv_all;
    private RadioLayout rb_1,rb_2;
    private RadioGroupHelper radioGroupHelper;
    private int preCheckedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmodelprice);
        // Order matters: initView reads seriesname and the presenter's adapter set up by
        // initMembers. initData's load reads the checked tab, which needs the radio helper built
        // in initView.
        initMembers();
        initView();
        initData();
    }

    private void initMembers() {
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        modelid = intent.getStringExtra("modelid");
        seriesid = intent.getStringExtra("seriesid");
        seriesname = intent.getStringExtra("seriesname");

        // The activity serves as both context and view. The presenter reads the extras above back
        // through the view getters, so they must be set before any load.
        mPresenter = new CarModelPricePresenter(this, this);
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText(seriesname);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(getString(rightButtonChecked ? R.string.cancel : R.string.choose));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);

        tv_all = (TextView) findViewById(R.id.tv_all);
        // The same label rule is applied again in recoveryUItoNormal when tab 0 is restored.
        boolean status_has = "has".equals(status);
        tv_all.setText(status_has ? "批量改价" : "批量报价");
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAllDone();
            }
        });

        rb_1 = (RadioLayout) findViewById(R.id.rb_1);
        rb_2 = (RadioLayout) findViewById(R.id.rb_2);

        radioGroupHelper = new RadioGroupHelper();
        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);
        // The first check happens before the listener is attached, so it cannot reach changeTab.
        // The first load comes from initData instead.
        radioGroupHelper.setCheck(rb_1);
        radioGroupHelper.setOnCheckedListener(new RadioGroupHelper.OnCheckedListener() {
            @Override
            public void onChecked(CompoundLayout radioView) {
                if (radioView == rb_1) {
                    mPresenter.changeTab(0);
                }
                if (radioView == rb_2) {
                    mPresenter.changeTab(1);
                }
            }
        });
        listv = (RecyclerViewImpl) findViewById(R.id.listv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listv.setLayoutManager(layoutManager);
        // The list shows the presenter's lazily created adapter. Edit mode and batch commit act on
        // that same instance.
        listv.setAdapter(mPresenter.getAdapter());
        listv.setPullRefreshEnabled(true);
        listv.setLoadingMoreEnabled(true);
        listv.setEventListener(new IRecyclerView.EventListener() {
            @Override
            public void onRefresh() {
                mPresenter.pullData();
            }

            @Override
            public void onLoadMore() {
                mPresenter.pullMoreData();
            }
        });
    }

    private void initData() {
        mPresenter.pullData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                rightTitleEvent();
                break;
        }

    }

    @Override
    public FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }


    /**
     * @return 0-在售
     */
    @Override
    public int getCheckedTab() {
        // Falls back to 0 when neither radio is checked, so the presenter then asks for the sale
        // list.
        CompoundLayout current = radioGroupHelper.getChecked();
        if (current == rb_1) return 0;
        if (current == rb_2) return 1;
        return 0;
    }

    @Override
    public String getPreSatus() {
        return status;
    }

    @Override
    public String getCurrentSeriesId() {
        return seriesid;
    }

    @Override
    public String getCurrentModelId() {
        return modelid;
    }


    //右边的按钮 在 选择和取消之间切换
    private void rightTitleEvent() {
        // Each press flips selection mode. The adapter is told first, then the batch button is
        // shown only while selecting.
        rightButtonChecked = !rightButtonChecked;
        tv_right.setText(getString(rightButtonChecked ? R.string.cancel : R.string.choose));
        mPresenter.getAdapter().setEditMode(rightButtonChecked, true);

        tv_all.setVisibility(rightButtonChecked?View.VISIBLE:View.GONE);
    }

    private void toAllDone(){
        mPresenter.commitMulit();
    }

    /**
     * 恢复到普通未编辑模式
     */
    @Override
    public void recoveryUItoNormal(int selectedtab) {
        // Tab 0 leaves edit mode, restoring the choose label and hiding the batch button. Tab 1
        // hides both the right and batch buttons, so selection cannot be started there. Any other
        // index changes nothing.
        if(0==selectedtab){
            tv_right.setVisibility(View.VISIBLE);
            tv_all.setVisibility(View.GONE);
            rightButtonChecked = false;
            boolean status_has = "has".equals(status);
            tv_all.setText(status_has ? "批量改价" : "批量报价");
            tv_right.setText(R.string.choose);
        }
        if(1==selectedtab){
            tv_right.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshComplete() {
        // Called from the presenter's onEnd of a full load, so the indicator stops whether or not
        // rows arrived.
        listv.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        listv.loadMoreComplete();
    }

}
