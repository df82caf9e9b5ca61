/*
 * Dialog fragment where the user picks a start and an end date, which are kept in order and, on
 * confirm, posted over EventBus as an EventType tagged with the id from setEventListenerEnable.
 * Picked dates are written as year-month-day text without zero padding, so month 3 day 5 ends in
 * "-3-5". date_start_str and date_end_str carry preset values from setDefaultDate and saved values
 * across recreation, and initView copies them into the text views once the layout exists. The two
 * dateSub overloads and dateSubNum parse that text with a "yyyy-MM-dd" pattern.
 */
package com.selvovel.newcar2b.yxt.ui.leadsbills;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.arch.EventBusUtils;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.commom.utils.Prompt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期筛选对话框
 */
public class LeadsFilteDateDialog extends BaseDialogFragment {

    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_right;
    private TextView tv_date_start;
    private TextView tv_date_end;
    private TextView tv_btn;
    /**
     * EventBus tag copied into each posted EventType; it stays 0 unless setEventListenerEnable
     * runs or a saved value is restored.
     */
    private long mEventTag;
    /**
     * Date texts held outside the views, so they can be set before the views exist and survive
     * recreation.
     */
    private String date_start_str, date_end_str;

    @Override
    protected void saveFieldStateForReCreate(Bundle outState) {
        super.saveFieldStateForReCreate(outState);
        // While the views exist, their current text wins over the stored strings, so picks made
        // since setDefaultDate are the ones saved.
        if (tv_date_start != null && tv_date_end != null) {
            date_start_str = tv_date_start.getText().toString();
            date_end_str = tv_date_end.getText().toString();
        }
        outState.putLong("mEventTag", mEventTag);
        outState.putString("date_start_str", date_start_str);
        outState.putString("date_end_str", date_end_str);
    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);
        mEventTag = savedInstanceState.getLong("mEventTag", 0);
        date_start_str = savedInstanceState.getString("date_start_str");
        date_end_str = savedInstanceState.getString("date_end_str");
    }

    /**
     * Call this before the dialog posts, so the result carries a fresh tag; the returned value is
     * the same tag later found in EventType.tagCode.
     */
    public long setEventListenerEnable() {
        //EventBus的接收标记
        mEventTag = EventBusUtils.getEventUUID();
        return mEventTag;
    }

    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_leads_filte_dialog, container, true);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        iv_left = (ImageView) rootView.findViewById(R.id.iv_left);
        tv_titlename = (TextView) rootView.findViewById(R.id.tv_titlename);
        tv_right = (TextView) rootView.findViewById(R.id.tv_right);
        tv_right.setText("清空");
        tv_right.setVisibility(View.VISIBLE);

        tv_date_start= (TextView)rootView.findViewById(R.id.tv_date_start);
        tv_date_end= (TextView)rootView.findViewById(R.id.tv_date_end);
        tv_btn= (TextView)rootView.findViewById(R.id.tv_btn);

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//清空
                // Clearing only resets the stored strings and texts; nothing is posted until the
                // confirm button is pressed.
                date_start_str = null;
                date_end_str = null;
                tv_date_start.setText("");
                tv_date_end.setText("");
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafe();
            }
        });
        tv_titlename.setText(R.string.select_date);

        tv_date_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选择日期
                openStartDatePicker(tv_date_start);
            }
        });
        tv_date_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEndDatePicker(tv_date_end);
            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });

        // Preset or restored dates are applied only when non-empty, so a null or empty string
        // leaves the view's text as it is.
        if (!TextUtils.isEmpty(date_start_str)) tv_date_start.setText(date_start_str);
        if (!TextUtils.isEmpty(date_end_str)) tv_date_end.setText(date_end_str);
    }

    private void returnData() {//点击确认，//获取2个日期，
        Intent intent=new Intent();
        // If exactly one date is filled, a toast is shown and nothing is posted; both filled or
        // both empty go on.
        if (TextUtils.isEmpty(tv_date_start.getText())&&!TextUtils.isEmpty(tv_date_end.getText())){
            Prompt.showToast(getString(R.string.no_start_date_selected));
            return;
        }if (!TextUtils.isEmpty(tv_date_start.getText())&&TextUtils.isEmpty(tv_date_end.getText())){
            Prompt.showToast(getString(R.string.no_deadline_selected));
            return;
        }
        String date_a = tv_date_start.getText().toString();
        String date_b = tv_date_end.getText().toString();
        // Stays null if either text does not split into three parts, and that null is then posted
        // as the label.
        String date_str=null;
        // The earlier checks leave both texts either filled or empty here. The label takes the
        // month and day from each, so texts ending "-3-5" and "-4-1" give "3.5-4.1".
        if (!TextUtils.isEmpty(date_a) && !TextUtils.isEmpty(date_a)) {
           String[] split = date_a.split("-");
            String[] split1 = date_b.split("-");
            if (split != null && split.length == 3 && split1 != null && split1.length == 3) {
                date_str= split[1] + "." + split[2] + "-" + split1[1] + "." + split1[2];
            }

        }else if (TextUtils.isEmpty(date_a)&& TextUtils.isEmpty(date_a)){
            // With no dates, empty strings rather than null are posted for all three values.
            date_a="";
            date_b="";
            date_str="";
        }
        // The dialog does not dismiss itself here; the EventType carries it as paramsBody.
        sendResult(date_a, date_b,date_str);
    }

    private void sendResult(String date_start_str, String date_end_str, String date_str) {
        EventBusUtils.post(new EventType(mEventTag, this, date_start_str, date_end_str ,date_str));
    }


    /**
     * Sets only the stored strings; they reach the text views in initView, so call this before the
     * view is created.
     */
    public void setDefaultDate(String date_a, String date_b) {
        date_start_str = date_a;
        date_end_str = date_b;
    }


    private void openStartDatePicker(final TextView tv_date_start) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, not on any date already chosen.
        DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, so adding 1 gives the calendar month, with January as 1.
                tv_date_start.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                if (!TextUtils.isEmpty(tv_date_start.getText().toString()) && !TextUtils.isEmpty(tv_date_end.getText().toString())) {
                    boolean result = dateSub(tv_date_start.getText().toString(), tv_date_end.getText().toString());
                    // If the new start is after the end, the start is cleared; equal dates pass.
                    if (!result) {
                        tv_date_start.setText("");
                        Prompt.showToast(getString(R.string.start_data_early_deadline));
                    }
                }
            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        pickerDialog.show();
    }

    private void openEndDatePicker(final TextView tv_date_end) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tv_date_end.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                if (!TextUtils.isEmpty(tv_date_start.getText().toString()) && !TextUtils.isEmpty(tv_date_end.getText().toString())) {
                    boolean result = dateSub(tv_date_start.getText().toString(), tv_date_end.getText().toString());
                    if (!result) {
                        tv_date_end.setText("");
                        Prompt.showToast(getString(R.string.deadline_later_start_data));
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();

    }

    /**
     * Immutable result carrying the tag, the posting dialog, the raw start and end texts and the
     * short label; the texts and label can be null or empty, as returnData shows.
     */
    public static class EventType {
        public final long tagCode;
        public final Object paramsBody;
        public final String date_start, date_end,date_str;

        public EventType(long mEventTag, Object object, String date_start_str, String date_end_str, String date_str) {
            this.tagCode = mEventTag;
            this.paramsBody = object;
            date_start = date_start_str;
            date_end = date_end_str;
            this.date_str = date_str;
        }
    }


    public String dateSub(String timestr, int dayNum) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(timestr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Moves back dayNum days, and a negative dayNum moves forward. Month and year
            // boundaries roll over, so 1 day before a "-3-1" text lands on the last day of
            // February.
            calendar.add(Calendar.DAY_OF_MONTH, -dayNum);
            Date lastDate = calendar.getTime();
            // The output is zero padded, so "-3-5" in gives a text ending "-03-04" for dayNum 1;
            // unparseable input comes back unchanged.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(lastDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestr;
    }

    /**
     * 判断结束日期是否不早于开始日期
     */
    public boolean dateSub(String startTime, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date dateStart = simpleDateFormat.parse(startTime);
            Date dateEnd = simpleDateFormat.parse(endTime);
            // Same-day dates give 0 and count as in order. A text that fails to parse makes the
            // method return false, which the pickers treat as out of order and clear.
            if ((dateEnd.getTime() - dateStart.getTime()) >= 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 返回结束日期减去开始日期得到的天数再加1，解析失败返回-1
     */
    public long dateSubNum(String startTime, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // UTC gives every day exactly 86,400,000 ms, so a daylight-saving change between the dates
        // cannot shift the integer division.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dateStart = simpleDateFormat.parse(startTime);
            Date dateEnd = simpleDateFormat.parse(endTime);
            // Counts both ends: the same day gives 1, and days 5 to 7 give 3. If the end is
            // earlier, the result drops to 0 or below, and an end two days before the start also
            // gives -1, so -1 does not alone mean a parse failure.
            return (dateEnd.getTime() - dateStart.getTime()) / (1000 * 60 * 60 * 24) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
