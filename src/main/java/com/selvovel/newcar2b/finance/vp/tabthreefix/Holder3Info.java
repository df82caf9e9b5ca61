/*
 * Holds the text part of the step three form inside a list. The constructor finds the views, shows
 * or hides the rejection reason and fills both date fields with today's date. It then sets up the
 * decimal limit, the spinner, the date pickers and the enabled state. onBindView copies the server
 * infos into the fields once per VisaBean3, guarded by its isInfoBinded flag, so later rebinds of
 * a recycled row do not overwrite what the user typed. Before a submit, checkSummitAllowed_infos
 * validates the required fields, and getInfosParams writes all nine values into a request map
 * under keys info301 to info310.
 */
package com.selvovel.newcar2b.finance.vp.tabthreefix;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;
import com.selvovel.newcar2b.finance.utils.EditTextUitl;
import com.selvovel.newcar2b.finance.utils.SpnnerColorAdapter_Simple;

import java.util.Calendar;

class Holder3Info extends RecyclerView.ViewHolder {
    /**
     * Used for resources, the spinner adapter and the date dialogs.
     */
    private Context mContext;

    //驳回原因显示
    private LinearLayout ll_reject_detail;
    private TextView tv_reject_detail;


    private TextView tv_info301;
    private AppCompatSpinner sp_info302;
    private EditText et_info303;
    private EditText et_info304;
    private EditText et_info305;
    private EditText et_info306;
    private TextView tv_info307;
    private EditText et_info308;
    private EditText et_info310;

    /**
     * editable sets the enabled state of every input, while is_show_reason and operator_advice
     * control the rejection box.
     */
    Holder3Info(Context mContext, View view, boolean editable, boolean is_show_reason, String operator_advice) {
        super(view);

        this.mContext = mContext;

        //驳回原因显示
        ll_reject_detail = (LinearLayout) view.findViewById(R.id.ll_reject_detail);
        tv_reject_detail = (TextView) view.findViewById(R.id.tv_reject_detail);
        // Called right after the two rejection views are found, since it touches no other view.
        showOperatoraAdvice(is_show_reason,operator_advice);

        tv_info301 = (TextView) view.findViewById(R.id.tv_info301);
        sp_info302 = (AppCompatSpinner) view.findViewById(R.id.sp_info302);
        et_info303 = (EditText) view.findViewById(R.id.et_info303);
        et_info304 = (EditText) view.findViewById(R.id.et_info304);
        et_info305 = (EditText) view.findViewById(R.id.et_info305);
        et_info306 = (EditText) view.findViewById(R.id.et_info306);
        tv_info307 = (TextView) view.findViewById(R.id.tv_info307);
        et_info308 = (EditText) view.findViewById(R.id.et_info308);
        et_info310 = (EditText) view.findViewById(R.id.et_info310);

        // Both date fields start at today's date in year-month-day form. Calendar months are
        // 0-based, so 1 is added, and no value is zero-padded: month index 2 gives "3", not "03".
        Calendar c = Calendar.getInstance();
        String date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        tv_info301.setText(date);
        tv_info307.setText(date);

        initFirstUI(editable);

    }


    /**
     * 初次初始化UI
     */
    private void initFirstUI(boolean editable) {

        // Restricts the decimal input of the premium field through the shared helper.
        EditTextUitl.editTextLimitDecimalPlaces(et_info310);


        initSpnner();
        setDatePicker();
        // Disabling the date fields here also stops their click listeners from opening the picker,
        // since a disabled view does not perform clicks.
        setEditAble(editable);

    }

