/*
 * Robolectric tests for the finance new-car intake: log in, open the finance page's intake list,
 * choose a step tab, open a row's form by order number, fill it, add photos, and submit.
 * FinanceApi.stage and reject set the stub's record before a form opens, and FinanceApi.held reads
 * back what a submit stored. The tall screen qualifier and the manual measure and layout in lay
 * let RecyclerView rows and photo grids far down a form exist as children, so the helpers can find
 * them by position. Photos come either from the camera dialog or from a gallery result delivered
 * through the activity's controller. Submit results are read from the newest toast.
 */
package com.selvovel.newcar2b.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovel.newcar2b.AppRunner;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.function.bigimage.BigImageDialogFragment;
import com.selvovel.newcar2b.commom.function.cameradialog.CameraDialg2;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.vp.tabfour.Visainfo4Activity;
import com.selvovel.newcar2b.finance.vp.tabfourrentfix.Visainfo4RentFixActivity;
import com.selvovel.newcar2b.finance.vp.tabonefix.Visainfo1FixActivity;
import com.selvovel.newcar2b.finance.vp.tabthreefix.Visainfo3FixActivity;
import com.selvovel.newcar2b.finance.vp.tabtwo.Visainfo2Activity;
import com.selvovel.newcar2b.finance.vp.tabtworentfix.Visainfo2RentFixActivity;
import com.selvovel.newcar2b.finance.widget.ListDialogFragment;
import com.selvovel.newcar2b.finance.widget.MyGridView;
import com.selvovel.newcar2b.yxt.ui.newhome3.NewHome3Fragment;
import com.selvovel.stub.FinanceApi;
import com.selvovel.stub.IdentApi;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The very tall screen keeps long forms from being cut off by the window height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FinanceFormTest {
    /**
     * Step numbers 1 to 4 map to these radio ids through tab - 1, so any other number throws
     * ArrayIndexOutOfBoundsException in selectTab.
     */
    static final int[] TABS = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4};

    @Before
    public void setUp() {
        AppRunner.startServer();
        IdentApi.setStatus(2);
    }

    /** From the app's start: log in, the finance page, its new-car intake tile. */
    static Activity intake() throws Exception {
        FragmentActivity home = (FragmentActivity) AppRunner.loginToHome();
        // rb_2 selects the finance page, and tv_3 inside NewHome3Fragment is the intake tile. The
        // list gets a longer wait than other screens.
        home.findViewById(R.id.rb_2).performClick();
        AppRunner.settle(300);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHome3Fragment) f.getView().findViewById(R.id.tv_3).performClick();
        }
        Activity list = AppRunner.next(8000);
        // The list asks on create and again on resume: let both answers land before a tab is picked.
        AppRunner.waitUntil(() -> StubServer.calls("interviewsign/new_car_baby_index").size() >= 2, 5000);
        AppRunner.settle(500);
        return list;
    }

    static void lay(Activity a) {
        View d = a.getWindow().getDecorView();
        // A 1080 by 16000 pixel pass makes a RecyclerView create children for rows far below the
        // usual screen, which listed and open then read by index.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(16000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 16000);
    }

    /** Shows step tab {@code tab}, asking the list again when it is already shown. */
    static void selectTab(Activity list, int tab) {
        CompoundLayout t = list.findViewById(TABS[tab - 1]);
        // Clicking an already checked tab adds no new request. Pausing and resuming instead
        // triggers the list's request on resume.
        if (t.isChecked()) controller(list).pause().resume();
        else t.performClick();
        AppRunner.settle(400);
    }

    static List<String> listed(Activity list) {
        // Laid out first so the children match the latest adapter data. Only rows that exist as
        // children are listed.
        lay(list);
        RecyclerView rv = ((IRecyclerView) list.findViewById(R.id.listv)).getRecyclerView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_item_order_num)).getText().toString());
        return out;
    }

    /** Taps the row of {@code order} under step tab {@code tab}; returns the form it opens, laid out. */
    static Activity open(Activity list, int tab, String order) throws Exception {
        selectTab(list, tab);
        // On failure the message includes the order numbers that were shown.
        assertTrue(order + " not in " + listed(list), AppRunner.waitUntil(() -> listed(list).contains(order), 5000));
        // The child index matches the list index because listed walks the same children in order.
        int i = listed(list).indexOf(order);
        ((IRecyclerView) list.findViewById(R.id.listv)).getRecyclerView().getChildAt(i).findViewById(R.id.ll_holder).performClick();
        Activity form = AppRunner.next(5000);
        // Forms show either a submit button or an rv_list, so either one counts as loaded.
        AppRunner.waitUntil(() -> form.findViewById(R.id.btn_summit) != null || form.findViewById(R.id.rv_list) != null, 5000);
        AppRunner.settle(300);
        lay(form);
        AppRunner.settle(100);
        // The second layout pass, after settling, covers views that changed after the first pass.
        lay(form);
        return form;
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<MyGridView> grids(View v, List<MyGridView> out) {
        // A hidden view's whole subtree is skipped, even when its grids are visible themselves.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof MyGridView) out.add((MyGridView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) grids(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<MyGridView> grids(Activity a) {
        lay(a);
        return grids(a.getWindow().getDecorView(), new ArrayList<>());
    }

    static int shown(MyGridView g) {
        // Counts the photos held in the adapter's data. On an editable form the grid also shows an
        // add tile, which addPhoto taps as the last child.
        return ((AddImgAdatper2) g.getAdapter()).getData().size();
    }

    static <T extends Fragment> T dialog(FragmentActivity a, Class<T> c) {
        // Waits up to 3 seconds and then looks once more, so it returns null if the dialog never
        // shows.
        AppRunner.waitUntil(() -> find(a, c) != null, 3000);
        return find(a, c);
    }

    static <T extends Fragment> T find(FragmentActivity a, Class<T> c) {
        // A fragment counts only once it has a view, so one added but not yet created is skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f) && f.getView() != null) return c.cast(f);
        return null;
    }

    /** Taps the grid's add tile, then takes a photo with the camera dialog or picks one from the gallery; waits for the upload. */
    static void addPhoto(Activity form, MyGridView g, boolean camera) throws Exception {
        FragmentActivity a = (FragmentActivity) form;
        // The photo count is taken before anything is added, so the final wait checks for exactly
        // one more; 0 should become 1.
        int n = shown(g);
        // The grid is measured with unspecified height so every item, the add tile included,
        // becomes a child before the last one is tapped.
        g.measure(View.MeasureSpec.makeMeasureSpec(g.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        g.layout(g.getLeft(), g.getTop(), g.getRight(), g.getTop() + g.getMeasuredHeight());
        g.getChildAt(g.getChildCount() - 1).findViewById(R.id.ll_item).performClick();
        ListView lv = dialog(a, ListDialogFragment.class).getView().findViewById(R.id.lv);
        // Position 0 of the source list opens the camera dialog and position 1 starts a gallery
        // pick.
        lv.performItemClick(null, camera ? 0 : 1, 0);
        if (camera) {
            View cam = dialog(a, CameraDialg2.class).getView();
            // Clicks each touchable Button whose label is 拍照.
            for (View b : cam.getTouchables()) if (b instanceof Button && "拍照".equals(((Button) b).getText().toString())) b.performClick();
        } else {
            Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The file name carries the count taken before the add, so repeated gallery picks on
            // one form write separate files.
            File f = new File(form.getCacheDir(), "gallery_" + n + ".jpg");
            try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9}); }
            // The result is delivered between pause and resume, the order an activity sees when it
            // returns from a picker.
            ActivityController<?> c = controller(form).pause();
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            c.resume();
        }
        assertTrue("upload", AppRunner.waitUntil(() -> shown(g) == n + 1, 5000));
    }

    static ActivityController<?> controller(Activity a) {
        for (ActivityController<?> c : AppRunner.opened) if (c.get() == a) return c;
        // Only activities that AppRunner.opened holds a controller for can be paused or resumed
        // here. Any other throws IllegalStateException.
        throw new IllegalStateException();
    }

    /** Taps submit; returns the toast shown. */
    static String submit(Activity form) {
        // Clears earlier toasts so the wait below sees only this submit's toast. The method
        // returns null if none appears within 5 seconds.
        ShadowToast.reset();
        lay(form);
        form.findViewById(R.id.btn_summit).performClick();
        AppRunner.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    static final int[] STEP1 = {R.id.et_info102, R.id.et_info103, R.id.et_info104, R.id.et_info105, R.id.et_info106, R.id.et_info107,
            R.id.et_info108, R.id.et_info109, R.id.et_info110, R.id.et_info111, R.id.et_info112};

    static void fillStep1(Activity form, String vin) {
        type(form, R.id.et_info101, vin);
        // Each address varies with id % 100, so f2 rebuilds the same expression to check the
        // reloaded value.
        for (int id : STEP1) type(form, id, "北京市朝阳区" + id % 100);
        type(form, R.id.et_area_opinion, "同意");
    }

    @SuppressWarnings("unchecked")
    static Object held(int applyid, int process, String part, String key) {
        // The stored record keeps form fields under infos and photo lists under pics. The same
        // record also carries process and status, read directly in f4 and f5.
        return ((Map<String, Object>) FinanceApi.held(applyid, process).get(part)).get(key);
    }

    @Test
    public void f1_listByStepTabOpensTheRowsForm() throws Exception {
        Activity list = intake();
        assertEquals("新车辆列表", text(list, R.id.tv_titlename));
        selectTab(list, 1);
        // Step 1 lists ten rows and step 2 lists exactly NC2024013 and NC2024014, in that order.
        assertTrue(AppRunner.waitUntil(() -> listed(list).size() == 10, 5000));
        selectTab(list, 2);
        assertTrue(AppRunner.waitUntil(() -> listed(list).toString().equals("[NC2024013, NC2024014]"), 5000));
        Activity form = open(list, 1, "NC2024002");
        assertTrue(form instanceof Visainfo1FixActivity);
        Intent in = form.getIntent();
        // The row passes the record's applyid and order number to the form and opens it for
        // editing.
        assertEquals(5002, in.getIntExtra("applyid", 0));
        assertEquals("NC2024002", in.getStringExtra("ordernum"));
        assertTrue(in.getBooleanExtra("editable", false));
        assertTrue(AppRunner.texts(form).contains("请补充身份证反面照片"));
        // Rows under tabs 2 and 4 can open the rent variants of those step forms.
        assertTrue(open(list, 2, "NC2024014") instanceof Visainfo2RentFixActivity);
        assertTrue(open(list, 4, "NC2024017") instanceof Visainfo4RentFixActivity);
    }

    @Test
    public void f2_step1InterviewInfoSubmitsAndLoadsBack() throws Exception {
        Activity list = intake();
        Activity form = open(list, 1, "NC2024001");
        fillStep1(form, "LSVAB2BM0KN123456");
        assertEquals("操作结果:资料提交成功", submit(form));
        // A successful submit closes the form, and the stub stores the VIN under vinNum.
        assertTrue(form.isFinishing());
        assertEquals("LSVAB2BM0KN123456", held(5001, 1, "infos", "vinNum"));
        selectTab(list, 1);
        // The submitted order leaves the step 1 list and shows up under step 2.
        assertTrue(AppRunner.waitUntil(() -> !listed(list).isEmpty() && !listed(list).contains("NC2024001"), 5000));
        selectTab(list, 2);
        assertTrue(AppRunner.waitUntil(() -> listed(list).contains("NC2024001"), 5000));
        // After the reject the order is opened under step 1 again, and the form reloads the stored
        // values together with the reason.
        FinanceApi.reject(5001, 1, "VIN有误");
        Activity again = open(list, 1, "NC2024001");
        AppRunner.waitUntil(() -> text(again, R.id.et_info101).length() > 0, 5000);
        assertEquals("LSVAB2BM0KN123456", text(again, R.id.et_info101));
        assertEquals("北京市朝阳区" + R.id.et_info106 % 100, text(again, R.id.et_info106));
        assertTrue(AppRunner.texts(again).contains("VIN有误"));
    }

    @Test
    public void f3_step2DocumentsWithPhotosSubmitAndLoadBack() throws Exception {
        FinanceApi.stage(5003, 2, false, 105, false);
        Activity list = intake();
        Activity form = open(list, 2, "NC2024003");
        assertTrue(form instanceof Visainfo2Activity);
        List<MyGridView> g = grids(form);
        // Seventeen grids are visible. Photos go into the first sixteen, with grid 13 filled last.
        assertEquals(17, g.size());
        // The first grid is filled from the gallery and the rest by camera, so both sources are
        // covered.
        addPhoto(form, g.get(0), false);
        for (int i = 1; i < 16; i++) if (i != 13) addPhoto(form, g.get(i), true);
        addPhoto(form, g.get(13), true);
        ((AppCompatSpinner) form.findViewById(R.id.sp_info201)).setSelection(1);
        type(form, R.id.et_area_opinion, "资料齐全");
        assertEquals("操作结果:资料提交成功", submit(form));
        assertEquals(1, ((List<?>) held(5003, 2, "pics", "pic215")).size());
        assertEquals(1, ((List<?>) held(5003, 2, "pics", "pic218")).size());
        // The spinner's second choice is stored as the text of the second pawn_mode entry, not as
        // its index.
        String mode = form.getResources().getStringArray(R.array.pawn_mode)[1];
        assertEquals(mode, held(5003, 2, "infos", "info201"));
        FinanceApi.reject(5003, 2, "合同不清晰");
        Activity again = open(list, 2, "NC2024003");
        AppRunner.waitUntil(() -> text(again, R.id.et_area_opinion).length() > 0, 5000);
        assertEquals("资料齐全", text(again, R.id.et_area_opinion));
        assertEquals(mode, ((AppCompatSpinner) again.findViewById(R.id.sp_info201)).getSelectedItem());
        // After the reject each of the first sixteen grids reloads with its one photo.
        for (MyGridView v : grids(again).subList(0, 16)) assertEquals(1, shown(v));
    }

    @Test
    public void f4_step3GpsAndInsuranceSubmit() throws Exception {
        FinanceApi.stage(5005, 3, false, 105, false);
        Activity form = open(intake(), 3, "NC2024005");
        assertTrue(form instanceof Visainfo3FixActivity);
        int[] ids = {R.id.et_info303, R.id.et_info304, R.id.et_info305, R.id.et_info306, R.id.et_info308};
        for (int id : ids) type(form, id, "平安保险" + id % 10);
        type(form, R.id.et_info310, "3200.5");
        List<MyGridView> g = grids(form);
        // Five grids are visible, and photos go into the first four.
        assertEquals(5, g.size());
        for (int i = 0; i < 4; i++) addPhoto(form, g.get(i), true);
        lay(form);
        // Child 0 is now the added photo rather than the add tile, so the tap opens the large
        // image dialog at 1 of 1.
        g.get(0).getChildAt(0).findViewById(R.id.ll_item).performClick();
        BigImageDialogFragment big = dialog((FragmentActivity) form, BigImageDialogFragment.class);
        assertEquals("1/1", ((TextView) big.getView().findViewById(R.id.tv_index)).getText().toString());
        big.dismiss();
        type(form, R.id.et_area_opinion, "同意");
        assertEquals("操作结果:资料提交成功", submit(form));
        assertEquals("3200.5", held(5005, 3, "infos", "info310"));
        assertEquals(1, ((List<?>) held(5005, 3, "pics", "pic304")).size());
        // The submit moves the record's process on to 4.
        assertEquals(4, FinanceApi.held(5005, 3).get("process"));
    }

    @Test
    public void f5_step4ReleaseSubmitsThenShowsReadOnly() throws Exception {
        FinanceApi.stage(5006, 4, false, 105, true);
        Activity list = intake();
        Activity form = open(list, 4, "NC2024006");
        assertTrue(form instanceof Visainfo4Activity);
        assertTrue(AppRunner.texts(form).contains("GPS费用"));
        int[] ids = {R.id.et_info402, R.id.et_info403, R.id.et_info404, R.id.et_info406, R.id.et_info407, R.id.et_info408};
        for (int id : ids) type(form, id, "京A12345-" + id % 10);
        List<MyGridView> g = grids(form);
        for (int i : new int[]{0, 1, 2, 3}) addPhoto(form, g.get(i), true);
        type(form, R.id.et_area_opinion, "同意放车");
        // With photos only in the first four grids the submit is refused for the grid at index 6.
        // Adding it there makes the submit pass.
        assertEquals("超融项目发票及收据 不能为空！", submit(form));
        addPhoto(form, g.get(6), true);
        assertEquals("操作结果:资料提交成功", submit(form));
        // The submit sets the record's status to 2, and the reopened form is read-only.
        assertEquals(2, FinanceApi.held(5006, 4).get("status"));
        Activity review = open(list, 4, "NC2024006");
        AppRunner.waitUntil(() -> text(review, R.id.et_info402).length() > 0, 5000);
        assertFalse(review.findViewById(R.id.btn_summit).isEnabled());
        assertFalse(review.findViewById(R.id.et_info402).isEnabled());
        // A read-only grid shows exactly its photos, so the adapter count equals the data size.
        for (MyGridView v : grids(review)) assertEquals(shown(v), v.getAdapter().getCount());
        assertEquals(1, shown(grids(review).get(0)));
    }

    @Test
    public void step1PlateOnlyForRentFromCarSource2Or3_vinNeeds17() throws Exception {
        FinanceApi.stage(5007, 1, true, 2, false);
        Activity list = intake();
        // The plate row is hidden on NC2024001 and shown on the record staged as NC2024007.
        assertEquals(View.GONE, open(list, 1, "NC2024001").findViewById(R.id.ll_info101_car_license).getVisibility());
        Activity form = open(list, 1, "NC2024007");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_info101_car_license).getVisibility());
        // This VIN has 16 characters, so the length check fires before the empty plate is
        // reported.
        fillStep1(form, "LSVAB2BM0KN12345");
        assertEquals("车辆VIN码 应为17位字符！", submit(form));
        type(form, R.id.et_info101, "LSVAB2BM0KN123457");
        assertEquals("车牌号 不能为空！", submit(form));
        type(form, R.id.et_info_car_license, "京B66666");
        // The plate is stored under car_license once both checks pass.
        assertEquals("操作结果:资料提交成功", submit(form));
        assertEquals("京B66666", held(5007, 1, "infos", "car_license"));
    }

    @Test
    public void rentStep2NeedsTheSalesContractOnlyFromCarSource1() throws Exception {
        FinanceApi.stage(5008, 2, true, 1, false);
        Activity list = intake();
        Activity form = open(list, 2, "NC2024008");
        assertTrue(form instanceof Visainfo2RentFixActivity);
        for (int i = 0; i < 3; i++) addPhoto(form, grids(form).get(i), true);
        // With the first staging, the first missing required item after three photos is the sales
        // contract, item 4.
        assertEquals("4.新车销售合同 不能为空！", submit(form));
        // Staging the same record with 2 and reopening drops the contract requirement, so the
        // first missing item becomes the ID card front, item 5.
        FinanceApi.stage(5008, 2, true, 2, false);
        form = open(list, 2, "NC2024008");
        for (int i = 0; i < 3; i++) addPhoto(form, grids(form).get(i), true);
        assertEquals("5.身份证正面 不能为空！", submit(form));
    }
}
