/*
 * Small red rounded TextView that shows a number over a corner of another view. setTargetView
 * places it in a FrameLayout around the target. The other setters change its gravity, margins and
 * background through the FrameLayout.LayoutParams set in the constructor. setBadgeCount still sets
 * the text for counts of 0 or below but hides the badge.
 */
package com.selvovel.newcar2b.yxt.widget.BadgeView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Count badge drawn over a target view; hidden while the count is 0. */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // FrameLayout keeps a child's existing FrameLayout.LayoutParams when addView(this) is
        // called without params, so these survive. The casts in setBadgeGravity and setBadgeMargin
        // rely on that.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setBackground(9, Color.RED);
        setVisibility(View.GONE);
    }

    /** Puts the badge in the target's FrameLayout parent, wrapping the target in one if needed. */
    public void setTargetView(View target) {
        // Detaches from any earlier target first, because adding a view that still has a parent
        // throws.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The target must already have a parent; otherwise parent is null.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // The target's index and layout params move to the new container. The surrounding layout
        // then places the container where the target was, and the target fills it.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this);
        parent.addView(container, index, lp);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = gravity;
        setLayoutParams(lp);
    }

    /** Margins in dp. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(dip2Px(left), dip2Px(top), dip2Px(right), dip2Px(bottom));
        setLayoutParams(lp);
    }

    /** Rounded background, radius in dp. */
    public void setBackground(int radius, int color) {
        float r = dip2Px(radius);
        // The eight values are the x and y radii of the four corners. With radius 9 dp at density
        // 2.0, every corner gets 18 px.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(
                new float[]{r, r, r, r, r, r, r, r}, null, null));
        drawable.getPaint().setColor(color);
        setBackground(drawable);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private int dip2Px(float dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
