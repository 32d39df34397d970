// Stand-in for the RangeSeekBar view (com.jaygoo.widget), not the real library: written from this app's calls.
// A bar with two thumbs holding a left and a right value inside [min, max]; dragging a thumb moves its value (the left
// never passes the right) and reports the pair to the OnRangeChangedListener.
// Optional XML attributes (app:, declared in res/values/attrs.xml): rsb_min, rsb_max (float, default 0 and 100),
// rsb_progress_color (between the thumbs), rsb_progress_default_color (the rest of the bar).
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float min;
    private float max = 100f;
    private float leftValue;
    private float rightValue;
    private int progressColor = 0xFFE04F1F;
    private int defaultColor = 0xFFD7D7D7;
    private final float lineHeight;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    /** The thumb being dragged: 0 none, 1 left, 2 right. */
    private int dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());
        TypedArray a = appAttr(context, attrs, "rsb_min");
        if (a != null) {
            min = a.getFloat(0, min);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "rsb_max")) != null) {
            max = a.getFloat(0, max);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "rsb_progress_color")) != null) {
            progressColor = a.getColor(0, progressColor);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "rsb_progress_default_color")) != null) {
            defaultColor = a.getColor(0, defaultColor);
            a.recycle();
        }
        if (max <= min) max = min + 1f;
        leftValue = min;
        rightValue = max;
    }

    /** Reads one app attribute by name (null when the app does not declare it or the tag does not set it). */
    private static TypedArray appAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attrs == null || id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    /** Sets the bounds; the two values are kept inside them. */
    public void setRange(float min, float max) {
        // A max not above min is ignored here and nothing changes; the library throws
        // IllegalArgumentException for it.
        if (max <= min) return;
        this.min = min;
        this.max = max;
        leftValue = Math.max(min, Math.min(max, leftValue));
        rightValue = Math.max(leftValue, Math.min(max, rightValue));
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        return lineStart() + lineWidth() * (value - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(thumbRadius * 2 + 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(leftValue);
        float right = xOf(rightValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(defaultColor);
        canvas.drawRect(lineStart(), cy - lineHeight / 2, lineStart() + lineWidth(), cy + lineHeight / 2, paint);
        paint.setColor(progressColor);
        canvas.drawRect(left, cy - lineHeight / 2, right, cy + lineHeight / 2, paint);
        for (float x : new float[]{left, right}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, cy, thumbRadius - 1, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(progressColor);
            canvas.drawCircle(x, cy, thumbRadius - 1, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = min + (max - min) * Math.max(0f, Math.min(1f, (event.getX() - lineStart()) / lineWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the left one unless the touch is right of it.
                float toLeft = Math.abs(event.getX() - xOf(leftValue));
                float toRight = Math.abs(event.getX() - xOf(rightValue));
                dragging = toLeft < toRight || (toLeft == toRight && event.getX() < xOf(leftValue)) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging == 1);
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    if (listener != null) listener.onStopTrackingTouch(this, dragging == 1);
                    dragging = 0;
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (dragging == 1) leftValue = Math.min(value, rightValue);
        else rightValue = Math.max(value, leftValue);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, true);
    }
}
