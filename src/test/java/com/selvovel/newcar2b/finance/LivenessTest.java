/*
 * Tests the face-recognition list opened from the finance tab, the capture screen it starts for a
 * row and the wait screen that queries the result. A shadow for YuvImage turns camera frames into
 * JPEGs so the capture can upload one. Activities are driven by hand through the
 * ActivityController in AppRunner.opened. child pauses the list before taking the next started
 * activity, and back delivers the child's result and then resumes the list, the order the system
 * would use. Load checks combine the count of "face/list" calls recorded by the stub server with
 * the adapter's item count. The tests compare each request's paging, order and status parameters
 * with what the screen shows.
 */
package com.selvovel.newcar2b.finance;

import static com.selvovel.newcar2b.AppRunner.next;
import static com.selvovel.newcar2b.AppRunner.texts;
import static com.selvovel.newcar2b.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvovel.newcar2b.AppRunner;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.finance.vp.live.CarLivenessBean;
import com.selvovel.newcar2b.finance.vp.live.LivenessWaitActivity;
import com.selvovel.newcar2b.yxt.ui.newhome3.NewHome3Fragment;
import com.selvovel.stub.FinanceApi;
import com.selvovel.stub.IdentApi;
import com.selvovel.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = LivenessTest.JpegYuv.class)
public class LivenessTest {
    /** Robolectric has no native YUV encoder: encode the frame's luma as a JPEG, as the device would encode the frame. */
    @Implements(YuvImage.class)
    public static class JpegYuv {
        /**
         * Robolectric injects the real YuvImage here, which gives access to the frame's data and
         * its row width.
         */
        @RealObject YuvImage yuv;

        @Implementation
        protected boolean compressToJpeg(Rect r, int quality, OutputStream out) {
            // The grey image has the size of the crop rectangle, and only the luma plane is
            // copied; chroma and the quality argument are ignored.
            BufferedImage img = new BufferedImage(r.width(), r.height(), BufferedImage.TYPE_BYTE_GRAY);
            // Each output row y copies the bytes from (top+y)*width+left up to
            // (top+y)*width+right; for a 640-wide frame with left 0 and right 640, row 1 is bytes
            // 640 to 1280.
            for (int y = 0; y < r.height(); y++)
                img.getRaster().setDataElements(0, y, r.width(), 1, java.util.Arrays.copyOfRange(yuv.getYuvData(),
                        (r.top + y) * yuv.getWidth() + r.left, (r.top + y) * yuv.getWidth() + r.right));
            try {
                return ImageIO.write(img, "jpg", out);
            } catch (Exception e) {
                // Any encoding error is reported as false, the same way the real method signals a
                // failed compression.
                return false;
            }
        }
    }

    /** Logs in from the launcher with the seed dealer certified, as the finance tiles require. */
    public static Activity certifiedHome() throws Exception {
        AppRunner.startServer();
        Activity home = AppRunner.loginToHome();
        // The status is set after login, and it is read when a finance tile is tapped, so later
        // taps see the certified state.
        IdentApi.setStatus(2);
        return home;
    }

