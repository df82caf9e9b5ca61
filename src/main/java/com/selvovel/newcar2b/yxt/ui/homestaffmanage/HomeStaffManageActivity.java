/*
 * Runs the staff list screen: a pull-to-refresh, load-more list whose adapter and loading live in
 * the presenter, a read-only search field that opens UserSearchActivity, and a clear icon. The
 * activity holds the current keyword, and the presenter reads it through getSearchWord on every
 * load. setSearchWord must therefore run before pullData for a new keyword to take effect. A
 * keyword returned from the search page is applied at once, but the list is reloaded only in the
 * next onResume.
 */
package com.selvovel.newcar2b.yxt.ui.homestaffmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.ui.staffadd.StaffUpdateActivity;

public class HomeStaffManageActivity extends AppCompatActivity implements HomeStaffManageContract.View, View.OnClickListener {

    private ImageView iv_left;
    private ImageView iv_clear;
    private TextView tv_titlename;
    private TextView tv_right;
    private RecyclerViewImpl listv;

    private View mView;
    private HomeStaffManageContract.Presenter mPresenter;
    /**
     * Set by onActivityResult after a search returns, then read and cleared in onResume so the
     * reload happens once, after the activity is visible again.
     */
    private boolean needResumeEvent;//是否应该在onResume时刷新
    private TextView et_search;
    /**
     * Current search keyword, or null when there is none. It is sent to UserSearchActivity as
     * "KeyWord" and read by the presenter on each request.
     */
    private String mKeyWord;
    /**
     * Request code that onActivityResult matches to recognise the search page's result.
     */
    private final int CODE_RESQUEST_SEARCH = 11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_staff_manage);
        // initView must come before loadData: it binds the presenter's adapter to the list and
        // finds the views that setSearchWord and the load callbacks touch.
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a search result sets this flag, so returning from any other page does not reload
        // the list here.
        if(needResumeEvent){
            needResumeEvent = false;
            getPresenter().pullData();
        }
    }

    protected void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_right = (TextView) findViewById(R.id.tv_right);

        iv_left.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_titlename.setText(R.string.user_manage);
        // The add-account button appears only when UserConfig allows creating accounts. Otherwise
        // it is GONE and gets no listener, so the tv_right case in onClick cannot fire.
        if(UserConfig.getInstance().ismCanCreateAccount()){
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(R.string.add_sub_account);
            tv_right.setOnClickListener(this);
        }else{
            tv_right.setVisibility(View.GONE);
        }


        et_search = (TextView) findViewById(R.id.et_search);
        listv = (RecyclerViewImpl) findViewById(R.id.listv);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listv.setLayoutManager(manager);
        listv.setAdapter(getPresenter().getAdapter());
        listv.setPullRefreshEnabled(true);
        listv.setLoadingMoreEnabled(true);
        // Pull-to-refresh reloads from the first page, which clears the adapter; reaching the end
        // asks for the next page. The presenter's callbacks later call refreshComplete or
        // loadMoreComplete to stop the indicators.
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
     * Creates the presenter on first use, with this activity as both its Context and its View. The
     * adapter's delete dialog casts that context back to HomeStaffManageActivity, so it must be
     * this activity.
     */
    private HomeStaffManageContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeStaffManagePresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Passes the current keyword under "KeyWord" so the search page can prefill it; the answer
     * comes back under a different key, "keyword".
     */
    private void toPageSelectActivity() {
        Intent intent = new Intent();
        intent.putExtra("KeyWord", mKeyWord);
        intent.setClass(this, UserSearchActivity.class);
        startActivityForResult(intent, CODE_RESQUEST_SEARCH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the search page finishes without setResult (back or cancel), and the
        // keyword is then left unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == CODE_RESQUEST_SEARCH && resultCode == RESULT_OK) {
            String keyword = data.getStringExtra("keyword");
            setSearchWord(keyword);
            // The reload is deferred rather than done here: onActivityResult runs before onResume,
            // so onResume sees the flag and calls pullData with the new keyword.
            needResumeEvent = true;
        }
    }

    protected void loadData() {
        getPresenter().pullData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_clear:
                resetSearch();
                break;
            case R.id.tv_right:
                onRightBtnClick();
                break;
        }
    }

    /**
     * The keyword is cleared to null before pullData, so the request goes out without "k" and the
     * clear icon hides.
     */
    private void resetSearch() {
        setSearchWord(null);
        getPresenter().pullData();
    }

    private void onRightBtnClick() {
        Intent intent = new Intent(this, StaffUpdateActivity.class);
        startActivity(intent);
    }

    @Override
    public String getSearchWord() {
        return mKeyWord;
    }

    @Override
    public void setSearchWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
        // null is shown as an empty field. The clear icon shows only for a non-empty keyword, so
        // "" hides it as well.
        et_search.setText( this.mKeyWord == null ? "" : this.mKeyWord );
        iv_clear.setVisibility(TextUtils.isEmpty(mKeyWord) ? View.GONE : View.VISIBLE);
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
    public void setDataLoaded(boolean hasClueList) {

    }
}
