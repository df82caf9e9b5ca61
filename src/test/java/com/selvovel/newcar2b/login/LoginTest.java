/*
 * Exercises the login screen and the session rules that send a user back to it: a good login,
 * field validation, server-side errors, the forgotten-password page, expired tokens,
 * re-verification by SMS or voice code, and a forced upgrade. Each test starts the stub server and
 * drives the screens through AppRunner's helpers, then checks both the UI and the calls the stub
 * recorded. The page and meTab helpers reach the fragment shown in the home screen's ViewPager so
 * tiles can be tapped after a tab switch.
 */
package com.selvovel.newcar2b.login;

import static com.selvovel.newcar2b.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.ui.homepricemanage.HomePriceManageActivity;
import com.selvovel.newcar2b.yxt.ui.login.LoginActivity;
import com.selvovel.newcar2b.yxt.ui.newhome.NewHomeActivity;
import com.selvovel.newcar2b.yxt.ui.splash.SplashActivity;
import com.selvovel.newcar2b.yxt.ui.webviews.WebViewMapActivity;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void loginOpensHome() throws Exception {
        Activity home = loginToHome();
        assertTrue(home instanceof NewHomeActivity);
        // The password is sent exactly as typed, and the stored token carries the stub's tk_
        // prefix.
        assertEquals("abc_123", StubServer.calls("login/login").get(0).get("password"));
        assertTrue(UserConfig.getInstance().getToken().startsWith("tk_"));
        // Opening the login screen again must prefill the last user name.
        Activity again = launchToLogin();
        assertEquals(StubServer.USER, ((EditText) again.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void emptyNameOrPasswordShowsErrorUnderField() throws Exception {
        Activity login = launchToLogin();
        TextView error = login.findViewById(R.id.tv_error_info);
        // Validation runs before any request: an empty name and an empty password each set their
        // own message in the shared error field.
        submit(login, "", "abc_123");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("请输入11位手机号", error.getText().toString());
        submit(login, StubServer.USER, "");
        assertEquals("密码不能为空", error.getText().toString());
        // Waiting 300 ms gives any request that did slip through time to reach the stub before the
        // call log is checked.
        settle(300);
        assertTrue(StubServer.calls("login/login").isEmpty());
        assertNull(nextIntent(0));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = launchToLogin();
        submit(login, StubServer.USER, "wrong_1");
        TextView error = login.findViewById(R.id.tv_error_info);
        // The server's error text is shown in the same field used for local validation, and the
        // screen stays open.
        assertTrue(waitUntil(() -> "用户名或密码错误".equals(error.getText().toString()), 5000));
        assertFalse(login.isFinishing());
        assertNull(nextIntent(0));
    }

    /**
     * Fills both fields and taps submit without waiting; callers poll for the outcome.
     */
    public static void submit(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void forgotPasswordOpensWebPage() throws Exception {
        launchToLogin().findViewById(R.id.tv_forget_password).performClick();
        Intent i = nextIntent(2000);
        assertEquals(WebViewMapActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://api.carapp.example/v2/login/forget", i.getStringExtra("url"));
        Activity web = open(i);
        // The web page must actually load the URL from the intent extra, not just receive it.
        assertEquals("https://api.carapp.example/v2/login/forget", shadowOf((android.webkit.WebView) find(web, android.webkit.WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void expiredSessionOffersReloginOrDropOut() throws Exception {
        Activity home = loginToHome();
        // With every token expired, the next authenticated call triggers the re-login dialog.
        StubServer.expireTokens();
        page(home).findViewById(R.id.tv_area2_4).performClick();
        Activity prices = next(3000);
        View d = dialog(prices, "dialog_relogin");
        // The prices screen makes two seriesList calls that both fail, yet only one fragment, the
        // single relogin dialog, may be shown.
        assertTrue(waitUntil(() -> StubServer.calls("car/seriesList").size() == 2, 3000));
        settle(300);
        assertEquals(1, ((FragmentActivity) prices).getSupportFragmentManager().getFragments().size());
        assertTrue(texts(d).contains("登录已过期，请重新登录"));
        // The left button goes to login and finishes both the home and prices screens.
        d.findViewById(R.id.tv_button_left).performClick();
        Activity login = next(3000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(home.isFinishing() && prices.isFinishing());
        home = login(login, StubServer.USER, StubServer.PASSWORD);
        StubServer.expireTokens();
        meTab(home);
        // After a second expiry on the me tab, the right button drops out: home finishes and no
        // new screen opens within 500 ms.
        dialog(home, "dialog_relogin").findViewById(R.id.tv_button_right).performClick();
        assertTrue(home.isFinishing());
        assertNull(nextIntent(500));
    }

    @Test
    public void reVerifyBySmsThenVoiceCode() throws Exception {
        Activity home = loginToHome();
        // Requiring verification makes the prices screen open the same relogin dialog, this time
        // with a code field.
        StubServer.requireVerify(StubServer.USER, true);
        page(home).findViewById(R.id.tv_area2_4).performClick();
        Activity prices = next(3000);
        assertTrue(prices instanceof HomePriceManageActivity);
        View d = dialog(prices, "dialog_relogin");
        TextView code = d.findViewById(R.id.btn_code);
        code.performClick();
        assertTrue(waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, StubServer.calls("modeprice/sendsms").size());
        // The code button is disabled while the resend wait runs.
        assertFalse(code.isEnabled());
        ((EditText) d.findViewById(R.id.et_1)).setText("0");
        d.findViewById(R.id.tv_left).performClick();
        assertTrue(waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Advancing the main looper by 61 seconds is enough for the button to re-enable without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled());
        // rb_2 switches to a voice code; the code typed afterward is the one the stub last
        // generated, and it must reach checkvoice as vcode.
        d.findViewById(R.id.rb_2).performClick();
        code.performClick();
        assertTrue(waitUntil(() -> StubServer.calls("modeprice/sendvoice").size() == 1, 5000));
        ((EditText) d.findViewById(R.id.et_1)).setText(StubServer.lastSmsCode());
        d.findViewById(R.id.tv_left).performClick();
        assertTrue(waitUntil(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(StubServer.lastSmsCode(), StubServer.calls("modeprice/checkvoice").get(0).get("vcode"));
        // A successful check removes the dialog fragment.
        assertTrue(waitUntil(() -> ((FragmentActivity) prices).getSupportFragmentManager().findFragmentByTag("dialog_relogin") == null, 2000));
    }

    @Test
    public void forcedUpgradeGoesBackToSplash() throws Exception {
        Activity home = loginToHome();
        // The error code set here makes the app route back to splash and show the server's
        // message.
        StubServer.failNext("home/my", 400009, "请升级到最新版本");
        meTab(home);
        Intent i = nextIntent(5000);
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("请升级到最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    /**
     * Returns the view of the adapter item at the ViewPager's current index.
     */
    static View page(Activity home) {
        ViewPager vp = home.findViewById(R.id.viewpager);
        return ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    /** Taps the "me" tab and waits for its home/my call. */
    public static View meTab(Activity home) {
        // The count is taken before the tap so the wait sees a new home/my call rather than an old
        // one.
        int n = StubServer.calls("home/my").size();
        home.findViewById(R.id.rb_3).performClick();
        assertTrue(waitUntil(() -> StubServer.calls("home/my").size() > n, 5000));
        settle(200);
        return page(home);
    }

    /**
     * Breadth-first search from the decor view for the first view of the given class; null if none
     * is found.
     */
    static View find(Activity a, Class<?> type) {
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>();
        q.add(a.getWindow().getDecorView());
        while (!q.isEmpty()) {
            View v = q.poll();
            if (type.isInstance(v)) return v;
            if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return null;
    }
}
