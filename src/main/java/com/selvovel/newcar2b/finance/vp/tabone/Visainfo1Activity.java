/*
 * Shows a form of vehicle, address and emergency-contact fields plus an area opinion, and acts as
 * the view half of Visainfo1Contract. onCreate sets a titled shell layout and inflates the form
 * asynchronously into fl_content. Fields are looked up, and initFirstUI runs, only inside the
 * inflate callback; initFirstUI hands the launching intent to the presenter and asks for the first
 * data load. The other view methods are the contract's hooks for filling fields, toggling
 * editability, reading params and checking them before submit. Photo paths arrive through
 * onFileSaved, or from activity results held until onResume, and go to addPicCompelete.
 */
package com.selvovel.newcar2b.finance.vp.tabone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.AsyncLayoutInflater;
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

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.cameradialog.CameraDialg2;
import com.selvovel.newcar2b.commom.function.dialog.ConfirmDialogFragment;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.model.bean.VisaBean1;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.widget.AllCapTransformationMethod;
import com.selvovel.newcar2b.finance.widget.ListDialogFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements CameraDialg2.FileSavedEventListener, whose onFileSaved receives a saved photo path,
 * and View.OnClickListener only for the title bar's back icon.
 */
public class Visainfo1Activity extends BaseActivity implements Visainfo1Contract.View, CameraDialg2.FileSavedEventListener, View.OnClickListener {
    private FrameLayout fl_content;
    private ImageView btn_back;
    private TextView tv_title;
    // ui
    private LinearLayout ll_reject_detail;
    private LinearLayout ll_info101;
    /**
     * Row holding the plate-number field, shown or hidden once in initFirstUI according to
     * isNeedCarLicense.
     */
    private LinearLayout ll_info101_car_license;
    /**
     * Area-opinion input, sent as info100 and validated by checkSummitAllowed_area_opinion rather
     * than by checkSummitAllowed_infos.
     */
    private EditText et_area_opinion;
    /**
     * VIN input, displayed in capitals and required by checkSummitAllowed_infos to have at least
     * 17 characters.
     */
    private EditText et_info101;
    private EditText et_info_car_license;
    private EditText et_info102;
    private EditText et_info103;
    private EditText et_info104;
    private EditText et_info105;
    private EditText et_info106;
    private EditText et_info107;
    private EditText et_info108;
    private EditText et_info109;
    private EditText et_info110;
    private EditText et_info111;
    private EditText et_info112;

    private Button btn_summit;
    private TextView tv_reject_detail;

    /**
     * Read through getPresenter, which creates one whenever this is still null.
     */
    private  Visainfo1Contract.Presenter mPresenter;

    //**********************调用系统相机
    private AddImgAdatper2 adapterTemp;
    private List listTemp;
    /**
     * Set when onActivityResult stores a picked path and cleared by the next onResume, so each
     * result reaches the presenter once.
     */
    private boolean needOnResumeEvent;
    /**
     * Request codes matched in onActivityResult; only the gallery one is passed to
     * startActivityForResult in this class, and the two must stay distinct so the branches can
     * tell results apart.
     */
    public final int REQUEST_CODE_CAMERA = 0x7e;
    public final int REQUEST_CODE_GALLERY = 0x7f;

