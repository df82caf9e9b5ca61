/*
 * Drives the identity-certification screen end to end against the stub server: it opens the screen
 * from the dashboard, fills the four photo slots by camera or gallery, submits, and reads back
 * what the server received. Slot numbers 1 to 4 index the PIC and STATE id tables, so the helpers
 * can address a slot's picture view and its state label by the same number. The upload helpers
 * wait for each slot's state label before the test moves on, and submission is checked through the
 * certificate calls the stub recorded. The last two tests cover the camera screen's two ways of
 * returning a picture to its caller.
 */
package com.selvovel.newcar2b.ident;

import static com.selvovel.newcar2b.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.stub.IdentApi;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class IdentTest {
    /**
     * Entry 0 is a filler so that slot n maps to index n; the same holds for STATE.
     */
    static final int[] PIC = {0, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4};
    static final int[] STATE = {0, R.id.tv_delete1, R.id.tv_delete2, R.id.tv_delete3, R.id.tv_delete4};

    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Depth-first, pre-order search for a TextView whose text matches exactly; the first match
     * wins and null means none was found below v.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds the controller that AppRunner opened for this activity, so lifecycle calls go through
     * Robolectric; an activity not in opened fails with an AssertionError.
     */
    static ActivityController<? extends Activity> controller(Activity a) {
        for (ActivityController<? extends Activity> c : opened) if (c.get() == a) return c;
        throw new AssertionError();
    }

    /** From the dashboard's buy-new-car tile through the certification dialog named by tag. */
    static Activity ident(Activity home, String tag) throws Exception {
        // The tile opens a confirm dialog whose tag varies with the account state: the first
        // certification and a re-certification after rejection use different tags.
        home.findViewById(R.id.tv_area3_4).performClick();
        dialog(home, tag).findViewById(R.id.tv_button_left).performClick();
        return next(3000);
    }

    /**
     * Index 0 of the selectPic list is the camera path and index 1 the gallery path.
     * performItemClick needs a row view, so one is built from the adapter for that position.
     */
    static void choose(Activity a, int view, int item) {
        a.findViewById(view).performClick();
        ListView lv = dialog(a, "selectPic").findViewById(R.id.lv);
        lv.performItemClick(lv.getAdapter().getView(item, null, lv), item, item);
        settle(0);
    }

    static void camera(Activity a, int slot) {
        choose(a, PIC[slot], 0);
        find(dialog(a, "dialog_camera"), "拍照").performClick();
    }

    /**
     * view may be a picture slot or a state label, because tapping a rejected slot's label also
     * opens the chooser. The pick intent is answered with a file URI, and pause and resume then
     * run the activity through a return from the picker.
     */
    static void gallery(Activity a, int view, File f) {
        choose(a, view, 1);
        Intent pick = nextIntent(3000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        controller(a).pause().resume();
    }

    static File picture(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Seeding with the width makes the noise repeatable per size; random pixels do not
        // compress well, so quality-100 JPEGs of 800x600 come out far larger than the 64x48 ones.
        Random r = new Random(w);
        // OR-ing in 0xff000000 forces full alpha, so every pixel is opaque.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) b.setPixel(x, y, r.nextInt() | 0xff000000);
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 100, o); }
        return f;
    }

    static boolean uploaded(Activity a, int slot) {
        // A slot counts as uploaded only once its state label shows the success text; 8000 ms
        // allows for the round trip to the stub server.
        return waitUntil(() -> "上传成功".equals(text(a, STATE[slot])), 8000);
    }

    @Test
    public void i1FourPhotosSubmittedThenARejectedOneReloaded() throws Exception {
        Activity home = loginToHome();
        Activity a = ident(home, "dialog_confirm_auth");
        assertEquals("证件认证", text(a, R.id.tv_titlename));
        camera(a, 1);
        assertTrue(uploaded(a, 1));
        for (int s = 2; s <= 3; s++) {
            gallery(a, PIC[s], picture("id" + s + ".jpg", 64, 48));
            assertTrue(uploaded(a, s));
        }
        File big = picture("big.jpg", 800, 600);
        // The big file must exceed this fixed size for the later check to mean anything: the
        // person_photo the server got must be smaller than this file yet still decode as a bitmap.
        assertTrue(big.length() > 430080);
        gallery(a, PIC[4], big);
        assertTrue(uploaded(a, 4));
        a.findViewById(R.id.btn_summit).performClick();
        assertTrue(toast("提交成功，请等待审核"));
        assertTrue(a.isFinishing());
        // Only the first certificate call is read here; the second is added after the resubmit
        // below.
        Map<String, String> sent = StubServer.calls("dealeraccount/certificate").get(0);
        byte[] person = StubServer.upload(sent.get("person_photo"));
        assertTrue(person.length < big.length() && BitmapFactory.decodeByteArray(person, 0, person.length) != null);

        // The stub rejects the submission, naming identity_reverse as the bad field; the
        // assertions below show that field maps to slot 2.
        IdentApi.review(false, "身份证反面不清晰", "identity_reverse");
        a = ident(home, "dialog_confirm_reauth");
        // The lambda needs an effectively final variable, and a is reassigned above.
        Activity r = a;
        assertTrue(waitUntil(() -> "身份证反面不清晰".equals(text(r, R.id.tv_tips_content)), 5000));
        assertEquals("请重新上传", text(a, R.id.tv_delete2));
        assertEquals("上传成功", text(a, R.id.tv_delete1));
        // The rejected slot is re-filled by tapping its state label rather than its picture.
        gallery(a, R.id.tv_delete2, picture("id2b.jpg", 64, 48));
        assertTrue(uploaded(a, 2));
        a.findViewById(R.id.btn_summit).performClick();
        assertTrue(waitUntil(() -> StubServer.calls("dealeraccount/certificate").size() == 2, 5000));
        assertTrue(toast("提交成功，请等待审核"));
        sent = StubServer.calls("dealeraccount/certificate").get(1);
        assertEquals("a1", sent.get("auth_id"));
        // The resubmission carries the id of the earlier certification and only the re-uploaded
        // field, here identity_reverse but not identity_right.
        assertTrue(sent.containsKey("identity_reverse") && !sent.containsKey("identity_right"));
    }

    @Test
    public void allFourPhotosAreNeededAndAFailedUploadMarksItsSlot() throws Exception {
        Activity a = ident(loginToHome(), "dialog_confirm_auth");
        a.findViewById(R.id.btn_summit).performClick();
        // With no photos, the toast names the first missing one; after slot 1 succeeds, it names
        // the second.
        assertTrue(toast("请上传  身份证正面照"));
        // Only the next upload.php call fails, so the retry below, made by tapping the slot's
        // label, reaches the stub normally.
        StubServer.failNext("upload.php", 0, "上传失败，请重试");
        camera(a, 1);
        assertTrue(toast("上传失败，请重试"));
        assertTrue(waitUntil(() -> "请重新上传".equals(text(a, R.id.tv_delete1)), 8000));
        a.findViewById(R.id.btn_summit).performClick();
        assertTrue(toast("请上传  身份证正面照"));
        a.findViewById(R.id.tv_delete1).performClick();
        assertTrue(uploaded(a, 1));
        a.findViewById(R.id.btn_summit).performClick();
        assertTrue(toast("请上传  身份证反面照"));
        assertTrue(StubServer.calls("dealeraccount/certificate").isEmpty());
    }

    /**
     * The camera screen must finish with RESULT_OK and a KEY_IMGPATH extra whose file decodes as
     * an image; the path is returned to the caller.
     */
    static String taken(Activity cam) {
        assertTrue(cam.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        String path = shadowOf(cam).getResultIntent().getStringExtra("KEY_IMGPATH");
        assertNotNull(BitmapFactory.decodeFile(path));
        return path;
    }

    @Test
    public void i2LoginCameraButtonReturnsTheSavedPicture() throws Exception {
        Activity login = launchToLogin();
        View b = login.findViewById(R.id.login_contact2);
        assertEquals("拍照测试", ((TextView) b).getText().toString());
        b.performClick();
        // Without the camera permission, the button only shows a toast and starts nothing within
        // 300 ms.
        assertTrue(toast("请开启相机权限后重试"));
        assertNull(nextIntent(300));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        b.performClick();
        assertEquals(126, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        Activity cam = next(3000);
        View mask = cam.findViewById(R.id.fl_mask);
        // The mask covers the camera view at first; capture is attempted only after it has gone.
        assertTrue(waitUntil(() -> mask.getVisibility() == View.GONE, 3000));
        cam.findViewById(R.id.capturePhoto).performClick();
        // Retaking the photo in the preview dialog keeps the camera screen open, with the mask
        // still hidden.
        find(dialog(cam, "preview"), "重拍").performClick();
        settle(0);
        assertEquals(View.GONE, mask.getVisibility());
        assertFalse(cam.isFinishing());
        cam.findViewById(R.id.capturePhoto).performClick();
        find(dialog(cam, "preview"), "使用照片").performClick();
        taken(cam);
    }

    @Test
    public void previewScreenPathIsRelayedThroughRequestCode126() throws Exception {
        Activity login = launchToLogin();
        // Opened directly with request code 126, the camera shows its preview as a separate
        // activity and starts it with the same code.
        com.selvovel.newcar2b.commom.function.camerakit.CameraKitActivity2.toPageCameraKit(login, 126);
        Activity cam = next(3000);
        cam.findViewById(R.id.capturePhoto).performClick();
        assertEquals(126, shadowOf(cam).peekNextStartedActivityForResult().requestCode);
        Activity preview = next(3000);
        find(preview.getWindow().getDecorView(), "使用照片").performClick();
        assertTrue(preview.isFinishing());
        // Robolectric does not deliver results between activities, so the preview's result is
        // passed to the camera screen by hand before checking its own result.
        shadowOf(cam).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        taken(cam);
    }
}
