/*
 * Fetches the dealer record for the dealer screen. pullData sends a request with an empty
 * parameter map through the shared DataHelper API and supplies a callback. On success the callback
 * marks loading as done on the view, then passes the response's data to updateUI.
 */
package com.selvovel.newcar2b.yxt.ui.homedealermanage;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.Home1DealerManageBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

class HomeDealerManagePresenter implements HomeDealerManageContract.Presenter {
    private Context mContext;
    private HomeDealerManageContract.View mView;

    HomeDealerManagePresenter(Context context, HomeDealerManageContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void pullData() {
        ArrayMap<String, Object> params = new ArrayMap<>(0);
        DataHelper.getInstance().api().net_home_dealer(mView, params, getCallBack());
    }

    /**
     * Only onSuccess is overridden here; setDataLoaded(true) is called before updateUI receives
     * the bean.
     */
    private JsonCallback<Home1DealerManageBean> getCallBack() {
        return new JsonCallback<Home1DealerManageBean>() {
            @Override
            public void onSuccess(JsonBean<Home1DealerManageBean> resBody, String json) {
                //数据加载完成
                mView.setDataLoaded(true);
                Home1DealerManageBean data = resBody.getData();
                mView.updateUI(data);
            }
        };
    }

}
