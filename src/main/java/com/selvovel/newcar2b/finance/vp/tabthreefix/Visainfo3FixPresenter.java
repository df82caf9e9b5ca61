/*
 * Drives a seven-row form screen that collects a vehicle invoice, an insurance policy, two GPS
 * photo groups, optional attachments, plus info and submit fields, then uploads them. setEditMode
 * reads the launch Intent into fields, and getContentAdapter builds the list from those fields, so
 * it must run first. Validation and upload reach into the bound view holders of rows 0 and 6 and
 * the image adapters of rows 1 to 5 by fixed list position. Image picking is a round trip: a row's
 * add click stores its adapter in adapterTemp, the view shows a picker, and addPicCompelete
 * uploads into that stored adapter.
 */
package com.selvovel.newcar2b.finance.vp.tabthreefix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.Pictools;

import java.util.List;

public class Visainfo3FixPresenter implements Visainfo3FixContract.Presenter {

    private Context mContext;
    private Visainfo3FixContract.View mView;
    private Visainfo3FixAdapter mContentAdapter;


    /**
     * mContext is cast to Activity and finished after a successful upload, so an Activity context
     * is expected here.
     */
    public Visainfo3FixPresenter(Context mContext, Visainfo3FixContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;

    }


    /**
     * Created lazily on first call. is_show_reason, operator_advice and editable are passed in
     * only at that moment, so a later setEditMode does not reach an adapter that already exists.
     */
    @Override
    public Visainfo3FixAdapter getContentAdapter() {
        if (mContentAdapter == null) {
            mContentAdapter = new Visainfo3FixAdapter(mContext,is_show_reason,operator_advice,editable);
            initUIData(mContentAdapter);
        }
        return mContentAdapter;
    }

    /**
     * Positions are fixed and relied on everywhere else: 0 is the info row, 1 to 4 are the
     * required photo groups, 5 is the optional attachments group and 6 is the submit row.
     */
    private void initUIData(Visainfo3FixAdapter adapter) {
        List<Visainfo3FixBean.ItemBean> data = adapter.getData();

        // Rows 0 and 6 carry only an index and no image callback; their view holders supply form
        // fields instead.
        data.add(new Visainfo3FixBean.ItemBean(0));

        data.add(new Visainfo3FixBean.ItemBean(1, "pic601", "机动车统一销售发票", null, false, -1, callback));
        data.add(new Visainfo3FixBean.ItemBean(2, "pic602", "商业险保单", null, false, -1, callback));
        data.add(new Visainfo3FixBean.ItemBean(3, "pic603", "GPS系统截屏", null, false, -1, callback));
        data.add(new Visainfo3FixBean.ItemBean(4, "pic604", "GPS安装位置照片", null, false, -1, callback));
        // Only this row differs in its last numeric argument and carries a subtitle marking it
        // optional. The submit check never looks at it.
        data.add(new Visainfo3FixBean.ItemBean(5, "pic600", "其它附件", "(非必填项目)", false, 4, callback));
        data.add(new Visainfo3FixBean.ItemBean(6));

    }


    @Override
    public boolean getEditMode() {
        return editable;
    }

    /**
     * Missing extras fall back to defaults: status 1, editable true, and no download of existing
     * data.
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

        editable = intent.getBooleanExtra("editable",true);
        downData = intent.getBooleanExtra("pull_ExistData",false);
        is_show_reason = intent.getBooleanExtra("is_show_reason",false);
    }

    /**
     * Does nothing unless the Intent asked to pull existing data. Unlike the upload, this request
     * also sends applyid.
     */
    @Override
    public void firstRefreshData() {
        if(!downData)
            return;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("status", status);
        params.put("saleid", FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);
        params.put("carid", carid);
        params.put("order_num", ordernum);
        params.put("applyid", applyid);
        params.put("submit_entry", "YXT");
        params.put("dealerid",FinanceUserConfig.getInstance().getDealerId());

        ModelHelper.getInstance().api()
                .net_jr_visainfo3_down(mContext, params, new JsonCallback<VisaBean3>() {
                    @Override
                    public void onSuccess(JsonBean<VisaBean3> response, String msg) {
                        VisaBean3 visaBean = response.getData();
                        // Goes through getContentAdapter, so the adapter is created here if the
                        // view has not asked for it yet.
                        getContentAdapter().updateUIByDate(visaBean);
                    }
                });
    }

