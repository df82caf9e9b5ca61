/*
 * Runs a screen that collects photos in a set of image grids, plus a free-text opinion and a
 * spinner choice, and hands data loading and submission to a Visainfo2Contract.Presenter. onCreate
 * sets a shell layout and then inflates the form layout off the main thread. Views are found,
 * adapters attached and the first data refresh run only after that inflation finishes, so the view
 * fields stay null until then. A captured or picked image path arrives either through
 * onActivityResult, which stores it and passes it to the presenter in onResume, or through
 * onFileSaved, which passes it on at once. In edit mode a back press asks for confirmation first.
 */
package com.selvovel.newcar2b.finance.vp.tabtwo;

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
import com.selvovel.newcar2b.finance.model.bean.VisaBean2;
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

public class Visainfo2Activity extends BaseActivity implements Visainfo2Contract.View, View.OnClickListener, CameraDialg2.FileSavedEventListener {

    /**
     * Request codes that onActivityResult uses to tell the two results apart; a camera result
     * carries its path in the "KEY_IMGPATH" extra.
     */
    public final int REQUEST_CODE_CAMERA = 126;
    public final int REQUEST_CODE_GALLERY = 127;
    private Visainfo2Contract.Presenter mPresenter;
    private ImageView btn_back;
    private TextView tv_title;
    private LinearLayout ll_reject_detail;
    private TextView tv_reject_detail;
    private FrameLayout fl_content;
    private EditText et_area_opinion;
    private Button btn_summit;
    private MyGridView rv_1;
    private MyGridView rv_2;
    private TextView textView;
    private MyGridView rv_3;
    private MyGridView rv_5;
    private MyGridView rv_6;
    private MyGridView rv_7;
    private MyGridView rv_8;
    private MyGridView rv_9;
    private MyGridView rv_10;
    private MyGridView rv_11;
    private MyGridView rv_12;
    private MyGridView rv_13;
    private TextView textView5;
    private MyGridView rv_14;
    private MyGridView rv_15;
    private MyGridView rv_16;
    private TextView tv_17;
    private MyGridView rv_17;
    private MyGridView rv_18;
    private MyGridView rv_0;
    /**
     * Set in onActivityResult and cleared in onResume, so the path in filePath reaches the
     * presenter once, after the activity has resumed.
     */
    private boolean needOnResumeEvent;
    private String filePath;