    private Uri outputFileUri;
    /**
     * Last path from an activity result; it may be null when no path can be resolved, and onResume
     * still passes it on.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell layout supplies fl_content and the title bar; the form body is inflated later
        // in initBase.
        setContentView(R.layout.finance_layout_holdview_toptile_white);
        initBase();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        }
    }

    /**
     * Binds the title bar at once, but the form views exist only after AsyncLayoutInflater calls
     * back on the main thread, so findViews and initFirstUI must stay inside the callback; until
     * then every form field is null and any view method touching one would fail.
     */
    private void initBase(){
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        btn_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_titlename);
        tv_title.setText("面签信息");
        btn_back.setOnClickListener(this);
        new Visainfo1Presenter(this,this);
        new AsyncLayoutInflater(this)
                .inflate(getResId(), null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                    @Override
                    public void onInflateFinished(View view, int resid, ViewGroup parent) {
                        // Clears whatever fl_content held before adding the inflated form, so the
                        // form is its only child.
                        fl_content.removeAllViews();
                        fl_content.addView(view);
                        findViews();
                        initFirstUI();
                    }
                });
    }

    @Override
    public void findViews() {
        ll_reject_detail = (LinearLayout) findViewById(R.id.ll_reject_detail);
        ll_info101 = (LinearLayout) findViewById(R.id.ll_info101);
        ll_info101_car_license = (LinearLayout) findViewById(R.id.ll_info101_car_license);
        et_info_car_license = (EditText) findViewById(R.id.et_info_car_license);
        tv_reject_detail = (TextView) findViewById(R.id.tv_reject_detail);
        et_area_opinion = (EditText) findViewById(R.id.et_area_opinion);// 区域意见
        et_info101 = (EditText) findViewById(R.id.et_info101);
        et_info102 = (EditText) findViewById(R.id.et_info102);
        et_info103 = (EditText) findViewById(R.id.et_info103);
        et_info104 = (EditText) findViewById(R.id.et_info104);
        et_info105 = (EditText) findViewById(R.id.et_info105);
        et_info106 = (EditText) findViewById(R.id.et_info106);
        et_info107 = (EditText) findViewById(R.id.et_info107);
        et_info108 = (EditText) findViewById(R.id.et_info108);
        et_info109 = (EditText) findViewById(R.id.et_info109);
        et_info110 = (EditText) findViewById(R.id.et_info110);
        et_info111 = (EditText) findViewById(R.id.et_info111);
        et_info112 = (EditText) findViewById(R.id.et_info112);
        btn_summit = (Button) findViewById(R.id.btn_summit);
    }

    /**
     * The capital-letter transform changes only how the VIN is displayed; getText, and so
     * getInfosParams, still returns the characters as typed. The presenter receives the intent
     * through setEditMode before isNeedCarLicense sets the plate row's visibility and before
     * firstRefreshData is requested.
     */
    @Override
    public void initFirstUI() {
        // 车架号 字母全部转换为大写
        et_info101.setTransformationMethod(new AllCapTransformationMethod());
        // Submit is handed straight to the presenter's summit; this listener runs no checks
        // itself.
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().summit();
            }
        });
        getPresenter().setEditMode(getIntent());
        boolean needCarLicesnse = getPresenter().isNeedCarLicense();
        ll_info101_car_license.setVisibility(needCarLicesnse ? View.VISIBLE : View.GONE);// 车牌号码
        getPresenter().firstRefreshData();
    }

    /**
     * Creates a presenter when mPresenter is still null and returns the stored one afterwards, so
     * callers never receive null.
     */
    private  Visainfo1Contract.Presenter getPresenter(){
        if (mPresenter==null){
            mPresenter = new Visainfo1Presenter(this,this);
        }
        return mPresenter;
    }

    /**
     * * 功能描述：运营审核意见  展示状态 提示状态
     */
    @Override
    public void showOperatoraAdvice(boolean isVisable,String operatoraAdvice) {
        if (isVisable){
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(operatoraAdvice);
        }else{
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables the area opinion, the twelve numbered inputs and the submit button
     * together.
     */
    @Override
    public void setEditAble(boolean editAble) {
        et_area_opinion.setEnabled(editAble);
        btn_summit.setEnabled(editAble);
        et_info101.setEnabled(editAble);
        et_info102.setEnabled(editAble);
        et_info103.setEnabled(editAble);
        et_info104.setEnabled(editAble);
        et_info105.setEnabled(editAble);
        et_info106.setEnabled(editAble);
        et_info107.setEnabled(editAble);
        et_info108.setEnabled(editAble);
        et_info109.setEnabled(editAble);
        et_info110.setEnabled(editAble);
        et_info111.setEnabled(editAble);
        et_info112.setEnabled(editAble);
    }

    /**
     * Copies each non-null value into its field; a null value keeps the field's current text, and
     * a null infos changes nothing, so partial data can be applied over earlier input.
     */
    @Override
    public void updateInfos(VisaBean1.InfosBean infos) {
        if (infos != null) {
            if (infos.getInfo100() != null) {
                et_area_opinion.setText(infos.getInfo100());
            }
            if (infos.getVinNum() != null) {
                et_info101.setText(infos.getVinNum());
            }
            if (infos.getCar_license()!=null){ // 车牌号
                et_info_car_license.setText(infos.getCar_license());
            }
            if (infos.getContractNum() != null) {
                et_info102.setText(infos.getContractNum());
            }
            if (infos.getColor_name() != null) {
                et_info103.setText(infos.getColor_name());
            }
            if (infos.getCommonAddr() != null) {
                et_info104.setText(infos.getCommonAddr());
            }
            if (infos.getCompanyName() != null) {
                et_info105.setText(infos.getCompanyName());
            }
            if (infos.getCompanyAddr() != null) {
                et_info106.setText(infos.getCompanyAddr());
            }
            if (infos.getUrgentContactsName1() != null) {
                et_info107.setText(infos.getUrgentContactsName1());
            }
            if (infos.getPhoneNum1() != null) {
                et_info108.setText(infos.getPhoneNum1());
            }
            if (infos.getRelation1() != null) {
                et_info109.setText(infos.getRelation1());
            }
            if (infos.getUrgentContactsName2() != null) {
                et_info110.setText(infos.getUrgentContactsName2());
            }
            if (infos.getPhoneNum2() != null) {
                et_info111.setText(infos.getPhoneNum2());
            }
            if (infos.getRelation2() != null) {
                et_info112.setText(infos.getRelation2());
            }
        }
    }

    /**
     * Builds the submit payload from the current text. Blank fields are sent as empty strings, and
     * car_license is added only when isNeedCarLicense is true, so the map has 13 or 14 entries.
     */
    @Override
    public ArrayMap<String, Object> getInfosParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();// 车辆信息
        params.put("info100", et_area_opinion.getText().toString());// 区域意见
        params.put("vinNum", et_info101.getText().toString());// 车架号
        if (getPresenter().isNeedCarLicense()){ // 车牌号码
            params.put("car_license",et_info_car_license.getText().toString());
        }
        params.put("contractNum", et_info102.getText().toString());   //套系合同编号
        params.put("color_name", et_info103.getText().toString());// 车辆颜色

        params.put("commonAddr", et_info104.getText().toString());// 常居住地址
        params.put("companyName", et_info105.getText().toString());// 工作单位
        params.put("companyAddr", et_info106.getText().toString());// 工作地址

        params.put("urgentContactsName1", et_info107.getText().toString());// 紧急联系人1
        params.put("phoneNum1", et_info108.getText().toString());// 联系方式1
        params.put("relation1", et_info109.getText().toString());// 与您的关系1

        params.put("urgentContactsName2", et_info110.getText().toString());// 紧急联系人2
        params.put("phoneNum2", et_info111.getText().toString());// 联系方式2
        params.put("relation2", et_info112.getText().toString());// 与您的关系2

        return params;
    }

    /**
     * Checks fields in screen order and stops at the first failure, showing its toast and
     * returning false; true means every check passed. Beyond emptiness, only the VIN length and
     * the two address lengths are checked.
     */
    @Override
    public boolean checkSummitAllowed_infos() {
        // Without a plate, an empty VIN gets its own message; with a plate this check is skipped,
        // but the length check below still rejects it, so an empty VIN fails either way.
        if (!getPresenter().isNeedCarLicense()) {
            if (TextUtils.isEmpty(et_info101.getText().toString())) {
                Toast.makeText(Visainfo1Activity.this, "车辆VIN码 不能为空！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Only a lower bound: "ABC" (3 characters) fails, while 17 characters or more pass, since
        // nothing here caps the length.
        if (et_info101.getText().toString().length() < 17 ) {
            Toast.makeText(Visainfo1Activity.this, "车辆VIN码 应为17位字符！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (getPresenter().isNeedCarLicense()){
            if (TextUtils.isEmpty(et_info_car_license.getText().toString())) {
                Toast.makeText(Visainfo1Activity.this, "车牌号 不能为空！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // 车辆信息
        if (TextUtils.isEmpty(et_info102.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "套系合同编码 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info103.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "车辆颜色 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info104.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "常住地址 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Counts characters, not bytes: a five-character Chinese address passes and a
        // three-character one fails. The work address below follows the same rule.
        if (et_info104.getText().toString().length() < 5) {
            Toast.makeText(Visainfo1Activity.this, "常住地址 不应少于5位字符！！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info105.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "工作单位 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info106.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "工作地址 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_info106.getText().toString().length() < 5) {
            Toast.makeText(Visainfo1Activity.this, "工作地址 不应少于5位字符！！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info107.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "紧急联系人1 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info108.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "联系方式1 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info109.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "与您的关系 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info110.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "紧急联系人2 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info111.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "联系方式2 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(et_info112.getText().toString())) {
            Toast.makeText(Visainfo1Activity.this, "与您的关系 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked, and whitespace-only text passes because TextUtils.isEmpty does
     * not trim.
     */
    @Override
    public boolean checkSummitAllowed_area_opinion() {
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())){
            Toast.makeText(Visainfo1Activity.this,"区域意见 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Outside edit mode back works normally; in edit mode a confirm dialog appears, and nothing
     * closes until its right button is pressed.
     */
    @Override
    public void onBackPressed() {
        if(!getPresenter().getEditMode()){
            super.onBackPressed();
            return;
        }

        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setCancelable(true, false);
        dialogFragment.setTitle("温馨提示").setLeftText("取消").setRightText("确定").setMessage("当前页没有保存,是否继续返回？")
                .setEventListener(new ConfirmDialogFragment.EventListener() {
                    @Override
                    public void onLeftClick() {
                        dialogFragment.dismissSafe();
                    }

                    @Override
                    public void OnRightClick() {
                        dialogFragment.dismissSafe();
                        // Calls the superclass directly, because calling onBackPressed here would
                        // reopen this same dialog instead of leaving.
                        Visainfo1Activity.super.onBackPressed();
                    }
                })
                .showSafe(getSupportFragmentManager(), "confirm");
    }



    /**
     * 弹出框选择自定义相机拍照，还是从相册选取
     */
    @Override
    public void showSelectDialog() {

        // Item positions follow the array order: 0 is the in-app camera and 1 the system gallery;
        // the list dialog is dismissed before either action starts.
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true,false);
        dialog.setWithdMode(1);
        dialog.setItems(new String[]{getString(R.string.camera_taking), getString(R.string.camera_selection)}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismissSafe();
                // 拍照
                if (position == 0) {
                    CameraDialg2 dialg = CameraDialg2.newInstance();
                    // A null instance is skipped, and the choice then shows nothing.
                    if (dialg != null) {
                        dialg.showSafe(getSupportFragmentManager(), "dialog_camera");
                    }
                //从相册选择
                } else if (position == 1) {
                    // Picks from external image media; the result returns to onActivityResult
                    // under REQUEST_CODE_GALLERY.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    dialog.dismissSafe();
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                }
            }
        }).showSafe(getSupportFragmentManager(), "selectPic");
    }

    /**
     * Only records the path; resultCode -1 is Activity.RESULT_OK. The presenter is called later
     * from onResume, which runs after this callback on return. A result with null data is dropped,
     * even a successful one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;

        // Return from Camera
        if (resultCode == -1 && requestCode == REQUEST_CODE_CAMERA) {
            needOnResumeEvent = true;
            // The camera branch expects the path in the KEY_IMGPATH string extra; a missing extra
            // stores null.
            filePath = data.getStringExtra("KEY_IMGPATH");


        // Return from Gallery
        } else if (resultCode == -1 && requestCode == REQUEST_CODE_GALLERY) {
            needOnResumeEvent = true;
            filePath = getRealPathFromURI(data);
        }
    }
    /**
     * Clears the flag before calling the presenter, so a path is passed once even if the activity
     * resumes again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needOnResumeEvent) {
            needOnResumeEvent = false;
            getPresenter().addPicCompelete(filePath);
        }
    }

    /**
     * Resolves a gallery result to a file path through the MediaStore DATA column. A null cursor
     * returns the URI's own path; an empty cursor makes getString throw, which falls to the catch;
     * an opened cursor is closed in the finally block.
     */
    private String getRealPathFromURI(Intent data) {
        Uri contentUri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(proj[0]);
                return cursor.getString(idx);
            } catch (Exception e) {
                String path = contentUri.toString();
                // A file URI yields its own path. Any other URI yields null.
                if (path.startsWith("file:///")) {
                    path = contentUri.getPath();
                    return path;
                } else {
                    return null;
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }
    }

    /**
     * A non-empty path goes straight to the presenter, without the onResume deferral used for
     * activity results; an empty or null one only shows a retry toast.
     */
    @Override
    public void onFileSaved(String filePath) {
        if (!TextUtils.isEmpty(filePath)){
            getPresenter().addPicCompelete(filePath);
        }else{
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }

    /**
     * 功能描述：创建图片文件
     */
    public static File createImageFile () {
        // 临时文件夹
        File tempDir= new File(Environment.getExternalStorageDirectory() + File.separator + "uxin" + File.separator + "newcar2b" + File.separator + "temp" + File.separator + "img");
        if(!tempDir.exists()) {
            tempDir.mkdirs();
        }

        // 时间
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The prefix carries a second-resolution timestamp, and createTempFile appends a unique
        // suffix and .jpg, so two calls in the same second still get different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Stays null if creation throws, so callers must handle a null result.
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", tempDir);

        } catch (IOException e) {
        }
        return image;
    }

    /**
     * Form body layout, inflated asynchronously in initBase.
     */
    private int getResId(){
        return R.layout.finance_layout_mvp_visainfo1;
    }
}
