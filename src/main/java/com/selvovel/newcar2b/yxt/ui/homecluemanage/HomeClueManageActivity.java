/*
 * Clue management screen with two tabs, a search field and a filter button over a pull-to-refresh,
 * load-more list whose adapter and data come from a presenter. The activity keeps the query state
 * (keyword, kind filter, status filter) and exposes it through the contract's View methods for the
 * presenter to read. Search and filter are separate screens started for a result. Their results
 * update the state and set needRefreshOnResume, and onResume then decides whether to reload. The
 * filter button text summarises the active filter for the checked tab.
 */
package com.selvovel.newcar2b.yxt.ui.homecluemanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.selvovel.newcar2b.yxt.model.bean.ClueListDataBean;
import com.selvovel.newcar2b.yxt.ui.newhome.NewHomeActivity;

public class HomeClueManageActivity extends BaseActivity implements HomeClueManageContract.View, View.OnClickListener {

    private final int CODE_RESQUEST_SEARCH = 11;
    private final int CODE_RESQUEST_FILTE = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        initView();
        onUIReady();
    }


    @Override
    protected void onResume() {
        super.onResume();
        checkOnResumeNeedRefresh();
    }


    /**
     * Android delivers results before onResume, so a flag set here is seen by
     * checkOnResumeNeedRefresh on the same return. A null data intent returns early and leaves the
     * list as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;


        //搜索页面返回
        if (requestCode == CODE_RESQUEST_SEARCH && resultCode == RESULT_OK) {
            needRefreshOnResume = true;
            setSearchWord(data.getStringExtra("keyword"));

        }
        //筛选页面返回
        if (requestCode == CODE_RESQUEST_FILTE && resultCode == RESULT_OK) {
            needRefreshOnResume = true;
            handleFilteResult(data);
        }


    }

    @Override
    protected void saveFieldStateForReCreate(Bundle outState) {
        // Keeps the query state and the pending refresh flag across recreation. The keys must
        // match those read in restoreFieldStateFromSaved.
        super.saveFieldStateForReCreate(outState);

        outState.putString("mKeyWord", mKeyWord);
        outState.putString("mFilteWord", mFilteWord);
        outState.putInt("mFilteWord_status", mFilteWord_status);
        outState.putBoolean("needRefreshOnResume", needRefreshOnResume);
        // jumpEvent is not kept: a recreated page starts with an empty adapter, so its first resume
        // must reload.


    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);


        mKeyWord = savedInstanceState.getString("mKeyWord");
        mFilteWord = savedInstanceState.getString("mFilteWord");
        mFilteWord_status = savedInstanceState.getInt("mFilteWord_status", 0);
        needRefreshOnResume = savedInstanceState.getBoolean("needRefreshOnResume", false);
    }

    private HomeClueManageContract.Presenter mPresenter;

    /**
     * Created lazily on first use. initView asks it for the adapter, so it exists from onCreate
     * on, and every later call reuses the same instance.
     */
    private HomeClueManageContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeClueManagePresenter(this, this);
        }
        return mPresenter;
    }

    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_right;

    private TextView et_search;
    private ImageView iv_clear;
    private TextView tv_num1;
    private RadioLayout rb_1;
    private TextView tv_num2;
    private RadioLayout rb_2;

    private RadioGroupHelper radioGroupHelper;

    private IRecyclerView listv;

    //关键字搜索
    private String mKeyWord;
    //分类筛选,电话:tel  订单:order  不限:null
    private String mFilteWord;
    //分类筛选,经分类筛选后,是否预约成功    预约成功-1  已处理:1  无意向:3   0不指定上面分类
    private int mFilteWord_status;
    //页面从其他页面返回时,是否需要数据刷新,在onResume中处理
    private boolean needRefreshOnResume;
    //如果需要跳转其他页面,就设置为true,这样在页面重新onResume时,不会做默认刷新
    private boolean jumpEvent;

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText(R.string.clue_manage);

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        tv_right.setText("筛选");

        et_search = (TextView) findViewById(R.id.et_search);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);

        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        rb_1 = (RadioLayout) findViewById(R.id.rb_1);

        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        rb_2 = (RadioLayout) findViewById(R.id.rb_2);


        listv = (RecyclerViewImpl) findViewById(R.id.listv);

        radioGroupHelper = new RadioGroupHelper();
        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);
        // The first tab is checked and the button text computed before the listener is attached,
        // so this initial check cannot reach onChecked.
        radioGroupHelper.setCheck(rb_1);
        changeTitleBarTextWhenSwitchTab(mFilteWord, mFilteWord_status);
        radioGroupHelper.setOnCheckedListener(new RadioGroupHelper.OnCheckedListener() {
            @Override
            public void onChecked(CompoundLayout mChecked) {
                // The text is recomputed on every switch because the status filter only shows in
                // it on the second tab. changeTab receives 0 for the first tab and 1 for the
                // second.
                changeTitleBarTextWhenSwitchTab(mFilteWord,mFilteWord_status);
                if (mChecked == rb_1) {
                    getPresenter().changeTab(0);
                }
                if (mChecked == rb_2) {
                    getPresenter().changeTab(1);
                }

            }
        });


        //控件初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listv.setLayoutManager(layoutManager);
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
                toPageSearchActivity();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                backPageIndex();
                break;
            case R.id.tv_right:
                //第二个标签选中时,筛选页面显示状态筛选(模式1),否则为模式0

                Intent intent = new Intent(this, ClueFilteActivity.class);

                // Mode 1, with the status options visible, is used only when the second tab is
                // checked. The current filter is sent so the filter screen preselects it. A null
                // mFilteWord arrives there as a missing extra and selects the unrestricted kind.
                int checked = radioGroupHelper.getChecked() == rb_2 ? 1 : 0;
                intent.putExtra(ClueFilteActivity.KEY_FILTE_MODE, checked);
                intent.putExtra(ClueFilteActivity.KEY_TYPE_CLUE, mFilteWord);
                intent.putExtra(ClueFilteActivity.KEY_TYPE_STATUS, mFilteWord_status);

                // Set before starting the screen, so the resume after returning skips the
                // unconditional reload.
                jumpEvent = true;
                startActivityForResult(intent, CODE_RESQUEST_FILTE);

                break;
            case R.id.iv_clear:
                resetSearch();
                break;
        }
    }

    /**
     * 2 is none of the status codes -1, 0, 1 and 3, so the presenter can tell the first tab from
     * any status value on the second.
     */
    @Override
    public int getCheckedTab() {
        if (radioGroupHelper.getChecked() == rb_2) {
            return mFilteWord_status;
        }else{
            return 2;
        }
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public String getSearchWord() {
        return mKeyWord;
    }

    @Override
    public void setSearchWord(String text) {
        mKeyWord = text;
        // A null keyword shows as empty text, and the clear icon appears only for a non-empty
        // keyword.
        et_search.setText(mKeyWord == null ? "" : mKeyWord);
        iv_clear.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void resetSearch() {
        setSearchWord(null);
        //重新刷新页面并拉数据
        getPresenter().pullData();
    }

    @Override
    public String getFilteWord() {
        return mFilteWord;
    }

    private void toPageSearchActivity() {
        Intent intent = new Intent();
        intent.putExtra("KeyWord", mKeyWord);
        intent.setClass(this, SearchClueActivity.class);

        jumpEvent = true;


        startActivityForResult(intent, CODE_RESQUEST_SEARCH);
    }

    private void handleFilteResult(Intent data) {
        String type = data.getStringExtra(ClueFilteActivity.KEY_TYPE_CLUE);
        // The status defaults to 0 when absent, which is what a mode-0 filter returns, so
        // filtering from the first tab also clears any status chosen earlier. An empty type from
        // the filter screen is stored as null, the value that means unrestricted here.
        Integer typeStatus = data.getIntExtra(ClueFilteActivity.KEY_TYPE_STATUS, 0);

        mFilteWord = null;
        mFilteWord_status = typeStatus;
        if (!TextUtils.isEmpty(type)) {
            mFilteWord = type;
        }
        changeTitleBarTextWhenSwitchTab(mFilteWord,mFilteWord_status);
    }


    /**
     * Four cases set the text. No kind with (first tab or status 0) gives the plain label, and a
     * kind with (first tab or status 0) gives the kind name. No kind on the second tab with a
     * status gives the status name, and a kind with a status joins both. The prefix is 电话 for tel
     * and 订单 for any other kind. Example: second tab, mFilteWord "order", status 1 gives 订单\已处理
     * with a single backslash.
     */
    private void changeTitleBarTextWhenSwitchTab(String mFilteWord,int mFilteWord_status) {

        int handledFlag =0;
        if (radioGroupHelper.getChecked() == rb_1) {
            //未处理标签页为0
            handledFlag=0;
        }else{
            //已处理标签页为1
            handledFlag=1;
        }

        //未处理标签页或未指定状态时,只显示类型筛选
        if (TextUtils.isEmpty(mFilteWord) && (handledFlag==0 || mFilteWord_status==0)) {
            tv_right.setText("筛选");
            return;
        }

        if (!TextUtils.isEmpty(mFilteWord) && (handledFlag==0 || mFilteWord_status==0)) {
            if("tel".equals(mFilteWord)){
                tv_right.setText("电话线索");
            }else if("order".equals(mFilteWord)){
                tv_right.setText("订单线索");
            }
            return;
        }


        if (TextUtils.isEmpty(mFilteWord)  &&handledFlag==1){

            if (ClueFilteActivity.STR_BOOKED==mFilteWord_status) {
                tv_right.setText("已预约");
            }
            else if(ClueFilteActivity.STR_HANDLED==mFilteWord_status){
                tv_right.setText("已处理");
            }
            else if(ClueFilteActivity.STR_NOINTENT==mFilteWord_status){
                tv_right.setText("无意向");
            }

            return;
        }

        if (!TextUtils.isEmpty(mFilteWord) &&handledFlag==1){
            if (ClueFilteActivity.STR_BOOKED==mFilteWord_status) {
                String pre="tel".equals(mFilteWord)?"电话":"订单";
                tv_right.setText(pre+"\\已预约");
            }
            else if(ClueFilteActivity.STR_HANDLED==mFilteWord_status){
                String pre="tel".equals(mFilteWord)?"电话":"订单";
                tv_right.setText(pre+"\\已处理");
            }
            else if(ClueFilteActivity.STR_NOINTENT==mFilteWord_status){
                String pre="tel".equals(mFilteWord)?"电话":"订单";
                tv_right.setText(pre+"\\无意向");
            }
        }


    }


    /**
     * The first resume, and any resume not preceded by a jump, always reloads. After a jump the
     * flag is cleared, and a reload happens only if a search or filter result set
     * needRefreshOnResume. Returning with no result therefore keeps the current list.
     */
    private void checkOnResumeNeedRefresh() {
        //当本页面跳转到其他页面,请在下面添加标志
        if (!jumpEvent) {
            //直接刷新
            getPresenter().pullData();
        } else {
            //加标志后,只处理后面的默认刷新,其他事件单独处理
            jumpEvent = false;
            if (needRefreshOnResume) {
                needRefreshOnResume = false;
                getPresenter().pullData();
            }
        }
    }

    @Override
    public void refreshComplete() {
        listv.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        listv.loadMoreComplete();
    }

    @Override
    public void setTotalCount(ClueListDataBean.TotalBean beanData) {
        // A null total clears only the checked tab's count. A non-null total sets both counts, and
        // a count of 0 or less shows as empty text. Example: not 5 and has 0 gives (5) on the
        // first tab and nothing on the second.
        if (beanData == null) {
            //无数据,清空当前标签的数量显示
            CompoundLayout mChecked = radioGroupHelper.getChecked();
            if (mChecked == rb_1) {
                tv_num1.setText("");
            } else if (mChecked == rb_2) {
                tv_num2.setText("");
            }
            return;
        }
        String str1 = "";
        String str2 = "";

        if (beanData.getNot() > 0) {
            str1 = "(" + beanData.getNot() + ")";
        }
        if (beanData.getHas() > 0) {
            str2 = "(" + beanData.getHas() + ")";
        }
        tv_num1.setText(String.valueOf(str1));
        tv_num2.setText(String.valueOf(str2));
    }


    @Override
    public void onBackPressed() {
        backPageIndex();
    }

    /**
     * 返回到指定的标签页
     */
    private void backPageIndex() {
        // Both the back arrow and the system back key come here. The home screen is started with
        // the page extra, and this activity finishes.
        Intent intent = new Intent(HomeClueManageActivity.this, NewHomeActivity.class);
        intent.putExtra(NewHomeActivity.KEY_SHOW_PAGE_NUM, NewHomeActivity.CODE_PAGE_NUM_MEMBER);
        startActivity(intent);
        finish();
    }

    private int getResId() {
        return R.layout.activity_home2;
    }

    private void onUIReady() {


    }
}
