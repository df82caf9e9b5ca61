/*
 * Shows an editable form of GPS, insurance and vehicle registration details plus twelve photo
 * grids, acting as the view side of a Visainfo4RentContract pair whose presenter is reached
 * through getPresenter. onCreate sets a shell layout with a title bar, and the form itself is
 * inflated asynchronously; only when inflation finishes are widgets bound and wired, edit mode
 * taken from the launching intent, the presenter's twelve adapters attached and the first data
 * load started. The presenter drives the widgets through updateInfos, setEditAble and
 * showOperatoraAdvice, and it reads them back through getInfosParams and the two
 * checkSummitAllowed methods. New photos reach the presenter through addPicCompelete, either
 * straight from the camera dialog's onFileSaved callback or from a gallery pick whose path is held
 * in filePath until onResume.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrent;

import android.app.Activity;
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
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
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
 * Besides the contract view, the class handles the title-bar click and receives the saved-photo
 * path from CameraDialg2.
 */
public class Visainfo4RentActivity extends BaseActivity
        implements Visainfo4RentContract.View, View.OnClickListener, CameraDialg2.FileSavedEventListener {
    private TextView tv_title;
    private ImageView btn_back;
    private FrameLayout fl_content;
    private Uri outputFileUri;

    /**
     * Path of the last image returned in onActivityResult. It is kept only in memory until
     * onResume hands it to the presenter.
     */
    private String filePath;

    /**
     * Request codes are matched in onActivityResult to tell camera results from gallery picks.
     */
    public final int REQUEST_CODE_CAMERA = 126;
    public final int REQUEST_CODE_GALLERY = 127;
    /**
     * Set in onActivityResult and cleared in onResume before the presenter is called, so each
     * returned image is handed over at most once per resume.
     */
    private boolean needOnResumeEvent;   //是否需要拍照后在onResume中进行操作
    private LinearLayout ll_reject_detail;
    private TextView tv_reject_detail;
    private EditText et_area_opinion;
    private Button btn_summit;
    private TextView tv_info301;
    private AppCompatSpinner sp_info302;
    private EditText et_info303;
    private EditText et_info304;
    private EditText et_info305;
    private EditText et_info306;
    private TextView tv_info307;
    private EditText et_info308;
    private EditText et_info310;
    private TextView tv_info401;
    private EditText et_info402;
    private EditText et_info403;
    private EditText et_info404;
    private TextView tv_info405;
    private EditText et_info406;
    private EditText et_info407;
    private EditText et_info408;
    /**
     * The twelve image grids each receive their adapter from the presenter in initFirstUI; this
     * class never fills them directly.
     */
    private MyGridView rv_6_0;
    private MyGridView rv_6_1;
    private MyGridView rv_6_2;
    private MyGridView rv_6_3;
    private MyGridView rv_6_4;
    private MyGridView rv_6_5;
    private MyGridView rv_6_6;
    private MyGridView rv_6_7;
    private MyGridView rv_6_8;
    private MyGridView rv_6_9;
    private MyGridView rv_6_10;
    private MyGridView rv_6_11;

    private List listTemp;
    private AddImgAdatper2 adapterTemp;

    private Visainfo4RentContract.Presenter mPresenter;  //MVP模式中 持有的p对象

    /**
     * Creates the presenter lazily on first use. Every presenter call in this class goes through
     * here, so edit mode, adapters, submit and image handling all share one instance.
     */
    private Visainfo4RentContract.Presenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new Visainfo4RentPresenter(this, this);
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell layout holds only the title bar and an empty fl_content container; the form is
        // added into that container later by initBase.
        setContentView(R.layout.finance_layout_holdview_toptile_white);
        initBase();

    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back arrow is handled. It goes through onBackPressed so that the
        // unsaved-changes confirmation in edit mode also applies to it.
        switch (v.getId()) {
            case R.id.iv_left:
                this.onBackPressed();
                break;
        }
    }

    /**
     * 初始化toptile
     *
     */
    private void initBase() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        btn_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_titlename);

        tv_title.setText("放车进件资料");

        btn_back.setOnClickListener(this);

        /* 异步加载内容布局 */
        new Visainfo4RentPresenter(this, this);
        // The form layout is inflated off the main thread, and the callback runs back on the main
        // thread. Until it fires, every form field is still null, so nothing may touch the form
        // widgets before this point. The new view is added to fl_content before findViews runs,
        // because findViewById searches the activity's attached views. findViews has to run before
        // initFirstUI, which dereferences those fields.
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

    @Override
    public void findViews() {
        // Binds every form widget that later methods read or toggle. It is called only after the
        // inflated form has been attached.
        ll_reject_detail = (LinearLayout) findViewById(R.id.ll_reject_detail);
        tv_reject_detail = (TextView) findViewById(R.id.tv_reject_detail);
        et_area_opinion = (EditText) findViewById(R.id.et_area_opinion);
        btn_summit = (Button) findViewById(R.id.btn_summit);


        tv_info301 = (TextView) findViewById(R.id.tv_info301);
        sp_info302 = (AppCompatSpinner) findViewById(R.id.sp_info302);
        et_info303 = (EditText) findViewById(R.id.et_info303);
        et_info304 = (EditText) findViewById(R.id.et_info304);
        et_info305 = (EditText) findViewById(R.id.et_info305);
        et_info306 = (EditText) findViewById(R.id.et_info306);
        tv_info307 = (TextView) findViewById(R.id.tv_info307);
        et_info308 = (EditText) findViewById(R.id.et_info308);
        et_info310 = (EditText) findViewById(R.id.et_info310);

        tv_info401 = (TextView) findViewById(R.id.tv_info401);
        et_info402 = (EditText) findViewById(R.id.et_info402);
        et_info403 = (EditText) findViewById(R.id.et_info403);
        et_info404 = (EditText) findViewById(R.id.et_info404);
        tv_info405 = (TextView) findViewById(R.id.tv_info405);
        et_info406 = (EditText) findViewById(R.id.et_info406);
        et_info407 = (EditText) findViewById(R.id.et_info407);
        et_info408 = (EditText) findViewById(R.id.et_info408);

        rv_6_0 = (MyGridView) findViewById(R.id.rv_6_0);
        rv_6_1 = (MyGridView) findViewById(R.id.rv_6_1);
        rv_6_2 = (MyGridView) findViewById(R.id.rv_6_2);
        rv_6_3 = (MyGridView) findViewById(R.id.rv_6_3);
        rv_6_4 = (MyGridView) findViewById(R.id.rv_6_4);
        rv_6_5 = (MyGridView) findViewById(R.id.rv_6_5);
        rv_6_6 = (MyGridView) findViewById(R.id.rv_6_6);
        rv_6_7 = (MyGridView) findViewById(R.id.rv_6_7);
        rv_6_8 = (MyGridView) findViewById(R.id.rv_6_8);
        rv_6_9 = (MyGridView) findViewById(R.id.rv_6_9);
        rv_6_10 = (MyGridView) findViewById(R.id.rv_6_10);
        rv_6_11 = (MyGridView) findViewById(R.id.rv_6_11);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initFirstUI() {

        // Builds the date without zero padding and with a one-based month, because Calendar.MONTH
        // counts from 0. For example, MONTH 0 and DATE 7 give "<year>-1-7". The date pickers and
        // initDatePicker use the same format.
        Calendar instance = Calendar.getInstance();
        String s = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1) + "-" + instance.get(Calendar.DATE);
        tv_info301.setText(s);       //默认显示当天日期
        tv_info307.setText(s);

        // The spinner and the date listeners are wired before the presenter gets involved. This
        // way, values that updateInfos later writes into these widgets are not overwritten by the
        // defaults.
        initSpnner();
        setDatePicker();
        initDatePicker();
        /*提交信息*/
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is left entirely to the presenter, which can call back into
                // checkSummitAllowed_infos, checkSummitAllowed_area_opinion and getInfosParams.
                getPresenter().summit();
            }
        });
        //根据 intent 设置编辑模式
        getPresenter().setEditMode(getIntent());
        /**
         * 初始化数据  图片等附件数据由presenter 创建后填充进来
         */
        rv_6_0.setAdapter(getPresenter().getAdapter0());
        rv_6_1.setAdapter(getPresenter().getAdapter1());
        rv_6_2.setAdapter(getPresenter().getAdapter2());
        rv_6_3.setAdapter(getPresenter().getAdapter3());
        rv_6_4.setAdapter(getPresenter().getAdapter4());
        rv_6_5.setAdapter(getPresenter().getAdapter5());
        rv_6_6.setAdapter(getPresenter().getAdapter6());
        rv_6_7.setAdapter(getPresenter().getAdapter7());
        rv_6_8.setAdapter(getPresenter().getAdapter8());
        rv_6_9.setAdapter(getPresenter().getAdapter9());
        rv_6_10.setAdapter(getPresenter().getAdapter10());
        rv_6_11.setAdapter(getPresenter().getAdapter11());
        // Runs last, so that any data the presenter loads finds widgets bound and grids already
        // holding their adapters.
        getPresenter().firstRefreshData();
    }
    /**
     * 初始化spnner
     */
    private void initSpnner() {

        // The entries come from R.array.gps_status. getSpnnerPosition maps a stored value back
        // through that same array, and getInfosParams sends the selected entry's text, so the
        // array's strings are the values exchanged with the presenter.
        String[] list_s = getResources().getStringArray(R.array.gps_status);
        SpnnerColorAdapter_Simple adapter_sp = new SpnnerColorAdapter_Simple(this, R.layout.finance_layout_spnner_list_item,
                R.id.spnner_text, list_s);
        sp_info302.setAdapter(adapter_sp);
    }


    /**
     * 为 tv_info301、tv_info307 添加日历回调
     */
    private void setDatePicker() {
        tv_info301.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar instance = Calendar.getInstance();
                // The picker always opens on today's date, not on the date currently shown.
                // onDateSet gets a zero-based month, hence the +1.
                new DatePickerDialog(Visainfo4RentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String sysTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tv_info301.setText(sysTime);
                    }
                }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE)).show();
            }

        });

        tv_info307.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar instance = Calendar.getInstance();
                new DatePickerDialog(Visainfo4RentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String sysTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tv_info307.setText(sysTime);
                    }
                }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE)).show();
            }

        });
    }

    /**
     * 为 tv_info401、tv_info405 初始化日期、添加回调
     */
    private void initDatePicker() {

        // Gives tv_info401 and tv_info405 today's date as their default, in the same unpadded
        // year-month-day form as initFirstUI.
        Calendar instance = Calendar.getInstance();
        String s = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1) + "-" + instance.get(Calendar.DATE);
        tv_info401.setText(s);
        tv_info405.setText(s);

        tv_info401.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar instance = Calendar.getInstance();
                new DatePickerDialog(Visainfo4RentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String sysTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tv_info401.setText(sysTime);
                    }
                }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE)).show();
            }
        });
        tv_info405.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar instance = Calendar.getInstance();
                new DatePickerDialog(Visainfo4RentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String sysTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tv_info405.setText(sysTime);
                    }
                }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE)).show();
            }
        });
    }


    @Override
    public void showOperatoraAdvice(boolean isShow, String content) {
        // When hidden, the detail text is left as it was; only the container's visibility changes.
        if (isShow) {
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(content);
        } else {
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditAble(boolean isedit) {
        // Only these text, date and spinner widgets are toggled. The image grids and the back
        // arrow are left alone here. Disabling the date views also stops their pickers, since a
        // disabled view does not deliver clicks.
        et_area_opinion.setEnabled(isedit);
        btn_summit.setEnabled(isedit);
        tv_info301.setEnabled(isedit);
        sp_info302.setEnabled(isedit);
        et_info303.setEnabled(isedit);
        et_info304.setEnabled(isedit);
        et_info305.setEnabled(isedit);
        et_info306.setEnabled(isedit);
        tv_info307.setEnabled(isedit);
        et_info308.setEnabled(isedit);
        et_info310.setEnabled(isedit);
        tv_info401.setEnabled(isedit);
        et_info402.setEnabled(isedit);
        et_info403.setEnabled(isedit);
        et_info404.setEnabled(isedit);
        tv_info405.setEnabled(isedit);
        et_info406.setEnabled(isedit);
        et_info407.setEnabled(isedit);
        et_info408.setEnabled(isedit);
    }

    @Override
    public void updateInfos(Visa4RentBean.InfosBean infosBean) {
        // A null bean changes nothing. A null field leaves its widget as it is, so date views keep
        // their today's-date default.
        if (infosBean == null)
            return;
        if (infosBean.getArea_des() != null)
            et_area_opinion.setText(infosBean.getArea_des());
        if (infosBean.getGps_time() != null)
            tv_info301.setText(infosBean.getGps_time());
        if (infosBean.getGps_status() != null)
            sp_info302.setSelection(getSpnnerPosition(infosBean.getGps_status(), R.array.gps_status), true);
        if (infosBean.getGps_des() != null)
            et_info303.setText(infosBean.getGps_des());
        if (infosBean.getSafe_com() != null)
            et_info304.setText(infosBean.getSafe_com());
        if (infosBean.getSafe_per() != null)
            et_info305.setText(infosBean.getSafe_per());
        if (infosBean.getSafe_ins() != null)
            et_info306.setText(infosBean.getSafe_ins());
        if (infosBean.getSafe_time() != null)
            tv_info307.setText(infosBean.getSafe_time());
        if (infosBean.getSafe_profit() != null)
            et_info308.setText(infosBean.getSafe_profit());
        if (infosBean.getSafe_money() != null)
            et_info310.setText(infosBean.getSafe_money());
        if (infosBean.getCard_date() != null)
            tv_info401.setText(infosBean.getCard_date());
        if (infosBean.getCard_num() != null)
            et_info402.setText(infosBean.getCard_num());
        if (infosBean.getCard_unit() != null)
            et_info403.setText(infosBean.getCard_unit());
        if (infosBean.getCard_addre() != null)
            et_info404.setText(infosBean.getCard_addre());
        if (infosBean.getCard_time() != null)
            tv_info405.setText(infosBean.getCard_time());
        if (infosBean.getCard_site() != null)
            et_info406.setText(infosBean.getCard_site());
        if (infosBean.getCard_ser() != null)
            et_info407.setText(infosBean.getCard_ser());
        if (infosBean.getCard_eng() != null)
            et_info408.setText(infosBean.getCard_eng());
    }

    @Override
    public ArrayMap<String, Object> getInfosParams() {
        /*返回控件中的值 给p用来发请求*/
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Keys are fixed request field names. Values are the raw widget text, so dates go out in
        // whatever form the view shows, either the picker's unpadded format or the server's own
        // string from updateInfos.
        params.put("area_des", et_area_opinion.getText().toString());
        params.put("gps_time", tv_info301.getText().toString());
        params.put("gps_status", sp_info302.getSelectedItem().toString());
        params.put("gps_des", et_info303.getText().toString());
        params.put("safe_com", et_info304.getText().toString());
        params.put("safe_per", et_info305.getText().toString());
        params.put("safe_ins", et_info306.getText().toString());
        params.put("safe_time", tv_info307.getText().toString());
        params.put("safe_profit", et_info308.getText().toString());
        params.put("safe_money", et_info310.getText().toString());
        params.put("card_date", tv_info401.getText().toString());
        params.put("card_num", et_info402.getText().toString());
        params.put("card_unit", et_info403.getText().toString());
        params.put("card_addre", et_info404.getText().toString());
        params.put("card_time", tv_info405.getText().toString());
        params.put("card_site", et_info406.getText().toString());
        params.put("card_ser", et_info407.getText().toString());
        params.put("card_eng", et_info408.getText().toString());

        return params;
    }

    @Override
    public boolean checkSummitAllowed_infos() {

        /*GPS备注*/
        if (TextUtils.isEmpty(et_info303.getText().toString())) {
            Toast.makeText(this, "GPS备注 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*保险公司*/
        if (TextUtils.isEmpty(et_info304.getText().toString())) {
            Toast.makeText(this, "保险公司 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*投保人*/
        if (TextUtils.isEmpty(et_info305.getText().toString())) {
            Toast.makeText(this, "投保人 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*被保险人*/
        if (TextUtils.isEmpty(et_info306.getText().toString())) {
            Toast.makeText(this, "被保险人 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*第一受益人*/
        if (TextUtils.isEmpty(et_info308.getText().toString())) {
            Toast.makeText(this, "第一受益人 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        et_info310.clearFocus();
        /*商业保险保费总额 不能为空或 0.00*/
        if (TextUtils.isEmpty(et_info310.getText().toString()) || "0.00".equals(et_info310.getText().toString())) {
            Toast.makeText(this, "商业保险保费总额 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        /*新车牌号*/
        if (TextUtils.isEmpty(et_info402.getText().toString())) {
            Toast.makeText(this, "新车牌号 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*上牌单位*/
        if (TextUtils.isEmpty(et_info403.getText().toString())) {
            Toast.makeText(this, "上牌单位 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*上牌地点*/
        if (TextUtils.isEmpty(et_info404.getText().toString())) {
            Toast.makeText(this, "上牌地点 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*抵押地点*/
        if (TextUtils.isEmpty(et_info406.getText().toString())) {
            Toast.makeText(this, "抵押地点 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*登记证编号*/
        if (TextUtils.isEmpty(et_info407.getText().toString())) {
            Toast.makeText(this, "登记证编号 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*发动机号*/
        if (TextUtils.isEmpty(et_info408.getText().toString())) {
            Toast.makeText(this, "发动机号 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public boolean checkSummitAllowed_area_opinion() {
        //判断区域意见
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())) {
            Toast.makeText(this, "区域意见 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /*按值在数组资源中查找 spnner 的位置，找不到时返回 0*/
    private int getSpnnerPosition(String tempVaule, int resid) {
        // Returns 0 for a null or empty value, an empty array, or no match. For example, "X"
        // absent from the array gives 0, the same result as a genuine match on the first entry.
        if (tempVaule == null || TextUtils.isEmpty(tempVaule))
            return 0;
        String[] stringArray = getResources().getStringArray(resid);
        if (stringArray == null || stringArray.length == 0)
            return 0;
        for (int i = 0; i < stringArray.length; i++) {
            if (tempVaule.equals(stringArray[i]))
                return i;
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Outside edit mode, the back press closes the screen at once. In edit mode, a confirm
        // dialog is shown instead.
        if (!getPresenter().getEditMode()) {
            super.onBackPressed();
        } else {  //如果是编辑模式  才进行逻辑  否则直接返回
            final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
            dialogFragment.setCancelable(true, false);
            dialogFragment.setTitle("温馨提示")
                    .setLeftText("取消").setRightText("确定")
                    .setMessage("当前页没有保存,是否继续返回？")
                    .setEventListener(new ConfirmDialogFragment.EventListener() {
                        @Override
                        public void onLeftClick() {
                            // The left button only closes the dialog, so the user stays on the
                            // form.
                            dialogFragment.dismissSafe();
                        }

                        @Override
                        public void OnRightClick() {
                            dialogFragment.dismissSafe();
                            // This calls the superclass method directly. Calling
                            // this.onBackPressed here would just show the confirm dialog again.
                            Visainfo4RentActivity.super.onBackPressed();
                        }
                    }).showSafe(getSupportFragmentManager(), "confirm");
        }

    }


    /*选择拍照或相册添加图片*/
    @Override
    public void showSelectDialog() {
        // Item 0 opens the camera dialog, whose result comes back through onFileSaved. Item 1
        // opens the system image picker, whose result comes back through onActivityResult with
        // REQUEST_CODE_GALLERY.
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);
        dialog.setItems(new String[]{
                                this.getString(R.string.camera_taking),
                                this.getString(R.string.camera_selection)},
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismissSafe();
                                if (position == 0) {
                                    CameraDialg2 dialg2 = CameraDialg2.newInstance();/*调用拍照dialog*/
                                    if (dialg2 != null) {
                                        dialg2.showSafe(getSupportFragmentManager(), "dialog_camera");
                                    }
                                } else if (position == 1) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // setData and setType each clear the other, so setDataAndType
                                    // is used to keep both the collection URI and the image MIME
                                    // type.
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    dialog.dismissSafe();
                                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                                }
                            }
                        }).showSafe(getSupportFragmentManager(), "selectPic");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick usually carries no data. Returning here also leaves needOnResumeEvent
        // untouched, so no image is handed over.
        if (data == null) {
            return;
        }
        //拍照
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            needOnResumeEvent = true; //需要在onResume中继续操作
            filePath = data.getStringExtra("KEY_IMGPATH");

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            //图片
            needOnResumeEvent = true; //需要在onResume中继续操作
            // A gallery result is a content URI, which is resolved to a file path before it is
            // stored.
            filePath = getRealPathFromURI(data);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the screen is returned to, onActivityResult runs before onResume, so filePath is
        // already set here. The presenter may still receive null if the gallery path could not be
        // resolved.
        if (needOnResumeEvent) {
            needOnResumeEvent = false;
            getPresenter().addPicCompelete(filePath);
        }
    }

    /*从相册返回的数据中解析图片路径*/
    private String getRealPathFromURI(Intent data) {
        Uri contentUri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return contentUri.getPath();
        try {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            return cursor.getString(column_index);
        } catch (Exception e) {
            // 查询失败时，file:/// 开头的地址取其自身路径
            String res = contentUri.toString();
            if (res.startsWith("file:///")) {
                return contentUri.getPath();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Layout of the form content that initBase inflates into fl_content.
     */
    private int getResId() {
        return R.layout.finance_layout_mvp_visainfo4_rent;
    }

    @Override
    public void onFileSaved(String path) {

        // Called by CameraDialg2 with the saved photo's path. An empty path shows a retry toast
        // instead of reaching the presenter.
        if (!TextUtils.isEmpty(path)) {
            getPresenter().addPicCompelete(path);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }


    /**
     * Makes sure the temp/img folder under external storage exists, then creates a new empty .jpg
     * there. It returns null if the file cannot be created.
     */
    public static File createImageFile() {

        File fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + "uxin" +
                File.separator + "newcar2b" + File.separator + "temp" + File.separator + "img");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The stamp has second resolution. createTempFile adds its own generated part between
        // "JPEG_<stamp>_" and ".jpg", so two calls in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", fileDir);
        } catch (IOException e) {
            // 创建失败时返回 null
        }

        return image;
    }

    @Override
    protected void onDestroy() {
        // Glide's in-memory image cache is cleared as the screen goes away, before the base class
        // is torn down.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
