/*
 * Fetches the dealer's brand range list and pushes it into a single lazily created grid adapter.
 * pullData clears the adapter first, so the grid is empty while the request is out. It then sends
 * an empty parameter map. On success the adapter's list is replaced; a null response, null data or
 * null list leaves the grid empty.
 */
package com.selvovel.newcar2b.yxt.ui.businesscope;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.DealerRangeBean;
import com.selvovel.newcar2b.yxt.model.bean.DealerRangeListBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.List;

public class BusinesScopePresenter implements BusinesScopeContract.Presenter {
	private Context mContext;
	private BusinesScopeContract.View mView;
	private BussinessScopeAdapter mAdapter;

	public BusinesScopePresenter(Context mContext, BusinesScopeContract.View mView) {
		this.mContext = mContext;
		this.mView = mView;
	}

	@Override
	public BussinessScopeAdapter getAdapter() {
		if (mAdapter == null) {
			mAdapter = new BussinessScopeAdapter(mContext);
		}
		return mAdapter;
	}

	@Override
	public void pullData() {
		// Clearing first means a failed or empty response shows an empty grid rather than stale
		// brands.
		getAdapter().clearList();
		ArrayMap<String, Object> params = new ArrayMap<>(0);
		DataHelper.getInstance().api().net_dealer_range(mView, params, getCallBack());
	}

	private JsonCallback<DealerRangeListBean> getCallBack() {
		return new JsonCallback<DealerRangeListBean>() {
			@Override
			public void onSuccess(JsonBean<DealerRangeListBean> res, String msg) {
				if (res == null || res.getData() == null|| res.getData().getList() == null) {
					return;
				}
				List<DealerRangeBean> datalist = res.getData().getList();
				getAdapter().setDataList(datalist);
			}
		};
	}


}
