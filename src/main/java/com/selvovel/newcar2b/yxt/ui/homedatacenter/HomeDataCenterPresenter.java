/*
 * Builds the data center request from an optional date range and passes the reply's data to the
 * view. An empty range sends no parameters, while any other range sends both keys. On success the
 * view is marked as loaded and then given the summary, unless the summary is null.
 */
package com.selvovel.newcar2b.yxt.ui.homedatacenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

public class HomeDataCenterPresenter implements HomeDataCenterContract.Presenter {
    private Context mContext;
    private HomeDataCenterContract.View mView;

    public HomeDataCenterPresenter(Context context, HomeDataCenterContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void pullData(String startDate, String endDate) {
        ArrayMap<String, Object> arrayMap;
        // With both dates empty an empty map is sent; otherwise both keys are put, so a start of
        // "2024-01-01" with a null end sends endTime as null.
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            arrayMap = new ArrayMap<>(0);
        } else {
            arrayMap = new ArrayMap<>();
            arrayMap.put("startTime", startDate);
            arrayMap.put("endTime", endDate);
        }
        // The view is passed to the API call as well as being the target of the callback.
        DataHelper.getInstance().api().apipull_datacenter(mView, arrayMap, getCallBack_pull());
    }

    private JsonCallback<DataCenterBean> getCallBack_pull() {
        return new JsonCallback<DataCenterBean>() {
            @Override
            public void onSuccess(JsonBean<DataCenterBean> bean, String msg) {
                // The view is marked as loaded before the null check, so this also happens when
                // the reply carries no data.
                mView.setDataLoaded(true);
                DataCenterBean visitSumBean = bean.getData();
                // Null data leaves the screen as it was.
                if (visitSumBean == null) return;
                mView.updateUI(visitSumBean);
            }
        };
    }
}
