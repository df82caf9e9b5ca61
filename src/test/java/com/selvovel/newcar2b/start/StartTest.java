/*
 * Robolectric tests of the app's start path from the splash screen, run with StubServer; setUp
 * calls startServer before each test, and some tests first script StubServer to offer a newer
 * version or to fail requests. Each test then launches the app and checks the screen, dialog or
 * toast that follows, along with the requests StubServer recorded on /api/package. The cases are a
 * plain start, an optional and a forced update dialog, retried failed checks, the toast after
 * three failures, and a launcher start while the app is already open. The helpers at the end find
 * a dialog's views by their exact visible text and click them.
 */
package com.selvovel.newcar2b.start;

import static com.selvovel.newcar2b.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.ui.login.LoginActivity;
import com.selvovel.newcar2b.yxt.ui.splash.SplashActivity;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void startChecksUpdateThenShowsLogin() throws Exception {
        Activity login = launchToLogin();
        assertTrue(login instanceof LoginActivity);
        assertEquals("1", StubServer.calls("/api/package").get(0).get("appversion"));
        assertTrue(login.findViewById(R.id.et_username).isEnabled());
        assertTrue(texts(login).contains("登录"));
        // The test passes only if StubServer holds exactly one tag within 5000 ms of reaching the
        // login screen.
        assertTrue(waitUntil(() -> StubServer.tags().size() == 1, 5000));
    }

    @Test
    public void optionalUpdateShowsDialogAndCancelGoesToLogin() throws Exception {
        // The false flag makes the offered version 2 optional, so the dialog must show both the
        // update button and the skip button.
        StubServer.setLatestVersion(2, false);
        Activity splash = launch();
        Dialog d = updateDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("发现新版本 2"));
        assertTrue(shown(d, "立即更新"));
        click(d, "暂不更新");
        // Skipping the update must open LoginActivity within 5000 ms and also finish the splash
        // activity.
        assertTrue(next(5000) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpdateCancelClosesTheApp() throws Exception {
        // With the forced flag the skip button must be hidden, and quitting must finish the splash
        // screen without starting any activity within 1000 ms.
        StubServer.setLatestVersion(2, true);
        Activity splash = launch();
        Dialog d = updateDialog();
        assertFalse(shown(d, "暂不更新"));
        click(d, "退出应用");
        assertTrue(splash.isFinishing());
        assertNull(nextIntent(1000));
    }

    @Test
    public void failedCheckIsRetried() throws Exception {
        // Two failures are queued, a 500 and one with status 0, so the first two checks fail and
        // the third succeeds; that gives exactly 3 recorded calls and still ends on login.
        StubServer.failNext("/api/package", 500, "down");
        StubServer.failNext("/api/package", 0, "bad");
        assertTrue(launchToLogin() instanceof LoginActivity);
        assertEquals(3, StubServer.calls("/api/package").size());
    }

    @Test
    public void threeFailedChecksShowTheToastAndStay() throws Exception {
        // Three queued 503 failures use up every attempt, so the splash screen stays open, shows
        // the network toast within 8000 ms, records exactly 3 checks and starts nothing else.
        for (int i = 0; i < 3; i++) StubServer.failNext("/api/package", 503, "down");
        Activity splash = launch();
        assertTrue(waitUntil(() -> "请检查网络情况，退出后重试!".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(3, StubServer.calls("/api/package").size());
        assertNull(nextIntent(500));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void launcherAgainWhileRunningKeepsHome() throws Exception {
        Activity home = loginToHome();
        int checks = StubServer.calls("/api/package").size();
        // A second launcher intent arrives while the home screen is open; this splash must finish
        // at once, make no new update check and open no screen, leaving home running.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).addCategory(Intent.CATEGORY_LAUNCHER));
        // This must be set before setup, so that the activity is already marked as not the task
        // root when its creation runs.
        shadowOf(c.get()).setIsTaskRoot(false);
        c.setup();
        assertTrue(c.get().isFinishing());
        assertNull(nextIntent(1000));
        assertEquals(checks, StubServer.calls("/api/package").size());
        assertFalse(home.isFinishing());
    }

    /**
     * Fails the test unless the latest dialog is showing within 5000 ms, so callers always get a
     * dialog that is on screen.
     */
    private static Dialog updateDialog() {
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    static boolean shown(Dialog d, String text) {
        return texts(d.getWindow().getDecorView()).contains(text);
    }

    static void click(Dialog d, String text) {
        View b = find(d.getWindow().getDecorView(), text);
        assertNotNull(text, b);
        b.performClick();
        waitUntil(() -> true, 100);
    }

    /**
     * Searches the view tree depth-first, in child order, for a visible TextView whose text equals
     * the given string; Buttons qualify because Button extends TextView. It returns the first
     * match or null. For example, a hidden button with the right text is skipped and the search
     * moves on to its siblings.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
