/*
 * Replaces a text range with a rounded rectangle holding its own label. Sizes given in sp and dp
 * are converted to pixels once in the constructor. getSize reports the tag width plus the right
 * margin. draw paints the box and label with a fresh Paint, leaving the paint passed in untouched.
 */
package com.selvovel.newcar2b.yxt.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/** Draws a small rounded, coloured tag with text in place of the spanned characters. */
public class IconTextSpan extends ReplacementSpan {
    private final String mText;
    private final int mTextColor;
    private final int mBgColor;
    private final float mTextSize;
    private final float mRadius;
    private final float mRightMargin;
    private final float mPaddingV;
    private final float mPaddingH;

    /** textSize in sp; radius, right margin and vertical / horizontal padding in dp. */
    public IconTextSpan(Context context, String text, int textSize, int textColor, int bgColor,
                        float radius, float rightMargin, float paddingV, float paddingH) {
        mText = text;
        mTextColor = textColor;
        mBgColor = bgColor;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
        mRadius = dp(context, radius);
        mRightMargin = dp(context, rightMargin);
        mPaddingV = dp(context, paddingV);
        mPaddingH = dp(context, paddingH);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The spanned characters and fm are ignored, so the line height is not changed. Example: a
        // 30 px label, 6 px horizontal padding and a 4 px margin reserve ceil(30 + 12 + 4) = 46
        // px, and the margin is left empty.
        return (int) Math.ceil(tagWidth() + mRightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(mTextSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        float height = fm.descent - fm.ascent + 2 * mPaddingV;
        // The box is the font height plus vertical padding on both sides, centred between the
        // line's top and bottom.
        float bgTop = (top + bottom - height) / 2;
        p.setColor(mBgColor);
        canvas.drawRoundRect(new RectF(x, bgTop, x + tagWidth(), bgTop + height), mRadius, mRadius, p);
        p.setColor(mTextColor);
        // ascent is negative, so subtracting it puts the baseline far enough down that the glyph
        // tops sit mPaddingV below the box top.
        canvas.drawText(mText, x + mPaddingH, bgTop + mPaddingV - fm.ascent, p);
    }

    private float tagWidth() {
        Paint p = new Paint();
        p.setTextSize(mTextSize);
        return p.measureText(mText) + 2 * mPaddingH;
    }

    private static float dp(Context context, float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }
}
