/*
 * Shows a form for handling one clue and hands all loading and submitting to the presenter. The
 * form has a status chosen from four radio layouts, a brand, series and model picked in a cascade,
 * a budget, a viewing date and time, and a note. On create, the presenter reads cid and type from
 * the intent and pulls the clue's stored car choice, which fills the three car fields through
 * updateUIByData. A car picker opens at once when the presenter's list for it is filled; otherwise
 * the presenter loads the list and calls openPicker1, 2 or 3 back. The chosen ids in selectedData1
 * to selectedData4 reach the presenter through the getters and getParams, and picking a higher car
 * level clears the levels below it.
 */
package com.selvovel.newcar2b.yxt.ui.cluehandle;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.StringUtils;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;
import com.selvovel.newcar2b.yxt.widget.edittext.FJEditTextCount;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 线索处理
 */
public class ClueHandleActivity extends BaseActivity implements ClueHandleContract.View, View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_right;
    private TextView tv_area1_holder;
    /**
     * The four status choices; getParams maps rb_0 to -1, rb_1 to 2, rb_2 to 3 and rb_3 to 1.
     */
    private CompoundLayout rb_0, rb_1, rb_2, rb_3;
    private TextView tv_area2_1, tv_area2_2, tv_area2_3;
    private TextView tv_area3_budget;
    private TextView tv_area4_date, tv_area4_time;
    private FJEditTextCount et_area5_note;
    private TextView tv_btn;
    private ClueHandleContract.Presenter mPresenter;
    /**
     * Created lazily in getRadioHelper; both checkSubmit and getParams read its getChecked result,
     * where null means no status.
     */
    private RadioGroupHelper mRadioHelper;
    /**
     * Ids of the chosen brand, series, model and budget; null or empty means nothing chosen, and
     * getParams then leaves that key out.
     */
    private String selectedData1, selectedData2, selectedData3, selectedData4;

    @Override
    protected void saveFieldStateForReCreate(Bundle toBundle) {
        // Stores the four ids so a recreated activity still knows the chosen brand, series, model
        // and budget; the texts shown in the fields are not written here.
        super.saveFieldStateForReCreate(toBundle);
        toBundle.putString("selectedData1", selectedData1);
        toBundle.putString("selectedData2", selectedData2);
        toBundle.putString("selectedData3", selectedData3);
        toBundle.putString("selectedData4", selectedData4);
    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle saveInstanceState) {
        super.restoreFieldStateFromSaved(saveInstanceState);
        // Reads back the keys written in saveFieldStateForReCreate; a missing key gives null,
        // which the rest of the class treats as nothing chosen.
        selectedData1 = saveInstanceState.getString("selectedData1");
        selectedData2 = saveInstanceState.getString("selectedData2");
        selectedData3 = saveInstanceState.getString("selectedData3");
        selectedData4 = saveInstanceState.getString("selectedData4");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_handle);
        // Must run before pullData, because that request sends the cid and type read here from the
        // intent.
        getPresenter().initMemembers(getIntent());
        // Views are bound before pullData so that updateUIByData, called from the response, finds
        // its text fields ready.
        initView();
        getPresenter().pullData();
    }

    /**
     * 页面元素初始化
     */
    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText("处理线索");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_right.setText("清空");
        tv_right.setVisibility(View.VISIBLE);
        tv_area1_holder = (TextView) findViewById(R.id.tv_area1_holder);
        SpannableString str = new SpannableString("*线索状态：");
        ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);
        // Only index 0 to 1, the leading star, is coloured red to mark the status as required;
        // checkSubmit is what enforces it.
        str.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_area1_holder.setText(str);
        rb_0 = (CompoundLayout) findViewById(R.id.rb_0);
        rb_1 = (CompoundLayout) findViewById(R.id.rb_1);
        rb_2 = (CompoundLayout) findViewById(R.id.rb_2);
        rb_3 = (CompoundLayout) findViewById(R.id.rb_3);
        // All four layouts go into the same helper, so a single getChecked call tells which status
        // is set.
        RadioGroupHelper helper = getRadioHelper();
        helper.addRadioView(rb_0);
        helper.addRadioView(rb_1);
        helper.addRadioView(rb_2);
        helper.addRadioView(rb_3);
        tv_area2_1 = (TextView) findViewById(R.id.tv_area2_1);
        tv_area2_2 = (TextView) findViewById(R.id.tv_area2_2);
        tv_area2_3 = (TextView) findViewById(R.id.tv_area2_3);
        tv_area2_1.setOnClickListener(this);
        tv_area2_2.setOnClickListener(this);
        tv_area2_3.setOnClickListener(this);
        tv_area3_budget = (TextView) findViewById(R.id.tv_area3_budget);
        tv_area3_budget.setOnClickListener(this);
        tv_area4_date = (TextView) findViewById(R.id.tv_area4_date);
        tv_area4_time = (TextView) findViewById(R.id.tv_area4_time);
        tv_area4_date.setOnClickListener(this);
        tv_area4_time.setOnClickListener(this);
        et_area5_note = (FJEditTextCount) findViewById(R.id.et_area5_note);
        // The note field's length is set to 500; getParams sends its text as remark only when it
        // is non-empty.
        et_area5_note.setEtHint("请输入备注").setEtMinHeight(300).setLength(500).setType("Percentage").show();
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.tv_right:
                resetAll();
                break;
            case R.id.tv_area2_1:
                // The brand list is fetched only while it is empty; the presenter's success
                // callback then calls openPicker1, so one tap both loads and opens. If the
                // response carries no list, nothing opens and the next tap tries again.
                if (getPresenter().getPickerList1().size() == 0) {
                    getPresenter().initData();
                } else {
                    openPicker1();
                }
                break;
            case R.id.tv_area2_2:
                // Series are loaded by brand id, so without a brand only a toast is shown.
                if (TextUtils.isEmpty(selectedData1)) {
                    Prompt.showToast("请先选择品牌");
                } else {
                    if (getPresenter().getPickerList2().size() == 0) {
                        getPresenter().initData2();
                    } else {
                        openPicker2();
                    }
                }
                break;
            case R.id.tv_area2_3:
                // Model needs both a brand and a series id; the checks run in that order so the
                // toast names the first missing level.
                if (TextUtils.isEmpty(selectedData1)) {
                    Prompt.showToast("请先选择品牌");
                } else if (TextUtils.isEmpty(selectedData2)) {
                    Prompt.showToast("请先选择车系");
                } else {
                    if (getPresenter().getPickerList3().size() == 0) {
                        getPresenter().initData3();
                    } else {
                        openPicker3();
                    }
                }
                break;
            case R.id.tv_area3_budget:
                // The budget rows are built locally by the presenter, so this picker opens without
                // any request.
                openPicker4();
                break;
            case R.id.tv_area4_date:
                openDatePicker(tv_area4_date);
                break;
            case R.id.tv_area4_time:
                openTimePicker(tv_area4_time);
                break;
            case R.id.tv_btn:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 清空重置
     */
    private void resetAll() {
        // The presenter clears the series and model lists and then calls clearOtherSelecte back;
        // the brand list stays cached.
        getPresenter().clearSelected();
    }

    /**
     * 提交处理
     */
    private void submit() {
        // The presenter runs checkSubmit first and builds the request from getParams.
        getPresenter().submit();
    }

    /**
     * 获取Presenter
     */
    private ClueHandleContract.Presenter getPresenter() {
        // Created on first use, the initMemembers call in onCreate, and then reused so every call
        // shares the same lists, cid and type.
        if (mPresenter == null) {
            mPresenter = new ClueHandlePresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * 获取单选帮助对象
     */
    private RadioGroupHelper getRadioHelper() {
        if (mRadioHelper == null) {
            mRadioHelper = new RadioGroupHelper();
        }
        return mRadioHelper;
    }

    @Override
    public void openPicker1() {
        // 条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = getPresenter().getPickerList1().get(options1).getPickerViewText();
                tv_area2_1.setText(String.valueOf(tx));
                // The brand id, not the shown text, is what initData2 and getParams use.
                selectedData1 = getPresenter().getPickerList1().get(options1).getId();
                // A new brand invalidates the old series and model, so both are cleared along with
                // their lists, and the next tap fetches them for this brand.
                resetPicker2();
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText(getString(R.string.choose_brand))//标题
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(0, 1, 2)
                .build();
        pvOptions.setPicker(getPresenter().getPickerList1()); // 一级选择器
        pvOptions.show();
    }

    /**
     * 重置第二个选择器
     */
    private void resetPicker2() {
        selectedData2 = null;
        selectedData3 = null;
        tv_area2_2.setText("");
        tv_area2_3.setText("");
        // Emptying the lists makes onClick refetch them instead of reopening rows of the previous
        // brand.
        getPresenter().getPickerList2().clear();
        getPresenter().getPickerList3().clear();
    }

    @Override
    public void openPicker2() {
        // 条件选择器
        OptionsPickerView pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = getPresenter().getPickerList2().get(options1).getPickerViewText();
                tv_area2_2.setText(String.valueOf(tx));
                selectedData2 = getPresenter().getPickerList2().get(options1).getId();
                // A new series clears only the model; the brand is kept.
                resetPicker3();
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText(getString(R.string.choose_cars))//标题
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(0, 1, 2)
                .build();
        pvOptions2.setPicker(getPresenter().getPickerList2());
        pvOptions2.show();
    }

    /**
     * 重置第3个选择器
     */
    private void resetPicker3() {
        selectedData3 = null;
        tv_area2_3.setText("");
        getPresenter().getPickerList3().clear();
    }

    @Override
    public void openPicker3() {
        OptionsPickerView pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = getPresenter().getPickerList3().get(options1).getPickerViewText();
                tv_area2_3.setText(String.valueOf(tx));
                // Model is the last level, so nothing below it is reset.
                selectedData3 = getPresenter().getPickerList3().get(options1).getId();
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText(getString(R.string.choose_car_model))//标题
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(0, 1, 2)
                .build();
        pvOptions2.setPicker(getPresenter().getPickerList3());
        pvOptions2.show();
    }

    /**
     * Budget picker; unlike the car pickers it is not part of the View contract and needs no
     * request, since getPickerList4 builds its rows on first use.
     */
    private void openPicker4() {
        OptionsPickerView pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = getPresenter().getPickerList4().get(options1).getPickerViewText();
                tv_area3_budget.setText(String.valueOf(tx));
                // Budget ids come from the fixed list in getPickerList4, so choosing the third row
                // sends budget "3".
                selectedData4 = getPresenter().getPickerList4().get(options1).getId();
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("购车预算")//标题
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(0, 1, 2)
                .build();
        pvOptions2.setPicker(getPresenter().getPickerList4());
        pvOptions2.show();
    }

    /**
     * 年月日选择
     *
     * @param tv 显示所选日期的控件
     */
    private void openDatePicker(final TextView tv) {
        // Captured once when the dialog opens; it sets the dialog's starting day and is the today
        // that the pick is compared with.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The dialog's month is zero based, hence the +1; the parts are not zero padded,
                // so month 3 day 7 gives year-3-7.
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                // 获取当前年月日
                String date_cur = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dt1 = formatter.parse(date_cur);//当前时间
                    Date dt2 = formatter.parse(date);//选定的时间
                    // A day before today clears the field rather than keeping the earlier value.
                    if (dt1.getTime() > dt2.getTime()//当前时间大于选定时间，重新选择
                            ) {
                        Prompt.showToast("预约看车时间不能早于当前日期!");
                        tv.setText("");
                    } else {//当前时间小于等于选定时间
                        tv.setText(date);//更新显示结果
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * 展示时间选择器
     *
     * @param tv 显示所选时间的控件
     */
    private void openTimePicker(final TextView tv) {
        Calendar c = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Hour and minute are joined without padding, so 9 and 5 give 9:5; the dialog
                // opens at the current time in 24 hour mode.
                String time = hourOfDay + ":" + minute;
                tv.setText(time);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        dialog.show();
    }

    @Override
    public void clearOtherSelecte() {
        // Called by the presenter from clearSelected; it resets every input, status included, so
        // checkSubmit fails until a status is picked again.
        getRadioHelper().clearChecked();
        selectedData1 = null;
        selectedData2 = null;
        selectedData3 = null;
        selectedData4 = null;
        tv_area2_1.setText("");
        tv_area2_2.setText("");
        tv_area2_3.setText("");
        tv_area3_budget.setText("");
        tv_area4_date.setText("");
        tv_area4_time.setText("");
        et_area5_note.clearText();
    }

    @Override
    public boolean checkSubmit() {
        // 检查线索状态是否选择
        if (getRadioHelper().getChecked() == null) {
            Prompt.showToast("请选择线索状态！");
            return false;
        }
        // 检查预约日期和时间
        String date = tv_area4_date.getText().toString();
        String time = tv_area4_time.getText().toString();
        // Only a time without a date is rejected; a date without a time, or neither, passes, and
        // past days were already refused by the date picker.
        if (TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)) {
            Prompt.showToast("请选择预约看车时间！");
            return false;
        }
        return true;
    }

    @Override
    public String getSelectedBrandId() {
        return selectedData1;
    }

    @Override
    public String getSelectedSeriesId() {
        return selectedData2;
    }

    @Override
    public void setSelectedModelId(String modelId) {
        selectedData3 = modelId;
    }

    @Override
    public ArrayMap<String, Object> getParams(ArrayMap<String, Object> params) {
        // The presenter passes null, so a new map is made; a map that is passed in is filled in
        // place and returned.
        if (params == null) {
            params = new ArrayMap<>();
        }
        // 线索状态
        CompoundLayout checked = getRadioHelper().getChecked();
        // Compared by identity with the four bound layouts; if none matches, no status key is
        // added.
        if (checked == rb_0) {
            params.put("status", -1);
        } else if (checked == rb_1) {
            params.put("status", 2);
        } else if (checked == rb_2) {
            params.put("status", 3);
        } else if (checked == rb_3) {
            params.put("status", 1);
        }
        // Each id is sent only when non-empty, so a brand alone sends makeid without seriesid or
        // modeid.
        if (!TextUtils.isEmpty(selectedData1)) {
            params.put("makeid", selectedData1);
        }
        if (!TextUtils.isEmpty(selectedData2)) {
            params.put("seriesid", selectedData2);
        }
        if (!TextUtils.isEmpty(selectedData3)) {
            params.put("modeid", selectedData3);
        }
        if (!TextUtils.isEmpty(selectedData4)) {
            params.put("budget", selectedData4);
        }
        // 预约看车
        String date = tv_area4_date.getText().toString();
        String time = tv_area4_time.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            params.put("reservation_date", date);
        }
        if (!TextUtils.isEmpty(time)) {
            params.put("reservation_time", time);
        }
        // 备注
        String note = et_area5_note.getText();
        if (!TextUtils.isEmpty(note)) {
            params.put("remark", note);
        }
        return params;
    }

    @Override
    public void updateUIByData(ClueHandleBean data) {
        // The stored clue supplies only the car choice; status, budget, date, time and note keep
        // their current values, and the picker lists are left untouched, so a later tap on series
        // loads them for this brand.
        selectedData1 = data.getMakeid();
        selectedData2 = data.getSeriesid();
        selectedData3 = data.getModeid();
        tv_area2_1.setText(StringUtils.getString(data.getMakename()));
        tv_area2_2.setText(StringUtils.getString(data.getSeriesname()));
        tv_area2_3.setText(StringUtils.getString(data.getModename()));
    }

    @Override
    public void finishPage() {
        // RESULT_OK lets the starting activity see that the submission succeeded; this runs from
        // the presenter's success callback.
        this.setResult(RESULT_OK);
        this.finish();
    }
}
