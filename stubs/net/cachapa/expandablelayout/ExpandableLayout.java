// Stand-in for the ExpandableLayout view (net.cachapa.expandablelayout), not the real library: written from this app's
// calls. A FrameLayout whose height slides between 0 (collapsed, then GONE) and its content's height (expanded).
// Optional XML attributes (app:, declared in res/values/attrs.xml): el_expanded (boolean), el_duration (integer ms,
// default 300). It starts expanded unless el_expanded says false: every caller here starts with its panel open.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    /**
     * Starts expanded by default, unlike the library, which starts collapsed unless el_expanded is
     * true.
     */
    private float expansion = 1f;
    private int duration = 300;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = appAttr(context, attrs, "el_expanded");
        if (a != null) {
            expansion = a.getBoolean(0, true) ? 1f : 0f;
            a.recycle();
        }
        if ((a = appAttr(context, attrs, "el_duration")) != null) {
            duration = a.getInt(0, duration);
            a.recycle();
        }
        if (expansion == 0f) setVisibility(GONE);
    }

    /** Reads one app attribute by name (null when the app does not declare it or the tag does not set it). */
    private static TypedArray appAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attrs == null || id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        if (expansion == target) return;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
