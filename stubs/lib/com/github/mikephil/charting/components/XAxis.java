// Stand-in for MPAndroidChart's XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only BOTTOM exists here, whereas MPAndroidChart also offers TOP and other positions.
     */
    public enum XAxisPosition { BOTTOM }

    XAxisPosition position = XAxisPosition.BOTTOM;
    boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }
}
