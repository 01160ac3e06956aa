// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): a view that holds the data set on it; the look settings are taken but not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Legend;

import java.text.DecimalFormat;

/**
 * Unlike MPAndroidChart, nothing here draws, so setData's invalidate repaints a blank view.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private final Legend legend = new Legend();
    private T data;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * These setters ignore their arguments; MPAndroidChart applies them when drawing or animating.
     */
    public void setDescription(String desc) {
    }

    public void setDrawLegend(boolean draw) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setDrawYValues(boolean draw) {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setValueFormatter(DecimalFormat format) {
    }

    public void setUsePercentValues(boolean percent) {
    }

    public void animateX(int durationMillis) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }
}
