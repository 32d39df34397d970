package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MatchDiv extends AppCompatActivity implements View.OnClickListener {
    MatchState matchState = new MatchState();

    private ScaleAnimation ballScaleAnimation;


    /**
     * Read after an offside to decide whether play continues on its own. It is cleared when the
     * advance button is offered.
     */
    boolean restartPending = false;

    /**
     * Cleared when the shake message starts, and set again after an offside if no restart is
     * pending.
     */
    boolean isIdle = true;

    /**
     * Level 2 is the fast setting and halves the animation timings below.
     */
    int speedLevel;

    int currentMinute = 0;

    protected Button startButton;
    protected TextView homeScoreText;
    protected Button advanceButton;

    private int playerId;

    protected TextView commentsView;
    protected TextView awayScoreText;


    protected CustomCircleView awayCircle;
    protected LinearLayout controlPanel;


    private String homeColor;
    private String awayColor;
    private int rowIndex;

    private String competitionName;
    private String awayColorAlt;

    /**
     * Last resting offset of animatedView. It is reset to 0 when the match waits on the advance
     * button and set again after an offside.
     */
    float currentTranslationX = 0f;
    float currentTranslationY = 0f;
    /**
     * Used to place animatedView after an offside. It should be set before showOffside runs.
     */
    float viewWidth = 0f;
    private float progressValue;

    protected View animatedView;




    /**
     * speedLevel is read once, so this step and rotateThenFlipHome use the same timing even if the
     * speed changes mid-animation. Level 2 uses a 50 ms cycle and delay instead of 100 ms, and a
     * 10 px shake instead of 25.
     */
    private void pulseThenResume() {
        int speed = speedLevel;
        int shakePx, cycleMs, totalDelay;
        if (speed == 2) {
            shakePx = 10; cycleMs = 50; totalDelay = 50;
        } else {
            shakePx = 25; cycleMs = 100; totalDelay = 100;
        }

        // ViewPropertyAnimator starts on its own, so no start() call is needed.
        animatedView
                .animate()
                .scaleX(1.3f)
                .scaleY(1.3f)
                .setDuration(cycleMs)
                .setStartDelay(totalDelay)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> rotateThenFlipHome(shakePx, speed));
    }

    /**
     * Same timing rules as pulseThenResume, but the chain ends in rotateThenFlipAway.
     */
    private void pulseThenAdvance() {
        int speed = speedLevel;
        int shakePx, cycleMs, totalDelay;
        if (speed == 2) {
            shakePx = 10; cycleMs = 50; totalDelay = 50;
        } else {
            shakePx = 25; cycleMs = 100; totalDelay = 100;
        }

        animatedView
                .animate()
                .scaleX(1.3f)
                .scaleY(1.3f)
                .setDuration(cycleMs)
                .setStartDelay(totalDelay)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> rotateThenFlipAway(shakePx, speed));
    }

    /**
     * Picks the outcome of an attacking move from the last action. When the move is dangerous, the
     * danger banner is shown first and the penalty, set piece, goal, offside or miss is resolved
     * when it folds away.
     */
    private void rollDangerEvent() {
        int halfChance = 0;
        boolean showDanger = false;

        double prob = Math.random();
        int activity = matchState.getLastAction();

        // rare penalty after shot-type actions, set-piece chance after free kicks and corners,
        // otherwise an ordinary chance if a shooter was picked or the play is dangerous
        if (prob < 0.0153 && (activity == 23 ||
                activity == 24 ||
                activity == 22 ||
                activity == 2 ||
                activity == 4 ||
                activity == 3)) {
            showDanger = true;
            matchState.setPenalty(true);
            matchState.preparePenalty();
        } else if (prob < 0.085 &&
                (activity == 17 ||
                        activity == 18 ||
                        activity == 19 ||
                        activity == 7 ||
                        activity == 8 ||
                        activity == 9)) {
            showDanger = true;
            matchState.setSetPiece(true);
            matchState.prepareSetPiece();
        } else {
            halfChance = matchState.pickShooter();
            showDanger = matchState.isDangerousPlay() || halfChance > 0;
        }

        if (showDanger) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lazer84.ttf");
            commentsView.setTypeface(typeface);
            commentsView.setTextSize(30);
            commentsView.setBackgroundColor(Color.TRANSPARENT);
            commentsView.setText(getResources().getString(R.string.match_Danger).toUpperCase());
            commentsView.setTextColor(Color.RED);

            int duration = 200;
            int startOffset = 1500;

            // Level 2 halves both the scale time and the hold: 100 ms with a 750 ms pause instead
            // of 200 ms and 1500 ms.
            if (speedLevel == 2) {
                duration = 100;
                startOffset = 1500 / 2;
            }

            // Only the height changes, from 10% to full, around the view's center, so the text
            // unfolds vertically. fillAfter keeps the last frame until the next animation replaces
            // it.
            ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleIn.setDuration(duration);
            scaleIn.setFillAfter(true);
            scaleIn.setRepeatCount(0);

            ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleOut.setDuration(duration);
            scaleOut.setFillAfter(true);
            scaleOut.setStartOffset(startOffset);
            scaleOut.setRepeatCount(0);

            scaleIn.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    commentsView.setVisibility(View.VISIBLE);
                    commentsView.setText(getResources().getString(R.string.match_Danger).toUpperCase());

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentsView.startAnimation(scaleOut);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            commentsView.startAnimation(scaleIn);

            // Copied into an effectively final local so the listener below can read it. It stays 0
            // whenever the penalty or set-piece branch was taken, because pickShooter is only
            // called in the last branch.
            int finalHomeChance = halfChance;
            // Attached after scaleIn has been started, which is still in time because scaleOut
            // only begins when scaleIn ends, at least duration ms later.
            scaleOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentsView.setText("");
                    commentsView.setAnimation(null);
                    commentsView.setVisibility(View.GONE);

                    if (matchState.isPenalty()) {
                        playPenaltyAnimation();
                    }
                    else {
                        if (matchState.isSetPiece()) {

                            if (matchState.isSetPieceGoal()) {


                                if (matchState.isHomeAttacking()) {

                                    // A set-piece goal is registered with 0 as the assistant
                                    // value.
                                    matchState.registerGoal(matchState.getHomeSetPieceTaker(), 0, currentMinute);

                                    matchState.updateScore();
                                    playWhistleSound();
                                    celebrateGoal(homeColor, competitionName);

                                } else {

                                    matchState.registerGoal(matchState.getAwaySetPieceTaker(), 0, currentMinute);

                                    matchState.updateScore();
                                    playWhistleSound();
                                    celebrateGoal(awayColor, awayColorAlt);
                                }
                            } else {

                                playWhistleSound();

                                // 27% of non-goal outcomes go to pulseThenAdvance and the rest to
                                // pulseThenResume. The same split is used after a plain miss and
                                // when no danger is shown.
                                if (Math.random() < 0.27) {
                                    pulseThenAdvance();
                                } else {
                                    pulseThenResume();
                                }

                            }
                        } else {

                            // A value below 1 means no shooter was picked, so the danger ends as a
                            // miss. A positive value is the shooter passed on to registerGoal or
                            // celebrateScore.
                            if (finalHomeChance < 1) {

                                playWhistleSound();
                                if (Math.random() < 0.27){
                                    pulseThenAdvance();
                                } else {
                                    pulseThenResume();
                                }

                                // The pulse runs asynchronously, so this event is added before the
                                // animation finishes.
                                addGoalEvent(currentMinute, matchState.isPenalty(), matchState.isSetPiece());

                            } else {

                                if (matchState.isOffside()) {
                                    playWhistleSound();
                                    if (matchState.isHomeAttacking()) {
                                        celebrateScore(homeColor, competitionName, finalHomeChance);
                                    } else {
                                        celebrateScore(awayColor, awayColorAlt, finalHomeChance);
                                    }
                                } else {

                                    matchState.registerGoal(finalHomeChance, matchState.pickAssistant(), currentMinute);


                                    if (matchState.isHomeAttacking()) {
                                        matchState.updateScore();
                                        playWhistleSound();
                                        celebrateGoal(homeColor, competitionName);

                                    } else {
                                        matchState.updateScore();
                                        playWhistleSound();
                                        celebrateGoal(awayColor, awayColorAlt);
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
            playWhistleSound();
            if (Math.random() < 0.27){
                pulseThenAdvance();
            } else {
                pulseThenResume();
            }
        }
    }





    /**
     * Shows the message, then leaves the match waiting on the advance button. isIdle is cleared
     * before the animation starts.
     */
    private void showShakeMessage() {
        int duration = 200;
        int startOffset = 1500;

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lazer84.ttf");
        commentsView.setTypeface(typeface);
        commentsView.setTextSize(30);
        commentsView.setBackgroundColor(Color.TRANSPARENT);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        isIdle = false;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake2);

        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(duration);
        scaleIn.setFillAfter(true);
        scaleIn.setRepeatCount(0);

        ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOut.setDuration(duration);
        scaleOut.setFillAfter(true);
        scaleOut.setStartOffset(startOffset);
        scaleOut.setRepeatCount(0);

        scaleIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.dialog_match_1));

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(scaleOut);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentsView.startAnimation(scaleIn);

        scaleOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.setText("");
                commentsView.setAnimation(null);
                commentsView.setVisibility(View.GONE);

                // Control passes to advanceButton here. The start button stops taking clicks,
                // restartPending is cleared and the stored translation is reset to the origin.
                advanceButton.setVisibility(View.VISIBLE);
                restartPending = false;
                startButton.setText(R.string.font_awesome_start);
                startButton.setClickable(false);
                advanceButton.startAnimation(shake);
                currentTranslationX = 0f;
                currentTranslationY = 0f;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }


    /**
     * Flashes the goal banner between the two colors, then shows the new score and animates the
     * label on the side chosen by isHomeAttacking.
     */
    private void celebrateGoal(String homeColor, String newColor) {

        commentsView.setText("");
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // arguments must be color strings such as "#RRGGBB".
        int homeColorInt = Color.parseColor(homeColor);
        int goalColorInt = Color.parseColor(newColor);

        int duration = 200;


        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(duration);
        scaleIn.setFillAfter(true);
        scaleIn.setRepeatCount(0);

        // REVERSE with 10 repeats gives 11 passes of duration ms, about 2.2 s at 200 ms. An odd
        // pass count ends on a forward pass, so the text finishes on goalColorInt and the
        // background on homeColorInt. An odd repeat count would return both to their start colors.
        ValueAnimator homeColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), homeColorInt, goalColorInt);
        homeColorChange.setRepeatMode(ValueAnimator.REVERSE);
        int homeRepeatCount = 10;
        homeColorChange.setRepeatCount(homeRepeatCount);
        homeColorChange.setDuration(duration);

        ValueAnimator goalColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), goalColorInt, homeColorInt);
        goalColorChange.setRepeatMode(ValueAnimator.REVERSE);
        int goalRepeatCount = 10;
        goalColorChange.setRepeatCount(goalRepeatCount);
        goalColorChange.setDuration(duration);

        scaleIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.match_goal));
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                goalColorChange.start();
                homeColorChange.start();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


            // The score labels, progress and player event are only updated when the flashing ends,
            // about 2.2 s after registerGoal.
            homeColorChange.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    playGoalSound();
                }

                @Override
                public void onAnimationEnd(Animator animation) {


                    // INVISIBLE keeps the view's space in the layout, unlike the GONE used after
                    // the other messages.
                    commentsView.setVisibility(View.INVISIBLE);
                    homeScoreText.setText(String.valueOf(matchState.getHomeGoals()));
                    awayScoreText.setText(String.valueOf(matchState.getAwayGoals()));

                    if (!matchState.isHomeAttacking()) {
                        homeScoreText.startAnimation(ballScaleAnimation);
                    } else {
                        awayScoreText.startAnimation(ballScaleAnimation);
                    }
                    updateProgress();
                    addPlayerEvent(currentMinute, matchState.isPenalty(), matchState.isSetPiece());
                    animateBadgeOut();
                    commentsView.setAnimation(null);
                }

            });


            homeColorChange.addUpdateListener(animator -> {
                setHomeTextColor(animator);
            });
            goalColorChange.addUpdateListener(animator -> {
                setHomeBackgroundColor(animator);
            });
            // A second end listener on the same animator. Both run when the flashing stops, in the
            // order they were added.
            homeColorChange.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {


                    commentsView.setAnimation(null);


                }

            });
            commentsView.startAnimation(scaleIn);

    }


    /**
     * Works like celebrateGoal, but the duration follows speedLevel: 11 passes of 100 ms take 1.1
     * s at level 2, and 2.2 s otherwise. No score is updated here. The value i is carried on to
     * showOffside and from there to addScorerEvent.
     */
    private void celebrateScore (String awayColor, String newColor, final int i){

        int duration;

        if (speedLevel == 2) {
            duration = 100;
        } else {
            duration = 200;
        }

        commentsView.setText("");

        int awayColorInt = Color.parseColor(awayColor);
        int goalColorInt = Color.parseColor(newColor);

        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(duration);
        scaleIn.setFillAfter(true);
        scaleIn.setRepeatCount(0);

        ValueAnimator homeColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), awayColorInt, goalColorInt);
        homeColorChange.setRepeatMode(ValueAnimator.REVERSE);
        int homeRepeatCount = 10;
        homeColorChange.setRepeatCount(homeRepeatCount);
        homeColorChange.setDuration(duration);

        ValueAnimator goalColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), goalColorInt, awayColorInt);
        goalColorChange.setRepeatMode(ValueAnimator.REVERSE);
        int goalRepeatCount = 10;
        goalColorChange.setRepeatCount(goalRepeatCount);
        goalColorChange.setDuration(duration);

        scaleIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.match_goal));

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goalColorChange.start();
                homeColorChange.start();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });

        homeColorChange.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                playGoalSound();
            }

            @Override
            public void onAnimationEnd(Animator animator) {



                commentsView.setText("");
                commentsView.setAnimation(null);
                showOffside(i);
            }
        });

        homeColorChange.addUpdateListener(animator -> {
            setAwayTextColor(animator);
        });
        goalColorChange.addUpdateListener(animator -> {
            setAwayBackgroundColor(animator);
        });
        homeColorChange.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

            }

        });
        commentsView.startAnimation(scaleIn);
    }



    /**
     * Shows the offside banner, records the scorer event, hands possession over and moves
     * animatedView to the new attacking side before the next minute.
     */
    private void showOffside (int i) {

        // Orange, setting the offside message apart from the red danger text and the yellow
        // message.
        int offside = Color.rgb(255,165,0);


        int duration;
        int startOffset;

        if (speedLevel == 2) {
            duration = 200 / 2;
            startOffset = 1500 / 2;
        } else {
            duration = 200;
            startOffset = 1500;
        }


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lazer84.ttf");
        commentsView.setTypeface(typeface);
        commentsView.setTextSize(30);
        commentsView.setBackgroundColor(Color.TRANSPARENT);
        commentsView.setText("");
        commentsView.setTextColor(offside);


        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(duration);
        scaleIn.setFillAfter(true);
        scaleIn.setRepeatCount(0);

        ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOut.setDuration(duration);
        scaleOut.setFillAfter(true);
        scaleOut.setStartOffset(startOffset);
        scaleOut.setRepeatCount(0);

        scaleIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.Offside));

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.startAnimation(scaleOut);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        scaleOut.setAnimationListener(new Animation.AnimationListener() {


            // rotation() sets an absolute angle of 200 degrees, not a turn by 200.
            private void finishRotation(float targetTranslationX) {
                animatedView.setVisibility(View.VISIBLE);
                animatedView
                        .animate()
                        .rotation(200f)
                        .setDuration(700)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override public void run() {
                                currentTranslationY = 0f;
                                // Stored so that later moves start from where the view now rests.
                                currentTranslationX = targetTranslationX;

                                // The offside count and minute events are handled the same on both
                                // branches. restartPending only decides whether the next minute
                                // plays at once or the match goes idle.
                                if (restartPending) {
                                    matchState.setOffsideCount(matchState.getOffsideCount() + 1);
                                    updateProgress();
                                    processMinuteEvents(currentMinute);
                                    playMinute();
                                } else {
                                    matchState.setOffsideCount(matchState.getOffsideCount() + 1);
                                    updateProgress();
                                    processMinuteEvents(currentMinute);
                                    isIdle = true;
                                }
                            }
                        });
            }

            private void flipBack(final float targetTranslationX) {
                animatedView
                        .animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(100)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(() -> finishRotation(targetTranslationX));
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.setText("");

                commentsView.setVisibility(View.GONE);
                commentsView.setAnimation(null);
                addScorerEvent(currentMinute, matchState.isPenalty(), matchState.isSetPiece(), i);

                matchState.switchPossession();
                applyHomeColors(matchState.isHomeAttacking());


                // Possession has just been switched, so the sign follows the new attacking side.
                // Home attacking puts the view 3/8 of viewWidth to the left, e.g. -300 for a width
                // of 800. With viewWidth still 0 the view stays centered.
                float bigLeftX = matchState.isHomeAttacking()
                        ? -viewWidth * 3f / 8f
                        : viewWidth * 3f / 8f;

                animatedView
                        .animate()
                        .translationX(bigLeftX)
                        .translationY(0f)
                        .setDuration(10)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(() -> flipBack(bigLeftX));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        commentsView.startAnimation(scaleIn);
    }

}
