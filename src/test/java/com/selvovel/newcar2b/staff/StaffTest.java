/*
 * Robolectric tests cover the dealer account screens reached from the me tab. These are the staff
 * list with search, add, edit, enable, disable and delete; the dealer profile with its map and
 * business scope; the phone answer mode; and seat management under it. fromMe, answerMode and
 * seats open these screens as a chain, and row, op, grid and tag reach views inside lists after
 * forcing a layout. Server effects are checked through StubServer's recorded calls. sorted()
 * prints those calls with their keys in alphabetical order, so a whole call list can be compared
 * as one string.
 */
package com.selvovel.newcar2b.staff;

import static com.selvovel.newcar2b.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;
import com.selvovel.newcar2b.yxt.ui.seatmanage.HostManageActivity;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    @Before
    public void setUp() {
        startServer();
    }

    /** Logs in, opens the "me" tab and taps its link {@code id}; returns the screen it opens. */
    static Activity fromMe(int id) throws Exception {
        // The settles give the tab and then the opened screen time to load.
        Activity home = loginToHome();
        assertNotNull(home);
        home.findViewById(R.id.rb_3).performClick();
        settle(300);
        home.findViewById(id).performClick();
        Activity a = next(5000);
        settle(800);
        return a;
    }

    /**
     * The dealer profile's tv_btn2 opens the phone answer mode screen, called order in the tests.
     */
    static Activity answerMode() throws Exception {
        fromMe(R.id.cl_area3).findViewById(R.id.tv_btn2).performClick();
        Activity order = next(5000);
        settle(500);
        return order;
    }

    /**
     * tv_right on the answer mode screen opens seat management.
     */
    static Activity seats(Activity order) throws Exception {
        order.findViewById(R.id.tv_right).performClick();
        Activity seats = next(5000);
        settle(300);
        return seats;
    }

    /**
     * Waits before reading so pending list loads can land; every read of a screen's texts costs
     * this delay.
     */
    static List<String> shown(Activity a) {
        settle(500);
        return texts(a);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920 so a RecyclerView or GridView creates its
     * child views. Without a layout there would be no holder or child to return.
     */
    static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Waits until the adapter holds more than i items, lays out, and returns the item view for
     * position i. A position outside the laid-out area has no holder, and the call then throws.
     */
    static View row(Activity a, int list, int i) {
        RecyclerView rv = ((RecyclerViewImpl) a.findViewById(list)).getRecyclerView();
        waitUntil(() -> rv.getAdapter().getItemCount() > i, 5000);
        lay(rv);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Expands row {@code i} if needed and taps its button. */
    static void op(Activity a, int list, int i, int button) {
        View r = row(a, list, i);
        // cb_expand_detail is tapped only while vg_operate is hidden, so a row that is already
        // open is not folded shut.
        if (r.findViewById(R.id.vg_operate).getVisibility() != View.VISIBLE) r.findViewById(R.id.cb_expand_detail).performClick();
        // The row is looked up again after expanding, since the tap may have rebound it.
        row(a, list, i).findViewById(button).performClick();
        settle(800);
    }

    /**
     * Works like row, but for a GridView. getChildAt counts laid-out children, so i is an index
     * among those children.
     */
    static View grid(Activity a, int id, int i) {
        GridView g = a.findViewById(id);
        waitUntil(() -> g.getAdapter().getCount() > i, 5000);
        lay(g);
        return g.getChildAt(i);
    }

    /**
     * Returns the i-th child of a flow layout, which the tests use as the i-th selectable tag.
     */
    static View tag(Activity a, int flow, int i) {
        return ((ViewGroup) a.findViewById(flow)).getChildAt(i);
    }

    /**
     * Returns null when no fragment has the tag, which lets tests assert that a dialog has closed.
     */
    static View dialog(Activity a, String tag) {
        settle(200);
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        return d == null ? null : d.getView();
    }

    /** Picks item {@code i} in the open option picker and confirms. */
    static void pick(int i) {
        settle(200);
        // The latest AlertDialog is the picker the last tap opened. Position i is checked before
        // the positive button confirms it.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(d).getView()).setItemChecked(i, true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
    }

    /**
     * Finds refreshLayout inside the list's container and starts a refresh, as a pull-down would.
     */
    static void refresh(Activity a, int list) {
        ((TwinklingRefreshLayout) a.findViewById(list).findViewById(R.id.refreshLayout)).startRefresh();
        settle(800);
    }

    /**
     * Pauses and resumes the controller in opened that owns a, so its resume work runs again. A
     * screen that is not in opened is left alone.
     */
    static void resume(Activity a) {
        for (ActivityController<? extends Activity> c : opened) if (c.get() == a) c.pause().resume();
        settle(800);
    }

    /** The child screen closes: its result goes back to the parent, which then resumes. */
    static void backTo(Activity parent, Activity child) {
        // A child that set no result intent hands nothing back, and the parent is resumed either
        // way.
        if (shadowOf(child).getResultIntent() != null)
            shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        resume(parent);
    }

    /**
     * True when exactly the icon for mode is enabled. For mode 2, iv_1 and iv_3 must be disabled
     * and iv_2 enabled.
     */
    static boolean ticked(Activity a, int mode) {
        int[] ids = {R.id.iv_1, R.id.iv_2, R.id.iv_3};
        for (int i = 0; i < 3; i++) if (a.findViewById(ids[i]).isEnabled() != (i + 1 == mode)) return false;
        return true;
    }

    /**
     * Copies each call's parameters into a TreeMap so keys print in alphabetical order, for
     * example {id=u3, opcode=11}. The resulting string does not depend on the original map's
     * order.
     */
    static String sorted(List<Map<String, String>> calls) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : calls) out.add(new TreeMap<>(c));
        return out.toString();
    }

    @Test
    public void t1StaffListSearchOpenDisableDelete() throws Exception {
        Activity list = fromMe(R.id.cl_area4);
        assertTrue(shown(list).containsAll(Arrays.asList("王五", "赵六", "孙七")));
        // The query is sent with the Enter key, which finishes the search screen. The list then
        // reloads, and the second getlist call carries k.
        list.findViewById(R.id.et_search).performClick();
        Activity search = next(5000);
        EditText e = search.findViewById(R.id.et_search);
        e.setText("赵");
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(search.isFinishing());
        backTo(list, search);
        List<String> t = shown(list);
        assertTrue(t.contains("赵六") && !t.contains("王五"));
        assertEquals("赵", StubServer.calls("dealeraccount/getlist").get(1).get("k"));
        list.findViewById(R.id.iv_clear).performClick();
        assertTrue(shown(list).contains("王五"));

        // Row buttons follow each account's state. Activate-now sends opcode 11 and the button
        // then reads disable; disable sends -2 and the button then reads enable; delete sends -1
        // after the confirm dialog. The set calls for u3, u1 and u2 record this.
        assertEquals("立即开通", text(row(list, R.id.listv, 2), R.id.tv_btn2));
        op(list, R.id.listv, 2, R.id.tv_btn2);
        assertTrue(waitUntil(() -> "停用".equals(text(row(list, R.id.listv, 2), R.id.tv_btn2)), 5000));
        op(list, R.id.listv, 0, R.id.tv_btn2);
        assertTrue(waitUntil(() -> "启用".equals(text(row(list, R.id.listv, 0), R.id.tv_btn2)), 5000));
        op(list, R.id.listv, 1, R.id.tv_btn3);
        dialog(list, "dialog_delete").findViewById(R.id.tv_button_left).performClick();
        waitUntil(() -> !shown(list).contains("赵六"), 5000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[{id=u3, opcode=11}, {id=u1, opcode=-2}, {id=u2, opcode=-1}]", sorted(StubServer.calls("dealeraccount/set")));
        // After a refresh two accounts remain below the two header texts. The first still shows
        // enable on its button, so the disabled state came back from the server.
        refresh(list, R.id.listv);
        assertEquals("[账号管理, 添加子账号, 王五, 销售顾问, 13700000001, 孙七, 销售顾问, 13700000003]", shown(list).toString());
        assertEquals("启用", text(row(list, R.id.listv, 0), R.id.tv_btn2));
    }

    @Test
    public void t2AddAndEditStaff() throws Exception {
        Activity list = fromMe(R.id.cl_area4);
        list.findViewById(R.id.tv_right).performClick();
        Activity add = next(5000);
        // The add form takes a name, phone and email, a business line from the tv_3 picker, and
        // one tag from each flow layout. tv_btn_left submits and closes the screen.
        type(add, R.id.et_1, "钱九");
        type(add, R.id.et_2, "13700000009");
        type(add, R.id.et_3, "qj@dealer.example");
        add.findViewById(R.id.tv_3).performClick();
        pick(1);
        tag(add, R.id.tfl_1, 1).performClick();
        tag(add, R.id.tfl_2, 1).performClick();
        add.findViewById(R.id.tv_btn_left).performClick();
        assertTrue(waitUntil(add::isFinishing, 5000));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        backTo(list, add);
        refresh(list, R.id.listv);
        // Two header texts plus three rows of three texts come first, so the new account's name,
        // role and phone sit at indices 11 to 13.
        assertEquals(Arrays.asList("钱九", "销售经理", "13700000009"), shown(list).subList(11, 14));
        // tv_btn1 on row 3 opens the same form titled for editing. It is prefilled with the saved
        // values and tags, and tv_btn_right is gone.
        op(list, R.id.listv, 3, R.id.tv_btn1);
        Activity edit = next(5000);
        assertEquals("编辑子账号", text(edit.getWindow().getDecorView(), R.id.tv_titlename));
        assertTrue(shown(edit).containsAll(Arrays.asList("钱九", "13700000009", "qj@dealer.example", "金融业务")));
        assertTrue(tag(edit, R.id.tfl_1, 1).isSelected() && !tag(edit, R.id.tfl_1, 0).isSelected() && tag(edit, R.id.tfl_2, 1).isSelected());
        assertEquals(View.GONE, edit.findViewById(R.id.tv_btn_right).getVisibility());
        type(edit, R.id.et_1, "钱十");
        edit.findViewById(R.id.tv_btn_left).performClick();
        assertTrue(waitUntil(edit::isFinishing, 5000));
        backTo(list, edit);
        refresh(list, R.id.listv);
        List<String> t = shown(list);
        // There are still fourteen texts, so the edit replaced the row rather than adding one.
        assertTrue(t.contains("钱十") && !t.contains("钱九") && t.size() == 14);
        // The add endpoint is called four times. First with no fields, then with the new fields,
        // then with only id u11, then with the id and the new name.
        assertEquals("[{}, {blSelected=4, email=qj@dealer.example, name=钱九, pSelected=[2], phone=13700000009, roleidsList4=[42]}, {id=u11}, "
                + "{blSelected=4, email=qj@dealer.example, id=u11, name=钱十, pSelected=[2], phone=13700000009, roleidsList4=[42]}]", sorted(StubServer.calls("dealeraccount/add")));
    }

    @Test
    public void t3DealerProfileMapAndScope() throws Exception {
        // The profile shows the dealer's name, brand, city and address. Its map image opens a
        // screen whose WebView loads the map page for dealer id 2001.
        Activity dealer = fromMe(R.id.cl_area3);
        assertTrue(shown(dealer).containsAll(Arrays.asList("上海某某大众4S店", "某某大众", "上海", "浦东新区XX路1号")));
        dealer.findViewById(R.id.iv_mapimg).performClick();
        Activity map = next(5000);
        WebView web = (WebView) ((ViewGroup) map.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals("https://api.dealer.example/static/map.html?dealer=2001", shadowOf(web).getLastLoadedUrl());
        // tv_btn1 opens the business scope, which lists two brands; tapping the second grid item
        // opens that brand's detail.
        dealer.findViewById(R.id.tv_btn1).performClick();
        Activity scope = next(5000);
        assertEquals("[经营范围, 大众, 丰田]", shown(scope).toString());
        grid(scope, R.id.rv_brand, 1).performClick();
        Activity detail = next(5000);
        assertEquals("[经营范围, 丰田, 经营车系, 丰田品牌新车销售、售后服务]", shown(detail).toString());
    }

    @Test
    public void t4PhoneAnswerMode() throws Exception {
        // Mode 1 is ticked on entry. rl_3 switches to mode 3 at once, while rl_2 first asks for a
        // seat in a picker and then shows the chosen person.
        Activity order = answerMode();
        assertTrue(ticked(order, 1));
        order.findViewById(R.id.rl_3).performClick();
        waitUntil(() -> ticked(order, 3), 5000);
        order.findViewById(R.id.rl_2).performClick();
        pick(1);
        waitUntil(() -> ticked(order, 2), 5000);
        assertTrue(shown(order).contains("周八"));
        // After a resume, mode 2 and the same person must still be shown.
        resume(order);
        assertTrue(ticked(order, 2) && shown(order).contains("周八"));
        // Tapping rl_2 again while it is the active mode adds no telset call, so only the two
        // changes are recorded.
        order.findViewById(R.id.rl_2).performClick();
        settle(300);
        assertEquals("[{telAssignSet=3}, {dealerUserId=s2, telAssignSet=2}]", sorted(StubServer.calls("telset")));
    }

    @Test
    public void t5SeatsAddEditDisableDelete() throws Exception {
        Activity seats = seats(answerMode());
        // The seat list starts with two seats, after two header texts.
        assertEquals("[席位管理, 新增席位, 李四, 销售顾问, 13900000001, 周八, 销售经理, 13900000002]", shown(seats).toString());
        seats.findViewById(R.id.tv_right).performClick();
        // The add dialog takes a name, a phone and a position from the spinner. Spinner index 2 is
        // sent as dposition 3, and the dialog fragment is gone once the seat is saved.
        View d = dialog(seats, "dialog_host_add");
        ((EditText) d.findViewById(R.id.et_1)).setText("吴一");
        ((EditText) d.findViewById(R.id.et_2)).setText("13900000003");
        ((Spinner) d.findViewById(R.id.sp_3)).setSelection(2);
        d.findViewById(R.id.tv_left).performClick();
        assertTrue(waitUntil(() -> shown(seats).contains("吴一"), 5000));
        assertNull(dialog(seats, "dialog_host_add"));
        // Two header texts plus two seats of three texts each come first, so the new seat is at
        // indices 8 to 10.
        assertEquals(Arrays.asList("吴一", "店长", "13900000003"), shown(seats).subList(8, 11));
        // Editing reopens dialog_host_add prefilled. Saving a new name keeps eleven texts and
        // sends did s11 with the unchanged phone and position.
        op(seats, R.id.rv_list, 2, R.id.tv_btn1);
        d = dialog(seats, "dialog_host_add");
        assertEquals("[编辑席位, 吴一, 13900000003, 职务：, 店长, 保存]", texts(d).toString());
        ((EditText) d.findViewById(R.id.et_1)).setText("吴二");
        d.findViewById(R.id.tv_left).performClick();
        waitUntil(() -> shown(seats).contains("吴二"), 5000);
        assertEquals(11, shown(seats).size());
        // Disabling row 0 disables its icon, and the icon stays disabled after a refresh from the
        // server.
        op(seats, R.id.rv_list, 0, R.id.tv_btn2);
        assertFalse(row(seats, R.id.rv_list, 0).findViewById(R.id.iv_icon).isEnabled());
        op(seats, R.id.rv_list, 1, R.id.tv_btn3);
        dialog(seats, "dialog_delete").findViewById(R.id.tv_button_left).performClick();
        waitUntil(() -> !shown(seats).contains("周八"), 5000);
        refresh(seats, R.id.rv_list);
        List<String> t = shown(seats);
        assertTrue(t.contains("李四") && t.contains("吴二") && !t.contains("周八"));
        assertFalse(row(seats, R.id.rv_list, 0).findViewById(R.id.iv_icon).isEnabled());
        assertEquals("[{dname=吴一, dphone=13900000003, dposition=3}, {did=s11, dname=吴二, dphone=13900000003, dposition=3}]",
                sorted(StubServer.calls("usreadd")));
    }

    @Test
    public void staffOpcodesFollowTheRowAndCancelSendsNothing() throws Exception {
        Activity list = fromMe(R.id.cl_area4);
        // Row 1 starts disabled. Enabling it sends opcode 1 and disabling it again sends -2;
        // cancelling the delete dialog closes it and sends nothing.
        assertEquals("启用", text(row(list, R.id.listv, 1), R.id.tv_btn2));
        op(list, R.id.listv, 1, R.id.tv_btn2);
        assertTrue(waitUntil(() -> "停用".equals(text(row(list, R.id.listv, 1), R.id.tv_btn2)), 5000));
        op(list, R.id.listv, 1, R.id.tv_btn2);
        assertTrue(waitUntil(() -> "启用".equals(text(row(list, R.id.listv, 1), R.id.tv_btn2)), 5000));
        op(list, R.id.listv, 1, R.id.tv_btn3);
        dialog(list, "dialog_delete").findViewById(R.id.tv_button_right).performClick();
        assertNull(dialog(list, "dialog_delete"));
        assertEquals("[{id=u2, opcode=1}, {id=u2, opcode=-2}]", sorted(StubServer.calls("dealeraccount/set")));
        // Cancelling search leaves the list as it was, with no second getlist call.
        list.findViewById(R.id.et_search).performClick();
        Activity search = next(5000);
        search.findViewById(R.id.tv_cancel).performClick();
        backTo(list, search);
        assertEquals(1, StubServer.calls("dealeraccount/getlist").size());
        assertTrue(shown(list).contains("赵六"));
    }

    @Test
    public void addFormChecksThenSubmitAndContinue() throws Exception {
        Activity list = fromMe(R.id.cl_area4);
        list.findViewById(R.id.tv_right).performClick();
        Activity add = next(5000);
        settle(500);
        type(add, R.id.et_1, "钱九");
        type(add, R.id.et_2, "13700000001");
        // A missing email stops the plain submit. Submit-and-continue then stops on a missing
        // business line, then on a missing position, and the add calls still number only the one
        // made before any submit.
        add.findViewById(R.id.tv_btn_left).performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_3, "qj@dealer.example");
        add.findViewById(R.id.tv_btn_right).performClick();
        assertEquals("请选择业务线", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_3).performClick();
        pick(0);
        add.findViewById(R.id.tv_btn_right).performClick();
        assertEquals("请选择职务", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.calls("dealeraccount/add").size());
        // With a position picked, the server refuses a phone number that is already in use and
        // accepts a new one.
        tag(add, R.id.tfl_1, 0).performClick();
        add.findViewById(R.id.tv_btn_right).performClick();
        waitUntil(() -> "该手机号已存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(add, R.id.et_2, "13700000009");
        add.findViewById(R.id.tv_btn_right).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        settle(300);
        // Submit-and-continue keeps the screen open and resets the form: only labels and role tags
        // remain, and no tag is selected.
        assertFalse(add.isFinishing());
        assertEquals("[添加子账号, 姓名：, 手机号：, 邮箱：, 业务线：, 职务, 销售顾问, 销售经理, 店长, 提交, 提交并继续]", shown(add).toString());
        assertFalse(tag(add, R.id.tfl_1, 0).isSelected());
        type(add, R.id.et_1, "钱十");
        type(add, R.id.et_2, "13700000010");
        type(add, R.id.et_3, "qs@dealer.example");
        add.findViewById(R.id.tv_3).performClick();
        pick(0);
        tag(add, R.id.tfl_1, 2).performClick();
        // The second account, submitted with tv_btn_left, closes the screen. After a refresh, rows
        // 3 and 4 hold the two new accounts.
        add.findViewById(R.id.tv_btn_left).performClick();
        assertTrue(waitUntil(add::isFinishing, 5000));
        backTo(list, add);
        refresh(list, R.id.listv);
        List<String> t = new ArrayList<>(texts(row(list, R.id.listv, 3)));
        t.addAll(texts(row(list, R.id.listv, 4)));
        assertEquals("[钱九, 销售顾问, 13700000009, 钱十, 店长, 13700000010]", t.toString());
    }

    @Test
    public void lastSeatIsNotDeletedAndNoSeatAsksToAdd() throws Exception {
        Activity order = answerMode();
        Activity seats = seats(order);
        // Deleting the second seat leaves one. Trying to delete that last one opens a dialog with
        // only a warning and cancel, and cancelling closes it with no call.
        op(seats, R.id.rv_list, 1, R.id.tv_btn3);
        dialog(seats, "dialog_delete").findViewById(R.id.tv_button_left).performClick();
        waitUntil(() -> !shown(seats).contains("周八"), 5000);
        op(seats, R.id.rv_list, 0, R.id.tv_btn3);
        View d = dialog(seats, "dialog_delete");
        assertEquals("[座席不能为空，如需删除请添加其他座席后再删除!, 取消]", texts(d).toString());
        d.findViewById(R.id.tv_button_right).performClick();
        assertNull(dialog(seats, "dialog_delete"));
        // Disabling the last seat records opcode -2 for s1, after the -1 sent when s2 was deleted.
        op(seats, R.id.rv_list, 0, R.id.tv_btn2);
        assertEquals("[{id=s2, opcode=-1}, {id=s1, opcode=-2}]", sorted(StubServer.calls("userset")));
        // Resuming the answer mode screen now shows dialog_nohost. Its left button starts
        // HostManageActivity, and after another resume its right button closes the screen.
        resume(order);
        View none = dialog(order, "dialog_nohost");
        assertNotNull(none);
        none.findViewById(R.id.tv_button_left).performClick();
        assertEquals(HostManageActivity.class.getName(), nextIntent(3000).getComponent().getClassName());
        resume(order);
        dialog(order, "dialog_nohost").findViewById(R.id.tv_button_right).performClick();
        assertTrue(order.isFinishing());
    }
}
