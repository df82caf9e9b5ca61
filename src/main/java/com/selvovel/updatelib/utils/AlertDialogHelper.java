/*
 * Builds an update dialog in code and shows it at once from the constructor: a bold centred title,
 * a vertical list of body lines and a row of up to two buttons. The setters return this for
 * chaining and change live views, so they work after the dialog is visible. Both buttons start
 * hidden and appear only when setCancel or setConfirm gives them text and a click listener. The
 * body gravity is stored so that setBody applies it to new lines, while setGravity also re-applies
 * it to lines already present.
 */
package com.selvovel.updatelib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Update dialog built in code: title, body lines, cancel and confirm buttons. Shown on creation. */
public class AlertDialogHelper {
    private final Activity mActivity;
    private final Dialog mDialog;
    private final TextView mTitle;
    private final LinearLayout mBody;
    private final Button mCancel;
    private final Button mConfirm;
    /**
     * Because setGravity both stores this value and updates existing lines, calling it before or
     * after setBody gives the same layout.
     */
    private int mBodyGravity = Gravity.CENTER;

    public AlertDialogHelper(Activity activity) {
        mActivity = activity;
        int pad = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is half the others, 8 dp, as the button row sits below.
        root.setPadding(pad, pad, pad, pad / 2);
        mTitle = new TextView(activity);
        mTitle.setTextSize(18);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        root.addView(mTitle, new LinearLayout.LayoutParams(-1, -2));
        mBody = new LinearLayout(activity);
        mBody.setOrientation(LinearLayout.VERTICAL);
        mBody.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(mBody, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout buttons = new LinearLayout(activity);
        mCancel = new Button(activity);
        mConfirm = new Button(activity);
        mCancel.setVisibility(View.GONE);
        mConfirm.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row evenly. A GONE button takes no space, so a single
        // visible button fills the whole row.
        buttons.addView(mCancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(mConfirm, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.show();
    }

    public AlertDialogHelper setGravity(int bodyGravity, int titleGravity) {
        mBodyGravity = bodyGravity;
        mTitle.setGravity(titleGravity);
        // Every body child is a TextView added by setBody, so the cast holds.
        for (int i = 0; i < mBody.getChildCount(); i++) {
            ((TextView) mBody.getChildAt(i)).setGravity(bodyGravity);
        }
        return this;
    }

    public AlertDialogHelper setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public AlertDialogHelper setBody(String[] lines) {
        // Replaces earlier lines rather than adding to them.
        mBody.removeAllViews();
        for (String line : lines) {
            TextView tv = new TextView(mActivity);
            tv.setTextSize(15);
            tv.setGravity(mBodyGravity);
            tv.setText(line);
            mBody.addView(tv, new LinearLayout.LayoutParams(-1, -2));
        }
        return this;
    }

    public AlertDialogHelper setCancel(String text, View.OnClickListener listener) {
        return setButton(mCancel, text, listener);
    }

    public AlertDialogHelper setConfirm(String text, View.OnClickListener listener) {
        return setButton(mConfirm, text, listener);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    private AlertDialogHelper setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
    }

    private int dp(int v) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 16 dp at density 1.3 gives
        // 20.8 + 0.5 = 21.3, which becomes 21.
        return (int) (v * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
