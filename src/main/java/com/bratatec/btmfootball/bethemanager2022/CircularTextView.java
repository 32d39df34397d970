/*
 * A text view that paints a filled circle with an outer ring behind its text; the colors and ring
 * width come from the setters and default to 0, which is transparent.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {

    private float strokeWidth;
    int strokeColor;
    int solidColor;

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint solidPaint = new Paint();
        solidPaint.setColor(solidColor);
        solidPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        int h = this.getHeight();
        int w = this.getWidth();
        // The diameter is the larger side, so 40 by 60 gives 60 and a radius of 30; the view is
        // then resized to a square of that size.
        int diameter = ((h > w) ? h : w);
        int radius = diameter / 2;
        this.setHeight(diameter);
        this.setWidth(diameter);
        // The ring is a full circle in the stroke color with the solid circle drawn over it, inset
        // by strokeWidth; both are drawn before super.draw so the text sits on top.
        canvas.drawCircle(radius, radius, radius, strokePaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth,
                solidPaint);
        super.draw(canvas);
    }

    public void setSolidColor(String color) {
        this.solidColor = Color.parseColor(color);
    }

    public void setStrokeColor(String color) {
        this.strokeColor = Color.parseColor(color);
    }

    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels, so 2 dp at density 3 gives 6 pixels.
        strokeWidth = dp * scale;
    }

    public void setSolidColor(int color) { this.solidColor = color; }

    public void setStrokeColor(int color) { this.strokeColor = color; }

}
