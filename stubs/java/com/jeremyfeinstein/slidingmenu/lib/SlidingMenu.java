// Stand-in for the SlidingMenu library: a left panel that the content slides over; only the members this app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds two layers: the menu panel ("behind", pinned to the left edge) and, above it, the
 * activity's content. Showing the menu shifts the content right by the panel's width, so the
 * panel appears to its left; the content is drawn opaque so the panel is hidden while closed.
 * No swiping: the menu opens and closes only through {@link #toggle()} (or a tap on the visible
 * strip of content while it is open).
 */
public class SlidingMenu extends FrameLayout {
    /** Swiping over the content does not open the menu (the only touch mode offered here). */
    public static final int TOUCHMODE_NONE = 2;
    /** attachToActivity mode: only the activity's content view slides (the window decor stays). */
    public static final int SLIDING_CONTENT = 1;
    /** The menu sits at the left (the only side offered here). */
    public static final int LEFT = 0;

    private final FrameLayout behind;
    private final FrameLayout above;
    private boolean showing;
    private int behindOffset = -1;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        above = new FrameLayout(context) {
            // While the menu is open, a tap on the visible strip of content closes it.
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return showing || super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (!showing) return super.onTouchEvent(ev);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) showContent();
                return true;
            }
        };
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only {@link #TOUCHMODE_NONE} is supported; the value is ignored. */
    public void setTouchModeAbove(int mode) { }

    /** Visual only; the value is ignored. */
    public void setShadowWidth(int pixels) { }

    /** Width in pixels of the strip of content that stays visible while the menu is open. */
    public void setBehindOffset(int pixels) {
        behindOffset = pixels;
        requestLayout();
        if (showing) above.setTranslationX(behindWidth(getWidth()));
    }

    /** Visual only; the value is ignored. */
    public void setFadeDegree(float degree) { }

    /** Only {@link #LEFT} is supported. */
    public void setMode(int mode) {
        if (mode != LEFT) throw new IllegalArgumentException("only LEFT is supported");
    }

    /**
     * Moves the activity's current content views into the sliding layer and puts this view in
     * their place. Call after the activity's setContentView.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_CONTENT) throw new IllegalArgumentException("only SLIDING_CONTENT is supported");
        if (getParent() != null) throw new IllegalStateException("already attached");
        ViewGroup content = activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child); // keeps the child's own layout params
        }
        above.setBackgroundColor(opaqueBackground(activity));
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the given layout into the menu panel, replacing any earlier one. */
    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    /** Opens the menu if it is closed, closes it otherwise. */
    public void toggle() {
        if (showing) showContent(); else showMenu();
    }

    public boolean isMenuShowing() { return showing; }

    private void showMenu() {
        showing = true;
        behind.setVisibility(VISIBLE);
        above.setTranslationX(behindWidth(getWidth()));
    }

    private void showContent() {
        showing = false;
        above.setTranslationX(0);
        behind.setVisibility(INVISIBLE);
    }

    /** Panel width: the width minus the behind offset if one is set, else 80% of the width. */
    private int behindWidth(int width) {
        if (width <= 0) width = getResources().getDisplayMetrics().widthPixels;
        return behindOffset >= 0 ? Math.max(0, width - behindOffset) : Math.round(width * 0.8f);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        behind.getLayoutParams().width = behindWidth(MeasureSpec.getSize(widthSpec));
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (showing) above.setTranslationX(behindWidth(w));
    }

    /** The theme's window (or else content) background colour if it is opaque, else white. */
    private static int opaqueBackground(Activity activity) {
        TypedValue v = new TypedValue();
        for (int attr : new int[]{android.R.attr.windowBackground, android.R.attr.colorBackground}) {
            if (activity.getTheme().resolveAttribute(attr, v, true)
                    && v.type >= TypedValue.TYPE_FIRST_COLOR_INT && v.type <= TypedValue.TYPE_LAST_COLOR_INT
                    && Color.alpha(v.data) == 255) return v.data;
        }
        return Color.WHITE;
    }
}