    /**
     * 显示驳回理由
     * @param is_show_reason
     * @param operator_advice
     */
    public void showOperatoraAdvice(boolean is_show_reason, String operator_advice) {
        // With the flag off the box is hidden and the advice text is not written at all.
        if (is_show_reason){
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(operator_advice);
        }else {
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    private void initSpnner() {

        // The same gps_status array backs both the spinner entries and getSpnnerPosition, so a
        // saved value maps back to its index only when it equals an entry exactly.
        String[] gps_status = mContext.getResources().getStringArray(R.array.gps_status);

        SpnnerColorAdapter_Simple adapter302 = new SpnnerColorAdapter_Simple(mContext, R.layout.finance_layout_spnner_list_item, R.id.spnner_text, gps_status);
        sp_info302.setAdapter(adapter302);
    }


    private void setDatePicker() {
        tv_info301.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The dialog opens on today's date each time, not on the date already in the
                // field; the chosen date replaces the text in the same unpadded year-month-day
                // form.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tv_info301.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        tv_info307.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tv_info307.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }


    /**
     * 设置编辑模式
     *
     * @param bool true-编辑    false-查看
     */
    public void setEditAble(boolean bool) {
        // The rejection views are not touched, so the advice stays visible in view-only mode.
        tv_info301.setEnabled(bool);
        sp_info302.setEnabled(bool);
        et_info303.setEnabled(bool);
        et_info304.setEnabled(bool);
        et_info305.setEnabled(bool);
        et_info306.setEnabled(bool);
        tv_info307.setEnabled(bool);
        et_info308.setEnabled(bool);
        et_info310.setEnabled(bool);
    }

    /**
     * 根据传入的服务端返回的字符串来确定spnner的选中项
     *
     * @param target
     * @param arrayId
     * @return
     */
    private int getSpnnerPosition(String target, int arrayId) {
        // Null or empty input, an empty array or a value not in the array all give 0, so an
        // unknown server value selects the first entry; a value equal to the third entry gives 2.
        if (target == null || TextUtils.isEmpty(target)) {
            return 0;
        }
        String converts[] = mContext.getResources().getStringArray(arrayId);

        if (converts == null || converts.length == 0)return 0;

        for (int i = 0; i < converts.length; i++) {
            if (target.equals(converts[i])) {
                return i;
            }
        }
        return 0;
    }


    /**
     * ONBIND 方法
     *
     * @param data 数据
     * @param pos  postion
     */
    void onBindView(RecyclerView.ViewHolder vp, int pos, VisaBean3 data) {

        MyLog.e("recyle", "Holder4Info" + " onBindView");

        // isInfoBinded lives on the data object, not on the holder, so the infos are copied only
        // once per download even when the row is bound again after scrolling.
        if (data == null || data.getInfos()==null) return;
        if (data.isInfoBinded)return;//数据分发,保证只走一次

        data.isInfoBinded = true;
        updateItemInfos(data.getInfos());
    }

    /**
     * 更新信息
     * @param infosBean
     */
    private void updateItemInfos(VisaBean3.InfosBean infosBean) {

        // Each field is overwritten only when the server value is non-null, so missing values keep
        // the defaults set in the constructor, such as today's date.
        if (infosBean==null)return;

        MyLog.e("recyle", "Holder4Info" + " updateItemInfos");
        if (infosBean.getInfo301() != null) {
            tv_info301.setText(infosBean.getInfo301());
        }
        if (infosBean.getInfo302() != null) {
            // Passing true animates the change to the found position.
            sp_info302.setSelection( getSpnnerPosition(infosBean.getInfo302(),R.array.gps_status), true);
        }
        if (infosBean.getInfo303() != null) {
            et_info303.setText(infosBean.getInfo303());
        }
        if (infosBean.getInfo304() != null) {
            et_info304.setText(infosBean.getInfo304());
        }
        if (infosBean.getInfo305() != null) {
            et_info305.setText(infosBean.getInfo305());
        }
        if (infosBean.getInfo306() != null) {
            et_info306.setText(infosBean.getInfo306());
        }
        if (infosBean.getInfo307() != null) {
            tv_info307.setText(infosBean.getInfo307());
        }
        if (infosBean.getInfo308() != null) {
            et_info308.setText(infosBean.getInfo308());
        }
        if (infosBean.getInfo310() != null) {
            et_info310.setText(infosBean.getInfo310());
        }

    }

    public boolean checkSummitAllowed_infos() {

        // Fields are checked in screen order and the first empty one stops the check with its own
        // toast; the two date fields and the spinner are not checked here.
        if (TextUtils.isEmpty(et_info303.getText().toString())) {
            Prompt.showToast("GPS备注 不能为空！");
            return false;
        }

        if (TextUtils.isEmpty(et_info304.getText().toString())) {
            Prompt.showToast("保险公司 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info305.getText().toString())) {
            Prompt.showToast("投保人 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info306.getText().toString())) {
            Prompt.showToast("被保险人 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info308.getText().toString())) {
            Prompt.showToast("第一受益人 不能为空！");
            return false;
        }

        et_info310.clearFocus();
        // Empty text or exactly "0.00" is rejected as a missing premium.
        if (TextUtils.isEmpty(et_info310.getText().toString()) || "0.00".equals(et_info310.getText().toString())) {
            Prompt.showToast("商业保险保费总额 不能为空！");
            return false;
        }


        return true;
    }

    /**
     * Writes into the given map, or into a new one when it is null, so callers can merge these
     * keys with others. The spinner value is sent as the text of the selected entry, not its
     * index.
     */
    public ArrayMap<String, Object> getInfosParams(ArrayMap<String, Object> mapForCar) {

        if (mapForCar == null) {
            mapForCar = new ArrayMap<>();
        }

        mapForCar.put("info301", tv_info301.getText().toString());
        mapForCar.put("info302", sp_info302.getSelectedItem().toString());
        mapForCar.put("info303", et_info303.getText().toString());
        mapForCar.put("info304", et_info304.getText().toString());
        mapForCar.put("info305", et_info305.getText().toString());
        mapForCar.put("info306", et_info306.getText().toString());
        mapForCar.put("info307", tv_info307.getText().toString());
        mapForCar.put("info308", et_info308.getText().toString());
        mapForCar.put("info310", et_info310.getText().toString());


        return mapForCar;
    }


}
