// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): the pie's slices; the look settings are not drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieDataSet extends DataSet<Entry> {
    public PieDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float space) {
    }
}
