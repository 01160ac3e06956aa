// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): line chart data.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData extends ChartData<LineDataSet> {
    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> sets) {
        super(xVals, sets);
    }
}
