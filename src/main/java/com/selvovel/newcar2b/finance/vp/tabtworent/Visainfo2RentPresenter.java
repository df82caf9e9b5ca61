/*
 * Drives a rental signing screen that takes order identifiers and flags from the launching Intent,
 * can download existing data into the view, and keeps fifteen image lists whose adapters are made
 * on first request. The lists are keyed pic500 to pic514. On submit it checks the required image
 * lists and then the view's form, merges the form fields, order identifiers and every list as JSON
 * into one request, and closes the Activity once the request succeeds. setEditMode must run before
 * any adapter getter, because each adapter takes the editable flag when it is created. getAdapter1
 * through getAdapter14 must have been called before summit or uploadVisaInfo, because those
 * methods read the adapter fields directly.
 */
package com.selvovel.newcar2b.finance.vp.tabtworent;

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
import com.selvovel.newcar2b.finance.model.bean.Visa2RentBean;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.Pictools;

/**
 * Holds the Intent values, the view and the adapters, so the same presenter instance must serve
 * the download, the image picking and the submit.
 */
public class Visainfo2RentPresenter implements Visainfo2RentContract.Presenter {
    //必须参数：
    private Visainfo2RentContract.View mView;
    /**
     * Used for toasts, requests and adapters, and cast to Activity after a successful upload, so
     * it must be an Activity.
     */
    private Context mContext;
    private String ordernum;
    private int applyid;
    private int carid;
    private int car_source;
    private boolean special_city;//是否属于限制城市
    private boolean is_over_limit;//是否超出限制
    private String operator_advice;//运营意见
    //图片组件：
    private AddImgAdatper2 adapterTemp;
    /**
     * Adapter N holds the images sent and received under key pic500 plus N, so adatper0 maps to
     * pic500 and adatper14 to pic514.
     */
    private AddImgAdatper2 adatper0, adatper1, adatper2, adatper3, adatper4, adatper5;
    private AddImgAdatper2 adatper6, adatper7, adatper8, adatper9, adatper10;
    private AddImgAdatper2 adatper11, adatper12, adatper13, adatper14;
    /**
     * Read only when an adapter is created, so a later change does not reach adapters that already
     * exist.
     */
    private boolean editable=true;
    /**
     * Set from the pull_ExistData extra; when false, firstRefreshData sends no request.
     */
    private boolean downData = false;
    private boolean is_show_reason = false;//是否显示审核原因
    /**
     * Fixed at 2 and sent as process in both the download and the upload.
     */
    private int process_this=2;
    private boolean isNeedCarSource;//是否需要输入车源
    /**
     * Defaults to 1 when the Intent has no status extra.
     */
    private int status;//状态值

    public Visainfo2RentPresenter(Context c,Visainfo2RentContract.View view) {
        mContext=c;
        mView=view;
    }

    @Override
    public boolean getEditMode() {
        return editable;
    }

