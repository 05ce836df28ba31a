// Stand-in for the MPAndroidChart PieDataSet: the slices of one pie with their colours and value-text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;          // dp
    private float selectionShift = 12f; // dp, stored only (no highlighting here)
    private int valueTextColor = Color.WHITE;
    private float valueTextSize = 13f; // dp
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(70, 150, 220));
    }

    public List<PieEntry> getValues() { return entries; }

    public int getEntryCount() { return entries.size(); }

    public PieEntry getEntryForIndex(int index) { return entries.get(index); }

    public String getLabel() { return label; }

    /** Slice colours; slice i uses colour i modulo the number of colours. */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }

    public void setColor(int color) { setColors(color); }

    public List<Integer> getColors() { return colors; }

    public int getColor(int index) { return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size()); }

    /** Gap between slices in dp. */
    public void setSliceSpace(float dp) { sliceSpace = Math.max(0f, Math.min(dp, 20f)); }

    public float getSliceSpace() { return sliceSpace; }

    public void setSelectionShift(float dp) { selectionShift = dp; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public int getValueTextColor() { return valueTextColor; }

    /** Value text size in dp. */
    public void setValueTextSize(float dp) { valueTextSize = dp; }

    public float getValueTextSize() { return valueTextSize; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    /** Sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : entries) sum += Math.max(0f, e.getValue());
        return sum;
    }
}
