// Stand-in for the RangeSeekBar library (com.jaygoo.widget), not the real one: written from this app's calls.
package com.jaygoo.widget;

/** Told when a RangeSeekBar's values change and when a thumb drag starts and stops. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
