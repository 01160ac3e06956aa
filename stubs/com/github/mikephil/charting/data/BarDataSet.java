// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): a bar series; the look settings are not drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(ArrayList<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
    }

    public void setHighLightColor(int color) {
    }

    public void setHighLightAlpha(int alpha) {
    }
}
