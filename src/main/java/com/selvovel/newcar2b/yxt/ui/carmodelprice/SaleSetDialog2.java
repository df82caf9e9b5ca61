/*
 * Two-button confirmation dialog with a content message. The caller sets the message, button texts
 * and listener through chained setters and then shows it; initView copies those values into the
 * inflated layout once. Texts left null keep whatever the layout defines. Taps are forwarded to
 * the listener, with the right button mapped to the negative callback and the left button to the
 * positive one.
 */
package com.selvovel.newcar2b.yxt.ui.carmodelprice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

/**
 * 两个按钮的Dialog
 */
public class SaleSetDialog2 extends BaseDialogFragment {

    // /////////////////////////////////////////////////////////////////////////
    // 私有变量
    // /////////////////////////////////////////////////////////////////////////
    private String mTextView_content_text;
    /**
     * Shown on the right button; the positive text goes on the left one.
     */
    private String mButton_negative_text;
    private String mButton_positive_text;
    private EventListener mEventListener;

    // /////////////////////////////////////////////////////////////////////////
    // BaseDialogFragment
    // /////////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot set to true, so the returned view is the
        // container the layout was added to.
        View view = inflater.inflate(R.layout.dialog_salestatus_set, container, true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (mTextView_content_text != null) {
            ((TextView) view.findViewById(R.id.tv_content)).
                    setText(String.valueOf(mTextView_content_text));
        }
        if (mButton_negative_text != null) {
            ((TextView) view.findViewById(R.id.tv_button_right)).
                    setText(String.valueOf(mButton_negative_text));
        }
        if (mButton_positive_text != null) {
            ((TextView) view.findViewById(R.id.tv_button_left)).
                    setText(String.valueOf(mButton_positive_text));
        }
        // Without a listener neither button gets a click handler, so taps have no effect.
        if (mEventListener != null) {
            view.findViewById(R.id.tv_button_right).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The right button reports as negative, matching where the negative
                            // text was placed above.
                            mEventListener.onNegativeClick();

                        }
                    });
            view.findViewById(R.id.tv_button_left).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The left button reports as positive.
                            mEventListener.onPositiveClick();

                        }
                    });
        }
    }


    // /////////////////////////////////////////////////////////////////////////
    // 公用方法
    // /////////////////////////////////////////////////////////////////////////

    public SaleSetDialog2 setEventListener(EventListener listener) {
        // Each setter returns this so calls can be chained. A setter only affects the view if it
        // runs before the view is created, since initView reads the fields once.
        mEventListener = listener;
        return this;
    }

    /**
     * The parameter is named title but fills the content text view.
     */
    public SaleSetDialog2 setContentText(String title) {
        mTextView_content_text = title;
        return this;
    }

    public SaleSetDialog2 setNegativeText(String mButton_negative_text) {
        this.mButton_negative_text = mButton_negative_text;
        return this;
    }

    public SaleSetDialog2 setPositiveText(String mButton_positive_text) {
        this.mButton_positive_text = mButton_positive_text;
        return this;
    }

    // /////////////////////////////////////////////////////////////////////////
    // 自定义接口
    // /////////////////////////////////////////////////////////////////////////

    public interface EventListener {
        /**
         * Fired by a tap on the right button.
         */
        void onNegativeClick();

        /**
         * Fired by a tap on the left button.
         */
        void onPositiveClick();
    }
}
