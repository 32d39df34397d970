package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that moves animatedView between fixed grid positions with property animators, one move
 * per animateMove call. Each move slides the view, then runs a short scale step. When the scale
 * step ends, the next move is chained or the view is marked idle.
 */
public class MatchDiv extends AppCompatActivity implements View.OnClickListener {
    /**
     * Controls timing in animateMove. 0 is slowest, 1 takes about half as long, and any other
     * value uses the fastest timings. Only the value 2 exactly also shortens the scale step to 25
     * ms.
     */
    int speedLevel;
    /**
     * Every move animates this view's translationX, translationY, scaleX and scaleY. It must be
     * set before animateMove runs, because the animators and the end listeners read it directly.
     */
    protected View animatedView;
    /**
     * Read only when a move's scale step ends. When true, playMinute is called straight away, so
     * moves chain with no idle gap. When false, the view is left idle.
     */
    boolean restartPending = false;
    /**
     * animateMove sets this to true only when a move finishes with no restart pending. Nothing
     * here sets it back to false.
     */
    boolean isIdle = true;
    /**
     * The target of the last requested move, not the view's live on-screen value. It is the
     * explicit start value of the next slide, so both fields must change together with each new
     * target.
     */
    float currentTranslationX = 0f;
    float currentTranslationY = 0f;

    /**
     * Grid targets are fractions of these sizes. While both are 0, every target is 0 and the view
     * never leaves its layout position.
     */
    float viewWidth = 0f;
    float viewHeight = 0f;

