/*
 * Fetches data-center statistics for an optional date range and passes them to the view. pullData
 * builds the request parameters and calls the api with the view and a callback. On success, the
 * callback forwards non-null data to updateUI. A response without data leaves the view unchanged.
 */
package com.selvovel.newcar2b.yxt.ui.bigchart;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

public class BigChartPresenter implements BigChartContract.Presenter {
	private Context mContext;
	private BigChartContract.View mView;

	public BigChartPresenter(Context mContext, BigChartContract.View mView) {
		this.mContext = mContext;
		this.mView = mView;
	}

	@Override
	public void pullData(String date_start, String date_end) {
		ArrayMap<String, Object> params = null;
		// Only when both dates are empty are the keys left out; if just one is empty, both keys
		// are still sent, one with an empty or null value.
		if (TextUtils.isEmpty(date_start) && TextUtils.isEmpty(date_end)) {
			//容量为0的空参数
			params = new ArrayMap<>(0);
		} else {
			params = new ArrayMap<>();
			params.put("startTime", date_start);
			params.put("endTime", date_end);
		}

		DataHelper.getInstance().api().apipull_datacenter(mView, params, getCallBack_pull());
	}

	/**
	 * 刷新数据中心的回调
	 */
	private JsonCallback<DataCenterBean> getCallBack_pull() {
		return new JsonCallback<DataCenterBean>() {
			@Override
			public void onSuccess(JsonBean<com.selvovel.newcar2b.yxt.model.bean.DataCenterBean> res, String msg) {
				DataCenterBean data = res.getData();
				// Null data returns early, so updateUI never receives null from this path.
				if (data == null) {
					return;
				}

				mView.updateUI(data);
			}
		};
	}
}
