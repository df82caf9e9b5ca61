/*
 * Lets the user pick a reporting date range and returns it to the calling screen as "date_start"
 * and "date_end" extras with RESULT_OK. The range comes either from one of four preset radio
 * options, each counted back from today and ending yesterday, or from two date pickers that fill
 * the start and end text views. The two modes exclude each other: checking a preset blanks both
 * text views, and picking a date unchecks the preset. returnData reads whichever mode is active
 * when the confirm button is pressed, and relies on the string-date helpers at the bottom to shift
 * dates, check their order and count days.
 */
package com.selvovel.newcar2b.yxt.ui.homedatacenter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PickDateActivity extends BaseActivity {
    private CompoundLayout rb_1;
    private CompoundLayout rb_2;
    private CompoundLayout rb_3;
    private CompoundLayout rb_4;
    private TextView et_start;
    private TextView et_end;
    private TextView tv_btn;
    private ImageView iv_left;
    private TextView tv_titlename;
    /**
     * Holds the four preset views; returnData treats a null getChecked as meaning the custom start
     * and end fields are in use.
     */
    private RadioGroupHelper radioGroupHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        initView();
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);

        rb_1 = (CompoundLayout) findViewById(R.id.rb_1);
        rb_2 = (CompoundLayout) findViewById(R.id.rb_2);
        rb_3 = (CompoundLayout) findViewById(R.id.rb_3);
        rb_4 = (CompoundLayout) findViewById(R.id.rb_4);

        et_start = (TextView) findViewById(R.id.et_start);
        et_end = (TextView) findViewById(R.id.et_end);
        tv_btn = (TextView) findViewById(R.id.tv_btn);

        radioGroupHelper = new RadioGroupHelper();
        radioGroupHelper.addRadioView(rb_1);
        radioGroupHelper.addRadioView(rb_2);
        radioGroupHelper.addRadioView(rb_3);
        radioGroupHelper.addRadioView(rb_4);

        // Selecting a preset wipes any custom dates, so an old manual range cannot sit beside the
        // checked option and be ignored without notice.
        radioGroupHelper.setOnCheckedListener(new RadioGroupHelper.OnCheckedListener() {
            @Override
            public void onChecked(CompoundLayout radioView) {
                et_start.setText("");
                et_end.setText("");
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_titlename.setText(R.string.select_date);

        et_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStartDatePicker(et_start);
            }
        });
        et_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEndDatePicker(et_end);
            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnData();
            }
        });

    }


    /**
     * Custom path: both fields must be filled and span at most 30 days counting both ends,
     * otherwise a toast is shown and the screen stays open. Preset path: builds today's date and
     * shifts it back with dateSub(String, int).
     */
    private void returnData() {
        Intent data = new Intent();
        CompoundLayout radioview = radioGroupHelper.getChecked();
        if (radioview == null) {
            if (TextUtils.isEmpty(et_start.getText())) {
                Prompt.showToast(getString(R.string.no_start_date_selected));
                return;
            }
            if (TextUtils.isEmpty(et_end.getText())) {
                Prompt.showToast(getString(R.string.no_deadline_selected));
                return;
            }
            String date_start = et_start.getText().toString();
            String date_end = et_end.getText().toString();
            // Inclusive day count: a start and end 30 days apart give 30 + 1 = 31, which the check
            // below rejects, so the longest accepted custom range is 30 days including both ends.
            int datasubnum = (int) dateSubNum(date_start, date_end);
            Log.e("tag03071", "date_start:" + date_start + "\ndate_end:" + date_end + ",datasubnum:" + datasubnum);
            if (datasubnum > 30) {
                Prompt.showToast(getString(R.string.limit_30_selected));
                return;
            }
            data.putExtra("date_start", date_start);
            data.putExtra("date_end", date_end);

            Log.e("tag03071", "date_start:" + date_start + "\ndate_end:" + date_end);
            setResult(RESULT_OK, data);
            finish();
        } else {
            String date_start = null;
            String date_end = null;
            Calendar c = Calendar.getInstance();
            // Today as year-month-day without zero padding; the +1 is needed because
            // Calendar.MONTH is zero-based, and the yyyy-MM-dd parser in dateSub still reads the
            // unpadded numbers because the dashes separate the fields.
            String current_date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + (c.get(Calendar.DAY_OF_MONTH));
            // Each preset ends yesterday and reaches back N days: rb_1 gives yesterday alone, rb_2
            // three days ago through yesterday, rb_3 seven days ago, rb_4 thirty days ago; none of
            // them includes today.
            if (radioview == rb_1) {
                date_start = dateSub(current_date, 1);
                date_end = date_start;
            } else if (radioview == rb_2) {
                date_start = dateSub(current_date, 3);
                date_end = dateSub(current_date, 1);
            } else if (radioview == rb_3) {
                date_start = dateSub(current_date, 7);
                date_end = dateSub(current_date, 1);
            } else if (radioview == rb_4) {
                date_start = dateSub(current_date, 30);
                date_end = dateSub(current_date, 1);
            }
            data.putExtra("date_start", date_start);
            data.putExtra("date_end", date_end);

            Log.e("tag03071", "date_start:" + date_start + "\ndate_end:" + date_end);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Opens a picker on today's date. On a choice it unchecks any preset and writes the date
     * unpadded into the given field. Once both fields hold text, it clears this field again with a
     * toast if the end falls before the start, or if either text fails to parse, since dateSub
     * then returns false.
     */
    private void openStartDatePicker(final TextView et) {
        final Calendar ca = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                radioGroupHelper.clearChecked();
                // DatePicker months are zero-based, hence month + 1.
                et.setText((year) + "-" + (month + 1) + "-" + dayOfMonth);

                if (TextUtils.isEmpty(et_start.getText().toString()) || TextUtils.isEmpty(et_end.getText().toString())) {
                    return;
                } else if (dateSub(et_start.getText().toString(), et_end.getText().toString())) {
                    return;
                }
                et.setText("");
                Prompt.showToast(getString(R.string.start_data_early_deadline));
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Same flow as openStartDatePicker, differing only in the toast shown when the newly chosen
     * end date comes before the start.
     */
    private void openEndDatePicker(final TextView et) {
        final Calendar ca = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                radioGroupHelper.clearChecked();
                et.setText((year) + "-" + (month + 1) + "-" + dayOfMonth);

                if (TextUtils.isEmpty(et_start.getText().toString()) || TextUtils.isEmpty(et_end.getText().toString())) {
                    return;
                } else if (dateSub(et_start.getText().toString(), et_end.getText().toString())) {
                    return;
                }
                et.setText("");
                Prompt.showToast(getString(R.string.deadline_later_start_data));
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    /**
     * Returns the date num calendar days earlier, reformatted as zero-padded yyyy-MM-dd; a
     * negative num moves forward instead. If parsing fails, the input string is returned
     * unchanged.
     */
    public String dateSub(String date, int num) {
        SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date_sub = null;
        try {
            date_sub = simpleDateFormat.parse(date);
            // Calendar days are subtracted, so a daylight-saving change does not shift the date.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date_sub);
            cal.add(Calendar.DAY_OF_MONTH, -num);
            date = simpleDateFormat.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 比较两个时间差
     *
     * @param date_start
     * @param date_end
     * @return true:date_end>=date_start
     */
    public boolean dateSub(String date_start, String date_end) {
        // Both strings parse to local midnight, so only the day decides the result, and equal days
        // compare as true.
        SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date_sub = null;
        Date date_sub2 = null;
        try {
            // If either string cannot be parsed the method returns false, which the picker
            // listeners handle the same way as a reversed range.
            date_sub = simpleDateFormat.parse(date_start);
            date_sub2 = simpleDateFormat.parse(date_end);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return date_sub2.getTime() - date_sub.getTime() >= 0;
    }

    /**
     * 比较两个时间差时间跨度天数
     *
     * @param date_start
     * @param date_end
     */
    public long dateSubNum(String date_start, String date_end) {
        SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date_sub = null;
        Date date_sub2 = null;
        try {
            date_sub = simpleDateFormat.parse(date_start);
            date_sub2 = simpleDateFormat.parse(date_end);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input yields -1 instead of a day count.
            return -1;
        }
        final long daySize = 24 * 60 * 60 * 1000;
        // The division is rounded to whole days and the +1 makes the count inclusive. The same day
        // gives 0 / daySize + 1 = 1; consecutive days give 2.
        return Math.round((date_sub2.getTime() - date_sub.getTime()) / (double) daySize) + 1;
    }


    private int getResId() {
        return R.layout.activity_pick_date;
    }

}
