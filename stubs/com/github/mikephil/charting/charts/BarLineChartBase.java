// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): a chart with axes and grid; the look settings are taken but not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XLabels xLabels = new XLabels();
    private final YLabels yLabels = new YLabels();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public YLabels getYLabels() {
        return yLabels;
    }

    /**
     * Grid, border and label settings are ignored in this stub, unlike MPAndroidChart, where they
     * change what the chart draws.
     */
    public void setDrawVerticalGrid(boolean draw) {
    }

    public void setDrawHorizontalGrid(boolean draw) {
    }

    public void setDrawGridBackground(boolean draw) {
    }

    public void setGridBackgroundPaintColor(int color) {
    }

    public void setGridColor(int color) {
    }

    public void setGridWidth(float width) {
    }

    public void setDrawBorder(boolean draw) {
    }

    public void setBorderColor(int color) {
    }

    public void setBorderWidth(float width) {
    }

    public void setDrawXLabels(boolean draw) {
    }

    public void setDrawYLabels(boolean draw) {
    }

    public void setStartAtZero(boolean startAtZero) {
    }

    public void setHighlightLineWidth(float width) {
    }
}
