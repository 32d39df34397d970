// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: a small pie chart written from
// this app's calls (Statistics_main) — only the types and members it uses.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/** Writes a value as a percentage with one decimal, e.g. "85.8 %". */
public class PercentFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        // No thousands grouping, unlike MPAndroidChart's DecimalFormat pattern.
        return String.format(Locale.getDefault(), "%.1f %%", value);
    }
}
