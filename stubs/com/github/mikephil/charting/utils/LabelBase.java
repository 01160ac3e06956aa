// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): axis label text settings, not drawn.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

public abstract class LabelBase {
    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setTypeface(Typeface typeface) {
    }
}
