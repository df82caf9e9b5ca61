/*
 * Holds a helper that removes every notification this app has posted, using the application
 * context.
 */
package com.selvovel.newcar2b.commom.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.selvovel.newcar2b.MyApplication;

public class Utils {

    /** 清除本应用的全部通知 */
    public static void clearNotificationList() {
        NotificationManager nm = (NotificationManager) MyApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll clears only notifications posted by this app.
        nm.cancelAll();
    }
}