    // Moves animatedView to the grid position of moveType, then runs a short scale step;
    // afterwards either the next minute is played or the view goes idle.
    private void animateMove(int moveType) {

        // Targets come from a grid of translation offsets. X is -3/8, -2/8, 0, +2/8 or +3/8 of
        // viewWidth. Y is -3/8, 0 or +3/8 of viewHeight. Example with viewWidth 800 and viewHeight
        // 1200: X is one of -300, -200, 0, 200, 300, and Y is one of -450, 0, 450.
        float x_value;
        float y_value;

        // A full move lasts delay + slide + scale step. At speed 0 that is 300 + 240 + 50 = 590
        // ms. At speed 1 it is 150 + 120 + 50 = 320 ms. At speed 2 it is 15 + 10 + 25 = 50 ms for
        // moves 6 to 19, and 80 + 60 + 25 = 165 ms for the rest.
        int animationDuration;
        int animationDelay;
        if (speedLevel == 0) {
            animationDuration = 240;
            animationDelay = 300;
        } else if (speedLevel == 1) {
            animationDuration = 120;
            animationDelay = 150;
        } else {
            // The fast band is 6 to 19 only. Move 20 sits in the middle-third branch but still
            // gets the 60/80 timing.
            if (moveType > 5 && moveType < 20) {
                animationDuration = 10;
                animationDelay = 15;
            } else {
                animationDuration = 60;
                animationDelay = 80;
            }
        }

        // The split is moveType up to 5 for the defense third, 6 to 20 for the middle third and 21
        // upward for the forward third. Zero and negative values fall into the defense third.
        if (moveType > 5) {
            if (moveType < 21) {
                // ########################################## middle third ##########################################

                if (moveType == 20) {
                    // Upper-right middle cell at (+2/8 W, +3/8 H). With 800 x 1200 that is (200,
                    // 450). The operands are floats, so nothing is truncated: a height of 1001
                    // gives 375.375.
                    y_value = viewHeight * 3 / 8;
                    x_value = 2 * viewWidth / 8;

                    // Passing currentTranslationX as the start value makes the slide begin from
                    // the last target. If a previous move is still running, the view jumps there
                    // first.
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    // Only an end value is given, so each scale animator runs from the view's
                    // current scale to 1. If the scale is already 1, this step changes nothing
                    // visible and acts as a short pause before the end check.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    // The start values were already captured by the animators above. Updating the
                    // fields here means the next call starts from this target, even before this
                    // move has played.
                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    // X and Y move together. setDuration on the set overrides the children's
                    // durations, so both axes take exactly animationDuration.
                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    // The delay comes before the slide only. The scale step has no delay and
                    // starts as soon as the slide ends.
                    animatorSetMain.setStartDelay(animationDelay);

                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    // Only speedLevel 2 gets the 25 ms step. Every other value, including 3 or -1,
                    // gets 50 ms, even though those values share the fast slide timings.
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    // Only the X animator gets the listener. Both axes share the same delay and
                    // duration, so X ending also means Y has reached its target.
                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Starting the scale step here, rather than alongside the slide, keeps
                            // the end check below from firing until the view has arrived.
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    // This listener decides what follows the move, so each move reaches exactly
                    // one of two outcomes: chaining into playMinute or going idle.
                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Read when the step ends, not when the move starts. A flag set during
                            // the slide still takes effect.
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                // The translation and scale values written by the animators stay
                                // on the view. While idle, the view remains at its last grid
                                // position.
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    // Only the slide set is started here. The scale step is started by the X
                    // listener. The call returns at once, and everything after it runs in the
                    // animator callbacks.
                    animatorSetMain.start();


                } else if (moveType == 15) {
                    // Centre column, Y at +3/8 H. With 800 x 1200 the target is (0, 450).
                    y_value = viewHeight * 3 / 8;
                    x_value = 0f;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();


                } else if (moveType >= 12 && moveType <= 14) {
                    // Moves 12, 13 and 14 all go to the centre (0, 0), which is the view's own
                    // layout position.
                    y_value = (float) 0.0;
                    x_value = (float) 0.0;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);

                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();


                } else if (moveType == 11) {
                    // Centre column, Y at -3/8 H. With 800 x 1200 the target is (0, -450).
                    y_value = -viewHeight * 3 / 8;
                    x_value = 0f;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();


                } else if (moveType == 6) {
                    // Left middle column at (-2/8 W, -3/8 H). With 800 x 1200 the target is (-200,
                    // -450).
                    y_value = -viewHeight * 3 / 8;
                    x_value = -2 * viewWidth / 8;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();


                } else if (moveType == 10) {
                    // Left middle column at (-2/8 W, +3/8 H). With 800 x 1200 the target is (-200,
                    // 450).
                    y_value = viewHeight * 3 / 8;
                    x_value = -2 * viewWidth / 8;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();


                } else if (moveType < 10) {
                    // Moves 6 and 10 are tested earlier in the chain, so this branch only receives
                    // 7, 8 and 9. They map to (-2/8 W, 0), which is (-200, 0) with 800 x 1200.
                    // Moving this test earlier would capture move 6.
                    y_value = (float) 0.0;
                    x_value = -2 * viewWidth / 8;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();

                } else if (moveType == 16) {
                    // Right middle column at (+2/8 W, -3/8 H). With 800 x 1200 the target is (200,
                    // -450).
                    y_value = -viewHeight * 3 / 8;
                    x_value = 2 * viewWidth / 8;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();

                } else {
                    // Every earlier middle-third case has been handled, so only 17, 18 and 19
                    // arrive here. They map to (+2/8 W, 0), which is (200, 0) with 800 x 1200.
                    y_value = (float) 0.0;
                    x_value = 2 * viewWidth / 8;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();
                }


            } else {
                // ########################################## forward third  ##########################################

                if (moveType == 25) {
                    // Forward column at (+3/8 W, +3/8 H). With 800 x 1200 the target is (300,
                    // 450).
                    y_value = viewHeight * 3 / 8;
                    x_value = 3 * viewWidth / 8;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();


                } else if (moveType == 21) {
                    // y_value holds the positive offset, but the translationY animator and
                    // currentTranslationY both use its negation. The resulting target is (+3/8 W,
                    // -3/8 H), which is (300, -450) with 800 x 1200. Both places must keep the
                    // same sign.
                    y_value = viewHeight * 3 / 8;
                    x_value = 3 * viewWidth / 8;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    // The end value must equal what currentTranslationY stores below, or the next
                    // move would start from a different point.
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = -y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();


                } else {
                    // Catches every forward move except 21 and 25: 22, 23, 24, and any value above
                    // 25. All of them map to (+3/8 W, 0), which is (300, 0) with 800 x 1200.
                    y_value = (float) 0.0;
                    x_value = 3 * viewWidth / 8;

                    AnimatorSet animatorSetMain = new AnimatorSet();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, x_value);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    currentTranslationX = x_value;
                    currentTranslationY = y_value;

                    animatorSetMain.playTogether(translationX, translationY);
                    animatorSetMain.setDuration(animationDuration);
                    animatorSetMain.setStartDelay(animationDelay);


                    AnimatorSet animatorSetSecond = new AnimatorSet();
                    animatorSetSecond.playTogether(scaleX, scaleY);
                    if (speedLevel == 2) {
                        animatorSetSecond.setDuration(25);
                    } else {
                        animatorSetSecond.setDuration(50);
                    }

                    translationX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSetSecond.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetSecond.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (MatchDiv.this.restartPending) {
                                MatchDiv.this.playMinute();
                            } else {
                                animatedView.clearAnimation();
                                isIdle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    animatorSetMain.start();
                }
            }
        } else {
            // ########################################## defense third ##########################################

            if (moveType == 5) {
                // In the defense third x_value is positive and is negated wherever it is used.
                // Move 5 goes to (-3/8 W, +3/8 H), which is (-300, 450) with 800 x 1200.
                y_value = viewHeight * 3 / 8;
                x_value = 3 * viewWidth / 8;

                AnimatorSet animatorSetMain = new AnimatorSet();
                // The negated value here and in currentTranslationX below must match. Otherwise
                // the next slide starts from the wrong side.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -x_value);
                ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                currentTranslationX = -x_value;
                currentTranslationY = y_value;

                animatorSetMain.playTogether(translationX, translationY);
                animatorSetMain.setDuration(animationDuration);
                animatorSetMain.setStartDelay(animationDelay);


                AnimatorSet animatorSetSecond = new AnimatorSet();
                animatorSetSecond.playTogether(scaleX, scaleY);
                if (speedLevel == 2) {
                    animatorSetSecond.setDuration(25);
                } else {
                    animatorSetSecond.setDuration(50);
                }

                translationX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatorSetSecond.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animatorSetSecond.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (MatchDiv.this.restartPending) {
                            MatchDiv.this.playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animatorSetMain.start();

            } else if (moveType == 1) {
                // Defense third, lower row, at (-3/8 W, -3/8 H). With 800 x 1200 the target is
                // (-300, -450).
                y_value = -viewHeight * 3 / 8;
                x_value = 3 * viewWidth / 8;

                AnimatorSet animatorSetMain = new AnimatorSet();
                ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -x_value);
                ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                currentTranslationX = -x_value;
                currentTranslationY = y_value;

                animatorSetMain.playTogether(translationX, translationY);
                animatorSetMain.setDuration(animationDuration);
                animatorSetMain.setStartDelay(animationDelay);


                AnimatorSet animatorSetSecond = new AnimatorSet();
                animatorSetSecond.playTogether(scaleX, scaleY);
                if (speedLevel == 2) {
                    animatorSetSecond.setDuration(25);
                } else {
                    animatorSetSecond.setDuration(50);
                }

                translationX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatorSetSecond.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animatorSetSecond.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (MatchDiv.this.restartPending) {
                            MatchDiv.this.playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animatorSetMain.start();


            } else {
                // Catches every defense move except 1 and 5: 0, 2, 3 and 4, plus any negative
                // moveType. All of them map to (-3/8 W, 0), which is (-300, 0) with 800 x 1200.
                y_value = (float) 0.0;
                x_value = 3 * viewWidth / 8;

                AnimatorSet animatorSetMain = new AnimatorSet();
                ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -x_value);
                ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, y_value);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                currentTranslationX = -x_value;
                currentTranslationY = y_value;

                animatorSetMain.playTogether(translationX, translationY);
                animatorSetMain.setDuration(animationDuration);
                animatorSetMain.setStartDelay(animationDelay);

                AnimatorSet animatorSetSecond = new AnimatorSet();
                animatorSetSecond.playTogether(scaleX, scaleY);
                if (speedLevel == 2) {
                    animatorSetSecond.setDuration(25);
                } else {
                    animatorSetSecond.setDuration(50);
                }

                translationX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatorSetSecond.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animatorSetSecond.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (MatchDiv.this.restartPending) {
                            MatchDiv.this.playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animatorSetMain.start();

            }
        }
    }
}
