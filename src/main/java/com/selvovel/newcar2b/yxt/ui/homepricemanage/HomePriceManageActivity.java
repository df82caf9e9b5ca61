/*
 * Runs the price-management screen: two radio tabs (not yet quoted, already quoted) sit over a
 * pull-to-refresh list. The list's adapter and data loading belong to a presenter that is created
 * lazily, with this activity as both its context and its view. Taps on the tabs, the title-bar
 * buttons, the batch button and the search box are passed to the presenter. The presenter calls
 * back through the view methods here to read the selected tab and the filter, and to update the
 * counts and the list state. A car picked in the picker screen is stored as brand, series and
 * model ids, which the next list request issued by onResume includes. Back navigation always
 * reopens the home screen instead of popping the stack.
 */
package com.selvovel.newcar2b.yxt.ui.homepricemanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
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
import com.selvovel.newcar2b.yxt.model.bean.CarSeriesListBean;
import com.selvovel.newcar2b.yxt.ui.newhome.NewHomeActivity;
import com.selvovel.newcar2b.yxt.ui.pickcar.PickCarActivity;

public class HomePriceManageActivity extends BaseActivity implements HomePriceManageContract.View, View.OnClickListener {


    private View mView;

    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_right;

    TextView et_search;
    TextView tv_all;
    private RadioLayout rb_1;
    private RadioLayout rb_2;
    private TextView tv_num1;
    private TextView tv_num2;
    private RadioGroupHelper radioGroupHelper;
    RecyclerViewImpl listv;

    private HomePriceManageContract.Presenter mPresenter;

    private boolean isDataLoaded;

    /**
     * True while the title-bar button shows "cancel". At that time the adapter is in selection
     * mode and the batch button is visible.
     */
    private boolean rightButtonChecked;


