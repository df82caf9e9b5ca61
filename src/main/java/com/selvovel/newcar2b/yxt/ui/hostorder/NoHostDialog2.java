/*
 * Dialog shown when no seats exist, with a message and two buttons whose clicks go to an
 * EventListener. Texts and the listener are stored by the chained setters and applied only when
 * realOnCreateView builds the layout, so they must be set before the dialog is shown. The
 * visibility setters instead change the buttons directly, so the view must already exist.
 */
package com.selvovel.newcar2b.yxt.ui.hostorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

/**
 * 无主担提示窗口
 */
public class NoHostDialog2 extends BaseDialogFragment{
    private TextView tv_1;
    private TextView tv_negative;
    private TextView tv_positive;
    private String mButton_negative_text;
    private String mButton_content_text;
    private String mButton_positive_text;
    /**
     * If this is null when the view is built, neither button gets a click handler.
     */
    private EventListener mEventListener;

    public NoHostDialog2() {
    }

    @Nullable
    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nohost, container, true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        // The negative action is bound to tv_button_right and the positive action to
        // tv_button_left.
        tv_negative = (TextView) view.findViewById(R.id.tv_button_right);
        tv_positive = (TextView) view.findViewById(R.id.tv_button_left);

        // A null text keeps whatever the layout defines.
        if (mButton_negative_text != null)
            tv_negative.setText(String.valueOf(mButton_negative_text));
        if (mButton_content_text != null)
            tv_1.setText(String.valueOf(mButton_content_text));
        if (mButton_positive_text != null)
            tv_positive.setText(String.valueOf(mButton_positive_text));
        if (mEventListener != null) {
            tv_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onNegativeClick();
                }
            });

            tv_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onPositiveClick();
                }
            });
        }
    }

    public NoHostDialog2 setEventListener(EventListener listener) {
        mEventListener = listener;
        return this;
    }

    public NoHostDialog2 setNegativeText(String str) {
        mButton_negative_text = str;
        return this;
    }

    public NoHostDialog2 setContentText(String str) {
        mButton_content_text = str;
        return this;
    }

    /**
     * Needs initView to have run, because tv_negative is only assigned there; the same holds for
     * the positive setter below.
     */
    public NoHostDialog2 setNegativeVisibility(boolean isShow) {
        tv_negative.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }
    public NoHostDialog2 setPositiveVisibility(boolean isShow) {
        tv_positive.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public NoHostDialog2 setPositiveText(String str) {
        mButton_positive_text = str;
        return this;
    }

    /**
     * The callbacks do not dismiss the dialog; the listener must do so itself, as
     * HostOrder1Presenter does.
     */
    public interface EventListener {

        void onNegativeClick();

        void onPositiveClick();
    }
}
