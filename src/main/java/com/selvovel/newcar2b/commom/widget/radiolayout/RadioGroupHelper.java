/*
 * Ties a set of CompoundLayouts into a single-choice group. Each registered view's change listener
 * sends a check back into setCheck, which records the choice, unchecks every other view and tells
 * the OnCheckedListener. mChecked mirrors the one checked view, or is null when none is checked.
 */
package com.selvovel.newcar2b.commom.widget.radiolayout;

import java.util.ArrayList;
import java.util.List;

/** Keeps at most one of its layouts checked and reports each new check to the listener. */
public class RadioGroupHelper {
    private final List<CompoundLayout> mViews = new ArrayList<>();
    private CompoundLayout mChecked;
    private OnCheckedListener mListener;

    public interface OnCheckedListener {
        void onChecked(CompoundLayout view);
    }

    public void addRadioView(CompoundLayout view) {
        mViews.add(view);
        view.setOnCheckedChangeWidgetListener(new CompoundLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundLayout v, boolean isChecked) {
                if (isChecked) {
                    setCheck(v);
                } else if (v == mChecked) {
                    // An uncheck clears the record only when it is the recorded view. The unchecks
                    // that setCheck itself sends to the other views therefore leave mChecked
                    // alone.
                    mChecked = null;
                }
            }
        });
    }

    public void setCheck(CompoundLayout view) {
        if (view == mChecked) {
            return;
        }
        // This is recorded before the loop because the loop's setChecked(true) on view comes back
        // here. For example, setCheck(a) calls a.setChecked(true), whose listener calls
        // setCheck(a), which returns early.
        mChecked = view;
        for (CompoundLayout v : mViews) {
            v.setChecked(v == view);
        }
        if (mListener != null) {
            mListener.onChecked(view);
        }
    }

    public CompoundLayout getChecked() {
        return mChecked;
    }

    public void clearChecked() {
        // The record is cleared first so the unchecks below leave it as null. No OnCheckedListener
        // call is made for clearing.
        mChecked = null;
        for (CompoundLayout v : mViews) {
            v.setChecked(false);
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        mListener = listener;
    }
}
