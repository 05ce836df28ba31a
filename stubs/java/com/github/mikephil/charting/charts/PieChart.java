// Stand-in for the MPAndroidChart PieChart: a View that draws a plain pie (slices, optional hole and centre text, labels, legend) on a Canvas.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the slices of its PieData clockwise from {@link #setRotationAngle} (default 270 = top),
 * each in its data-set colour, with value text and entry label at the slice middle, an optional
 * hole (with a translucent ring and centre text), a legend and a description. No animation or
 * touch handling: animateY and the touch setters only store their values. Sizes given to
 * setters are in dp, radii in percent of the pie radius.
 */
public class PieChart extends View {
    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean usePercentValues, drawHole = true, drawCenterText = true, drawEntryLabels = true;
    private boolean rotationEnabled = true, highlightPerTap = true, touchEnabled = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private float centerTextSize = 12f, entryLabelTextSize = 13f, rotationAngle = 270f, dragDecelerationFrictionCoef = 0.9f;
    private int centerTextColor = Color.BLACK, entryLabelColor = Color.WHITE;
    private final float[] extraOffsets = new float[4];
    private String noDataText = "No chart data available.";
    private int animationMillis;
    private Easing.EasingOption animationEasing;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();
    private final ValueFormatter defaultFormatter = new ValueFormatter();

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(PieData data) { this.data = data; invalidate(); }
    public PieData getData() { return data; }
    public void clear() { data = null; invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    /** Values are drawn as percentages of the total. */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; invalidate(); }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left; extraOffsets[1] = top; extraOffsets[2] = right; extraOffsets[3] = bottom;
        invalidate();
    }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; invalidate(); }
    public boolean isDrawHoleEnabled() { return drawHole; }
    public void setHoleColor(int color) { holeColor = color; invalidate(); }
    public void setHoleRadius(float percent) { holeRadius = percent; invalidate(); }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; invalidate(); }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; invalidate(); }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; invalidate(); }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; invalidate(); }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; invalidate(); }
    public CharSequence getCenterText() { return centerText; }
    public void setCenterTextSize(float dp) { centerTextSize = dp; invalidate(); }
    public void setCenterTextColor(int color) { centerTextColor = color; invalidate(); }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; invalidate(); }
    public void setEntryLabelColor(int color) { entryLabelColor = color; invalidate(); }
    public void setEntryLabelTextSize(float dp) { entryLabelTextSize = dp; invalidate(); }
    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float degrees) { rotationAngle = degrees; invalidate(); }
    public float getRotationAngle() { return rotationAngle; }
    public void setNoDataText(String text) { noDataText = text; invalidate(); }
    // Touch and animation settings: stored only.
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }
    public void animateY(int millis) { animateY(millis, Easing.EasingOption.Linear); }
    public void animateY(int millis, Easing.EasingOption easing) { animationMillis = millis; animationEasing = easing; invalidate(); }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        PieDataSet set = data == null ? null : data.getDataSet();
        float sum = set == null ? 0f : set.getYValueSum();
        if (sum <= 0f) {
            textPaint.setTextSize(dp(12)); textPaint.setColor(Color.GRAY); textPaint.setTextAlign(Paint.Align.CENTER);
            if (!TextUtils.isEmpty(noDataText)) canvas.drawText(noDataText, w / 2, h / 2, textPaint);
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                w - getPaddingRight() - dp(extraOffsets[2]), h - getPaddingBottom() - dp(extraOffsets[3]));
        drawDescription(canvas, area);
        if (legend.isEnabled()) drawLegend(canvas, set, area);

        float cx = area.centerX(), cy = area.centerY();
        float r = Math.min(area.width(), area.height()) / 2f - dp(2);
        if (r <= 0) return;
        float innerR = drawHole ? r * holeRadius / 100f : 0f;
        int nonZero = 0;
        for (PieEntry e : set.getValues()) if (e.getValue() > 0) nonZero++;
        float gap = nonZero > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / r) : 0f;

        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(0f, set.getEntryForIndex(i).getValue()) / sum * 360f;
            float sw = sweep - gap;
            if (sweep > 0 && sw > 0) {
                path.reset();
                if (sw >= 359.99f) {
                    path.addCircle(cx, cy, r, Path.Direction.CW);
                    if (innerR > 0) path.addCircle(cx, cy, innerR, Path.Direction.CCW);
                } else {
                    float s = angle + gap / 2f;
                    oval.set(cx - r, cy - r, cx + r, cy + r);
                    path.arcTo(oval, s, sw, true);
                    if (innerR > 0) {
                        oval.set(cx - innerR, cy - innerR, cx + innerR, cy + innerR);
                        path.arcTo(oval, s + sw, -sw);
                    } else {
                        path.lineTo(cx, cy);
                    }
                    path.close();
                }
                paint.setColor(set.getColor(i));
                canvas.drawPath(path, paint);
            }
            angle += sweep;
        }

        if (drawHole) {
            float ringR = r * transparentCircleRadius / 100f;
            if (ringR > innerR && transparentCircleAlpha > 0) {
                path.reset();
                path.addCircle(cx, cy, ringR, Path.Direction.CW);
                path.addCircle(cx, cy, innerR, Path.Direction.CCW);
                paint.setColor(transparentCircleColor);
                paint.setAlpha(Math.min(255, transparentCircleAlpha));
                canvas.drawPath(path, paint);
            }
            if (innerR > 0) {
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, innerR, paint);
            }
        }

        drawSliceTexts(canvas, set, sum, cx, cy, drawHole ? (r + innerR) / 2f : r * 0.65f);

        if (drawHole && drawCenterText && centerText.length() > 0) {
            textPaint.setTextSize(dp(centerTextSize)); textPaint.setColor(centerTextColor); textPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) Math.max(1, innerR * 1.8f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /** Value (and entry label below it) at the middle of each slice, on the circle of radius labelR. */
    private void drawSliceTexts(Canvas canvas, PieDataSet set, float sum, float cx, float cy, float labelR) {
        boolean values = set.isDrawValuesEnabled();
        ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : defaultFormatter;
        TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(dp(set.getValueTextSize())); valuePaint.setColor(set.getValueTextColor()); valuePaint.setTextAlign(Paint.Align.CENTER);
        TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(dp(entryLabelTextSize)); labelPaint.setColor(entryLabelColor); labelPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics vm = valuePaint.getFontMetrics(), lm = labelPaint.getFontMetrics();
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float v = Math.max(0f, e.getValue());
            float sweep = v / sum * 360f;
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + labelR * (float) Math.cos(mid), y = cy + labelR * (float) Math.sin(mid);
                boolean label = drawEntryLabels && !TextUtils.isEmpty(e.getLabel());
                float hv = values ? vm.descent - vm.ascent : 0f, hl = label ? lm.descent - lm.ascent : 0f;
                float top = y - (hv + hl) / 2f;
                if (values) canvas.drawText(formatter.getFormattedValue(usePercentValues ? v / sum * 100f : v), x, top - vm.ascent, valuePaint);
                if (label) canvas.drawText(e.getLabel(), x, top + hv - lm.ascent, labelPaint);
            }
            angle += sweep;
        }
    }

    private void drawDescription(Canvas canvas, RectF area) {
        if (!description.isEnabled() || description.getText().isEmpty()) return;
        textPaint.setTextSize(dp(description.getTextSize())); textPaint.setColor(description.getTextColor()); textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), area.right - dp(5), area.bottom - dp(5), textPaint);
    }

    /** Draws one key item per labelled slice and, unless drawn inside, takes its room from area. */
    private void drawLegend(Canvas canvas, PieDataSet set, RectF area) {
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) if (!TextUtils.isEmpty(set.getEntryForIndex(i).getLabel())) idx.add(i);
        if (idx.isEmpty()) return;
        textPaint.setTextSize(dp(legend.getTextSize())); textPaint.setColor(legend.getTextColor()); textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        boolean form = legend.getForm() != Legend.LegendForm.NONE;
        float formSize = dp(legend.getFormSize()), formGap = form ? formSize + dp(5) : 0f;
        float lineH = Math.max(fm.descent - fm.ascent, form ? formSize : 0f);
        float xSpace = dp(legend.getXEntrySpace()), ySpace = dp(legend.getYEntrySpace());
        float xOff = dp(legend.getXOffset()), yOff = dp(legend.getYOffset());
        float[] itemW = new float[idx.size()];
        for (int k = 0; k < idx.size(); k++) itemW[k] = formGap + textPaint.measureText(set.getEntryForIndex(idx.get(k)).getLabel());

        // rows[k] = row of item k; rowW = width of each row
        int[] row = new int[idx.size()];
        List<Float> rowW = new ArrayList<>();
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float maxW = area.width() - 2 * xOff, cur = 0f;
        for (int k = 0; k < idx.size(); k++) {
            if (rowW.isEmpty() || vertical || (legend.isWordWrapEnabled() && cur + xSpace + itemW[k] > maxW)) {
                rowW.add(itemW[k]); cur = itemW[k];
            } else {
                cur += xSpace + itemW[k]; rowW.set(rowW.size() - 1, cur);
            }
            row[k] = rowW.size() - 1;
        }
        float blockH = rowW.size() * lineH + (rowW.size() - 1) * ySpace, blockW = 0f;
        for (float rw : rowW) blockW = Math.max(blockW, rw);

        Legend.LegendHorizontalAlignment ha = legend.getHorizontalAlignment();
        Legend.LegendVerticalAlignment va = legend.getVerticalAlignment();
        float y0, x0 = 0f;
        if (vertical) {
            x0 = ha == Legend.LegendHorizontalAlignment.LEFT ? area.left + xOff : area.right - xOff - blockW;
            y0 = va == Legend.LegendVerticalAlignment.TOP ? area.top + yOff
                    : va == Legend.LegendVerticalAlignment.CENTER ? area.centerY() - blockH / 2f : area.bottom - yOff - blockH;
        } else {
            y0 = va == Legend.LegendVerticalAlignment.TOP ? area.top + yOff : area.bottom - yOff - blockH;
        }
        float x = 0f;
        for (int k = 0; k < idx.size(); k++) {
            if (k == 0 || row[k] != row[k - 1]) {
                float rw = rowW.get(row[k]);
                x = vertical ? x0 : ha == Legend.LegendHorizontalAlignment.LEFT ? area.left + xOff
                        : ha == Legend.LegendHorizontalAlignment.RIGHT ? area.right - xOff - rw : area.centerX() - rw / 2f;
            }
            float top = y0 + row[k] * (lineH + ySpace), mid = top + lineH / 2f;
            if (form && legend.getForm() != Legend.LegendForm.EMPTY) {
                paint.setColor(set.getColor(idx.get(k)));
                paint.setStyle(Paint.Style.FILL);
                if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + formSize / 2f, mid, formSize / 2f, paint);
                else if (legend.getForm() == Legend.LegendForm.LINE) canvas.drawRect(x, mid - dp(1), x + formSize, mid + dp(1), paint);
                else canvas.drawRect(x, mid - formSize / 2f, x + formSize, mid + formSize / 2f, paint);
            }
            canvas.drawText(set.getEntryForIndex(idx.get(k)).getLabel(), x + formGap, mid - (fm.ascent + fm.descent) / 2f, textPaint);
            x += itemW[k] + xSpace;
        }

        if (legend.isDrawInsideEnabled()) return;
        if (vertical) {
            if (ha == Legend.LegendHorizontalAlignment.LEFT) area.left += blockW + 2 * xOff; else area.right -= blockW + 2 * xOff;
        } else if (va == Legend.LegendVerticalAlignment.TOP) {
            area.top += blockH + 2 * yOff;
        } else {
            area.bottom -= blockH + 2 * yOff;
        }
    }
}
