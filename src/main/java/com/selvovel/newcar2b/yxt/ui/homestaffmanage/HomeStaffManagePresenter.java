/*
 * Loads the staff list from the user-list API into one lazily created adapter, filtered by the
 * View's current search word. pullData clears the adapter and fetches the first page, replacing
 * the list. pullMoreData works out the next page number from how many rows are already loaded,
 * then appends the results. Each request's onEnd tells the View to stop its refresh or load-more
 * indicator.
 */
package com.selvovel.newcar2b.yxt.ui.homestaffmanage;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.StaffListBean;
import com.selvovel.newcar2b.yxt.model.bean.StaffListDataBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.List;

public class HomeStaffManagePresenter implements HomeStaffManageContract.Presenter {

    private Context mContext;
    private HomeStaffManageContract.View mView;
    private StaffManageRvAdapter mAdapter;

    public HomeStaffManagePresenter(Context mContext, HomeStaffManageContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public StaffManageRvAdapter getAdapter() {
        if (mAdapter == null) {
            // The adapter is created once and bound to the View, so its row actions can pass the
            // View to their own API calls.
            mAdapter = new StaffManageRvAdapter(mContext).init(mView);
        }

        return mAdapter;
    }

    @Override
    public void pullData() {
        // The list is cleared before the request, so while loading, or if the response lacks a
        // list, the adapter stays empty.
        getAdapter().clearList();
        String searchWord = mView.getSearchWord();

        ArrayMap<String, Object> params = new ArrayMap<>();
        // Only null is omitted: an empty keyword such as "" is still sent as "k". pullMoreData
        // omits the empty keyword too.
        if (searchWord != null)
            params.put("k", searchWord);

        DataHelper.getInstance().api().apipull_user_list(mView, params, new JsonCallback<StaffListDataBean>() {
            @Override
            public void onSuccess(JsonBean<StaffListDataBean> response, String resultStatus) {
                // A response without data or list returns before setDataLoaded, leaving the
                // cleared adapter empty.
                if (response == null || response.getData() == null || response.getData().getList() == null) {
                    return;
                }
                mView.setDataLoaded(true);
                List<StaffListBean> dataList = response.getData().getList();
                getAdapter().setDataList(dataList);
            }

            @Override
            public void onEnd() {
                mView.refreshComplete();
            }
        });
    }

    @Override
    public void pullMoreData() {
        String searchWord = mView.getSearchWord();
        // Assumes pages of 20 rows: 0 rows gives page 1, 20 gives ceil(1)+1 = 2, and 25 gives
        // ceil(1.25)+1 = 3. pullData sends no page parameter at all.
        int page = (int) Math.ceil(getAdapter().getData().size() / 20f) + 1;

        ArrayMap<String, Object> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(searchWord))
            params.put("k", searchWord);
        params.put("page", page);

        DataHelper.getInstance().api().apipull_user_list(mView, params, new JsonCallback<StaffListDataBean>() {
            @Override
            public void onSuccess(JsonBean<StaffListDataBean> response, String resultStatus) {
                if (response == null || response.getData() == null || response.getData().getList() == null) {
                    return;
                }
                List<StaffListBean> dataList = response.getData().getList();
                // New rows are appended after the existing ones rather than replacing them.
                getAdapter().addData(dataList);
            }

            @Override
            public void onEnd() {
                // Stops the View's load-more indicator.
                mView.loadMoreComplete();
            }
        });
    }
}