    /**
     * Upload happens only after every check in checkSummitAllowed passes; uploadVisaInfo itself
     * runs no checks.
     */
    @Override
    public void summit() {
        if (!checkSummitAllowed())
            return;
        uploadVisaInfo();
    }


    /**
     * Checks run in a fixed order: info row, rows 1 to 4, then the submit row. The first failure
     * stops the chain. The photo checks show their own toast; the holder checks only return false
     * here.
     */
    @Override
    public boolean checkSummitAllowed() {
        if (!checkSummitAllowed_infos())
            return false;

        List<Visainfo3FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null)
            return false;
        AddImgAdatper2 adatper;
        ////////////////////////////////机动车销售统一发票----301///////////////////////////////////////
        adatper = data.get(1).getAdatper();
        if (adatper == null || adatper.isEmpty()) {
            Toast.makeText(mContext, "机动车销售统一发票 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        //////////////////////////////商业保险保单-----302/////////////////////////////////////
        adatper = data.get(2).getAdatper();
        if (adatper == null || adatper.isEmpty()) {
            Toast.makeText(mContext, "商业险保单 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        //////////////////////////////GPS截屏-----303/////////////////////////////////////
        adatper = data.get(3).getAdatper();
        if (adatper == null || adatper.isEmpty()) {
            Toast.makeText(mContext, "GPS截屏 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        //////////////////////////////gps安装位置照片-----304/////////////////////////////////////
        adatper = data.get(4).getAdatper();
        if (adatper == null || adatper.isEmpty()) {
            Toast.makeText(mContext, "GPS安装位置 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!checkSummitAllowed_submit())
            return false;
        return true;
    }

    /**
     * Returns false, with no message from this method, when row 0 has not been bound to a view
     * holder or holds a different holder type.
     */
    private boolean checkSummitAllowed_infos() {
        List<Visainfo3FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null)
            return false;
        RecyclerView.ViewHolder holder = data.get(0).getViewHolder();

        if (holder == null) {
            return false;
        } else {
            if (holder instanceof Holder3Info) {
                MyLog.e("checkSummitAllowed_infos Visainfo4RentFixActivity  3" + holder);
                return ((Holder3Info) holder).checkSummitAllowed_infos();
            } else
                return false;
        }
    }

    /**
     * Same rule as the info check, applied to row 6 and its Holder3Submit.
     */
    private boolean checkSummitAllowed_submit() {
        List<Visainfo3FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null)
            return false;
        RecyclerView.ViewHolder holder = data.get(6).getViewHolder();

        if (holder == null) {
            return false;
        } else {
            if (holder instanceof Holder3Submit) {
                return ((Holder3Submit) holder).checkSummitAllowed_submit();
            } else {
                return false;
            }
        }
    }

    /**
     * Fills params in order: base ids, then info fields, pictures, and submit fields. A key
     * written by a later step replaces the same key from an earlier one.
     */
    @Override
    public void uploadVisaInfo() {
        ArrayMap<String, Object> params = new ArrayMap<>();

        params.put("cityid", FinanceUserConfig.getInstance().getCityId());
        params.put("status", status);
        params.put("saleid", FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);
        params.put("carid", carid);
        params.put("order_num", ordernum);
        params.put("submit_entry", "YXT");
        params.put("dealerid",FinanceUserConfig.getInstance().getDealerId());

        putParams_infos(params);
        putPicParams(params);
        putParams_submit(params);
        ModelHelper.getInstance().api()
                .net_jr_visainfo3_up(mContext, params, new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(JsonBean<Object> response, String msg) {
                        // On success the server message is shown and the hosting screen is closed.
                        Toast.makeText(mContext, "操作结果:" + response.getRealMessage(), Toast.LENGTH_SHORT).show();
                        if (mContext != null) {
                            ((Activity) mContext).finish();
                        }
                    }

                });
    }

    /**
     * If row 0 is not bound, no info fields are added and the upload still goes ahead.
     */
    private void putParams_infos(ArrayMap<String, Object> params) {
        List<Visainfo3FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null)
            return;
        RecyclerView.ViewHolder holder = data.get(0).getViewHolder();

        if (holder == null) {
            return;
        } else {
            if (holder instanceof Holder3Info) {
                ((Holder3Info) holder).getInfosParams(params);
            } else {
                return;
            }
        }
    }

    /**
     * Like putParams_infos, but for row 6; an unbound row silently adds nothing.
     */
    private void putParams_submit(ArrayMap<String, Object> params) {
        List<Visainfo3FixBean.ItemBean> data = getContentAdapter().getData();

        if (data == null)
            return;
        RecyclerView.ViewHolder holder = data.get(6).getViewHolder();

        if (holder == null) {
            return;
        } else {
            if (holder instanceof Holder3Submit) {
                ((Holder3Submit) holder).getInfosParams(params);
            } else {
                return;
            }
        }
    }

    /**
     * Rows 1 to 4 map to keys pic301 to pic304 and row 5 to pic300, which differ from the pic60x
     * names given to the rows. A null adapter leaves its key out entirely.
     */
    private void putPicParams(ArrayMap<String, Object> params) {
        List<Visainfo3FixBean.ItemBean> data = getContentAdapter().getData();
        // This Gson serializes only fields marked with @Expose, so the JSON holds just the
        // annotated fields of each image entry.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        AddImgAdatper2 adatper;

        //////////////////////////////机动车销售统一发票-----301/////////////////////////////////////

        adatper = data.get(1).getAdatper();
        if (adatper != null)
            params.put("pic301", gson.toJson(adatper.getData()));

        //////////////////////////////商业保险保单-----302/////////////////////////////////////
        adatper = data.get(2).getAdatper();
        if (adatper != null)
            params.put("pic302", gson.toJson(adatper.getData()));

        //////////////////////////////GPS截屏-----303/////////////////////////////////////
        adatper = data.get(3).getAdatper();
        if (adatper != null)
            params.put("pic303", gson.toJson(adatper.getData()));

        //////////////////////////////gps安装位置照片-----304/////////////////////////////////////
        adatper = data.get(4).getAdatper();
        if (adatper != null)
            params.put("pic304", gson.toJson(adatper.getData()));
        //////////////////////////////其它附件-----300/////////////////////////////////////
        adatper = data.get(5).getAdatper();
        if (adatper != null)
            params.put("pic300", gson.toJson(adatper.getData()));
    }

    /**
     * Filled by setEditMode; the three flags keep their false default until it runs.
     */
    private boolean is_over_limit, special_city, is_show_reason;
    private int carid, applyid, status;
    private String ordernum;
    private String operator_advice;
    /**
     * Sent as the process parameter in both download and upload.
     */
    private int process_this = 3;
    private boolean editable = true;

    private boolean downData = false;

    /**
     * Called by the view once the picker returns a path. The image goes into whichever adapter
     * last fired onAddClick. An empty path or no stored adapter shows a toast and stops.
     */
    @Override
    public void addPicCompelete(String path) {
        if (TextUtils.isEmpty(path)) {
            Prompt.showToast("图片路径获取失败，请开启文件访问权限");
            return;
        }
        if (adapterTemp == null) {
            Prompt.showToast("添加操作超时请重试");
            return;
        }
        Pictools.getInstance().uploadImage(mContext, path, adapterTemp);
    }


    /**
     * One callback is shared by rows 1 to 5. Remembering the clicked adapter is how the later
     * picture path finds its target row.
     */
    private AddImgAdatper2.OnCallback callback = new AddImgAdatper2.OnCallback() {
        @Override
        public void onAddClick(AddImgAdatper2 adatper) {
            adapterTemp = adatper;
            mView.showSelectDialog();
        }
    };

    /**
     * Null until the first add click. It is not cleared after an upload, so it keeps pointing at
     * the last clicked row.
     */
    private AddImgAdatper2 adapterTemp;
}
