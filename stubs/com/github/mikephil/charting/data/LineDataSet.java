// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): a line series; the look settings are not drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineDataSet extends DataSet<Entry> {
    public LineDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
    }

    public void setCircleSize(float size) {
    }

    public void setDrawCubic(boolean cubic) {
    }
}
