/*
 * Runs a form screen that collects text, date, spinner and image data for one application stage
 * and hands all loading, saving and image-list work to a presenter through Visainfo3Contract.
 * onCreate shows a shell layout with a title bar, then inflates the form layout off the UI thread;
 * once that is done, findViews binds the fields and initFirstUI fills defaults, wires pickers and
 * the submit button, passes the launching intent to the presenter and attaches the presenter's
 * five image adapters. The presenter drives the view through updateInfos, setEditAble and
 * showOperatoraAdvice, and reads it back through getInfosParams and checkSummitAllowed_infos.
 * Images come either from the camera dialog, whose path arrives in onFileSaved, or from the
 * gallery, whose path is stored in onActivityResult and passed to the presenter in onResume.
 */
package com.selvovel.newcar2b.finance.vp.tabthree;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.EditTextUitl;
import com.selvovel.newcar2b.finance.utils.SpnnerColorAdapter_Simple;
import com.selvovel.newcar2b.finance.widget.ListDialogFragment;
import com.selvovel.newcar2b.finance.widget.MyGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 中间环节进件资料
 */
public class Visainfo3Activity extends BaseActivity implements Visainfo3Contract.View, View.OnClickListener, CameraDialg2.FileSavedEventListener {
    /**
     * Created lazily by getPresenter; every presenter call in this class goes through that method,
     * so this field may still be null before first use.
     */
    private Visainfo3Contract.Presenter mPresenter;
    private FrameLayout fl_content;
    private ImageView btn_back;
    private TextView tv_title;
    //        action bar

    private android.widget.LinearLayout ll_reject_detail;
    private android.widget.TextView tv_reject_detail;
    private android.widget.EditText et_area_opinion;
    private android.widget.Button btn_summit;
    private android.widget.TextView tv_info301;
    private android.support.v7.widget.AppCompatSpinner sp_info302;
    private android.widget.EditText et_info303;
    private android.widget.EditText et_info304;
    private android.widget.EditText et_info305;
    private android.widget.EditText et_info306;
    private android.widget.TextView tv_info307;
    private android.widget.EditText et_info308;
    private android.widget.EditText et_info310;
    private MyGridView rv_1;
    private MyGridView rv_2;
    private MyGridView rv_3;
    private MyGridView rv_4;

    private AddImgAdatper2 adapterTemp;
    private List listTemp;

    private MyGridView rv_0;

