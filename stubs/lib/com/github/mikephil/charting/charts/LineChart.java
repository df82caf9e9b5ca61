// Stand-in for MPAndroidChart's LineChart: keeps its data and settings and draws the points as a plain line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These flags are stored only; this stub handles no touch, drag or zoom, unlike
     * MPAndroidChart, which acts on them.
     */
    private boolean drawGridBackground, touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true, pinchZoom;
    /**
     * The default is empty, so an empty chart shows no text, whereas MPAndroidChart shows its own
     * default no-data message.
     */
    private String noDataText = "";
    private MarkerView marker;
    private LineData data;
    private Highlight highlight;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlight = new Highlight(x, dataSetIndex);
        invalidate();
    }

    /**
     * The chart is simply redrawn at once and the duration is ignored, whereas MPAndroidChart
     * animates the Y values over that time.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Only the lines, the X labels and the marker are drawn; the description, legend, grid,
     * circles, values and Y-axis labels are not drawn, unlike in MPAndroidChart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(0xFF999999);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (xAxis.getAxisMinimum() != null) {
            minX = Math.min(minX, xAxis.getAxisMinimum());
        }
        if (axisLeft.getAxisMinimum() != null) {
            minY = Math.min(minY, axisLeft.getAxisMinimum());
        }
        if (maxY == minY) {
            // Equal values: the axis starts at zero, so the line stands at their height.
            minY = Math.min(minY, 0f);
            maxY = Math.max(maxY, minY + 1f);
        }
        maxY += (maxY - minY) * axisLeft.getSpaceTop() / 100f;
        float pad = 8 * density, labelH = xAxis.isEnabled() ? xAxis.getTextSize() * density + pad : 0;
        float left = pad, top = pad, w = getWidth() - 2 * pad, h = getHeight() - 2 * pad - labelH;
        float sx = maxX > minX ? w / (maxX - minX) : 0, sy = maxY > minY ? h / (maxY - minY) : 0;
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (e.getX() - minX) * sx, py = top + h - (e.getY() - minY) * sy;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            for (float x = minX; x <= maxX; x += xAxis.getGranularity()) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), left + (x - minX) * sx, getHeight() - pad, paint);
            }
        }
        if (highlight != null && marker != null && highlight.getDataSetIndex() < data.getDataSets().size()) {
            ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == highlight.getX()) {
                    marker.refreshContent(e, highlight);
                    marker.draw(canvas, left + (e.getX() - minX) * sx, top + h - (e.getY() - minY) * sy);
                    break;
                }
            }
        }
    }
}
