/*
 * Keeps one horizontal progress dialog in a static field. Showing dismisses any earlier dialog
 * before creating a new one; updates set its progress; hiding dismisses it and forgets it. Updates
 * or hides made before a show, or after a hide, do nothing.
 */
package com.selvovel.updatelib.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressBarDialogUtils {
    private static ProgressDialog sDialog;

    /** Shows a 0-100 progress dialog; it can be cancelled only when a cancel listener is given. */
    public static void showInitDownloadProgress(Activity activity, String title, DialogInterface.OnCancelListener cancelListener) {
        hideDownLoadingProgress();
        sDialog = new ProgressDialog(activity);
        sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sDialog.setTitle(title);
        sDialog.setMax(100);
        // With no listener, the back key cannot cancel the dialog; touching outside never cancels
        // it.
        sDialog.setCancelable(cancelListener != null);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.setOnCancelListener(cancelListener);
        sDialog.show();
    }

    public static void showDownLoadingProgress(int progress) {
        if (sDialog != null) {
            sDialog.setProgress(progress);
        }
    }

    public static void hideDownLoadingProgress() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
