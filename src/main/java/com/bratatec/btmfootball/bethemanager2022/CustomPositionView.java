/*
 * Shows one player's slot in a formation: a name, defence and attack arrows, a ball, a status
 * strip, a cards image and a rating circle. Child views are bound in onFinishInflate, so
 * setPlayer, setPlaceholder and the animation methods must run after inflation. setPlayer colours
 * the arrows from defWR and attWR, the ball from a slotCode band, the status strip from slotCode
 * together with position and side, and the rating circle from the rating. When defWR is 0,
 * setPlayer finishes by calling setPlaceholder, which overwrites most of that styling with a
 * neutral, empty look.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;

public class CustomPositionView extends RelativeLayout {
    private TextView nameView;
    private TextView attackView;
    private TextView defenseView;
    private View ballView;
    private View statusView;
    private CircularTextView ratingView;
    private ImageView cardsView;

    public CustomPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.position_formation_customview, this);
    }

    /**
     * Loads the shake animation on each call and runs it on the ball. getAnime and stopAnimation
     * act on that same animation.
     */
    public void playShakeAnimation(Context context) {
        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        ballView.startAnimation(shakeAnimation);
    }

    /**
     * itemTextColor colours both arrows and the status strip. The cards background is removed with
     * resource 0, the rating circle is blanked with no stroke and a transparent fill, and the name
     * shows a placeholder string.
     */
    public void setPlaceholder(Context context, int itemTextColor) {
        defenseView.setTextColor(itemTextColor);
        attackView.setTextColor(itemTextColor);
        statusView.setBackgroundColor(itemTextColor);
        cardsView.setBackgroundResource(0);
        ratingView.setText("");
        ratingView.setStrokeWidth(0);
        ratingView.setSolidColor(ContextCompat.getColor(context, R.color.transp));
        ratingView.setStrokeColor(ContextCompat.getColor(context, R.color.transp));
        nameView.setBackgroundColor(ContextCompat.getColor(context, R.color.transp));
        nameView.setText(context.getString(R.string.Playertobedefined));
        nameView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    public void setPlayer(Context context, String playerName, int defWR, int attWR, int position, int side,
                          int slotCode, double rating) {
        // Ratings always show exactly one decimal in the default locale: 7 becomes 7.0 and 6.46
        // becomes 6.5, and some locales use a comma as the separator.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        defenseView.setTypeface(font);
        attackView.setTypeface(font);
        defenseView.setText(R.string.font_awesome_longarrow_down);
        attackView.setText(R.string.font_awesome_longarrow_up);
        ratingView.setStrokeColor(ContextCompat.getColor(context, R.color.white));

        int colorRed = ContextCompat.getColor(context, R.color.ball_red);
        int colorLessRed = ContextCompat.getColor(context, R.color.ball_lessred);
        int colorYellow = ContextCompat.getColor(context, R.color.subscolor2);
        int colorDarkGreen = ContextCompat.getColor(context, R.color.ball_darkgreen);
        int colorLessDarkGreen = ContextCompat.getColor(context, R.color.ball_lessgreen);
        int colorGreen = ContextCompat.getColor(context, R.color.ball_green);
        int colorLessGreen = ContextCompat.getColor(context, R.color.ball_lessdarkgreen);

        // Values 1 and 2 map to red and yellow. Every other value, including 0, gives dark green,
        // though a 0 is later overridden by setPlaceholder.
        if (defWR == 1) {
            defenseView.setTextColor(colorRed);
        } else if (defWR == 2) {
            defenseView.setTextColor(colorYellow);
        } else {
            defenseView.setTextColor(colorDarkGreen);
        }

        if (attWR == 1) {
            attackView.setTextColor(colorRed);
        } else if (attWR == 2) {
            attackView.setTextColor(colorYellow);
        } else {
            attackView.setTextColor(colorDarkGreen);
        }

        nameView.setText(playerName);
        nameView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        nameView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        // The ball colour depends on the band: 21 and up is dark green, 6 to 20 is yellow, and 5
        // and below is red. For example, slotCode 10 gives yellow.
        if (slotCode >= 21) {
            ballView.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));
        } else if (slotCode >= 6) {
            ballView.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_subyellow2));
        } else {
            ballView.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
        }

        // The status strip first picks a table by slotCode, then a colour by position and side,
        // falling back to red when no pair matches. Codes 21 and 25 favour position 3 on side 1.
        if (slotCode == 21 || slotCode == 25) {
            if (position == 3 && side == 1) {
                statusView.setBackgroundColor(colorDarkGreen);
            } else if (position == 3 && side == 0) {
                statusView.setBackgroundColor(colorLessDarkGreen);
            } else if (position == 2 && side == 1) {
                statusView.setBackgroundColor(colorLessDarkGreen);
            } else {
                statusView.setBackgroundColor(colorRed);
            }
        } else if (slotCode > 21) {
            if (position == 3 && side == 0) {
                statusView.setBackgroundColor(colorDarkGreen);
            } else if (position == 3 && side == 1) {
                statusView.setBackgroundColor(colorLessDarkGreen);
            } else if (position == 2 && side == 0) {
                statusView.setBackgroundColor(colorYellow);
            } else {
                statusView.setBackgroundColor(colorRed);
            }
        } else {
            // These nine codes share one table. For slotCode 8, position 2 on side 0 gives dark
            // green, and the same position on side 1 gives the lighter green.
            if (slotCode == 13 || slotCode == 12 || slotCode == 14
                    || slotCode == 7 || slotCode == 8 || slotCode == 9
                    || slotCode == 17 || slotCode == 18 || slotCode == 19) {
                if (position == 2 && side == 0) {
                    statusView.setBackgroundColor(colorDarkGreen);
                } else if (position == 2 && side == 1) {
                    statusView.setBackgroundColor(colorLessDarkGreen);
                } else if (position == 1 && side == 0) {
                    statusView.setBackgroundColor(colorYellow);
                } else if (position == 3 && side == 0) {
                    statusView.setBackgroundColor(colorYellow);
                } else {
                    statusView.setBackgroundColor(colorRed);
                }
            } else if (slotCode > 5) {
                if (slotCode == 6 || slotCode == 10) {
                    if (position == 2 && side == 1) {
                        statusView.setBackgroundColor(colorDarkGreen);
                    } else if (position == 2 && side == 0) {
                        statusView.setBackgroundColor(colorYellow);
                    } else if (position == 1 && side == 1) {
                        statusView.setBackgroundColor(colorDarkGreen);
                    } else if (position == 3 && side == 1) {
                        statusView.setBackgroundColor(colorLessDarkGreen);
                    } else {
                        statusView.setBackgroundColor(colorRed);
                    }
                } else {
                    // For codes 11, 15, 16 and 20, only position 2 on side 1 gets dark green.
                    if (position == 2 && side == 1) {
                        statusView.setBackgroundColor(colorDarkGreen);
                    } else if (position == 2 && side == 0) {
                        statusView.setBackgroundColor(colorLessDarkGreen);
                    } else if (position == 1 && side == 1) {
                        statusView.setBackgroundColor(colorLessDarkGreen);
                    } else if (position == 3 && side == 1) {
                        statusView.setBackgroundColor(colorLessDarkGreen);
                    } else {
                        statusView.setBackgroundColor(colorRed);
                    }
                }
            } else {
                // Codes 1 and 5 favour position 1 on side 1. Every other code of 5 or below,
                // including 0 and negatives, falls through to the next table.
                if (slotCode == 1 || slotCode == 5) {
                    if (position == 1 && side == 1) {
                        statusView.setBackgroundColor(colorDarkGreen);
                    } else if (position == 1 && side == 0) {
                        statusView.setBackgroundColor(colorLessDarkGreen);
                    } else if (position == 2 && side == 1) {
                        statusView.setBackgroundColor(colorLessDarkGreen);
                    } else {
                        statusView.setBackgroundColor(colorRed);
                    }
                } else {
                    // In this table, position 1 on side 0 is the best fit.
                    if (position == 1 && side == 0) {
                        statusView.setBackgroundColor(colorDarkGreen);
                    } else if (position == 1 && side == 1) {
                        statusView.setBackgroundColor(colorLessDarkGreen);
                    } else if (position == 2 && side == 0) {
                        statusView.setBackgroundColor(colorYellow);
                    } else {
                        statusView.setBackgroundColor(colorRed);
                    }
                }
            }
        }
        // The placeholder call runs last so that it replaces the arrow, status, name and rating
        // styling applied above. The ball colour is not reset.
        if (defWR == 0) {
            setPlaceholder(context, ContextCompat.getColor(context, R.color.colorTextDisabled2));
        } else {
            ratingView.setStrokeColor(ContextCompat.getColor(context, R.color.white));
            ratingView.setStrokeWidth(1);
            // The fill bands are: below 0.01 is unrated; up to 4.0 is red; above 4.0 up to 5.0 is
            // less red; up to 6.0 is the less dark green; up to 7.0 is green; below 7.7 is
            // colorLessGreen; and 7.7 or above is dark green. For example, a 5.5 rating gives the
            // less dark green and 7.7 gives dark green.
            if (rating < 0.01) {
                ratingView.setSolidColor(ContextCompat.getColor(context, R.color.transp));
            } else if (rating <= 4.0) {
                ratingView.setSolidColor(colorRed);
            } else if (rating > 4.0 && rating <= 5.0) {
                ratingView.setSolidColor(colorLessRed);
            } else if (rating > 5.0 && rating <= 6.0) {
                ratingView.setSolidColor(colorLessDarkGreen);
            } else if (rating > 6.0 && rating <= 7.0) {
                ratingView.setSolidColor(colorGreen);
            } else if (rating > 7.0 && rating < 7.7) {
                ratingView.setSolidColor(colorLessGreen);
            } else {
                ratingView.setSolidColor(colorDarkGreen);
            }
            // An unrated player gets a dash on the disabled colour, which replaces the transparent
            // fill chosen above.
            if (rating < 0.01) {
                ratingView.setText("-");
                ratingView.setSolidColor(ContextCompat.getColor(context, R.color.colorTextDisabled2));
            } else {
                ratingView.setText(numberFormat.format(rating));
            }
        }
    }

    /**
     * Precondition: ballView must have an animation attached, as it does after playShakeAnimation.
     * getAnime returns null otherwise and can be checked first.
     */
    public void stopAnimation() {
        ballView.getAnimation().cancel();
        ballView.clearAnimation();
    }

    public Animation getAnime() {
        return ballView.getAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the child views by id. cardsView is used only by setPlaceholder.
        nameView = findViewById(R.id.player_name);
        ballView = findViewById(R.id.ball);
        attackView = findViewById(R.id.attack_wr);
        defenseView = findViewById(R.id.def_wr);
        statusView = findViewById(R.id.player_status);
        cardsView=findViewById(R.id.cards);
        ratingView = findViewById(R.id.rating);
    }
}