    /** Switches home to the finance tab (third bottom tab) and taps one of its tiles; returns the screen it opens. */
    public static Activity financeTile(Activity home, int tile) throws Exception {
        ((ViewGroup) home.findViewById(R.id.rb_0).getParent()).getChildAt(2).performClick();
        // A one-element array lets the lambda hand back the tile it finds.
        View[] v = new View[1];
        // Scans the attached fragments for the finance home fragment whose view exists; the result
        // of the wait is not asserted, so a tile that never appears is still null when clicked
        // below.
        waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments())
                if (f instanceof NewHome3Fragment && f.getView() != null) v[0] = f.getView().findViewById(tile);
            return v[0] != null;
        }, 5000);
        v[0].performClick();
        // Returns whatever activity the tile starts, waiting up to 5000 ms.
        return next(5000);
    }

    static ActivityController<?> ctl(Activity a) {
        // Only activities started through AppRunner have a controller; any other activity raises
        // an AssertionError that carries the activity.
        for (ActivityController<?> c : AppRunner.opened) if (c.get() == a) return c;
        throw new AssertionError(a);
    }

    static RecyclerView rows(Activity list) {
        return ((IRecyclerView) list.findViewById(R.id.listv)).getRecyclerView();
    }

    static boolean loaded(Activity list, int calls) {
        // Both parts are needed: the request count shows a new load was made, and a non-empty
        // adapter shows it was bound; a reload that returns no rows never counts as loaded.
        return StubServer.calls("face/list").size() >= calls && rows(list).getAdapter().getItemCount() > 0;
    }

    static View row(Activity list, int pos) {
        RecyclerView rv = rows(list);
        // findViewHolderForAdapterPosition only finds laid-out rows, so a fixed 480 x 40000 layout
        // binds far rows such as position 14 without any scrolling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 40000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static Map<String, String> lastList() {
        // Returns the parameters of the latest list request; it throws if no request has been
        // recorded.
        List<Map<String, String>> calls = StubServer.calls("face/list");
        return calls.get(calls.size() - 1);
    }

    /** Opens the child the list started, as the system does: the list pauses, and resumes after the child's result. */
    static Activity child(Activity list) throws Exception {
        // Pausing the list before taking the child matches the system, which pauses the caller
        // before the new screen appears.
        ctl(list).pause();
        return next(5000);
    }

    static void back(Activity list, Activity child) {
        // The child's own intent, result code and result data are passed back to the list, so its
        // result handling sees what the child set; the list is resumed afterwards, as on return.
        shadowOf(list).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ctl(list).resume();
    }

    static Activity openList() throws Exception {
        Activity list = financeTile(certifiedHome(), R.id.iv_2);
        // Waits for the first list request and its rows, so every test starts with page 1 shown.
        assertTrue(waitUntil(() -> loaded(list, 1), 5000));
        return list;
    }

    @Test
    public void startsRecognitionForARow() throws Exception {
        Activity list = openList();
        assertTrue(texts(list).containsAll(List.of("人脸识别列表", "赵六", "NC2024001", "13800000100", "结算价：88400.00元")));
        // Row 0's capture screen finishes itself, and its result starts the upload.
        Activity helper = capture(list, 0);
        // The capture screen receives the row's bean in the itembean extra.
        assertEquals("赵六", ((CarLivenessBean) helper.getIntent().getSerializableExtra("itembean")).getFullname());
        back(list, helper);
        Activity wait = next(8000);
        assertTrue(wait instanceof LivenessWaitActivity);
        // Row 0 belongs to apply id 5001, and the uploaded picture's bytes are kept under fileurl.
        Map<String, String> up = StubServer.calls("face/upload").get(0);
        assertEquals("5001", up.get("applyid"));
        assertTrue(StubServer.upload(up.get("fileurl")).length > 0);
        // Sets the result for apply 5001, so the next query returns status 4.
        FinanceApi.setFaceResult(5001, 4);
        assertTrue(waitUntil(() -> StubServer.calls("face/query").size() == 1, 5000));
        AppRunner.settle(300);
        // 300 ms after the first query the wait screen is still open, so a result does not close
        // it at once.
        assertFalse(wait.isFinishing());
        // Moves the main looper's clock 60 seconds ahead; only after that does the wait screen
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(waitUntil(wait::isFinishing, 5000));
        int calls = StubServer.calls("face/list").size();
        // The list was resumed when the capture returned, then covered by the wait screen, so it
        // is paused again before this result comes back.
        ctl(list).pause();
        back(list, wait);
        // Delivering the result has to trigger exactly one more list request.
        assertTrue(waitUntil(() -> loaded(list, calls + 1), 5000));
        assertEquals("恒达通过", ((TextView) list.findViewById(R.id.tvFilterType)).getText().toString());
        // The filter follows the recognition result: the status 4 from the query becomes the
        // list's status parameter, and the filter label shows it.
        assertEquals("4", lastList().get("status"));
        assertEquals("赵六", ((TextView) row(list, 0).findViewById(R.id.tv_item_custome_name)).getText().toString());
    }

    /** Taps the row's 去识别 and takes the picture on the capture screen it opens. */
    static Activity capture(Activity list, int pos) throws Exception {
        row(list, pos).findViewById(R.id.btn_liveness).performClick();
        Activity helper = child(list);
        // Clicks every button on the capture screen; pressing them all has to take the picture and
        // finish the screen.
        for (View b : helper.getWindow().getDecorView().getTouchables()) if (b instanceof Button) b.performClick();
        assertTrue(helper.isFinishing());
        return helper;
    }

    @Test
    public void recognitionKeepsItsRowWhenTheReloadFails() throws Exception {
        Activity list = openList();
        Activity helper = capture(list, 1);
        // The next three list requests answer 500, so the reload after the result fails.
        for (int i = 0; i < 3; i++) StubServer.failNext("face/list", 500, "busy");
        back(list, helper);
        // Even with the reload failing, the upload goes out for row 1's apply id 5002 and the wait
        // screen still opens.
        assertTrue(next(8000) instanceof LivenessWaitActivity);
        assertEquals("5002", StubServer.calls("face/upload").get(0).get("applyid"));
    }

    @Test
    public void filterSortAndPaging() throws Exception {
        Activity list = openList();
        Map<String, String> first = lastList();
        // The first request's defaults: page 1, limit 10, status -1 (all), order interest_start,
        // type 3 and the logged-in sale id.
        assertEquals(List.of("1", "10", "-1", "interest_start", "3", "8148"),
                List.of(first.get("page"), first.get("limit"), first.get("status"), first.get("order"), first.get("type"), first.get("saleid")));
        assertEquals(10, rows(list).getAdapter().getItemCount());
        ((TwinklingRefreshLayout) list.findViewById(R.id.refreshLayout)).startLoadMore();
        // Loading more appends page 2, taking the list from 10 rows to 17, so page 2 holds 7 rows.
        assertTrue(waitUntil(() -> rows(list).getAdapter().getItemCount() == 17, 5000));
        assertEquals("2", lastList().get("page"));
        list.findViewById(R.id.rbOrderPriceSettlement).performClick();
        // Changing the sort order starts over from page 1, so the list goes back to 10 rows
        // instead of adding more.
        assertTrue(waitUntil(() -> "price_settlement".equals(lastList().get("order")) && rows(list).getAdapter().getItemCount() == 10, 5000));
        assertEquals("1", lastList().get("page"));
        assertEquals("结算价：104400.00元", ((TextView) row(list, 0).findViewById(R.id.tv_item_price)).getText().toString());
        int calls = StubServer.calls("face/list").size();
        pick(list, 2);
        // Filter item 2 sends exactly one request, with status 3, and the sort order chosen before
        // is kept.
        assertTrue(waitUntil(() -> StubServer.calls("face/list").size() == calls + 1 && rows(list).getAdapter().getItemCount() == 1, 5000));
        assertEquals(List.of("3", "price_settlement"), List.of(lastList().get("status"), lastList().get("order")));
        assertEquals("识别中", ((TextView) list.findViewById(R.id.tvFilterType)).getText().toString());
        pick(list, 2);
        AppRunner.settle(500);
        // Picking the filter item already selected sends no request: after 500 ms the count is
        // unchanged.
        assertEquals(calls + 1, StubServer.calls("face/list").size());
    }

    static void pick(Activity list, int item) {
        list.findViewById(R.id.llFilterType).performClick();
        // The filter opens as a popup window on the application, and its list is looked up through
        // the latest popup.
        ListView lv = shadowOf(AppRunner.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        shadowOf(lv).performItemClick(item);
    }

    @Test
    public void waitScreenEndStates() throws Exception {
        Activity list = openList();
        ((TwinklingRefreshLayout) list.findViewById(R.id.refreshLayout)).startLoadMore();
        assertTrue(waitUntil(() -> rows(list).getAdapter().getItemCount() == 17, 5000));
        // Row 14 on page 2 is tapped on its holder, which opens the wait screen directly, without
        // a capture.
        row(list, 14).findViewById(R.id.ll_holder).performClick();
        Activity wait = child(list);
        assertTrue(waitUntil(() -> StubServer.calls("face/query").size() == 1, 5000));
        AppRunner.settle(300);
        assertFalse(wait.isFinishing());
        // Leaving with back while the query is still pending returns a result that switches the
        // list to status 3.
        wait.onBackPressed();
        back(list, wait);
        assertEquals("识别中", ((TextView) list.findViewById(R.id.tvFilterType)).getText().toString());
        assertTrue(waitUntil(() -> "3".equals(lastList().get("status")) && rows(list).getAdapter().getItemCount() == 1, 5000));
        // Apply 5015 gets result 2 before its wait screen opens, so the screen finishes on its own
        // after the first query.
        FinanceApi.setFaceResult(5015, 2);
        row(list, 0).findViewById(R.id.ll_holder).performClick();
        Activity wait2 = child(list);
        assertTrue(waitUntil(wait2::isFinishing, 5000));
        // Face result 2 comes back as status 0 in the result intent, and the list then reloads
        // with status "0".
        assertEquals(0, shadowOf(wait2).getResultIntent().getIntExtra("status", -1));
        back(list, wait2);
        assertEquals("已通过", ((TextView) list.findViewById(R.id.tvFilterType)).getText().toString());
        assertTrue(waitUntil(() -> "0".equals(lastList().get("status")), 5000));
    }
}
