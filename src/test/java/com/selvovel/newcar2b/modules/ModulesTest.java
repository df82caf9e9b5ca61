/*
 * Checks the app's bundled modules against the stub server: the update SDK's callbacks and
 * dialogs, the online-config manager's fetch, cache and retry rules, and the keep-alive services
 * started at app launch. Each test logs in first through start, which also starts the stub server.
 * Update checks collect callbacks in a Rec and return the first one. Config tests reset the
 * manager's singleton so it binds to the app of the current run.
 */
package com.selvovel.newcar2b.modules;

import static com.selvovel.newcar2b.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.evnero.updatelib.UpdateSdk;
import com.evnero.updatelib.listener.UpdateListenerWrapper;
import com.selvovel.newcar2b.AppRunner;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.ui.keeplive.ForegroundEnablingService;
import com.selvovel.newcar2b.yxt.ui.keeplive.ForegroundService;
import com.selvovel.onlineconfig.OnlineConfigInfo;
import com.selvovel.onlineconfig.OnlineConfigManager;
import com.selvovel.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    /**
     * Turns each update callback into a string in arrival order so the test can compare the
     * outcome as text.
     */
    static final class Rec extends UpdateListenerWrapper {
        final List<String> got = new ArrayList<>();
        @Override public void onNoneUpdate(int code) { got.add("none " + code); }
        @Override public void onHasUpdate(Boolean must) { got.add("has " + must); }
        @Override public void onHasUpdateCustomUI(Boolean must, String a, String md5, String b, String url) { got.add("custom " + must + " " + a + " " + b + " " + url); }
    }

    /**
     * Both variants get the same arguments and differ only in the callback they use; the first
     * callback within 8000 ms is the result.
     */
    static String check(Activity a, boolean customUI) {
        Rec l = new Rec();
        if (customUI) UpdateSdk.checkUpdateWithCustomUI(false, a, BitmapFactory.decodeResource(a.getResources(), R.mipmap.ic_launcher), "7", "", "tok", l);
        else UpdateSdk.checkUpdate(false, a, BitmapFactory.decodeResource(a.getResources(), R.mipmap.ic_launcher), "7", "", "tok", l);
        assertTrue(waitUntil(() -> !l.got.isEmpty(), 8000));
        return l.got.get(0);
    }

    static Activity start() throws Exception {
        AppRunner.startServer();
        return AppRunner.loginToHome();
    }

    @Test
    public void updateRules() throws Exception {
        Activity home = start();
        StubServer.setLatestVersion(2, true);
        // A forced update on the stub produces has true, and the SDK shows its own dialog.
        assertEquals("has true", check(home, false));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("custom true 2 发现新版本 2 http://update.example/download/app-2.apk", check(home, true));
        // With the custom UI, the details come through the callback, and no new dialog replaces
        // the one already shown.
        assertTrue(ShadowDialog.getLatestDialog() == shown);
        StubServer.failNext("/api/package", 500, "down");
        // An HTTP 500 and a failure reply with code 0 both end as none 1, so either kind of
        // failure counts as no update.
        assertEquals("none 1", check(home, false));
        StubServer.failNext("/api/package", 0, "busy");
        assertEquals("none 1", check(home, false));
        List<Boolean> tls = StubServer.overTls("/api/package");
        // Every recorded /api/package request must have used TLS, and there must be at least one.
        assertTrue(!tls.isEmpty() && !tls.contains(false));
    }

    /** A fresh process: the config manager binds this run's app (its singleton outlives a test). */
    static void startForConfig() throws Exception {
        start();
        // Setting the private static sInstance to null makes the next getInstance build a manager
        // for this run's app instead of reusing the previous test's.
        java.lang.reflect.Field f = OnlineConfigManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    static OnlineConfigInfo[] fetch(String... modules) {
        return OnlineConfigManager.getInstance().update(Arrays.asList(modules));
    }

    static String lastModules() {
        List<Map<String, String>> c = StubServer.calls("/onlineconfig/get");
        // Reads the module_ids parameter of the most recent config request.
        return c.get(c.size() - 1).get("module_ids");
    }

    @Test
    public void onlineConfigFetchAndParse() throws Exception {
        startForConfig();
        OnlineConfigInfo[] got = fetch("home", "ad", "none");
        // On the first fetch, modules go out by bare name; the stub returns entries only for the
        // modules it knows, so none produces nothing.
        assertEquals("home,ad,none", lastModules());
        assertEquals(2, got.length);
        assertEquals(List.of("home", 6, "ad", 2), List.of(got[0].mName, got[0].mVersion, got[1].mName, got[1].mVersion));
        assertEquals("{\"tabs\":4}", new String(Files.readAllBytes(new File(got[0].mFilePath).toPath()), StandardCharsets.UTF_8));
        // Once home and ad are cached, they are sent as name_version, and an unchanged server
        // answer yields an empty array.
        assertEquals(0, fetch("home", "ad", "none").length);
        assertEquals("home_6,ad_2,none", lastModules());
    }

    @Test
    public void onlineConfigRules() throws Exception {
        startForConfig();
        File dir = new File(AppRunner.app().getFilesDir(), "onlineconfig");
        dir.mkdirs();
        // A cached file named home_2 makes the manager ask for home at version 2.
        Files.write(new File(dir, "home_2").toPath(), "{}".getBytes());
        assertEquals(6, fetch("home")[0].mVersion);
        assertEquals("home_2", lastModules());
        // After the newer version arrives, only home_6 is left in the directory; the old file is
        // not kept.
        assertEquals(List.of("home_6"), Arrays.asList(dir.list()));
        StubServer.failNext("/onlineconfig/get", 0, "busy");
        // A code-0 reply and an HTTP 500 each make update return null; the call after them
        // succeeds.
        assertNull(fetch("ad"));
        StubServer.failNext("/onlineconfig/get", 500, "down");
        assertNull(fetch("ad"));
        assertEquals(1, fetch("ad").length);
    }

    @Test
    public void appStartKeepsAliveAndHandsOverTheNotification() throws Exception {
        start();
        Intent started = shadowOf(AppRunner.app()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // App start queues ForegroundService; building it from that intent and starting it puts it
        // in the foreground with notification id 10.
        ServiceController<ForegroundService> fg = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
        assertEquals(10, shadowOf(fg.get()).getLastForegroundNotificationId());
        Intent enabling = shadowOf(AppRunner.app()).getNextStartedService();
        assertEquals(ForegroundEnablingService.class.getName(), enabling.getComponent().getClassName());
        // ForegroundEnablingService goes to the foreground with the same id 10, then leaves the
        // foreground, removing the notification, and stops itself.
        ForegroundEnablingService en = Robolectric.buildService(ForegroundEnablingService.class, enabling).create().startCommand(0, 1).get();
        assertEquals(10, shadowOf(en).getLastForegroundNotificationId());
        assertTrue(shadowOf(en).isForegroundStopped() && shadowOf(en).getNotificationShouldRemoved() && shadowOf(en).isStoppedBySelf());
        fg.destroy();
        try {
            // After ForegroundService is destroyed, starting the enabling service must throw. The
            // AssertionError is an Error rather than a RuntimeException, so the catch does not
            // swallow it.
            Robolectric.buildService(ForegroundEnablingService.class).create().startCommand(0, 2);
            throw new AssertionError("started without ForegroundService");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("ForegroundService not running"));
        }
    }
}
