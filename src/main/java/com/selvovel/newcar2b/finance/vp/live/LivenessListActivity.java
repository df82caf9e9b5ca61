/*
 * Runs a face-check worklist screen. Each request to the face list service is built from two
 * pieces of shared state, the status filter id and the order string, plus the city, user and app
 * type from the user config. A fresh page-one load runs on each resume, on a sort change and on a
 * new filter choice; scrolling appends further pages. A frame returned under request code 1 starts
 * a chain of asynchronous steps: a local JPEG file, a picture upload, a face submission, then the
 * wait screen. When the wait screen returns, onActivityResult switches the filter before onResume
 * reloads, so the list opens on the matching status.
 */
package com.selvovel.newcar2b.finance.vp.live;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.finance.config.FinanceConfig;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.FaceListBean;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists liveness-check rows filtered by status id and sorted by orderType. A row's recognize click
 * records its row. The returned frame is then turned into a JPEG, uploaded and submitted for
 * that row, and the wait screen's result becomes the new filter.
 */
public class LivenessListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener
{

    /**
     * Request code for the wait screen. Its result, or a cancel, rewrites filterTypeId in
     * onActivityResult.
     */
    public final static int REQUEST_CODE_WAIT_RESULT = 2; // 跳转到人脸数据等待识别返回码

    ImageView iv_left;
    TextView tvTitle;

    TextView tvFilterType;
    View llFilterType;
    ImageView ivFilterType;
    RadioGroup rgOrderType;
    RadioButton rbOrderInterestStart;
    RadioButton rbOrderPriceSettlement;


    private IRecyclerView listv;
    // 排序类型取值
    private final String ORDER_TYPE_INTEREST_START = "interest_start"; // 最新
    private final String ORDER_TYPE_PRICE_SETTLEMENT = "price_settlement"; // 优先结算商
    private final int LIMIT = 10; // 每页返回条目数

    /**
     * Status id sent as "status" in every list request. -1 matches the "all" entry in the filter
     * popup, and 3 is set after a cancelled wait. Other values come from the popup or from the
     * wait screen's result.
     */
    private int filterTypeId = -1; // 筛选条件

