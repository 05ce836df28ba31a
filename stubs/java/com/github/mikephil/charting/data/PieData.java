// Stand-in for the MPAndroidChart PieData: wraps the one data set a pie shows; style setters apply to it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
    private PieDataSet dataSet;

    public PieData(PieDataSet dataSet) { this.dataSet = dataSet; }

    public PieDataSet getDataSet() { return dataSet; }

    public void setDataSet(PieDataSet dataSet) { this.dataSet = dataSet; }

    public void setValueFormatter(ValueFormatter formatter) { dataSet.setValueFormatter(formatter); }

    public void setValueTextSize(float dp) { dataSet.setValueTextSize(dp); }

    public void setValueTextColor(int color) { dataSet.setValueTextColor(color); }

    public void setDrawValues(boolean enabled) { dataSet.setDrawValues(enabled); }

    public float getYValueSum() { return dataSet.getYValueSum(); }

    public int getEntryCount() { return dataSet.getEntryCount(); }
}
