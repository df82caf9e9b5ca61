package com.selvovel.newcar2b.yxt.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class DesignTools {
    /** Hides the status and navigation bars (immersive), e.g. for camera screens. */
    public static void makeFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
