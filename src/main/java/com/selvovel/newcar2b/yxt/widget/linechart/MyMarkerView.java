/*
 * Chart marker that writes the highlighted entry's y value, as a whole number, into the first
 * TextView found in its inflated layout.
 */
package com.selvovel.newcar2b.yxt.widget.linechart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Chart marker showing the highlighted point's count in the layout's (first) TextView. */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Searches depth-first from this view, so the first TextView in child order wins. It is
        // null when the layout has none, and refreshContent then writes nothing.
        tvContent = findTextView(this);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (tvContent != null) {
            // The cast truncates toward zero, so 12.9 shows "12" and -3.7 shows "-3".
            tvContent.setText(String.valueOf((int) e.getY()));
        }
        super.refreshContent(e, highlight);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findTextView(group.getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }
}
