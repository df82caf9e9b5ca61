/*
 * Shows and collects a form of nine info fields, an optional over-limit item list and eight photo
 * grids, with all decisions left to a Visainfo4Contract.Presenter. onCreate sets a shell layout,
 * then the form layout is inflated off the main thread. Once it is attached, findViews binds the
 * widgets and initFirstUI sets edit mode, visibility and adapters and asks the presenter for the
 * first data load. The presenter drives the screen through the contract: it fills fields, toggles
 * editability and, on submit, calls the check methods and reads the field map and the over-limit
 * rows. Photos come either from a camera dialog reporting through onFileSaved, or from the
 * gallery, whose path is held until onResume hands it to the presenter.
 */
package com.selvovel.newcar2b.finance.vp.tabfour;

import android.app.DatePickerDialog;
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
import android.view.View.OnClickListener;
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
import com.selvovel.newcar2b.MyApplication;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.cameradialog.CameraDialg2;
import com.selvovel.newcar2b.commom.function.dialog.ConfirmDialogFragment;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.model.bean.OverLimitItemsBean;
import com.selvovel.newcar2b.finance.model.bean.VisaBean4;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.FormatUtils;
import com.selvovel.newcar2b.finance.widget.ListDialogFragment;
import com.selvovel.newcar2b.finance.widget.MyGridView;
import com.selvovel.newcar2b.finance.widget.MyListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Visainfo4Activity extends BaseActivity implements Visainfo4Contract.View, OnClickListener, CameraDialg2.FileSavedEventListener {

    private Visainfo4Contract.Presenter mPresenter;

    private ImageView btn_back;
    private TextView tv_title;

    /**
     * Set in onActivityResult and cleared in onResume, so each returned picture reaches the
     * presenter once, after the activity is back in the foreground.
     */
    private boolean needOnResumeEvent;//camera dialog 回来调用 onResume()后是否执行加载图片
    /**
     * Both request codes are matched in onActivityResult, but in this class only the gallery code
     * is passed to startActivityForResult.
     */
    public final int REQUEST_CODE_CAMERA =126;//请求拍照
    public final int REQUEST_CODE_GALLERY=127;//请求从相册选取图片

    private FrameLayout fl_content;
    private LinearLayout ll_reject_detail;
    private TextView tv_reject_detail;
    private EditText et_area_opinion;
    private Button btn_summit;
    private TextView tv_info401;
    private EditText et_info402;
    private EditText et_info403;
    private EditText et_info404;
    private TextView tv_info405;
    private EditText et_info406;
    private EditText et_info407;
    private EditText et_info408;

    private LinearLayout ll_over_limit;
    private MyListView lv_over_limit;
    private MyGridView rv_0;
    private MyGridView rv_1;
    private MyGridView rv_2;

    private MyGridView rv_3;
    private MyGridView rv_4;
    private MyGridView rv_5;
    private MyGridView rv_6;
    private LinearLayout ll_rv_7;
    private MyGridView rv_7;
    private TextView tv_noneed_5;
    private TextView tv_noneed_6;
    private AddImgAdatper2 adapterTemp;
    private List listTemp;
    /**
     * Path of the last picture returned through onActivityResult; onResume reads it when
     * needOnResumeEvent is set.
     */
    private String filePath;
    private Uri outputFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shell layout with the title bar and the empty fl_content container that the form is
        // inflated into later.
        setContentView(R.layout.finance_layout_holdview_toptile_white);
        initBase();
    }

    @Override
    public void onClick (View v){
        switch (v.getId()){
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    private void initBase() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        btn_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_titlename);
        tv_title.setText("放车进件资料");
        btn_back.setOnClickListener(this);

        // The instance is not stored here; getPresenter supplies one lazily when mPresenter is
        // still null.
        new Visainfo4Presenter(this, this);

        // Inflation runs off the main thread, so every form widget stays null until the callback
        // below, and findViews and initFirstUI must run there, in that order.
        AsyncLayoutInflater inflater=new AsyncLayoutInflater(MyApplication.getAppContext());
        inflater.inflate(getResId(), null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View inflatedView, int resid, ViewGroup parent) {
                // Empties the container before inserting the form, so it holds only the inflated
                // layout.
                fl_content.removeAllViews();
                fl_content.addView(inflatedView);
                findViews();
                initFirstUI();
            }
        });
    }

    /**
     * Looks the widgets up on the activity, which finds them only after the inflated form has been
     * added to fl_content.
     */
    @Override
    public void findViews() {
        ll_reject_detail = (LinearLayout) findViewById(R.id.ll_reject_detail);
        tv_reject_detail = (TextView) findViewById(R.id.tv_reject_detail);
        et_area_opinion = (EditText) findViewById(R.id.et_area_opinion);
        btn_summit = (Button) findViewById(R.id.btn_summit);
        tv_info401 = (TextView) findViewById(R.id.tv_info401);
        et_info402 = (EditText) findViewById(R.id.et_info402);
        et_info403 = (EditText) findViewById(R.id.et_info403);
        et_info404 = (EditText) findViewById(R.id.et_info404);
        tv_info405 = (TextView) findViewById(R.id.tv_info405);
        et_info406 = (EditText) findViewById(R.id.et_info406);
        et_info407 = (EditText) findViewById(R.id.et_info407);
        et_info408 = (EditText) findViewById(R.id.et_info408);
        ll_over_limit = (LinearLayout) findViewById(R.id.ll_over_limit);
        lv_over_limit = (MyListView) findViewById(R.id.lv_over_limit);
        rv_1 = (MyGridView) findViewById(R.id.rv_1);
        rv_2 = (MyGridView) findViewById(R.id.rv_2);
        rv_3 = (MyGridView) findViewById(R.id.rv_3);
        rv_4 = (MyGridView) findViewById(R.id.rv_4);
        tv_noneed_5 = (TextView) findViewById(R.id.tv_noneed_5);
        rv_5 = (MyGridView) findViewById(R.id.rv_5);
        tv_noneed_6 = (TextView) findViewById(R.id.tv_noneed_6);
        rv_6 = (MyGridView) findViewById(R.id.rv_6);
        ll_rv_7 = (LinearLayout) findViewById(R.id.ll_rv_7);
        rv_7 = (MyGridView) findViewById(R.id.rv_7);
        rv_0 = (MyGridView) findViewById(R.id.rv_0);
    }

    /**
     * setEditMode runs first with the launching intent, then the presenter's flags choose what is
     * visible, then all adapters are bound, and firstRefreshData is called last.
     */
    @Override
    public void initFirstUI() {

        initDatePicker();

        btn_summit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().summit();
            }
        });

        getPresenter().setEditMode(getIntent());

        // In a special city the not-needed labels of groups 5 and 6 are hidden; otherwise both are
        // shown.
        tv_noneed_5.setVisibility(getPresenter().isSpecialCity()?View.GONE:View.VISIBLE);
        tv_noneed_6.setVisibility(getPresenter().isSpecialCity()?View.GONE:View.VISIBLE);

        // The over-limit section, its list, and the seventh photo group with its grid all appear
        // only when the presenter reports an over-limit case.
        ll_over_limit.setVisibility(getPresenter().isOverLimit()?View.VISIBLE:View.GONE);
        lv_over_limit.setVisibility(getPresenter().isOverLimit()?View.VISIBLE:View.GONE);
        ll_rv_7.setVisibility(getPresenter().isOverLimit()?View.VISIBLE:View.GONE);
        rv_7.setVisibility(getPresenter().isOverLimit()?View.VISIBLE:View.GONE);

        lv_over_limit.setAdapter(getPresenter().getAdapter_OverLimit());
        rv_0.setAdapter(getPresenter().getAdapter0());
        rv_1.setAdapter(getPresenter().getAdapter1());
        rv_2.setAdapter(getPresenter().getAdapter2());
        rv_3.setAdapter(getPresenter().getAdapter3());
        rv_4.setAdapter(getPresenter().getAdapter4());
        rv_5.setAdapter(getPresenter().getAdapter5());
        rv_6.setAdapter(getPresenter().getAdapter6());
        rv_7.setAdapter(getPresenter().getAdapter7());

        getPresenter().firstRefreshData();
    }

    /** Sets today's date and attaches date pickers to the two date fields.*/
    private void initDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; parts are not zero-padded, so month index
        // 2 and day 5 give year-3-5.
        String now=calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
        tv_info401.setText(now);
        tv_info405.setText(now);

        tv_info401.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens the picker at the current date, not at the date already shown in
                // the field.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog=new DatePickerDialog(Visainfo4Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Uses the same unpadded year-month-day format as the initial value, with
                        // the zero-based month shifted by one.
                        tv_info401.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        tv_info405.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog=new DatePickerDialog(Visainfo4Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tv_info405.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
    }

    /**
     * The flag decides whether the reason panel is shown with the given text or hidden.
     */
    @Override
    public void showOperatoraAdvice(boolean editable, String content) {
        if (editable){
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(content);
        }else{
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Only the opinion box, the submit button and the info fields are toggled; the photo grids and
     * over-limit rows are left untouched.
     */
    @Override
    public void setEditAble(boolean editable) {

        et_area_opinion.setEnabled(editable);
        btn_summit.setEnabled(editable);
        tv_info401.setEnabled(editable);
        et_info402.setEnabled(editable);
        et_info403.setEnabled(editable);
        et_info404.setEnabled(editable);
        tv_info405.setEnabled(editable);
        et_info406.setEnabled(editable);
        et_info407.setEnabled(editable);
        et_info408.setEnabled(editable);
    }

    /**
     * Null values are skipped, so existing text such as the default dates stays when the bean
     * lacks that field; a null bean changes nothing.
     */
    @Override
    public void updateInfos(VisaBean4.InfosBean bean) {
        if (bean!=null){
            if (bean.getInfo400()!=null)
                et_area_opinion.setText(bean.getInfo400());
            if (bean.getInfo401()!=null)
                tv_info401.setText(bean.getInfo401());
            if (bean.getInfo402()!=null)
                et_info402.setText(bean.getInfo402());
            if (bean.getInfo403()!=null)
                et_info403.setText(bean.getInfo403());
            if (bean.getInfo404()!=null)
                et_info404.setText(bean.getInfo404());
            if (bean.getInfo405()!=null)
                tv_info405.setText(bean.getInfo405());
            if (bean.getInfo406()!=null)
                et_info406.setText(bean.getInfo406());
            if (bean.getInfo407()!=null)
                et_info407.setText(bean.getInfo407());
            if (bean.getInfo408()!=null)
                et_info408.setText(bean.getInfo408());
        }
    }

    /**
     * Keys info400 to info408 match the getters read in updateInfos; empty fields are put in as
     * empty strings.
     */
    @Override
    public ArrayMap<String, Object> getInfosParams() {
        ArrayMap<String, Object> infos=new ArrayMap<>();
        infos.put("info400",et_area_opinion.getText().toString());
        infos.put("info401",tv_info401.getText().toString());
        infos.put("info402",et_info402.getText().toString());
        infos.put("info403",et_info403.getText().toString());
        infos.put("info404",et_info404.getText().toString());
        infos.put("info405",tv_info405.getText().toString());
        infos.put("info406",et_info406.getText().toString());
        infos.put("info407",et_info407.getText().toString());
        infos.put("info408",et_info408.getText().toString());
        return infos;
    }

    /**
     * Reads from the list view's current child rows, not from the adapter data, and builds new
     * beans that carry only the field text and the typed value.
     */
    @Override
    public ArrayList<OverLimitItemsBean> getOverLimitItemsParams() {
        ArrayList<OverLimitItemsBean> list=new ArrayList<>();
        for (int i=0;i<lv_over_limit.getChildCount();i++) {
            LinearLayout linearLayout = (LinearLayout) lv_over_limit.getChildAt(i);
            TextView tv_title = (TextView) linearLayout.findViewById(R.id.tv_title);
            TextView tv_field_text = (TextView) linearLayout.findViewById(R.id.tv_field_text);
            EditText et_value = (EditText) linearLayout.findViewById(R.id.et_value);
            String field_text = tv_field_text.getText().toString();
            // A blank label is replaced by a fixed placeholder, so every bean has non-empty field
            // text.
            if (TextUtils.isEmpty(field_text))
                field_text="empty_field_text";
            String value = et_value.getText().toString();
            OverLimitItemsBean bean=new OverLimitItemsBean();
            bean.setField_text(field_text);
            bean.setValue_new(value);
            list.add(bean);
        }
        return  list;
    }

    /**
     * Checks the required fields in screen order and stops at the first empty one with a toast
     * naming it; the two dates and the area opinion are not checked here.
     */
    @Override
    public boolean checkSummitAllowed_infos() {
        if (TextUtils.isEmpty(et_info402.getText().toString())){
            Toast.makeText(this, "新车牌号 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(et_info403.getText().toString())){
            Toast.makeText(this, "上牌单位 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(et_info404.getText().toString())){
            Toast.makeText(this, "上牌地点 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(et_info406.getText().toString())){
            Toast.makeText(this, "抵押地点 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(et_info407.getText().toString())){
            Toast.makeText(this, "登记证编号 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(et_info408.getText().toString())){
            Toast.makeText(this, "发动机号 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }

    /**
     * A row fails when its value is empty or FormatUtils.parseFloat returns zero for it; the toast
     * names that row's title, and later rows are not checked.
     */
    @Override
    public boolean canListViewSummitAllowed() {
        for (int i=0;i<lv_over_limit.getChildCount();i++){
            LinearLayout linearLayout = (LinearLayout) lv_over_limit.getChildAt(i);
            TextView tv_title = (TextView) linearLayout.findViewById(R.id.tv_title);
            EditText et_value = (EditText) linearLayout.findViewById(R.id.et_value);
            String value = et_value.getText().toString();
            if (TextUtils.isEmpty(value) || FormatUtils.parseFloat(value)==0){
                Toast.makeText(this, tv_title.getText().toString()+" 不能为空！",Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean checkSummitAllowed_area_opinion() {
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())){
            Toast.makeText(this, "区域意见 不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }

    /**
     * Returns the index of value in the string array resource, or 0 when value is null or empty,
     * the array is empty or nothing matches; for an array A, B, C and value C it returns 2.
     */
    private int getSpnnerPosition(String value,int array_Id) {
        if (value==null || TextUtils.isEmpty(value))
            return 0;
        String[] st=getResources().getStringArray(array_Id);
        if (st==null || st.length==0)
            return 0;
        for (int i=0;i<st.length;i++){
            if (value.equals(st[i]))
                return i;
        }
        return 0;
    }

    /**
     * Outside edit mode the back press goes through at once. In edit mode a confirm dialog asks
     * first, and only the right button leaves, through the superclass method so this check does
     * not run again.
     */
    @Override
    public void onBackPressed() {
        if (!getPresenter().getEditMode()) {
            super.onBackPressed();
            return;
        }

        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setCancelable(true, false);
        dialogFragment.setTitle("温馨提示")
                .setLeftText("取消").setRightText("确定")
                .setMessage("当前页没有保存,是否继续返回？").setEventListener(
                new ConfirmDialogFragment.EventListener() {
                    @Override
                    public void onLeftClick() {
                        dialogFragment.dismissSafe();
                    }

                    @Override
                    public void OnRightClick() {
                        dialogFragment.dismissSafe();
                        Visainfo4Activity.super.onBackPressed();
                    }
                    }).showSafe(getSupportFragmentManager(), "confirm");
    }

    /**
     * Position 0 opens the camera dialog, whose result arrives through onFileSaved; position 1
     * starts the gallery picker, whose result arrives in onActivityResult.
     */
    @Override
    public void showSelectDialog() {
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);
        dialog.setItems(
                new String[]{getString(R.string.camera_taking),
                        getString(R.string.camera_selection)},
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        dialog.dismissSafe();
                        if (position==0){//拍照换图片
                            CameraDialg2 myDialog = CameraDialg2.newInstance();
                            if (null != myDialog) {
                                myDialog.showSafe(getSupportFragmentManager(), "dialog_camera");
                            }
                        } else if (position == 1) {//相册换图片
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            dialog.dismissSafe();
                            startActivityForResult(intent, REQUEST_CODE_GALLERY);
                        }

                    }
                }).showSafe(getSupportFragmentManager(), "selectPic");
    }

    /**
     * A null result intent is ignored, including a cancelled pick. For both request codes the path
     * is stored and the flag is set, and onResume hands the path on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {// 用户按了返回键
            return;
        }

        // 相机拍照
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            needOnResumeEvent = true;
            String path = data.getStringExtra("KEY_IMGPATH");
            filePath = path;
        }
        // 相册选取
        else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            needOnResumeEvent = true;
            filePath = getRealPathFromURI(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needOnResumeEvent){
            needOnResumeEvent = false;//只处理一次返回的图片
            // filePath can be null when the gallery path could not be resolved; it is passed on as
            // it is.
            getPresenter().addPicCompelete(filePath);//更新图片
        }
    }

    /**
     * Resolves a picked content URI through the MediaStore DATA column. With no cursor it falls
     * back to the URI's own path; if reading the cursor throws, it returns the path only for file
     * URIs and null otherwise.
     */
    private String getRealPathFromURI(Intent data) {
        Uri contentURI = data.getData();
        String[] proj = {android.provider.MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentURI, proj, null, null, null);
        if (cursor == null)
            return contentURI.getPath();
        else {
            try {
                // Expects at least one row; if there is none, getString throws and the catch
                // branch decides the result.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(proj[0]);
                return cursor.getString(idx);
            } catch (Exception e) {
                String path = contentURI.toString();
                if (path.startsWith("file:///")) {
                    path = contentURI.getPath();
                    return path;
                } else
                    return null;
            }finally{
                // Runs on every way out of the try, including the return inside it, so the cursor
                // is always closed.
                if (cursor!=null){
                    cursor.close();
                }
            }
        }
    }

    /**
     * Camera dialog callback; an empty path shows a retry toast instead of calling the presenter.
     */
    @Override
    public void onFileSaved(String originalPath) {
        if (!TextUtils.isEmpty(originalPath)) {
            getPresenter().addPicCompelete(originalPath);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }

    @Override
    protected void onDestroy() {
        // 清理 Glide 内存缓存
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * Creates the presenter on first use and keeps it in mPresenter, so callers always get a
     * non-null instance.
     */
    private Visainfo4Contract.Presenter getPresenter(){
        if (mPresenter==null){
            mPresenter=new Visainfo4Presenter(this, this);
        }
        return mPresenter;
    }

    private int getResId() {
        return R.layout.finance_layout_mvp_visainfo4;
    }
    /** Creates an empty temp jpg file in the image directory, returns null on failure */
    public static File createImageFile() {
        File dirPath = new File(
                Environment.getExternalStorageDirectory() + File.separator
                        + "uxin" + File.separator + "newcar2b" + File.separator
                        + "temp" + File.separator + "img");
        // The result of mkdirs is not checked; if the directory cannot be made, createTempFile
        // throws and null is returned.
        if (!dirPath.exists())
            dirPath.mkdirs();
        // The prefix carries a timestamp to the second, and createTempFile adds its own generated
        // digits before .jpg, so two calls in the same second still get distinct files.
        String imageFileName = "JPEG_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
        File createFile;
        try {
            createFile = File.createTempFile(imageFileName, ".jpg", dirPath);
        } catch (IOException e) {
             return null;
        }
        return createFile;
    }
}
