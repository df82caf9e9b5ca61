/*
 * Supplies data to the home view through two chained requests and answers identification-status
 * checks. pullData fetches the overview through DataHelper; on success the view gets updateUI, and
 * a second, signed request then fetches finance counts that end in updateTopData. checkAuthStatus
 * fetches the identification status and turns its numeric value into a dialog or a page navigation
 * on the view. The view reference is held for the presenter's lifetime and used from every
 * callback.
 */
package com.selvovel.newcar2b.yxt.ui.newhome1;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.finance.model.bean.FinanceIndexBean;
import com.selvovel.newcar2b.finance.vp.webviews.SNUtils;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.Home0OverViewBean;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationStatusBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.model.utils.LoadingViewSimpleHandler;
import com.selvovel.support.coreutils.toast.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Request;

class NewHome1Presenter implements NewHome1Contract.Presenter{

    private Context mContext;
    private NewHome1Contract.View mView;

    NewHome1Presenter(Context context, NewHome1Contract.View view) {
        this.mContext = context;
        this.mView = view;
    }



    @Override
    public void pullData(String startTimeStr, String endTimeStr) {
        ArrayMap<String,Object> params;
        // Both bounds null gives an empty map and the whole overview. If either bound is non-null,
        // both keys are sent, so a lone start value goes out with endTime null.
        if (startTimeStr==null&&endTimeStr==null){
            params = new ArrayMap<>(0);
        }else {
            params = new ArrayMap<>();
            params.put("startTime", startTimeStr);
            params.put("endTime", endTimeStr);
        }
        // getCallBack builds a fresh callback for each request; mView is handed to the API call as
        // well as to that callback.
        DataHelper.getInstance().api().net_home_overView(mView, params, getCallBack());
    }
    private void handlePullHomePageData(){
        // The two parameters are signed by SNUtils and the result is appended to the base URL; the
        // LinkedHashMap keeps sale_id before submit_entry.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("sale_id", FinanceUserConfig.getInstance().getUserId());
        params.put("submit_entry", "YXT_QR");
        String url_start = "https://api.lender.example/credit_check/yxtDealerCount";
        url_start = url_start + SNUtils.getSNData(params);
        // The presenter's hashCode string is both the request tag and the loading-task key, so the
        // task added in onBefore is removed by the same key in onAfter.
        OkHttpUtils.post().tag(String.valueOf(hashCode()))
                .url(url_start)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        LoadingViewSimpleHandler.getInstance().addTask(String.valueOf(NewHome1Presenter.this.hashCode()));
                    }
                    @Override
                    public void onAfter(int id) {
                        LoadingViewSimpleHandler.getInstance().removeTask(String.valueOf(NewHome1Presenter.this.hashCode()));
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("NewHome1Presenter", "onError finance callback");
                    }

                    @Override
                    public void onResponse(String responses, int id) {
                        Log.e("NewHome1Presenter", "onResponse="+responses);
                        FinanceIndexBean financeIndexBean = null;
                        // A parse failure is swallowed and leaves the bean null, which the check
                        // below reports with a toast. A code other than 1 shows the server message
                        // instead of updating the view.
                        try {
                            financeIndexBean = new Gson().fromJson(responses, FinanceIndexBean.class);
                        }catch (Exception e){

                        }
                        if (null==financeIndexBean){
                            ToastUtils.showShort("数据返回格式异常："+"");
                            return;
                        }
                        if (financeIndexBean.getCode()!=1){
                            ToastUtils.showShort("数据异常："+financeIndexBean.getMessage());
                        }else {
                            // The data may still be null here; updateTopData then shows "-".
                            mView.updateTopData(financeIndexBean.getData());
                        }
                    }
                });
    }

    @Override
    public void checkAuthStatus(int tagPage) {
        ArrayMap<String,Object> params = new ArrayMap<>(0);
        // tagPage is captured by the anonymous callback and passed through unchanged to
        // handleAuthStatus.
        DataHelper.getInstance().api().apipull_identification_status(mView, params, new JsonCallback<IdentificationStatusBean>() {
            @Override
            public void onSuccess(JsonBean<IdentificationStatusBean> beanJsonBean, String response) {
                // A missing data object ends the check silently, with no dialog and no navigation.
                if(beanJsonBean.getData()==null){
                    return;
                }
                //弹出不同的 dialog
                handleAuthStatus(tagPage,beanJsonBean.getData().getStatus());
            }
        });
    }
    /**
     * Status 0 calls showConfirmDialogtoAuth, 1 showTipsDialog, 2 toPageTarget with the requested
     * page, and 3 showConfirmDialogtoReAuth; any other status does nothing.
     */
    private void handleAuthStatus(int tagPage,int status){
        if(status==0){
            mView.showConfirmDialogtoAuth();
        }else if(status==1){
            mView.showTipsDialog();
        }else if(status==2){
            mView.toPageTarget(tagPage);
        }else if(status==3){
            mView.showConfirmDialogtoReAuth();
        }
    }


    private JsonCallback<Home0OverViewBean> getCallBack(){
        return new JsonCallback<Home0OverViewBean>() {
            @Override
            public void onSuccess(JsonBean<Home0OverViewBean> beanJsonBean, String response) {
                // updateUI runs before the finance request starts, so its first three counters are
                // later replaced by updateTopData. The finance request is only made after a
                // successful overview response.
                Home0OverViewBean data = beanJsonBean.getData();
                mView.updateUI(data);
                handlePullHomePageData();
            }
        };
    }
}
