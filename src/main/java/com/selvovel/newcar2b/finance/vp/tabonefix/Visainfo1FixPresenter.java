/*
 * Holds the form's launch settings, builds its two-row adapter, loads existing data and submits
 * the form. setEditMode copies Intent extras into fields, then getContentAdapter builds the
 * adapter from those fields, and firstRefreshData downloads saved data into it only when asked to.
 * On submit, each section's bound ViewHolder is first validated and then asked to add its inputs
 * to a request map that already holds the common fields. A successful upload closes the activity,
 * and image uploads go through addPicCompelete into the adapter held in adapterTemp.
 */
package com.selvovel.newcar2b.finance.vp.tabonefix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

public class Visainfo1FixPresenter implements Visainfo1FixContract.Presenter {

    private Visainfo1FixAdapter mContentAdapter;
    private Visainfo1FixContract.View mView;
    private Context mContext;
    private int status;//该申请单的状态
    private boolean special_city;//特殊城市
    private boolean is_over_limit;//是否已超限，取什么提示语
    private String operator_advice;//操作建议
    /**
     * These defaults apply only until setEditMode runs; the Intent extras then replace them,
     * falling back to the same values when an extra is absent.
     */
    private boolean editable = true;//true:可编辑	false:不可编辑
    private boolean downData = false;//下载数据
    private boolean is_show_reason = false;//true 显示审核意见；false 不显示审核意见

    /**
     * Step number sent as the process field in both the download request and the upload request.
     */
    private int process_this = 1;
    private int car_source;
    private int rent_type;
    private int carid;
    private int applyid;
    private String ordernum;

    private AddImgAdatper2 adapterTemp;

    private boolean isRent;
    private boolean isNeedCarLicense;
    public Visainfo1FixPresenter(Context context, Visainfo1FixContract.View view) {
        this.mContext = context;
        this.mView = view;
    }


    @Override
    public Visainfo1FixAdapter getContentAdapter() {
        if (mContentAdapter == null) {
            // Reads is_show_reason, operator_advice and editable at this moment, so setEditMode
            // must already have run for them to take effect.
            mContentAdapter = new Visainfo1FixAdapter(mContext, is_show_reason,operator_advice,editable);
            initUIData(mContentAdapter);
        }
        return mContentAdapter;
    }

    private void initUIData(Visainfo1FixAdapter contentAdapter) {
        List<Visainfo1FixBean.ItemBean> list = contentAdapter.getData();


        // Adds two rows with indexes 0 and 1. The adapter binds row 0 as the info section and row
        // 1, being last, as the submit section, and the check and parameter methods below rely on
        // these fixed positions.
        list.add(new Visainfo1FixBean.ItemBean(0));
        list.add(new Visainfo1FixBean.ItemBean(1));
    }

    @Override
    public boolean getEditMode() {
        return editable;
    }

    @Override
    public void setEditMode(Intent inPutData) {
        car_source = inPutData.getIntExtra("car_source", 0);
        // Defaults are car_source 0, rent_type 1, status 1 and ids 0; ordernum and operator_advice
        // stay null when their extras are absent.
        rent_type = inPutData.getIntExtra("rent_type", 1);
        //是否租车单
        isRent = inPutData.getBooleanExtra("isRent", false);
        // A license is needed only for rent orders from car source 2 or 3. For example, isRent
        // true with car_source 3 gives true, while car_source 1, or isRent false, gives false.
        isNeedCarLicense = isRent&&(car_source==2||car_source==3);
        carid = inPutData.getIntExtra("carid", 0);
        applyid = inPutData.getIntExtra("applyid", 0);
        ordernum = inPutData.getStringExtra("ordernum");
        status = inPutData.getIntExtra("status", 1);
        special_city = inPutData.getBooleanExtra("special_city", false);
        is_over_limit = inPutData.getBooleanExtra("is_over_limit", false);

        operator_advice = inPutData.getStringExtra("operator_advice");
        editable = inPutData.getBooleanExtra("editable", true);
        downData = inPutData.getBooleanExtra("pull_ExistData", false);
        is_show_reason = inPutData.getBooleanExtra("is_show_reason", false);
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
        // Without the pull_ExistData extra no request is made and the form starts empty.
        if (!downData) {
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("status", status); //该申请的状态
        params.put("saleid", FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);//步骤为1
        params.put("carid", carid);//车辆id
        params.put("order_num", ordernum);//订单编号

        params.put("applyid", applyid);//申请单
        params.put("submit_entry", "YXT");//提交入口
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());//申请时所属的经销商

        JsonCallback<VisaBean1> callback = new JsonCallback<VisaBean1>() {
            @Override
            public void onSuccess(JsonBean<VisaBean1> response, String msg) {
                // Pushes the downloaded model into the adapter, which rebinds both sections.
                getContentAdapter().updateUIByDate(response.getData());
            }
        };
        ModelHelper.getInstance().api().net_jr_visainfo1_down(mContext, params, callback);
    }


