// Stand-in for the MPAndroidChart Description: a small caption drawn at the chart's bottom-right corner.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {
    private boolean enabled = true;
    private String text = "";
    private float textSize = 8f; // dp
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setText(String text) { this.text = text == null ? "" : text; }

    public String getText() { return text; }

    public void setTextSize(float dp) { textSize = dp; }

    public float getTextSize() { return textSize; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }
}
