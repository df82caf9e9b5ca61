/*
 * Presenter that requests the profile data through the shared DataHelper API with an empty
 * parameter map. It hands the view to the call and delivers any non-null MyBean back through the
 * view's updateUI.
 */
package com.selvovel.newcar2b.yxt.ui.newhome4;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.MyBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

/**
 * NewHome4Presenter
 */

class NewHome4Presenter implements NewHome4Contract.Presenter {
	private Context mContext;
	private NewHome4Contract.View mView;

	NewHome4Presenter(Context context, NewHome4Contract.View view) {
		this.mContext = context;
		this.mView = view;
	}

	@Override
	public void pullData() {
		// A fresh callback is built on each pull, and the view is passed along with the request.
		DataHelper.getInstance().api().apipull_my(mView, new ArrayMap<>(0), getCallBack());
	}

	public JsonCallback<MyBean> getCallBack() {
		return new JsonCallback<MyBean>() {
			@Override
			public void onSuccess(JsonBean<MyBean> response, String msg) {
				// A missing response or missing data is dropped without notifying the view, so the
				// screen keeps its previous contents.
				if (response!=null&&response.getData()!=null){
					mView.updateUI(response.getData());
				}
			}
		};
	}
}
