/*
 * Dialog for entering a model's prices. It shows two labels, prefills two of three input fields
 * and exposes the current text of all three, with left and right buttons wired to a listener. The
 * caller sets the texts and listener through the setters before the dialog is shown, because
 * initView reads those fields only once, when the view is created. The getters read the live
 * EditText widgets, so they only work after the view exists, for example from inside a button
 * callback. dismissWithHideIME closes the dialog after hiding the soft keyboard.
 */
package com.selvovel.newcar2b.yxt.ui.carmodelprice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.yxt.utils.FormatUtils;

/**
 * 两个按钮的Dialog
 */
public class PriceOfferModelDialog2 extends BaseDialogFragment {

    // /////////////////////////////////////////////////////////////////////////
    // 私有变量
    // /////////////////////////////////////////////////////////////////////////
    private String mTitle;
    /**
     * Shown on the right button; the positive text is shown on the left one.
     */
    private String mButton_negative_text;
    private String mButton_positive_text;
    private EventListener mEventListener;
    private TextView tv_1;
    private TextView tv_2;
    private EditText et_1;
    private EditText et_2;
    private EditText et_3;
    private String str_tv1;
    private String str_tv2;
    private String str_et_1;
    private String str_et_2;
    /**
     * Raw guide price as passed to setTextView2, kept apart from the formatted label so
     * getGuidePrice can return it unchanged.
     */
    private String guidePrice;

    // /////////////////////////////////////////////////////////////////////////
    // BaseDialogFragment
    // /////////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_priceoffer_model, container, true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (mTitle != null) {
            ((TextView) view.findViewById(R.id.tv_title)).
                    setText(String.valueOf(mTitle));
        }
        if (mButton_negative_text != null) {
            ((TextView) view.findViewById(R.id.tv_button_right)).
                    setText(String.valueOf(mButton_negative_text));
        }
        if (mButton_positive_text != null) {
            ((TextView) view.findViewById(R.id.tv_button_left)).
                    setText(String.valueOf(mButton_positive_text));
        }
        // The buttons are wired only when a listener was set before the view was created; without
        // one they have no click handler.
        if (mEventListener != null) {
            view.findViewById(R.id.tv_button_right).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEventListener.onBtnRightClick();

                        }
                    });
            view.findViewById(R.id.tv_button_left).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEventListener.onBtnLeftClick();

                        }
                    });
        }

        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        et_1 = (EditText) view.findViewById(R.id.et_1);
        et_2 = (EditText) view.findViewById(R.id.et_2);
        et_3 = (EditText) view.findViewById(R.id.et_3);

        // The four setters must run before the view is created; a value changed afterwards does
        // not reach the widgets.
        tv_1.setText(String.valueOf(str_tv1));
        tv_2.setText(String.valueOf(str_tv2));
        et_1.setText(String.valueOf(str_et_1));
        // The third field keeps whatever the layout defines; only its entered text is read back,
        // through getEditText3.
        et_2.setText(String.valueOf(str_et_2));

    }


    // /////////////////////////////////////////////////////////////////////////
    // 公用方法
    // /////////////////////////////////////////////////////////////////////////

    public PriceOfferModelDialog2 setEventListener(EventListener listener) {
        mEventListener = listener;
        return this;
    }

    public PriceOfferModelDialog2 setTitle(String title) {
        mTitle = title;
        return this;
    }

    public PriceOfferModelDialog2 setNegativeText(String mButton_negative_text) {
        this.mButton_negative_text = mButton_negative_text;
        return this;
    }

    public PriceOfferModelDialog2 setPositiveText(String mButton_positive_text) {
        this.mButton_positive_text = mButton_positive_text;
        return this;
    }

    public void setTextView1(String str_tv_1) {
        this.str_tv1 = str_tv_1;
    }

    /**
     * Keeps the raw value and builds the label from it; for example, "12.5" becomes "MSRP:12.5万元".
     */
    public void setTextView2(String guidePrice) {
        this.guidePrice = guidePrice;
        this.str_tv2 = "MSRP:" + guidePrice + "万元";
    }


    public void setTextView3(String str_et_1) {
        // An empty value, or one that FormatUtils.parseFloat reads as zero, leaves the field
        // blank, so the user types a price instead of editing a zero.
        if (TextUtils.isEmpty(str_et_1) || FormatUtils.parseFloat(str_et_1) == 0) {
            this.str_et_1 = "";
        } else {
            this.str_et_1 = str_et_1;
        }
    }

    public void setTextView4(String str_et_2) {
        // Applies the same blank-on-empty-or-zero rule as setTextView3, for the second input
        // field.
        if (TextUtils.isEmpty(str_et_2) || FormatUtils.parseFloat(str_et_2) == 0) {
            this.str_et_2 = "";
        } else {
            this.str_et_2 = str_et_2;
        }
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getEditText1() {
        // Reads the widget directly, so this needs the view to have been created; et_1 is null
        // before initView runs.
        return et_1.getText().toString();
    }

    public String getEditText2() {
        return et_2.getText().toString();
    }

    public String getEditText3() {
        return et_3.getText().toString();
    }


    /**
     * Focusing et_1 supplies a window token to hide the keyboard from. With a null context or no
     * input service, the keyboard step is skipped but the dialog is still dismissed.
     */
    public void dismissWithHideIME(Context context) {
        if (context != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                et_1.requestFocus();
                manager.hideSoftInputFromWindow(et_1.getWindowToken(), 0);
            }
        }
        super.dismissSafe();
    }

    // /////////////////////////////////////////////////////////////////////////
    // 自定义接口
    // /////////////////////////////////////////////////////////////////////////

    public interface EventListener {
        /**
         * Called for a tap on the left button, which carries the positive text.
         */
        void onBtnLeftClick();

        /**
         * Called for a tap on the right button, which carries the negative text.
         */
        void onBtnRightClick();
    }
}
