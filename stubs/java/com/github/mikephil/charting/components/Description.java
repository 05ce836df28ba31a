// Stand-in for the MPAndroidChart Description: only the switch the app turns off; the stand-in draws no caption.
package com.github.mikephil.charting.components;

public class Description {
    /** No caption is drawn, so turning it on or off changes nothing. */
    public void setEnabled(boolean enabled) { }
}