    /**
     * Filter ids taken from the picker result. Null means no filter at that level, and
     * getSearchWord adds only the non-null ones to requests.
     */
    private String brandid;
    private String seriesid;
    private String modelid;
    /**
     * Request code that links onActivityResult to the picker started in toPageSelectActivity.
     */
    public final int CODE_REQUEST_PICK_CAR = 11;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home3);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page one on every resume. Because onActivityResult runs before onResume, a car
        // just picked in the picker is already in the filter for this request.
        getPresenter().pullData();
    }

    protected void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_right = (TextView) findViewById(R.id.tv_right);

        iv_left.setOnClickListener(this);
        tv_titlename.setText(R.string.price_manage);
        tv_right.setText(getString(rightButtonChecked ? R.string.cancel : R.string.choose));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        et_search = (TextView) findViewById(R.id.et_search);
        tv_all = (TextView) findViewById(R.id.tv_all);
        rb_1 = (RadioLayout) findViewById(R.id.rb_1);
        rb_2 = (RadioLayout) findViewById(R.id.rb_2);
        radioGroupHelper = new RadioGroupHelper();
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);
        // The tab is checked before the listener is set, so this default selection does not go
        // through changeTab. The first load comes from initData.
        radioGroupHelper.setCheck(rb_1);
        radioGroupHelper.setOnCheckedListener(new MyRaidoCheckedListener());

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button does two jobs: batch price on the not-quoted tab and batch refresh on
                // the quoted tab, matching the label that recoveryUItoNormal sets.
                if (radioGroupHelper.getChecked() == rb_1) {
                    toAllDone();
                } else {
                    toAllFresh();
                }
            }
        });


        listv = (RecyclerViewImpl) findViewById(R.id.listv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listv.setLayoutManager(linearLayoutManager);
        // The first call to getPresenter creates the presenter here, so the adapter exists before
        // any data arrives.
        listv.setAdapter(getPresenter().getAdapter());
        listv.setPullRefreshEnabled(true);
        listv.setLoadingMoreEnabled(true);
        listv.setEventListener(new IRecyclerView.EventListener() {
            @Override
            public void onRefresh() {
                getPresenter().pullData();
            }

            @Override
            public void onLoadMore() {
                getPresenter().pullMoreData();
            }
        });

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPageSelectActivity();

            }

        });

    }

    /**
     * Maps the selected radio view to a tab index: 0 for rb_1 and 1 for rb_2. With no selection it
     * falls back to 0, so requests default to the not-quoted list.
     */
    @Override
    public int getCheckedTab() {
        CompoundLayout check = radioGroupHelper.getChecked();
        if (check == rb_1) {
            return 0;
        } else if (check == rb_2) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Shows each count in parentheses, e.g. not = 3 gives "(3)", and a count of 0 gives an empty
     * label. A null total, sent when the server reports an empty result, blanks only the label of
     * the selected tab.
     */
    @Override
    public void setTotalCount(CarSeriesListBean.TotalBean wait2quote) {
        if (wait2quote == null) {
            CompoundLayout check = radioGroupHelper.getChecked();
            if (check == rb_1) {
                tv_num1.setText("");
            } else if (check == rb_2) {
                tv_num2.setText("");
            }
            return;
        }

        String not = wait2quote.getNot() > 0 ? "(" + wait2quote.getNot() + ")" : "";
        String has = wait2quote.getHas() > 0 ? "(" + wait2quote.getHas() + ")" : "";

        tv_num1.setText(String.valueOf(not));
        tv_num2.setText(String.valueOf(has));


    }

    private void clearSearchWord() {
        brandid = null;
        seriesid = null;
        modelid = null;
        et_search.setText("");
    }

    private void toAllFresh() {
        getPresenter().refreshAll();
    }

    private void toPageSelectActivity() {
        Intent intent = new Intent();
        // Passes "not" or "has" so the picker lists cars for the same tab as the list.
        intent.putExtra("status", getCheckedTab() == 0 ? "not" : "has");
        intent.setClass(this, PickCarActivity.class);
        startActivityForResult(intent, CODE_REQUEST_PICK_CAR);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when the picker closed without a result intent, which keeps the previous
        // filter.
        if (data == null) {
            return;
        }

        // An extra missing from the intent reads as null, and that level is then dropped from the
        // filter.
        if (requestCode == CODE_REQUEST_PICK_CAR && resultCode == RESULT_OK) {
            brandid = data.getStringExtra("brandid");
            seriesid = data.getStringExtra("seriesid");
            modelid = data.getStringExtra("modelid");
        }
    }

    /**
     * Adds the non-null ids to the given map, creating the map if it is null, and returns it. The
     * presenter relies on the passed map being filled in place and ignores the return value.
     */
    @Override
    public ArrayMap<String, Object> getSearchWord(ArrayMap<String, Object> searchword) {
        if (searchword == null) {
            searchword = new ArrayMap<>();
        }
        if (brandid != null) {
            searchword.put("brandid", brandid);
        }
        if (seriesid != null) {
            searchword.put("seriesid", seriesid);
        }
        if (modelid != null) {
            searchword.put("modelid", modelid);
        }


        return searchword;
    }

    private void toAllDone() {
        getPresenter().commitMulit();
    }

    /**
     * Tab 0 shows the choose button, resets the edit toggle to off and hides the batch button
     * until edit mode is entered. Tab 1 hides the choose button and always shows the batch-refresh
     * button. Other values change nothing.
     */
    @Override
    public void recoveryUItoNormal(int tab) {
        if (tab == 0) {
            tv_right.setVisibility(View.VISIBLE);
            tv_all.setVisibility(View.GONE);
            rightButtonChecked = false;
            tv_all.setText(R.string.batch_price);
            tv_right.setText(R.string.choose);
        }
        if (tab == 1) {
            tv_right.setVisibility(View.GONE);
            tv_all.setText(R.string.batch_fresh);
            tv_all.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setDataLoaded(boolean dataLoaded) {
        isDataLoaded = dataLoaded;
    }

    protected void initData() {
        getPresenter().pullData();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                backPageIndex();
                break;
            case R.id.tv_right:
                onRightBtnClick();
                break;
        }
    }


    /**
     * Opens the home screen on its member page and finishes this activity. onBackPressed also
     * routes here.
     */
    private void backPageIndex() {
        Intent intent = new Intent(this, NewHomeActivity.class);
        intent.putExtra(NewHomeActivity.KEY_SHOW_PAGE_NUM, NewHomeActivity.CODE_PAGE_NUM_MEMBER);
        startActivity(intent);
        finish();
    }


    /**
     * Toggles edit mode: the label flips between choose and cancel, the adapter switches selection
     * mode, and the batch-price button is shown only while editing.
     */
    private void onRightBtnClick() {
        rightButtonChecked = !rightButtonChecked;
        tv_right.setText(rightButtonChecked ? R.string.cancel : R.string.choose);
        getPresenter().getAdapter().setEditMode(rightButtonChecked, true);
        tv_all.setVisibility(rightButtonChecked ? View.VISIBLE : View.GONE);
    }


    @Override
    public FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void refreshComplete() {
        listv.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        listv.loadMoreComplete();
    }

    /**
     * Creates the presenter on the first call. Every use of mPresenter goes through here, so
     * callbacks that run before onResume still find it.
     */
    private HomePriceManageContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomePriceManagePresenter(this, this);
        }
        return mPresenter;
    }

    private class MyRaidoCheckedListener implements RadioGroupHelper.OnCheckedListener {

        @Override
        public void onChecked(CompoundLayout checkview) {
            // Each change of check resets the list for that tab through changeTab, which clears
            // the adapter, reconfigures it and reloads page one.
            if (checkview == rb_1) {
                getPresenter().changeTab(0);// 未报价

            }
            if (checkview == rb_2) {
                getPresenter().changeTab(1);// 已报价
            }
        }
    }

    @Override
    public void onBackPressed() {
        backPageIndex();
    }


}
