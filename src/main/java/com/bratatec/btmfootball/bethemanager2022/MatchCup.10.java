package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that plays the cup match's on-pitch announcements. Each announcement scales
 * commentaryView open, holds it, then hands off to the next step from an animation-end callback.
 */
public class MatchCup extends AppCompatActivity implements View.OnClickListener {

    private int round;

    MatchState match = new MatchState();

    boolean restartPending = false;
    boolean idle = true;
    int currentMinute = 0;
    private boolean autoAdvance = true;
    private boolean extraTimeStarted = false;
    int speedMode;

    float currentX = 0f;
    float currentY = 0f;

    protected TextView commentaryView;
    protected Button startButton;
    protected View targetView;
    protected LinearLayout footerLayout;

    private String homePrimaryColor;
    private String homeSecondaryColor;
    private String awayPrimaryColor;
    private String awaySecondaryColor;
    private SoundPool soundPool;
    private int eventStep;

    /**
     * Goal banner. The text scales open, then the header colours flash, and the banner always
     * chains into showOffside with the same minute once the flash ends.
     */
    private void showGoalFlash(final String startColorName, final String endColorName, final int minute) {
        // speedMode 2 halves every timing. Here 200 ms becomes 100 ms per pass.
        int scaleDuration = speedMode == 2 ? 100 : 200;
        commentaryView.setText("");
        final int startColor = Color.parseColor(startColorName);
        final int endColor = Color.parseColor(endColorName);
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(scaleDuration);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);
        final ValueAnimator enter = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        enter.setRepeatMode(ValueAnimator.REVERSE);
        // Ten repeats give eleven passes. With REVERSE the last pass runs forward, so the flash
        // ends on endColor. The flash lasts 11 × 200 = 2200 ms, or 1100 ms in speedMode 2.
        enter.setRepeatCount(10);
        enter.setDuration(scaleDuration);
        // Runs the opposite colour direction with the same timing as enter, so the header
        // background and the text colour alternate in step.
        ValueAnimator exit = ValueAnimator.ofObject(new ArgbEvaluator(), endColor, startColor );
        exit.setRepeatMode(ValueAnimator.REVERSE);
        exit.setRepeatCount(10);
        exit.setDuration(scaleDuration);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.match_goal));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both animators start together from the scale-in's end, so the flash begins only
                // once the banner is fully open.
                exit.start();
                enter.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        enter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The sound is tied to the flash start, not to the scale-in, so it plays as the
                // colours begin changing.
                playGoalSound();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the animation drops the fill-after scale before showOffside installs
                // its own animations on the same view.
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                showOffside(minute);

            }
        });
        enter.addUpdateListener(animator -> applyHeaderTextColor(animator));
        exit.addUpdateListener(animator -> applyHeaderBackground(animator));
        enter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Do nothing
            }
        });
        commentaryView.startAnimation(a);
    }

    /**
     * Shows the offside text as a scale-in, a hold for offsideDelay, then a collapse. What follows
     * is left to OffsideEndListener, which gets the same minute.
     */
    private void showOffside(int minute) {
        int color = Color.rgb(255, 165, 0);
        int scaleDuration = speedMode == 2 ? 100 : 200;
        // The hold is 1500 ms, or 750 ms in speedMode 2. It is measured from when b is started in
        // a's end callback, not from the call to this method.
        int offsideDelay = speedMode == 2 ? 750 : 1500;

        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(color);
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(scaleDuration);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);

        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(scaleDuration);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(offsideDelay);
        b.setRepeatCount(0);

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.Offside));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting b replaces a on the view. b's start offset is what keeps the text
                // readable before it collapses.
                commentaryView.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        b.setAnimationListener(new OffsideEndListener(this, minute));
        commentaryView.startAnimation(a);
    }


    /**
     * Kick-off intro. idle stays false from here until the intro's last callback, which resets the
     * ball and players.
     */
    private void showMatchIntro() {

        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        idle = false;
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(200);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);

        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(200);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(1500);
        b.setRepeatCount(0);


// create a single animator set
        final AnimatorSet final_set = new AnimatorSet();

