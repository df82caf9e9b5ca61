/*
 * Custom on/off switch drawn as a rounded track with a white thumb. A tap leaves mOpened
 * unchanged, and performClick asks the listener to switch on or off based on the current state.
 * The listener decides by calling setOpened or toggleSwitch, which store the state and redraw.
 */
package com.selvovel.newcar2b.commom.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn in code. A click only asks the listener to switch; the shown state changes
 * through setOpened / toggleSwitch.
 */
public class SwitchView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so that taps reach performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (mListener != null) {
            // The request is the opposite of the current state: when opened it asks toggleToOff,
            // and when closed it asks toggleToOn.
            if (mOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        }
        return super.performClick();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 52 × 32 dp. resolveSize keeps an exact size from the parent and caps
        // the default at an at-most limit.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the content height is the corner radius, so the track's ends are full semicircles.
        float r = h / 2;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mOpened ? 0xFF4CD864 : 0xFFE3E3E3);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // The thumb sits one radius in from the right edge when opened and from the left edge when
        // closed.
        float cx = mOpened ? left + w - r : left + r;
        mPaint.setColor(Color.WHITE);
        // The thumb's radius leaves a margin of h/16. For example, a 32 px high view gives r = 16
        // and a thumb radius of 14.
        canvas.drawCircle(cx, top + r, r - h / 16, mPaint);
    }
}
