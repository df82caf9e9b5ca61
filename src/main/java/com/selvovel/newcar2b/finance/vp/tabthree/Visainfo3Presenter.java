/*
 * Drives the third step of the visa form. setEditMode reads the launch extras into fields, shows
 * the rejection advice and edit state on the view and, when asked, downloads earlier data: its
 * infos go to the view and its five picture lists go to the grid adapters. The getAdapter methods
 * create the adapters lazily and give them one shared callback that remembers which grid asked for
 * a photo, so addPicCompelete can upload the chosen file into that grid. summit runs the view's
 * text checks and then the picture checks. It then posts the view's fields, the launch ids and
 * each grid's data as JSON, and closes the activity on success.
 */
package com.selvovel.newcar2b.finance.vp.tabthree;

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
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.Pictools;

public class Visainfo3Presenter implements Visainfo3Contract.Presenter {

    private Context mContext;
    private Visainfo3Contract.View mView;

    /**
     * Launch values copied from the start intent in setEditMode and sent back unchanged in both
     * the download and the upload request, so setEditMode must run before either request.
     */
    private int status, carid, applyid;
    private String ordernum;
    private boolean special_city;
    private boolean is_over_limit;
    private String operator_advice;
    /**
     * Defaults to editable and is overwritten by setEditMode; each adapter reads it only once,
     * when first created, so a change after a getAdapter call does not reach that grid.
     */
    private boolean editable = true;
    private boolean downData = false;
    private boolean is_show_reason = false;

    /**
     * Step number sent under the "process" key in both requests; it stays 3 for this screen.
     */
    private int process_this = 3;



