// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: a small pie chart written from
// this app's calls (Statistics_main) — only the types and members it uses.
// It draws the slices of its data set as arcs (a ring when the hole is on), a translucent circle round the hole, the
// entry labels and values, the centre text and a legend; a tap selects a slice (listener), a drag turns the pie.
// Sizes that the caller gives as plain numbers (offsets, text sizes, slice space, shift) are in dp.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws only the first data set as a pie, or as a ring when the hole is on, with labels, centre
 * text and a legend, and turns taps into selection and drags into rotation. Unlike the library, it
 * never draws the description and shows no no-data message. A drag also stops turning the pie as
 * soon as the finger lifts.
 */
public class PieChart extends View {
    private ChartData<IPieDataSet> data;
    /**
     * It can be set up through getDescription but is never drawn here, while the library draws its
     * text, by default "Description Label", at the bottom right.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private boolean usePercentValues;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    /**
     * Holds the index of the one highlighted slice, or -1 for none. The library can keep several
     * slices highlighted at once.
     */
    private int highlighted = -1;
    private float phase = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();
    private final RectF pieBounds = new RectF();
    private float touchStartX, touchStartY, touchStartAngle;
    private boolean rotating;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(ChartData<IPieDataSet> data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** When on, each slice's value is written as its share of the total (0-100). */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Radius of the translucent circle round the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    /** Grows the slices from nothing to full size over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    /** Marks the given values as selected; null or empty clears the selection. The listener is not told. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight's x is kept as the slice index and the rest are dropped, unlike
        // the library, which highlights every slice given.
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    private IPieDataSet dataSet() {
        return data == null || data.getDataSets().isEmpty() ? null : data.getDataSets().get(0);
    }

    private float total(IPieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet set = dataSet();
        RectF area = new RectF(getPaddingLeft() + dp(offsetLeft), getPaddingTop() + dp(offsetTop),
                getWidth() - getPaddingRight() - dp(offsetRight), getHeight() - getPaddingBottom() - dp(offsetBottom));
        if (set != null && legend.isEnabled()) drawLegend(canvas, set, area);
        float total = set == null ? 0f : total(set);
        // With no data set the view stays blank here, where the library would show its no-data
        // text. A zero total also stops here, after the legend has been drawn.
        if (set == null || total <= 0f || area.width() <= 0 || area.height() <= 0) return;

        float shift = dp(set.getSelectionShift());
        float radius = Math.min(area.width(), area.height()) / 2f - shift;
        if (radius <= 0) return;
        float cx = area.centerX(), cy = area.centerY();
        pieBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getY()) / total * phase;
            float drawn = sweep > gap ? sweep - gap : 0f;
            if (drawn > 0f) {
                float dx = 0f, dy = 0f;
                if (i == highlighted) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    dx = (float) Math.cos(mid) * shift;
                    dy = (float) Math.sin(mid) * shift;
                }
                path.reset();
                oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
                float start = angle + gap / 2f;
                if (inner > 0f) {
                    path.arcTo(oval, start, drawn);
                    oval.set(cx - inner + dx, cy - inner + dy, cx + inner + dx, cy + inner + dy);
                    path.arcTo(oval, start + drawn, -drawn);
                } else {
                    path.moveTo(cx + dx, cy + dy);
                    path.arcTo(oval, start, drawn);
                }
                path.close();
                paint.setColor(set.getColor(i));
                canvas.drawPath(path, paint);
            }
            angle += sweep;
        }

        if (drawHole) {
            float outerRing = radius * transparentCircleRadiusPercent / 100f;
            if (outerRing > inner) {
                path.reset();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(cx, cy, outerRing, Path.Direction.CW);
                path.addCircle(cx, cy, inner, Path.Direction.CW);
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawPath(path, paint);
                path.setFillType(Path.FillType.WINDING);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }

        drawLabels(canvas, set, total, cx, cy, radius, inner);

        if (drawCenterText && centerText.length() > 0) {
            int width = (int) Math.max(1f, (inner > 0f ? inner * 2f : radius) * 0.8f);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12f));
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /** Entry labels and values sit half-way across each slice (label above, value below). */
    private void drawLabels(Canvas canvas, IPieDataSet set, float total, float cx, float cy, float radius, float inner) {
        float labelRadius = inner > 0f ? (radius + inner) / 2f : radius * 0.6f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(entry.getY()) / total * phase;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * labelRadius;
            float y = cy + (float) Math.sin(mid) * labelRadius;
            angle += sweep;
            boolean hasLabel = !TextUtils.isEmpty(entry.getLabel());
            float value = usePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(dp(data.getValueTextSize()));
            // The value goes below the entry label here, at y plus one text size. The library does
            // the reverse, drawing the value at the slice point and the label one line below it.
            canvas.drawText(data.getValueFormatter().getFormattedValue(value), x,
                    hasLabel ? y + textPaint.getTextSize() : y + textPaint.getTextSize() / 3f, textPaint);
            if (hasLabel) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(entry.getLabel(), x, y, textPaint);
            }
            Drawable icon = entry.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int half = (int) dp(10f);
                int ix = (int) (x + dp(set.getIconsOffset().x)), iy = (int) (y + dp(set.getIconsOffset().y));
                icon.setBounds(ix - half, iy - half, ix + half, iy + half);
                icon.draw(canvas);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * One colour box and label per slice, then the data set's label; in a row (HORIZONTAL) or a column, placed by the
     * alignments. Unless drawn inside, the space it takes is removed from the chart area.
     */
    private void drawLegend(Canvas canvas, IPieDataSet set, RectF area) {
        float form = dp(8f), formGap = dp(4f), xSpace = dp(legend.getXEntrySpace()), ySpace = dp(legend.getYEntrySpace());
        textPaint.setTextSize(dp(10f));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = Math.max(form, fm.descent - fm.ascent);
        int count = set.getEntryCount() + (TextUtils.isEmpty(set.getLabel()) ? 0 : 1);
        float[] widths = new float[count];
        float rowWidth = 0f, columnWidth = 0f;
        for (int i = 0; i < count; i++) {
            String label = i < set.getEntryCount() ? set.getEntryForIndex(i).getLabel() : set.getLabel();
            boolean box = i < set.getEntryCount();
            widths[i] = (box ? form : 0f) + (TextUtils.isEmpty(label) ? 0f : (box ? formGap : 0f) + textPaint.measureText(label));
            rowWidth += widths[i] + (i > 0 ? xSpace : 0f);
            columnWidth = Math.max(columnWidth, widths[i]);
        }
        boolean row = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float width = row ? rowWidth : columnWidth;
        float height = row ? lineHeight : count * lineHeight + Math.max(0, count - 1) * ySpace;
        float yOffset = dp(legend.getYOffset());
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER: x = area.centerX() - width / 2f; break;
            case RIGHT: x = area.right - width; break;
            default: x = area.left;
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP: y = area.top + yOffset; break;
            case CENTER: y = area.centerY() - height / 2f; break;
            default: y = area.bottom - yOffset - height;
        }
        for (int i = 0; i < count; i++) {
            boolean box = i < set.getEntryCount();
            String label = box ? set.getEntryForIndex(i).getLabel() : set.getLabel();
            float top = y + (lineHeight - form) / 2f;
            if (box) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, top, x + form, top + form, paint);
            }
            if (!TextUtils.isEmpty(label)) {
                canvas.drawText(label, x + (box ? form + formGap : 0f), y - fm.ascent, textPaint);
            }
            if (row) x += widths[i] + xSpace;
            else y += lineHeight + ySpace;
        }
        if (!legend.isDrawInsideEnabled()) {
            if (row && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) area.bottom -= height + yOffset;
            else if (row && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) area.top += height + yOffset;
            else if (!row && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) area.left += width + xSpace;
            else if (!row && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) area.right -= width + xSpace;
        }
    }

    private float angleAt(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - pieBounds.centerY(), x - pieBounds.centerX()));
        return angle < 0 ? angle + 360f : angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IPieDataSet set = dataSet();
        if (set == null || (!highlightPerTap && !rotationEnabled)) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                touchStartAngle = angleAt(event.getX(), event.getY()) - rotationAngle;
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (rotationEnabled && (rotating || Math.hypot(event.getX() - touchStartX, event.getY() - touchStartY) > slop)) {
                    rotating = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    rotationAngle = (angleAt(event.getX(), event.getY()) - touchStartAngle) % 360f;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!rotating && highlightPerTap) selectAt(set, event.getX(), event.getY());
                // Rotation ends as soon as the finger lifts. The library by default keeps the pie
                // turning after a fling and slows it down gradually.
                rotating = false;
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A tap on a slice selects it (a second tap on it clears the selection); a tap elsewhere clears it. */
    private void selectAt(IPieDataSet set, float x, float y) {
        float radius = pieBounds.width() / 2f;
        double distance = Math.hypot(x - pieBounds.centerX(), y - pieBounds.centerY());
        int index = -1;
        float total = total(set);
        // A tap inside the hole clears the selection here. The library checks only the outer
        // radius, so the same tap would select the slice at that angle.
        if (total > 0f && distance <= radius && distance >= (drawHole ? radius * holeRadiusPercent / 100f : 0f)) {
            float angle = ((angleAt(x, y) - rotationAngle) % 360f + 360f) % 360f;
            float start = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                start += 360f * Math.abs(set.getEntryForIndex(i).getY()) / total;
                if (angle < start) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0 || index == highlighted) {
            highlighted = -1;
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            highlighted = index;
            if (selectionListener != null) selectionListener.onValueSelected(set.getEntryForIndex(index), new Highlight(index, 0));
        }
        invalidate();
    }
}
