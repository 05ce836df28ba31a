// Stand-in for the MPAndroidChart ColorTemplate: a few ready colour palettes for slices.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {rgb("#1e88e5"), rgb("#43a047"), rgb("#fb8c00"), rgb("#e53935")};
    public static final int[] JOYFUL_COLORS = {rgb("#e8505b"), rgb("#f9d56e"), rgb("#14b1ab"), rgb("#f3ecc2"), rgb("#7a4fa3")};
    public static final int[] COLORFUL_COLORS = {rgb("#c0392b"), rgb("#f39c12"), rgb("#27ae60"), rgb("#2980b9"), rgb("#8e44ad")};
    public static final int[] VORDIPLOM_COLORS = {rgb("#b5e48c"), rgb("#ffd6a5"), rgb("#ffadad"), rgb("#a0c4ff"), rgb("#fdffb6")};
    public static final int[] PASTEL_COLORS = {rgb("#a3c4bc"), rgb("#e7c6a5"), rgb("#c3b1e1"), rgb("#f4b6c2"), rgb("#b8e0d2")};

    /** Opaque colour from "#rrggbb". */
    public static int rgb(String hex) {
        int c = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
    }

    public static int getHoloBlue() { return Color.rgb(51, 181, 229); }
}
