/*
 * Runs the visa-info step of a finance application: the screen's Intent sets the mode and order
 * identifiers, then the presenter loads saved data, checks the form and uploads it. setEditMode
 * must run first, because firstRefreshData does nothing unless the Intent asked to pull existing
 * data, and the order fields it sends come from that Intent. Downloaded data goes to the view
 * through updataUIbyData. summit runs the view's checks in order and only then posts the form. An
 * adapter callback remembers which image list asked for a picture, so addPicCompelete can upload
 * the chosen file into that list.
 */
package com.selvovel.newcar2b.finance.vp.tabone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.bean.VisaBean1;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.Pictools;

public class Visainfo1Presenter implements Visainfo1Contract.Presenter {

    /**
     * Used both for network calls and for Toasts, and cast to Activity to close the screen after a
     * successful upload.
     */
    private Context mContext;
    /**
     * Image adapter that last asked to add a picture; addPicCompelete uploads into it and refuses
     * to run while it is null.
     */
    private AddImgAdatper2 adapterTemp;
    private Visainfo1Contract.View mView;
    private int car_source;
    private int rent_type;
    private boolean isRent;
    private int carid;
    private int applyid;
    private String ordernum;
    private int status;
    /**
     * Process step number sent as "process" in both the download and the upload; the constructor
     * fixes it at 1.
     */
    private int process_this;
    private boolean editable;
    private String operator_advice;
    private boolean downData;
    private boolean is_show_reason;
    private boolean special_city;
    private boolean isNeedCarLicense;// 是否需要填写车牌号
    private boolean is_over_limit;

    /**
     * Defaults before setEditMode runs: editable, no data download, no reject reason shown.
     */
    public Visainfo1Presenter(Context nContext, Visainfo1Contract.View nView) {
        editable = true;
        downData = false;
        is_show_reason = false;
        process_this = 1;
        this.mContext = nContext;
        this.mView = nView;

    }

    @Override
    public boolean getEditMode() {
        return editable;
    }

    @Override
    public void setEditMode(Intent intent) {
        // Every extra has a default, so a missing extra never throws here; ordernum and
        // operator_advice stay null when absent.
        car_source = intent.getIntExtra("car_source", 0);
        rent_type = intent.getIntExtra("rent_type", 1);
        isRent = intent.getBooleanExtra("isRent", false);
        // The plate number is required only for rentals whose car_source is 2 or 3: isRent true
        // with car_source 3 gives true, while car_source 1, or any car_source without isRent,
        // gives false.
        isNeedCarLicense = isRent && (car_source == 2 || car_source == 3);
        MyLog.e("car_source", "" + car_source);
        MyLog.e("isNeedCarLicense", "" + isNeedCarLicense);
        carid = intent.getIntExtra("carid", 0);
        applyid = intent.getIntExtra("applyid", 0);
        ordernum = intent.getStringExtra("ordernum");
        status = intent.getIntExtra("status", 1);
        special_city = intent.getBooleanExtra("special_city", false);
        is_over_limit = intent.getBooleanExtra("is_over_limit", false);

        operator_advice = intent.getStringExtra("operator_advice");
        editable = intent.getBooleanExtra("editable", true);
        // Comes from "pull_ExistData" and defaults to false; firstRefreshData returns at once
        // while this is false.
        downData = intent.getBooleanExtra("pull_ExistData", false);
        is_show_reason = intent.getBooleanExtra("is_show_reason", false);
        // Passes the reject reason and edit mode to the view as soon as they are read.
        mView.showOperatoraAdvice(is_show_reason, operator_advice);
        mView.setEditAble(editable);
    }

    @Override
    public boolean isNeedCarLicense() {
        return isNeedCarLicense;
    }

    @Override
    public boolean isSpecialCity() {
        return special_city;
    }

    @Override
    public boolean isOverLimit() {
        return is_over_limit;
    }

    @Override
    public void firstRefreshData() {
        if (!downData) {
            return;
        }
        // Request keys for loading saved data; the application id goes as "applyid" here, while
        // uploadVisaInfo sends "apply_id".
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("status", status);
        params.put("saleid", FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);
        params.put("carid", carid);
        params.put("order_num", ordernum);
        params.put("applyid", applyid);
        params.put("submit_entry", "YXT");
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
        ModelHelper.getInstance().api().net_jr_visainfo1_down(mContext, params, new JsonCallback<VisaBean1>() {
            @Override
            public void onSuccess(JsonBean<VisaBean1> bean, String error) {
                // getData() may be null; updataUIbyData then shows the "no data returned" toast
                // instead of updating the view.
                updataUIbyData(bean.getData());
            }

        });
    }

    @Override
    public void updataUIbyData(VisaBean1 nData) {
        if (nData == null) {
            Toast.makeText(mContext, "服务器没有返回数据！", Toast.LENGTH_SHORT).show();
            return;
        }
        VisaBean1.InfosBean visaInfosBean = nData.getInfos();
        // A response without an infos block leaves the view as it was and shows no message.
        if (visaInfosBean != null) {
            mView.updateInfos(visaInfosBean);
        }
    }

    @Override
    public void summit() {
        // Nothing is sent unless every check passes.
        if (!checkSummitAllowed()) {
            return;
        }
        uploadVisaInfo();
    }

    @Override
    public boolean checkSummitAllowed() {
        // Checks run in a fixed order and stop at the first failure: the area opinion is not
        // checked while the basic information fails.
        boolean isPass;
        // 检查基础信息
        isPass = mView.checkSummitAllowed_infos();
        if (!isPass) return isPass;
        // 检查区域意见
        isPass = mView.checkSummitAllowed_area_opinion();
        if (!isPass) return isPass;
        return true;
    }

    @Override
    public void uploadVisaInfo() {
        // Starts from the form values the view collected; the keys put below replace any entry of
        // the same name from the view.
        ArrayMap<String, Object> params = mView.getInfosParams();
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("status", status);
        params.put("saleid", FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);
        params.put("carid", carid);
        params.put("order_num", ordernum);
        params.put("rent_type", rent_type);
        params.put("car_source", car_source);
        params.put("apply_id", applyid);
        params.put("submit_entry", "YXT");
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
        ModelHelper.getInstance().api().net_jr_visainfo1_up(mContext, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> bean, String error) {
                // Shows the server's message, then closes the screen; the cast needs mContext to
                // be an Activity.
                Toast.makeText(mContext, "操作结果:" + bean.getRealMessage(), Toast.LENGTH_SHORT).show();
                if (mContext != null) {
                    ((Activity) mContext).finish();
                }
            }

        });


    }


    /**
     * Stores the adapter whose add button was tapped before showing the picker, so the picked
     * image reaches that adapter.
     */
    private AddImgAdatper2.OnCallback callback = new AddImgAdatper2.OnCallback() {

        @Override
        public void onAddClick(AddImgAdatper2 adapter) {
            adapterTemp = adapter;
            mView.showSelectDialog();
        }


    };

    @Override
    public void addPicCompelete(String limgPath) {
        // An empty path means the picker gave no usable file.
        if (TextUtils.isEmpty(limgPath)) {
            Prompt.showToast("图片路径获取失败，请开启文件访问权限");
            return;
        }
        if (adapterTemp == null) {
            Prompt.showToast("添加操作超时请重试");
            return;
        }
        // adapterTemp is not cleared afterwards, so each later pick goes to the same adapter until
        // another add click replaces it.
        Pictools.getInstance().uploadImage(mContext, limgPath, adapterTemp);

    }


}
