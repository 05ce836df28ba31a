// Stand-in for the MPAndroidChart ColorTemplate: the ready colour palette the app uses for slices.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {Color.parseColor("#1e88e5"), Color.parseColor("#43a047"),
            Color.parseColor("#fb8c00"), Color.parseColor("#e53935")};
}
