package com.selvovel.newcar2b.yxt.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void setFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Rotates view by degrees about its centre. With swapSize 1 the view is first sized to the
     * screen's height x width, so a 90° turn fills a portrait screen in landscape.
     */
    public static void rotateView(Activity activity, int swapSize, View view, float degrees) {
        if (swapSize == 1) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = dm.heightPixels;
            lp.height = dm.widthPixels;
            view.setLayoutParams(lp);
            view.setTranslationX((dm.widthPixels - dm.heightPixels) / 2f);
            view.setTranslationY((dm.heightPixels - dm.widthPixels) / 2f);
        }
        view.setRotation(degrees);
    }
}
