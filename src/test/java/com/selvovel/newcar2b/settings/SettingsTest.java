/*
 * Robolectric tests cover the settings screen reached from the me tab after login: the push
 * switch, showing and clearing the cache size, password change, the about page and logout.
 * settings() logs in, keeps the home screen in home so tests can check that it finishes, and
 * returns the HomeSettingActivity. Server behaviour comes from StubServer; the tests inspect its
 * recorded calls and inject failures into it.
 */
package com.selvovel.newcar2b.settings;

import static com.selvovel.newcar2b.AppRunner.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.login.LoginTest;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.ui.homesetting.HomeSettingActivity;
import com.selvovel.newcar2b.yxt.ui.login.LoginActivity;
import com.selvovel.newcar2b.yxt.ui.newhome.NewHomeActivity;
import com.selvovel.newcar2b.yxt.ui.other.AboutActivity;
import com.selvovel.newcar2b.yxt.ui.password.PasswordChangeActivity;
import com.selvovel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by settings(). The password and logout tests require it to be finishing once the login
     * screen is back.
     */
    private Activity home;

    @Before
    public void setUp() {
        startServer();
    }

    private Activity settings() throws Exception {
        home = loginToHome();
        LoginTest.meTab(home).findViewById(R.id.cl_area5).performClick();
        Activity s = next(3000);
        assertTrue(s instanceof HomeSettingActivity);
        return s;
    }

    @Test
    public void pushSwitchIsSetOnServerAndTurnsBackOnError() throws Exception {
        // Push starts on, and each tap asks the server for the opposite of the stored state. The
        // failed request leaves the state off, so the next tap asks for on again: the calls run
        // off, on, on.
        Activity s = settings();
        assertTrue(UserConfig.getInstance().ismPushStatus());
        s.findViewById(R.id.v_push_able).performClick();
        assertTrue(waitUntil(() -> "推送已关闭".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(UserConfig.getInstance().ismPushStatus());
        StubServer.failNext("set/push", 0, "设置失败");
        s.findViewById(R.id.v_push_able).performClick();
        assertTrue(waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        s.findViewById(R.id.v_push_able).performClick();
        assertTrue(waitUntil(() -> "推送已开启".equals(ShadowToast.getTextOfLatestToast()), 5000));
        List<Map<String, String>> calls = StubServer.calls("set/push");
        assertEquals("off", calls.get(0).get("status"));
        assertEquals("on", calls.get(1).get("status"));
        assertEquals("on", calls.get(2).get("status"));
        assertTrue(UserConfig.getInstance().ismPushStatus());
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        // 3072 bytes are written under the cache dir before the screen opens, so the size shows as
        // 3.00KB (3072 / 1024, to two decimals). Confirming the clean dialog deletes the file and
        // blanks the label.
        File f = new File(app().getCacheDir(), "img/a.bin");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[3072]); }
        Activity s = settings();
        TextView cache = s.findViewById(R.id.tv_cache);
        assertEquals("3.00KB", cache.getText().toString());
        cache.performClick();
        android.view.View d = dialog(s, "dialog_clean_cache");
        assertTrue(texts(d).contains("确定要清除本地缓存？"));
        d.findViewById(R.id.tv_button_left).performClick();
        settle(100);
        assertFalse(f.exists());
        assertEquals("", cache.getText().toString());
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        settings().findViewById(R.id.tv_change_pwd).performClick();
        Activity p = next(3000);
        assertTrue(p instanceof PasswordChangeActivity);
        assertTrue(texts(p).contains("密码为6-18位字母、数字或下划线"));
        // Three local checks each refuse the change with no modifyPassword call: a repeat that
        // differs, a hyphen outside the allowed characters, and a new password equal to the old
        // one.
        fill(p, "abc_123", "new_456", "new_457");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        fill(p, "abc_123", "new-456", "new-456");
        assertEquals("密码须为6-18位字母、数字或下划线", ShadowToast.getTextOfLatestToast());
        fill(p, "abc_123", "abc_123", "abc_123");
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.calls("set/modifyPassword").isEmpty());
        // A wrong old password is refused by the server, and no screen is started.
        fill(p, "abc_999", "new_456", "new_456");
        assertTrue(waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(nextIntent(0));
        // Success opens the login screen with clear set and an empty password field, and finishes
        // both the password screen and home. From then on only new_456 logs in.
        fill(p, "abc_123", "new_456", "new_456");
        Activity login = next(5000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.getIntent().getBooleanExtra("clear", false));
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        assertTrue(p.isFinishing() && home.isFinishing());
        LoginTest.submit(login, StubServer.USER, "abc_123");
        assertTrue(waitUntil(() -> "用户名或密码错误".equals(((TextView) login.findViewById(R.id.tv_error_info)).getText().toString()), 5000));
        assertTrue(login(login, StubServer.USER, "new_456") instanceof NewHomeActivity);
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        settings().findViewById(R.id.tv_about).performClick();
        Activity a = next(3000);
        assertTrue(a instanceof AboutActivity);
        assertTrue(texts(a).contains("关于"));
        assertTrue(texts(a).contains("1.0"));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        Activity s = settings();
        // Logout sends exactly one login/logout call and finishes both the settings and home
        // screens.
        s.findViewById(R.id.tv_btn1).performClick();
        Activity login = next(5000);
        assertTrue(login instanceof LoginActivity);
        assertEquals(1, StubServer.calls("login/logout").size());
        assertTrue(s.isFinishing() && home.isFinishing());
    }

    /**
     * Fills the old password, the new one and its repeat into et_1 to et_3, then taps tv_next. The
     * toast that follows carries the outcome.
     */
    private static void fill(Activity p, String old, String n1, String n2) {
        ((EditText) p.findViewById(R.id.et_1)).setText(old);
        ((EditText) p.findViewById(R.id.et_2)).setText(n1);
        ((EditText) p.findViewById(R.id.et_3)).setText(n2);
        p.findViewById(R.id.tv_next).performClick();
    }
}
