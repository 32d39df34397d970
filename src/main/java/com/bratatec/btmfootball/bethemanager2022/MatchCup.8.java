package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This activity moves targetView between 25 slot positions, one per call to animateSlot. Each move
 * is followed by a short scale step that either continues with playNextMinute() or leaves the view
 * idle.
 */
public class MatchCup extends AppCompatActivity implements View.OnClickListener {
    /**
     * The values 0 and 1 select fixed timings. Any other value makes the timing depend on the
     * slot.
     */
    int speedMode;
    protected View targetView;
    MatchState match = new MatchState();
    /**
     * This flag is read when a scale step ends, not when animateSlot is called. Setting it during
     * a step still decides whether that step calls playNextMinute().
     */
    boolean restartPending = false;
    /**
     * In this class, idle is set back to true only when a scale step ends while restartPending is
     * false.
     */
    boolean idle = true;
    /**
     * viewWidth and viewHeight scale every target. While both are 0, every target is (0, 0) and
     * the view never leaves its laid-out position.
     */
    float currentX = 0, currentY = 0, viewWidth = 0, viewHeight = 0;

    // Moves the view to the pitch zone of the given slot, then runs a short scale step.
    private void animateSlot(int slot) {
        // The slot selects both the timing and the target point. The method only builds and starts
        // animators and returns at once; the colour change, the scale step and the follow-up all
        // happen in callbacks. Property animators need a Looper thread, so this must be called
        // from one, such as the main thread.
        int stepDur, stepDelay;
        // One whole step takes stepDelay + stepDur + 50 ms of scaling. Mode 0 gives 300 + 240 + 50
        // = 590 ms and mode 1 gives 150 + 120 + 50 = 320 ms.
        if (speedMode == 0) {
            stepDur = 240;
            stepDelay = 300;
        } else if (speedMode == 1) {
            stepDur = 120;
            stepDelay = 150;
        } else if ((slot > 5) && (slot < 20)) {
            stepDur = 10;
            stepDelay = 15;
        } else {
            stepDur = 60;
            stepDelay = 80;
        }
        // Slots form a grid of five runs of five: 1–5, 6–10, 11–15, 16–20 and 21–25. Each run
        // shares one X column. Its first slot sits on the top row, its last on the bottom row, and
        // the three between on the centre line.
        if (slot <= 5) {
            // Columns sit at -3/8, -2/8, 0, +2/8 and +3/8 of viewWidth, and rows at -3/8, 0 and
            // +3/8 of viewHeight. With viewWidth 800 and viewHeight 400, the columns fall at -300,
            // -200, 0, 200 and 300, and slot 6 goes to (-200, -150). Slot 1 takes the top of the
            // first column.
            if (slot == 1) {
                // The X and Y animators are given an explicit start value, so each move begins
                // from the recorded currentX and currentY rather than from the view's actual
                // translation. If the two differ, the view snaps to the recorded point first.
                ObjectAnimator translateXAnim1 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (-viewWidth * 3 / 8f));
                ObjectAnimator translateYAnim1 = ObjectAnimator.ofFloat(targetView, "translationY", (float) currentY, (float) (-viewHeight * 3 / 8f));
                // The scale animators get only an end value, so their start value is read from the
                // view's scale when animSet2 starts. If the scale is already 1, the 50 ms step
                // changes nothing but still delays what follows by 50 ms.
                ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                // currentX and currentY are overwritten before the move has even started. The next
                // call uses them as its start values, so they must always hold the last target,
                // whether or not this move finishes.
                currentX = (float) (-viewWidth * 3 / 8f);
                currentY = (float) (-viewHeight * 3 / 8f);
                AnimatorSet animSet1 = new AnimatorSet();
                animSet1.playTogether(translateXAnim1, translateYAnim1);
                // The start delay is set on the set, so the pause comes before the move, not
                // between the move and the scale step.
                animSet1.setDuration(stepDur);
                animSet1.setStartDelay(stepDelay);
                AnimatorSet animSet2 = new AnimatorSet();
                animSet2.playTogether(scaleXAnim1, scaleYAnim1);
                // The scale step always lasts 50 ms, whatever speedMode is.
                animSet2.setDuration(50);
                // The listener sits on the X translation rather than on animSet1. Both
                // translations share stepDur, so the end of X marks the end of the move.
                // match.isHomeBall() is read when the X move starts, not when animateSlot was
                // called.
                translateXAnim1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(match.isHomeBall());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The scale step is started only from here. Android also calls
                        // onAnimationEnd after onAnimationCancel, so a cancelled move still starts
                        // the scale step, and that step's end handler still runs.
                        animSet2.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animSet2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The end of the scale step is the end of the whole step. With
                        // restartPending set, playNextMinute() runs straight away and idle stays
                        // as it was. Otherwise the chain stops here and idle goes back to true.
                        if (restartPending) playNextMinute();
                        else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Only animSet1 is started here. animSet2 is started by the X translation's end
                // callback, so the move and the scale step never overlap.
                animSet1.start();
            } else if (slot == 5) {
                ObjectAnimator translateXAnim5 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (-viewWidth * 3 / 8f));
                ObjectAnimator translateYAnim5 = ObjectAnimator.ofFloat(targetView, "translationY", (float) currentY, (float) (+viewHeight * 3 / 8f));
                ObjectAnimator scaleXAnim5 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator scaleYAnim5 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = (float) (-viewWidth * 3 / 8f);
                currentY = (float) (+viewHeight * 3 / 8f);
                AnimatorSet animSet1 = new AnimatorSet();
                animSet1.playTogether(translateXAnim5, translateYAnim5);
                animSet1.setDuration(stepDur);
                animSet1.setStartDelay(stepDelay);
                AnimatorSet animSet2 = new AnimatorSet();
                animSet2.playTogether(scaleXAnim5, scaleYAnim5);
                animSet2.setDuration(50);
                translateXAnim5.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(match.isHomeBall());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animSet2.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animSet2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) playNextMinute();
                        else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animSet1.start();
            } else {
                ObjectAnimator translateXAnim2 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (-viewWidth * 3 / 8f));
                ObjectAnimator translateYAnim2 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = (float) (-viewWidth * 3 / 8f);
                currentY = 0;
                AnimatorSet animSet1 = new AnimatorSet();
                animSet1.playTogether(translateXAnim2, translateYAnim2);
                animSet1.setDuration(stepDur);
                animSet1.setStartDelay(stepDelay);
                AnimatorSet animSet2 = new AnimatorSet();
                animSet2.playTogether(scaleXAnim2, scaleYAnim2);
                animSet2.setDuration(50);
                translateXAnim2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(match.isHomeBall());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animSet2.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animSet2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) playNextMinute();
                        else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animSet1.start();
            }
        } else {
            // Slots 6 to 20 fill the three middle columns. The tests below run in a fixed order,
            // so a slot that matches more than one test takes the first.
            if (slot <= 20) {
                // Slot 11 takes the top of the centre column, which keeps the laid-out X and sits
                // 3/8 of viewHeight above.
                if (slot == 11) {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim11 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                    ObjectAnimator translateYAnim11 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, (float) (-viewHeight * 3 / 8f));
                    ObjectAnimator scaleXAnim11 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim11 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = 0;
                    currentY = (float) (-viewHeight * 3 / 8f);
                    animSet1.playTogether(translateXAnim11, translateYAnim11);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim11, scaleYAnim11);
                    animSet2.setDuration(50);
                    translateXAnim11.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else if (slot == 15) {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim15 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                    ObjectAnimator translateYAnim15 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, (float) (+viewHeight * 3 / 8f));
                    ObjectAnimator scaleXAnim15 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim15 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = 0;
                    currentY = (float) (+viewHeight * 3 / 8f);
                    animSet1.playTogether(translateXAnim15, translateYAnim15);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim15, scaleYAnim15);
                    animSet2.setDuration(50);
                    translateXAnim15.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else if ((slot <= 14) && (slot >= 12)) {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim12 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                    ObjectAnimator translateYAnim12 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                    ObjectAnimator scaleXAnim12 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim12 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = 0;
                    currentY = 0;
                    animSet1.playTogether(translateXAnim12, translateYAnim12);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim12, scaleYAnim12);
                    animSet2.setDuration(50);
                    translateXAnim12.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else if (slot == 6) {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim61 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (-viewWidth * 2 / 8f));
                    ObjectAnimator translateYAnim61 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, (float) (-viewHeight * 3 / 8f));
                    ObjectAnimator scaleXAnim61 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim61 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (-viewWidth * 2 / 8f);
                    currentY = (float) (-viewHeight * 3 / 8f);
                    animSet1.playTogether(translateXAnim61, translateYAnim61);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim61, scaleYAnim61);
                    animSet2.setDuration(50);
                    translateXAnim61.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else if (slot == 10) {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim10 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (-viewWidth * 2 / 8f));
                    ObjectAnimator translateYAnim10 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, (float) (+viewHeight * 3 / 8f));
                    ObjectAnimator scaleXAnim10 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim10 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (-viewWidth * 2 / 8f);
                    currentY = (float) (+viewHeight * 3 / 8f);
                    animSet1.playTogether(translateXAnim10, translateYAnim10);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim10, scaleYAnim10);
                    animSet2.setDuration(50);
                    translateXAnim10.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else if (slot < 10) {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim1 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (-viewWidth * 2 / 8f));
                    ObjectAnimator translateYAnim1 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                    ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (-viewWidth * 2 / 8f);
                    currentY = 0;
                    animSet1.playTogether(translateXAnim1, translateYAnim1);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim1, scaleYAnim1);
                    animSet2.setDuration(50);
                    translateXAnim1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else if (slot == 20) {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim20 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (+viewWidth * 2 / 8f));
                    ObjectAnimator translateYAnim20 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, (float) (+viewHeight * 3 / 8f));
                    ObjectAnimator scaleXAnim20 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim20 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (+viewWidth * 2 / 8f);
                    currentY = (float) (+viewHeight * 3 / 8f);
                    animSet1.playTogether(translateXAnim20, translateYAnim20);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim20, scaleYAnim20);
                    animSet2.setDuration(50);
                    translateXAnim20.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else if (slot == 16) {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim16 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (+viewWidth * 2 / 8f));
                    ObjectAnimator translateYAnim16 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, (float) (-viewHeight * 3 / 8f));
                    ObjectAnimator scaleXAnim16 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim16 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (+viewWidth * 2 / 8f);
                    currentY = (float) (-viewHeight * 3 / 8f);
                    animSet1.playTogether(translateXAnim16, translateYAnim16);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim16, scaleYAnim16);
                    animSet2.setDuration(50);
                    translateXAnim16.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else {
                    AnimatorSet animSet1 = new AnimatorSet();
                    ObjectAnimator translateXAnim17 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (+viewWidth * 2 / 8f));
                    ObjectAnimator translateYAnim17 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                    ObjectAnimator scaleXAnim17 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim17 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (+viewWidth * 2 / 8f);
                    currentY = 0;
                    animSet1.playTogether(translateXAnim17, translateYAnim17);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim17, scaleYAnim17);
                    animSet2.setDuration(50);
                    translateXAnim17.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                }
            } else {
                // Slot 21 takes the top of the last column, (+3/8 of viewWidth, -3/8 of
                // viewHeight).
                if (slot == 21) {
                    ObjectAnimator translateXAnim21 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (viewWidth * 3 / 8f));
                    ObjectAnimator translateYAnim21 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, (float) (-viewHeight * 3 / 8f));
                    ObjectAnimator scaleXAnim21 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim21 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (viewWidth * 3 / 8f);
                    currentY = (float) (-viewHeight * 3 / 8f);
                    AnimatorSet animSet1 = new AnimatorSet();
                    animSet1.playTogether(translateXAnim21, translateYAnim21);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim21, scaleYAnim21);
                    animSet2.setDuration(50);
                    translateXAnim21.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else if (slot == 25) {
                    ObjectAnimator translateXAnim25 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (viewWidth * 3 / 8f));
                    ObjectAnimator translateYAnim25 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, (float) (viewHeight * 3 / 8f));
                    ObjectAnimator scaleXAnim25 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim25 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (viewWidth * 3 / 8f);
                    currentY = (float) (viewHeight * 3 / 8f);
                    AnimatorSet animSet1 = new AnimatorSet();
                    animSet1.playTogether(translateXAnim25, translateYAnim25);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim25, scaleYAnim25);
                    animSet2.setDuration(50);
                    translateXAnim25.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                } else {
                    ObjectAnimator translateXAnim0 = ObjectAnimator.ofFloat(targetView, "translationX", currentX, (float) (viewWidth * 3 / 8f));
                    ObjectAnimator translateYAnim0 = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                    ObjectAnimator scaleXAnim0 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    ObjectAnimator scaleYAnim0 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                    currentX = (float) (viewWidth * 3 / 8f);
                    currentY = 0;
                    AnimatorSet animSet1 = new AnimatorSet();
                    animSet1.playTogether(translateXAnim0, translateYAnim0);
                    animSet1.setDuration(stepDur);
                    animSet1.setStartDelay(stepDelay);
                    AnimatorSet animSet2 = new AnimatorSet();
                    animSet2.playTogether(scaleXAnim0, scaleYAnim0);
                    animSet2.setDuration(50);
                    translateXAnim0.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            applyHomeColors(match.isHomeBall());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animSet2.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) playNextMinute();
                            else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animSet1.start();
                }
            }
        }
    }
}
