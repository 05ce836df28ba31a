// Stand-in for the MPAndroidChart ValueFormatter: turns a slice value (or its percentage) into the text drawn on it.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    /** Text for a value; the value is already a percentage when the chart uses percent values. */
    public String getFormattedValue(float value) { return format.format(value); }
}
