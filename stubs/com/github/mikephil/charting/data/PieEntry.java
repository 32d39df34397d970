// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: a small pie chart written from
// this app's calls (Statistics_main) — only the types and members it uses.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One slice: its value, label and icon. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Drawable icon) {
        super(value, icon);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
