/*
 * Hosts the sale-news list in a RecyclerViewImpl with pull-to-refresh and load-more, and keeps the
 * filter chosen in FilteNewsActivity. Each filter holds a display name and an id. The filters go
 * out to the filter screen as extras, come back through onActivityResult, survive recreation
 * through the save and restore hooks, and become request parameters in getParams, which the
 * presenter reads on every pull. The presenter is created lazily on first use. The sum of the two
 * counts returned by the filter screen is pushed to the hosting NewsManagerActivity.
 */
package com.selvovel.newcar2b.yxt.ui.newssale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.ui.newsfilte.FilteNewsActivity;
import com.selvovel.newcar2b.yxt.ui.newsmanager.NewsManagerActivity;

public class NewsSaleFragment extends BaseLazyFragment implements NewsSaleContract.View {
    /**
     * Request code that matches the filter screen's result in onActivityResult.
     */
    private static final int CODE_REQUEST_NEWS_FILTE = 0x29E;

    private NewsSaleContract.Presenter mPresenter;

    private View mView;
    private RecyclerViewImpl rv_list;

    private String strTitle;
    private String strDateStart;
    private String strDateEnd;

    private String strBandid;
    private String strBandName;
    private String strSeriesId;
    private String strSeriesName;

    private String strStaus;
    private String strStatusId;
    private String strNewsType;
    private String strNewsTypeId;

    /**
     * Counts returned by the filter screen; only their sum is used, in changeRightText.
     */
    private int countBase;
    private int countExtra;

    @Override
    protected void saveFieldStateForReCreate(Bundle outState) {
        super.saveFieldStateForReCreate(outState);
        outState.putString("strTitle", strTitle);

        outState.putString("strDateStart", strDateStart);
        outState.putString("strDateEnd", strDateEnd);

        outState.putString("strBandName", strBandName);
        outState.putString("strBandid", strBandid);
        outState.putString("strSeriesName", strSeriesName);
        outState.putString("strSeriesId", strSeriesId);


        outState.putString("strStaus", strStaus);
        outState.putString("strStatusId", strStatusId);
        outState.putString("strNewsType", strNewsType);
        outState.putString("strNewsTypeId", strNewsTypeId);

        outState.putInt("countBase", countBase);
        outState.putInt("countExtra", countExtra);
    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);

        strTitle = savedInstanceState.getString("strTitle");
        strDateStart = savedInstanceState.getString("strDateStart");
        strDateEnd = savedInstanceState.getString("strDateEnd");

        strBandName = savedInstanceState.getString("strBandName");
        strBandid = savedInstanceState.getString("strBandid");

        strSeriesName = savedInstanceState.getString("strSeriesName");
        strSeriesId = savedInstanceState.getString("strSeriesId");

        strStaus = savedInstanceState.getString("strStaus");
        strStatusId = savedInstanceState.getString("strStatusId");

        strNewsType = savedInstanceState.getString("strNewsType");
        strNewsTypeId = savedInstanceState.getString("strNewsTypeId");

