// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): pie chart data.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData extends ChartData<PieDataSet> {
    public PieData(ArrayList<String> xVals, PieDataSet set) {
        super(xVals, listOf(set));
    }
}
