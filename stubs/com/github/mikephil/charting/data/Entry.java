// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: a small pie chart written from
// this app's calls (Statistics_main) — only the types and members it uses.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One value of a data set, with an optional icon. */
public class Entry {
    private final float y;
    private final Drawable icon;

    public Entry(float y, Drawable icon) {
        this.y = y;
        this.icon = icon;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }
}
