/*
 * Builds a compound button by inflating a layout into itself. Once inflation finishes, it binds
 * the icon, label, symbol and background child views and styles them. The constructor reads a text
 * size and an icon size from XML attributes before onFinishInflate calls applyStyle, which relies
 * on those values. applyStyle sets a state-based background and sizes the label and icon. The
 * public setters then fill in the icon, text, colour and an optional warning glyph.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public class CustomIconButton extends RelativeLayout {
    private ImageView iconView;
    private TextView textView;
    private TextView symbolView;
    private View backgroundView;
    /**
     * These defaults are in pixels and are kept when the attributes are absent, since the
     * constructor passes the same values as fallbacks.
     */
    private float textSize = 14.0f;
    private float iconSize = 20.0f;

    public CustomIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);

        // Index 1 is read as the text size and index 0 as the icon size, so the order of
        // R.styleable.CustomIconButton must match these indices. The fallback values are raw
        // pixels, because getDimension returns pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomIconButton, 0, 0);
        try {
            textSize = a.getDimension(1, 14.0f);
            iconSize = a.getDimension(0, 20.0f);
        } finally {
            a.recycle();
        }
    }

    private void applyStyle() {
        int color = Color.parseColor("#E04F1F");
        if (color == Color.WHITE) {
            int alpha = Color.alpha(Color.TRANSPARENT);
            int red = Color.red(Color.TRANSPARENT);
            int green = Color.green(Color.TRANSPARENT);
            int blue = Color.blue(Color.TRANSPARENT);
            color = alpha < 255 ? Color.argb(255, red, green, blue) : Color.argb(144, red, green, blue);
        }

        int grey = Color.parseColor("#ff999999");

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(((Color.TRANSPARENT)));

        GradientDrawable enabledDrawable = new GradientDrawable();
        enabledDrawable.setColor(color);

        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setColor(grey);

        // Create StateListDrawable
        StateListDrawable stateDrawable = new StateListDrawable();
        // The pressed item is added before the enabled one because the first matching state set
        // wins. A pressed button is also enabled, so the reverse order would never show the
        // pressed drawable. A disabled button matches neither item.
        stateDrawable.addState(
                new int[] { android.R.attr.state_pressed },
                ResourcesCompat.getDrawable(getResources(), R.drawable.bt_primary_dark_big_round, null)
        );
        stateDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);

        // Apply the stateDrawable as the background
        setBackground(stateDrawable);
        setClickable(true);

        // textSize is in pixels, and the result of dividing it by density is applied as sp. For
        // example, 42px at density 3 gives a 14sp label.
        float scaledTextSize = textSize / getResources().getDisplayMetrics().density;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledTextSize);
        // Only the width of the existing layout params changes, and it is set in whole pixels
        // after the float is truncated.
        iconView.getLayoutParams().width = (int) iconSize;
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_icon_button, this);
    }

    public void makeBold() {
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(getResources().getColor(R.color.primary_dark));
    }

    public void setIconAndText(String text, Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.primary_dark));
        textView.setBackgroundColor(Color.TRANSPARENT);
        // Tints the icon with the same colour as the label text.
        iconView.setColorFilter(getResources().getColor(R.color.primary_dark));
    }

    public void setWarningSymbol(Context context, boolean isWarning) {
        // The font is loaded from assets on every call. When isWarning is false, the symbol's text
        // is set to empty rather than the view being hidden.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        symbolView.setTypeface(font);

        if (isWarning) {
            String warningSymbol = context.getString(R.string.font_awesome_warning);
            symbolView.setText(warningSymbol);
        } else {
            symbolView.setText("");
        }
    }

    /**
     * Clears the background colour and cancels any running animation before detaching it. The null
     * check lets this run even when no animation was started.
     */
    public void stopAnimation() {
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        if (backgroundView.getAnimation() != null) {
            backgroundView.getAnimation().cancel();
        }
        backgroundView.clearAnimation();
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups happen here rather than in the constructor, and every other method depends
        // on these fields being set first.
        iconView = findViewById(R.id.icon_bt);
        textView = findViewById(R.id.textView_bt);
        backgroundView = findViewById(R.id.view_bt);
        symbolView = findViewById(R.id.symbol);
        applyStyle();
    }
}
