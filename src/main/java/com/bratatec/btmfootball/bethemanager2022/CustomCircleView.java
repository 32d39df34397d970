/*
 * Draws one filled, anti-aliased circle centred in the padded content area and sized to fit its
 * smaller side. The fill starts transparent, so nothing shows until setCircleColor supplies a
 * colour and triggers a redraw.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomCircleView extends View {
    private int circleColor = Color.TRANSPARENT;
    private Paint paint;

    public CustomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int contentWidth = width - paddingLeft - paddingRight;
        int contentHeight = height - paddingTop - paddingBottom;

        // The radius comes from the smaller content side, using integer division. For example, a
        // 100×60 view with 10px padding on every side has an 80×40 content area, so the radius is
        // 20 and the centre is (50, 30).
        int radius = Math.min(contentWidth, contentHeight) / 2;
        int centerX = paddingLeft + contentWidth / 2;
        int centerY = paddingTop + contentHeight / 2;

        paint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();  // Redraw the view with the new color
    }
}
