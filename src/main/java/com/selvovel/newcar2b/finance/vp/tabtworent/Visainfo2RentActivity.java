/*
 * Runs the rental loan disbursement document screen: a title bar, a form inflated in the
 * background, fifteen photo grids and a disbursement-mode spinner with a regional opinion field.
 * Once inflation finishes, findViews binds the fields, then initFirstUI sets the spinner entries,
 * reads edit mode from the launching intent, attaches each grid to its presenter adapter and asks
 * for the first data load. Pictures come from a camera dialog (reported through onFileSaved) or
 * the gallery (reported through onActivityResult, then handled in onResume), and both end in the
 * presenter's addPicCompelete. The other View methods fill, lock, read and check the form.
 */
package com.selvovel.newcar2b.finance.vp.tabtworent;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.AsyncLayoutInflater;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.cameradialog.CameraDialg2;
import com.selvovel.newcar2b.commom.function.dialog.ConfirmDialogFragment;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.model.bean.Visa2RentBean;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.SpnnerColorAdapter_Simple;
import com.selvovel.newcar2b.finance.widget.ListDialogFragment;
import com.selvovel.newcar2b.finance.widget.MyGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Visainfo2RentActivity extends BaseActivity implements Visainfo2RentContract.View, View.OnClickListener, CameraDialg2.FileSavedEventListener {


    /**
     * Makes a new empty jpg under an img folder in external storage, creating the folder first if
     * needed. The name is JPEG_ plus a yyyyMMdd_HHmmss timestamp, then the random digits
     * createTempFile adds, so two calls in the same second still get different files. Returns null
     * if the file cannot be created.
     */
    public static File createImageFile() {
        File path = new File(Environment.getExternalStorageDirectory()
                + File.separator + "uxin" + File.separator +
                "newcar2b" + File.separator + "temp" + File
                .separator + "img");
        if (!path.exists()) {
            path.mkdirs();
        }

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale
                .getDefault()).format(new Date());
        // The trailing underscore keeps the timestamp apart from the random part that
        // createTempFile appends.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,
                /* prefix */
                    ".jpg",
                /* suffix */
                    path              /* directory */
            );
        } catch (IOException e) {
            return null;
        }
        return image;
    }


    //Views
    private LinearLayout ll_reject_detail;
    private TextView tv_reject_detail;
    private EditText et_area_opinion;
    private AppCompatSpinner sp_info501;
    private TextView tv_title;
    private ImageView btn_back;
    private FrameLayout fl_content;
    private Button btn_summit;
    private List listTemp;
    private AddImgAdatper2 adapterTemp;
    private MyGridView rv_1;//行驶证主页拍照
    private MyGridView rv_2;//行驶证内页拍照
    private TextView textView;
    private MyGridView rv_3;//收入证明
    private MyGridView rv_4;//车辆合格证照片
    private MyGridView rv_5;//商业保险单
    private MyGridView rv_6;//车辆近期照片…………666
    private MyGridView rv_7;//车辆近照正前方
    private MyGridView rv_8;//车辆近照左前方
    private MyGridView rv_9;//车辆近照右前方
    private MyGridView rv_10;//车辆近照左后方
    private MyGridView rv_11;//车辆近照右后方
    private MyGridView rv_12;//质检报告
    private MyGridView rv_13;//车辆行驶98里程表
    private TextView textView5;
    private MyGridView rv_14;//其他材料
    private MyGridView rv_0;//身份证照片

    //camera

    public final int REQUEST_CODE_CAMERA = 126;
    public final int REQUEST_CODE_GALLERY = 127;
    private Uri outputFileUri;
    /**
     * Set in onActivityResult and used once in onResume, which passes filePath to the presenter.
     */
    private boolean needOnResumeEvent;
    private String filePath;
    private Visainfo2RentContract.Presenter mPresenter;

    /**
     * Creates the presenter on first use, so every caller through here shares one instance.
     */
    private Visainfo2RentContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new Visainfo2RentPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_layout_holdview_toptile_white);
        initBase();
    }

    //=========基本布局=====================================================================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    private void initBase() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        btn_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_titlename);
        tv_title.setText("放款进件资料");
        btn_back.setOnClickListener(this);
        new Visainfo2RentPresenter(this, this);
        //界面异步加载
        new AsyncLayoutInflater(this).inflate(getResId(), null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                fl_content.removeAllViews();
                fl_content.addView(view);
                findViews();
                initFirstUI();
            }
        });
    }

    //=========findViews=====================================================================================
    @Override
    public void findViews() {
        ll_reject_detail = (LinearLayout) findViewById(R.id.ll_reject_detail);
        tv_reject_detail = (TextView) findViewById(R.id.tv_reject_detail);
        et_area_opinion = (EditText) findViewById(R.id.et_area_opinion);
        btn_summit = (Button) findViewById(R.id.btn_summit);
        rv_1 = (MyGridView) findViewById(R.id.rv_1);
        rv_2 = (MyGridView) findViewById(R.id.rv_2);
        textView = (TextView) findViewById(R.id.textView);
        rv_3 = (MyGridView) findViewById(R.id.rv_3);
        rv_4 = (MyGridView) findViewById(R.id.rv_4);
        rv_5 = (MyGridView) findViewById(R.id.rv_5);
        rv_6 = (MyGridView) findViewById(R.id.rv_6);
        rv_7 = (MyGridView) findViewById(R.id.rv_7);
        rv_8 = (MyGridView) findViewById(R.id.rv_8);
        rv_9 = (MyGridView) findViewById(R.id.rv_9);
        rv_10 = (MyGridView) findViewById(R.id.rv_10);
        rv_11 = (MyGridView) findViewById(R.id.rv_11);
        rv_12 = (MyGridView) findViewById(R.id.rv_12);
        rv_13 = (MyGridView) findViewById(R.id.rv_13);
        textView5 = (TextView) findViewById(R.id.textView5);
        rv_14 = (MyGridView) findViewById(R.id.rv_14);
        rv_0 = (MyGridView) findViewById(R.id.rv_0);
        sp_info501 = (AppCompatSpinner) findViewById(R.id.sp_info201);

    }

    @Override
    public void initFirstUI() {
        // The spinner gets its entries first, so later selections by index point at real items.
        initSpnner();
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().summit();
            }
        });
        // Edit mode is read from the launching intent before the grids get their adapters and the
        // data is loaded. onBackPressed later checks it through getEditMode.
        getPresenter().setEditMode(getIntent());

        //关联适配器
        rv_1.setAdapter(getPresenter().getAdapter1());
        rv_2.setAdapter(getPresenter().getAdapter2());
        rv_3.setAdapter(getPresenter().getAdapter3());
        rv_4.setAdapter(getPresenter().getAdapter4());
        rv_5.setAdapter(getPresenter().getAdapter5());
        rv_6.setAdapter(getPresenter().getAdapter6());
        rv_7.setAdapter(getPresenter().getAdapter7());
        rv_8.setAdapter(getPresenter().getAdapter8());
        rv_9.setAdapter(getPresenter().getAdapter9());
        rv_10.setAdapter(getPresenter().getAdapter10());
        rv_11.setAdapter(getPresenter().getAdapter11());
        rv_12.setAdapter(getPresenter().getAdapter12());
        rv_13.setAdapter(getPresenter().getAdapter13());
        rv_14.setAdapter(getPresenter().getAdapter14());
        rv_0.setAdapter(getPresenter().getAdapter0());

        // Runs last, once every grid has its adapter.
        getPresenter().firstRefreshData();
    }

    private void initSpnner() {
        // Uses the same pawn_mode array that getSpnnerPosition searches, so a matched index
        // selects the same text here.
        String[] stringArray = getResources().getStringArray(R.array.pawn_mode);
        SpnnerColorAdapter_Simple spnnerColorAdapters = new SpnnerColorAdapter_Simple(this, R.layout.finance_layout_spnner_list_item, R.id.spnner_text, stringArray);
        sp_info501.setAdapter(spnnerColorAdapters);
    }


    //==========外部能影响的UI================================================
    @Override
    public void showOperatoraAdvice(boolean show, String advice) {
        // Hiding uses GONE, so the reject panel also gives up its space in the layout.
        if (show) {
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(advice);
        } else {
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditAble(boolean enable) {
        sp_info501.setEnabled(enable);
        et_area_opinion.setEnabled(enable);
        btn_summit.setEnabled(enable);
    }

    @Override
    public void updateInfos(Visa2RentBean.InfosBean infos) {
        // A null bean or a null field leaves the current widget value as it is. put_type is
        // matched against the pawn_mode entries by text, for example the third entry selects
        // position 2.
        if (infos != null) {
            if (infos.getArea_des() != null) {
                et_area_opinion.setText(infos.getArea_des());
            }

            if (infos.getPut_type() != null) {
                int spnnerPosition2 = getSpnnerPosition(infos.getPut_type(), R.array.pawn_mode);
                sp_info501.setSelection(spnnerPosition2, true);
            }
        }
    }

    @Override
    public ArrayMap<String, Object> getInfosParams() {
        // put_type is sent as the spinner item's text, not its index, matching how updateInfos
        // restores it by text.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("area_des", et_area_opinion.getText().toString());
        arrayMap.put("put_type", sp_info501.getSelectedItem().toString());
        return arrayMap;

    }

    //==========检验能否提交============================================================
    @Override
    public boolean checkSummitAllowed_infos() {

        // Puts no condition on these fields and returns true in every case.
        return true;
    }


    @Override
    public boolean checkSummitAllowed_area_opinion() {
        // An empty opinion shows a toast and returns false; any text, even whitespace, returns
        // true.
        boolean b = false;
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())) {
            Toast.makeText(this, "区域意见 不能为空！", Toast.LENGTH_SHORT).show();
            b = false;
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 获得某个spnner选项的Position
     *
     * @param selectedItem 选中的内容
     * @param arrayId      数组的id
     * @return 选项的位置，未找到时为0
     */
    private int getSpnnerPosition(String selectedItem, int arrayId) {
        // Linear search that returns the first exact match. A value that is not in the array also
        // gives 0, so it cannot be told apart from the first entry and the first option is
        // selected.
        int position = 0;
        if (selectedItem == null || TextUtils.isEmpty(selectedItem)) {
            return 0;
        }
        String[] stringArray = getResources().getStringArray(arrayId);
        if (stringArray == null || stringArray.length == 0) {
            return 0;
        }
        for (int i = 0; i < stringArray.length; i++) {
            if (selectedItem.equals(stringArray[i])) {
                position = i;
                break;
            }
        }
        return position;
    }
//==========返回事件提示================================================================================

    @Override
    public void onBackPressed() {
        // When not editing, back works as normal. When editing, a confirm dialog appears: the left
        // button only closes it, and the right button closes it and then leaves.
        if (!getPresenter().getEditMode()) {
            super.onBackPressed();
            return;
        }
        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setCancelable(true, false);
        dialogFragment.setTitle("温馨提示")
                .setLeftText("取消")
                .setRightText("确定")
                .setMessage("当前页没有保存,是否继续返回？")
                .setEventListener(new ConfirmDialogFragment.EventListener() {
                    @Override
                    public void onLeftClick() {
                        dialogFragment.dismissSafe();
                    }

                    @Override
                    public void OnRightClick() {
                        dialogFragment.dismissSafe();
                        // Calls the superclass method directly so that leaving does not run this
                        // override again and reopen the dialog.
                        Visainfo2RentActivity.super.onBackPressed();
                    }
                }).showSafe(getSupportFragmentManager(), "confirm");
    }


    //=====add pic==========================================================================
    @Override
    public void showSelectDialog() {
        // Offers two choices. Position 0 opens CameraDialg2; the activity implements its
        // FileSavedEventListener, and onFileSaved passes the saved path on. Position 1 opens the
        // system image picker under REQUEST_CODE_GALLERY. The list dialog is closed after either
        // choice.
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);
        dialog.setItems(new String[]{getString(R.string.camera_taking),
                getString(R.string.camera_selection)
        }, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    CameraDialg2 cameraDialg = CameraDialg2.newInstance();
                    if (cameraDialg != null) {
                        cameraDialg.showSafe(getSupportFragmentManager(), "dialog_camera");
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, // 启动手机相册
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    dialog.dismissSafe();
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                }
                dialog.dismissSafe();
            }
        }).showSafe(getSupportFragmentManager(), "selectPic");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no intent, such as a cancelled pick, is dropped before the result code is
        // checked.
        if (data == null) {
            return;
        }
        // The camera result carries the image path in the KEY_IMGPATH extra.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // The path is only stored here. onResume passes it to the presenter, because
            // onActivityResult runs before the activity resumes.
            needOnResumeEvent = true;
            filePath = data.getStringExtra("KEY_IMGPATH");
            MyLog.e("camera", "onActivityResult filePath:" + filePath);

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            //图库获得的Uri不包含完整路径，需要通过Uri查询
            needOnResumeEvent = true;
            filePath = getRealPathFromURI(data);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the call, so each result reaches the presenter once.
        if (needOnResumeEvent) {
            needOnResumeEvent = false;
            getPresenter().addPicCompelete(filePath);
        }
    }

    private String getRealPathFromURI(Intent data) {
        Uri contentUri = data.getData();
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj,
                null, null, null);
        if (null == cursor) {
            return contentUri.getPath();
        }
        try {
            cursor.moveToFirst();
            int column_index = cursor
                    .getColumnIndex(proj[0]);
            res = cursor.getString(column_index);
        } catch (Exception exception) {
            String s = contentUri.toString();
            if (s.startsWith("file:///")) {
                res = contentUri.getPath();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    @Override
    public void onFileSaved(String path) {
        // A null or empty path shows a toast asking the user to retry, and nothing is passed to
        // the presenter.
        if (!TextUtils.isEmpty(path)) {
            getPresenter().addPicCompelete(path);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }

    //onDestroy==============================================================================
    @Override
    protected void onDestroy() {
        // Drops Glide's in-memory image cache as the screen is destroyed.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * The form layout that initBase inflates in the background.
     */
    private int getResId() {
        return R.layout.finance_layout_mvp_visainfo2_rent;
    }
}
