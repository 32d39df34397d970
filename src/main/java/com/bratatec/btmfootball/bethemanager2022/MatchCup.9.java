package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// Match-event animations: commentary banners, goal flashes and the pulse of the target view.
public class MatchCup extends AppCompatActivity implements View.OnClickListener {

    private ScaleAnimation pulseAnimation;
    private int week = 0;
    private int round;
    protected TextView homeResultView;
    protected TextView awayResultView;

    protected Button startButton;
    protected Button advanceButton;
    protected TextView commentaryView;
    protected CustomCircleView ballView;
    protected View targetView;
    MatchState match= new MatchState();

    /**
     * Cleared whenever a dialog or extra-time banner finishes.
     */
    boolean restartPending = false;
    /**
     * Set false while a dialog or extra-time banner runs, and true again only after extra time
     * begins.
     */
    boolean idle = true;

    private String homePrimaryColor = null;
    private String homeSecondaryColor = null;
    private String awayPrimaryColor = null;
    private String awaySecondaryColor = null;

    private int matchLength = 90;
    int currentMinute = 0;
    int speedMode = 0; // 2 shortens the event animations
    /**
     * Current translation of the target view. showExtraTime animates from it back to 0, and the
     * dialog banners reset it to 0.
     */
    float currentX = 0;
    float currentY = 0;
    float viewWidth = 0;

    /**
     * Scales the target view up, then hands over to the scale-down end action.
     */
    private void runFocusPulseA() {

        //parameters
        int mode = speedMode;
        int durationMs;
        int startDelayMs;
        // Speed mode 2 halves the timing: 100 ms scale-up becomes 50 ms, and the end-action delay
        // drops from 25 ms to 10 ms.
        if (mode == 2 ) {
            durationMs = 50;
            startDelayMs = 10;
        } else {
            startDelayMs = 25;
            durationMs = 100;
        }

                View target = targetView;

                final ViewPropertyAnimator translationAnimator = target.animate().scaleX(1.3f).scaleY(1.3f);
                translationAnimator.setDuration(durationMs);
                // The start delay is durationMs, while the separately computed startDelayMs is
                // only handed to the end action.
                translationAnimator.setStartDelay(durationMs);
                translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                //launch end action
                translationAnimator.withEndAction(new ScaleDownEndAction(this,startDelayMs,mode));

    }

    /**
     * Scales the target view up, then hands over to the scale-up end action.
     */
    private void runFocusPulseB() {

        //parameters
        int mode = speedMode;
        int durationMs;
        int startDelayMs;
        if (mode == 2 ) {
            durationMs = 50;
            startDelayMs = 10;
        } else {
            startDelayMs = 25;
            durationMs = 100;
        }

        View target = targetView;

        final ViewPropertyAnimator translationAnimator = target.animate().scaleX(1.3f).scaleY(1.3f);
        translationAnimator.setDuration(durationMs);
        translationAnimator.setStartDelay(durationMs);
        translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        //launch end action
        translationAnimator.withEndAction(new ScaleUpEndAction(this,startDelayMs,mode));

    }

