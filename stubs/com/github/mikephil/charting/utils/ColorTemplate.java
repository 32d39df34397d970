// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: a small pie chart written from
// this app's calls (Statistics_main) — only the types and members it uses.
// The palettes below are this stand-in's own choice of colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    private ColorTemplate() {
    }

    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 90, 60), Color.rgb(250, 180, 40), Color.rgb(90, 180, 75),
            Color.rgb(40, 140, 210), Color.rgb(170, 80, 190)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 60), Color.rgb(245, 130, 30), Color.rgb(240, 210, 40),
            Color.rgb(40, 160, 110), Color.rgb(60, 90, 200)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 230, 225), Color.rgb(150, 200, 190), Color.rgb(100, 160, 155),
            Color.rgb(70, 120, 120), Color.rgb(45, 80, 85)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 200, 225), Color.rgb(200, 225, 180), Color.rgb(235, 210, 180),
            Color.rgb(225, 185, 200), Color.rgb(210, 195, 230)};

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
