/*
 * Loads application pages from the remote list API into the adapter and turns a tapped row into an
 * Intent. Both loads send the same filters: city, user and dealer come from FinanceUserConfig, and
 * process comes from the view's selected tab. pullData empties the adapter and requests page 1.
 * pullMoreData works out the next page from how many rows are held. getAdapter creates the adapter
 * lazily, and it must exist before a load runs, because pullData and both callbacks use the field
 * directly.
 */
package com.selvovel.newcar2b.finance.vp.list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.widget.Toast;

import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.InterviewBean;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.bean.OverLimitItemsBean;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：金融进件管理
 */
public class NewCarInPresenter implements NewCarInContract.Presenter {

    private NewCarRvAdatper mAdapter;
    private NewCarInContract.View mView;

    private Context mContext;
    /**
     * Page size sent as "limit" and used to work out the next page number.
     */
    private static final int LIMIT = 10;

    public NewCarInPresenter(Context context, NewCarInContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public NewCarRvAdatper getAdapter() {
        if (mAdapter == null) {
            mAdapter = new NewCarRvAdatper(mContext, this);
        }
        return mAdapter;
    }


    @Override
    public void getJumpIntent(int position) {

        // position is the row index bound by the adapter, so it indexes the same list the row was
        // drawn from.
        InterviewBean interviewBean = mAdapter.getData().get(position);

        //是否融租件
        boolean isRent = interviewBean.getRent_type() == 2 ? true : false;
        //是否为特殊城市
        boolean special_city = interviewBean.getSpecial_city() == 1 ? true : false;
        //是否超限
        boolean is_over_limit = interviewBean.getIs_over_limit() == 1 ? true : false;
        //是否加载已有资料
        boolean pull_ExistData = interviewBean.getPull_exist_data() == 1 ? true : false;
        //是否可编辑
        boolean editable = interviewBean.getEditable() == 1 ? true : false;
        //是否携带驳回原因
        boolean is_show_reason = interviewBean.getIs_show_reason() == 1 ? true : false;
        //驳回原因
        String operator_advice = interviewBean.getOperator_advice();
        // The intent has no target yet; the view's toPaga sets the class from the selected tab and
        // isRent.
        Intent intent = new Intent();
        intent.putExtra("isRent", isRent);
        intent.putExtra("rent_type", interviewBean.getRent_type());
        intent.putExtra("car_source", interviewBean.getCar_source());//车源
        intent.putExtra("carid", interviewBean.getCar_id());
        intent.putExtra("ordernum", interviewBean.getOrder_num());//订单号
        intent.putExtra("status", interviewBean.getStatus());//状态
        intent.putExtra("applyid", interviewBean.getApplyid());//申请id
        intent.putExtra("operator_advice", operator_advice);//失败原因
        intent.putExtra("special_city", special_city);//特殊城市
        intent.putExtra("is_over_limit", is_over_limit);//超限
        intent.putExtra("pull_ExistData", pull_ExistData);//已有资料
        intent.putExtra("editable", editable);//是否可编辑
        intent.putExtra("is_show_reason", is_show_reason);// 是否携带原因
        List<OverLimitItemsBean> mOverLimitItemsBean = interviewBean.getOver_limit_items();
        if (mOverLimitItemsBean != null) {
            // Added only when the bean has a list. The cast means the runtime list object must be
            // Serializable for putExtra to accept it.
            intent.putExtra("over_limit_items", (Serializable) mOverLimitItemsBean);
        }
        mView.toPaga(isRent, intent);

    }

    @Override
    public void pullData() {
        // The rows are cleared before the request, so if the response is empty or missing the list
        // stays empty and only the toast shows.
        mAdapter.clearList();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("page", 1);
        params.put("limit", LIMIT);//每页条数
        params.put("status", 0);
        params.put("saleid", FinanceUserConfig.getInstance().getUserId());
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
        // Filters by the tab the view currently has selected; this is the same value toPaga later
        // reads.
        params.put("process", mView.getTabStatus());
        params.put("submit_entry", "YXT");
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
        ModelHelper.getInstance().api().net_jr_list(mContext, params, new JsonCallback<List<InterviewBean>>() {
            @Override
            public void onSuccess(JsonBean<List<InterviewBean>> o, String json) {
                if (o != null && o.getData() != null && o.getData().size() != 0) {
                    // Replaces the adapter's data with this first page.
                    mAdapter.setDataList(o.getData());
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, "暂无数据！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void pullMoreData() {
        int page;
        // Next page = ceil(rows held / LIMIT) + 1. For example, 20 rows gives 2 + 1 = 3, 25 rows
        // gives ceil(2.5) + 1 = 4, and 0 rows gives 1. The float division keeps the fractional
        // part so that ceil can round a partial page up.
        page = (int) (Math.ceil(getAdapter().getData().size() / (float) LIMIT) + 1);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("page", page);
        params.put("limit", LIMIT);//每页条数
        params.put("status", 0);
        params.put("saleid", FinanceUserConfig.getInstance().getUserId());
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
        params.put("process", mView.getTabStatus());
        params.put("submit_entry", "YXT");
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
        ModelHelper.getInstance().api().net_jr_list(mContext, params, new JsonCallback<List<InterviewBean>>() {
            @Override
            public void onSuccess(JsonBean<List<InterviewBean>> o, String json) {
                if (o != null && o.getData() != null && o.getData().size() != 0) {
                    // Appends the page to the rows already loaded instead of replacing them.
                    mAdapter.addData(o.getData());
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Entry point for row taps from the adapter; it forwards to getJumpIntent with the same
     * position.
     */
    public void onItemClick(int position) {
        getJumpIntent(position);
    }
}
