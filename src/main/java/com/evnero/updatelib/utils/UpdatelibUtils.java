/*
 * Reads the distribution channel written into the app's own APK using Walle's ChannelReader.
 * getApkPath supplies the installed APK path from ApplicationInfo.sourceDir. getChannel returns an
 * empty string when that path is missing or no channel info is found.
 */
package com.evnero.updatelib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;

public class UpdatelibUtils {

    public static String getChannel(Context context) {
        String channel = "";
        String apkPath = getApkPath(context);
        // Skipping the read on a null or empty path avoids building a File from null.
        if(!TextUtils.isEmpty(apkPath)) {
        ChannelInfo channelInfo = ChannelReader.get(new File(apkPath));
        channel = channelInfo == null ? "" : channelInfo.getChannel();
        }
        return channel;
    }

    public static String getApkPath(@NonNull Context context) {
        String apkPath = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if(applicationInfo == null){
                return null;
            }
            apkPath = applicationInfo.sourceDir;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apkPath;
    }
}
