/*
 * Wraps both touch entry points so an IllegalArgumentException thrown inside ViewPager's own
 * handling is caught and reported as an unhandled event. Only the Context constructor exists, so
 * the pager is created in code.
 */
package com.selvovel.newcar2b.finance.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * ViewPager that drops the pointer-index errors zoomable pages can raise.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the event is not consumed. In onInterceptTouchEvent below,
            // false means the pager does not take the gesture from its child.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
