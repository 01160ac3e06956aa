// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): bar chart data.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData extends ChartData<BarDataSet> {
    public BarData(ArrayList<String> xVals, BarDataSet set) {
        super(xVals, listOf(set));
    }
}