    @Override
    public void setEditMode(Intent intent) {
        car_source = intent.getIntExtra("car_source", 0);
        // Only a car_source of exactly 1 makes the new car sales contract (adatper4) required; the
        // default of 0 leaves it optional.
        isNeedCarSource = car_source == 1 ? true : false;
        carid = intent.getIntExtra("carid", 0);
        applyid = intent.getIntExtra("applyid", 0);
        ordernum = intent.getStringExtra("ordernum");
        status = intent.getIntExtra("status", 1);
        special_city = intent.getBooleanExtra("special_city",false);
        is_over_limit = intent.getBooleanExtra("is_over_limit",false);
        operator_advice = intent.getStringExtra("operator_advice");
        // Defaults to true, so a caller that sets no flag gets editable adapters.
        editable = intent.getBooleanExtra("editable",true);
        downData = intent.getBooleanExtra("pull_ExistData",false);
        is_show_reason = intent.getBooleanExtra("is_show_reason",false);
        // Pushes the advice and edit state to the view at once, so the view must be ready when
        // this is called.
        mView.showOperatoraAdvice(is_show_reason,operator_advice);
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
    public boolean isNeedCarSource() {
        return isNeedCarSource;
    }


    @Override
    public void firstRefreshData() {
        // Screens opened without pull_ExistData start empty and make no request.
        if(!downData){
            return;
        }
        // Sends the same identifiers as the upload, but without car_source and without any image
        // data.
        ArrayMap<String,Object> map=new ArrayMap<>();
        map.put("city_id", FinanceUserConfig.getInstance().getCityId());
        map.put("status", status);
        map.put("sale_id", FinanceUserConfig.getInstance().getUserId());
        map.put("process",process_this);
        map.put("car_id", carid);
        map.put("order_num", ordernum);
        map.put("apply_id", applyid);
        map.put("submit_entry", "YXT");
        map.put("dealerid",FinanceUserConfig.getInstance().getDealerId());
        // Only the success path is handled here; the response data goes through updataUIbyData,
        // which also handles a null body.
        ModelHelper.getInstance().api().net_jr_visainfo_rent_5_down(mContext, map, new JsonCallback<Visa2RentBean>() {
            @Override
            public void onSuccess(JsonBean<Visa2RentBean> bean, String msg) {
                updataUIbyData(bean.getData());
            }
        });
    }

    @Override
    public void updataUIbyData(Visa2RentBean bean) {
        // A null body shows a toast and leaves both the form and the image lists unchanged.
        if(bean==null) {
            Toast.makeText(mContext,"服务器没有返回数据！",Toast.LENGTH_SHORT).show();
            return;
        }
        Visa2RentBean.InfosBean infos = bean.getInfos();
        // The form fields are optional: when infos is missing, the images are still loaded.
        if(infos!=null){
            mView.updateInfos(infos);
        }
        // The infos have already been applied at this point, so a response without pics fills the
        // form but leaves every image list as it was.
        if(bean.getPics()==null) {
            Toast.makeText(mContext,"服务器没有返回数据:无图片数据！",Toast.LENGTH_SHORT).show();
            return;
        }
        Visa2RentBean.PicsBean pics = bean.getPics();
        // The getters create any adapter the view has not yet asked for, so every list is filled
        // even before its grid is bound.
        getAdapter0().setDataList(pics.getPic500());
        getAdapter1().setDataList(pics.getPic501());
        getAdapter2().setDataList(pics.getPic502());
        getAdapter3().setDataList(pics.getPic503());
        getAdapter4().setDataList(pics.getPic504());
        getAdapter5().setDataList(pics.getPic505());
        getAdapter6().setDataList(pics.getPic506());
        getAdapter7().setDataList(pics.getPic507());
        getAdapter8().setDataList(pics.getPic508());
        getAdapter9().setDataList(pics.getPic509());
        getAdapter10().setDataList(pics.getPic510());
        getAdapter11().setDataList(pics.getPic511());
        getAdapter12().setDataList(pics.getPic512());
        getAdapter13().setDataList(pics.getPic513());
        getAdapter14().setDataList(pics.getPic514());
    }

    @Override
    public void summit() {
        // Nothing is sent when a check fails; the failing check has already shown its own toast.
        if(!checkSummitAllowed())
            return;
        uploadVisaInfo();
    }

    @Override
    public AddImgAdatper2 getAdapter0() {
        if(adatper0==null){
            // Only adatper0 gets a limit of -1; the other adapters keep the default limit of
            // AddImgAdatper2.
            adatper0 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
            adatper0.setLimitLength(-1);
        }
        return adatper0;
    }

    @Override
    public AddImgAdatper2 getAdapter1() {
        if(adatper1==null)
            adatper1  = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper1;
    }

    @Override
    public AddImgAdatper2 getAdapter2() {
        if(adatper2==null)
            adatper2  = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper2;
    }

    @Override
    public AddImgAdatper2 getAdapter3() {
        if(adatper3==null)
            adatper3 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper3;
    }

    @Override
    public AddImgAdatper2 getAdapter4() {
        if(adatper4==null)
            adatper4 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper4;
    }

    @Override
    public AddImgAdatper2 getAdapter5() {
        if(adatper5==null)
            adatper5 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper5;
    }

    @Override
    public AddImgAdatper2 getAdapter6() {
        if(adatper6==null)
            adatper6 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper6;
    }

    @Override
    public AddImgAdatper2 getAdapter7() {
        if(adatper7==null)
            adatper7 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper7;
    }

    @Override
    public AddImgAdatper2 getAdapter8() {
        if(adatper8==null)
            adatper8 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper8;
    }

    @Override
    public AddImgAdatper2 getAdapter9() {
        if(adatper9==null)
            adatper9 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper9;
    }

    @Override
    public AddImgAdatper2 getAdapter10() {
        if(adatper10==null)
            adatper10 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper10;
    }

    @Override
    public AddImgAdatper2 getAdapter11() {
        if(adatper11==null)
            adatper11 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper11;
    }

    @Override
    public AddImgAdatper2 getAdapter12() {
        if(adatper12==null)
            adatper12 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper12;
    }

    @Override
    public AddImgAdatper2 getAdapter13() {
        if(adatper13==null)
            adatper13 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper13;
    }

    @Override
    public AddImgAdatper2 getAdapter14() {
        if(adatper14==null)
            adatper14 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
        return adatper14;
    }

    /**
     * Checks run in a fixed order, and the first empty list shows its toast and returns false.
     * adatper0 is never checked, so pic500 is optional. adatper4 is checked only when car_source
     * is 1.
     */
    @Override
    public boolean checkSummitAllowed() {
        //检查图片：
        if (adatper1.isEmpty()) {
            Toast.makeText(mContext, "融资租赁合同 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper2.isEmpty()) {
            Toast.makeText(mContext, "融资租赁合同交易条件及费用明细表 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper3.isEmpty()) {
            Toast.makeText(mContext, "租金支付表 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // With car_source 0, an empty contract list passes and the check moves on to adatper5.
        if (isNeedCarSource && adatper4.isEmpty()) {
            Toast.makeText(mContext, "新车销售合同 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper5.isEmpty()) {
            Toast.makeText(mContext, "身份证正面 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper6.isEmpty()) {
            Toast.makeText(mContext, "身份证反面 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper7.isEmpty()) {
            Toast.makeText(mContext, "机动车合格证 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper8.isEmpty()) {
            Toast.makeText(mContext, "机动车驾驶证 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper9.isEmpty()) {
            Toast.makeText(mContext, "面签照片 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper10.isEmpty()) {
            Toast.makeText(mContext, "见证照片 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper11.isEmpty()) {
            Toast.makeText(mContext, "高拍仪身份证截屏 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper12.isEmpty()) {
            Toast.makeText(mContext, "首付款刷卡凭条 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper13.isEmpty()) {
            Toast.makeText(mContext, "融资租赁及风险告知书+该文件签署面签照片 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adatper14.isEmpty()) {
            Toast.makeText(mContext, "优估服务协议 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        //检查表单信息：

        boolean checkSummitAllowed_area_opinion = mView.checkSummitAllowed_area_opinion();
        // The view's form check runs only after every required image list is non-empty, so the
        // user fixes missing images first.
        if(!checkSummitAllowed_area_opinion)
            return checkSummitAllowed_area_opinion;
        return true;
    }

    @Override
    public void uploadVisaInfo() {
        // The view's form fields are the base map; a fixed key below overwrites any form field
        // with the same name.
        ArrayMap<String, Object> infosParams = mView.getInfosParams();
        if(infosParams==null)
            infosParams = new ArrayMap<>();
        // Only fields marked with @Expose on the image items are written to the JSON sent for each
        // pic key.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();//write_json:仅仅只对标有@Expose注释的字段起作用
        infosParams.put("city_id",FinanceUserConfig.getInstance().getCityId());
        infosParams.put("status",status);
        infosParams.put("sale_id", FinanceUserConfig.getInstance().getUserId());
        infosParams.put("car_id", carid);
        infosParams.put("order_num", ordernum);
        infosParams.put("process",process_this);
        infosParams.put("car_source",car_source);
        infosParams.put("apply_id", applyid);
        // Each value is the JSON array of one adapter's items; an empty optional list is still
        // sent, as an empty JSON array.
        infosParams.put("pic501", gson.toJson(adatper1.getData()));
        infosParams.put("pic502", gson.toJson(adatper2.getData()));
        infosParams.put("pic503", gson.toJson(adatper3.getData()));
        infosParams.put("pic504", gson.toJson(adatper4.getData()));
        infosParams.put("pic505", gson.toJson(adatper5.getData()));
        infosParams.put("pic506", gson.toJson(adatper6.getData()));
        infosParams.put("pic507", gson.toJson(adatper7.getData()));
        infosParams.put("pic508", gson.toJson(adatper8.getData()));
        infosParams.put("pic509", gson.toJson(adatper9.getData()));
        infosParams.put("pic510", gson.toJson(adatper10.getData()));
        infosParams.put("pic511", gson.toJson(adatper11.getData()));
        infosParams.put("pic512", gson.toJson(adatper12.getData()));
        infosParams.put("pic513", gson.toJson(adatper13.getData()));
        infosParams.put("pic514", gson.toJson(adatper14.getData()));
        // pic500 is added last, but the ArrayMap keys are looked up by name, so the order of the
        // puts does not matter.
        infosParams.put("pic500", gson.toJson(adatper0.getData()));
        infosParams.put("submit_entry", "YXT");//入口平台
        infosParams.put("dealerid",FinanceUserConfig.getInstance().getDealerId());

        // Only success is handled: it shows the server message and closes the screen. Without a
        // success there is no toast here and the screen stays open.
        ModelHelper.getInstance().api().net_jr_visainfo_rent_5_up(mContext,infosParams, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> bean, String msg) {
                Toast.makeText(mContext, "操作结果:" + bean.getRealMessage(), Toast.LENGTH_SHORT).show();
                if (mContext != null)
                    ((Activity) mContext).finish();
            }

        });
    }


    /**
     * 添加图片回调
     */
    private AddImgAdatper2.OnCallback callback = new AddImgAdatper2.OnCallback() {
        @Override
        public void onAddClick(AddImgAdatper2 adatper) {
            // All fifteen adapters share this one callback, so the adapter that was tapped is
            // remembered for addPicCompelete.
            adapterTemp = adatper;
            // The chosen image path comes back later through addPicCompelete, and that is what
            // adds it to the remembered adapter.
            mView.showSelectDialog();
        }
    };
    @Override
    public void addPicCompelete(String path) {
        // An empty path shows a toast and adds no image.
        if (TextUtils.isEmpty(path)) {
            Prompt.showToast("图片路径获取失败，请开启文件访问权限");
            return;
        }
        // Without a prior add tap there is no target adapter, so the path is dropped with a retry
        // prompt.
        if (adapterTemp == null) {
            Prompt.showToast("添加操作超时请重试");
            return;
        }
        // adapterTemp is not cleared afterwards, so a later path with no new tap is added to the
        // same adapter.
        Pictools.getInstance().uploadImage(mContext, path, adapterTemp);
    }
}
