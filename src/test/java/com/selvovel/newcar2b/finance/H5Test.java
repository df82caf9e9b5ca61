/*
 * Tests the two WebView screens of the finance flow, the buy-new-car page and the submit page,
 * under Robolectric. The helpers find the WebView inside a frame and call the page's "control"
 * bridge by reflection, the way the page's JavaScript would. They also read the WebView's last
 * loaded URL, which is how the app's calls back into the page (javascript: URLs) are seen. The
 * submit-page tests take a photo from the camera or the gallery, decode the JSON passed to
 * transmitPictureUrls and check the bytes the stub server received. Back-flag calls decide whether
 * the left button goes to the page or finishes the activity.
 */
package com.selvovel.newcar2b.finance;

import static com.selvovel.newcar2b.AppRunner.next;
import static com.selvovel.newcar2b.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvovel.newcar2b.AppRunner;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.finance.config.FinanceConfig;
import com.selvovel.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class H5Test {
    /**
     * Expects the WebView to be the first child of the given frame; any other child type fails
     * with a ClassCastException.
     */
    static WebView web(Activity a, int frame) {
        return (WebView) ((ViewGroup) a.findViewById(frame)).getChildAt(0);
    }

    /** Calls the page's bridge ("control") as the page's JavaScript would. */
    static void js(WebView w, String method, String... args) throws Exception {
        Object bridge = shadowOf(w).getJavascriptInterface("control");
        // Every parameter type is String, so the number of arguments picks the overload:
        // setBackFlag() and setBackFlag("0") reach different bridge methods, and a count with no
        // matching method throws NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
    }

    static String url(WebView w) {
        // The shadow records URLs given to loadUrl, including javascript: calls, so this returns
        // the app's latest call into the page, not only page navigations.
        return shadowOf(w).getLastLoadedUrl();
    }

    /**
     * The dashboard tile iv_area3_3 opens the submit page without any certification step, so a
     * plain login is enough here.
     */
    static Activity submitPage() throws Exception {
        AppRunner.startServer();
        Activity home = AppRunner.loginToHome();
        home.findViewById(R.id.iv_area3_3).performClick();
        return next(5000);
    }

    /** The JSON the page's transmitPictureUrls receives, once the app has handed it over. */
    static JsonObject transmitted(WebView w) {
        // Blocks until the app has called transmitPictureUrls, failing after 8000 ms.
        assertTrue(waitUntil(() -> url(w).startsWith("javascript:transmitPictureUrls("), 8000));
        String u = url(w);
        // Takes the text between the first and the last single quote, so
        // javascript:transmitPictureUrls('{"code":1}') yields {"code":1}.
        return JsonParser.parseString(u.substring(u.indexOf('\'') + 1, u.lastIndexOf('\''))).getAsJsonObject();
    }

    @Test
    public void buyNewCarPage() throws Exception {
        // The finance tab's iv_1 tile only opens the page once the dealer is certified, hence
        // certifiedHome.
        Activity page = LivenessTest.financeTile(LivenessTest.certifiedHome(), R.id.iv_1);
        WebView w = web(page, R.id.fl_content);
        Uri u = Uri.parse(url(w));
        // Scheme, host and path are joined so that the query string is left out and checked key by
        // key below.
        assertEquals("http://m.carfinance.example/new-car/buy/list", u.getScheme() + "://" + u.getHost() + u.getPath());
        assertEquals(List.of("8148", "张三", "2001", "101", "YXT_QR", "ANDROID"), List.of(u.getQueryParameter("sale_id"), u.getQueryParameter("sale_name"),
                u.getQueryParameter("dealer_id"), u.getQueryParameter("city_id"), u.getQueryParameter("submit_entry"), u.getQueryParameter("os_type")));
        // Only its presence is checked, because its value is not fixed by the seed data.
        assertFalse(u.getQueryParameter("sn").isEmpty());
        // Once the page has set the flag, the left button hands control to the page through
        // goTargetPage instead of closing the activity.
        js(w, "setBackFlag");
        page.findViewById(R.id.iv_left).performClick();
        assertEquals("javascript:goTargetPage()", url(w));
        assertFalse(page.isFinishing());
        // recoveryBackFlag undoes setBackFlag, so the second click finishes the activity.
        js(w, "setBackFlag");
        js(w, "recoveryBackFlag");
        page.findViewById(R.id.iv_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void submitPageUploadsACameraPhoto() throws Exception {
        Activity page = submitPage();
        WebView w = web(page, R.id.fl_content1);
        Uri u = Uri.parse(url(w));
        // The submit page first loads the lender's login with a redirect_url, and the expected
        // values below come from the seeded login.
        assertEquals("http://m.lender.example/login/", u.getScheme() + "://" + u.getHost() + u.getPath());
        assertEquals(List.of("8148", "101", "3", "YXT_QR", "/new-car/approval/list?from=YXT_QR&city_id=101"), List.of(u.getQueryParameter("stuff_id"),
                u.getQueryParameter("city_id"), u.getQueryParameter("business_type"), u.getQueryParameter("submit_entry"), u.getQueryParameter("redirect_url")));
        // The position passed here is returned unchanged in the transmitted JSON, which links the
        // upload to its slot on the page.
        js(w, "awakeCamera", "front_1");
        choose(page, 0);
        DialogFragment camera = dialog(page, "dialog_camera");
        // Only the button whose label is 拍照 is clicked; other touchables in the camera dialog are
        // skipped.
        for (View b : camera.getView().getTouchables()) if (b instanceof Button && "拍照".equals(((Button) b).getText().toString())) b.performClick();
        JsonObject pic = transmitted(w);
        assertEquals(1, pic.get("code").getAsInt());
        assertEquals("front_1", pic.get("position").getAsString());
        assertEquals("http://img.cdn.example", pic.get("imagePre").getAsString());
        // picturePath is imagePre followed by the server path, so removing the prefix gives the
        // key the stub server stores the upload under.
        String path = pic.get("picturePath").getAsString().substring("http://img.cdn.example".length());
        assertTrue(StubServer.upload(path).length > 0);
    }

    static DialogFragment dialog(Activity a, String tag) {
        // A one-element array lets the lambda store the fragment it finds.
        DialogFragment[] d = new DialogFragment[1];
        // Waits until the fragment is both attached and inflated, because getView() stays null
        // until then; a fragment missing after 5000 ms fails the test.
        assertTrue(waitUntil(() -> (d[0] = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)) != null
                && d[0].getView() != null, 5000));
        return d[0];
    }

    /** Picks an item of the page's 拍照 / 从相册选择 dialog. */
    static void choose(Activity page, int item) {
        ListView lv = dialog(page, "selectPic").getView().findViewById(R.id.lv);
        // Checks that item 1 is the gallery entry, so item 0 is the camera and the indexes passed
        // in by the tests stay valid.
        assertEquals("从相册选择", lv.getAdapter().getItem(1).toString());
        shadowOf(lv).performItemClick(item);
    }

    @Test
    public void galleryPictureIsCompressedAndBackFlagsRule() throws Exception {
        Activity page = submitPage();
        WebView w = web(page, R.id.fl_content1);
        File big = new File(page.getCacheDir(), "big.jpg");
        BufferedImage img = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        // With the fixed seed 7 the noise is the same on every run, and random pixels barely
        // compress, so 1200 x 900 pixels make a JPEG larger than the limit.
        Random r = new Random(7);
        for (int x = 0; x < 1200; x++) for (int y = 0; y < 900; y++) img.setRGB(x, y, r.nextInt());
        ImageIO.write(img, "jpg", big);
        // Precondition: the file must be over 350 KB, otherwise the size check below would pass
        // without any compression taking place.
        assertTrue(big.length() > 350 * 1024);
        js(w, "awakeCamera", "back_2");
        choose(page, 1);
        // Choosing the gallery starts an ACTION_PICK intent, and the test then answers it with the
        // big file's uri.
        Intent pick = AppRunner.nextIntent(5000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        JsonObject pic = transmitted(w);
        assertEquals(List.of(1, "back_2"), List.of(pic.get("code").getAsInt(), pic.get("position").getAsString()));
        byte[] sent = StubServer.upload(pic.get("picturePath").getAsString().substring("http://img.cdn.example".length()));
        // The upload has to fit within 350 * 1024 = 358400 bytes, which proves the app shrank the
        // picture before sending it.
        assertTrue(sent.length > 0 && sent.length <= 350 * 1024);
        // The compressed copy is written under the finance cache directory, so at least one file
        // has to be there.
        assertTrue(new File(FinanceConfig.CACHE_DIR_PATH).list().length > 0);

        View swipe = page.findViewById(R.id.swipe_container);
        // onPageStarted is called directly; after it the swipe-to-refresh stays disabled until the
        // page calls setCanRefresh.
        shadowOf(w).getWebViewClient().onPageStarted(w, url(w), null);
        assertFalse(swipe.isEnabled());
        js(w, "setCanRefresh");
        assertTrue(swipe.isEnabled());
        // The one-argument setBackFlag with "0" still routes the back button to the page.
        js(w, "setBackFlag", "0");
        page.findViewById(R.id.iv_left).performClick();
        assertEquals("javascript:goTargetPage()", url(w));

        // A gallery whose row cannot be read falls back to the file uri's own, decoded path.
        File small = new File(page.getCacheDir(), "small pic.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", small);
        // A BaseCursor that only overrides close stands in for a gallery row that cannot be read.
        shadowOf(page.getContentResolver()).setCursor(Uri.fromFile(small), new BaseCursor() { @Override public void close() { } });
        js(w, "awakeCamera", "front_3");
        choose(page, 1);
        shadowOf(page).receiveResult(AppRunner.nextIntent(5000), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));
        pic = transmitted(w);
        assertEquals(List.of(1, "front_3"), List.of(pic.get("code").getAsInt(), pic.get("position").getAsString()));
        // With flag "2" the back button finishes the activity instead of calling the page.
        js(w, "setBackFlag", "2");
        page.findViewById(R.id.iv_left).performClick();
        assertTrue(page.isFinishing());
    }
}
