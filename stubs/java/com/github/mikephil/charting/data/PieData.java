// Stand-in for the MPAndroidChart PieData: wraps the one data set a pie shows; style setters apply to it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) { this.dataSet = dataSet; }

    public PieDataSet getDataSet() { return dataSet; }

    public void setValueFormatter(ValueFormatter formatter) { dataSet.setValueFormatter(formatter); }

    public int getEntryCount() { return dataSet.getEntryCount(); }
}
