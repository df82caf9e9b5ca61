/*
 * Builds a two-button confirmation dialog on top of BaseDialogFragment. Callers chain the setters
 * to store a title, message, button texts and a listener. initView reads those fields once, when
 * realOnCreateView inflates the layout, so the setters must be called before the view is created;
 * later changes do not reach a view that is already built.
 */
package com.selvovel.newcar2b.commom.function.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

public class ConfirmDialogFragment extends BaseDialogFragment {
    /**
     * Null unless setEventListener was called; when null, neither button gets a click handler.
     */
    private EventListener mEventListener;
    private String mTitle;
    private String mMsg;
    private String mButton_left_text;
    private String mButton_right_text;

    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true and a non-null container, inflate attaches the layout to
        // container and returns container itself, so initView's lookups search through the
        // container.
        View rootView = inflater.inflate(R.layout.comm_func_dialog_confirm_normal, container, true);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // Each text is applied only when its field is non-null, so an unset value keeps the text
        // defined in the layout.
        if (mTitle != null)
            ((TextView) rootView.findViewById(R.id.tv_title)).setText(String.valueOf(mTitle));

        if (mMsg != null)
            ((TextView) rootView.findViewById(R.id.tv_msg)).setText(String.valueOf(mMsg));

        if (mButton_left_text != null)
            ((TextView) rootView.findViewById(R.id.tv_button_left)).setText(String.valueOf(mButton_left_text));

        if (mButton_right_text != null)
            ((TextView) rootView.findViewById(R.id.tv_button_right)).setText(String.valueOf(mButton_right_text));


        // The handlers only forward the click, so closing the dialog is left to the listener.
        if (mEventListener != null) {
            rootView.findViewById(R.id.tv_button_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEventListener.OnRightClick();
                }
            });
            rootView.findViewById(R.id.tv_button_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEventListener.onLeftClick();
                }
            });
        }
    }

    /**
     * Returns this so calls can be chained, as every other setter here does.
     */
    public ConfirmDialogFragment setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
        return this;
    }

    public ConfirmDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ConfirmDialogFragment setMessage(String message) {
        mMsg = message;
        return this;
    }

    public ConfirmDialogFragment setLeftText(String s) {
        mButton_left_text = s;
        return this;
    }

    public ConfirmDialogFragment setRightText(String s) {
        mButton_right_text = s;
        return this;
    }

    /**
     * OnRightClick fires for tv_button_right and onLeftClick for tv_button_left.
     */
    public interface EventListener {
        void OnRightClick();
        void onLeftClick();
    }
}
