// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): a labelled series of entries and its colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final ArrayList<T> yVals;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();

    public DataSet(ArrayList<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public ArrayList<T> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }
}
