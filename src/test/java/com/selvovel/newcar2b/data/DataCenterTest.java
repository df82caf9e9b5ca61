/*
 * Robolectric tests that log in, open the workbench tab, tap a tile and check two screens against
 * a stub server: the leads bill screen and the data center screen. Every test reaches its screen
 * through tile. Assertions read view text, the number of points in a LineChart, and the parameters
 * the stub server recorded for the latest call to a path. Views fill in after the screen opens, so
 * the tests poll with waitUntil before reading. Dates are set through NewsTest.date, and a picker
 * activity is left through NewsTest.back.
 */
package com.selvovel.newcar2b.data;

import static com.selvovel.newcar2b.AppRunner.*;
import static com.selvovel.newcar2b.news.NewsTest.back;
import static com.selvovel.newcar2b.news.NewsTest.date;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.ui.homedatacenter.HomeDataCenterActivity;
import com.selvovel.newcar2b.yxt.ui.leadsbills.LeadsBillsActivity;
import com.selvovel.newcar2b.yxt.ui.newhome2.NewHome2Fragment;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {
    /**
     * Runs before each test, so the StubServer.calls lookups in last have a running server behind
     * them.
     */
    @Before
    public void up() {
        startServer();
    }

    /** Opens the workbench tab and taps one of its tiles. */
    static Activity tile(int id) throws Exception {
        FragmentActivity home = (FragmentActivity) loginToHome();
        // rb_1 selects the workbench tab, and settle gives its fragment time to attach before the
        // loop searches the fragments' views.
        home.findViewById(R.id.rb_1).performClick();
        settle(300);
        // Only a NewHome2Fragment gets the click. If none is attached, nothing is tapped and next
        // is left waiting.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHome2Fragment) f.getView().findViewById(id).performClick();
        }
        return next(3000);
    }

    /**
     * Returns the parameter map of the newest recorded call to path, or null when that path was
     * never called.
     */
    static Map<String, String> last(String path) {
        List<Map<String, String>> c = StubServer.calls(path);
        return c.isEmpty() ? null : c.get(c.size() - 1);
    }

    static String text(Object v, int id) {
        // An Activity is searched from its window's decor view and anything else is cast to View,
        // so passing any other object throws ClassCastException.
        View root = v instanceof Activity ? ((Activity) v).getWindow().getDecorView() : (View) v;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int points(LineChart c) {
        // The chart's data is read from its field named data by reflection, and only the first
        // data set is counted. A 7-day range gives 7.
        LineData d = ReflectionHelpers.getField(c, "data");
        return d.getDataSets().get(0).getEntryCount();
    }

    static RecyclerView rows(Activity a, int page, int min) {
        // A one-element array is used because the lambda may only capture effectively final
        // locals, yet it must hand back the RecyclerView it found.
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue(waitUntil(() -> {
            // The view is looked up again on every poll, and page indexes the activity's fragment
            // list, for example 0 for the summary and 1 for the cost log.
            rv[0] = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recyclerview);
            return rv[0].getAdapter().getItemCount() >= min;
        }, 5000));
        settle(100);
        return rv[0];
    }

    @Test
    public void l1LeadsSummary() throws Exception {
        Activity a = tile(R.id.tv_6);
        assertTrue(a instanceof LeadsBillsActivity);
        assertEquals(2, rows(a, 0, 2).getAdapter().getItemCount());
        assertEquals("2600.00元", text(a, R.id.tv_area1_balance));
        assertEquals("43条", text(a, R.id.tv_area1_count));
        // Read as a collection of screen texts, so the row's label, price, count and multiplier
        // are matched whichever views hold them.
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("电话线索", "240元", "(4条)", "X 60")));
        // The summary page hides the filter button. l2 shows it after rb_2 switches pages.
        assertEquals(View.GONE, a.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void l2CostLogFilteredByDates() throws Exception {
        Activity a = tile(R.id.tv_6);
        a.findViewById(R.id.rb_2).performClick();
        assertEquals(6, rows(a, 1, 6).getAdapter().getItemCount());
        a.findViewById(R.id.tv_right).performClick();
        settle(200);
        // The filter dialog is looked up by its fragment tag once the tap on tv_right has settled.
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("filteData_dialog");
        View v = d.getView();
        LocalDate t = LocalDate.now();
        // Only a start date is set, so tapping the button gives the missing end date toast.
        date(v.findViewById(R.id.tv_date_start), t.minusDays(4));
        v.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
        // An end date one day before the start gives its toast when it is picked, with no tap on
        // the button.
        date(v.findViewById(R.id.tv_date_end), t.minusDays(5));
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
        date(v.findViewById(R.id.tv_date_end), t);
        v.findViewById(R.id.tv_btn).performClick();
        assertTrue(waitUntil(() -> last("leadsconsume/log").containsKey("start_time"), 3000));
        // start_time is sent without zero padding: month 3, day 5 gives year-3-5. This differs
        // from the ISO strings checked in d2.
        assertEquals(t.minusDays(4).getYear() + "-" + t.minusDays(4).getMonthValue() + "-" + t.minusDays(4).getDayOfMonth(), last("leadsconsume/log").get("start_time"));
        assertEquals(3, rows(a, 1, 3).getAdapter().getItemCount());
        // The filter label becomes start month.day-end month.day; for example 3.1-3.5.
        assertEquals(t.minusDays(4).getMonthValue() + "." + t.minusDays(4).getDayOfMonth() + "-" + t.getMonthValue() + "." + t.getDayOfMonth(), text(a, R.id.tv_right));
        assertFalse(d.isAdded());
        a.findViewById(R.id.tv_right).performClick();
        settle(200);
        View v2 = ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("filteData_dialog")).getView();
        // Reopening the dialog shows the end date picked last time, in the unpadded year-month-day
        // form.
        assertEquals(t.getYear() + "-" + t.getMonthValue() + "-" + t.getDayOfMonth(), text(v2, R.id.tv_date_end));
        // The dialog's tv_right clears the range. The confirm after it sends the log query without
        // start_time, so all 6 rows return.
        v2.findViewById(R.id.tv_right).performClick();
        v2.findViewById(R.id.tv_btn).performClick();
        assertTrue(waitUntil(() -> !last("leadsconsume/log").containsKey("start_time"), 3000));
        assertEquals(6, rows(a, 1, 6).getAdapter().getItemCount());
        assertEquals("筛选", text(a, R.id.tv_right));
    }

    @Test
    public void d1DataCenterStatsAndChart() throws Exception {
        Activity a = tile(R.id.tv_4);
        assertTrue(a instanceof HomeDataCenterActivity);
        assertTrue(waitUntil(() -> text(a, R.id.tv_count).startsWith("近7日"), 5000));
        // The first load asks statist/center with no parameters at all. Only a picked range adds
        // startTime and endTime.
        assertTrue(last("statist/center").isEmpty());
        int tel = Integer.parseInt(text(a, R.id.tv_num_1)), order = Integer.parseInt(text(a, R.id.tv_num_2));
        // The total is the sum of the two counts shown. With 3 and 5 the label reads 近7日线索量(8条).
        assertEquals("近7日线索量(" + (tel + order) + "条)", text(a, R.id.tv_count));
        // The rate has one decimal and may be negative, as in 环比-12.5%.
        assertTrue(text(a, R.id.tv_rate_1).matches("环比-?\\d+\\.\\d%"));
        // The second arrow is enabled exactly when the second rate has no minus sign.
        assertEquals(!text(a, R.id.tv_rate_2).contains("-"), a.findViewById(R.id.iv_arrow_2).isEnabled());
        assertEquals(7, points((LineChart) a.findViewById(R.id.chart1)));
    }

    @Test
    public void d2PresetRangeRequeries() throws Exception {
        Activity a = tile(R.id.tv_4);
        waitUntil(() -> !text(a, R.id.tv_count).isEmpty(), 5000);
        a.findViewById(R.id.tv_date).performClick();
        Activity p = next(3000);
        // rb_2 is the 3-day preset. tv_btn confirms it, and back returns to the data center.
        p.findViewById(R.id.rb_2).performClick();
        p.findViewById(R.id.tv_btn).performClick();
        back(a, p);
        assertTrue(waitUntil(() -> text(a, R.id.tv_count).startsWith("近3日"), 5000));
        LocalDate t = LocalDate.now();
        // The 3-day range runs from three days ago to yesterday, with today left out, in
        // LocalDate.toString's zero-padded form.
        assertEquals(t.minusDays(3).toString(), last("statist/center").get("startTime"));
        assertEquals(t.minusDays(1).toString(), last("statist/center").get("endTime"));
        // The main chart still holds 7 points after the 3-day preset.
        assertEquals(7, points((LineChart) a.findViewById(R.id.chart1)));
    }

    @Test
    public void customRangeNeedsBothDatesAndAtMost30Days() throws Exception {
        Activity a = tile(R.id.tv_4);
        a.findViewById(R.id.tv_date).performClick();
        Activity p = next(3000);
        LocalDate t = LocalDate.now();
        // The checks run in order: start date first, then end date, then the length of the span.
        p.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        date(p.findViewById(R.id.et_start), t.minusDays(30));
        p.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
        date(p.findViewById(R.id.et_end), t);
        p.findViewById(R.id.tv_btn).performClick();
        // Thirty days ago through today counts 31 days, so it is refused and the picker stays
        // open.
        assertEquals("最多只能选择30天", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        // Ending yesterday makes exactly 30 days. That is accepted, and the chart gets 30 points.
        date(p.findViewById(R.id.et_end), t.minusDays(1));
        p.findViewById(R.id.tv_btn).performClick();
        back(a, p);
        assertTrue(waitUntil(() -> text(a, R.id.tv_count).startsWith("近30日"), 5000));
        assertEquals(30, points((LineChart) a.findViewById(R.id.chart1)));
    }

    @Test
    public void d3FullScreenChartRequeries() throws Exception {
        Activity a = tile(R.id.tv_4);
        waitUntil(() -> !text(a, R.id.tv_count).isEmpty(), 5000);
        // Tapping the chart opens the full-screen chart dialog, which has its own date button.
        a.findViewById(R.id.chart1).performClick();
        settle(200);
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("dialog_bigchart");
        assertEquals("统计详情", text(d.getView(), R.id.tv_titlename));
        assertEquals(7, points((LineChart) d.getView().findViewById(R.id.chart1)));
        d.getView().findViewById(R.id.tv_date).performClick();
        Activity p = next(3000);
        p.findViewById(R.id.rb_1).performClick();
        p.findViewById(R.id.tv_btn).performClick();
        back(a, p);
        // The preset picked from the dialog changes only the dialog's label and query. The main
        // screen keeps its 7-day label.
        assertTrue(waitUntil(() -> text(d.getView(), R.id.tv_count).startsWith("近1日"), 5000));
        assertEquals(LocalDate.now().minusDays(1).toString(), last("statist/center").get("endTime"));
        assertTrue(text(a, R.id.tv_count).startsWith("近7日"));
    }
}