    private CarLivenessListAdapter mLivenessListAdapter; // 适配器
    private SelectLivenessFilterPopupWindow filterPopupWindow; // 筛选窗口
    /**
     * List handed to the adapter. The recognize callback reads the clicked row from this list by
     * its position.
     */
    private List<CarLivenessBean> mCarLivenessBeanList = new ArrayList<>();
    /**
     * Sent as "order" in every list request. The radio group switches it between the two constants
     * above.
     */
    private String orderType = ORDER_TYPE_INTEREST_START; // 排序类型
    private int page = 1; //页码
    /**
     * The clicked row. commitFaceInfo takes it when the picture upload succeeds.
     */
    private CarLivenessBean currentRecongnizingBean; // 当前识别的条目

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        initView();
    }

    private void initView()
    {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_titlename);
        tvTitle.setText("人脸识别列表");
        iv_left.setOnClickListener(this);

        tvFilterType = (TextView) findViewById(R.id.tvFilterType);
        llFilterType = findViewById(R.id.llFilterType);
        llFilterType.setOnClickListener(this);

        ivFilterType = (ImageView) findViewById(R.id.ivFilterType);


        rgOrderType = (RadioGroup) findViewById(R.id.rgOrderType);
        rbOrderInterestStart = (RadioButton) findViewById(R.id.rbOrderInterestStart);
        rbOrderPriceSettlement = (RadioButton) findViewById(R.id.rbOrderPriceSettlement);

        // The callback only stores the row; the upload chain started from onActivityResult
        // reads it later.
        mLivenessListAdapter = new CarLivenessListAdapter(this, mCarLivenessBeanList,
                new CarLivenessListAdapter.OnRecongnizeClickedListener()
                {
                    @Override
                    public void onRecongnizedClicked(int currentPosition)
                    {
                        // 开始识别
                        currentRecongnizingBean = mCarLivenessBeanList.get(currentPosition);
                    }
                });
        listv = (IRecyclerView) findViewById(R.id.listv);
        //设置一个线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listv.setLayoutManager(manager);
        listv.setAdapter(mLivenessListAdapter);
        // Pull-to-refresh reloads from page one through pullData. Load-more appends the next page
        // through pullMoreData.
        listv.setPullRefreshEnabled(true);
        listv.setLoadingMoreEnabled(true);
        listv.setEventListener(new IRecyclerView.EventListener()
        {
            @Override
            public void onRefresh()
            {
                MyLog.e("pullData", "onRefresh");
                pullData();
            }

            @Override
            public void onLoadMore()
            {
                pullMoreData();
            }
        });


        // The button is checked before the listener is attached, so this neither calls
        // onCheckedChanged nor fetches. The first load comes from onResume.
        rbOrderInterestStart.setChecked(true);
        rgOrderType.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.llFilterType:
                // Tapping the filter bar toggles the popup: it is dismissed if showing, otherwise
                // a new one is built and shown.
                if ((filterPopupWindow != null) && filterPopupWindow.isShowing())
                {
                    filterPopupWindow.dismiss();
                } else
                {
                    showFilterDialog();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any other id leaves orderType unchanged but still refetches below.
        switch (checkedId)
        {
            case R.id.rbOrderInterestStart:
                orderType = ORDER_TYPE_INTEREST_START;
                break;
            case R.id.rbOrderPriceSettlement:
                orderType = ORDER_TYPE_PRICE_SETTLEMENT;
                break;
        }
        MyLog.e("pullData", "onCheckedChanged");
        // Each sort change restarts from page one and keeps the current filter.
        pullData();
    }

    /**
     * 显示筛选条件菜单列表
     */
    private void showFilterDialog()
    {
        // A new popup is built on every open, so it marks whatever filterTypeId holds at that
        // moment as selected.
        filterPopupWindow = new SelectLivenessFilterPopupWindow(this, filterTypeId,
                new SelectLivenessFilterPopupWindow.OnSelectFilterTypeListener()
                {
                    @Override
                    public void onSelectedType(LivenessListFilterTypeBean livenessListFilterTypeBean)
                    {
                        // Picking the filter already in force does nothing and avoids a reload. A
                        // different id updates the label text and reloads from page one.
                        if (filterTypeId != livenessListFilterTypeBean.getId())
                        {
                            filterTypeId = livenessListFilterTypeBean.getId();
                            tvFilterType.setText(livenessListFilterTypeBean.getTitle());
                            MyLog.e("pullData", "onSelectedType");
                            pullData();
                        }
                    }
                });
        // The arrow points up while the popup shows and goes back down on every dismissal, whether
        // it comes from a selection, the toggle or the back key.
        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                ivFilterType.setImageResource(R.drawable.finance_arrow_down);
            }
        });
        filterPopupWindow.showAsDropDown(llFilterType, 0, 0);
        ivFilterType.setImageResource(R.drawable.finance_arrow_up_company);

    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open filter popup and only leaves the screen when no popup is
        // showing.
        if ((filterPopupWindow != null) && filterPopupWindow.isShowing())
        {
            filterPopupWindow.dismiss();
        } else
        {
            super.onBackPressed();
        }
    }


    /**
     * Request code whose result carries frame bytes under the "image" extra, which are handled
     * below as NV21.
     */
    public final static int REQUESTCODE_LIVENESS = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results other than OK and cancelled are ignored.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUESTCODE_LIVENESS:
                    // 上传服务器
                    byte[] datas = data.getByteArrayExtra("image");
                    if (datas != null)
                    {

                        // The bytes are read as a 640 by 480 NV21 frame, so their length has to
                        // fit that size: 640 × 480 × 3 / 2 = 460800 bytes. The whole frame is then
                        // compressed at quality 100.
                        YuvImage image = new YuvImage(datas, ImageFormat.NV21, 640, 480, null);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image.compressToJpeg(new Rect(0, 0, 640, 480), 100, stream);
                        byte[] jdata = stream.toByteArray();


                        // The directory is created when absent before writing. Each file is named
                        // after the current time in milliseconds with a .jpg suffix.
                        File dir = new File(FinanceConfig.LIVE_DIR_PATH);
                        if (!dir.exists()) dir.mkdirs();
                        String path = FinanceConfig.LIVE_DIR_PATH + File.separator
                                + System.currentTimeMillis() + ".jpg";

                        FileUtils.writeImageToStroage(jdata, path, null);
                        // The upload uses the path just written. The rest of the chain continues
                        // inside the upload callback.
                        this.uploadPicture(path);
                    }
                    break;
                case REQUEST_CODE_WAIT_RESULT:
                    // 获取到结果
                    filterTypeId = data != null ? data.getIntExtra("status", -1) : -1; // 切换查询的tab
                    // Statuses 0, 1 and 4 get a label. Any other value, including -1 from a
                    // missing extra, changes filterTypeId and leaves the label as it was. Nothing
                    // is fetched here; onResume, which runs after this callback, loads the list
                    // with the new filter.
                    switch (filterTypeId)
                    {
                        case 0:
                            tvFilterType.setText("已通过");
                            break;
                        case 1:
                            tvFilterType.setText("未通过");
                            break;
                        case 4:
                            tvFilterType.setText("恒达通过");
                            break;
                    }
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) // 人脸识别等待中点击了返回键
        {
            // Only a cancelled wait screen is handled. It switches to status 3, the same value the
            // wait screen treats as still recognizing, and onResume then reloads.
            switch (requestCode)
            {
                case REQUEST_CODE_WAIT_RESULT:
                    // 切换到"识别中"的tab
                    filterTypeId = 3;
                    tvFilterType.setText("识别中");
                    break;
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        MyLog.e("pullData", "onResume");
        // Reloads on every return to the screen, including the first start and the return from the
        // wait screen. This is how a filter set in onActivityResult takes effect.
        pullData();

    }

    /**
     * 上传图片到图片服务器,然后提交人脸识别信息
     *
     * @param filepath 本地待上传的图片路径
     */
    private void uploadPicture(String filepath)
    {
        // A null response is dropped silently, and an empty picture address shows a toast. Only a
        // non-empty address reaches commitFaceInfo.
        ModelHelper.getInstance().api().net_uploadpic_async(this, filepath,
                new JsonCallback<Object>()
                {
                    @Override
                    public void onSuccess(JsonBean<Object> jsonBean, String requestId)
                    {
                        if (jsonBean == null) return;
                        if (TextUtils.isEmpty(jsonBean.getPic()))
                        {
                            Prompt.showToast("服务器返回图片地址为空");
                            return;
                        } else
                        {
                            String picUrl = jsonBean.getPic();
                            // 提交人脸识别信息
                            LivenessListActivity.this.commitFaceInfo(picUrl);
                        }
                    }
                });
    }

    /**
     * 提交人脸识别信息
     *
     * @param picUrl 图片地址
     */
    private void commitFaceInfo(String picUrl)
    {
        // The row stored by the adapter's recognize callback.
        final CarLivenessBean carLivenessBean = currentRecongnizingBean;
        // The submission pairs the uploaded picture address with the row's channel, apply id and
        // mobile, plus the app type.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("fileurl", picUrl);
        arrayMap.put("channel", carLivenessBean.getChannel());
        arrayMap.put("applyid", carLivenessBean.getApplyid());
        arrayMap.put("mobile", carLivenessBean.getMobile());
        arrayMap.put("type", FinanceUserConfig.getInstance().getAppType());

        // On success, the same row's identifiers go to the wait screen, which polls with them. Its
        // outcome comes back under REQUEST_CODE_WAIT_RESULT.
        ModelHelper.getInstance().api().net_jr_face_upload(this, arrayMap,
                new JsonCallback<Object>()
                {
                    @Override
                    public void onSuccess(JsonBean<Object> jsonBean, String requestId)
                    {
                        // 提交成功后，跳转到，人脸识别结果等待界面
                        Intent intent = new Intent(LivenessListActivity.this,
                                LivenessWaitActivity.class);
                        intent.putExtra("applyId", carLivenessBean.getApplyid());
                        intent.putExtra("channel", carLivenessBean.getChannel());
                        intent.putExtra("mobile", carLivenessBean.getMobile());
                        startActivityForResult(intent, REQUEST_CODE_WAIT_RESULT);
                    }
                });

    }


    /**
     * 拉取人脸识别列表
     */
    public void pullData()
    {
        // The adapter is cleared before the request goes out, so the list stays empty when the
        // response carries no list.
        mLivenessListAdapter.clearList();
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("cityid", FinanceUserConfig.getInstance().getCityId());
        // A fresh load always asks for page one with 10 rows. pullMoreData works out later pages
        // from the adapter's row count.
        arrayMap.put("page", 1);                   //页码
        arrayMap.put("limit", 10);                 //每页数量
        arrayMap.put("status", filterTypeId);                         //状态（默认为全部）
        arrayMap.put("saleid", FinanceUserConfig.getInstance().getUserId());  //销售id
        arrayMap.put("order", orderType);                       //排序 interest_start 最新   price_settlement 优先结算商
        arrayMap.put("type", FinanceUserConfig.getInstance().getAppType());

        ModelHelper.getInstance().api().net_jr_face_list(this, arrayMap,
                new JsonCallback<FaceListBean>()
                {
                    @Override
                    public void onSuccess(JsonBean<FaceListBean> jsonBean, String requestId)
                    {
                        if (jsonBean == null) return;
                        // A response without data or without a list shows the server message and
                        // leaves the adapter as cleared above.
                        if ((jsonBean.getData() == null) || (jsonBean.getData().getList() == null))
                        {
                            Prompt.showToast(jsonBean.getRealMessage());
                            return;
                        }
                        List<CarLivenessBean> carLivenessBeanList = jsonBean.getData().getList();
                        // The first page replaces the adapter's rows.
                        mLivenessListAdapter.setDataList(carLivenessBeanList);
                    }
                });

    }

    public void pullMoreData()
    {
        // The next page is derived from the rows already loaded, at 10 per page. For example, 0
        // rows gives ceil(0) + 1 = 1, 10 rows gives ceil(1.0) + 1 = 2, and 20 rows gives 3.
        int page = (int) (Math.ceil(mLivenessListAdapter.getData().size() / 10F) + 1);  //页码
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("cityid", FinanceUserConfig.getInstance().getCityId());
        arrayMap.put("page", page);                   //页码
        arrayMap.put("limit", 10);                 //每页数量
        arrayMap.put("status", filterTypeId);                         //状态（默认为全部）
        arrayMap.put("saleid", FinanceUserConfig.getInstance().getUserId());  //销售id
        arrayMap.put("order", orderType);                       //排序 interest_start 最新   price_settlement 优先结算商
        arrayMap.put("type", FinanceUserConfig.getInstance().getAppType());
        // Same request as pullData apart from the page number. The rows returned are appended, not
        // replaced.
        ModelHelper.getInstance().api().net_jr_face_list(this, arrayMap,
                new JsonCallback<FaceListBean>()
                {
                    @Override
                    public void onSuccess(JsonBean<FaceListBean> jsonBean, String requestId)
                    {
                        if (jsonBean == null) return;
                        if ((jsonBean.getData() == null) || (jsonBean.getData().getList() == null))
                        {
                            Prompt.showToast(jsonBean.getRealMessage());
                            return;
                        }
                        List<CarLivenessBean> carLivenessBeanList = jsonBean.getData().getList();
                        mLivenessListAdapter.addData(carLivenessBeanList);
                    }
                });
    }


    /**
     * Layout inflated by onCreate.
     */
    protected int getResId()
    {
        return R.layout.finance_activity_liveness_list;
    }





}
