/*
 * Starts an app-update check by building a new UpdateManager for the host Activity, setting its
 * debug mode, and passing it the channel, icon, titles, APK download URL and listener. The channel
 * is read from the installed APK. When no channel is found, a fixed default is chosen by debug
 * mode. The two public entry points differ only in that the custom-UI one passes an extra true
 * argument to update.
 */
package com.evnero.updatelib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selvovel.updatelib.UpdateManager;
import com.evnero.updatelib.listener.UpdateListenerWrapper;
import com.evnero.updatelib.utils.UpdatelibUtils;

public class UpdateSdk {
    public static final int CODE_NO_UPATE = 0;//检查更新没有新版本
    private static final String CHANNEL_DEFAULT_RELEASE = "Uxin";//安卓Release包 当渠道缺失时默认的渠道号
    private static final String CHANNEL_DEFAULT_DEBUG = "xin";//安卓debug包 当渠道缺失时默认的渠道号

    /**
     * @param activity            宿主Activity实例
     * @param largStr             大标题
     * @param smallStr            小标题
     * @param downloadUrl         安卓APK下载链接
     * @param updateListenerWrapper 更新回调监听器包装类
     */
    public static void checkUpdate(boolean debugMode, @NonNull Activity activity, Bitmap iconBitmap, String largStr, String smallStr, String downloadUrl,
                                   UpdateListenerWrapper updateListenerWrapper) {
        // setDebugMode's result is chained straight into update, so each call builds and uses its
        // own manager.
        new UpdateManager(activity)
                .setDebugMode(debugMode)
                .update(getChannelStr(activity,debugMode), iconBitmap, largStr, smallStr, downloadUrl, updateListenerWrapper);
    }

    /**
     * @param activity            宿主Activity实例
     * @param largStr             大标题
     * @param smallStr            小标题
     * @param downloadUrl         安卓APK下载链接
     * @param updateListenerWrapper 用户自定义更新界面提示框时的回调监听器包装类
     */
    public static void checkUpdateWithCustomUI(boolean debugMode, @NonNull Activity activity, Bitmap iconBitmap, String largStr, String smallStr, String downloadUrl,
                                               UpdateListenerWrapper updateListenerWrapper) {
        new UpdateManager(activity)
                .setDebugMode(debugMode)
                .update(getChannelStr(activity,debugMode), iconBitmap, largStr, smallStr, downloadUrl, true, updateListenerWrapper);
    }

    private static String getChannelStr(Activity activity,boolean debugMode) {
        String channel = UpdatelibUtils.getChannel(activity);
        // TextUtils.isEmpty treats null as empty, so a null or empty channel falls back: debugMode
        // true gives the debug default, false gives the release default. Any non-empty channel is
        // returned unchanged.
        return TextUtils.isEmpty(channel) ? ((debugMode ? CHANNEL_DEFAULT_DEBUG : CHANNEL_DEFAULT_RELEASE)) : channel;
    }
}
