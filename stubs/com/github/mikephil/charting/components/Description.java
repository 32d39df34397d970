// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: a small pie chart written from
// this app's calls (Statistics_main) — only the types and members it uses.
package com.github.mikephil.charting.components;

/** The chart description; the stand-in has no description text, so it only holds the on/off flag. */
public class Description extends ComponentBase {
}
