/*
 * Loads the lead cost log from the remote API into the adapter it owns, filtered by the view's
 * date range. pullData clears the list and fills it with the response, while pullMoreData works
 * out the next page from how many rows are already loaded and appends the result. Both methods
 * send start_time and end_time only when the view has them. On an empty list they show the
 * server's message as a toast instead of changing rows.
 */
package com.selvovel.newcar2b.yxt.ui.leadscostdetail;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.List;

public class LeadsCostDetailPresenter implements LeadsCostDetailContract.Presenter {
    private LeadsCostDetailAdapter mAdapter;
    private Context mContext;
    private LeadsCostDetailContract.View mView;

    public LeadsCostDetailPresenter(Context context, LeadsCostDetailContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public LeadsCostDetailAdapter getAdapter() {
        if (mAdapter == null) {
            // Built once and handed to the fragment, so the rows set or added here are the ones on
            // screen.
            mAdapter = new LeadsCostDetailAdapter(mContext, this);
        }
        return mAdapter;
    }

    private LeadsCostDetaillBean.ListBean newDataBean() {
        LeadsCostDetaillBean.ListBean dataBean = new LeadsCostDetaillBean.ListBean();
        dataBean.setCustomer_number("13000000000");
        dataBean.setClue_type("订单");
        dataBean.setCreate_time("17:18:00");
        dataBean.setCreate_date("2017-07-21");
        dataBean.setFee_amount("-60");
        return dataBean;
    }

    @Override
    public void pullData() {
        // Cleared before the request, so the old rows are gone even if the response brings
        // nothing.
        getAdapter().clearList();

        ArrayMap<String, Object> params = new ArrayMap<>();
        String date_start = mView.getDateStart();
        String date_end = mView.getDateEnd();
        if (!TextUtils.isEmpty(date_start)) {
            params.put("start_time", date_start);
        }
        if (!TextUtils.isEmpty(date_end)) {
            params.put("end_time", date_end);
        }
        DataHelper.getInstance().api().apipull_leadscost_log(mView, params, new JsonCallback<LeadsCostDetaillBean>() {
            @Override
            public void onSuccess(JsonBean<LeadsCostDetaillBean> bean, String json) {

                // A missing body or list ends the callback, leaving the cleared list empty and
                // showing no message.
                if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
                    return;
                }

                List<LeadsCostDetaillBean.ListBean> list = bean.getData().getList();
                if (list == null || list.size() == 0) {
                    String message = bean.getRealMessage();
                    if (!TextUtils.isEmpty(message)) {
                        Prompt.showToast(String.valueOf(message));
                    }
                    return;
                }
                getAdapter().setDataList(list);
            }
        });
    }

    @Override
    public void pullMoreData() {
        int page = 1;
        int count = getAdapter().getData().size();
        int pagesize = 20;
        // The next page is 1 plus the loaded rows divided by 20, rounded up, and the compound
        // assignment narrows the double back to int. For example, 20 rows gives page 2, 25 rows
        // gives 1 + ceil(1.25) = 3, and 0 rows gives page 1.
        page += (Math.ceil(count / (pagesize * 1f)));

        ArrayMap<String, Object> params = new ArrayMap<>();
        String date_start = mView.getDateStart();
        String date_end = mView.getDateEnd();
        if (!TextUtils.isEmpty(date_start)) {
            params.put("start_time", date_start);
        }
        if (!TextUtils.isEmpty(date_end)) {
            params.put("end_time", date_end);
        }
        // Only pullMoreData sends a page number; pullData sends none.
        params.put("page", page);
        DataHelper.getInstance().api().apipull_leadscost_log(mView, params, new JsonCallback<LeadsCostDetaillBean>() {
            @Override
            public void onSuccess(JsonBean<LeadsCostDetaillBean> bean, String json) {

                if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
                    return;
                }

                List<LeadsCostDetaillBean.ListBean> list = bean.getData().getList();
                if (list == null || list.size() == 0) {
                    String message = bean.getRealMessage();
                    if (!TextUtils.isEmpty(message)) {
                        Prompt.showToast(String.valueOf(message));
                    }
                    return;
                }
                // Appends to the existing rows rather than replacing them, so the row count used
                // for the next page grows.
                getAdapter().addData(list);
            }
        });
    }
}
