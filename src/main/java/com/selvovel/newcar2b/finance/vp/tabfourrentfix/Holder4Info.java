/*
 * Backs one list row of form fields. It looks up the row's text fields, four date labels and a
 * status spinner, fills the date labels with today's date, and wires each date label to a date
 * picker dialog. On the first bind for a given Visa4RentBean it copies the non-null server values
 * into the views; after that the views hold whatever the user types. A caller can use
 * checkSummitAllowed_infos to stop at the first blank required field with a toast, and
 * getInfosParams to copy every view's current text into a key/value map. setEditAble and
 * showOperatoraAdvice can be called again after construction to lock the form or toggle the advice
 * panel.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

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
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;
import com.selvovel.newcar2b.finance.utils.EditTextUitl;
import com.selvovel.newcar2b.finance.utils.SpnnerColorAdapter_Simple;

import java.util.Calendar;

class Holder4Info extends RecyclerView.ViewHolder {

    private Context mContext;

    /**
     * Visible only when showAdvice is true, with tv_reject_detail inside it showing adviceStr;
     * otherwise GONE, so it takes no space in the layout.
     */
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
    private TextView tv_info401;
    private EditText et_info402;
    private EditText et_info403;
    private EditText et_info404;

    private TextView tv_info405;
    private EditText et_info406;
    private EditText et_info407;
    private EditText et_info408;


    /**
     * holder3Info is the inflated row view that every field is looked up in, so it must contain
     * all the ids used below, or the later calls on those fields fail on null. isEidtable sets the
     * initial enabled state, and showAdvice and adviceStr set the advice panel.
     */
    Holder4Info(Context context, View holder3Info, boolean isEidtable, boolean showAdvice, String adviceStr) {
        super(holder3Info);
        mContext = context;

        ll_reject_detail = (LinearLayout) holder3Info.findViewById(R.id.ll_reject_detail);
        tv_reject_detail = (TextView) holder3Info.findViewById(R.id.tv_reject_detail);

        // Runs after the two panel lookups above, which are the only views it touches; moving it
        // above them would dereference null fields.
        showOperatoraAdvice(showAdvice, adviceStr);

        tv_info301 = (TextView) holder3Info.findViewById(R.id.tv_info301);

        sp_info302 = (AppCompatSpinner) holder3Info.findViewById(R.id.sp_info302);
        et_info303 = (EditText) holder3Info.findViewById(R.id.et_info303);
        et_info304 = (EditText) holder3Info.findViewById(R.id.et_info304);
        et_info305 = (EditText) holder3Info.findViewById(R.id.et_info305);
        et_info306 = (EditText) holder3Info.findViewById(R.id.et_info306);
        tv_info307 = (TextView) holder3Info.findViewById(R.id.tv_info307);
        et_info308 = (EditText) holder3Info.findViewById(R.id.et_info308);
        et_info310 = (EditText) holder3Info.findViewById(R.id.et_info310);
        tv_info401 = (TextView) holder3Info.findViewById(R.id.tv_info401);
        et_info402 = (EditText) holder3Info.findViewById(R.id.et_info402);
        et_info403 = (EditText) holder3Info.findViewById(R.id.et_info403);
        et_info404 = (EditText) holder3Info.findViewById(R.id.et_info404);
        tv_info405 = (TextView) holder3Info.findViewById(R.id.tv_info405);
        et_info406 = (EditText) holder3Info.findViewById(R.id.et_info406);
        et_info407 = (EditText) holder3Info.findViewById(R.id.et_info407);
        et_info408 = (EditText) holder3Info.findViewById(R.id.et_info408);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded, so a
        // month index of 2 with day 7 gives text ending in "-3-7". This is only a default, which
        // updateItemInfos replaces when the server sends a time.
        String dateStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        tv_info301.setText(dateStr);
        tv_info307.setText(dateStr);

        // Called last because it uses every field looked up above.
        initFirstUI(isEidtable);

    }

    private void initFirstUI(boolean isEidtable) {
        EditTextUitl.editTextLimitDecimalPlaces(et_info310);// 商业保险保费总额

        initSpnner();

        setDatePicker();

        initDatePicker();

        // Applied after the click listeners are set. Disabling the date labels is what blocks
        // their pickers, since a disabled view does not deliver clicks.
        setEditAble(isEidtable);

    }

    /**
     * Public so the panel can be shown or hidden again after construction, not only from the
     * constructor.
     */
    public void showOperatoraAdvice(boolean showAdvice, String adviceStr) {
        if (showAdvice) {
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(adviceStr);
        } else {
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    private void initSpnner() {
        // The same R.array.gps_status is searched by getSpnnerPosition, and the selected entry's
        // text is sent as gps_status. The array's order and wording must therefore match the
        // values stored on the server.
        String[] spnnerSex = mContext.getResources().getStringArray(R.array.gps_status);
        SpnnerColorAdapter_Simple adapter = new SpnnerColorAdapter_Simple(
                mContext, R.layout.finance_layout_spnner_list_item, R.id.spnner_text, spnnerSex);
        sp_info302.setAdapter(adapter);

    }

    /**
     * Both listeners follow one pattern: each click builds a new dialog, and the chosen date is
     * written back to the label that was clicked.
     */
    private void setDatePicker() {
        tv_info301.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog opens on today, not on the date the label already shows, such as a
                // value loaded from the server.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // i, i1 and i2 are the year, the zero-based month and the day. A picked
                        // month index of 11 is written as 12, in the same unpadded format as the
                        // default text.
                        tv_info301.setText(i + "-" + (i1 + 1) + "-" + i2);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        tv_info307.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        tv_info307.setText(i + "-" + (i1 + 1) + "-" + i2);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }
    
    /**
     * Gives tv_info401 and tv_info405 the same default date and picker handling as tv_info301 and
     * tv_info307. It runs from the constructor, before any bind, so it never overwrites server
     * values.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        String dateStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        tv_info401.setText(dateStr);
        tv_info405.setText(dateStr);

        tv_info401.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the outer calendar, so each click reads the date at click time rather
                // than the time the row was built.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        tv_info401.setText(i + "-" + (i1 + 1) + "-" + i2);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        tv_info405.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        tv_info405.setText(i + "-" + (i1 + 1) + "-" + i2);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

    }

    /**
     * Enables or disables all seventeen input views together, including the date labels and the
     * spinner, but not the advice panel. Public so the screen can lock or unlock a row that is
     * already built.
     */
    public void setEditAble(boolean isEidtable) {
        tv_info301.setEnabled(isEidtable);
        sp_info302.setEnabled(isEidtable);
        et_info303.setEnabled(isEidtable);
        et_info304.setEnabled(isEidtable);
        et_info305.setEnabled(isEidtable);
        et_info306.setEnabled(isEidtable);
        tv_info307.setEnabled(isEidtable);
        et_info308.setEnabled(isEidtable);
        et_info310.setEnabled(isEidtable);
        tv_info401.setEnabled(isEidtable);
        et_info402.setEnabled(isEidtable);
        et_info403.setEnabled(isEidtable);
        et_info404.setEnabled(isEidtable);
        tv_info405.setEnabled(isEidtable);
        et_info406.setEnabled(isEidtable);
        et_info407.setEnabled(isEidtable);
        et_info408.setEnabled(isEidtable);
    }

    /**
     * Returns the index of the first entry in the given array resource that equals string exactly.
     * Null or empty input, an empty array or no match all give 0, which selects the first entry.
     * For example, a value equal to the third entry returns 2, and a value that differs only in
     * case or spacing returns 0.
     */
    private int getSpnnerPosition(String string, int arraysResId) {
        if (null == string || TextUtils.isEmpty(string)) {
            return 0;
        }
        String str[] = mContext.getResources().getStringArray(arraysResId);
        if (null == str || str.length == 0) {
            return 0;
        }
        for (int i = 0; i < str.length; i++) {
            if (string.equals(str[i])) {
                return i;
            }
        }

        return 0;
    }


    /**
     * holder and position are not read; the bean alone decides what is shown. Returns at once when
     * the bean or its infos is null, which leaves the default dates and the empty fields in place.
     */
    void onBindView(RecyclerView.ViewHolder holder, int position, Visa4RentBean infosBean) {
        MyLog.e("recyle", "Holder4Info onBindView");
        if (null == infosBean || null == infosBean.getInfos()) {
            return;
        }
        // isInfoBinded is kept on the bean, not on the holder, so server values are copied in only
        // on the first bind. Later binds leave whatever the views hold, so the server data does
        // not replace the user's edits.
        if (!infosBean.isInfoBinded) {
            infosBean.isInfoBinded = true;
            Visa4RentBean.InfosBean infos = infosBean.getInfos();
            updateItemInfos(infos);
        }
    }

    /**
     * Copies each non-null server value into its view, one field at a time. A null value skips
     * that view, so date labels keep the default date and text fields keep their current text.
     */
    private void updateItemInfos(Visa4RentBean.InfosBean infos) {
        if (null == infos) {
            return;
        }
        MyLog.e("recyle", "Holder4Info updateItemInfos");
        if (infos.getGps_time() != null) {
            tv_info301.setText(infos.getGps_time());
        }
        if (infos.getGps_status() != null) {
            // An unknown or empty status selects the first entry, because getSpnnerPosition falls
            // back to 0. The true argument animates the change.
            sp_info302.setSelection(getSpnnerPosition(infos.getGps_status(), R.array.gps_status), true);
        }
        if (infos.getGps_des() != null) {
            et_info303.setText(infos.getGps_des());
        }

        if (infos.getSafe_com() != null) {
            et_info304.setText(infos.getSafe_com());
        }
        if (infos.getSafe_per() != null) {
            et_info305.setText(infos.getSafe_per());
        }
        if (infos.getSafe_ins() != null) {
            et_info306.setText(infos.getSafe_ins());
        }
        if (infos.getSafe_time() != null) {
            tv_info307.setText(infos.getSafe_time());
        }
        if (infos.getSafe_profit() != null) {
            et_info308.setText(infos.getSafe_profit());
        }

        if (infos.getSafe_money() != null) {
            et_info310.setText(infos.getSafe_money());
        }
        if (infos.getCard_date() != null) {
            tv_info401.setText(infos.getCard_date());
        }
        if (infos.getCard_num() != null) {
            et_info402.setText(infos.getCard_num());
        }
        if (infos.getCard_unit() != null) {
            et_info403.setText(infos.getCard_unit());
        }

        if (infos.getCard_addre() != null) {
            et_info404.setText(infos.getCard_addre());
        }
        if (infos.getCard_time() != null) {
            tv_info405.setText(infos.getCard_time());
        }
        if (infos.getCard_site() != null) {
            et_info406.setText(infos.getCard_site());
        }
        if (infos.getCard_ser() != null) {
            et_info407.setText(infos.getCard_ser());
        }
        if (infos.getCard_eng() != null) {
            et_info408.setText(infos.getCard_eng());
        }
    }

    /**
     * 检查信息是否完全
     *
     * @return true 信息完全
     */
    public boolean checkSummitAllowed_infos() {

        // Checks run in a fixed order and stop at the first failure, so each call shows at most
        // one toast. The four date labels and the spinner are not checked here, since they always
        // hold a default value.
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
        // Exactly "0.00" fails like blank text, while other zero spellings such as "0" or "0.0"
        // pass this check.
        if (TextUtils.isEmpty(et_info310.getText().toString()) || "0.00".equals(et_info310.getText().toString())) {
            Prompt.showToast("商业保险保费总额 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info402.getText().toString())) {
            Prompt.showToast("新车牌号 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info403.getText().toString())) {
            Prompt.showToast("上牌单位 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info404.getText().toString())) {
            Prompt.showToast("上牌地点 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info406.getText().toString())) {
            Prompt.showToast("抵押地点 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info407.getText().toString())) {
            Prompt.showToast("登记证编号 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info408.getText().toString())) {
            Prompt.showToast("发动机号 不能为空！");
            return false;
        }

        return true;
    }

    /**
     * Stores the current text of every input under a fixed key that matches the bean getter read
     * in updateItemInfos, for example gps_time for getGps_time. A null map gets a new one;
     * otherwise the caller's map is filled and returned, and any keys it already has with these
     * names are overwritten. Every value is a string, including the dates in their unpadded form.
     */
    public ArrayMap<String, Object> getInfosParams(ArrayMap<String, Object> arrayMap) {

        if (arrayMap == null) {
            arrayMap = new ArrayMap<>();
        }
        arrayMap.put("gps_time", tv_info301.getText().toString());
        // Needs a selected item, which a Spinner has once its adapter holds at least one entry; an
        // empty gps_status array would leave getSelectedItem null here.
        arrayMap.put("gps_status", sp_info302.getSelectedItem().toString());
        arrayMap.put("gps_des", et_info303.getText().toString());
        arrayMap.put("safe_com", et_info304.getText().toString());
        arrayMap.put("safe_per", et_info305.getText().toString());
        arrayMap.put("safe_ins", et_info306.getText().toString());
        arrayMap.put("safe_time", tv_info307.getText().toString());

        arrayMap.put("safe_profit", et_info308.getText().toString());
        arrayMap.put("safe_money", et_info310.getText().toString());
        arrayMap.put("card_date", tv_info401.getText().toString());
        arrayMap.put("card_num", et_info402.getText().toString());
        arrayMap.put("card_unit", et_info403.getText().toString());
        arrayMap.put("card_addre", et_info404.getText().toString());
        arrayMap.put("card_time", tv_info405.getText().toString());
        arrayMap.put("card_site", et_info406.getText().toString());
        arrayMap.put("card_ser", et_info407.getText().toString());
        arrayMap.put("card_eng", et_info408.getText().toString());

        return arrayMap;
    }

}