    /**
     * 下面是检验提交合法性的代码
     */

    @Override
    public void summit() {
        if (!checkSummitAllowed()) return;

        //目前已经确定都是有效的了

        uploadVisaInfo();
    }

    @Override
    public boolean checkSummitAllowed() {
        // Checks the info section first and stops at its first failure, so the submit section is
        // checked only when the info section passes.
        if (!checkSummitAllowed_infos()) return false;
        if (!checkSummitAllowed_submit()) return false;
        return true;
    }

    private boolean checkSummitAllowed_infos() {
        List<Visainfo1FixBean.ItemBean> list = getContentAdapter().getData();
        if (list == null)
            return false;
        // If this row has not been bound yet, its holder is null and the check fails instead of
        // passing.
        RecyclerView.ViewHolder viewHolder = list.get(0).getViewHolder();
        if (viewHolder == null || !(viewHolder instanceof Holder1Info)) {
            return false;
        } else {
            MyLog.e("checkSummitAllowed_infos Visainfo4RentFixActivity  3" + viewHolder);
            return ((Holder1Info) viewHolder).checkSummitAllowed_infos();
        }
    }

    private boolean checkSummitAllowed_submit() {
        List<Visainfo1FixBean.ItemBean> list = getContentAdapter().getData();
        if (list == null)
            return false;
        RecyclerView.ViewHolder viewHolder = list.get(1).getViewHolder();
        if (viewHolder == null || !(viewHolder instanceof Holder1Submit)) {
            return false;
        } else {
            return ((Holder1Submit) viewHolder).checkSummitAllowed_submit();
        }
    }



    @Override
    public void uploadVisaInfo() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cityid", FinanceUserConfig.getInstance().getCityId());//城市id
        params.put("status", status);//申请单状态
        params.put("saleid", FinanceUserConfig.getInstance().getUserId());//用户uid
        params.put("process", process_this);//步骤
        params.put("carid", carid);//车辆id
        params.put("order_num", ordernum);//订单编号

        params.put("rent_type", rent_type);
        params.put("car_source", car_source);
        params.put("applyid", applyid);//申请单编号
        params.put("submit_entry", "YXT");//提交入口
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());//申请时所属的经销商


        // Section parameters are added after the common fields, so a section that writes the same
        // key replaces the common value.
        putParams_infos(params);
        putParams_submit(params);

        JsonCallback<Object> callback = new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> response, String msg) {
                Toast.makeText(mContext, "操作结果:" + response.getRealMessage(), Toast.LENGTH_SHORT).show();
                // Closes the screen by casting the context to Activity, which holds because the
                // activity creates this presenter with itself.
                if (mContext != null) {
                    ((Activity) mContext).finish();
                }
            }
        };
        ModelHelper.getInstance().api().net_jr_visainfo1_up(mContext, params, callback);
    }

    private void putParams_infos(ArrayMap<String, Object> params) {
        List<Visainfo1FixBean.ItemBean> list = getContentAdapter().getData();
        if (list == null) return;
        RecyclerView.ViewHolder viewHolder = list.get(0).getViewHolder();
        // A missing or unbound holder adds nothing, and the upload goes ahead with only the common
        // fields for that section.
        if (viewHolder == null || !(viewHolder instanceof Holder1Info)) {

        } else {
            ((Holder1Info) viewHolder).getInfosParams(params);
        }
    }
    private void putParams_submit(ArrayMap<String, Object> params) {
        List<Visainfo1FixBean.ItemBean> list = getContentAdapter().getData();
        if (list == null) return;
        RecyclerView.ViewHolder viewHolder = list.get(1).getViewHolder();

        if (viewHolder == null || !(viewHolder instanceof Holder1Submit)) {

        } else {
            ((Holder1Submit) viewHolder).getInfosParams(params);
        }
    }

    /**
     * 回调图片拍照路径
     */

    @Override
    public void addPicCompelete(String filePath) {
        // Rejects an empty or null path, then a missing target adapter, each with a toast. Only
        // when both checks pass is the file uploaded into adapterTemp.
        if (TextUtils.isEmpty(filePath)) {
            Prompt.showToast("图片路径获取失败，请开启文件访问权限");
            return;
        }
        if (adapterTemp == null) {
            Prompt.showToast("添加操作超时请重试");
            return;
        }
        Pictools.getInstance().uploadImage(mContext, filePath,adapterTemp);
    }
}
