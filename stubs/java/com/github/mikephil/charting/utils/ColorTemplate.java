// Stand-in for the MPAndroidChart ColorTemplate: the ready colour palette the app uses for slices.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {rgb("#1e88e5"), rgb("#43a047"), rgb("#fb8c00"), rgb("#e53935")};

    /** Opaque colour from "#rrggbb". */
    private static int rgb(String hex) {
        int c = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
    }
}
