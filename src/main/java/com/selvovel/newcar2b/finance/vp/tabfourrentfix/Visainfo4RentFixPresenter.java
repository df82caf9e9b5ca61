/*
 * Drives a form of fourteen list rows for a RecyclerView, collects its input and sends it to the
 * server. setEditMode copies Intent extras into fields first, and getContentAdapter later builds
 * the adapter from them. The rows are fixed by position: row 0 holds basic info, rows 1–12 each
 * hold one picture group keyed pic601–pic611 or pic600, and row 13 holds the submit section.
 * firstRefreshData can fill the rows from earlier data, and summit checks the rows by index before
 * uploading everything. Clicking add on a picture row remembers that row's adapter, so
 * addPicCompelete knows where a picked image belongs.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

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
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.Pictools;

import java.util.List;

class Visainfo4RentFixPresenter implements Visainfo4RentFixContract.Presenter {

    /**
     * One callback is shared by every picture row. Each add click overwrites adapterTemp, so only
     * the most recent row is remembered until the picture comes back.
     */
    private AddImgAdatper2.OnCallback callback = new AddImgAdatper2.OnCallback() {
        @Override
        public void onAddClick(AddImgAdatper2 adatper) {
            adapterTemp = adatper;
            mView.showSelectDialog();
        }
    };

    /**
     * Filled from Intent extras in setEditMode; each is 0 if its extra is absent, and ordernum is
     * null.
     */
    private int car_source, carid, applyid;
    private String ordernum;

    /**
     * If setEditMode is never called, the adapter is editable and firstRefreshData sends no
     * request.
     */
    private boolean editable = true;
    private boolean downData = false;
    private boolean is_show_reason = false;
    private String operator_advice;

    /**
     * Sent as "process" in both the download and upload requests.
     */
    private int process_this = 4;

    private Context mContext;
    private Visainfo4RentFixContract.View mView;
    /**
     * Defaults to 1 when the Intent carries no "status" extra.
     */
    private int status;

    Visainfo4RentFixPresenter(Context context, Visainfo4RentFixContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Created once on first access and reused, so every row lookup below reads the same list.
     */
    private Visainfo4RentFixAdapter mContentAdapter;

    /**
     * 内容 adapter
     */
    @Override
    public Visainfo4RentFixAdapter getContentAdapter() {
        // is_show_reason, operator_advice and editable are read only here, when the adapter is
        // first built. setEditMode must therefore run before the first call, because later changes
        // do not reach an existing adapter.
        if (mContentAdapter == null) {
            mContentAdapter = new Visainfo4RentFixAdapter(mContext, is_show_reason, operator_advice, editable);
            initUIData(mContentAdapter);
        }
        return mContentAdapter;
    }

    private void initUIData(Visainfo4RentFixAdapter adapter) {

        // Rows are appended to the adapter's own list, and their positions are relied on
        // elsewhere. checkSummitAllowed, putPicParams and the putParams_ methods use fixed indices
        // 0–13, so inserting or reordering rows here breaks those lookups.
        List<Visainfo4FixBean.ItemBean> data = adapter.getData();

        // Row 0 takes only its index; its view holder is later read back as a Holder4Info.
        data.add(new Visainfo4FixBean.ItemBean(0));
        // Each picture row gets its index, the request key its pictures are sent under, a title,
        // an optional extra label (only row 5 has one), false, -1 and the shared add callback.
        data.add(new Visainfo4FixBean.ItemBean(1, "pic601", "机动车统一销售发票", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(2, "pic602", "商业险保单", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(3, "pic603", "GPS系统截屏", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(4, "pic604", "GPS安装位置照片", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(5, "pic605", "车辆登记证书", "(凯枫)", false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(6, "pic606", "机动车行驶证信息扫描件", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(7, "pic607", "租赁车辆交接单", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(8, "pic608", "购置税票", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(9, "pic609", "人车合影", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(10, "pic610", "面签照片", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(11, "pic611", "超融项目发票及收据", null, false, -1, callback));
        data.add(new Visainfo4FixBean.ItemBean(12, "pic600", "其它附件", null, false, -1, callback));

        // The last row, index 13, is later read back as a Holder4Submit.
        data.add(new Visainfo4FixBean.ItemBean(13));
    }

    @Override
    public boolean getEditMode() {
        return editable;
    }

    @Override
    public void setEditMode(Intent intent) {

        car_source = intent.getIntExtra("car_source", 0);
        carid = intent.getIntExtra("carid", 0);
        applyid = intent.getIntExtra("applyid", 0);
        ordernum = intent.getStringExtra("ordernum");
        // Unlike the int extras above, status falls back to 1 rather than 0.
        status = intent.getIntExtra("status", 1);
        operator_advice = intent.getStringExtra("operator_advice");

        editable = intent.getBooleanExtra("editable", true);
        // Earlier data is downloaded only when the "pull_ExistData" extra is true.
        downData = intent.getBooleanExtra("pull_ExistData", false);

        is_show_reason = intent.getBooleanExtra("is_show_reason", false);
    }

    @Override
    public void firstRefreshData() {
        // With downData false, no request is made and the rows stay as built by initUIData.
        if (downData == false) {
            return;
        }
        // The download params match the upload's base keys except that car_source is not sent.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("city_id", FinanceUserConfig.getInstance().getCityId());

        params.put("status", status);
        params.put("sale_id", FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);

        params.put("car_id", carid);
        params.put("order_num", ordernum);
        params.put("apply_id", applyid);
        params.put("submit_entry", "YXT");
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());

        ModelHelper.getInstance().api().net_jr_visainfo_rent_6_down(mContext, params, new JsonCallback<Visa4RentBean>() {
            @Override
            public void onSuccess(JsonBean<Visa4RentBean> bean, String message) {
                // getContentAdapter builds the adapter here if it does not yet exist, then the
                // returned data is applied to its rows.
                getContentAdapter().updateUIByDate(bean.getData());
            }
        });
    }

    @Override
    public void summit() {
        // Upload happens only after every check passes; the first failing check stops it.
        if (checkSummitAllowed() != true) {
            return;
        }
        uploadVisaInfo();
    }

    /**
     * Null until the first add click; it is not cleared after an upload, so a later picture goes
     * to the same row.
     */
    private AddImgAdatper2 adapterTemp;

    /**
     * 所有输入框是否填写完毕
     */
    @Override
    public boolean checkSummitAllowed() {
        // Checks run in this order: basic info first, then picture rows 1–10, then the submit row.
        // Rows 11 and 12 (pic611, pic600) are never checked, so they may be empty.
        if (checkSummitAllowed_infos() != true) {
            return false;
        }

        List<Visainfo4FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null) {
            return false;
        }

        // A row with no adapter counts the same as an empty one. For example, if row 3 has no
        // adapter, the GPS screenshot toast shows and no later row is checked.
        AddImgAdatper2 pic601 = data.get(1).getAdatper();
        if (pic601 == null || pic601.isEmpty() == true) {
            Toast.makeText(mContext, "机动车销售统一发票 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic602 = data.get(2).getAdatper();
        if (pic602 == null || pic602.isEmpty() == true) {
            Toast.makeText(mContext, "商业险保单 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic603 = data.get(3).getAdatper();
        if (pic603 == null || pic603.isEmpty() == true) {
            Toast.makeText(mContext, "GPS截屏 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic604 = data.get(4).getAdatper();
        if (pic604 == null || pic604.isEmpty() == true) {
            Toast.makeText(mContext, "GPS安装位置 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic605 = data.get(5).getAdatper();
        if (pic605 == null || pic605.isEmpty() == true) {
            Toast.makeText(mContext, "车辆登记证书 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic606 = data.get(6).getAdatper();
        if (pic606 == null || pic606.isEmpty() == true) {
            Toast.makeText(mContext, "机动车行驶证 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic607 = data.get(7).getAdatper();
        if (pic607 == null || pic607.isEmpty() == true) {
            Toast.makeText(mContext, "租赁车辆交接单 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic608 = data.get(8).getAdatper();
        if (pic608 == null || pic608.isEmpty() == true) {
            Toast.makeText(mContext, "购置税票 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic609 = data.get(9).getAdatper();
        if (pic609 == null || pic609.isEmpty() == true) {
            Toast.makeText(mContext, "人车合影 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        AddImgAdatper2 pic610 = data.get(10).getAdatper();
        if (pic610 == null || pic610.isEmpty() == true) {
            Toast.makeText(mContext, "面签照片 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The picture checks all passed, so the result rests on the submit row alone.
        return checkSummitAllowed_submit();
    }

    /**
     * 基本信息
     *
     * @return 基本信息是否录入完全
     */
    private boolean checkSummitAllowed_infos() {
        List<Visainfo4FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null) {
            return false;
        }
        // If row 0 has no stored holder, or one of another type, this method returns false and
        // shows no toast of its own, which still blocks submission.
        RecyclerView.ViewHolder viewHolder = data.get(0).getViewHolder();
        if (viewHolder == null || (viewHolder instanceof Holder4Info) == false) {
            return false;
        }
        // Logged at error level together with the holder found.
        MyLog.e("checkSummitAllowed_infos Visainfo4RentFixActivity  3" + viewHolder);

        Holder4Info holder = (Holder4Info) viewHolder;
        return holder.checkSummitAllowed_infos();
    }

    /**
     * 经办人意见
     *
     * @return 经办人意见是否录入完全
     */
    private boolean checkSummitAllowed_submit() {
        List<Visainfo4FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null) {
            return false;
        }
        // Same rule as row 0: a missing holder, or one of the wrong type, fails the check.
        RecyclerView.ViewHolder viewHolder = data.get(13).getViewHolder();
        if (viewHolder == null || (viewHolder instanceof Holder4Submit) == false) {
            return false;
        }
        Holder4Submit holder = (Holder4Submit) viewHolder;

        return holder.checkSummitAllowed_submit();
    }

    @Override
    public void uploadVisaInfo() {
        // Same base keys as the download, plus car_source.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("city_id", FinanceUserConfig.getInstance().getCityId());

        params.put("status", status);
        params.put("sale_id", FinanceUserConfig.getInstance().getUserId());
        params.put("process", process_this);

        params.put("car_id", carid);
        params.put("order_num", ordernum);
        params.put("car_source", car_source);
        params.put("apply_id", applyid);
        params.put("submit_entry", "YXT");
        params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());

        // Order matters in one way: if a later step writes a key that is already present, the
        // ArrayMap keeps the later value.
        putParams_infos(params);
        putPicParams(params);
        putParams_submit(params);

        ModelHelper.getInstance().api().net_jr_visainfo_rent_6_up(mContext, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> bean, String message) {
                // On success the server's message is shown and the screen is closed. The cast
                // requires mContext to be an Activity.
                Toast.makeText(mContext, "操作结果:" + bean.getRealMessage(), Toast.LENGTH_SHORT).show();
                if (mContext != null) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    private void putPicParams(ArrayMap<String, Object> params) {
        List<Visainfo4FixBean.ItemBean> data = getContentAdapter().getData();

        // Only fields marked with Gson's @Expose are serialized, so just those fields of each
        // picture entry reach the server.
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        // 机动车统一销售发票
        AddImgAdatper2 pic601 = data.get(1).getAdatper();
        // A row with no adapter leaves its key out of the request entirely instead of sending an
        // empty value.
        if (pic601 != null) {
            params.put("pic601", gson.toJson(pic601.getData()));
        }
        // 商业险保单
        AddImgAdatper2 pic602 = data.get(2).getAdatper();
        if (pic602 != null) {
            params.put("pic602", gson.toJson(pic602.getData()));
        }
        // GPS系统截屏
        AddImgAdatper2 pic603 = data.get(3).getAdatper();
        if (pic603 != null) {
            params.put("pic603", gson.toJson(pic603.getData()));
        }
        //GPS安装位置
        AddImgAdatper2 pic604 = data.get(4).getAdatper();
        if (pic604 != null) {
            params.put("pic604", gson.toJson(pic604.getData()));
        }
        //车辆登记证书
        AddImgAdatper2 pic605 = data.get(5).getAdatper();
        if (pic605 != null) {
            params.put("pic605", gson.toJson(pic605.getData()));
        }
        // 机动车行驶证
        AddImgAdatper2 pic606 = data.get(6).getAdatper();
        if (pic606 != null) {
            params.put("pic606", gson.toJson(pic606.getData()));
        }
        // 租赁车辆交接单
        AddImgAdatper2 pic607 = data.get(7).getAdatper();
        if (pic607 != null) {
            params.put("pic607", gson.toJson(pic607.getData()));
        }
        // 购置税票
        AddImgAdatper2 pic608 = data.get(8).getAdatper();
        if (pic608 != null) {
            params.put("pic608", gson.toJson(pic608.getData()));
        }
        // 人车合影
        AddImgAdatper2 pic609 = data.get(9).getAdatper();
        if (pic609 != null) {
            params.put("pic609", gson.toJson(pic609.getData()));
        }
        // 面签照片
        AddImgAdatper2 pic610 = data.get(10).getAdatper();
        if (pic610 != null) {
            params.put("pic610", gson.toJson(pic610.getData()));
        }
        // 超融项目发票及收据
        AddImgAdatper2 pic611 = data.get(11).getAdatper();
        // pic611 and pic600 are sent whenever their adapters exist, even though summit never
        // requires them.
        if (pic611 != null) {
            params.put("pic611", gson.toJson(pic611.getData()));
        }
        // 其它附件
        AddImgAdatper2 pic600 = data.get(12).getAdatper();
        if (pic600 != null) {
            params.put("pic600", gson.toJson(pic600.getData()));
        }
    }

    /**
     * 添加基本信息数据
     */
    private void putParams_infos(ArrayMap<String, Object> params) {
        List<Visainfo4FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null) {
            return;
        }
        // With no usable holder, the basic-info fields are simply left out. This cannot happen
        // after summit, whose check fails on the same condition first.
        RecyclerView.ViewHolder viewHolder = data.get(0).getViewHolder();
        if (viewHolder == null || (viewHolder instanceof Holder4Info) == false) {
            return;
        }

        Holder4Info holder = (Holder4Info) viewHolder;
        // The holder writes its own input fields into the shared params map.
        holder.getInfosParams(params);
    }

    /**
     * 添加经办人意见
     */
    private void putParams_submit(ArrayMap<String, Object> params) {
        List<Visainfo4FixBean.ItemBean> data = getContentAdapter().getData();
        if (data == null) {
            return;
        }
        // Reads the submit section from row 13, the same position checked by
        // checkSummitAllowed_submit.
        RecyclerView.ViewHolder viewHolder = data.get(13).getViewHolder();
        if (viewHolder == null || (viewHolder instanceof Holder4Submit) == false) {
            return;
        }

        Holder4Submit holder = (Holder4Submit) viewHolder;
        holder.getInfosParams(params);
    }

    @Override
    public void addPicCompelete(String picPath) {
        // A null or empty path, such as when no file could be resolved, stops the upload with a
        // toast.
        if (TextUtils.isEmpty(picPath)) {
            Prompt.showToast("图片路径获取失败，请开启文件访问权限");
            return;
        }

        // Null means no add click has been recorded in this presenter, so there is no row to
        // receive the picture.
        if (adapterTemp == null) {
            Prompt.showToast("添加操作超时请重试");
            return;
        }

        // Hands the picked path and the remembered row adapter to Pictools together, so the image
        // is tied to the row that asked for it.
        Pictools.getInstance().uploadImage(mContext, picPath, adapterTemp);
    }
}