    public Visainfo3Presenter(Context mContext, Visainfo3Contract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public boolean getEditMode() {
        return editable;
    }

    /**
     *
     * @param startIntent 启动页面时传递的参数
     */
    @Override
    public void setEditMode(Intent startIntent) {

        // Missing extras fall back to defaults: ids 0, status 1, every flag false except editable,
        // which stays true, and null for the order number and advice.
        carid = startIntent.getIntExtra("carid", 0);
        applyid = startIntent.getIntExtra("applyid", 0);
        ordernum = startIntent.getStringExtra("ordernum");
        status = startIntent.getIntExtra("status", 1);
        special_city = startIntent.getBooleanExtra("special_city", false);
        is_over_limit = startIntent.getBooleanExtra("is_over_limit", false);
        operator_advice = startIntent.getStringExtra("operator_advice");
        editable = startIntent.getBooleanExtra("editable", true);
        downData = startIntent.getBooleanExtra("pull_ExistData", false);
        is_show_reason = startIntent.getBooleanExtra("is_show_reason", false);

        // The view is updated before any download starts, so the advice box and enabled state show
        // even when no earlier data is fetched.
        mView.showOperatoraAdvice(is_show_reason,operator_advice);
        mView.setEditAble(editable);

        //下载已有数据
        downLoadData(downData);
    }

    /**
     * 下载数据
     */
    @Override
    public void downLoadData(boolean isDownload) {
        // Only screens opened with pull_ExistData set to true fetch saved data; otherwise the form
        // starts blank.
        if (!isDownload) {
            return;
        }


        ArrayMap<String, Object> mapForCar = new ArrayMap<>();
        mapForCar.put("cityid",FinanceUserConfig.getInstance().getCityId());
        mapForCar.put("status", status);
        mapForCar.put("saleid",FinanceUserConfig.getInstance().getUserId());
        mapForCar.put("process", process_this);
        mapForCar.put("carid", carid);
        mapForCar.put("order_num", ordernum);
        mapForCar.put("applyid", applyid);
        mapForCar.put("submit_entry", "YXT");
        mapForCar.put("dealerid", FinanceUserConfig.getInstance().getDealerId());


        // The result arrives later through the callback and only the success path is handled, so
        // the form stays unchanged when the request does not succeed.
        ModelHelper.getInstance().api().net_jr_visainfo3_down(mContext,mapForCar,new JsonCallback<VisaBean3>(){
            @Override
            public void onSuccess(JsonBean<VisaBean3> jsonBean, String response) {
                updataUIbyData(jsonBean.getData());
            }
        });

    }


    /**
     * 下载的数据填写到UI当中
     *
     * @param dataBean
     */
    @Override
    public void updataUIbyData(VisaBean3 dataBean) {
        // A null payload shows a toast and leaves both the texts and the pictures untouched.
        if (dataBean==null){
            Toast.makeText(mContext, "服务器没有返回数据！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Texts are applied before the picture check, so a reply with infos but no pics still
        // fills the text fields before the no-picture toast.
        if (dataBean.getInfos()!=null){
            mView.updateInfos(dataBean.getInfos());
        }

        if (dataBean.getPics()==null){
            Toast.makeText(mContext, "服务器没有返回数据:无图片数据！", Toast.LENGTH_SHORT).show();
            return;
        }
        VisaBean3.PicsBean picsBean = dataBean.getPics();
        // Each grid is filled from its matching server list: adatper0 takes pic300, adatper1 takes
        // pic301, and so on up to adatper4 with pic304.
        adatper0.setDataList(picsBean.getPic300());
        adatper1.setDataList(picsBean.getPic301());
        adatper2.setDataList(picsBean.getPic302());
        adatper3.setDataList(picsBean.getPic303());
        adatper4.setDataList(picsBean.getPic304());


    }


    /**
     * 点击提交按钮
     */
    @Override
    public void summit() {

        // Submission stops at the first failed check; the check method shows its own toast.
        if (!checkSummitAllowed()) return;

        uploadVisaInfo();
    }

    /**
     * 视图
     */
    //图片九宫格adapter
    private AddImgAdatper2 adapterTemp;//添加照片时，记录相应的adapter
    private AddImgAdatper2 adatper0;
    private AddImgAdatper2 adatper1;//机动车车销统一发票
    private AddImgAdatper2 adatper2;//商业险保单(有效)
    private AddImgAdatper2 adatper3;//GPS安装界面截屏
    private AddImgAdatper2 adatper4;//GPS安装位置
    //图片九宫格回调
    private AddImgAdatper2.OnCallback callback = new AddImgAdatper2.OnCallback() {
        @Override
        public void onAddClick(AddImgAdatper2 adatper) {
            adapterTemp = adatper;
            //打开照片选择器
            mView.showSelectDialog();
        }
    };

    @Override
    public AddImgAdatper2 getAdapter0() {
        if (adatper0 == null) {
            adatper0 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
            // Only the first grid gets this limit; the other four keep the adapter's own default.
            adatper0.setLimitLength(-1);
        }
        return adatper0;
    }

    @Override
    public AddImgAdatper2 getAdapter1() {
        if (adatper1 == null) {
            adatper1 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper1;
    }

    @Override
    public AddImgAdatper2 getAdapter2() {
        if (adatper2 == null) {
            adatper2 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper2;
    }

    @Override
    public AddImgAdatper2 getAdapter3() {
        if (adatper3 == null) {
            adatper3 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper3;
    }

    @Override
    public AddImgAdatper2 getAdapter4() {
        if (adatper4 == null) {
            adatper4 = new AddImgAdatper2(mContext)
                    .initEditMode(editable)
                    .setCallBack(callback);
        }
        return adatper4;
    }

    /**
     * 检查输入信息
     * @return
     */
    @Override
    public boolean checkSummitAllowed() {
        // The view checks the text fields first, and pictures are checked only when those pass.
        // The first grid (pic300) has no check and may be empty.
        boolean isAllow = true;
        isAllow = mView.checkSummitAllowed_infos();
        if (!isAllow)return isAllow;

        //检验图片

        if (adatper1.isEmpty()) {
            Toast.makeText(mContext, "机动车销售统一发票 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper2.isEmpty()) {
            Toast.makeText(mContext, "商业险保单 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper3.isEmpty()) {
            Toast.makeText(mContext, "GPS截屏 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper4.isEmpty()) {
            Toast.makeText(mContext, "GPS安装位置 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }


        return isAllow;
    }


    /**
     * 上传填写的信息和图片
     */
    @Override
    public void uploadVisaInfo() {
        // Starts from the view's text parameters so the fixed keys below go into the same map; a
        // null map from the view is replaced by an empty one.
        ArrayMap<String, Object> mapForCar = null;
        mapForCar = mView.getInfosParams();
        if (mapForCar == null) {
            mapForCar = new ArrayMap<>();
        }
        // This Gson writes only fields annotated with @Expose, so each picture list is sent as a
        // JSON array holding just those fields of each picture.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        mapForCar.put("cityid", FinanceUserConfig.getInstance().getCityId());
        mapForCar.put("status", status);
        mapForCar.put("saleid", FinanceUserConfig.getInstance().getUserId());
        mapForCar.put("process", process_this);
        mapForCar.put("carid", carid);
        mapForCar.put("order_num", ordernum);

        // Keys pic300 to pic304 match the lists read in updataUIbyData, so data downloaded into a
        // grid goes back under the same key.
        mapForCar.put("pic300", gson.toJson(adatper0.getData() ));
        mapForCar.put("pic301", gson.toJson(adatper1.getData() ));
        mapForCar.put("pic302", gson.toJson(adatper2.getData() ));
        mapForCar.put("pic303", gson.toJson(adatper3.getData() ));
        mapForCar.put("pic304", gson.toJson(adatper4.getData() ));
        mapForCar.put("submit_entry", "YXT");
        mapForCar.put("dealerid", FinanceUserConfig.getInstance().getDealerId());


        ModelHelper.getInstance().api().net_jr_visainfo3_up(mContext,mapForCar,new JsonCallback<Object>(){
            @Override
            public void onSuccess(JsonBean<Object> jsonBean, String response) {
                // On success the server message is shown and the screen is closed; the cast
                // requires mContext to be an Activity.
                Toast.makeText(mContext, "操作结果:" + jsonBean.getRealMessage(), Toast.LENGTH_SHORT).show();
                if (mContext!=null){
                    ((Activity)mContext).finish();
                }
            }
        });

    }


    /**
     * 图片选择和上传
     */
    @Override
    public void addPicCompelete(String file) {

        // An empty path means no file came back from the picker, so nothing is uploaded.
        if ( TextUtils.isEmpty(file) ){
            Prompt.showToast("图片路径获取失败，请开启文件访问权限" );
            return;
        }

        // Without a remembered grid there is no target for the image, so the user is asked to try
        // again.
        if (adapterTemp == null){
            Prompt.showToast("添加操作超时请重试" );
            return;
        }

        Pictools.getInstance().uploadImage(mContext,file, adapterTemp);

    }


}
