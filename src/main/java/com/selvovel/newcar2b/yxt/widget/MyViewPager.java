/*
 * ViewPager whose touch paging can be turned off at runtime through one flag.
 */
package com.selvovel.newcar2b.yxt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose swiping can be switched off. */
public class MyViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the short-circuit skips super. The pager then never intercepts touches,
        // which leaves them to its pages, and onTouchEvent never starts a drag.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