    /**
     * Rolls one random event for the ball's current zone. A penalty, red card, dangerous play or
     * scorer shows the danger banner before the outcome is applied. Otherwise play resumes at
     * once.
     */
    private void showRandomEvent() {
        double random = Math.random();
        int zone = match.getBallZone();
        int scorer;
        boolean showAnimation;

        // The penalty zones and the red-card zones don't overlap. A ball in a penalty zone gets a
        // penalty 1.53% of the time, a ball in a red-card zone gets a red card 8.5% of the time,
        // and every other roll falls through to rollScorer.
        if(random < 0.0153 && (zone == 23 || zone == 24 || zone ==22 || zone == 2 || zone == 4 || zone == 3)){
            match.setPenalty(true);
            match.preparePenalty();
            // A penalty or a red card always shows the banner and forces the scorer to 0, so after
            // the banner it takes the penalty or no-scorer path rather than a goal.
            scorer = 0;
            showAnimation = true;
        }
        else if(random < 0.085 && (zone == 17 || zone == 18 || zone == 19 || zone == 7 || zone == 8 || zone == 9)){
            match.setRedCard(true);
            match.applyRedCard();
            scorer = 0;
            showAnimation = true;
        } else {
            scorer = match.rollScorer();
            showAnimation = match.isDangerousPlay() || scorer > 0;
        }

        if(showAnimation){

            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
            commentaryView.setTypeface(font);
            commentaryView.setTextSize(30);
            commentaryView.setBackgroundColor(Color.TRANSPARENT);
            commentaryView.setText(getResources().getString(R.string.match_Danger).toUpperCase());
            commentaryView.setTextColor(Color.RED);
            // Normal banner: 200 ms unfold, 1500 ms hold, 200 ms fold, about 1.9 s in all. Speed
            // mode 2 halves each part, 100 + 750 + 100 ms.
            int inDurationMS = 200;
            int outDurationMS = 1500;
            if(speedMode == 2){
                inDurationMS = inDurationMS / 2;
                outDurationMS = outDurationMS / 2;
            }

            // X stays at 1 while Y grows from 0.1 to 1 around the view's centre, so the banner
            // unfolds vertically. scaleAnimation2 reverses it.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                    Animation.RELATIVE_TO_SELF,0.5F,
                    Animation.RELATIVE_TO_SELF,0.5F);
            scaleAnimation.setDuration(inDurationMS);
            // fillAfter keeps the final scale after the animation stops. The end handler clears it
            // with setAnimation(null) before hiding the view.
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatCount(0);

            final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1F, 1F, 1F, 0.1F,
                    Animation.RELATIVE_TO_SELF,0.5F,
                    Animation.RELATIVE_TO_SELF,0.5F);
            scaleAnimation2.setDuration(inDurationMS);
            scaleAnimation2.setFillAfter(true);
            // The second animation only starts when the first ends, so this offset acts as the
            // time the banner stays readable.
            scaleAnimation2.setStartOffset(outDurationMS);
            scaleAnimation2.setRepeatCount(0);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    commentaryView.setVisibility(View.VISIBLE);
                    commentaryView.setText(getResources().getString(R.string.match_Danger).toUpperCase());
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.startAnimation(scaleAnimation2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            commentaryView.startAnimation(scaleAnimation);

            // The scorer is copied into a final local so the anonymous listener can capture it.
            final int eventScorer = scorer;
            scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setText("");
                    commentaryView.setAnimation(null);
                    commentaryView.setVisibility(View.GONE);

                    // A finished match goes straight to finishMatch, so no pending penalty or goal
                    // is registered after the final whistle.
                    if(match.isFinished()){
                        finishMatch();
                    } else {
                        if (match.isPenalty()){
                            if(match.isPenaltyScored()){
                                // When isAwayTeamEvent is true, the away penalty taker scores and
                                // the home colors are passed to the goal animation. The else
                                // branch does the opposite.
                                if(match.isAwayTeamEvent()){
                                    // Penalty goals pass 0 as the second argument where open-play
                                    // goals pass getAssistPlayer().
                                    match.registerGoal(match.getAwayPenaltyTaker(), 0,currentMinute);
                                    match.updateScore();
                                    playWhistleSound();
                                    showGoalAnimation(homePrimaryColor, homeSecondaryColor);
                                }else {
                                    match.registerGoal(match.getHomePenaltyTaker(), 0,currentMinute);
                                    match.updateScore();
                                    playWhistleSound();

                                    showGoalAnimation(awayPrimaryColor, awaySecondaryColor);
                                }
                            } else {
                                playWhistleSound();
                                // 27% of no-goal outcomes take variant B and the rest take variant
                                // A. The same split is used at every resume point.
                                if(Math.random() < 0.27) {
                                    runFocusPulseB();
                                } else {
                                    runFocusPulseA();
                                }
                            }

                        } else {
                            if(eventScorer < 1){
                                // no scorer: resume play and record the event
                                playWhistleSound();
                                if(Math.random() < 0.27) {
                                    runFocusPulseB();
                                } else {
                                    runFocusPulseA();
                                }
                                // This runs for every shown event without a scorer that isn't a
                                // penalty, so red cards and dangerous plays both reach
                                // addCardEvent.
                                addCardEvent(currentMinute,match.isFinished(),match.isPenalty());

                            } else {
                                // When the goal flash is used, registerGoal and updateScore are
                                // not called here. The scorer is handed to showGoalFlash instead.
                                if (!match.usesGoalFlash()){
                                    match.registerGoal(eventScorer,match.getAssistPlayer(),currentMinute);
                                    if(match.isAwayTeamEvent()){
                                        match.updateScore();
                                        playWhistleSound();

                                        showGoalAnimation(homePrimaryColor, homeSecondaryColor);
                                    }else {
                                        match.updateScore();
                                        playWhistleSound();
                                        showGoalAnimation(awayPrimaryColor, awaySecondaryColor);
                                    }
                                } else {
                                    playWhistleSound();
                                    if(match.isAwayTeamEvent()){
                                        showGoalFlash(homePrimaryColor, homeSecondaryColor, eventScorer);
                                    }else {
                                        showGoalFlash(awayPrimaryColor, awaySecondaryColor, eventScorer);
                                    }
                                }
                            }
                        }
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Events without a banner skip the 1.9 s animation and resume at once with the whistle
            // and a pulse.
            playWhistleSound();
            if(Math.random() < 0.27) {
                runFocusPulseB();
            } else {
                runFocusPulseA();
            }

        }

    }

    /**
     * Shows dialog_match_3 as a banner, then leaves the advance button as the only way on. Its
     * timing is fixed and ignores speedMode.
     */
    private void showMatchDialog3() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(font);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        // The match is marked not idle while the banner shows.
        idle = false;

