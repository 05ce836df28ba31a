// Stand-in for the MPAndroidChart PercentFormatter: a value with one decimal and a percent sign.
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) { return super.getFormattedValue(value) + " %"; }
}
