/*
 * A dialog fragment for changing a series price: two radio groups of two options each and two text
 * fields, with a title and two buttons. The title, button texts and listener are set through
 * chained setters and read only once, when the view is created, so they must be set before the
 * dialog is shown. Callers read the picks through getRadioGroup1Checked/getRadioGroup2Checked (1,
 * 2 or -1) and the typed text through getEditText1/getEditText2, usually from inside the listener
 * callbacks. dismissWithHideIME hides the keyboard and then dismisses.
 */
package com.selvovel.newcar2b.yxt.ui.homepricemanage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;

public class PriceOfferSeriesDialog2 extends BaseDialogFragment {
    private TextView tv_title;
    private String mTitle;
    private String mButton_negative_text;
    private String mButton_positive_text;
    private EventListener mEventListener;

    private CompoundLayout rb_11;
    private CompoundLayout rb_12;
    private RadioGroupHelper radioGroupHelper1;

    private EditText et_1;

    private CompoundLayout rb_21;
    private CompoundLayout rb_22;
    private RadioGroupHelper radioGroupHelper2;

    private EditText et_2;

    @Nullable
    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true, inflate adds the layout to the container and returns the
        // container itself when one is given, so initView searches for views from that root.
        View view = inflater.inflate(R.layout.dialog_priceoffer_series, container, true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Each text is applied only when its setter was called; a null keeps the text set in the
        // layout.
        if (mTitle != null) {
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(String.valueOf(mTitle));
        }
        // Negative text goes on the right button and positive text on the left; the listener
        // wiring below follows the same sides.
        if (mButton_negative_text != null) {
            TextView tv_button_right = (TextView) view.findViewById(R.id.tv_button_right);
            tv_button_right.setText(String.valueOf(mButton_negative_text));
        }
        if (mButton_positive_text != null) {
            TextView tv_button_left = (TextView) view.findViewById(R.id.tv_button_left);
            tv_button_left.setText(String.valueOf(mButton_positive_text));
        }
        // Click handlers are attached only if a listener was set before creation; otherwise this
        // class gives the buttons no action.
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
        tv_title = ((TextView) view.findViewById(R.id.tv_title));
        if (mTitle != null) {
            tv_title.setText(String.valueOf(mTitle));
        }

        rb_11 = (CompoundLayout) view.findViewById(R.id.rb_11);
        rb_12 = (CompoundLayout) view.findViewById(R.id.rb_12);
        // rb_11 and rb_12 go into one helper and rb_21 and rb_22 into another, and the getters
        // below compare the helper's checked view against these fields by reference.
        radioGroupHelper1 = new RadioGroupHelper();
        radioGroupHelper1.addRadioView(rb_11);
        radioGroupHelper1.addRadioView(rb_12);

        et_1 = (EditText) view.findViewById(R.id.et_1);

        rb_21 = (CompoundLayout) view.findViewById(R.id.rb_21);
        rb_22 = (CompoundLayout) view.findViewById(R.id.rb_22);
        radioGroupHelper2 = new RadioGroupHelper();
        radioGroupHelper2.addRadioView(rb_21);
        radioGroupHelper2.addRadioView(rb_22);

        et_2 = (EditText) view.findViewById(R.id.et_2);


    }

    public PriceOfferSeriesDialog2 setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
        return this;
    }

    public PriceOfferSeriesDialog2 setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public PriceOfferSeriesDialog2 setNegativeText(String negativeText) {
        this.mButton_negative_text = negativeText;
        return this;
    }

    public PriceOfferSeriesDialog2 setPositiveText(String positiveText) {
        this.mButton_positive_text = positiveText;
        return this;
    }

    /**
     * Returns 1 for rb_11 and 2 for rb_12. It returns -1 before the view exists, because the
     * helper is still null, or when the helper's result is neither view.
     */
    public int getRadioGroup1Checked() {
        if (radioGroupHelper1 == null) {
            return -1;
        }
        CompoundLayout checked = radioGroupHelper1.getChecked();
        if (checked == rb_11) {
            return 1;
        } else if (checked == rb_12) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Same mapping for the second group: 1 for rb_21, 2 for rb_22, otherwise -1.
     */
    public int getRadioGroup2Checked() {
        if (radioGroupHelper2 == null) {
            return -1;
        }
        CompoundLayout checked = radioGroupHelper2.getChecked();
        if (checked == rb_21) {
            return 1;
        } else if (checked == rb_22) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * et_1 and et_2 are only assigned in initView, so these getters need the view to have been
     * created first.
     */
    public String getEditText1() {
        return et_1.getText().toString();
    }

    public String getEditText2() {
        return et_2.getText().toString();
    }

    /**
     * Callbacks run on clicks of the right (negative) and left (positive) buttons; the listener
     * does the dismissing.
     */
    public interface EventListener {
        void onNegativeClick();

        void onPositiveClick();
    }

    /**
     * et_1 takes focus and its window token is used to hide the keyboard before dismissing. A null
     * context or a missing input service skips the hiding but still dismisses. Hiding reads et_1,
     * so it needs the view to exist.
     */
    public void dismissWithHideIME(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                et_1.requestFocus();
                imm.hideSoftInputFromWindow(et_1.getWindowToken(), 0);
            }
        }
        super.dismissSafe();
    }
}
