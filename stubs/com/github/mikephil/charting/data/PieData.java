// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data of a pie chart, one set.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet mDataSet;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
