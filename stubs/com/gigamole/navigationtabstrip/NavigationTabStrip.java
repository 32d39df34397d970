// Stand-in for the NavigationTabStrip view (com.gigamole.navigationtabstrip), not the real library: a small tab strip
// written from this app's calls. It draws the titles in equal cells with an indicator under the selected one; a tap or
// setTabIndex selects a tab and tells the listener (start, then end once the indicator has moved).
// Optional XML attributes (app:, declared in res/values/attrs.xml): nts_titles (string-array), nts_color (indicator),
// nts_active_color, nts_inactive_color, nts_size (title text size).
package com.gigamole.navigationtabstrip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the titles in equal cells with a bar under the selected tab, and moves that bar on a tap
 * or on setTabIndex, telling the listener when the move starts and when it ends. Unlike the
 * library, which blends title colours while the bar moves, a title here switches between its
 * inactive and active colour at once. The bar is always drawn as a line at the bottom.
 */
public class NavigationTabStrip extends View {
    /**
     * Every slide lasts this long here, because the library's animation-duration attribute is
     * never read.
     */
    private static final int ANIMATION_DURATION = 250;

    private String[] titles = new String[0];
    private int tabIndex;
    private float indicatorPosition;
    private int indicatorColor = 0xFFE04F1F;
    private int activeColor = Color.WHITE;
    private int inactiveColor = 0xFFBDBDBD;
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indicatorHeight;
    private ValueAnimator animator;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // Only nts_titles, nts_color, nts_active_color, nts_inactive_color and nts_size are looked
        // up here, so the library's other styling attributes, such as strip type or gravity, have
        // no effect.
        TypedArray a = appAttr(context, attrs, "nts_titles");
        if (a != null) {
            CharSequence[] values = a.getTextArray(0);
            if (values != null) {
                titles = new String[values.length];
                for (int i = 0; i < values.length; i++) titles[i] = String.valueOf(values[i]);
            }
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "nts_color")) != null) {
            indicatorColor = a.getColor(0, indicatorColor);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "nts_active_color")) != null) {
            activeColor = a.getColor(0, activeColor);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "nts_inactive_color")) != null) {
            inactiveColor = a.getColor(0, inactiveColor);
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "nts_size")) != null) {
            textSize = a.getDimension(0, textSize);
            a.recycle();
        }
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(textSize);
        setClickable(true);
    }

    /** Reads one app attribute by name (null when the app does not declare it or the tag does not set it). */
    private static TypedArray appAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attrs == null || id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    public void setTitles(String... titles) {
        this.titles = titles == null ? new String[0] : titles.clone();
        if (tabIndex >= this.titles.length) tabIndex = Math.max(0, this.titles.length - 1);
        indicatorPosition = tabIndex;
        requestLayout();
        invalidate();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a tab. With force the indicator jumps there at once, otherwise it slides; the listener hears
     * onStartTabSelected now and onEndTabSelected when the indicator arrives. Re-selecting the current tab without
     * force does nothing.
     */
    public void setTabIndex(int index, boolean force) {
        if (index < 0 || (titles.length > 0 && index >= titles.length)) return;
        if (index == tabIndex && !force) return;
        if (animator != null) animator.cancel();
        tabIndex = index;
        final String title = index < titles.length ? titles[index] : "";
        if (listener != null) listener.onStartTabSelected(title, index);
        if (force) {
            indicatorPosition = index;
            invalidate();
            if (listener != null) listener.onEndTabSelected(title, index);
            return;
        }
        animator = ValueAnimator.ofFloat(indicatorPosition, index);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            indicatorPosition = (float) animation.getAnimatedValue();
            invalidate();
        });
        final int selected = index;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) listener.onEndTabSelected(title, selected);
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        int wanted = (int) Math.ceil(fm.descent - fm.ascent + indicatorHeight * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) return;
        float left = getPaddingLeft();
        float cell = (getWidth() - left - getPaddingRight()) / (float) titles.length;
        float bottom = getHeight() - getPaddingBottom();
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        float baseline = getPaddingTop() + (bottom - indicatorHeight - getPaddingTop()) / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < titles.length; i++) {
            titlePaint.setColor(i == tabIndex ? activeColor : inactiveColor);
            canvas.drawText(titles[i], left + cell * i + cell / 2f, baseline, titlePaint);
        }
        indicatorPaint.setColor(indicatorColor);
        float start = left + cell * indicatorPosition;
        canvas.drawRect(start + cell * 0.1f, bottom - indicatorHeight, start + cell * 0.9f, bottom, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable() || titles.length == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) titles.length;
            int index = (int) ((event.getX() - getPaddingLeft()) / cell);
            setTabIndex(Math.max(0, Math.min(titles.length - 1, index)), false);
            performClick();
        }
        return true;
    }

    /** Told when a tab starts being selected and when the selection (indicator move) has ended. */
    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
