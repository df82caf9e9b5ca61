/*
 * Data center screen: it shows phone and order clue counts, their ring-rate percentages and a line
 * chart for a date range. onCreate builds the views and asks the presenter for data with no dates
 * set; the presenter then calls updateUI, which fills the texts, enables or disables each rate
 * badge by the sign of its percentage and passes the daily list to ChartHelper. Tapping the date
 * opens PickDateActivity for a result; the chosen range is stored and fetched once in the next
 * onResume through the needRefreshOnResume flag. Tapping the chart opens BigChartDialog with the
 * last list received.
 */
package com.selvovel.newcar2b.yxt.ui.homedatacenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.yxt.model.bean.ClueDataBean;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;
import com.selvovel.newcar2b.yxt.ui.bigchart.BigChartDialog;
import com.selvovel.newcar2b.yxt.utils.FormatUtils;
import com.selvovel.newcar2b.yxt.widget.linechart.ChartHelper;

import java.io.Serializable;
import java.util.List;

public class HomeDataCenterActivity extends BaseActivity implements HomeDataCenterContract.View, View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_date;
    private TextView tv_count;
    private LineChart chart1;
    private TextView tv_num_1;
    private TextView tv_rate_1;
    private ConstraintLayout cl_rate_1;
    private TextView tv_num_2;
    private TextView tv_rate_2;
    private ConstraintLayout cl_rate_2;
    private ConstraintLayout cl_1;
    private ConstraintLayout cl_2;
    private ImageView iv_arrow_1;
    private ImageView iv_arrow_2;
    private LinearLayout rl_chart;
    /**
     * Date range sent to the presenter; both stay null until a range is picked, so the first load
     * sends none.
     */
    String date_start;
    String date_end;
    /**
     * Last chart list from updateUI, kept for the big-chart dialog; it is null before the first
     * successful load.
     */
    private List<ClueDataBean> clueData;

    private ChartHelper mChartHelper;
    private HomeDataCenterContract.Presenter mPresenter;
    private View mView;
    private boolean isDataLoaded;

    /**
     * 选择日期返回后，在 onResume 中重新拉取数据
     */
    private boolean needRefreshOnResume;
    /**
     * Created once and shared by initView, which sets the chart up, and setChartData, which fills
     * it.
     */
    private ChartHelper getChartHelper() {
        if (mChartHelper == null) {
            mChartHelper = ChartHelper.newInstance();
        }
        return mChartHelper;
    }

    /**
     * Created on first use with this activity as both context and view.
     */
    private HomeDataCenterContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeDataCenterPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_data_center);
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the date picker, onActivityResult runs before onResume, so the new range
        // is fetched here exactly once and the flag is cleared to stop later resumes from
        // reloading.
        if(needRefreshOnResume == true){
            needRefreshOnResume = false;
            getPresenter().pullData(date_start, date_end);
        }
    }

    private void initView() {
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = findViewById(R.id.tv_titlename);
        tv_titlename.setText(R.string.data_center);
        tv_count = findViewById(R.id.tv_count);
        tv_date = findViewById(R.id.tv_date);
        chart1 = findViewById(R.id.chart1);
        rl_chart = findViewById(R.id.rl_chart);
        tv_num_1 = findViewById(R.id.tv_num_1);
        tv_rate_1 = findViewById(R.id.tv_rate_1);
        iv_arrow_1 = findViewById(R.id.iv_arrow_1);
        cl_1 = findViewById(R.id.cl_1);
        cl_rate_1 = findViewById(R.id.cl_rate_1);
        tv_num_2 = findViewById(R.id.tv_num_2);
        tv_rate_2 = findViewById(R.id.tv_rate_2);
        iv_arrow_2 = findViewById(R.id.iv_arrow_2);
        cl_2 = findViewById(R.id.cl_2);
        cl_rate_2 = findViewById(R.id.cl_rate_2);

        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPageSelectDate();
            }
        });
        chart1 = findViewById(R.id.chart1);
        chart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPageBigChartDialog();
            }
        });
        ChartHelper chartHelper = getChartHelper();
        // The chart is set up here, before any setChartData call can reach it.
        chartHelper.initChart(this, chart1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void loadData() {
        getPresenter().pullData(date_start, date_end);
    }

    private void toPageBigChartDialog() {
        BigChartDialog dialog = new BigChartDialog();
        Bundle bundle = new Bundle();
        // The list is put in the bundle through a Serializable cast; if the chart is tapped before
        // data arrives, null is sent.
        bundle.putSerializable("clueData", (Serializable) clueData);
        dialog.setArguments(bundle);
        dialog.setWithdMode(2);
        dialog.showSafe(getSupportFragmentManager(), "dialog_bigchart");
    }

    private void toPageSelectDate() {
        Intent intent = new Intent();
        intent.setClass(this, PickDateActivity.class);
        // The result comes back in onActivityResult under this request code.
        startActivityForResult(intent, CODE_REQUEST_PICK_DATE);
    }

    /**
     * Request code that ties the date picker's result to this screen.
     */
    public final int CODE_REQUEST_PICK_DATE = 11;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result gives null data and keeps the previous range.
        if (data == null) return;
        if( requestCode==CODE_REQUEST_PICK_DATE &&  resultCode==RESULT_OK){
            date_start = data.getStringExtra("date_start");
            date_end = data.getStringExtra("date_end");
            // The fetch is left to onResume rather than started here.
            needRefreshOnResume = true;
            Log.e("tag03071", "您选择的时间：\n date_start:" + date_start + "\n date_end:" + date_end);
        }
    }

    @Override
    public void setDataLoaded(boolean result) {
    }

    @Override
    public void setChartData(List<ClueDataBean> datas) {
        ChartHelper mChartHelper = getChartHelper();
        mChartHelper.setChartData(chart1, datas);
    }

    @Override
    public void updateUI(DataCenterBean data) {
        if (data == null) return;
        List<ClueDataBean> list = data.getStatistData();
        // dateCount is the number of daily entries, or 0 when the list is null; with 7 entries, 12
        // phone clues and 3 order clues the label shows 7 days and 15 clues.
        int dateCount = list == null ? 0 : data.getStatistData().size();
        String countText = "近"+dateCount + "日线索量"+"("+(data.getTelCount()+data.getOrderCount()) + "条"+")";
        tv_count.setText(countText);
        // Negative counts are shown as "0".
        tv_num_1.setText(String.valueOf(data.getTelCount()>=0?String.valueOf(data.getTelCount()):"0"));
        tv_num_2.setText(String.valueOf(data.getOrderCount()>=0?String.valueOf(data.getOrderCount()):"0"));

        boolean enableTel = true;
        // A percentage that parses below zero disables the badge and its arrow; the raw percentage
        // text, minus sign included, is still shown below.
        if (FormatUtils.parseFloat(data.getTelPercent()) < 0) {
            enableTel = false;
        }
        boolean enableOrder = true;
        if (FormatUtils.parseFloat(data.getOrderPercent()) < 0) {
            enableOrder = false;
        }
        cl_rate_1.setEnabled(enableTel);
        cl_rate_2.setEnabled(enableOrder);
        iv_arrow_1.setEnabled(enableTel);
        iv_arrow_2.setEnabled(enableOrder);
        // The rate text is the ring string resource, then the percentage, then "%"; a percentage
        // of "-5.2" ends in "-5.2%".
        tv_rate_1.setText(getString(R.string.ring) + data.getTelPercent() + "%");
        tv_rate_2.setText(getString(R.string.ring) + data.getOrderPercent() + "%");
        // 图表数据
        clueData = data.getStatistData();
        setChartData(clueData);

    }

}
