/*
 * Drives a form screen that collects text fields and eighteen photo lists, loads a saved entry
 * from the server when asked, and sends the form back. setEditMode copies the launching Intent
 * into fields that both network requests reuse, and passes the read-only and advice state to the
 * view. Each photo list lives in its own lazily built AddImgAdatper2, and all of them share one
 * add callback. A tap on a list records that adapter in adapterTemp, and the picked image is later
 * uploaded into that same adapter. summit checks the view's fields and the required lists before
 * uploadVisaInfo serializes every list and closes the activity on success.
 */
package com.selvovel.newcar2b.finance.vp.tabtwo;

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
import com.selvovel.newcar2b.finance.model.bean.VisaBean2;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.Pictools;

public class Visainfo2Presenter implements Visainfo2Contract.Presenter {
    private Visainfo2Contract.View mView;
    private Context mContext;
    /**
     * Filled only by setEditMode. Until then the int ids are 0 and ordernum is null, and both
     * requests send these values as they are.
     */
    private int car_source;
    private int carid;
    private int applyid;
    private String ordernum;
    /**
     * Sent unchanged as "status" in both the download and the upload request. It defaults to 1
     * when the Intent lacks the extra.
     */
    private int status;
    private boolean special_city;
    /**
     * Decides whether list 17 is required in checkSummitAllowed.
     */
    private boolean is_over_limit;
    private String operator_advice;
    /**
     * Starts as true, so adapters built before setEditMode runs are editable. Each adapter copies
     * this flag once, when it is created, so a later change does not reach an adapter that already
     * exists.
     */
    private boolean editable = true;
    /**
     * Set from the "pull_ExistData" extra. When it is false, firstRefreshData sends nothing and
     * the lists stay as the user fills them.
     */
    private boolean downData = false;
    private boolean is_show_reason = false;
    /**
     * Sent as the "process" value in both the download and the upload request.
     */
    private int process_this = 2;