        // Counts fall back to 0 when the bundle lacks them.
        countBase = savedInstanceState.getInt("countBase", 0);
        countExtra = savedInstanceState.getInt("countExtra", 0);
    }

    @Override
    public void onHolderResumeEvent() {

    }

    /**
     * initView, loadData and the list callbacks all go through here, so a fragment instance uses
     * one presenter. getActivity() at creation becomes the adapter's context, so the first call
     * must happen while the fragment is attached.
     */
    private NewsSaleContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NewsSalePresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. When the fragment's view is requested again, the cached
        // view is detached from its old parent and returned, because a view can have only one
        // parent. initView is not rerun, so the adapter and listeners set earlier stay in place.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            return mView;
        }

        mView = inflater.inflate(getResId(), container, false);

        initView(mView);

        return mView;
    }

    @Override
    protected int getResId() {
        return R.layout.yxt_fg_news_manage;
    }

    @Override
    protected void initView(View rootView) {
        rv_list = (RecyclerViewImpl) mView.findViewById(R.id.rv_list);
        //设置layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        // The adapter comes from the presenter, which owns and updates its data.
        rv_list.setAdapter(getPresenter().getAdapter());

        rv_list.setPullRefreshEnabled(true);
        rv_list.setLoadingMoreEnabled(true);

        // A refresh reloads the first page and replaces the list; load-more fetches the next page
        // and appends it.
        rv_list.setEventListener(new IRecyclerView.EventListener() {
            @Override
            public void onRefresh() {
                getPresenter().pullData();
            }

            @Override
            public void onLoadMore() {
                getPresenter().pullMoreData();
            }
        });


    }

    @Override
    public boolean prepareLoadData(boolean islazyload) {
        // Always passes true, whatever the caller asked, so this fragment always loads lazily.
        return super.prepareLoadData(true);
    }

    @Override
    protected void loadData() {
        // The first load sends only the filter parameters, with no page parameter.
        getPresenter().pullData();
    }

    @Override
    public void onSomeEvent(int type) {

        // Type 1 opens the filter screen, and type 2 re-sends the count sum to the host; other
        // types are ignored.
        switch (type) {
            case 1:
                toPageFilteNews();
                break;
            case 2:
                changeRightText();
                break;
        }
    }

    /**
     * Only non-empty values are sent. Status and type go as name and id pairs keyed on the name,
     * and brand and series go as id and name pairs keyed on the id.
     */
    private void toPageFilteNews() {
        Intent intent = new Intent(getContext(), FilteNewsActivity.class);
        intent.putExtra("filteType", 1);

        if (!TextUtils.isEmpty(strTitle)) intent.putExtra("strTitle", strTitle);
        if (!TextUtils.isEmpty(strDateStart)) intent.putExtra("strDateStart", strDateStart);
        if (!TextUtils.isEmpty(strDateEnd)) intent.putExtra("strDateEnd", strDateEnd);

        if (!TextUtils.isEmpty(strStaus)) {
            intent.putExtra("strStatusId", strStatusId);
            intent.putExtra("strStaus", strStaus);
        }
        if (!TextUtils.isEmpty(strNewsType)) {
            intent.putExtra("strNewsTypeId", strNewsTypeId);
            intent.putExtra("strNewsType", strNewsType);
        }
        if (!TextUtils.isEmpty(strBandid)) {
            intent.putExtra("strBandid", strBandid);
            intent.putExtra("strBandName", strBandName);
        }
        if (!TextUtils.isEmpty(strSeriesId)) {
            intent.putExtra("strSeriesId", strSeriesId);
            intent.putExtra("strSeriesName", strSeriesName);
        }


        startActivityForResult(intent, CODE_REQUEST_NEWS_FILTE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A missing result intent ends here, so backing out of the filter screen without data
        // changes nothing.
        if (intent == null) return;
        if (requestCode == CODE_REQUEST_NEWS_FILTE && resultCode == Activity.RESULT_OK) {
            // Every filter field is overwritten, with null when the filter screen omits an extra,
            // so a filter cleared there is cleared here too.
            strTitle = intent.getStringExtra("strTitle");
            strDateStart = intent.getStringExtra("strDateStart");
            strDateEnd = intent.getStringExtra("strDateEnd");

            strStaus = intent.getStringExtra("strStaus");
            strStatusId = intent.getStringExtra("strStatusId");
            strNewsType = intent.getStringExtra("strNewsType");
            strNewsTypeId = intent.getStringExtra("strNewsTypeId");

            strBandid = intent.getStringExtra("strBandid");
            strBandName = intent.getStringExtra("strBandName");
            strSeriesId = intent.getStringExtra("strSeriesId");
            strSeriesName = intent.getStringExtra("strSeriesName");

            // The counts arrive under count_base and count_extra, which are different keys from
            // those used for saved state.
            countBase = intent.getIntExtra("count_base", 0);
            countExtra = intent.getIntExtra("count_extra", 0);

            changeRightText();

            // A new filter reloads the list from the first page.
            getPresenter().pullData();
        }
    }

    @Override
    public void updateUIByData(NewsSaleBean bean) {

    }

    private void changeRightText() {
        FragmentActivity activity = getActivity();
        // Runs only when hosted by NewsManagerActivity; otherwise nothing is updated. Example:
        // countBase 2 and countExtra 1 send 3.
        if (activity != null && activity instanceof NewsManagerActivity) {
            ((NewsManagerActivity) activity).changeRightText(
                    countBase + countExtra
            );
        }
    }

    @Override
    public ArrayMap<String, Object> getParams() {
        // A new map is built on every call, so pullMoreData can add "page" without affecting later
        // requests. Status and type are sent by id, not by display name. Example: with only
        // strBandid set to "5", the result is {brandid=5}.
        ArrayMap<String, Object> params = new ArrayMap<>();

        if (!TextUtils.isEmpty(strTitle))
            params.put("title", strTitle);

        if (!TextUtils.isEmpty(strDateStart))
            params.put("start_time", strDateStart);
        if (!TextUtils.isEmpty(strDateEnd))
            params.put("end_time", strDateEnd);


        if (!TextUtils.isEmpty(strBandid))
            params.put("brandid", strBandid);

        if (!TextUtils.isEmpty(strSeriesId))
            params.put("seriesid", strSeriesId);


        if (!TextUtils.isEmpty(strStatusId))
            params.put("status", strStatusId);

        if (!TextUtils.isEmpty(strNewsTypeId))
            params.put("news_type", strNewsTypeId);

        return params;
    }
}
