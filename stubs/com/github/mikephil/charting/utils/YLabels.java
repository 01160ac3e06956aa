// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): y-axis label settings, not drawn.
package com.github.mikephil.charting.utils;

public class YLabels extends LabelBase {
    public void setLabelCount(int count) {
    }

    public void setSeparateThousands(boolean separate) {
    }
}