    public Visainfo2Presenter(Context context, Visainfo2Contract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public boolean getEditMode() {
        return editable;
    }

    @Override
    public void setEditMode(Intent intent) {
        // Each extra falls back to its default when absent. For example, status becomes 1 and
        // editable becomes true if the caller put neither.
        car_source = intent.getIntExtra("car_source", 0);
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

        // The view gets the advice text together with the flag, so the view decides whether to
        // show it. A missing extra gives null text.
        mView.showOperatoraAdvice(is_show_reason, operator_advice);
        mView.setEditAble(editable);

    }

    @Override
    public int getCar_source() {
        return car_source;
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
        // Without the flag the method returns before any request or view call, so the form stays
        // blank.
        if (!downData) return;
        // Uses the same identifying keys that uploadVisaInfo sends, so both calls address the same
        // record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("cityid", FinanceUserConfig.getInstance().getCityId());
        map.put("status", status);
        map.put("saleid", FinanceUserConfig.getInstance().getUserId());
        map.put("process", process_this);
        map.put("carid", carid);
        map.put("order_num", ordernum);
        map.put("applyid", applyid);
        map.put("submit_entry", "YXT");
        map.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
        ModelHelper.getInstance().api().net_jr_visainfo2_down(mContext, map, new JsonCallback<VisaBean2>() {

            @Override
            public void onSuccess(JsonBean<VisaBean2> data, String rawData) {
                // Runs only on success. The unwrapped body may still be null, and updataUIbyData
                // reports that case with a toast.
                updataUIbyData(data.getData());
            }

        });
    }

    @Override
    public void updataUIbyData(VisaBean2 bean) {
        // A null body stops here, before any view or adapter is touched.
        if (bean == null) {
            Toast.makeText(mContext, "服务器没有返回数据！", Toast.LENGTH_SHORT).show();
            return;
        }


        VisaBean2.InfosBean infos = bean.getInfos();

        // Infos are shown even when the picture block below is missing. A response with text but
        // no pics fills the text fields and then shows the second toast.
        if (infos != null) {
            mView.updateInfos(infos);
        }


        if (bean.getPics() == null) {
            Toast.makeText(mContext, "服务器没有返回数据:无图片数据！", Toast.LENGTH_SHORT).show();
            return;
        }

        VisaBean2.PicsBean pics = bean.getPics();
        // Adapter N carries list pic2NN, e.g. adatper12 holds pic212; no adapter exists for 204. The adapters must already have been created through getAdapterN before this runs.
        adatper0.setDataList(pics.getPic200());
        adatper1.setDataList(pics.getPic201());
        adatper2.setDataList(pics.getPic202());
        adatper3.setDataList(pics.getPic203());

        adatper5.setDataList(pics.getPic205());
        adatper6.setDataList(pics.getPic206());
        adatper7.setDataList(pics.getPic207());
        adatper8.setDataList(pics.getPic208());
        adatper9.setDataList(pics.getPic209());
        adatper10.setDataList(pics.getPic210());
        adatper11.setDataList(pics.getPic211());
        adatper12.setDataList(pics.getPic212());
        adatper13.setDataList(pics.getPic213());
        adatper14.setDataList(pics.getPic214());
        adatper15.setDataList(pics.getPic215());
        adatper16.setDataList(pics.getPic216());
        adatper17.setDataList(pics.getPic217());
        adatper18.setDataList(pics.getPic218());
    }

    @Override
    public void summit() {

        // The upload runs only after every check passes. A failed check has already shown its own
        // message.
        if (!checkSummitAllowed()) return;

        uploadVisaInfo();

    }

    private AddImgAdatper2 adatper0;
    private AddImgAdatper2 adatper1;
    private AddImgAdatper2 adatper2;
    private AddImgAdatper2 adatper3;

    private AddImgAdatper2 adatper5;
    private AddImgAdatper2 adatper6;
    private AddImgAdatper2 adatper7;
    private AddImgAdatper2 adatper8;
    private AddImgAdatper2 adatper9;
    private AddImgAdatper2 adatper10;

    private AddImgAdatper2 adatper11;
    private AddImgAdatper2 adatper12;
    private AddImgAdatper2 adatper13;
    private AddImgAdatper2 adatper14;
    private AddImgAdatper2 adatper15;
    private AddImgAdatper2 adatper16;
    private AddImgAdatper2 adatper17;
    private AddImgAdatper2 adatper18;

    @Override
    public AddImgAdatper2 getAdapter0() {
        if (adatper0 == null) {
            // Lazy creation: the first call fixes the adapter's edit mode from editable and wires
            // the shared callback. Later calls return the same instance, so updataUIbyData and
            // uploadVisaInfo work on the same lists the view displays.
            adatper0 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);

            // Only this list gets a limit length of -1. Every other adapter keeps the limit
            // AddImgAdatper2 sets by default.
            adatper0.setLimitLength(-1);//特殊要求
        }
        return adatper0;
    }

