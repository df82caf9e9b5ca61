/*
 * Application class that stores the app context at start, launches ForegroundService and tracks
 * live activities through lifecycle callbacks. sActivities keeps the activities in creation order.
 * sHolderActivity points at the activity last created or resumed, and the static getters and
 * finishAll read both from anywhere in the app.
 */
package com.selvovel.newcar2b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvovel.newcar2b.yxt.ui.keeplive.ForegroundService;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static Context sContext;
    private static Activity sHolderActivity;
    private static final List<Activity> sActivities = new ArrayList<>();
    private static String mDeviceToken = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line runs, and the utility classes in this app
        // read the context through it.
        sContext = this;
        startService(new Intent(this, ForegroundService.class));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
                sHolderActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sHolderActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
                if (sHolderActivity == activity) {
                    // When the tracked activity is destroyed, the holder falls back to the most
                    // recently created activity still alive. For example, with A, B and C created
                    // and C destroyed, B becomes the holder. It becomes null once none remain.
                    sHolderActivity = sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
                }
            }
        });
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static Activity getHolderActivity() {
        return sHolderActivity;
    }

    public static String getmDeviceToken() {
        return mDeviceToken;
    }

    public static void finishAll() {
        finishAll(null);
    }

    /** Finishes every live activity except the given one. */
    public static void finishAll(Activity except) {
        // Iterates a copy so that onActivityDestroyed removing entries cannot disturb the loop. A
        // null except, as from finishAll(), finishes every activity, and isFinishing skips those
        // already closing.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity != except && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