    public final int REQUEST_CODE_CAMERA = 126;
    /**
     * Sent with the gallery intent in showSelectDialog and matched in onActivityResult;
     * REQUEST_CODE_CAMERA is only matched there, since camera images normally return through
     * onFileSaved.
     */
    public final int REQUEST_CODE_GALLERY = 127;
    private Uri outputFileUri;
    /**
     * Creates the image directory under external storage if missing, then asks createTempFile for
     * a unique file whose name is "JPEG_" plus a yyyyMMdd_HHmmss stamp, an underscore, a random
     * suffix and ".jpg". Any IOException, including one caused by a directory that could not be
     * made, yields null.
     */
    public static File createImageFile() {
        File dir = new File(Environment.getExternalStorageDirectory()+ File.separator+"uxin"+File.separator+"newcar2b"+File.separator+"temp"+File.separator+"img");
        if(!dir.exists()){
            dir.mkdirs();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault());
        String timeStamp = simpleDateFormat.format(new Date());
        String mFileName = "JPEG_"+timeStamp+"_";
        try {
            return File.createTempFile(mFileName, ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    private Visainfo3Contract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new Visainfo3Presenter(this,this);
        }

        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.finance_layout_holdview_toptile_white);

        initBase();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            onBackPressed();
        }
    }

    /**
     * Title bar views exist at once, but the form views are only bound after asynchronous
     * inflation finishes, so every form field stays null until onInflateFinished has run.
     */
    private void initBase() {
        this.fl_content = (FrameLayout) findViewById(R.id.fl_content);
        this.btn_back = (ImageView) findViewById(R.id.iv_left);
        this.tv_title = (TextView) findViewById(R.id.tv_titlename);
        tv_title.setText("中间环节进件资料");
        btn_back.setOnClickListener(this);
        new Visainfo3Presenter(this, this);
        final AsyncLayoutInflater mAsyncLayoutInflater = new AsyncLayoutInflater(this);
        // The inflater is given no parent, so the view comes back unattached and is attached by
        // addView below.
        mAsyncLayoutInflater.inflate(getResId(), null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int i, ViewGroup viewGroup) {
                fl_content.removeAllViews();
                fl_content.addView(view);
                // findViews must run before initFirstUI, which reads the fields it binds.
                findViews();
                initFirstUI();
            }
        });

    }

    @Override
    public void findViews() {
        this.ll_reject_detail = (LinearLayout) findViewById(R.id.ll_reject_detail);
        this.tv_reject_detail = (TextView) findViewById(R.id.tv_reject_detail);
        this.et_area_opinion = (EditText) findViewById(R.id.et_area_opinion);
        this.btn_summit = (Button) findViewById(R.id.btn_summit);
        this.tv_info301 = (TextView) findViewById(R.id.tv_info301);
        this.sp_info302 = (AppCompatSpinner) findViewById(R.id.sp_info302);
        this.et_info303 = (EditText) findViewById(R.id.et_info303);
        this.et_info304 = (EditText) findViewById(R.id.et_info304);
        this.et_info305 = (EditText) findViewById(R.id.et_info305);
        this.et_info306 = (EditText) findViewById(R.id.et_info306);
        this.tv_info307 = (TextView) findViewById(R.id.tv_info307);
        this.et_info308 = (EditText) findViewById(R.id.et_info308);
        this.et_info310 = (EditText) findViewById(R.id.et_info310);
        this.rv_1 = (MyGridView) findViewById(R.id.rv_1);
        this.rv_2 = (MyGridView) findViewById(R.id.rv_2);
        this.rv_3 = (MyGridView) findViewById(R.id.rv_3);
        this.rv_4 = (MyGridView) findViewById(R.id.rv_4);
        this.rv_0 = (MyGridView) findViewById(R.id.rv_0);

        // Applies the decimal-place limit to et_info310, the amount that checkSummitAllowed_infos
        // later compares with "0.00".
        EditTextUitl.editTextLimitDecimalPlaces(et_info310);
    }

    @Override
    public void initFirstUI() {
        //设置初始化日期
        Calendar mCalendar= Calendar.getInstance();
        // Month is zero-based in Calendar, hence the +1, and no part is zero-padded: month index
        // 2, day 5 gives "…-3-5", the same form the date pickers write.
        String date=String.valueOf(mCalendar.get(Calendar.YEAR))+"-"+
                String.valueOf(mCalendar.get(Calendar.MONTH)+1) + "-" +
                String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
        tv_info301.setText(date);
        tv_info307.setText(date);

        // These defaults remain for any field updateInfos later skips because its value is null.
        initSpnner();
        setDatePicker();

        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().summit();
            }
        });

        getPresenter().setEditMode(getIntent());

        // rv_0 to rv_4 all take their adapters from the presenter, which owns the image lists
        // behind them.
        rv_1.setAdapter(getPresenter().getAdapter1());
        rv_2.setAdapter(getPresenter().getAdapter2());
        rv_3.setAdapter(getPresenter().getAdapter3());
        rv_4.setAdapter(getPresenter().getAdapter4());
        rv_0.setAdapter(getPresenter().getAdapter0());
    }

    /**
     * Fills the spinner from R.array.gps_status, the same array getSpnnerPosition searches, so a
     * found index maps to the same item here.
     */
    private void initSpnner() {
        String[] statuses_spinner = getResources().getStringArray(R.array.gps_status);
        SpnnerColorAdapter_Simple adapter = new SpnnerColorAdapter_Simple(this,
                R.layout.finance_layout_spnner_list_item,R.id.spnner_text,statuses_spinner);
        sp_info302.setAdapter(adapter);
    }

    /**
     * Each picker opens on today's date, not on the field's current text, and writes the result in
     * the same unpadded year-month-day form; DatePickerDialog also reports a zero-based month.
     */
    private void setDatePicker() {
        tv_info301.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(Visainfo3Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        tv_info301.setText(i+"-"+(i1+1)+"-"+i2);
                    }
                },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tv_info307.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(Visainfo3Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        tv_info307.setText(i+"-"+(i1+1)+"-"+i2);
                    }
                },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    @Override
    public void showOperatoraAdvice(boolean show, String adivce) {
        if (show){
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(adivce);
        }else {
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditAble(boolean editAble) {
        et_area_opinion.setEnabled(editAble);
        btn_summit.setEnabled(editAble);
        tv_info301.setEnabled(editAble);
        sp_info302.setEnabled(editAble);
        et_info303.setEnabled(editAble);
        et_info304.setEnabled(editAble);
        et_info305.setEnabled(editAble);
        et_info306.setEnabled(editAble);
        tv_info307.setEnabled(editAble);
        et_info308.setEnabled(editAble);
        et_info310.setEnabled(editAble);
    }

    @Override
    public void updateInfos(VisaBean3.InfosBean infos) {
        if (infos.getInfo300() != null){
            et_area_opinion.setText(infos.getInfo300());
        }

        if (infos.getInfo301() != null){
            tv_info301.setText(infos.getInfo301());
        }

        if (infos.getInfo302() != null){
            // A value not found in gps_status selects position 0, the first item.
            sp_info302.setSelection(getSpnnerPosition(infos.getInfo302(),R.array.gps_status),true);
        }

        if (infos.getInfo303() != null){
            et_info303.setText(infos.getInfo303());
        }

        if (infos.getInfo304() != null){
            et_info304.setText(infos.getInfo304());
        }

        if (infos.getInfo305() != null){
            et_info305.setText(infos.getInfo305());
        }

        if (infos.getInfo306() != null){
            et_info306.setText(infos.getInfo306());
        }
        if (infos.getInfo307() != null){
            tv_info307.setText(infos.getInfo307());
        }
        if (infos.getInfo308() != null){
            et_info308.setText(infos.getInfo308());
        }
        if (infos.getInfo310() != null){
            et_info310.setText(infos.getInfo310());
        }
    }

    @Override
    public ArrayMap<String, Object> getInfosParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();

        params.put("info300",et_area_opinion.getText().toString());
        params.put("info301",tv_info301.getText().toString());
        params.put("info302",sp_info302.getSelectedItem().toString());
        params.put("info303",et_info303.getText().toString());
        params.put("info304",et_info304.getText().toString());
        params.put("info305",et_info305.getText().toString());
        params.put("info306",et_info306.getText().toString());
        params.put("info307",tv_info307.getText().toString());
        params.put("info308",et_info308.getText().toString());
        params.put("info310",et_info310.getText().toString());


        return params;
    }

    @Override
    public boolean checkSummitAllowed_infos() {
        if (TextUtils.isEmpty(et_info303.getText().toString())){
            Toast.makeText(this,"GPS备注 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info304.getText().toString())){
            Toast.makeText(this,"保险公司 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info305.getText().toString())){
            Toast.makeText(this,"投保人 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info306.getText().toString())){
            Toast.makeText(this,"被保险人 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(et_info308.getText().toString())){
            Toast.makeText(this,"第一受益人 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }

        et_info310.clearFocus();
        // Only the exact string "0.00" counts as zero, so a value such as "0" passes this check as
        // written.
        if (TextUtils.isEmpty(et_info310.getText().toString()) || "0.00".equals(et_info310.getText().toString())){
            Toast.makeText(this,"商业保险保费总额 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())){
            Toast.makeText(this,"区域意见 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Linear exact-match search: a value equal to the third entry returns 2. Null, empty or
     * unknown values all return 0, which cannot be told apart from a real match on the first item.
     */
    private int getSpnnerPosition(String value, int arrayID) {
        if (value == null || TextUtils.isEmpty(value))
            return 0;

        String[] statuses_Spnner = getResources().getStringArray(arrayID);
        if (statuses_Spnner == null || statuses_Spnner.length == 0) {
            return 0;
        }

        for (int position = 0; position < statuses_Spnner.length; position++) {
            if (value.equals(statuses_Spnner[position])) {
                return position;
            }
        }

        return 0;
    }

    @Override
    public void onBackPressed() {
        // Outside edit mode the screen closes at once; in edit mode a confirm dialog must be
        // accepted first.
        if (!getPresenter().getEditMode()){
            super.onBackPressed();
        }else {
            final ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.setCancelable(true, false);
            confirmDialogFragment
                    .setTitle("温馨提示")
                    .setLeftText("取消")
                    .setRightText("确定")
                    .setMessage("当前页没有保存,是否继续返回？")
                    .setEventListener(new ConfirmDialogFragment.EventListener() {
                        @Override
                        public void onLeftClick() {
                            confirmDialogFragment.dismissSafe();
                        }

                        @Override
                        public void OnRightClick() {
                            confirmDialogFragment.dismissSafe();
                            // Calls the superclass directly; a plain onBackPressed would re-enter
                            // this override and show the dialog again.
                            Visainfo3Activity.super.onBackPressed();
                        }
                    })
                    .showSafe(getSupportFragmentManager(), "confirm");
        }
    }

    @Override
    public void showSelectDialog() {
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);

        dialog.setItems(new String[]{
                        getString(R.string.camera_taking),
                        getString(R.string.camera_selection)},
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        dialog.dismissSafe();
                        if (position == 0) {
                            // This local dialog shadows the list dialog only inside this branch;
                            // in the gallery branch dialog still refers to the list dialog.
                            CameraDialg2 dialog = CameraDialg2.newInstance();
                            if (dialog != null) {
                                dialog.showSafe(getSupportFragmentManager(), "dialog_camera");
                            }
                        } else if (position == 1) {
                            Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 开启Pictures画面Type设定为image
                            dialog.dismissSafe();

                            startActivityForResult(intentFromGallery, REQUEST_CODE_GALLERY);
                        }
                    }
                }).showSafe(getSupportFragmentManager(), "selectPic");
    }

    /**
     * Carry a picked path from onActivityResult to onResume, which runs after it when the activity
     * returns to the front, so the presenter gets the path once the activity is resumed.
     */
    private boolean needOnResumeEvent;
    private String filePath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result without data, including a cancelled pick, is ignored and leaves the flag
        // unset.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            needOnResumeEvent = true;
            filePath = data.getStringExtra("KEY_IMGPATH");
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            needOnResumeEvent = true;
            // If no path can be found this is null, yet the flag is still set and the presenter
            // then receives null.
            filePath = getRealPathFromURI(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needOnResumeEvent) {
            // Cleared before the call so each result is delivered only once.
            needOnResumeEvent = false;
            getPresenter().addPicCompelete(filePath);
        }
    }

    private String getRealPathFromURI(Intent intent) {
        String result = null;
        Uri contentUri = intent.getData();
        Cursor cursor;
        String[] proj = {MediaStore.Images.Media.DATA};
        cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } catch (Exception localException) {
                // fall back to the raw file uri when the column cannot be read
                String uri_str = contentUri.toString();
                if (uri_str.startsWith("file:///")) {
                    return contentUri.getPath();
                } else {
                    return null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }
    @Override
    public void onFileSaved(String path) {
        if(!TextUtils.isEmpty(path)){
            getPresenter().addPicCompelete(path);
        }else{
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }
    @Override
    protected void onDestroy() {
        // Clears Glide's in-memory cache, which is shared across the whole app and not only this
        // screen's images.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    private int getResId() {
        // The form layout inflated into fl_content by initBase.
        return R.layout.finance_layout_mvp_visainfo3;
    }

}