    @Override
    public AddImgAdatper2 getAdapter1() {
        if (adatper1 == null) {
            adatper1 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper1;
    }

    @Override
    public AddImgAdatper2 getAdapter2() {
        if (adatper2 == null) {
            adatper2 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper2;
    }

    @Override
    public AddImgAdatper2 getAdapter3() {
        if (adatper3 == null) {
            adatper3 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper3;
    }

    @Override
    public AddImgAdatper2 getAdapter5() {
        if (adatper5 == null) {
            adatper5 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper5;
    }

    @Override
    public AddImgAdatper2 getAdapter6() {
        if (adatper6 == null) {
            adatper6 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper6;
    }

    @Override
    public AddImgAdatper2 getAdapter7() {
        if (adatper7 == null) {
            adatper7 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper7;
    }

    @Override
    public AddImgAdatper2 getAdapter8() {
        if (adatper8 == null) {
            adatper8 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper8;
    }

    @Override
    public AddImgAdatper2 getAdapter9() {
        if (adatper9 == null) {
            adatper9 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper9;
    }

    @Override
    public AddImgAdatper2 getAdapter10() {
        if (adatper10 == null) {
            adatper10 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper10;
    }

    @Override
    public AddImgAdatper2 getAdapter11() {
        if (adatper11 == null) {
            adatper11 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper11;
    }

    @Override
    public AddImgAdatper2 getAdapter12() {
        if (adatper12 == null) {
            adatper12 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper12;
    }

    @Override
    public AddImgAdatper2 getAdapter13() {
        if (adatper13 == null) {
            adatper13 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper13;
    }

    @Override
    public AddImgAdatper2 getAdapter14() {
        if (adatper14 == null) {
            adatper14 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper14;
    }

    @Override
    public AddImgAdatper2 getAdapter15() {
        if (adatper15 == null) {
            adatper15 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper15;
    }

    @Override
    public AddImgAdatper2 getAdapter16() {
        if (adatper16 == null) {
            adatper16 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper16;
    }

    @Override
    public AddImgAdatper2 getAdapter17() {
        if (adatper17 == null) {
            adatper17 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper17;
    }

    @Override
    public AddImgAdatper2 getAdapter18() {
        if (adatper18 == null) {
            adatper18 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        }
        return adatper18;
    }


    @Override
    public boolean checkSummitAllowed() {
        // The view's own text checks run first. If they fail, none of the photo checks run and no
        // photo toast appears.
        boolean checkSummitAllowed_infos = mView.checkSummitAllowed_infos();

        if (!checkSummitAllowed_infos) return checkSummitAllowed_infos;

        // Checks stop at the first empty list, so only one toast shows at a time. With lists 3 and
        // 7 both empty, the user sees the message for list 3, fills it, and sees the message for
        // list 7 on the next try. Lists 0 and 15 are never checked and may be sent empty.
        if (adatper1.isEmpty()) {
            Toast.makeText(mContext, "融资租赁回租套系合同 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper2.isEmpty()) {
            Toast.makeText(mContext, "融资租赁回租合同交易条件及费用明细表 不能为空！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper3.isEmpty()) {
            Toast.makeText(mContext, "租金支付表 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (adatper5.isEmpty()) {
            Toast.makeText(mContext, "车辆抵押合同 不能为空！", Toast.LENGTH_SHORT).show();
            return false;

        }
        if (adatper6.isEmpty()) {
            Toast.makeText(mContext, "新车销售合同 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper7.isEmpty()) {
            Toast.makeText(mContext, "身份证正面 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper8.isEmpty()) {
            Toast.makeText(mContext, "身份证反面 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (adatper9.isEmpty()) {
            Toast.makeText(mContext, "机动车合格证 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (adatper10.isEmpty()) {
            Toast.makeText(mContext, "机动车驾驶证 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (adatper11.isEmpty()) {
            Toast.makeText(mContext, "面签照片 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (adatper12.isEmpty()) {
            Toast.makeText(mContext, "见证照片 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (adatper13.isEmpty()) {
            Toast.makeText(mContext, "高拍仪身份证截屏 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (adatper14.isEmpty()) {
            Toast.makeText(mContext, "首付款刷卡凭条 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper16.isEmpty()) {
            Toast.makeText(mContext, "融资租赁及风险告知书 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // List 17 is required only when the is_over_limit extra was true. Otherwise it may be left
        // empty.
        if (is_over_limit && adatper17.isEmpty()) {
            Toast.makeText(mContext, "超融项目费用明细表 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (adatper18.isEmpty()) {
            Toast.makeText(mContext, "优信拍服务协议 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The area opinion check runs last, only after every required photo list has passed.
        boolean checkSummitAllowed_area_opinion = mView.checkSummitAllowed_area_opinion();
        if (!checkSummitAllowed_area_opinion) return checkSummitAllowed_area_opinion;

        return true;

    }
    /**
     * 模板回调
     */
    private AddImgAdatper2.OnCallback callback = new AddImgAdatper2.OnCallback() {
        @Override
        public void onAddClick(AddImgAdatper2 adatper) {
            // All adapters share this one callback, so the adapter passed in is the only record of
            // which list was tapped. It stays stored after an upload and is replaced by the next
            // tap.
            adapterTemp = adatper;
            mView.showSelectDialog();
        }
    };
    /**
     * 临时储存模板
     */
    private AddImgAdatper2 adapterTemp;

    @Override
    public void uploadVisaInfo() {
        // The view's map is written into directly. The puts below overwrite any key the view
        // already set under the same name.
        ArrayMap<String, Object> infosParams = mView.getInfosParams();

        if (infosParams == null) {
            infosParams = new ArrayMap<>();

        }

        // Only fields marked with Gson's @Expose annotation are written, so each image item sends
        // just its annotated fields.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create();


        // These keys match the download request in firstRefreshData, so the upload targets the
        // record that was loaded.
        infosParams.put("cityid", FinanceUserConfig.getInstance().getCityId());
        infosParams.put("status", status);
        infosParams.put("saleid", FinanceUserConfig.getInstance().getUserId());
        infosParams.put("process", process_this);
        infosParams.put("carid", carid);
        infosParams.put("order_num", ordernum);
        infosParams.put("applyid", applyid);

        // Each list goes as its own JSON string under a key built from its number, e.g. adatper12
        // goes under "pic212".
        infosParams.put("pic200", gson.toJson(adatper0.getData()));
        infosParams.put("pic201", gson.toJson(adatper1.getData()));
        infosParams.put("pic202", gson.toJson(adatper2.getData()));
        infosParams.put("pic203", gson.toJson(adatper3.getData()));

        infosParams.put("pic205", gson.toJson(adatper5.getData()));
        infosParams.put("pic206", gson.toJson(adatper6.getData()));
        infosParams.put("pic207", gson.toJson(adatper7.getData()));
        infosParams.put("pic208", gson.toJson(adatper8.getData()));
        infosParams.put("pic209", gson.toJson(adatper9.getData()));
        infosParams.put("pic210", gson.toJson(adatper10.getData()));
        infosParams.put("pic211", gson.toJson(adatper11.getData()));
        infosParams.put("pic212", gson.toJson(adatper12.getData()));
        infosParams.put("pic213", gson.toJson(adatper13.getData()));
        infosParams.put("pic214", gson.toJson(adatper14.getData()));
        infosParams.put("pic215", gson.toJson(adatper15.getData()));
        infosParams.put("pic216", gson.toJson(adatper16.getData()));
        infosParams.put("pic217", gson.toJson(adatper17.getData()));
        infosParams.put("pic218", gson.toJson(adatper18.getData()));

        infosParams.put("submit_entry", "YXT");
        infosParams.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
        ModelHelper.getInstance().api().net_jr_visainfo2_up(mContext, infosParams, new JsonCallback<Object>() {

            @Override
            public void onSuccess(JsonBean<Object> data, String rawData) {

                // The server's message is shown whatever it says, and then the screen closes.
                // mContext is cast to Activity here, so this presenter expects an Activity as its
                // context.
                Toast.makeText(mContext, "操作结果:" + data.getRealMessage(), Toast.LENGTH_SHORT).show();
                if (mContext != null)
                    ((Activity) mContext).finish();
            }
        });
    }

    /**
     * 从相机/相册 相片添加完成
     */
    @Override
    public void addPicCompelete(String imagePath) {
        // An empty path is treated as a failed file read, and the toast asks the user to allow
        // file access.
        if (TextUtils.isEmpty(imagePath)) {
            Prompt.showToast("图片路径获取失败，请开启文件访问权限");
            return;
        }
        // Without a recorded tap there is no list to add the image to, so the image is dropped
        // with a prompt.
        if(adapterTemp==null) {
            Prompt.showToast("添加操作超时请重试");
            return;
        }
        // Pictools receives the file together with the adapter from the last add tap, so the image
        // lands in that list.
        Pictools.getInstance().uploadImage(mContext, imagePath, adapterTemp);

    }


}
