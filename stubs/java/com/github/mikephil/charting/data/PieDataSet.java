// Stand-in for the MPAndroidChart PieDataSet: the slices of one pie with their colours and value formatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace; // dp
    private ValueFormatter valueFormatter;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public int getEntryCount() { return entries.size(); }

    public PieEntry getEntryForIndex(int index) { return entries.get(index); }

    /** Slice colours; slice i uses colour i modulo the number of colours. */
    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }

    public int getColor(int index) { return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size()); }

    /** Gap between slices in dp. */
    public void setSliceSpace(float dp) { sliceSpace = Math.max(0f, Math.min(dp, 20f)); }

    public float getSliceSpace() { return sliceSpace; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    /** Sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : entries) sum += Math.max(0f, e.getValue());
        return sum;
    }
}
