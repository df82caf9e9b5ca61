/*
 * Loads the leads consumption summary through the shared API client and passes it to both the view
 * and the adapter. pullData empties the adapter, sends a request with no parameters and replaces
 * the list on success. pullMoreData asks for the next page and appends to the list. Both callbacks
 * first hand the whole response to the view. If the entry list is missing or empty, they show the
 * server message as a toast, when there is one, instead of touching the adapter.
 */
package com.selvovel.newcar2b.yxt.ui.leadstotal;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.List;

public class LeadsTotalPresenter implements LeadsTotalContract.Presenter {
    private LeadsTotalContract.View mView;
    private Context mContext;
    /**
     * Created lazily by getAdapter and shared with the fragment, so the list the fragment shows is
     * the one this presenter fills.
     */
    private LeadsTotalAdapter mAdapter;

    public LeadsTotalPresenter(Context context, LeadsTotalContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public LeadsTotalAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new LeadsTotalAdapter(mContext, this);
        }
        return mAdapter;
    }

    @Override
    public void pullData() {
        // Cleared before the request is sent, so the list stays empty if the call fails or returns
        // no entries.
        getAdapter().clearList();
        ArrayMap<String, Object> map = new ArrayMap<>();
        DataHelper.getInstance().api().apipull_leadscost_total(mView, map, new JsonCallback<LeadsTotalBean>() {
            @Override
            public void onSuccess(JsonBean<LeadsTotalBean> jsonBean, String method) {
                if (jsonBean == null || jsonBean.getData() == null) {
                    return;
                }
                // The summary labels are updated even when the entry list turns out to be empty.
                mView.updateUIByData(jsonBean.getData());
                List<LeadsTotalBean.DealerLeadsConsumeBean> list = jsonBean.getData().getDealer_leads_consume();
                if (list == null || list.size() == 0) {
                    String info = jsonBean.getRealMessage();
                    if (!TextUtils.isEmpty(info)) {
                        Prompt.showToast(String.valueOf(info));
                    }
                    return;
                }
                getAdapter().setDataList(list);
            }
        });
    }

    @Override
    public void pullMoreData() {
        // The next page is worked out from the rows already loaded, at 20 per page: 0 rows give
        // page 1, 40 rows give 1 + ceil(2.0) = 3, and 45 rows give 1 + ceil(2.25) = 4.
        int page = (int) (1 + Math.ceil(getAdapter().getData().size() / 20.0f));
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("page", page);
        DataHelper.getInstance().api().apipull_leadscost_total(mView, map, new JsonCallback<LeadsTotalBean>() {
            @Override
            public void onSuccess(JsonBean<LeadsTotalBean> jsonBean, String method) {
                if (jsonBean == null || jsonBean.getData() == null) {
                    return;
                }
                mView.updateUIByData(jsonBean.getData());
                List<LeadsTotalBean.DealerLeadsConsumeBean> list = jsonBean.getData().getDealer_leads_consume();
                if (list == null || list.size() == 0) {
                    String info = jsonBean.getRealMessage();
                    if (!TextUtils.isEmpty(info)) {
                        Prompt.showToast(String.valueOf(info));
                    }
                    return;
                }
                // Appends to the rows already shown instead of replacing them.
                getAdapter().addData(list);
            }
        });
    }
}
