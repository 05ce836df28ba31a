// Stand-in for the MPAndroidChart PieChart: a View that draws a plain pie (slices, hole with centre text, values) on a Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Draws the slices of its PieData clockwise from the top, each in its data-set colour, with the
 * formatted value at the slice middle and a white hole (half the pie radius) holding the centre
 * text. No animation: animateY only redraws. Sizes are in dp.
 */
public class PieChart extends View {
    private static final float ROTATION_ANGLE = 270f, HOLE_RADIUS = 50f; // degrees clockwise from 3 o'clock; percent of radius
    private static final float CENTER_TEXT_SIZE = 12f, VALUE_TEXT_SIZE = 13f; // dp
    private PieData data;
    private final Description description = new Description();
    private boolean usePercentValues;
    private CharSequence centerText = "";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(PieData data) { this.data = data; invalidate(); }
    public PieData getData() { return data; }
    public Description getDescription() { return description; }
    /** Values are drawn as percentages of the total. */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; invalidate(); }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; invalidate(); }
    /**
     * Unlike MPAndroidChart, which animates the slices over the given duration and easing, this
     * only redraws, and both arguments are ignored.
     */
    public void animateY(int millis, Easing.EasingOption easing) { invalidate(); }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /**
     * MPAndroidChart draws its no-data text when there is no data, and a legend and description
     * label by default. Here nothing at all is drawn when there is no data set or its sum is zero,
     * and no legend or description is ever drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        float sum = set == null ? 0f : set.getYValueSum();
        if (sum <= 0f) return;
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        float cx = area.centerX(), cy = area.centerY();
        float r = Math.min(area.width(), area.height()) / 2f - dp(2);
        if (r <= 0) return;
        float innerR = r * HOLE_RADIUS / 100f;
        int nonZero = 0;
        for (int i = 0; i < set.getEntryCount(); i++) if (set.getEntryForIndex(i).getValue() > 0) nonZero++;
        float gap = nonZero > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / r) : 0f;

        float angle = ROTATION_ANGLE;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(0f, set.getEntryForIndex(i).getValue()) / sum * 360f;
            float sw = sweep - gap;
            if (sweep > 0 && sw > 0) {
                path.reset();
                if (sw >= 359.99f) {
                    path.addCircle(cx, cy, r, Path.Direction.CW);
                    path.addCircle(cx, cy, innerR, Path.Direction.CCW);
                } else {
                    float s = angle + gap / 2f;
                    oval.set(cx - r, cy - r, cx + r, cy + r);
                    path.arcTo(oval, s, sw, true);
                    oval.set(cx - innerR, cy - innerR, cx + innerR, cy + innerR);
                    path.arcTo(oval, s + sw, -sw);
                    path.close();
                }
                paint.setColor(set.getColor(i));
                canvas.drawPath(path, paint);
            }
            angle += sweep;
        }

        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, innerR, paint);

        drawValues(canvas, set, sum, cx, cy, (r + innerR) / 2f);

        if (centerText.length() > 0) {
            textPaint.setTextSize(dp(CENTER_TEXT_SIZE)); textPaint.setColor(Color.BLACK); textPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) Math.max(1, innerR * 1.8f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /** Formatted value (a percentage when percent values are used) and the label below it at the middle of each slice, on the circle of radius labelR. */
    private void drawValues(Canvas canvas, PieDataSet set, float sum, float cx, float cy, float labelR) {
        ValueFormatter formatter = set.getValueFormatter();
        textPaint.setTextSize(dp(VALUE_TEXT_SIZE)); textPaint.setColor(Color.WHITE); textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float angle = ROTATION_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float v = Math.max(0f, set.getEntryForIndex(i).getValue());
            float sweep = v / sum * 360f;
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + labelR * (float) Math.cos(mid), y = cy + labelR * (float) Math.sin(mid);
                canvas.drawText(formatter.getFormattedValue(usePercentValues ? v / sum * 100f : v), x, y - (fm.ascent + fm.descent) / 2f, textPaint);
                String label = set.getEntryForIndex(i).getLabel();
                if (label != null) canvas.drawText(label, x, y - (fm.ascent + fm.descent) / 2f - fm.ascent, textPaint);
            }
            angle += sweep;
        }
    }
}
