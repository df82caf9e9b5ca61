package com.selvovel.newcar2b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovel.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the app as a user does: the launcher activity, then each activity it starts, against the stand-in server. */
public final class AppRunner {
    public static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private AppRunner() {
    }

    public static void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background calls post their results there). */
    public static boolean waitUntil(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return true;
                if (System.currentTimeMillis() > end) return false;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end, millis + 1000);
    }

    /** Starts the activity that the manifest names as the launcher. */
    public static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER).setAction(Intent.ACTION_MAIN);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits for the next activity that the app starts, then opens it as the system would. */
    public static Activity next(long millis) throws Exception {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        return found[0] == null ? null : open(found[0]);
    }

    /** Waits for the next started activity's intent without opening it (web pages, the dialer ...). */
    public static Intent nextIntent(long millis) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /** Starts the app and logs in with the stand-in's seed account; returns the home screen. */
    public static Activity loginToHome() throws Exception {
        return login(launchToLogin(), StubServer.USER, StubServer.PASSWORD);
    }

    public static Activity launchToLogin() throws Exception {
        launch();
        return next(10000);
    }

    /** Types the account on the login screen and taps the submit button; returns the next screen (null if none). */
    public static Activity login(Activity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_submit).performClick();
        return next(8000);
    }

    /** The view of the dialog fragment shown under this tag, once it is there (null if it does not come). */
    public static View dialog(Activity a, String tag) {
        DialogFragment[] f = new DialogFragment[1];
        waitUntil(() -> (f[0] = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getView() != null, 5000);
        return f[0] == null ? null : f[0].getView();
    }

    public static boolean toast(String text) {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
