// Stand-in for the RingProgressBar view (io.netopen.hotbitmapgg.library.view), not the real library: written from this
// app's calls. It draws a ring, an arc for progress / max from the top clockwise and the percentage in the middle; the
// listener hears progressToComplete when the progress reaches max.
// Optional XML attributes (app:, declared in res/values/attrs.xml): max (integer, default 100), ringColor,
// ringProgressColor, textColor (colors), ringWidth, textSize (dimensions), textIsShow (boolean, default true).
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RingProgressBar extends View {
    private int max = 100;
    private int progress;
    private int ringColor = 0xFFDDDDDD;
    private int ringProgressColor = 0xFFE04F1F;
    private int textColor = Color.DKGRAY;
    private float ringWidth;
    private float textSize;
    private boolean textIsShow = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnProgressListener listener;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        TypedArray a = appAttr(context, attrs, "max");
        if (a != null) {
            max = Math.max(1, a.getInt(0, max));
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "ringColor")) != null) {
            ringColor = a.getColor(0, ringColor);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "ringProgressColor")) != null) {
            ringProgressColor = a.getColor(0, ringProgressColor);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "textColor")) != null) {
            textColor = a.getColor(0, textColor);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "ringWidth")) != null) {
            ringWidth = a.getDimension(0, ringWidth);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "textSize")) != null) {
            textSize = a.getDimension(0, textSize);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "textIsShow")) != null) {
            textIsShow = a.getBoolean(0, true);
            a.recycle();
        }
    }

    /** Reads one app attribute by name (null when the app does not declare it or the tag does not set it). */
    private static TypedArray appAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attrs == null || id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    public synchronized void setProgress(int progress) {
        // A negative progress is clamped to 0 in this stub, while the library's setProgress throws
        // IllegalArgumentException for it.
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
        if (this.progress == max && listener != null) listener.progressToComplete();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - ringWidth / 2f;
        if (radius <= 0) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ringColor);
        canvas.drawCircle(cx, cy, radius, paint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(ringProgressColor);
        canvas.drawArc(oval, -90f, 360f * progress / max, false, paint);
        if (textIsShow) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText((int) (100f * progress / max) + "%", cx, cy - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    /** Told when the progress reaches max. */
    public interface OnProgressListener {
        void progressToComplete();
    }
}
