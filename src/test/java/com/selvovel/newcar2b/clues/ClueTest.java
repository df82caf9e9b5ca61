/*
 * Robolectric tests that drive the clue screens as a user would, against a stub server started
 * before each test. They cover opening the list from home, tabs, paging, search, filtering, the
 * detail screen, dialing, recording playback, handling a clue and its handling history. The static
 * helpers open screens through AppRunner and tap views. They pass each child screen's result back
 * to its parent by hand, then wait on the main looper until the stub server records a new request
 * or the views change. Assertions check both what the screens show and the parameters the stub
 * server logged for each path.
 */
package com.selvovel.newcar2b.clues;

import static com.selvovel.newcar2b.AppRunner.next;
import static com.selvovel.newcar2b.AppRunner.texts;
import static com.selvovel.newcar2b.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvovel.newcar2b.AppRunner;
import com.selvovel.newcar2b.R;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClueTest {
    @Before
    public void setUp() {
        AppRunner.startServer();
    }

    /**
     * Logs in, taps the home tile that opens the clue list, and waits until the first page has at
     * least one row.
     */
    static Activity clueList() throws Exception {
        Activity home = AppRunner.loginToHome();
        home.findViewById(R.id.tv_area3_1).performClick();
        Activity list = next(5000);
        assertTrue(waitUntil(() -> rows(list) > 0, 5000));
        return list;
    }

    /**
     * The list and history views nest their RecyclerView under the shared id recyclerview; id
     * picks the container that holds it.
     */
    static RecyclerView rv(Activity a, int id) {
        return (RecyclerView) a.findViewById(id).findViewById(R.id.recyclerview);
    }

    /**
     * The adapter's count, which covers every loaded page, not only the visible rows.
     */
    static int rows(Activity list) {
        return rv(list, R.id.listv).getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Request parameters of each clue/lists call; the size grows by one per request, which is how
     * the helpers detect a reload.
     */
    static List<Map<String, String>> lists() {
        return StubServer.calls("clue/lists");
    }

    /**
     * Reads the final recorded call for path; throws when that path has not been called yet.
     */
    static Map<String, String> last(String path) {
        List<Map<String, String>> c = StubServer.calls(path);
        return c.get(c.size() - 1);
    }

    /**
     * Request code saved by tapForResult and read by back. It is a single static, so only the
     * latest child screen can be handed back.
     */
    static int code;

    /** Taps a view that starts a screen for a result; opens that screen and keeps the request code. */
    static Activity tapForResult(Activity parent, int id) throws Exception {
        parent.findViewById(id).performClick();
        Activity child = next(5000);
        // Taken from the parent's record of the activity it started for a result, after next has
        // already opened that child.
        code = shadowOf(parent).getNextStartedActivityForResult().requestCode;
        return child;
    }

    /** The closed child's result reaches the parent, which then resumes. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The screens run under separate controllers, so the child's result code and intent are
        // passed to the parent here.
        shadowOf(parent).callOnActivityResult(code, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Pausing and resuming imitates a return to the parent, so work the screen does in
        // onResume also runs.
        resume(parent);
    }

    static void resume(Activity a) {
        // Matches the controller AppRunner kept for this activity; an activity missing from opened
        // is left untouched.
        for (ActivityController<? extends Activity> c : AppRunner.opened) if (c.get() == a) c.pause().resume();
    }

    static Activity openRow(Activity list, int pos) throws Exception {
        // The view holder exists only for a laid-out row, so pos must be within the rows on
        // screen.
        rv(list, R.id.listv).findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.rl_item).performClick();
        return next(5000);
    }

    static void search(Activity list, String word) throws Exception {
        Activity s = tapForResult(list, R.id.et_search);
        // A null word clears the field with the clear icon instead of typing; either way, Enter
        // then submits.
        if (word == null) s.findViewById(R.id.iv_clear).performClick();
        else ((EditText) s.findViewById(R.id.et_search)).setText(word);
        s.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Counted before the result is handed back, so the wait below sees the reload that the
        // result triggers.
        int n = lists().size();
        back(list, s);
        assertTrue(waitUntil(() -> lists().size() > n, 5000));
        // Gives the new rows time to bind before callers read them.
        AppRunner.settle(300);
    }

    /**
     * Opens the filter screen from tv_right, taps each given option in order and confirms with
     * tv_btn. It returns the filter screen so callers can check its views.
     */
    static Activity filter(Activity list, int... ids) throws Exception {
        Activity f = tapForResult(list, R.id.tv_right);
        for (int id : ids) f.findViewById(id).performClick();
        f.findViewById(R.id.tv_btn).performClick();
        int n = lists().size();
        back(list, f);
        assertTrue(waitUntil(() -> lists().size() > n, 5000));
        AppRunner.settle(300);
        return f;
    }

    static void assertQuery(String type, String clueType) {
        assertEquals(type, last("clue/lists").get("type"));
        assertEquals(clueType, last("clue/lists").get("clueType"));
    }

    /**
     * Taps a tab and waits for the clue/lists request it causes.
     */
    static void tab(Activity list, int id) {
        int n = lists().size();
        list.findViewById(id).performClick();
        assertTrue(waitUntil(() -> lists().size() > n, 5000));
        AppRunner.settle(300);
    }

    /** Waits for the picker that the tap opens, ticks row {@code pos} and confirms. */
    static void pick(Activity a, int id, int pos) {
        // Kept so the wait can tell when a new dialog appears, not the one already shown.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(id).performClick();
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 5000));
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = find(d.getWindow().getDecorView(), ListView.class);
        // Ticks the row as a list click would, using the position as the id too.
        lv.performItemClick(null, pos, pos);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> !d.isShowing(), 2000));
    }

    /**
     * Depth-first search that returns the first view of the class, v itself included, or null.
     */
    static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Covers the first page, counts, paging, refresh and the second tab.
     */
    @Test
    public void c1ListTabsRefreshLoadMore() throws Exception {
        Activity list = clueList();
        // The first page shows 20 of the 24 clues counted on the first tab.
        assertEquals(20, rows(list));
        assertEquals("(24)", text(list, R.id.tv_num1));
        assertEquals("(6)", text(list, R.id.tv_num2));
        List<String> seen = texts(list);
        assertTrue(seen.toString(), seen.contains("孙先生") && seen.contains("未处理") && seen.contains("订单线索"));
        TwinklingRefreshLayout refresh = list.findViewById(R.id.listv).findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        // The second page adds the remaining 4 (24 − 20) and is requested as page 2.
        assertTrue(waitUntil(() -> rows(list) == 24, 5000));
        assertEquals("2", last("clue/lists").get("page"));
        refresh.startRefresh();
        // A refresh goes back to the first page only, so 20 rows remain.
        assertTrue(waitUntil(() -> rows(list) == 20, 5000));
        list.findViewById(R.id.rb_2).performClick();
        assertTrue(waitUntil(() -> rows(list) == 6, 5000));
        assertTrue(texts(list).contains("已处理"));
        // The second tab queries with type 0.
        assertEquals("0", lists().get(lists().size() - 1).get("type"));
    }

    /**
     * The keyword is sent as k and narrows both tab counts.
     */
    @Test
    public void c2KeywordSearch() throws Exception {
        Activity list = clueList();
        search(list, "苏州");
        assertEquals("苏州", last("clue/lists").get("k"));
        assertEquals(6, rows(list));
        assertEquals("(6)", text(list, R.id.tv_num1));
        assertEquals("(2)", text(list, R.id.tv_num2));
        assertEquals("苏州", text(list, R.id.et_search));
        // The list's own clear icon reloads the full list, empties the field and hides itself.
        list.findViewById(R.id.iv_clear).performClick();
        assertTrue(waitUntil(() -> rows(list) == 20, 5000));
        assertEquals("", text(list, R.id.et_search));
        assertTrue(!shown(list, R.id.iv_clear));
    }

    /**
     * A type plus status filter, then survival of the chosen filter when the activity is
     * recreated.
     */
    @Test
    public void c3FilterByTypeAndStatus() throws Exception {
        Activity list = clueList();
        tab(list, R.id.rb_2);
        filter(list, R.id.rb_2, R.id.rb_2_1);
        Map<String, String> p = last("clue/lists");
        // The chosen status replaces the tab's type: here -1, where the second tab alone sends 0.
        assertEquals("-1", p.get("type"));
        assertEquals("order", p.get("clueType"));
        assertEquals(1, rows(list));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("周女士", "已预约", "订单线索")));
        assertEquals("订单\\已预约", text(list, R.id.tv_right));
        // recreated while the search page is open: the first tab names the kept type and loads again
        tapForResult(list, R.id.et_search);
        // Finds the list's controller so that it can be recreated.
        ActivityController<? extends Activity> lc = null;
        for (ActivityController<? extends Activity> c : AppRunner.opened) if (c.get() == list) lc = c;
        Activity again = lc.recreate().get();
        assertEquals("订单线索", text(again, R.id.tv_right));
        assertTrue(waitUntil(() -> rows(again) > 0, 5000));
    }

    /**
     * Detail of a phone clue, dialing its number, and playing, stopping and reloading its
     * recording.
     */
    @Test
    public void c4c5c6DetailCallAndRecording() throws Exception {
        Activity list = clueList();
        // Row 1 of the first page is clue c29, as the info request below confirms.
        Activity detail = openRow(list, 1);
        assertTrue(waitUntil(() -> text(detail, R.id.tv_comm_phone).equals("13800000029"), 5000));
        assertEquals("c29", last("clue/info").get("cid"));
        // A phone clue shows ll_tel but not ll_imp, and offers only the left button.
        assertTrue(shown(detail, R.id.ll_tel) && !shown(detail, R.id.ll_imp));
        assertTrue(shown(detail, R.id.tv_btn_left) && !shown(detail, R.id.tv_btn_right));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("4000000000", "苏州", "点击收听")));

        detail.findViewById(R.id.tv_comm_phone).performClick();
        // Dialing only starts an intent, so it is read without opening a screen.
        Intent dial = AppRunner.nextIntent(2000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000029", dial.getDataString());

        // the player refuses calls in the wrong state, as a device's does; a refusal reaches the thread's handler
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // MediaInfo takes a duration and a preparation delay in milliseconds: 60 s of audio,
        // prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        detail.findViewById(R.id.tv_tel_tape).performClick();
        assertTrue(waitUntil(() -> text(detail, R.id.tv_tel_tape).equals("播放中,点击停止"), 5000));
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        // The recording is downloaded into the cache directory before playback, and exactly one
        // such file must exist.
        File[] audio = detail.getCacheDir().listFiles((d, n) -> n.startsWith("audio_") && n.endsWith(".mp3"));
        assertEquals(1, audio.length);
        // The first three bytes are read as Latin-1 and compared with the ID3 tag header.
        assertEquals("ID3", new String(Files.readAllBytes(audio[0].toPath()), 0, 3, "ISO-8859-1"));
        detail.findViewById(R.id.tv_tel_tape).performClick();
        assertEquals("点击收听", text(detail, R.id.tv_tel_tape));
        // a tap while the recording still loads loads it again
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        detail.findViewById(R.id.tv_tel_tape).performClick();
        assertTrue(waitUntil(() -> text(detail, R.id.tv_tel_tape).equals("音频加载中"), 5000));
        detail.findViewById(R.id.tv_tel_tape).performClick();
        // Three getTape calls in all: the first play, the load started above, and the reload from
        // this tap.
        assertTrue(waitUntil(() -> StubServer.calls("clue/getTape").size() == 3, 5000));
        AppRunner.settle(300);
        // Advances the main looper clock past the 1 s delay so the last preparation completes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals("播放中,点击停止", text(detail, R.id.tv_tel_tape));
        // Any error that the player throws from a wrong state ends up in crashes and fails the
        // test here.
        assertTrue(crashes.toString(), crashes.isEmpty());
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /**
     * Handling a clue saves the form, switches the detail buttons, adds a history entry and moves
     * the clue between tabs.
     */
    @Test
    public void c7HandleClue() throws Exception {
        Activity list = clueList();
        Activity detail = openRow(list, 1);
        assertTrue(waitUntil(() -> shown(detail, R.id.tv_btn_left), 5000));
        Activity handle = tapForResult(detail, R.id.tv_btn_left);
        // The handling screen fetches its form data from clue/opclue as it opens.
        assertTrue(waitUntil(() -> StubServer.calls("clue/opclue").size() == 1, 5000));
        AppRunner.settle(500);
        handle.findViewById(R.id.rb_3).performClick();
        pick(handle, R.id.tv_area2_1, 0);
        pick(handle, R.id.tv_area2_2, 0);
        pick(handle, R.id.tv_area2_3, 0);
        // Budget row 2 shows as 10-15万 and, as asserted below, is sent as budget 3.
        pick(handle, R.id.tv_area3_budget, 2);
        // Series and mode come from the stub's first picker rows, so they are read back for the
        // history check.
        String series = text(handle, R.id.tv_area2_2), mode = text(handle, R.id.tv_area2_3);
        assertEquals("10-15万", text(handle, R.id.tv_area3_budget));
        ((EditText) handle.findViewById(R.id.et_area5_note).findViewById(R.id.etContent)).setText("客户到店看车");
        handle.findViewById(R.id.tv_btn).performClick();
        // The screen finishes only after a successful save.
        assertTrue(waitUntil(handle::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> p = last("clue/saveopclue");
        assertEquals("1", p.get("status"));
        assertEquals("c29", p.get("cid"));
        assertEquals("3", p.get("budget"));

        back(detail, handle);
        // Once handled, the detail shows the history button in place of the handle button.
        assertTrue(waitUntil(() -> shown(detail, R.id.tv_btn_right) && !shown(detail, R.id.tv_btn_left), 5000));
        detail.findViewById(R.id.tv_btn_right).performClick();
        Activity history = next(5000);
        assertTrue(waitUntil(() -> rv(history, R.id.rl_list).getAdapter().getItemCount() == 1, 5000));
        AppRunner.settle(200);
        assertTrue(texts(history).containsAll(java.util.Arrays.asList("张三", "已处理", series + " " + mode, "10-15万", "客户到店看车")));

        detail.finish();
        resume(list);
        // Handling moves one clue from the first tab's count to the second: 24 becomes 23 and 6
        // becomes 7.
        assertTrue(waitUntil(() -> "(23)".equals(text(list, R.id.tv_num1)), 5000));
        assertEquals("(7)", text(list, R.id.tv_num2));
        tab(list, R.id.rb_2);
        assertEquals(7, rows(list));
    }

    /**
     * A handled clue's detail and its single history entry, then a history refresh.
     */
    @Test
    public void c8HandlingHistory() throws Exception {
        Activity list = clueList();
        tab(list, R.id.rb_2);
        Activity detail = openRow(list, 0);
        assertTrue(waitUntil(() -> shown(detail, R.id.tv_btn_right), 5000));
        // A handled clue shows ll_imp and no handle button.
        assertTrue(!shown(detail, R.id.tv_btn_left) && shown(detail, R.id.ll_imp));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("13800000006", "孙先生", "需要", "希望周末到店试驾")));
        detail.findViewById(R.id.tv_btn_right).performClick();
        Activity history = next(5000);
        assertTrue(waitUntil(() -> rv(history, R.id.rl_list).getAdapter().getItemCount() == 1, 5000));
        AppRunner.settle(200);
        List<String> seen = texts(history);
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("张三", "13800000006", "已处理", "首次跟进", "-")));
        assertEquals("c6", last("clue/oplog").get("cid"));
        ((TwinklingRefreshLayout) history.findViewById(R.id.refreshLayout)).startRefresh();
        // The refresh requests the log again, making two oplog calls in all.
        assertTrue(waitUntil(() -> StubServer.calls("clue/oplog").size() == 2, 5000));
    }

    /**
     * How the tab and filter choices combine into the type and clueType request parameters.
     */
    @Test
    public void tabAndFilterParameters() throws Exception {
        Activity list = clueList();
        // By default the first tab sends type 2 and an empty clueType.
        assertQuery("2", "");
        // Filtering by rb_1 alone hides ll_area2 on the filter screen and sends clueType tel.
        assertTrue(!shown(filter(list, R.id.rb_1), R.id.ll_area2));
        assertQuery("2", "tel");
        assertEquals("电话线索", text(list, R.id.tv_right));
        assertEquals(16, rows(list));
        tab(list, R.id.rb_2);
        // Switching tabs keeps the clueType and changes type to 0.
        assertQuery("0", "tel");
        assertEquals(4, rows(list));
        // Choosing rb_2_3 shows ll_area2 and sends type 3 in place of the tab's 0.
        assertTrue(shown(filter(list, R.id.rb_2_3), R.id.ll_area2));
        assertQuery("3", "tel");
        assertEquals("电话\\无意向", text(list, R.id.tv_right));
        assertEquals(1, rows(list));
        tab(list, R.id.rb_1);
        // Returning to the first tab restores type 2 and drops the status from the label.
        assertQuery("2", "tel");
        assertEquals("电话线索", text(list, R.id.tv_right));
        filter(list, R.id.rb_0);
        // rb_0 clears the clue type, sending an empty clueType, and the label returns to 筛选.
        assertQuery("2", "");
        tab(list, R.id.rb_2);
        assertQuery("0", "");
        assertEquals("筛选", text(list, R.id.tv_right));
        assertEquals(6, rows(list));
    }

    /**
     * Paging past the last page still sends a request but adds no rows.
     */
    @Test
    public void pagingStopsAtTheEnd() throws Exception {
        Activity list = clueList();
        TwinklingRefreshLayout refresh = list.findViewById(R.id.listv).findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        assertTrue(waitUntil(() -> rows(list) == 24, 5000));
        int n = lists().size();
        refresh.startLoadMore();
        // The third-page request comes back empty, so a toast reports there is no more data.
        assertTrue(waitUntil(() -> lists().size() > n && "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("3", last("clue/lists").get("page"));
        assertEquals(24, rows(list));
        assertEquals("(24)", text(list, R.id.tv_num1));
    }

    /**
     * An empty result, clearing the search from the search screen, and cancelling that screen.
     */
    @Test
    public void emptySearch() throws Exception {
        Activity list = clueList();
        search(list, "无此客户");
        assertEquals(0, rows(list));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // With no match, both tab counts are blanked rather than showing (0).
        assertEquals("", text(list, R.id.tv_num1));
        assertEquals("", text(list, R.id.tv_num2));
        search(list, null);
        // Clearing from the search screen sends an empty k and brings back the first 20 rows.
        assertEquals("", last("clue/lists").get("k"));
        assertEquals(20, rows(list));
        assertTrue(!shown(list, R.id.iv_clear));
        int n = lists().size();
        Activity s = tapForResult(list, R.id.et_search);
        // Cancelling hands back no result, so the list's resume must not request clue/lists again.
        s.findViewById(R.id.tv_cancel).performClick();
        assertTrue(s.isFinishing());
        resume(list);
        AppRunner.settle(500);
        assertEquals(n, lists().size());
    }
}
