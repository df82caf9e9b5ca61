/*
 * Shows short toasts through one shared Toast, which is reused so each new message replaces the
 * one already showing. The string and resource-id variants show text. showToastSubthread posts the
 * same work to the main looper for callers that are off the UI thread. The View variant inserts a
 * custom view into the toast, and addedView records that view so every later show call removes it
 * first.
 */
package com.selvovel.newcar2b.commom.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovel.newcar2b.MyApplication;

public class Prompt {
    private static Toast toast;
    /**
     * The view last inserted by showToast(View); removeAddedView clears it.
     */
    private static View addedView;

    private static void removeAddedView() {
        // The parent type is checked before removal, so a view that is already detached is simply
        // forgotten.
        if (addedView != null && addedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) addedView.getParent()).removeView(addedView);
        }
        addedView = null;
    }

    public static void showToast(String tipsText) {
        if (!TextUtils.isEmpty(tipsText)) {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getAppContext(), tipsText, Toast.LENGTH_SHORT);
                ViewGroup layout = (ViewGroup) toast.getView();
                // On first creation, raises the max lines of the first TextView child to 100 so
                // long messages can wrap. The loop is skipped if getView returns null.
                for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
                    if (layout.getChildAt(i) instanceof TextView) {
                        ((TextView) layout.getChildAt(i)).setMaxLines(100);
                        break;
                    }
                }
            } else {
                toast.setText(tipsText);
            }
            // Removes any custom view left by showToast(View), so a text toast does not show with
            // it.
            removeAddedView();
            toast.show();
        }
    }

    /**
     * Posts to the main looper so a background thread can show a toast. A toast created here keeps
     * its default line limit.
     */
    public static void showToastSubthread(final Context context, final String tipStr) {
        Handler handler = new Handler(MyApplication.getAppContext().getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(tipStr)) {
                    if (toast == null) {
                        toast = Toast.makeText(MyApplication.getAppContext(), tipStr, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(tipStr);
                    }
                    removeAddedView();
                    toast.show();
                }
            }
        });
    }

    public static void showToast(View v) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        // Centers the toast and keeps its current offsets.
        toast.setGravity(Gravity.CENTER, toast.getXOffset(), toast.getYOffset());
        LinearLayout toastView = (LinearLayout) toast.getView();
        removeAddedView();
        // Inserts v as the first child, ahead of the default message view, which keeps whatever
        // text it already had.
        toastView.addView(v, 0);
        addedView = v;
        toast.show();
    }

    /***
     * 显示指定id String 的Toast
     *
     * @param msg
     */
    public static void showToast(int msg) {
        String tipsText = MyApplication.getAppContext().getString(msg);
        // The max-lines adjustment runs only when the toast is created here. Otherwise the
        // existing toast gets the resource text through setText(int).
        if (toast == null && tipsText != null) {
            toast = Toast.makeText(MyApplication.getAppContext(), tipsText, Toast.LENGTH_SHORT);
            ViewGroup layout = (ViewGroup) toast.getView();
            for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof TextView) {
                    ((TextView) layout.getChildAt(i)).setMaxLines(100);
                    break;
                }
            }
        } else {
            toast.setText(msg);
        }
        removeAddedView();
        toast.show();
    }

    /**
     * The instance stays stored, so later calls reuse it through setText and show.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
