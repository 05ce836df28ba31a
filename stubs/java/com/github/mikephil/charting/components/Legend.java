// Stand-in for the MPAndroidChart Legend: a colour key (one item per slice) placed beside or below the chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private boolean enabled = true;
    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private boolean wordWrap = true;
    private float formSize = 8f, xEntrySpace = 6f, yEntrySpace = 0f, xOffset = 5f, yOffset = 3f, textSize = 10f; // dp
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setForm(LegendForm form) { this.form = form; }
    public LegendForm getForm() { return form; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setOrientation(LegendOrientation o) { orientation = o; }
    public LegendOrientation getOrientation() { return orientation; }
    /** When true the legend is drawn over the chart area instead of taking space from it. */
    public void setDrawInside(boolean inside) { drawInside = inside; }
    public boolean isDrawInsideEnabled() { return drawInside; }
    /** When true a horizontal legend wraps onto more lines. */
    public void setWordWrapEnabled(boolean enabled) { wordWrap = enabled; }
    public boolean isWordWrapEnabled() { return wordWrap; }
    public void setFormSize(float dp) { formSize = dp; }
    public float getFormSize() { return formSize; }
    public void setXEntrySpace(float dp) { xEntrySpace = dp; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setYEntrySpace(float dp) { yEntrySpace = dp; }
    public float getYEntrySpace() { return yEntrySpace; }
    public void setXOffset(float dp) { xOffset = dp; }
    public float getXOffset() { return xOffset; }
    public void setYOffset(float dp) { yOffset = dp; }
    public float getYOffset() { return yOffset; }
    public void setTextSize(float dp) { textSize = dp; }
    public float getTextSize() { return textSize; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
}
