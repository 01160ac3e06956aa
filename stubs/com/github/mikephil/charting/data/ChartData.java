// Stand-in for MPAndroidChart 1.x (published only outside Maven Central): x labels with the data sets drawn over them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final ArrayList<String> xVals;
    private final ArrayList<T> dataSets;

    protected ChartData(ArrayList<String> xVals, ArrayList<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    protected static <S> ArrayList<S> listOf(S set) {
        ArrayList<S> list = new ArrayList<>();
        list.add(set);
        return list;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public ArrayList<T> getDataSets() {
        return dataSets;
    }
}