        final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1F, 1F, 1F, 0.1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation2.setDuration(200);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(1500);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.dialog_match_3));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(scaleAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);
                // After the banner, play can only continue through the advance button. Start is
                // reset to its start icon but left unclickable.
                advanceButton.setVisibility(View.VISIBLE);
                restartPending = false;
                startButton.setText(R.string.font_awesome_start);
                startButton.setClickable(false);

                advanceButton.startAnimation(shakeAnimation);
                // The stored translation is reset so later moves of the target view start from its
                // origin.
                currentX = 0f;
                currentY = 0f;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentaryView.startAnimation(scaleAnimation);
    }

    /**
     * Same sequence as showMatchDialog3 with the dialog_match_1 text.
     */
    private void showMatchDialog1() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(font);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        idle = false;

        final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1F, 1F, 1F, 0.1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation2.setDuration(200);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(1500);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.dialog_match_1));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(scaleAnimation2);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);
                advanceButton.setVisibility(View.VISIBLE);

                restartPending = false;

                startButton.setText(R.string.font_awesome_start);
                startButton.setClickable(false);

                advanceButton.startAnimation(shakeAnimation);
                currentX = 0f;
                currentY = 0f;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentaryView.startAnimation(scaleAnimation);
    }

    /**
     * Shows the extra-time banner, then switches the match into extra time and returns the target
     * view to its origin.
     */
    private void showExtraTime() {

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(font);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        idle = false;
        // This moves the target view from its stored translation back to the origin: 300 ms delay,
        // then 300 ms move. It is started only when the extra-time banner ends.
        AnimatorSet moveAnimator = new AnimatorSet();
        moveAnimator.playTogether(
                ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0f),
                ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f));

        moveAnimator.setDuration(300);
        moveAnimator.setStartDelay(300);


        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1F, 1F, 1F, 0.1F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation2.setDuration(200);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(1500);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.Extratime));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(scaleAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);
                //start extra time match
                match.setExtraTime(true);
                match.setExtraTimeKickoff(true);
                // Home, away and overall extra-time levels are all set to 13 before
                // startExtraTime.
                match.setHomeExtraTimeLevel(13);
                match.setAwayExtraTimeLevel(13);
                match.setExtraTimeLevel(13);
                match.startExtraTime();
                applyHomeColors(true);
                //re-set start button to 'start' state

                restartPending = false;
                // Unlike the dialog banners, extra time leaves the match idle again with the start
                // button in its start state, ready for the next kickoff.
                idle = true;

                startButton.setText(R.string.font_awesome_start);
                moveAnimator.start();


            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentaryView.startAnimation(scaleAnimation);
    }

    /**
     * Unfolds the goal banner, flashes text and background between the two team colors, then
     * refreshes and pulses the score.
     */
    private void showGoalAnimation(String color1,String color2) {

        commentaryView.setText("");
        // Both arguments must be strings Color.parseColor accepts, such as "#RRGGBB". Otherwise it
        // throws IllegalArgumentException before any animation starts.
        int primaryColor= Color.parseColor(color1);
        int secondaryColor= Color.parseColor(color2);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        //ColorAnimation
        final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), primaryColor, secondaryColor);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE and 10 repeats the animator runs 11 passes of 200 ms, about 2.2 s, and ends
        // forward. The text therefore settles on the secondary color, and colorAnimation2 leaves
        // the background on the primary color.
        colorAnimation.setRepeatCount(10);
        colorAnimation.setDuration(200);

        final ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), secondaryColor, primaryColor);
        colorAnimation2.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation2.setRepeatCount(10);
        colorAnimation2.setDuration(200);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.match_goal));

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                colorAnimation2.start();
                colorAnimation.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The score views, the saved goal and the transition all wait for this listener, so they
        // happen only after the whole 2.2 s flash. colorAnimation2 has no end listener and only
        // drives the background.
        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playGoalSound();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the banner's layout space, unlike the GONE used at the end of
                // the other banners.
                commentaryView.setVisibility(View.INVISIBLE);
                homeResultView.setText(String.valueOf(match.getHomeGoals()));
                awayResultView.setText(String.valueOf(match.getAwayGoals()));
                //animate score
                if(!match.isAwayTeamEvent()){
                    homeResultView.startAnimation(pulseAnimation);
                }else {
                    awayResultView.startAnimation(pulseAnimation);
                }
                // Progress is updated before the goal event is saved, and the transition starts
                // last.
                updateProgress();
                //Save goal
                addGoalEvent(currentMinute,match.isFinished(),match.isPenalty());
                animateTransition();
                commentaryView.setAnimation(null);
            }
        });

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                commentaryView.setTextColor((int)animator.getAnimatedValue());
            }

        });

        colorAnimation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                commentaryView.setBackgroundColor((int)animator.getAnimatedValue());
            }

        });

        // This is a second end listener on the same animator. It runs after the score listener
        // above, which also clears the animation.
        colorAnimation.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                commentaryView.setAnimation(null);
            }
        });

        commentaryView.startAnimation(scaleAnimation);
    }

}
