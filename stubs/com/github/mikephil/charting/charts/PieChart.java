// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): pie chart view holding its PieData; the look settings are taken but not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
    }

    public void setHoleColor(int color) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setCenterText(String text) {
    }

    public void setCenterTextTypeface(Typeface typeface) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setDrawXValues(boolean draw) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }
}
