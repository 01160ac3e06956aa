// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): legend settings, not drawn.
package com.github.mikephil.charting.utils;

public class Legend {
    public enum LegendPosition { RIGHT_OF_CHART }

    public void setPosition(LegendPosition position) {
    }
}
