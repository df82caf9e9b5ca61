/*
 * Robolectric tests drive the price-quoting screens against StubServer: the series list opened
 * from the home screen, the car picker that narrows it, each series' model list, and the quote,
 * batch, refresh, stop-sale and adjust dialogs. Every test starts from prices(), which returns the
 * series list only after its data has loaded. models() opens one series from that list, and
 * backTo() hands a closed screen's result to the screen below it and resumes that screen. rows(),
 * shows() and row() find rows by the tv_2 text of each laid-out row, so assertions compare names
 * in display order. Tests check visible rows and toasts and, where it matters, the recorded server
 * calls.
 */
package com.selvovel.newcar2b.prices;

import static com.selvovel.newcar2b.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The h2000dp qualifier makes the emulated screen 2000dp tall. rows() only sees laid-out children,
 * so a tall window leaves room for more of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PriceTest {
    /**
     * Runs before each test so the stub server is up before prices() logs in.
     */
    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Logs in and settles, then taps tv_area2_4 on the home screen to open the series list. The
     * screen returned by next is the one checked and returned.
     */
    static Activity prices() throws Exception {
        Activity home = loginToHome();
        settle(200);
        home.findViewById(R.id.tv_area2_4).performClick();
        Activity a = next(5000);
        // The screen asks on create and again on resume: let both answers land before a tab is picked.
        assertTrue(waitUntil(() -> StubServer.calls("car/seriesList").size() >= 2 && !rows(a).isEmpty(), 5000));
        // A last settle gives the list time to finish binding before a test reads it.
        settle(300);
        return a;
    }

    /**
     * Collects the tv_2 text of each attached child of the inner RecyclerView, from top to bottom.
     * Rows that are not laid out are left out, and an empty list gives an empty result.
     */
    static List<String> rows(Activity a) {
        RecyclerView rv = ((RecyclerViewImpl) a.findViewById(R.id.listv)).getRecyclerView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_2)).getText().toString());
        return out;
    }

    /**
     * True once the visible names equal names exactly, in order and in count, within the 5000
     * wait. With no names it waits for an empty list, as shows(m) does after a model leaves its
     * tab.
     */
    static boolean shows(Activity a, String... names) {
        return waitUntil(() -> rows(a).equals(Arrays.asList(names)), 5000);
    }

    /**
     * Finds the row whose tv_2 equals name and returns its child view with the given id. The
     * one-slot array carries the match out of the lambda, which cannot assign a local. If several
     * rows match, the last one scanned wins.
     */
    static View row(Activity a, String name, int id) {
        RecyclerView rv = ((RecyclerViewImpl) a.findViewById(R.id.listv)).getRecyclerView();
        View[] v = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < rv.getChildCount(); i++)
                if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_2)).getText().toString().equals(name)) v[0] = rv.getChildAt(i).findViewById(id);
            return v[0] != null;
        }, 5000);
        // waitUntil's result is ignored, so absence is reported here, together with the names that
        // were visible.
        if (v[0] == null) throw new AssertionError(name + " not in " + rows(a));
        return v[0];
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /**
     * Checks every item in the latest AlertDialog's list whose text equals label, then presses its
     * positive button. If nothing matches, the dialog is confirmed with whatever was already
     * checked.
     */
    static void pick(String label) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = (ListView) shadowOf(d).getView();
        for (int i = 0; i < lv.getCount(); i++) if (label.equals(lv.getItemAtPosition(i))) lv.setItemChecked(i, true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle(0) lets the choice be handled before the caller waits for the next picker level.
        settle(0);
    }

    /** Hands the finished screen's result to its caller, which then resumes. */
    static void backTo(Activity caller, Activity callee) {
        // receiveResult takes the callee's own starting intent, so the result is matched to the
        // request the caller made.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Only a caller held in opened is paused and resumed; the shows() checks that follow rely
        // on the caller having resumed.
        for (ActivityController<? extends Activity> c : opened) if (c.get() == caller) c.pause().resume();
    }

    @Test
    public void p1SeriesListsAndCarPicker() throws Exception {
        // On the first tab all five series appear and tv_num1 counts them as (5). The second tab
        // shows the two series that already have quotes.
        Activity a = prices();
        assertTrue(shows(a, "朗逸", "帕萨特", "途观L", "卡罗拉", "凯美瑞"));
        assertEquals("(5)", ((TextView) a.findViewById(R.id.tv_num1)).getText().toString());
        a.findViewById(R.id.rb_2).performClick();
        assertTrue(shows(a, "朗逸", "帕萨特"));
        // The search field opens the picker. Brand (tv_1) and then series (tv_2) become enabled
        // only after their choices load, so each one is awaited before it is tapped.
        a.findViewById(R.id.et_search).performClick();
        Activity pick = next(3000);
        assertTrue(waitUntil(() -> pick.findViewById(R.id.tv_1).isEnabled(), 5000));
        pick.findViewById(R.id.tv_1).performClick();
        pick("大众");
        assertTrue(waitUntil(() -> pick.findViewById(R.id.tv_2).isEnabled(), 5000));
        pick.findViewById(R.id.tv_2).performClick();
        pick("帕萨特");
        // tv_btn confirms the choice and finishes the picker. backTo passes its result back, and
        // the list narrows to the picked series.
        pick.findViewById(R.id.tv_btn).performClick();
        assertTrue(pick.isFinishing());
        backTo(a, pick);
        assertTrue(shows(a, "帕萨特"));
    }

    @Test
    public void clearAfterAFailedBrandListKeepsTheBrandLevelShut() throws Exception {
        Activity a = prices();
        // failNext makes the picker's first brand-model request fail with the message busy, which
        // the picker shows as a toast. After clear, tv_1 must stay disabled because no brand list
        // was ever loaded.
        StubServer.failNext("car/getSeriesModeList", 0, "busy");
        a.findViewById(R.id.et_search).performClick();
        Activity pick = next(3000);
        assertTrue(toast("busy"));
        pick.findViewById(R.id.tv_button_clear).performClick();
        assertFalse(pick.findViewById(R.id.tv_1).isEnabled());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a series from the list; returns its model price screen. */
    static Activity models(Activity prices, String series) throws Exception {
        // Tapping the row's rl_content opens the model screen, and its title bar must repeat the
        // series name.
        row(prices, series, R.id.rl_content).performClick();
        Activity m = next(3000);
        assertEquals(series, text(m.getWindow().getDecorView(), R.id.tv_titlename));
        return m;
    }

    /** The quote shown prefilled in the model's price dialog, which is closed again. */
    static String quoteOf(Activity m, String model) {
        // et_1 is read before tv_button_right closes the dialog, so nothing is submitted.
        // settle(0) lets the dialog go before the next tap.
        row(m, model, R.id.rl_content).performClick();
        View d = dialog(m, "dialog_priceoffer_model");
        String q = text(d, R.id.et_1);
        d.findViewById(R.id.tv_button_right).performClick();
        settle(0);
        return q;
    }

    @Test
    public void p2BatchQuoteRefreshAndSeriesPriceChange() throws Exception {
        Activity a = prices();
        // tv_right switches to batch mode, where tv_all reads as the batch-quote label. One series
        // is selected by tapping its row, the other by its checkbox.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("批量报价", text(a.getWindow().getDecorView(), R.id.tv_all));
        row(a, "卡罗拉", R.id.rl_content).performClick();
        row(a, "凯美瑞", R.id.cb_choose).performClick();
        a.findViewById(R.id.tv_all).performClick();
        // The two selected series hold three models between them, all quoted at guide price. Both
        // series leave the first tab, and the second tab grows from two series to four.
        assertTrue(toast("已按指导价报价3款车型"));
        assertTrue(shows(a, "朗逸", "帕萨特", "途观L"));
        a.findViewById(R.id.rb_2).performClick();
        assertTrue(shows(a, "朗逸", "帕萨特", "卡罗拉", "凯美瑞"));
        assertEquals("(4)", text(a.getWindow().getDecorView(), R.id.tv_num2));
        // On the second tab tv_all asks for a refresh. Confirming refreshes five models and
        // reports one refresh left for today.
        a.findViewById(R.id.tv_all).performClick();
        dialog(a, "dialog_refresh").findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("已刷新5款车型报价，今日还可刷新1次"));
        // The row menu opens the series adjust dialog. rb_12 with an amount of 1 changes that
        // series' quotes, and the model screen then shows 9.5 prefilled for the checked model.
        row(a, "朗逸", R.id.iv_menu).performClick();
        View d = dialog(a, "priceoffer_series_dialog");
        d.findViewById(R.id.rb_12).performClick();
        type(d, R.id.et_1, "1");
        d.findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("已调整1款车型报价"));
        assertEquals("9.5", quoteOf(models(a, "朗逸"), "1.5L 手动 风尚版"));
    }

    @Test
    public void p3ModelQuoteBatchAndSaleStatus() throws Exception {
        // The model screen opened from the first tab lists two models. Quoting one at 10.5, with a
        // floor of 10.2 against its MSRP of 10.99, removes it from this tab.
        Activity m = models(prices(), "朗逸");
        assertTrue(shows(m, "1.5L 自动 舒适版", "280TSI 自动 豪华版"));
        row(m, "1.5L 自动 舒适版", R.id.rl_content).performClick();
        View d = dialog(m, "dialog_priceoffer_model");
        assertEquals("MSRP:10.99万元", text(d, R.id.tv_2));
        type(d, R.id.et_1, "10.5");
        type(d, R.id.et_2, "10.2");
        d.findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("报价成功"));
        assertTrue(shows(m, "280TSI 自动 豪华版"));
        // An on-sale model's menu offers stopsale. Confirming empties the first tab and moves the
        // model under rb_2, whose menu offers recoverysale; recovering it brings it back under
        // rb_1.
        row(m, "280TSI 自动 豪华版", R.id.iv_menu).performClick();
        assertEquals("确定将该车型设为停售吗？", text(dialog(m, "stopsale"), R.id.tv_content));
        dialog(m, "stopsale").findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("已设为停售"));
        assertTrue(shows(m));
        m.findViewById(R.id.rb_2).performClick();
        assertTrue(shows(m, "280TSI 自动 豪华版"));
        row(m, "280TSI 自动 豪华版", R.id.iv_menu).performClick();
        dialog(m, "recoverysale").findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("已恢复在售"));
        assertTrue(shows(m));
        m.findViewById(R.id.rb_1).performClick();
        assertTrue(shows(m, "280TSI 自动 豪华版"));
        // Batch mode on the model screen quotes the one selected model at guide price, which
        // empties the tab again.
        m.findViewById(R.id.tv_right).performClick();
        row(m, "280TSI 自动 豪华版", R.id.rl_content).performClick();
        m.findViewById(R.id.tv_all).performClick();
        assertTrue(toast("已按指导价报价1款车型"));
        assertTrue(shows(m));
    }

    static void quote(Activity m, String model, String pub) {
        // Types only the public quote into et_1, leaves the floor field untouched, confirms, and
        // requires the success toast.
        row(m, model, R.id.rl_content).performClick();
        View d = dialog(m, "dialog_priceoffer_model");
        type(d, R.id.et_1, pub);
        d.findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("报价成功"));
    }

    @Test
    public void aSeriesIsQuotedOnceAModelIsAndWaitsWhileAnOnSaleModelIsNot() throws Exception {
        Activity a = prices();
        Activity m = models(a, "途观L");
        // Quoting one model at 22 keeps its series on the first tab and also adds it to the second
        // tab, which then shows three series.
        quote(m, "330TSI 两驱智享版", "22");
        m.findViewById(R.id.iv_left).performClick();
        backTo(a, m);
        assertTrue(shows(a, "朗逸", "帕萨特", "途观L", "卡罗拉", "凯美瑞"));
        a.findViewById(R.id.rb_2).performClick();
        assertTrue(shows(a, "朗逸", "帕萨特", "途观L"));
        m = models(a, "途观L");
        assertTrue(shows(m, "330TSI 两驱智享版"));
        // Opened from the second tab, the series lists only the quoted model. Adjusting it through
        // the batch dialog with rb_12 and 1 turns 22 into 23.
        m.findViewById(R.id.tv_right).performClick();
        row(m, "330TSI 两驱智享版", R.id.cb_choose).performClick();
        m.findViewById(R.id.tv_all).performClick();
        View d = dialog(m, "priceoffer_series_dialog");
        d.findViewById(R.id.rb_12).performClick();
        type(d, R.id.et_1, "1");
        d.findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("已调整1款车型报价"));
        assertEquals("23", quoteOf(m, "330TSI 两驱智享版"));
        m.findViewById(R.id.iv_left).performClick();
        backTo(a, m);
        a.findViewById(R.id.rb_1).performClick();
        // Stopping sale of a model in another series removes that series from the first tab, and
        // the count falls from (5) to (4).
        m = models(a, "帕萨特");
        row(m, "380TSI 豪华版", R.id.iv_menu).performClick();
        dialog(m, "stopsale").findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("已设为停售"));
        m.findViewById(R.id.iv_left).performClick();
        backTo(a, m);
        assertTrue(shows(a, "朗逸", "途观L", "卡罗拉", "凯美瑞"));
        assertEquals("(4)", text(a.getWindow().getDecorView(), R.id.tv_num1));
    }

    @Test
    public void priceInputIsCheckedAndServerRefusalsKeepTheDialog() throws Exception {
        Activity a = prices();
        // Pressing tv_all in batch mode with nothing selected is refused with a toast.
        a.findViewById(R.id.tv_right).performClick();
        a.findViewById(R.id.tv_all).performClick();
        assertTrue(toast("请先选择要报价的车系"));
        a.findViewById(R.id.rb_2).performClick();
        assertTrue(shows(a, "朗逸", "帕萨特"));
        row(a, "朗逸", R.id.iv_menu).performClick();
        // The adjust dialog is checked step by step. Each of these is refused: nothing entered, an
        // amount without a direction, a direction without an amount, and a direction and an amount
        // on different fields (rb_11 with et_2). No mutliUpdatePrice call has been made by then.
        View d = dialog(a, "priceoffer_series_dialog");
        View ok = d.findViewById(R.id.tv_button_left);
        ok.performClick();
        assertTrue(toast("请输入报价或底价的调整"));
        type(d, R.id.et_1, "1");
        ok.performClick();
        assertTrue(toast("请选择降价或加价"));
        type(d, R.id.et_1, "");
        d.findViewById(R.id.rb_11).performClick();
        ok.performClick();
        assertTrue(toast("请填写报价或底价"));
        type(d, R.id.et_2, "1");
        ok.performClick();
        assertTrue(toast("请为同一项选择降价或加价并填写金额"));
        assertTrue(StubServer.calls("car/mutliUpdatePrice").isEmpty());
        // With rb_11 and an amount of 9, the toast says the adjusted price must be above 0, and
        // the dialog is still shown afterwards.
        type(d, R.id.et_1, "9");
        ok.performClick();
        assertTrue(toast("调整后价格必须大于0"));
        assertTrue(dialog(a, "priceoffer_series_dialog").isShown());
        d.findViewById(R.id.tv_button_right).performClick();
        // Three refreshes in a row report one left, then none left, then that today's refreshes
        // are used up. endsWith matches the tail because the success toasts start with the number
        // of models refreshed.
        for (String msg : new String[]{"今日还可刷新1次", "今日还可刷新0次", "今日刷新次数已用完"}) {
            a.findViewById(R.id.tv_all).performClick();
            dialog(a, "dialog_refresh").findViewById(R.id.tv_button_left).performClick();
            assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(msg), 5000));
        }
        // In the model dialog an empty quote is refused, and so is a floor of 9 above a quote of
        // 8; no addModePrice call is recorded.
        Activity m = models(a, "朗逸");
        row(m, "1.5L 手动 风尚版", R.id.rl_content).performClick();
        d = dialog(m, "dialog_priceoffer_model");
        type(d, R.id.et_1, "");
        d.findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("请先填写报价"));
        type(d, R.id.et_1, "8");
        type(d, R.id.et_2, "9");
        d.findViewById(R.id.tv_button_left).performClick();
        assertTrue(toast("底价不能高于报价"));
        assertTrue(StubServer.calls("car/addModePrice").isEmpty());
    }

    @Test
    public void pickingAModelOpensItsPricesUnderTheSeriesNameAndLoadMoreKeepsTheModel() throws Exception {
        Activity a = prices();
        a.findViewById(R.id.et_search).performClick();
        Activity pick = next(3000);
        // Each picker level (tv_1, tv_2, tv_3) is awaited until enabled, tapped and answered. The
        // label chosen depends on which id lv holds.
        for (int[] lv : new int[][]{{R.id.tv_1}, {R.id.tv_2}, {R.id.tv_3}}) {
            assertTrue(waitUntil(() -> pick.findViewById(lv[0]).isEnabled(), 5000));
            pick.findViewById(lv[0]).performClick();
            pick(lv[0] == R.id.tv_1 ? "大众" : lv[0] == R.id.tv_2 ? "朗逸" : "280TSI 自动 豪华版");
        }
        // With a model picked, tv_btn opens the model screen directly. It is titled with the
        // series name and lists only that model.
        pick.findViewById(R.id.tv_btn).performClick();
        Activity m = next(3000);
        assertEquals("朗逸", text(m.getWindow().getDecorView(), R.id.tv_titlename));
        assertTrue(shows(m, "280TSI 自动 豪华版"));
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) m.findViewById(R.id.refreshLayout)).startLoadMore();
        // Loading more must send a second car/list request that still carries modeid 26137, and
        // the list must still show only the picked model.
        assertTrue(waitUntil(() -> StubServer.calls("car/list").size() == 2, 5000));
        assertEquals("26137", StubServer.calls("car/list").get(1).get("modeid"));
        assertTrue(shows(m, "280TSI 自动 豪华版"));
    }
}
