// Stand-in for MPAndroidChart's LineDataSet: keeps the points and the drawing settings it is given.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    /**
     * Circles, values and fill are stored, but the LineChart stub never draws them, unlike
     * MPAndroidChart.
     */
    private boolean drawCircles = true, drawValues = true, drawFilled;
    private int color = Color.BLUE, highLightColor, circleColor, fillColor;
    private float lineWidth = 1f, valueTextSize, formLineWidth, formSize;
    private DashPathEffect formLineDashEffect;
    private Drawable fillDrawable;
    private Mode mode;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        formLineDashEffect = effect;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * This value is stored only; the LineChart stub draws straight segments, not the curves
     * MPAndroidChart draws for HORIZONTAL_BEZIER.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
