/*
 * Launch screen that checks for an app update before moving on to login. onCreate first drops a
 * duplicate launcher start when the task already has other activities, then runs checkUpdate.
 * checkUpdate retries on non-zero force codes, up to a limit. A clean "no update" result or a
 * normal cancel leads to toNextPage, which fires an open_app tag request and opens LoginActivity.
 * Cancelling a forced update closes the app through MyApplication.finishAll.
 */
package com.selvovel.newcar2b.yxt.ui.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.MyApplication;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.ui.login.LoginActivity;
import com.selvovel.newcar2b.yxt.utils.TagUtils;
import com.evnero.updatelib.utils.UpdatelibUtils;
import com.selvovel.updatelib.UpdateManager;

public class SplashActivity extends BaseActivity {
    private static final String APPI_UPDATE_ID = "7";
    private int checkNum;
    public static final int APP_NO_UPATE = 0;
    private final int CODE_JUMP = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avoidRestartAppIfHasActivity();
        // avoidRestartAppIfHasActivity may already have called finish; returning here skips the
        // layout and the update check.
        if (isFinishing()) return;
        setContentView(R.layout.activity_splash);
        checkUpdate();
    }

    private void checkUpdate() {
        //检测升级
        if (checkNum++ > 2) {
            Prompt.showToast("请检查网络情况，退出后重试!");
            return;
        }
        // 创建一个Bitmap对象
        Bitmap iconBitmap = BitmapFactory.decodeResource(
                getResources(), R.mipmap.ic_launcher);
        new UpdateManager(this)
                .setDebugMode(false)
                .update(UpdatelibUtils.getChannel(this),iconBitmap, APPI_UPDATE_ID, "", MyApplication.getmDeviceToken(), new UpdateManager.OnUpdateListener() {
                    @Override
                    public void onNoneUpdate(int force) {
                        // 没有升级
                        MyLog.e("onNoneUpdate:" + force);
                        // Force 0 (APP_NO_UPATE) means proceed; any other value counts as a failed
                        // check and triggers a retry.
                        if(APP_NO_UPATE == force) {
                            toNextPage();
                        }
                        else {
                            checkUpdate();
                        }
                    }
                    @Override
                    public void onHasUpdate(Boolean IsDownload) {
                        // 有更新
                        MyLog.e("onHasUpdate");
                    }

                    @Override
                    public void onCancelUpdate(boolean force) {
                        if (force) {
                            // 强制升级,取消操作
                            MyApplication.finishAll();
                        } else {
                            // 普通取消升级
                            toNextPage();
                        }
                    }

                });
    }

    private void toNextPage() {
        tagLanunch();
    }
    private void tagLanunch() {
        ArrayMap<String, Object> p = TagUtils.getBaseTag_TypeC_BeforeLogin(null, "open_app");
        DataHelper.getInstance().api().api_tag_lanunch(p);
        // api_tag_lanunch takes no callback here, so the jump does not wait for the tag request's
        // result.
        jumpLogin();
    }
    private void jumpLogin() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        // Finishing removes the splash from the back stack, so pressing Back from login does not
        // return here.
        finish();
    }

    private void avoidRestartAppIfHasActivity() {
        // Only a launcher MAIN intent into a task that already has a root activity is dropped, for
        // example when the icon is tapped again while the app is running.
        if(!isTaskRoot()) {
            Intent intent = getIntent();
            if(intent != null) {
                String action = intent.getAction();
                if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }
}
