/*
 * Drives one step of a multi-step application screen. The View supplies form fields and
 * validation, and eight image-picker adapters hold the uploaded pictures. setEditMode reads the
 * launch Intent into fields that every later call relies on, so it must run before any adapter
 * getter, because the edit flag is copied into each adapter when it is created. firstRefreshData
 * can pull saved data back into the view and adapters. summit validates the form and images in a
 * fixed order, then posts everything as one request and closes the Activity when it succeeds.
 * Picture picking goes through the shared callback: it remembers the tapped adapter, and
 * addPicCompelete later uploads the chosen file into that adapter.
 */
package com.selvovel.newcar2b.finance.vp.tabfour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.bean.OverLimitItemsBean;
import com.selvovel.newcar2b.finance.model.bean.VisaBean4;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.Pictools;

import java.io.Serializable;
import java.util.List;

public class Visainfo4Presenter implements Visainfo4Contract.Presenter {


    /**
     * Used for toasts, adapters and network calls, and cast to Activity after a successful upload,
     * so it has to be the hosting Activity.
     */
    private Context mContext;
    private Visainfo4Contract.View mView;

    public Visainfo4Presenter(Context mContext, Visainfo4Contract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Reports the value read in setEditMode, or true if setEditMode has not run yet.
     */
    @Override
    public boolean getEditMode() {
        return editable;
    }

    private int carid;
    private int status;
    private boolean special_city;
    private boolean is_over_limit;
    private List<OverLimitItemsBean> over_limit_items;
    private String ordernum;
    private int applyid;
    private String operator_advice;
    /**
     * Each adapter copies this value when it is first created, so changing it afterwards does not
     * reach adapters that already exist.
     */
    private boolean editable = true;  // 否就是查看模式
    /**
     * Read from the "pull_ExistData" extra; firstRefreshData does nothing unless it is true.
     */
    private boolean downData = false;
    private boolean is_show_reason = false;

    /**
     * Every extra has a default: a missing "status" becomes 1, a missing "carid" or "applyid"
     * becomes 0, and a missing "editable" becomes true. The method ends by telling the view
     * whether to show the operator advice and whether fields are editable.
     */
    @Override
    public void setEditMode(Intent intent) {
        carid = intent.getIntExtra("carid", 0);
        applyid = intent.getIntExtra("applyid", 0);
        ordernum = intent.getStringExtra("ordernum");
        status = intent.getIntExtra("status", 1);

        special_city = intent.getBooleanExtra("special_city", false);
        is_over_limit = intent.getBooleanExtra("is_over_limit", false);

        operator_advice = intent.getStringExtra("operator_advice");
        editable = intent.getBooleanExtra("editable", true);

        downData = intent.getBooleanExtra("pull_ExistData", false);
        is_show_reason = intent.getBooleanExtra("is_show_reason", false);

        // Only a present extra replaces the field; otherwise it stays null and the over-limit
        // adapter is built with a null list.
        Serializable serializable = intent.getSerializableExtra("over_limit_items");
        if (serializable != null) {
            over_limit_items = (List<OverLimitItemsBean>) serializable;
        }

        mView.showOperatoraAdvice(is_show_reason, operator_advice);
        mView.setEditAble(editable);

    }

    @Override
    public boolean isSpecialCity() {
        return special_city;
    }

    @Override
    public boolean isOverLimit() {
        return is_over_limit;
    }


    /**
     * Sent unchanged as "process" in both the download and the upload request.
     */
    private int process_this = 4;


    /**
     * Sends the same identifying parameters as the upload, without form or image data. Only the
     * success callback is handled here, and it hands the payload to updataUIbyData.
     */
    @Override
    public void firstRefreshData() {
        if (!downData){
            return;
        }
        // 下载数据
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("status", status);

        params.put("saleid",FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);
        params.put("carid", carid);
        params.put("order_num", ordernum);
        params.put("applyid", applyid);
        params.put("submit_entry", "YXT");
        params.put("dealerid",FinanceUserConfig.getInstance().getDealerId());

        ModelHelper.getInstance().api()
                .net_jr_visainfo4_down(mContext, params, new JsonCallback<VisaBean4>() {
                    @Override
                    public void onSuccess(JsonBean<VisaBean4> json, String msg) {
                        updataUIbyData(json.getData());
                    }
                });

    }


    /**
     * A null bean shows a toast and changes nothing. Infos and over-limit items are each applied
     * only when present, and an empty over-limit list leaves the adapter's current list alone. If
     * pics is missing, the method stops after those two steps, so the image adapters keep their
     * contents. Otherwise every adapter 0–7 is filled from the matching pic key, so all eight
     * getters must have been called first.
     */
    @Override
    public void updataUIbyData(VisaBean4 bean) {
        if (bean == null) {
            Toast.makeText(mContext, "服务器没有返回数据！", Toast.LENGTH_SHORT).show();
            return;
        }

        VisaBean4.InfosBean infos = bean.getInfos();
        if (infos != null) {
            mView.updateInfos(infos);
        }

        List<OverLimitItemsBean> over_limit_items = bean.getOver_limit_items();
        if (over_limit_items != null && over_limit_items.size() > 0) {
            getAdapter_OverLimit().setDataList(over_limit_items);
        }

        if (bean.getPics() == null) {
            Toast.makeText(mContext, "服务器没有返回数据:无图片数据！", Toast.LENGTH_SHORT).show();
            return;
        }
        VisaBean4.PicsBean pics = bean.getPics();
        adatper0.setDataList(pics.getPic400());
        adatper1.setDataList(pics.getPic401());
        adatper2.setDataList(pics.getPic402());
        adatper3.setDataList(pics.getPic403());
        adatper4.setDataList(pics.getPic404());
        adatper5.setDataList(pics.getPic405());
        adatper6.setDataList(pics.getPic406());
        adatper7.setDataList(pics.getPic407());


    }

    /**
     * Nothing is uploaded unless every validation step passes.
     */
    @Override
    public void summit() {
        if (!checkSummitAllowed()) {
            return;
        }
        uploadVisaInfo();
    }

    private OverLimitListAdapter adapter_OverLimit;

    /**
     * Created on first call with the over-limit items from the Intent and the edit flag as they
     * are at that moment.
     */
    @Override
    public OverLimitListAdapter getAdapter_OverLimit() {
        if (adapter_OverLimit == null) {
            adapter_OverLimit = new OverLimitListAdapter(mContext, over_limit_items).setEditable(editable);
        }
        return adapter_OverLimit;
    }

    /**
     * Shared by all eight image adapters, so the adapter that raised the add click is recorded
     * before the view opens its picker dialog.
     */
    private AddImgAdatper2.OnCallback callback = new AddImgAdatper2.OnCallback() {
        @Override
        public void onAddClick(AddImgAdatper2 adapter) {
            adapterTemp = adapter;
            mView.showSelectDialog();
        }
    };

    /**
     * Stays null until the first add click and is never cleared, so a later picture without a new
     * click goes to the same adapter.
     */
    private AddImgAdatper2 adapterTemp;

    /**
     * An empty path is taken to mean file access was denied, and a null target adapter aborts with
     * a retry message. Otherwise Pictools uploads the file, with the recorded adapter passed as
     * the target.
     */
    @Override
    public void addPicCompelete(String picPath) {

        if (TextUtils.isEmpty(picPath)) {
            Prompt.showToast("图片路径获取失败，请开启文件访问权限");
            return;
        }
        if (adapterTemp == null) {
            Prompt.showToast("添加操作超时请重试");
            return;
        }

        Pictools.getInstance().uploadImage(mContext, picPath, adapterTemp);

    }

    private AddImgAdatper2 adatper0;

    @Override
    public AddImgAdatper2 getAdapter0() {
        if (adatper0 == null) {
            adatper0 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
            // Only adapter 0 gets this limit; the other seven keep the default limit of
            // AddImgAdatper2.
            adatper0.setLimitLength(-1);
        }
        return adatper0;
    }

    private AddImgAdatper2 adatper1;

    @Override
    public AddImgAdatper2 getAdapter1() {
        if (adatper1 == null) {
            adatper1 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper1;
    }

    private AddImgAdatper2 adatper2;

    @Override
    public AddImgAdatper2 getAdapter2() {
        if (adatper2 == null) {
            adatper2 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper2;
    }

    private AddImgAdatper2 adatper3;

    @Override
    public AddImgAdatper2 getAdapter3() {
        if (adatper3 == null) {
            adatper3 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper3;
    }


    private AddImgAdatper2 adatper4;

    @Override
    public AddImgAdatper2 getAdapter4() {
        if (adatper4 == null) {
            adatper4 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper4;
    }


    private AddImgAdatper2 adatper5;

    @Override
    public AddImgAdatper2 getAdapter5() {
        if (adatper5 == null) {
            adatper5 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper5;
    }

    private AddImgAdatper2 adatper6;

    @Override
    public AddImgAdatper2 getAdapter6() {
        if (adatper6 == null) {
            adatper6 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper6;
    }


    private AddImgAdatper2 adatper7;

    @Override
    public AddImgAdatper2 getAdapter7() {
        if (adatper7 == null) {
            adatper7 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper7;
    }


    /**
     * Checks run in order and stop at the first failure: view info fields, then the over-limit
     * list (only when is_over_limit), then images, then the area opinion. Images 1–4 are always
     * required, 5 and 6 only for a special city, and 7 only when over limit, while adapter 0 is
     * never checked. For example, with special_city false, is_over_limit true, images 1–4 filled
     * and 7 empty, the check fails on the invoice-and-receipt toast. Adapters 1–7 must already
     * exist.
     */
    @Override
    public boolean checkSummitAllowed() {
        boolean result = mView.checkSummitAllowed_infos();
        if (!result) {
            return result;
        }

        if (is_over_limit && !mView.canListViewSummitAllowed()) {
            return false;
        }

        // images 校验
        if (adatper1.isEmpty()) {
            Toast.makeText(mContext, "车辆登记证书 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (adatper2.isEmpty()) {
            Toast.makeText(mContext, "机动车行驶证 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (adatper3.isEmpty()) {
            Toast.makeText(mContext, "租赁车辆交接单 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper4.isEmpty()) {
            Toast.makeText(mContext, "购置税票 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (special_city && adatper5.isEmpty()) {
            Toast.makeText(mContext, "人车合影 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (special_city && adatper6.isEmpty()) {
            Toast.makeText(mContext, "面签照片 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (is_over_limit && adatper7.isEmpty()) {
            Toast.makeText(mContext, "超融项目发票及收据 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        result = mView.checkSummitAllowed_area_opinion();
        if (!result) {
            return result;
        }

        return true;
    }


    @Override
    public void uploadVisaInfo() {

        // The view's form parameters form the base map, and a null result falls back to an empty
        // one. Keys added after this overwrite any view entry with the same name.
        ArrayMap<String, Object> params = mView.getInfosParams();
        if (params == null) {
            params = new ArrayMap<>();
        }

        // Only fields marked @Expose are serialized, both for over-limit items and for image
        // entries.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("status", status);
        params.put("saleid",FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);
        params.put("carid", carid);
        params.put("order_num", ordernum);
        params.put("applyid", applyid);
        params.put("over_limit_items", gson.toJson(mView.getOverLimitItemsParams()));


        // Each adapter's data is sent as a JSON string under pic400–pic407, the same keys
        // updataUIbyData reads back through getPic400–getPic407.
        params.put("pic400", gson.toJson(adatper0.getData()));
        params.put("pic401", gson.toJson(adatper1.getData()));
        params.put("pic402", gson.toJson(adatper2.getData()));
        params.put("pic403", gson.toJson(adatper3.getData()));
        params.put("pic404", gson.toJson(adatper4.getData()));
        params.put("pic405", gson.toJson(adatper5.getData()));
        params.put("pic406", gson.toJson(adatper6.getData()));
        params.put("pic407", gson.toJson(adatper7.getData()));
        params.put("submit_entry", "YXT");
        params.put("dealerid",FinanceUserConfig.getInstance().getDealerId());

        ModelHelper.getInstance().api()
                .net_jr_visainfo4_up(mContext, params, new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(JsonBean<Object> json, String msg) {
                        // Shows the server's message and finishes the screen, which requires
                        // mContext to be an Activity.
                        Toast.makeText(mContext, "操作结果:" + json.getRealMessage(), Toast.LENGTH_SHORT).show();
                        if (mContext != null) {
                            ((Activity) mContext).finish();
                        }
                    }
                });

    }


}
