/*
 * Collects filter choices for a news list (title text, a start/end date pair, brand and series,
 * status and news type), pre-fills them from the launching Intent's extras and hands them back
 * with setResult. filteType is read once in initMembers. It decides whether the brand, series and
 * second picker rows show, and what the presenter is told, so it must be read before initView runs
 * and before the presenter is first built. Picker lists come from the lazily built presenter, and
 * tapping a row whose list is still empty asks the presenter to load it instead of opening a
 * picker. Submit checks the date pair, then returnData packs the chosen values and two counts of
 * active filters into the result.
 */
package com.selvovel.newcar2b.yxt.ui.newsfilte;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FilteNewsActivity extends BaseActivity implements FilteNewsContract.View, View.OnClickListener {

    /**
     * Current selection, shared by the pickers, clearAllSelected and returnData; display names and
     * ids are kept in pairs, e.g. strBandName with strBandid.
     */
    private String strDateStart;
    private String strDateEnd;
    private String strBandName;
    private String strSeriesName;
    private String strBandid;
    private String strSeriesId;
    private String strStaus;
    private String strStatusId;
    private String strNewsType;
    private String strNewsTypeId;
    private String strTitle;

    /**
     * Extra keys used both to read the incoming selection and to write the result, so a caller can
     * pass a previous result back in to restore the screen.
     */
    public static final String KEY_STR_TITLE = "strTitle";
    public static final String KEY_STR_DATE_START = "strDateStart";
    public static final String KEY_STR_DATE_END = "strDateEnd";
    public static final String KEY_STR_BANDNAME = "strBandName";
    public static final String KEY_STR_BANDID = "strBandid";
    public static final String KEY_STR_SERIESNAME = "strSeriesName";
    public static final String KEY_STR_SERIESID = "strSeriesId";
    public static final String KEY_STR_STATUS = "strStaus";
    public static final String KEY_STR_STATUSID = "strStatusId";
    public static final String KEY_STR_NEWSTYPE = "strNewsType";
    public static final String KEY_STR_NEWSTYPEID = "strNewsTypeId";
    public static final String KEY_FILTE_TYPE = "filteType";
    /**
     * Result extras holding how many base and extra filters are active; see returnData.
     */
    public static final String KEY_COUNT_BASE = "count_base";
    public static final String KEY_COUNT_EXTRA = "count_extra";


    /**
     * 1 turns on the mode with brand, series and the second picker row; any other value, including
     * the default 0 when the extra is absent, hides them.
     */
    private int filteType;

    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_right;
    private EditText et_title;
    private TextView tv_date_start;
    private TextView tv_date_end;
    private TextView tv_car_band;
    private TextView tv_car_series;
    private TextView tv_btn;
    private TextView tv_news_type;
    private TextView tv_status;
    private ConstraintLayout cl_area5;
    private ConstraintLayout cl_area6;
    private TextView tv_holder5;
    /**
     * Created on first use by getPresenter, not in onCreate.
     */
    private FilteNewsContract.Presenter mPresenter;
    private ConstraintLayout cl_area_band;
    private ConstraintLayout cl_area_series;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yxt_activity_filte_news);
        initBaseView();
        // initMembers must run before initView, which reads the fields it fills to prefill the
        // views and set row visibility.
        initMembers();
        initView();

    }

    private void initMembers() {
        Intent i = getIntent();
        filteType = i.getIntExtra(KEY_FILTE_TYPE,0);
        strTitle = i.getStringExtra(KEY_STR_TITLE);
        strDateStart = i.getStringExtra(KEY_STR_DATE_START);
        strDateEnd = i.getStringExtra(KEY_STR_DATE_END);
        strBandName = i.getStringExtra(KEY_STR_BANDNAME);
        strBandid = i.getStringExtra(KEY_STR_BANDID);
        strSeriesName = i.getStringExtra(KEY_STR_SERIESNAME);
        strSeriesId = i.getStringExtra(KEY_STR_SERIESID);
        strStaus = i.getStringExtra(KEY_STR_STATUS);
        strStatusId = i.getStringExtra(KEY_STR_STATUSID);
        strNewsType = i.getStringExtra(KEY_STR_NEWSTYPE);
        strNewsTypeId = i.getStringExtra(KEY_STR_NEWSTYPEID);
    }

    private void initBaseView() {
    }

    private FilteNewsContract.Presenter getPresenter() {
        if (mPresenter == null) {
            // The third argument tells the presenter whether brand/series mode is on; it is
            // captured once, when the presenter is first built.
            mPresenter = new FilteNewsPresenter(this,this,filteType == 1);
        }
        return mPresenter;
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_titlename.setText(getString(R.string.filter));
        tv_right.setText("清空");
        tv_right.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);


        et_title = (EditText) findViewById(R.id.et_title);
        // Each view is prefilled only when its incoming extra is non-empty, otherwise the layout's
        // default text stays.
        if (!TextUtils.isEmpty(strTitle)) {
            et_title.setText(strTitle);
        }
        tv_date_start = (TextView) findViewById(R.id.tv_date_start);
        tv_date_start.setOnClickListener(this);
        if (!TextUtils.isEmpty(strDateStart)) {
            tv_date_start.setText(strDateStart);
        }
        tv_date_end = (TextView) findViewById(R.id.tv_date_end);
        tv_date_end.setOnClickListener(this);
        if (!TextUtils.isEmpty(strDateEnd)) {
            tv_date_end.setText(strDateEnd);
        }

        cl_area_band = (ConstraintLayout)findViewById(R.id.cl_area_band);
        // Brand and series rows exist only in mode 1.
        cl_area_band.setVisibility(filteType == 1 ? View.VISIBLE : View.GONE);

        tv_car_band = (TextView) findViewById(R.id.tv_car_band);
        tv_car_band.setOnClickListener(this);
        if (!TextUtils.isEmpty(strBandName)) {
            tv_car_band.setText(strBandName);
        }

        cl_area_series = (ConstraintLayout)findViewById(R.id.cl_area_series);
        cl_area_series.setVisibility(filteType == 1 ? View.VISIBLE : View.GONE);

        tv_car_series = (TextView) findViewById(R.id.tv_car_series);
        tv_car_series.setOnClickListener(this);
        if (!TextUtils.isEmpty(strSeriesName)) {
            tv_car_series.setText(strSeriesName);
        }

        tv_holder5 = (TextView) findViewById(R.id.tv_holder5);
        // The fifth row's label reads as status in mode 1 and as category otherwise; openPicker3's
        // title follows the same switch.
        tv_holder5.setText(filteType == 1 ? "状态：" : "类别：");

        cl_area6 = (ConstraintLayout)findViewById(R.id.cl_area6);
        // The sixth row (news type) is shown only in mode 1.
        cl_area6.setVisibility(filteType == 1 ? View.VISIBLE : View.GONE);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_status.setOnClickListener(this);
        tv_news_type = (TextView) findViewById(R.id.tv_news_type);
        tv_news_type.setOnClickListener(this);
        if (!TextUtils.isEmpty(strStaus)) {
            tv_status.setText(strStaus);
        }
        if (!TextUtils.isEmpty(strNewsType)) {
            tv_news_type.setText(strNewsType);
        }

        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                clearAllSelected();
                break;
            case R.id.tv_car_band:
                // An empty list means the data is not loaded yet; this tap only starts initData
                // and no picker opens. openPicker1 is also on the View contract, so it can be
                // invoked from outside this method.
                if (getPresenter().getPickerList1().size() == 0) {
                    getPresenter().initData();
                    return;
                }
                openPicker1();
                break;
            case R.id.tv_car_series:
                // Series depend on the chosen brand, so a brand id is required first; resetPicker2
                // empties the series list whenever the brand changes, which forces initData2 on
                // the next tap.
                if (TextUtils.isEmpty(strBandid)) {
                    Prompt.showToast("请先选择品牌");
                    return;
                }
                if (getPresenter().getPickerList2().size() == 0) {
                    getPresenter().initData2();
                    return;
                }
                openPicker2();
                break;
            case R.id.tv_status:
                openPicker3();
                break;
            case R.id.tv_news_type:
                openPicker4();
                break;
            case R.id.tv_date_start:
                openStartDatePicker(tv_date_start);
                break;
            case R.id.tv_date_end:
                openEndDatePicker(tv_date_end);
                break;
            case R.id.tv_btn:
                submit();
        }
    }

    @Override
    public void openPicker1() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen wheel item in getPickerList1; the id is read
                // from the same entry so name and id stay paired.
                String tx = getPresenter().getPickerList1().get(options1).getPickerViewText();
                tv_car_band.setText(String.valueOf(tx));
                strBandName = String.valueOf(tx);
                strBandid = getPresenter().getPickerList1().get(options1).getId();
                // A new brand invalidates any chosen series.
                resetPicker2();
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText(getString(R.string.choose_brand))//标题
                .setTextColorCenter(0xFF000000) //设置选中项文字颜色
                .setContentTextSize(20)  //滚轮文字大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .build();
        pvOptions.setPicker(getPresenter().getPickerList1());
        pvOptions.show();
    }

    /**
     * Clears the series selection and empties the presenter's series list in place, so the next
     * series tap sees size 0 and reloads.
     */
    private void resetPicker2() {
        strSeriesId = null;
        strSeriesName = null;
        tv_car_series.setText("");
        getPresenter().getPickerList2().clear();
    }

    @Override
    public void openPicker2() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Same index lookup as the brand picker, against getPickerList2.
                String tx = getPresenter().getPickerList2().get(options1).getPickerViewText();
                tv_car_series.setText(String.valueOf(tx));
                strSeriesName = String.valueOf(tx);
                strSeriesId = getPresenter().getPickerList2().get(options1).getId();
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText(getString(R.string.choose_cars))//标题
                .setTextColorCenter(0xFF000000) //设置选中项文字颜色
                .setContentTextSize(20)  //滚轮文字大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .build();
        pvOptions.setPicker(getPresenter().getPickerList2());
        pvOptions.show();
    }

    @Override
    public void openPicker3() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // In mode 1 this picks a status, otherwise a category, from getPickerList3.
                String tx = getPresenter().getPickerList3().get(options1).getPickerViewText();
                tv_status.setText(String.valueOf(tx));
                strStaus = String.valueOf(tx);
                strStatusId = getPresenter().getPickerList3().get(options1).getId();
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText(filteType == 1 ? "选择状态" :"选择类别")//标题
                .setTextColorCenter(0xFF000000) //设置选中项文字颜色
                .setContentTextSize(20)  //滚轮文字大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .build();
        pvOptions.setPicker(getPresenter().getPickerList3());
        pvOptions.show();
    }

    @Override
    public void openPicker4() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Fills the news type from getPickerList4; the row is visible only in mode 1.
                String tx = getPresenter().getPickerList4().get(options1).getPickerViewText();
                tv_news_type.setText(String.valueOf(tx));
                strNewsType = String.valueOf(tx);
                strNewsTypeId = getPresenter().getPickerList4().get(options1).getId();
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("选择类型")//标题
                .setTextColorCenter(0xFF000000) //设置选中项文字颜色
                .setContentTextSize(20)  //滚轮文字大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .build();
        pvOptions.setPicker(getPresenter().getPickerList4());
        pvOptions.show();
    }

    /**
     * Recomputed from zero on every returnData call and sent as KEY_COUNT_BASE and
     * KEY_COUNT_EXTRA.
     */
    private int countBase;
    private int countExtra;

    private void returnData() {
        // Title, dates and status are read from the views rather than the fields, so text typed
        // into the title box is picked up.
        String strTitle = et_title.getText().toString();
        String strDateStart = tv_date_start.getText().toString();
        String strDateEnd = tv_date_end.getText().toString();
        String strStaus = tv_status.getText().toString();
        String newsTypeText = tv_news_type.getText().toString();

        Intent i = new Intent();

        //筛选项的count处理
        countBase = 0;
        countExtra = 0;
        // A non-empty title counts as one base filter.
        if (!TextUtils.isEmpty(strTitle)) {
            i.putExtra(KEY_STR_TITLE, strTitle);
            countBase++;
        }
        // The start date adds no count. submit only reaches here when both dates are set or both
        // are empty, so the end date alone counts the range once. Example: a title plus a date
        // range gives countBase 2.
        if (!TextUtils.isEmpty(strDateStart)) {
            i.putExtra(KEY_STR_DATE_START, strDateStart);
        }
        if (!TextUtils.isEmpty(strDateEnd)) {
            i.putExtra(KEY_STR_DATE_END, strDateEnd);
            countBase++;
        }
        // Status is passed whenever its text is non-empty but counted only when it is not the all
        // option "全部". After clearAllSelected it is "全部" with id "0", so it is sent but adds
        // nothing.
        if (!TextUtils.isEmpty(strStaus)) {
            if (!"全部".equals(strStaus)) {
                countBase++;
            }
            i.putExtra(KEY_STR_STATUSID, strStatusId);
            i.putExtra(KEY_STR_STATUS, strStaus);
        }

        // Brand, series and news type are sent and counted only in mode 1, each adding to
        // countExtra. Example: mode 1 with a brand, a series and type "全部" gives countExtra 2.
        if (filteType == 1 && !TextUtils.isEmpty(strBandid)) {
            i.putExtra(KEY_STR_BANDID, strBandid);
            i.putExtra(KEY_STR_BANDNAME, strBandName);
            countExtra++;
        }
        if (filteType == 1 && !TextUtils.isEmpty(strSeriesId)) {
            i.putExtra(KEY_STR_SERIESID, strSeriesId);
            i.putExtra(KEY_STR_SERIESNAME, strSeriesName);
            countExtra++;
        }
        if (filteType == 1 && !TextUtils.isEmpty(strNewsType)) {
            // The count test uses the view text, while the presence test and the extras use the
            // fields.
            if (!"全部".equals(newsTypeText)) {
                countExtra++;
            }
            i.putExtra(KEY_STR_NEWSTYPEID, strNewsTypeId);
            i.putExtra(KEY_STR_NEWSTYPE, strNewsType);
        }

        i.putExtra(KEY_COUNT_BASE,countBase);
        i.putExtra(KEY_COUNT_EXTRA,countExtra);

        // The caller receives the filters with RESULT_OK; leaving through the back arrow calls
        // finish without setResult, so no data comes back.
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * Gives the presenter the support FragmentManager through the View contract.
     */
    @Override
    public FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * 清空所有选项
     */
    public void clearAllSelected() {
        // Only view text and fields change; the presenter's loaded lists are kept, so the pickers
        // open at once afterwards.
        et_title.setText("");
        strTitle = null;

        tv_date_start.setText("");
        strDateStart = null;

        tv_date_end.setText("");
        strDateEnd = null;

        strBandid = null;
        strBandName = null;
        tv_car_band.setText("");

        strSeriesId = null;
        strSeriesName = null;
        tv_car_series.setText("");

        // Status and news type are reset to the "全部" entry with id "0" rather than emptied, so
        // returnData still sends them, uncounted.
        strStatusId = "0";
        strStaus = "全部";
        tv_status.setText("全部");

        strNewsTypeId = "0";
        strNewsType = "全部";
        tv_news_type.setText("全部");

    }

    /**
     * Exposes strBandid through the View contract; it is null until a brand is picked and again
     * after clearing.
     */
    @Override
    public String getSelectedBrandId() {
        return strBandid;
    }


    private void submit() {
        // Only the date-pair rule can block submission; any other combination, including all
        // fields empty, is returned.
        if (checkNotAllEmpty()) {
            returnData();
        }
    }

    /**
     * 保证开始日期和截止日期都有或都无
     */
    private boolean checkNotAllEmpty() {
        String strTitle = et_title.getText().toString();
        String strDateStart = tv_date_start.getText().toString();
        String strDateEnd = tv_date_end.getText().toString();
        String strStaus = tv_status.getText().toString();

        boolean isemptyTitle = TextUtils.isEmpty(strTitle);
        boolean isemptyDateStart = TextUtils.isEmpty(strDateStart);
        boolean isemptyDateEnd = TextUtils.isEmpty(strDateEnd);
        boolean isemptyStaus = TextUtils.isEmpty(strStaus);

        // Fails only when exactly one date is set, and the toast names the missing one. Example:
        // start set, end empty gives isemptyDateStart false and isemptyDateEnd true, so the
        // end-date toast shows and false is returned.
        if (isemptyDateStart != isemptyDateEnd) {
            if (!isemptyDateStart) {
                Prompt.showToast("请选择截止日期");
            }
            if (!isemptyDateEnd) {
                Prompt.showToast("请选择开始日期");
            }
            return false;
        }
        return true;
    }

    /**
     * 日期选择控件
     */
    private void openStartDatePicker(TextView et) {
        // The dialog opens on today's date, not on the date already shown.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months are zero-based, hence +1. Values are not zero-padded, e.g.
                // month index 2 and day 5 write "-3-5", which the yyyy-MM-dd parse in dateSub
                // still reads because the fields are separated by dashes.
                et.setText(i + "-" + (i1 + 1) + "-" + i2);
                // The order is checked only when both dates are filled. A start after the end
                // clears the just-set field, so the pair stays ordered; equal dates pass.
                if (!TextUtils.isEmpty(tv_date_start.getText().toString()) && !TextUtils.isEmpty(tv_date_end.getText().toString())) {
                    if (!dateSub(tv_date_start.getText().toString(), tv_date_end.getText().toString())) {
                        et.setText("");
                        Prompt.showToast(getString(R.string.start_data_early_deadline));
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    private void openEndDatePicker(TextView et) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                et.setText(i + "-" + (i1 + 1) + "-" + i2);
                // Same order check as the start picker; here the newly chosen end date is the one
                // cleared.
                if (!TextUtils.isEmpty(tv_date_start.getText().toString()) && !TextUtils.isEmpty(tv_date_end.getText().toString())) {
                    if (!dateSub(tv_date_start.getText().toString(), tv_date_end.getText().toString())) {
                        et.setText("");
                        Prompt.showToast(getString(R.string.deadline_later_start_data));
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    /**
     * date减去i天
     */
    public String dateSub(String date, int i) {
        // Parses in the default locale and time zone, subtracts i whole days as milliseconds and
        // formats back zero-padded; a parse failure returns the input unchanged. Example: i = 1
        // yields the previous day, and a negative i moves forward.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            long startLon = df.parse(date).getTime() - i * 24L * 60L * 60L * 1000L;
            df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return df.format(new Date(startLon));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 比较两个日期 date2-date1>=0
     */
    public boolean dateSub(String date1, String date2) {
        // Parses both strings to midnight in the default zone; the result is true when date2 is
        // the same day or later. A parse failure returns false, which the date pickers treat like
        // a wrong order and clear the field.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            long date1Lon = df.parse(date1).getTime();
            long date2Lon = df.parse(date2).getTime();
            if (date2Lon - date1Lon >= 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 日期2-日期1的天数(含首尾两天)
     */
    public long dateSubNum(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // UTC avoids daylight-saving shifts, so each day difference is a whole multiple of 24
        // hours and the division is exact.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long startLon = df.parse(date1).getTime();
            long endLon = df.parse(date2).getTime();
            // The +1 makes the count inclusive: equal dates give 1 and consecutive days give 2. A
            // parse failure returns -1.
            long res = (endLon - startLon) / (24 * 60 * 60 * 1000) + 1;
            return res;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
