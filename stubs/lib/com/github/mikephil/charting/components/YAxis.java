// Stand-in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    int zeroLineColor;
    float spaceTop = 10f, spaceBottom = 10f;

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /**
     * This value is stored only; the LineChart stub adds no space below the lowest value.
     */
    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }
}
