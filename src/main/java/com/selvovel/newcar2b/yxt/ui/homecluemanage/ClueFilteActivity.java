/*
 * Filter screen for the clue list. It reads the current filter from the launching intent and
 * preselects the matching options in a kind group and, in mode 1, a status group. It then returns
 * the chosen values as an OK result. initBaseFields must run before initView because the view
 * setup reads the three fields it fills. The result uses the same extra keys as the request, so
 * the caller can send its current filter in and read the new one back with one set of constants.
 */
package com.selvovel.newcar2b.yxt.ui.homecluemanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;

public class ClueFilteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_filte_fl);
        initBaseFields();
        initView();
    }


    /**
     * Turns the incoming extras into field values. With no intent every field keeps its default of
     * 0. A type that is non-empty but matches neither tel nor order also leaves mKindChosed at 0,
     * so the unrestricted option is shown.
     */
    private void initBaseFields() {
        Intent intent = getIntent();
        if (intent == null) return;
        // 页面模式 1时显示状态筛选区域
        mFilteMode = intent.getIntExtra(KEY_FILTE_MODE, 0);
        // 类型 电话线索:tel     订单线索：order    空表示不限制
        String type = intent.getStringExtra(KEY_TYPE_CLUE);
        if (TextUtils.isEmpty(type)) {
            mKindChosed = 0;
        } else {
            if (STR_TEL.equals(type)) {
                mKindChosed = 1;
            } else if (STR_ORDER.equals(type)) {
                mKindChosed = 2;
            }
        }
        // Status codes are stored as sent. Later only -1, 1 and 3 select a specific option, and
        // any other value falls through to the first status option.
        mStatusChosed = intent.getIntExtra(KEY_TYPE_STATUS, 0);
    }

    //页面模式
    private int mFilteMode;
    //记录选择的线索类型,0无限制 1电话线索 2订单线索
    private int mKindChosed;
    //记录选择的 是否预约
    private int mStatusChosed;
    /**
     * These keys are shared by the request and the result; the status extra is written back only
     * in mode 1.
     */
    public static final String KEY_FILTE_MODE = "filtemode";
    public static final String KEY_TYPE_CLUE = "cluetype";
    public static final String KEY_TYPE_STATUS = "statustype";

    //电话
    public static final String STR_TEL = "tel";
    //订单
    public static final String STR_ORDER = "order";
    //已预约
    public static final int STR_BOOKED = -1;
    //已处理
    public static final int STR_HANDLED = 1;
    //无意向
    public static final int STR_NOINTENT = 3;


    /**
     * helper holds the kind options rb_0, rb_1 and rb_2 (unrestricted, tel, order). helper2 holds
     * the status options and is created only in mode 1, so it stays null otherwise.
     */
    private RadioGroupHelper helper;
    private CompoundLayout rb_0;
    private CompoundLayout rb_1;
    private CompoundLayout rb_2;
    private RadioGroupHelper helper2;
    private CompoundLayout rb_2_0;
    private CompoundLayout rb_2_1;
    private CompoundLayout rb_2_2;
    private CompoundLayout rb_2_3;

    private ImageView iv_left;
    private TextView tv_titlename;
    private LinearLayout ll_area1;
    private LinearLayout ll_area2;
    private TextView tv_btn;


    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_titlename.setText(getString(R.string.filter) + "");


        ll_area1 = (LinearLayout) findViewById(R.id.ll_area1);
        rb_0 = (CompoundLayout) findViewById(R.id.rb_0);
        rb_1 = (CompoundLayout) findViewById(R.id.rb_1);
        rb_2 = (CompoundLayout) findViewById(R.id.rb_2);


        helper = new RadioGroupHelper();
        helper.addRadioView(rb_0);
        helper.addRadioView(rb_1);
        helper.addRadioView(rb_2);

        if (mKindChosed == 1) {
            helper.setCheck(rb_1);
        } else if (mKindChosed == 2) {
            helper.setCheck(rb_2);
        } else {
            helper.setCheck(rb_0);
        }

        //根据页面模式,进行展示
        ll_area2 = (LinearLayout) findViewById(R.id.ll_area2);
        // Only mode 1 binds the status views and builds helper2. In mode 0 the area is hidden and
        // helper2 is never created, which makes getChoseStatusType return 0.
        if (mFilteMode == 1) {
            ll_area2.setVisibility(View.VISIBLE);

            rb_2_0 = (CompoundLayout) findViewById(R.id.rb_2_0);
            rb_2_1 = (CompoundLayout) findViewById(R.id.rb_2_1);
            rb_2_2 = (CompoundLayout) findViewById(R.id.rb_2_2);
            rb_2_3 = (CompoundLayout) findViewById(R.id.rb_2_3);

            helper2 = new RadioGroupHelper();
            helper2.addRadioView(rb_2_0);
            helper2.addRadioView(rb_2_1);
            helper2.addRadioView(rb_2_2);
            helper2.addRadioView(rb_2_3);

            // Example: mStatusChosed -1 checks rb_2_1, while a value of 0 or 2 reaches the else
            // and checks rb_2_0.
            if (mStatusChosed == STR_BOOKED) {
                helper2.setCheck(rb_2_1);
            } else if (mStatusChosed == STR_HANDLED) {
                helper2.setCheck(rb_2_2);
            } else if (mStatusChosed == STR_NOINTENT) {
                helper2.setCheck(rb_2_3);
            } else {
                helper2.setCheck(rb_2_0);
            }
        } else {
            ll_area2.setVisibility(View.GONE);

        }


        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLastPage();
            }
        });
    }


    /**
     * The clue type is always written, as an empty string when unrestricted. The status is written
     * only in mode 1, so a caller reading it with a default of 0 sees 0 after a mode-0 filter.
     */
    private void toLastPage() {
        //读取选择结果并返回
        Intent intent = new Intent();
        String clueType = getChoseClueType();
        MyLog.e("ClueFilteActivity", "clueType:" + clueType);
        intent.putExtra(KEY_TYPE_CLUE, clueType);
        if (mFilteMode == 1) {
            int statusType = getChoseStatusType();
            MyLog.e("ClueFilteActivity", "statusType:" + statusType);
            intent.putExtra(KEY_TYPE_STATUS, statusType);
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Maps the checked kind option back to the string codes initBaseFields accepts. rb_0, a
     * missing helper or any other checked view yields "".
     */
    private String getChoseClueType() {
        if (helper == null) {
            return "";
        }
        CompoundLayout checked = helper.getChecked();
        if (checked == rb_1) {
            return STR_TEL;
        } else if (checked == rb_2) {
            return STR_ORDER;
        } else {
            return "";
        }
    }

    /**
     * Reverses the mapping in initView: rb_2_1 gives -1, rb_2_2 gives 1 and rb_2_3 gives 3.
     * rb_2_0, no match or a missing helper2 give 0.
     */
    private int getChoseStatusType() {
        if (helper2 == null) {
            return 0;
        }
        CompoundLayout checked = helper2.getChecked();
        if (checked == rb_2_1) {
            return STR_BOOKED;
        } else if (checked == rb_2_2) {
            return STR_HANDLED;
        } else if (checked == rb_2_3) {
            return STR_NOINTENT;
        } else {
            return 0;
        }
    }


}
