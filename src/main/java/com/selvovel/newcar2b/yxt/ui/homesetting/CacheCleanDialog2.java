/*
 * A two-button confirmation dialog fragment for clearing the cache, built from dialog_cache_clean.
 * The button texts and click listener come from chained setters and are read once in initView, so
 * they must be set before the dialog is shown. The right button reports negative and the left
 * reports positive.
 */
package com.selvovel.newcar2b.yxt.ui.homesetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

public class CacheCleanDialog2 extends BaseDialogFragment {
    private String mButton_negative_text;
    private String mButton_positive_text;
    private EventListener mEventListener;


    @Nullable
    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true, the inflated layout is added to the container, and the container
        // is returned when one is given.
        View view = inflater.inflate(R.layout.dialog_cache_clean, container, true);
        initView(view);
        return view;
    }

    private void initView(View view) {

        // A null text leaves the button with the text from the layout.
        if (mButton_negative_text != null) {
            TextView tv_button_right = (TextView) view.findViewById(R.id.tv_button_right);
            tv_button_right.setText(String.valueOf(mButton_negative_text));
        }
        if (mButton_positive_text != null) {
            TextView tv_button_left = (TextView) view.findViewById(R.id.tv_button_left);
            tv_button_left.setText(String.valueOf(mButton_positive_text));
        }


        // Without a listener set before creation, neither button gets a click handler here.
        if (mEventListener != null) {
            view.findViewById(R.id.tv_button_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEventListener.onNegativeClick();
                }
            });
            view.findViewById(R.id.tv_button_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEventListener.onPositiveClick();
                }
            });
        }

    }

    public CacheCleanDialog2 setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
        return this;
    }

    public CacheCleanDialog2 setNegativeText(String negativeText) {
        this.mButton_negative_text = negativeText;
        return this;
    }


    public CacheCleanDialog2 setPositiveText(String positiveText) {
        this.mButton_positive_text = positiveText;
        return this;
    }

    public interface EventListener {
        void onNegativeClick();

        void onPositiveClick();
    }
}
