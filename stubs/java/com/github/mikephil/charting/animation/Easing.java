// Stand-in for the MPAndroidChart Easing class: only the easing-option names that callers pass to animateY.
package com.github.mikephil.charting.animation;

/** Easing names accepted by PieChart.animateY; the stand-in draws without animation, so they are ignored. */
public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
