/*
 * Loading spinner dialog on a rounded, translucent dark backdrop, all built in code.
 */
package com.selvovel.newcar2b.commom.function.dialog;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

/** A spinner shown while work runs; the view is built in code. */
public class LoadingDialog extends BaseDialogFragment {

    @Override
    public View realOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Padding is 20 dp in pixels, and the corner radius is half of that. For example, density
        // 3 gives 60 px of padding and a 30 px radius.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(pad / 2f);
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        progressBar.setPadding(pad, pad, pad, pad);
        progressBar.setBackground(bg);
        container.addView(progressBar);
        // Returning the container itself shows BaseDialogFragment the view is already attached, so
        // it is not added a second time.
        return container;
    }
}
