// Stand-in for MPAndroidChart's AxisBase: the settings the stand-in LineChart draws an axis with.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    Float axisMinimum;
    float granularity = 1f;
    boolean granularityEnabled;
    int gridColor;
    IAxisValueFormatter valueFormatter;

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public float getGranularity() {
        return granularityEnabled ? granularity : 1f;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * The LineChart stub only lowers its range to this value, whereas MPAndroidChart starts the
     * axis exactly here.
     */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
