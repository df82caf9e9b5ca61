/*
 * Builds and drives a form for finance-lease signing documents, with one image-picker row per
 * required document and a submit section at the end. Intent extras are read by setEditMode and
 * must be read before the first getContentAdapter call, because the adapter is built once from
 * editable, is_show_reason and operator_advice. firstRefreshData can fill the rows from the
 * server, and summit checks every required row before uploadVisaInfo sends the picture lists and
 * submit-section fields. Picking images runs from a row's add click to the view's dialog and back
 * into addPicCompelete, linked through adapterTemp.
 */
package com.selvovel.newcar2b.finance.vp.tabtworentfix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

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

import java.util.List;

/**
 * Presenter for the view contract; it owns the adapter and the request parameters taken from the
 * Intent.
 */
class Visainfo2RentFixPresenter implements Visainfo2RentFixContract.Presenter {

    private Context mContext;
    private Visainfo2RentFixContract.View mView;

    /**
     * Created lazily by getContentAdapter and reused after that, so every method here works on the
     * same row list.
     */
    private Visainfo2RentFixAdapter mContentAdapter;
    private int car_source;
    /**
     * True when car_source is 2 or 3; in that case the row at position 4 may be left empty.
     */
    private boolean isNot4s;
    private int carid;
    private int applyid;
    private String ordernum;
    private int status;
    private String operator_advice;

    private boolean editable=true;
    /**
     * Taken from the "pull_ExistData" extra; when false, firstRefreshData sends no request.
     */
    private boolean downData=false;
    private boolean is_show_reason=false;
    /**
     * Sent as the "process" value in both the download and the upload requests.
     */
    private int process_this=2;
    Visainfo2RentFixPresenter(Context mContext, Visainfo2RentFixContract.View mView){
        this.mContext=mContext;
        this.mView=mView;
    }
    /**
     * Builds the adapter on the first call only, so flags changed by a later setEditMode do not
     * reach an adapter that already exists.
     */
    @Override
    public Visainfo2RentFixAdapter getContentAdapter() {
        if(mContentAdapter==null){
            mContentAdapter = new Visainfo2RentFixAdapter(mContext,is_show_reason,operator_advice,editable);
            initUIData(mContentAdapter);
        }

        return mContentAdapter;
    }

    /**
     * Shared by every picture row; it remembers which row's image adapter asked to add a picture
     * before the view opens its select dialog.
     */
    private AddImgAdatper2.OnCallback callback= new AddImgAdatper2.OnCallback() {
        @Override
        public void onAddClick(AddImgAdatper2 adatper) {
            adapterTemp=adatper;
            mView.showSelectDialog();
        }
    };