    /**
     * Builds a fixed folder under external storage, creating it if missing, then creates a
     * uniquely named .jpg there whose name starts with "JPEG_" plus a yyyyMMdd_HHmmss stamp and an
     * underscore; createTempFile appends random characters after that prefix. Returns null when
     * createTempFile throws IOException.
     */
    public static File createImageFile() {
        File storageDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "uxin" + File.separator + "newcar2b"
                + File.separator + "temp" + File.separator + "img");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File tempFile = null;
        try {
            tempFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            return tempFile;
        } catch (IOException e) {
            return null;
        }
    }

    private Uri outputFileUri;
    /**
     * Creates the presenter lazily on first use; every later call reuses the same instance.
     */
    private Visainfo2Contract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new Visainfo2Presenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell layout supplies fl_content, the back icon and the title; the form itself is
        // placed into fl_content later.
        setContentView(R.layout.finance_layout_holdview_toptile_white);
        initBase();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) {
            onBackPressed();
        }
    }

    private void initBase() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        btn_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_titlename);

        tv_title.setText("放款进件资料");
        btn_back.setOnClickListener(this);

        new Visainfo2Presenter(this,this);

        // AsyncLayoutInflater inflates on a background thread and runs the callback on the main
        // thread; any children already in fl_content are removed before the form is added.
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(this);
        asyncLayoutInflater.inflate(getResId(), null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                fl_content.removeAllViews();
                fl_content.addView(view);
                // Order matters: findViews must run before initFirstUI, which uses btn_summit,
                // sp_info201 and every grid field.
                findViews();
                initFirstUI();
            }
        });

    }


    @Override
    public void findViews() {
        ll_reject_detail = (LinearLayout) findViewById(R.id.ll_reject_detail);
        tv_reject_detail = (TextView) findViewById(R.id.tv_reject_detail);
        et_area_opinion = (EditText) findViewById(R.id.et_area_opinion);
        btn_summit = (Button) findViewById(R.id.btn_summit);
        rv_1 = findViewById(R.id.rv_1);
        rv_2 = findViewById(R.id.rv_2);
        textView = findViewById(R.id.textView);
        rv_3 = findViewById(R.id.rv_3);
        rv_5 = findViewById(R.id.rv_5);
        rv_6 = findViewById(R.id.rv_6);
        rv_7 = findViewById(R.id.rv_7);
        rv_8 = findViewById(R.id.rv_8);
        rv_9 = findViewById(R.id.rv_9);
        rv_10 = findViewById(R.id.rv_10);
        rv_11 = findViewById(R.id.rv_11);
        rv_12 = findViewById(R.id.rv_12);
        rv_13 = findViewById(R.id.rv_13);
        textView5 = findViewById(R.id.textView5);
        rv_14 = findViewById(R.id.rv_14);
        rv_15 = findViewById(R.id.rv_15);
        rv_16 = findViewById(R.id.rv_16);
        tv_17 = findViewById(R.id.tv_17);
        rv_17 = findViewById(R.id.rv_17);
        rv_18 = findViewById(R.id.rv_18);
        rv_0 = findViewById(R.id.rv_0);
        sp_info201 = findViewById(R.id.sp_info201);
    }

    @Override
    public void initFirstUI() {
        // The spinner is filled before the presenter runs, so a later updateInfos selection points
        // at loaded entries.
        initSpnner();
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().summit();
            }
        });
        // Edit mode is read from the launching intent before the other presenter queries and the
        // first refresh.
        getPresenter().setEditMode(getIntent());

        // The row 17 label and grid are shown only when isOverLimit is true; otherwise GONE
        // removes them from the layout.
        tv_17.setVisibility(getPresenter().isOverLimit() ? View.VISIBLE : View.GONE);
        rv_17.setVisibility(getPresenter().isOverLimit() ? View.VISIBLE : View.GONE);

        // Each grid gets its matching presenter adapter; no grid or adapter is numbered 4.
        rv_1.setAdapter(getPresenter().getAdapter1());
        rv_2.setAdapter(getPresenter().getAdapter2());
        rv_3.setAdapter(getPresenter().getAdapter3());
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
        rv_15.setAdapter(getPresenter().getAdapter15());
        rv_16.setAdapter(getPresenter().getAdapter16());
        rv_17.setAdapter(getPresenter().getAdapter17());
        rv_18.setAdapter(getPresenter().getAdapter18());
        rv_0.setAdapter(getPresenter().getAdapter0());

        // The refresh runs last, after every adapter is attached.
        getPresenter().firstRefreshData();
    }

    private AddImgAdatper2 adapterTemp;
    private List listTemp;
    private AppCompatSpinner sp_info201;

    private void initSpnner() {
        // Entries come from R.array.pawn_mode; getSpnnerPosition searches the same array in
        // updateInfos, so both must keep using one resource.
        String[] borrow_use = getResources().getStringArray(R.array.pawn_mode);
        SpnnerColorAdapter_Simple mAdapter = new SpnnerColorAdapter_Simple(this, R.layout.finance_layout_spnner_list_item, R.id.spnner_text, borrow_use);
        sp_info201.setAdapter(mAdapter);
    }

    @Override
    public void showOperatoraAdvice(boolean show, String msg) {
        // When show is true the rejection block appears with msg; when false it is hidden
        // entirely.
        if (show) {
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(msg);
        } else {
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditAble(boolean editable) {
        // Enables or disables the spinner, the opinion field and the submit button together; the
        // image grids are not touched here.
        sp_info201.setEnabled(editable);
        et_area_opinion.setEnabled(editable);
        btn_summit.setEnabled(editable);
    }

    @Override
    public void updateInfos(VisaBean2.InfosBean infosBean) {
        // A null bean or a null field leaves the current value on screen unchanged.
        if (infosBean != null) {
            if (infosBean.getInfo200() != null) {
                et_area_opinion.setText(infosBean.getInfo200());
            }
            if (infosBean.getInfo201() != null) {
                // The text is matched against the array entries; text that matches nothing selects
                // position 0.
                sp_info201.setSelection(getSpnnerPosition(infosBean.getInfo201(), R.array.pawn_mode), true);
            }

        }
    }

    @Override
    public boolean checkSummitAllowed_infos() {
        // No field check applies to the infos part, so this always allows submission.
        return true;
    }

    @Override
    public ArrayMap<String, Object> getInfosParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The keys info200 and info201 match the getters that updateInfos reads. info201 is sent
        // as the selected entry's display text.
        params.put("info200", et_area_opinion.getText().toString());
        params.put("info201", sp_info201.getSelectedItem().toString());
        return params;
    }

    @Override
    public boolean checkSummitAllowed_area_opinion() {
        // Empty opinion text blocks submission with a toast; whitespace-only text passes, because
        // TextUtils.isEmpty checks only for null or zero length.
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())) {
            Toast.makeText(this, "区域意见 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Scans the array and returns the index of the first entry exactly equal to text. Null or
     * empty text, an empty array or no match all give 0. For example, text equal to the entry at
     * index 2 returns 2, but the same text with a trailing space returns 0.
     */
    private int getSpnnerPosition(String text, int textsArr) {
        if (text == null || TextUtils.isEmpty(text)) {
            return 0;
        }
        String[] dadan = getResources().getStringArray(textsArr);
        if (dadan == null || dadan.length == 0) {
            return 0;
        }
        int position = 0;
        for (int i = 0; i < dadan.length; i++) {
            String str = dadan[i];
            if (text.equals(str)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void onBackPressed() {
        // Outside edit mode, back behaves normally. In edit mode a confirm dialog appears: the
        // left button only closes it, and the right button closes it and then leaves.
        if (!getPresenter().getEditMode()) {
            super.onBackPressed();
            return;
        }
        final ConfirmDialogFragment df = new ConfirmDialogFragment();
        df.setCancelable(true, false);
        df.setTitle("温馨提示").setLeftText("取消").setRightText("确定").setMessage("当前页没有保存,是否继续返回？").setEventListener(new ConfirmDialogFragment.EventListener() {
            @Override
            public void onLeftClick() {
                df.dismissSafe();
            }

            @Override
            public void OnRightClick() {
                df.dismissSafe();
                // Calling the superclass directly skips this override, which would otherwise show
                // the dialog again.
                Visainfo2Activity.super.onBackPressed();
            }
        }).showSafe(getSupportFragmentManager(), "confirm");
    }

    @Override
    public void showSelectDialog() {
        // Position 0 opens the camera dialog and position 1 starts a gallery pick with
        // REQUEST_CODE_GALLERY; the list dialog is dismissed after either choice.
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);
        dialog.setItems(new String[]{this.getString(R.string.camera_taking), this.getString(R.string.camera_selection)},
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            // The activity implements CameraDialg2.FileSavedEventListener, and its
                            // onFileSaved forwards the saved path.
                            CameraDialg2 dialg = CameraDialg2.newInstance();
                            if (dialg != null) {
                                dialg.showSafe(getSupportFragmentManager(), "dialog_camera");
                            }
                        } else if (position == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            dialog.dismissSafe();
                            startActivityForResult(intent, REQUEST_CODE_GALLERY);
                        }
                        dialog.dismissSafe();
                    }
                }).showSafe(getSupportFragmentManager(), "selectPic");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent ends handling here, as does any other request code or a result other
        // than RESULT_OK.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // Only the path is stored here; the presenter receives it in onResume.
            needOnResumeEvent = true;
            filePath = data.getStringExtra("KEY_IMGPATH");
            MyLog.e("camera", "onActivityResult filePath:" + filePath);
            return;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            needOnResumeEvent = true;
            filePath = getRealPathFromURI(data);
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the call so each result is delivered once.
        if (needOnResumeEvent) {
            needOnResumeEvent = false;
            getPresenter().addPicCompelete(filePath);
        }
    }

    private String getRealPathFromURI(Intent data) {
        Uri contentURI = data.getData();
        String[] proj = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentURI, proj, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        }
        try {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            return cursor.getString(column_index);
        } catch (Exception e) {
            String url = contentURI.toString();
            if (url.startsWith("file:///")) {
                return contentURI.getPath();
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    @Override
    public void onFileSaved(String filePath) {
        // A null or empty path shows a retry toast instead of reaching the presenter.
        if (!TextUtils.isEmpty(filePath)) {
            getPresenter().addPicCompelete(filePath);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bitmaps Glide holds in memory before the activity is destroyed.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * This is the form layout inflated into fl_content.
     */
    private int getResId() {
        return R.layout.finance_layout_mvp_visainfo2;
    }
}
