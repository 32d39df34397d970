// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: a small pie chart written from
// this app's calls (Statistics_main) — only the types and members it uses.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    private Easing() {
    }

    /** An easing curve for chart animations. */
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Quadratic ease-in-out: slow start, fast middle, slow end. */
    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
}
