/*
 * Styles an MPAndroidChart LineChart as a static trend line and loads it from ClueDataBean counts,
 * labelling each point with its bean's date. initChart applies colours, the marker and a touch
 * switch. setChartData then pads the list to at least seven points, plots each count at its index
 * as one smoothed, filled line, gives the x-axis a formatter over that same padded list, and
 * highlights the last real point. Axis text and x grid share one colour, while the left-axis grid
 * uses a separate colour.
 */
package com.selvovel.newcar2b.yxt.widget.linechart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.selvovel.newcar2b.MyApplication;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.model.bean.ClueDataBean;
import com.selvovel.newcar2b.yxt.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartHelperNew {

    /**
     * Minimum count of x positions; setChartData appends blank beans until the list reaches it.
     */
    private static final int len = 7;

    public ChartHelperNew() {
    }

    /**
     * Creates a new, stateless helper on each call.
     */
    public static ChartHelperNew newInstance() {
        return new ChartHelperNew();
    }

    /**
     * Same as the three-argument form with touch enabled.
     */
    public void initChart(Context cx, LineChart chartView) {
        initChart(cx,chartView,true);
    }
    public void initChart(Context cx, LineChart chartView,boolean isTouchable) {
        chartView.setDrawGridBackground(false);
        Description description = chartView.getDescription();
        description.setEnabled(false);
        chartView.setNoDataText("");
        chartView.setTouchEnabled(isTouchable);
        // scaling and dragging
        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);
        chartView.setPinchZoom(false);
        MyMarkerView mv = new MyMarkerView(cx, R.layout.custom_marker_view);
        mv.setChartView(chartView); // For bounds control
        chartView.setMarker(mv); // Set the marker to the chart
        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(Color.parseColor("#fecdc7"));
        xAxis.setTextSize(11);
        xAxis.setGridColor(Color.parseColor("#fecdc7"));

        xAxis.setAvoidFirstLastClipping(true);
        // Granularity 1 keeps x labels on integer positions, which the formatter uses as list
        // indexes.
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1);

        YAxis leftAxis = chartView.getAxisLeft();
        // Counts begin at zero, with whole-number label steps.
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1);
        // axis range
        leftAxis.setSpaceTop(10);
        leftAxis.setSpaceBottom(10);

        Legend l = chartView.getLegend();
        l.setEnabled(false);
        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));

        leftAxis.setTextColor(Color.parseColor("#fecdc7"));
        leftAxis.setTextSize(10);
        // Counts animate in vertically over 1000 ms.
        chartView.animateY(1000);
    }

    /**
     * Mutates the argument: a list shorter than seven gets blank beans appended, so it must be
     * modifiable. For example, five beans give realSize 5 and two appended references to one new
     * bean. That produces entries at x 0 to 6 and a highlight at x 4.
     */
    public void setChartData(LineChart chartView, List<ClueDataBean> list) {
        UserConfig.getInstance();
        // Null input is handled as an empty list, producing seven blank beans and no highlight.
        if(list == null){
            list = new ArrayList<>();
        }
        // Kept from before padding so the highlight skips the blank beans.
        int realSize = list.size();
        ArrayList<Entry> values = new ArrayList<>();
        ClueDataBean newBean = null;
        // pad the list with empty entries up to the minimum length
        while (list.size()< len){
            // A single blank bean is made lazily and appended at each padded position.
            if(newBean== null){
                newBean = new ClueDataBean();
            }
            list.add(newBean);
        }
        // The x of each entry is its list index and the y is the bean's count, which keeps points
        // and labels in step.
        for (int i = 0; i < list.size(); i++) {
            values.add(new Entry(i, list.get(i).getCount()));
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(values, "DataSet 1");
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setHighLightColor(Color.TRANSPARENT); // 不显示高亮的线
        set1.setColor(Color.parseColor("#FF642E"));
        set1.setCircleColor(Color.BLACK);
        set1.setLineWidth(ScreenUtils.dp2px(1f));
        set1.setValueTextSize(10);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15);
        if (Utils.getSDKInt() >= 18){
            //Android4.3(18)
            // fill drawable only supported on api level 18 and above
            set1.setDrawFilled(true);
            Drawable drawable = ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.fade_red);
            set1.setFillDrawable(drawable);
        }else {
            set1.setDrawFilled(true);
            // Below API 18 a plain fill colour stands in for the drawable.
            set1.setFillColor(Color.parseColor("#d8ff642e"));
        }
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        XAxis xAxis = chartView.getXAxis();
        // The formatter shares the padded list, so every plotted x has a matching bean.
        xAxis.setValueFormatter(new MyValueFormatter(list));

        // set data
        chartView.setData(data);
        // Highlighting the last real point in data set 0 shows the marker there; an empty input
        // leaves nothing highlighted.
        if(realSize != 0){
            chartView.highlightValue(realSize-1,0);
        }
    }
    /**
     * Converts an x-axis value to a label by truncating it to an index and returning that bean's
     * date, or an empty string when the date is null or empty.
     */
    private static class MyValueFormatter implements IAxisValueFormatter {
        private List<ClueDataBean> mList;

        public MyValueFormatter(List<ClueDataBean> list) {
            if(list == null){
                list = new ArrayList<>();
            }
            mList  = list;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Out-of-range positions at or past the list size get an empty label; for seven beans,
            // 7.0 returns an empty string.
            if(value>=mList.size()){
                return "";
            }
            String formattedValue = mList.get((int) value).getDate();
            if(TextUtils.isEmpty(formattedValue)){
                formattedValue = "";
            }
            return formattedValue;
        }

    }

}