    /**
     * Fills the rows in a fixed order, and the other methods read rows by these positions:
     * position 0 is ItemBean(0), positions 1 to 15 are picture rows and position 16 is the submit
     * row. Each picture row carries the request key ("pic501" to "pic514", then "pic500") that
     * putPicParams uses. Reordering or inserting a row would shift the indexes that
     * checkSummitAllowed, putPicParams and putParams_submit rely on.
     */
    private void initUIData(Visainfo2RentFixAdapter adapter) {
        List<Visainfo2FixBean.ItemBean> data = adapter.getData();
        data.add(new Visainfo2FixBean.ItemBean(0));
        data.add(new Visainfo2FixBean.ItemBean(1,"pic501","1.融资租赁合同",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(2,"pic502","2.融资租赁合同交易条件及费用明细表",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(3,"pic503","3.租金支付表",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(4,"pic504","4.新车销售合同","(新车协议)",false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(5,"pic505","5.身份证正面",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(6,"pic506","6.身份证反面",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(7,"pic507","7.机动车合格证","(关单/商检单)",false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(8,"pic508","8.机动车驾驶证","(正、副本同页)",false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(9,"pic509","9.面签照片",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(10,"pic510","10.见证照片",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(11,"pic511","11.高拍仪身份证截屏",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(12,"pic512","12.首付款刷卡凭条","(客户联)",false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(13,"pic513","13.融资租赁及风险告知书+该文件签署面签照片",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(14,"pic514","14.优估服务协议",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(15,"pic500","其它附件",null,false,-1,callback));
        data.add(new Visainfo2FixBean.ItemBean(16));
    }

    @Override
    public boolean getEditMode() {
        return editable;
    }
    /**
     * Reads all extras with defaults: missing ints become 0 (status becomes 1), editable defaults
     * to true and the two other flags default to false. Call it before getContentAdapter, or the
     * adapter is built with the field defaults.
     */
    @Override
    public void setEditMode(Intent intent) {
       car_source = intent.getIntExtra("car_source", 0);
       isNot4s=car_source==2||car_source==3;
       carid = intent.getIntExtra("carid", 0);
       applyid = intent.getIntExtra("applyid", 0);
       ordernum = intent.getStringExtra("ordernum");
       status=intent.getIntExtra("status", 1);
       operator_advice=intent.getStringExtra("operator_advice");
       editable = intent.getBooleanExtra("editable", true);
       downData = intent.getBooleanExtra("pull_ExistData", false);
       is_show_reason = intent.getBooleanExtra("is_show_reason", false);
    }
    /**
     * Only runs when pull_ExistData was true. It sends the same identity fields as the upload, but
     * without car_source, and passes the returned data to the adapter's updateUIByDate.
     */
    @Override
    public void firstRefreshData() {
        if(!downData){
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("city_id", FinanceUserConfig.getInstance().getCityId());
        map.put("status",status);
        map.put("sale_id", FinanceUserConfig.getInstance().getUserId());
        map.put("process",process_this);
        map.put("car_id",carid);
        map.put("order_num",ordernum);
        map.put("apply_id", applyid );
        map.put("submit_entry","YXT");
        map.put("dealerid",FinanceUserConfig.getInstance().getDealerId());


        ModelHelper.getInstance().api().net_jr_visainfo_rent_5_down(mContext, map, new JsonCallback<Visa2RentBean>() {
            @Override
            public void onSuccess(JsonBean<Visa2RentBean> bean, String checktoken) {
                // getContentAdapter creates and fills the rows here if no adapter exists yet, so
                // the update always has the fixed row list to work on.
                getContentAdapter().updateUIByDate(bean.getData());
            }
        });
    }
    @Override
    public void summit() {
        if(!checkSummitAllowed()){
            return;
        }
        uploadVisaInfo();
    }

    @Override
    public boolean checkSummitAllowed() {

        List<Visainfo2FixBean.ItemBean> data = getContentAdapter().getData();
        if(data==null){
            return false;
        }

        //判断有效输入，不合法弹出tost
        AddImgAdatper2 adatper1 = data.get(1).getAdatper();
        // A row whose image adapter has not been created yet counts as empty, the same as an
        // adapter with no images.
        if(adatper1==null||adatper1.isEmpty()){
            Prompt.showToast("1.融资租赁合同 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper2 = data.get(2).getAdatper();
        if(adatper2==null||adatper2.isEmpty()){
            Prompt.showToast("2.融资租赁合同交易条件及费用明细表 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper3 = data.get(3).getAdatper();
        if(adatper3==null||adatper3.isEmpty()){
            Prompt.showToast("3.租金支付表 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper4 = data.get(4).getAdatper();
        // The check is skipped only when isNot4s is set; for example, with car_source 3 an empty
        // position 4 passes, while with car_source 1 it shows the toast.
        if(!isNot4s&&(adatper4==null||adatper4.isEmpty())){
            Prompt.showToast("4.新车销售合同 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper5 = data.get(5).getAdatper();
        if(adatper5==null||adatper5.isEmpty()){
            Prompt.showToast("5.身份证正面 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper6 = data.get(6).getAdatper();
        if(adatper6==null||adatper6.isEmpty()){
            Prompt.showToast("6.身份证反面 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper7 = data.get(7).getAdatper();
        if(adatper7==null||adatper7.isEmpty()){
            Prompt.showToast("7.机动车合格证 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper8 = data.get(8).getAdatper();
        if(adatper8==null||adatper8.isEmpty()){
            Prompt.showToast("8.机动车驾驶证 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper9 = data.get(9).getAdatper();
        if(adatper9==null||adatper9.isEmpty()){
            Prompt.showToast("9.面签照片 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper10 = data.get(10).getAdatper();
        if(adatper10==null||adatper10.isEmpty()){
            Prompt.showToast("10.见证照片 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper11 = data.get(11).getAdatper();
        if(adatper11==null||adatper11.isEmpty()){
            Prompt.showToast("11.高拍仪身份证截屏 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper12 = data.get(12).getAdatper();
        if(adatper12==null||adatper12.isEmpty()){
            Prompt.showToast("12.首付款刷卡凭条 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper13 = data.get(13).getAdatper();
        if(adatper13==null||adatper13.isEmpty()){
            Prompt.showToast("13.融资租赁及风险告知书+该文件签署面签照片 不能为空！");
            return false;
        }
        AddImgAdatper2 adatper14 = data.get(14).getAdatper();
        if(adatper14==null||adatper14.isEmpty()){
            Prompt.showToast("14.优估服务协议 不能为空！");
            return false;
        }

        if(!checkSummitAllowed_submit()){
            return false;
        }
        return true;
    }

    /**
     * Asks the view holder at position 16 to check its own input. If that row has not been bound
     * yet (null holder) or holds another holder type, the result is false, which blocks submit
     * without any toast from this method.
     */
    private boolean checkSummitAllowed_submit(){
        List<Visainfo2FixBean.ItemBean> data = getContentAdapter().getData();
        if(data==null){
            return false;
        }
        RecyclerView.ViewHolder holder =  data.get(16).getViewHolder();
        Holder2Submit holder2Submit;
        if(holder!=null&&holder instanceof Holder2Submit){
            holder2Submit= (Holder2Submit) holder;
            return holder2Submit.checkSummitAllowed_submit();
        }
        return false;
    }

    /**
     * Builds the request in three steps: fixed identity fields, then one JSON value per picture
     * row, then the fields supplied by the submit row. The request is sent whether or not
     * checkSummitAllowed was called first.
     */
    @Override
    public void uploadVisaInfo() {

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("city_id", FinanceUserConfig.getInstance().getCityId());
        map.put("status",status);
        map.put("sale_id", FinanceUserConfig.getInstance().getUserId());
        map.put("process",process_this);
        map.put("car_id",carid);
        map.put("order_num",ordernum);
        map.put("car_source",car_source);
        map.put("apply_id", applyid );//申请表单ID
        map.put("submit_entry","YXT");
        map.put("dealerid",FinanceUserConfig.getInstance().getDealerId());

        putPicParams(map);
        putParams_submit(map);

        ModelHelper.getInstance().api().net_jr_visainfo_rent_5_up(mContext, map, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> bean, String checktoken) {
                Prompt.showToast("操作结果:"+bean.getRealMessage());
                if(mContext!=null){
                    ((Activity)(mContext)).finish();
                }
            }
        });
    }

    private void putPicParams(ArrayMap<String, Object> map) {
        List<Visainfo2FixBean.ItemBean> data = getContentAdapter().getData();
        Gson gson2 = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        AddImgAdatper2 adatper1 = data.get(1).getAdatper();
        if(adatper1!=null){
            map.put("pic501", gson2.toJson(adatper1.getData()));
        }
        AddImgAdatper2 adatper2 = data.get(2).getAdatper();
        if(adatper2!=null){
            map.put("pic502", gson2.toJson(adatper2.getData()));
        }
        AddImgAdatper2 adatper3 = data.get(3).getAdatper();
        if(adatper3!=null){
            map.put("pic503", gson2.toJson(adatper3.getData()));
        }
        AddImgAdatper2 adatper4 = data.get(4).getAdatper();
        if(adatper4!=null){
            map.put("pic504", gson2.toJson(adatper4.getData()));
        }
        AddImgAdatper2 adatper5 = data.get(5).getAdatper();
        if(adatper5!=null){
            map.put("pic505", gson2.toJson(adatper5.getData()));
        }
        AddImgAdatper2 adatper6 = data.get(6).getAdatper();
        if(adatper6!=null){
            map.put("pic506", gson2.toJson(adatper6.getData()));
        }
        AddImgAdatper2 adatper7 = data.get(7).getAdatper();
        if(adatper7!=null){
            map.put("pic507", gson2.toJson(adatper7.getData()));
        }
        AddImgAdatper2 adatper8 = data.get(8).getAdatper();
        if(adatper8!=null){
            map.put("pic508", gson2.toJson(adatper8.getData()));
        }
        AddImgAdatper2 adatper9 = data.get(9).getAdatper();
        if(adatper9!=null){
            map.put("pic509", gson2.toJson(adatper9.getData()));
        }
        AddImgAdatper2 adatper10 = data.get(10).getAdatper();
        if(adatper10!=null){
            map.put("pic510", gson2.toJson(adatper10.getData()));
        }
        AddImgAdatper2 adatper11 = data.get(11).getAdatper();
        if(adatper11!=null){
            map.put("pic511", gson2.toJson(adatper11.getData()));
        }
        AddImgAdatper2 adatper12 = data.get(12).getAdatper();
        if(adatper12!=null){
            map.put("pic512", gson2.toJson(adatper12.getData()));
        }
        AddImgAdatper2 adatper13 = data.get(13).getAdatper();
        if(adatper13!=null){
            map.put("pic513", gson2.toJson(adatper13.getData()));
        }
        AddImgAdatper2 adatper14 = data.get(14).getAdatper();
        if(adatper14!=null){
            map.put("pic514", gson2.toJson(adatper14.getData()));
        }
        // Position 15 is sent under "pic500", out of step with the key numbers of positions 1 to
        // 14.
        AddImgAdatper2 adatper = data.get(15).getAdatper();
        if(adatper!=null){
            map.put("pic500", gson2.toJson(adatper.getData()));
        }
    }

    /**
     * Lets the submit holder at position 16 add its own fields to the map. If that holder is
     * missing, nothing is added and the upload still goes ahead without those fields.
     */
    private void putParams_submit(ArrayMap<String, Object> map) {
        List<Visainfo2FixBean.ItemBean> data = getContentAdapter().getData();
        if(data==null){
            return ;
        }
        RecyclerView.ViewHolder holder =  data.get(16).getViewHolder();
        Holder2Submit holder2Submit;
        if(holder!=null&&holder instanceof  Holder2Submit){
            holder2Submit= (Holder2Submit) holder;
            holder2Submit.getInfosParams(map);
        }
    }

    /**
     * Set by callback.onAddClick and never cleared, so a later addPicCompelete uploads into the
     * row that was clicked most recently.
     */
    private AddImgAdatper2 adapterTemp;
    @Override
    public void addPicCompelete(String path) {
        if(TextUtils.isEmpty(path)){
            Prompt.showToast("图片路径获取失败，请开启文件访问权限");
            return ;
        }
        if(adapterTemp==null){
            Prompt.showToast("添加操作超时请重试");
            return;
        }
        Pictools.getInstance().uploadImage(mContext,path, adapterTemp);
    }
}
