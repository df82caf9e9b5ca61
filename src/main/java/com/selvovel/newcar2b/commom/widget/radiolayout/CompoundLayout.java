/*
 * A LinearLayout that keeps its own checked flag, flips it on each click and reports changes to a
 * single package-level listener. setChecked is the one place the flag changes. It first refreshes
 * the drawable state, which runs onCreateDrawableState to add state_checked, and then calls the
 * listener, so the look is updated before the listener hears of the change.
 */
package com.selvovel.newcar2b.commom.widget.radiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A layout that is checkable like a CompoundButton: a click toggles it and its drawable state
 * carries state_checked (children follow with android:duplicateParentState).
 */
public class CompoundLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean mChecked;
    /**
     * Only one listener is held. RadioGroupHelper.addRadioView sets it and replaces any earlier
     * one.
     */
    private OnCheckedChangeListener mOnCheckedChangeWidgetListener;

    interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundLayout view, boolean isChecked);
    }

    public CompoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets a click reach performClick without setting clickable in XML.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super.performClick, so any OnClickListener already sees the new
        // checked value.
        toggle();
        return super.performClick();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value does nothing. The listener therefore hears only real changes, and
        // the repeat calls RadioGroupHelper makes do not fire it again.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            if (mOnCheckedChangeWidgetListener != null) {
                mOnCheckedChangeWidgetListener.onCheckedChanged(this, checked);
            }
        }
    }

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeWidgetListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to add state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
