/*
 * Runs a CountDownTimer that writes the remaining seconds onto a button on each tick. At the end
 * it restores the default label and calls the optional listener. reSet cancels the timer and
 * restores the label without calling the listener.
 */
package com.selvovel.newcar2b.commom.widget.button;

import android.os.CountDownTimer;
import android.widget.Button;

/** Shows a countdown on a button, then restores its label. */
public class CountDownButtonHelper {
    private final Button mButton;
    private final String mDefaultText;
    private final CountDownTimer mTimer;
    private OnFinishListener mListener;

    public interface OnFinishListener {
        void finish();
    }

    public CountDownButtonHelper(Button button, String defaultText, int max, int interval) {
        mButton = button;
        mDefaultText = defaultText;
        // Seconds become milliseconds with long arithmetic; interval sets how often onTick updates
        // the label.
        mTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining milliseconds up to whole seconds, so 4500 ms shows 5秒 and 1
                // ms shows 1秒.
                mButton.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mButton.setText(mDefaultText);
                if (mListener != null) {
                    mListener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public void start() {
        mTimer.start();
    }

    public void reSet() {
        mTimer.cancel();
        mButton.setText(mDefaultText);
    }
}
