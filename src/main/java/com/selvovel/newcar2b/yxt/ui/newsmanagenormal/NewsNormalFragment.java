/*
 * Hosts the news list, keeps the user's filter choices and turns them into request parameters.
 * First load and pull-to-refresh call pullData, and load-more calls pullMoreData. Both presenter
 * calls read getParams back from this fragment. The filter fields go out to FilteNewsActivity in
 * an intent and come back in onActivityResult. They also survive recreation through the saved
 * Bundle. A filter result triggers a reload and updates the hosting activity's right-hand text.
 */
package com.selvovel.newcar2b.yxt.ui.newsmanagenormal;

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

public class NewsNormalFragment extends BaseLazyFragment implements NewsNormalContract.View {
    /**
     * This request code is matched in onActivityResult to recognize the filter screen's result.
     */
    private static final int CODE_REQUEST_NEWS_NORMAL_FILTE = 0x29F;
    private NewsNormalContract.Presenter mPresenter;
    private View mView;
    private RecyclerViewImpl rv_list;

    //用于筛选
    private String strTitle, strDateStart, strDateEnd, strStaus, strBandName, strBandid, strSeriesName, strSeriesId, strStatusId;
    /**
     * countBase comes back from the filter screen and is shown through changeRightText; countExtra
     * is only stored and saved.
     */
    private int countBase, countExtra;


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
        // The counts default to 0 when the key is absent.
        countBase = savedInstanceState.getInt("countBase", 0);
        countExtra = savedInstanceState.getInt("countExtra", 0);
    }

    /**
     * The presenter is created on first use, which is in initView before loadData. It gets
     * getActivity(), which then becomes the adapter's context, so the host activity's type matters
     * for sharing.
     */
    private NewsNormalContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NewsNormalPresenter(getActivity(), this);
        }
        return mPresenter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is recreated, the already inflated view is reused. It is first
        // detached from its old parent, because a view that still has a parent cannot be added
        // again. initView therefore runs only once.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
        mView = inflater.inflate(getResId(), container, false);
        initView(mView);
        return mView;
    }

    @Override
    protected void initView(View view) {
        rv_list = mView.findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(manager);
        // The adapter is held by the presenter, so list contents persist across view reuse.
        rv_list.setAdapter(getPresenter().getAdapter());
        rv_list.setPullRefreshEnabled(true);
        rv_list.setLoadingMoreEnabled(true);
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
    public boolean prepareLoadData(boolean isVisibleChanged) {
        // The caller's argument is ignored and true is always passed to the base class.
        return super.prepareLoadData(true);
    }

    @Override
    protected void loadData() {
        getPresenter().pullData();
    }

    @Override
    public void onSomeEvent(int event) {
        // Event 1 from the host opens the filter screen. Event 2 only refreshes the host's
        // right-hand text with the current countBase.
        if (event == 1) {
            //筛选
            toPageFilteNews();
        } else if (event == 2) {
            changeRightText();
        }
    }

    /**
     * 筛选新闻
     */
    private void toPageFilteNews() {
        Intent intent = new Intent(getContext(), FilteNewsActivity.class);
        // Only non-empty values are sent, so the filter screen finds no extra for any field that
        // is not set.
        intent.putExtra("filteType", 0);//0一般

        if (!TextUtils.isEmpty(strTitle)) {
            intent.putExtra("strTitle", strTitle);
        }
        if (!TextUtils.isEmpty(strDateStart)) {
            intent.putExtra("strDateStart", strDateStart);
        }
        if (!TextUtils.isEmpty(strDateEnd)) {
            intent.putExtra("strDateEnd", strDateEnd);
        }
        // The status id travels together with the status name, and both are guarded by the name
        // being non-empty.
        if (!TextUtils.isEmpty(strStaus)) {
            intent.putExtra("strStatusId", strStatusId);
            intent.putExtra("strStaus", strStaus);
        }
        startActivityForResult(intent, CODE_REQUEST_NEWS_NORMAL_FILTE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, a non-OK result or no data are ignored. On success
        // every field is overwritten, so a value missing from the result becomes null and a
        // missing count becomes 0.
        if (data != null && requestCode == CODE_REQUEST_NEWS_NORMAL_FILTE && resultCode == Activity.RESULT_OK) {
            strTitle = data.getStringExtra("strTitle");
            strDateStart = data.getStringExtra("strDateStart");
            strDateEnd = data.getStringExtra("strDateEnd");
            strStaus = data.getStringExtra("strStaus");
            strStatusId = data.getStringExtra("strStatusId");
            strBandid = data.getStringExtra("strBandid");
            strBandName = data.getStringExtra("strBandName");
            strSeriesId = data.getStringExtra("strSeriesId");
            strSeriesName = data.getStringExtra("strSeriesName");
            countBase = data.getIntExtra("count_base", 0);
            countExtra = data.getIntExtra("count_extra", 0);
            // The host text is updated first, then the list reloads from the start with the new
            // parameters.
            changeRightText();
            getPresenter().pullData();
        }
    }

    private void changeRightText() {
        FragmentActivity ac = getActivity();
        // The text changes only when the host is a NewsManagerActivity. getActivity() is null
        // after detach, and the check skips that case too.
        if (ac != null && ac instanceof NewsManagerActivity) {
            // 改标题
            ((NewsManagerActivity) ac).changeRightText(countBase);
        }
    }

    @Override
    public ArrayMap<String, Object> getParams() {
        // A new map is built on every call, so the "page" key that pullMoreData adds never leaks
        // into a later refresh. With no filters set, the map is empty.
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(strTitle)) {
            map.put("title", strTitle);
        }
        if (!TextUtils.isEmpty(strDateStart)) {
            map.put("create_time", strDateStart);
        }
        if (!TextUtils.isEmpty(strDateEnd)) {
            map.put("end_time", strDateEnd);
        }
        if (!TextUtils.isEmpty(strStatusId)) {
            // The status id is sent under the key news_type.
            map.put("news_type", strStatusId);
        }
        return map;
    }

    @Override
    public void onHolderResumeEvent() {

    }


    @Override
    protected int getResId() {
        return R.layout.yxt_fg_news_manage;
    }


}
