/*
 * Shows short toasts from any thread. A call on the main thread shows the toast at once; a call
 * from any other thread posts the same call to a main-looper Handler, where the looper check then
 * passes.
 */
package com.selvovel.support.coreutils.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selvovel.newcar2b.MyApplication;

public class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Shows a short toast, posting to the main thread when called from another one. */
    public static void showShort(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showShort(text);
                }
            });
        }
    }
}