// move the view back to its origin
        final_set.playTogether(
                ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0f),
                ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f)

        );
        final_set.setDuration(300);
        final_set.setStartDelay(300);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.dialog_match_0));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });

        b.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);

                // The kick-off state is restored only after the text has gone. The ball, the
                // previous ball and the start position are all set to 13, so they agree.
                match.setKickOff(true);
                match.setBallInPlay(false);
                match.setBallPosition(13);
                match.setPreviousBallPosition(13);
                match.setStartPosition(13);
                match.resetPlayerPositions();
                applyHomeColors(false);
                // Clearing restartPending and setting idle true return control to the start
                // button, whose label is reset to match.
                restartPending = false;
                idle = true;
                startButton.setText(R.string.font_awesome_start);
                match.setBallInPlay(false);
                final_set.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        commentaryView.startAnimation(a);

    }


    /**
     * Penalty shoot-out announcement. Unlike the other announcements, the text stays full height;
     * nothing collapses it.
     */
    private void showPenaltiesAnnouncement() {
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        idle = false;
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(200);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);

        // Scaling from 1.01 to 1.01 changes nothing visible. b exists only to hold the text for
        // 1500 ms plus 100 ms before its end callback runs.
        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1.01f, 1.01f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(100);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(1500);
        b.setRepeatCount(0);

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.match_PENALTIES));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });

        b.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);
                // The footer becomes visible only when the shoot-out begins. Only the ball
                // position is reset here; kick-off and player positions are left as they are.
                footerLayout.setVisibility(View.VISIBLE);
                match.setBallInPlay(false);
                match.setBallPosition(13);
                match.setPreviousBallPosition(13);
                applyHomeColors(false);
                restartPending = false;
                idle = true;
                startButton.setText(R.string.font_awesome_start);
                match.setBallInPlay(false);
                // Switches commentaryView back to the fontawesome typeface at size 12, undoing the
                // setup at the top of this method.
                Typeface myFont = Typeface.createFromAsset(MatchCup.this.getAssets(), "fonts/fontawesome-webfont.ttf");
                commentaryView.setTypeface(myFont);
                commentaryView.setTextSize(12);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        commentaryView.startAnimation(a);

    }

    /**
     * Announces a single penalty kick. After the hold, the outcome stored in match decides whether
     * a goal or a miss is recorded and which follow-up animation plays.
     */
    private void showPenaltyGoal() {
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        int scaleDuration = speedMode == 2 ? 100 : 200;
        int offsideDelay = speedMode == 2 ? 750 : 1500;
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(scaleDuration);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);
        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(scaleDuration);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(offsideDelay);
        b.setRepeatCount(0);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.Penalty));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        b.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setVisibility(View.GONE);
                commentaryView.setAnimation(null);
                // The goal is credited to the taker of the side shown by isHomePenalty. That
                // side's colours are passed to the goal animation.
                if (match.isPenaltyScored()) {
                    if (match.isHomePenalty()) {
                        match.addGoal(match.getHomePenaltyTaker(), 0, currentMinute);
                        match.addPenaltyGoal();
                        playWhistleSound();
                        showGoalAnimation(homePrimaryColor, homeSecondaryColor);
                    } else {
                        match.addGoal(match.getAwayPenaltyTaker(), 0, currentMinute);
                        match.addPenaltyGoal();
                        playWhistleSound();
                        showGoalAnimation(awayPrimaryColor, awaySecondaryColor);
                    }
                } else {
                    // The whistle plays in both branches before the follow-up animation starts.
                    playWhistleSound();
                    match.addPenaltyMiss();
                    showMissedKick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        commentaryView.startAnimation(a);
    }

    /**
     * Red "missed" banner, shown after a penalty that was not scored.
     */
    private void showMissedKick() {
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.RED);
        int scaleDuration = speedMode == 2 ? 100 : 200;
        // In speedMode 2 the hold here is 800 ms, while the other announcements use 750 ms.
        int offsideDelay = speedMode == 2 ? 800 : 1500;
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(scaleDuration);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);
        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(scaleDuration);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(offsideDelay);
        b.setRepeatCount(0);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.Missed));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(b);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        b.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setVisibility(View.GONE);
                commentaryView.setAnimation(null);
                // Both branches record the miss the same way. They differ only in what happens
                // next: with restartPending set, play continues at once with the next minute;
                // otherwise the match is left idle.
                if (restartPending) {
                    // The miss count is increased here, after the banner closes. addPenaltyMiss
                    // was already called in showPenaltyGoal.
                    match.setMissCount(match.getMissCount() + 1);
                    addCardEvent(currentMinute, true, false);
                    updateProgress();
                    applyMinuteEvents(currentMinute);
                    playNextMinute();
                } else {
                    match.setMissCount(match.getMissCount() + 1);
                    addCardEvent(currentMinute, true, false);
                    updateProgress();
                    applyMinuteEvents(currentMinute);
                    idle = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        commentaryView.startAnimation(a);
    }

    /**
     * Setting the field to null makes a second call skip release().
     */
    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

}
