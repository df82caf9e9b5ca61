/*
 * Tests the logged-in home screen: a four-page ViewPager kept in step with the bottom RadioLayout
 * tabs, the dashboard counters and chart, the tiles and which screen each starts, the
 * certification gate dialogs, the me page and the credit review QR code screen. @Before starts the
 * stub server and logs in again for every test. page reads the fragment now shown, because the
 * pages reuse view ids, and opens clicks a view and reduces the next started intent to its simple
 * class name. Requests are checked through the stub server's call log, and toasts through
 * ShadowToast.
 */
package com.selvovel.newcar2b.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selvovel.newcar2b.AppRunner;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioLayout;
import com.selvovel.newcar2b.yxt.ui.newhome.NewHomeActivity;
import com.selvovel.stub.IdentApi;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Activity home;

    @Before
    public void logIn() throws Exception {
        AppRunner.startServer();
        home = AppRunner.loginToHome();
        assertTrue(home instanceof NewHomeActivity);
    }

    private ViewPager pager() {
        return (ViewPager) home.findViewById(R.id.viewpager);
    }

    /** The view of the page now shown (the pages share ids such as tv_1). */
    private View page() {
        ViewPager vp = pager();
        // Relies on the adapter's getItem returning the fragment the pager holds for that
        // position; a newly made fragment would have no view.
        return ((android.support.v4.app.FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    private void tab(int rb) {
        home.findViewById(rb).performClick();
        // A short settle after each click lets the page switch and the fragment's view appear.
        AppRunner.settle(100);
    }

    private String opens(View root, int id) {
        root.findViewById(id).performClick();
        Intent i = AppRunner.nextIntent(5000);
        // Removes everything up to the last dot, so ".yxt.ui.HomeClueManageActivity" becomes
        // "HomeClueManageActivity"; it is null when nothing starts within 5000 ms.
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private DialogFragment dialog(String tag) {
        DialogFragment[] d = new DialogFragment[1];
        // Unlike the finance tests' helper, this one waits for the Dialog itself and asserts
        // nothing, so a timeout returns null or a fragment without a dialog.
        AppRunner.waitUntil(() -> (d[0] = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag)) != null
                && d[0].getDialog() != null, 5000);
        return d[0];
    }

    private static void idle(long ms) {
        // Moves the main looper's clock ahead by the given time, running the delayed tasks that
        // fall due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private boolean checked(int rb) {
        return ((RadioLayout) home.findViewById(rb)).isChecked();
    }

    @Test
    public void tabsRadioSwipeNewIntentAndBack() throws Exception {
        assertEquals(0, pager().getCurrentItem());
        assertTrue(checked(R.id.rb_0));
        List<String> t = AppRunner.texts(home);
        // The last four texts on the home screen are the tab labels, in page order.
        assertEquals(java.util.Arrays.asList("首页", "工作台", "金融", "我的"), t.subList(t.size() - 4, t.size()));
        int[] rbs = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3};
        String[] titles = {"首页", "工作台", "金融服务", "设置"};
        // The order 1, 2, 3, 0 reaches each tab from a different page, and every page has to show
        // its own title.
        for (int p : new int[]{1, 2, 3, 0}) {
            tab(rbs[p]);
            assertEquals(p, pager().getCurrentItem());
            assertTrue(AppRunner.texts(page()).contains(titles[p]));
        }
        // a swipe moves the page and the tab follows
        for (int p : new int[]{1, 2, 3, 2}) {
            ViewPager vp = pager();
            // The fake drag is measured against the pager's width, so the pager must already be
            // laid out.
            assertTrue(vp.getWidth() > 0 && vp.beginFakeDrag());
            for (int i = 0; i < 7; i++) {
                // Seven steps of a tenth of the width drag 70 percent of a page toward the target,
                // which is far enough for the pager to settle there; the sign follows the
                // direction.
                vp.fakeDragBy((p > vp.getCurrentItem() ? -0.1f : 0.1f) * vp.getWidth());
                idle(20);
            }
            vp.endFakeDrag();
            idle(1000);
            vp.computeScroll(); // Robolectric draws no frames: let the settle scroll end
            vp.computeScroll();
            assertEquals(p, vp.getCurrentItem());
            assertTrue("tab " + p, checked(rbs[p]));
            // Exactly one tab stays checked after a swipe.
            for (int q = 0; q < 4; q++) if (q != p) assertFalse(checked(rbs[q]));
        }
        // page requests sent to the running home screen (clue and price screens send MEMBER on back)
        ActivityController<?> c = null;
        for (ActivityController<?> o : AppRunner.opened) if (o.get() == home) c = o;
        // Each page code is also used as the pager index and the tab index, so every code lies
        // between 0 and 3.
        for (int p : new int[]{NewHomeActivity.CODE_PAGE_NUM_MY, NewHomeActivity.CODE_PAGE_NUM_MEMBER,
                NewHomeActivity.CODE_PAGE_NUM_FINANCE, NewHomeActivity.CODE_PAGE_NUM_INDEX}) {
            // newIntent goes to the running activity, which must move the pager and check the
            // matching tab.
            c.newIntent(new Intent(home, NewHomeActivity.class).putExtra(NewHomeActivity.KEY_SHOW_PAGE_NUM, p));
            AppRunner.settle(100);
            assertEquals(p, pager().getCurrentItem());
            assertTrue(checked(rbs[p]));
        }
        // on the first page a request keeps the page (a clue list opened from the dashboard returns there)
        c.newIntent(new Intent(home, NewHomeActivity.class).putExtra(NewHomeActivity.KEY_SHOW_PAGE_NUM, 1));
        assertEquals(0, pager().getCurrentItem());
        // back: another page → first page; then twice → exit
        tab(R.id.rb_2);
        // Back from any page but the first returns to page 0 without leaving.
        home.onBackPressed();
        assertEquals(0, pager().getCurrentItem());
        assertTrue(checked(R.id.rb_0));
        // Robolectric's text toasts have no view for Prompt to read: give Prompt its toast up front
        java.lang.reflect.Field f = com.selvovel.newcar2b.commom.utils.Prompt.class.getDeclaredField("toast");
        f.setAccessible(true);
        // The field is static, so null is passed as the target, and a blank toast made on the home
        // screen is stored in it.
        f.set(null, android.widget.Toast.makeText(home, "", android.widget.Toast.LENGTH_SHORT));
        // The first back on page 0 only warns; the second, right after, finishes the activity.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dashboardCountersTipsAndChart() {
        View v = page();
        // Waits until both the clue count text and the finance count of 17 are shown, because they
        // come from different requests.
        assertTrue(AppRunner.waitUntil(() -> !text(v, R.id.tv_count).isEmpty() && text(v, R.id.tv_area2_1).equals("17"), 8000));
        // finance counts (sale 8148: 17 applications, 1 passed, 1 refused) over the overview's first three
        assertEquals("17", text(v, R.id.tv_area2_1));
        assertEquals("1", text(v, R.id.tv_area2_2));
        assertEquals("1", text(v, R.id.tv_area2_3));
        // The fourth counter depends on stub data, so only its digit format is checked.
        assertTrue(text(v, R.id.tv_area2_4).matches("\\d+"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_tips).getVisibility());
        assertTrue(text(v, R.id.tv_tips).matches("线索余额\\d+元"));
        assertTrue(text(v, R.id.tv_count).matches("线索量\\d+条"));
        com.github.mikephil.charting.components.XAxis x = ((LineChart) v.findViewById(R.id.chart1)).getXAxis();
        assertEquals(java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")),
                x.getValueFormatter().getFormattedValue(6, x));
        Map<String, String> q = StubServer.calls("yxtDealerCount").get(0);
        assertEquals("8148", q.get("sale_id"));
        assertEquals("YXT_QR", q.get("submit_entry"));
        // The sn parameter has to be exactly 32 lowercase hex characters.
        assertTrue(q.get("sn").matches("[0-9a-f]{32}"));
        // A single load on start: one home/index request.
        assertEquals(1, StubServer.calls("home/index").size());
    }

    @Test
    public void dashboardReloadsOnResumeAndReportsFinanceError() throws Exception {
        View v = page();
        assertTrue(AppRunner.waitUntil(() -> text(v, R.id.tv_area2_1).equals("17"), 8000));
        // The next yxtDealerCount answers code 0 with a message, which the app shows in a toast
        // after "数据异常：".
        StubServer.failNext("yxtDealerCount", 0, "维护中");
        ActivityController<?> c = null;
        for (ActivityController<?> o : AppRunner.opened) if (o.get() == home) c = o;
        // Pausing and resuming reloads the dashboard; the second home/index call confirms the
        // reload.
        c.pause().resume();
        assertTrue(AppRunner.waitUntil(() -> "数据异常：维护中".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(2, StubServer.calls("home/index").size());
        // the overview's clue count stays where the finance count failed
        assertNotEquals("17", text(v, R.id.tv_area2_1));
    }

    @Test
    public void dashboardTiles() throws Exception {
        View v = page();
        // Some tiles share a target: the first and third counters both open the clue manager.
        assertEquals("HomeClueManageActivity", opens(v, R.id.tv_area2_1));
        assertEquals("HomeClueManageActivity", opens(v, R.id.iv_area3_1));
        assertEquals("NewsManagerActivity", opens(v, R.id.tv_area2_2));
        assertEquals("NewsManagerActivity", opens(v, R.id.tv_area3_2));
        assertEquals("HomeClueManageActivity", opens(v, R.id.tv_area2_3));
        assertEquals("HomePriceManageActivity", opens(v, R.id.tv_area2_4));
        // The submit tile opens before certification; only the buy-new-car tile needs the status
        // set to 2.
        assertEquals("H5FinanceSubmitActivity", opens(v, R.id.iv_area3_3));
        IdentApi.setStatus(2);
        assertEquals("H5BuyNewCarActivity", opens(v, R.id.iv_area3_4));
    }

    @Test
    public void buyNewCarGateDialogs() throws Exception {
        View v = page();
        v.findViewById(R.id.tv_area3_4).performClick();
        DialogFragment d = dialog("dialog_confirm_auth");
        // The default certification status blocks the buy-new-car tile with the confirm-auth
        // dialog.
        assertTrue(AppRunner.texts(d.getDialog().getWindow().getDecorView()).contains("请先进行证件认证！"));
        d.getDialog().findViewById(R.id.tv_button_left).performClick();
        Intent i = AppRunner.nextIntent(5000);
        assertEquals("com.selvovel.newcar2b.yxt.ui.identification.IdentificationActivity", i.getComponent().getClassName());
        // The first certification is started without needPullData; only the re-certification case
        // below sets it.
        assertFalse(i.hasExtra("needPullData"));

        // Status 1 shows a tips dialog instead, and its left button only closes it.
        IdentApi.setStatus(1);
        v.findViewById(R.id.iv_area3_4).performClick();
        d = dialog("dialog_showTips");
        assertTrue(AppRunner.texts(d.getDialog().getWindow().getDecorView()).contains("证件认证完成，请等待审核！"));
        d.getDialog().findViewById(R.id.tv_button_left).performClick();
        AppRunner.settle(200);
        assertNull(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("dialog_showTips"));

        // Status 3 asks for re-certification, and that path starts the certification screen with
        // needPullData set to true.
        IdentApi.setStatus(3);
        v.findViewById(R.id.iv_area3_4).performClick();
        d = dialog("dialog_confirm_reauth");
        d.getDialog().findViewById(R.id.tv_button_left).performClick();
        i = AppRunner.nextIntent(5000);
        assertTrue(i.getBooleanExtra("needPullData", false));
    }

    @Test
    public void workbenchTiles() {
        tab(R.id.rb_1);
        View v = page();
        assertEquals("HomeClueManageActivity", opens(v, R.id.tv_1));
        assertEquals("NewsManagerActivity", opens(v, R.id.iv_2));
        assertEquals("HomePriceManageActivity", opens(v, R.id.tv_3));
        assertEquals("HomeDataCenterActivity", opens(v, R.id.tv_4));
        assertEquals("HostOrder1Activity", opens(v, R.id.tv_5));
        assertEquals("LeadsBillsActivity", opens(v, R.id.tv_6));
        assertEquals("BusinesScopeActivity", opens(v, R.id.iv_7));
    }

    @Test
    public void financeTabTilesAndGate() throws Exception {
        tab(R.id.rb_2);
        View v = page();
        v.findViewById(R.id.tv_2).performClick();
        DialogFragment d = dialog("dialog_confirm_auth");
        // The right button of the gate dialog only closes it, so nothing is started within 300 ms.
        d.getDialog().findViewById(R.id.tv_button_right).performClick();
        AppRunner.settle(200);
        assertNull(AppRunner.nextIntent(300));
        IdentApi.setStatus(2);
        assertEquals("H5BuyNewCarActivity", opens(v, R.id.tv_1));
        assertEquals("LivenessListActivity", opens(v, R.id.iv_2));
        assertEquals("NewCarInActivity", opens(v, R.id.tv_3));
        // The QR code tile starts its screen without a new certificate check, so the count stays
        // the same.
        int checks = StubServer.calls("getCertificateStatus").size();
        assertEquals("CreditReviewQRcodeActivity", opens(v, R.id.tv_4));
        assertEquals(checks, StubServer.calls("getCertificateStatus").size());
    }

    @Test
    public void meCardAndLinks() {
        tab(R.id.rb_3);
        View v = page();
        // The me page fills in after its request returns, so the test waits for the login name
        // from the stub server.
        assertTrue(AppRunner.waitUntil(() -> text(v, R.id.tv_area1_login_name).equals(StubServer.USER), 8000));
        assertEquals("张三", text(v, R.id.tv_tv_area1_name));
        assertTrue(text(v, R.id.tv_area1_kind).matches("\\[.+\\]"));
        assertFalse(text(v, R.id.tv_area1_dealer).isEmpty());
        assertTrue(text(v, R.id.tv_area2_1).matches("\\d+"));
        assertEquals("金融VIP服务已开通", text(v, R.id.tv_area2_3));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_area2_1_unit).getVisibility());
        assertEquals("HomeDealerManageActivity", opens(v, R.id.cl_area3));
        assertEquals("HomeStaffManageActivity", opens(v, R.id.cl_area4));
        assertEquals("HomeSettingActivity", opens(v, R.id.cl_area5));
        // shown again → asked again
        tab(R.id.rb_0);
        tab(R.id.rb_3);
        // Showing the me page again sends a second home/my request.
        assertTrue(AppRunner.waitUntil(() -> StubServer.calls("home/my").size() == 2, 5000));
    }

    @Test
    public void creditReviewQrCode() throws Exception {
        tab(R.id.rb_2);
        page().findViewById(R.id.tv_4).performClick();
        Activity qr = AppRunner.next(5000);
        assertTrue(AppRunner.texts(qr).contains("信审二维码"));
        // The QR image name follows the sale id and a counter: 8148_1.png first, then 8148_2.png
        // after the refresh.
        assertTrue(AppRunner.waitUntil(() -> StubServer.calls("/qrcode/8148_1.png").size() == 1, 8000));
        qr.findViewById(R.id.tv_update_code).performClick();
        assertTrue(AppRunner.waitUntil(() -> StubServer.calls("/qrcode/8148_2.png").size() == 1, 8000));
        // Refreshing calls finance/flushQrcode exactly once before loading the new image.
        assertEquals(1, StubServer.calls("finance/flushQrcode").size());
        qr.findViewById(R.id.iv_left).performClick();
        assertTrue(qr.isFinishing());
    }
}
