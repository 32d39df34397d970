package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Implements View.OnClickListener. It moves animatedView between 25 grid offsets around its
 * laid-out position, one animated step per call.
 */
public class MatchDiv extends androidx.appcompat.app.d_2 implements View.OnClickListener
{
    /**
     * Selects the timings in animateToPosition. 0 is slowest and 1 is medium. Any other value gets
     * the fastest timing, which also depends on x.
     */
    int speedLevel;
    /**
     * Every animator here targets this view by property name (scaleX, scaleY, translationX,
     * translationY). The end listener calls clearAnimation on it, so it must be set before the
     * first step.
     */
    protected View animatedView;// used for animation
    /**
     * refreshHeader's result is passed to applyHomeColors at the start of every move.
     */
    MatchState matchState = new MatchState();
    /**
     * Read when a step's grow-back ends. If true, playMinute runs at once instead of the view
     * going idle.
     */
    boolean restartPending = false;
    /**
     * Starts true. At the end of a step it is set true again only when no restart is pending.
     */
    boolean isIdle = true;
    /**
     * Holds the last target given to an animator, not a value read back from the view. It is the
     * start value of the next move.
     */
    float currentTranslationX = 0;
    float currentTranslationY = 0;
    /**
     * Targets are fractions of these sizes. While they are still 0, every target is 0 and the view
     * never leaves its laid-out position. Because they are floats, 3/8 of 800 is exactly 300, with
     * no integer truncation.
     */
    float viewWidth = 0;
    float viewHeight = 0;

    /**
     * Runs one step: wait, shrink to 1% while moving to the target offset, grow back to full size
     * over 50 ms, then either call playMinute or go idle. x picks the target in blocks of five per
     * column: 1–5, 6–10, 11–15, 16–20, 21–25. The first value of a block is the top row and the
     * last is the bottom row. The three values between them are the middle row. Columns sit at
     * -3/8, -2/8, 0, +2/8 and +3/8 of viewWidth. Rows sit at -3/8, 0 and +3/8 of viewHeight.
     * Values outside 1–25 fall into the middle row of the nearest outer column. Example at
     * 800×400: x = 18 is in block 16–20, middle row, so the target is (+200, 0).
     */
    private void animateToPosition(final int x, boolean toHomeSide) {
        // Total time per step is delay + duration + 50. For speedLevel 0 that is 300 + 240 + 50 =
        // 590 ms. For speedLevel 1 it is 150 + 120 + 50 = 320 ms. At the fastest level an inner x
        // takes 15 + 10 + 50 = 75 ms and any other x takes 80 + 60 + 50 = 190 ms.
        final int duration, delay;
        // Only 0 and 1 have fixed timings. Every other value, negative ones included, is treated
        // as the fastest level.
        if (speedLevel == 0) {
            duration = 240;
            delay = 300;
        } else if (speedLevel == 1) {
            duration = 120;
            delay = 150;
        } else { // Inner positions move faster
            // Only 6–19 qualify. x = 20 is handled in the inner-column branch below but takes the
            // 60/80 timing here.
            if (x > 5 && x < 20) {
                duration = 10;
                delay = 15;
            } else {
                duration = 60;
                delay = 80;
            }
        }

        // s1 = shrink, s2 = move to target, s3 = grow back

        if (x <= 5) { // left column
            // Top of the left block. At 800×400 the target is (-300, -150).
            if (x == 1) { // NW (OUTSIDE)
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -(viewWidth * 3 / 8));
                // The Y offset is the negative fraction, so the view moves up. 3/8 of 400 is 150.
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -(viewHeight * 3 / 8));
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                // The target is stored when the animators are built, before any frame runs. The
                // next call reads it as its start value, so a call made while this move is still
                // running starts from this target rather than from where the view is drawn.
                currentTranslationX = -(viewWidth * 3 / 8);
                currentTranslationY = -(viewHeight * 3 / 8);

                // s1+s2
                final AnimatorSet moveSet = new AnimatorSet();
                moveSet.playTogether(translX, translY, scaleX, scaleY);
                // AnimatorSet.setDuration applies to every child, so the shrink and the move both
                // last this long and the view shrinks while it travels. At speedLevel 0 that is
                // 240 ms for both.
                moveSet.setDuration(duration);
                // The delay comes before the shrink. The view stays full size at its previous spot
                // for this long. That is 300 ms at speedLevel 0.
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                // Fixed at 50 ms for every speedLevel. At the fastest inner timing the grow-back,
                // at 50 ms, lasts longer than the move, at 10 ms.
                finalSet.setDuration(50);

                // The listener goes on translX rather than on moveSet. Starting the next set
                // depends on translX staying in moveSet with the shared duration.
                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Runs when the horizontal move starts, not when animateToPosition is
                        // called. With a start delay the header and colours change delay ms after
                        // the call.
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // onAnimationEnd also fires after a cancel, so the grow-back starts even
                        // if the move was cut short. Starting it from translX works because the
                        // set gives all four move animators the same duration, so translX ends
                        // when the whole move ends.
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                // Each call builds new sets and listeners. Nothing is reused between steps, so
                // listeners never pile up on one animator.
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When a restart is pending, the next step starts straight from this
                        // callback. isIdle stays false across the whole chain of steps.
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            // The idle flag is set again only when the grow-back finishes with no
                            // restart pending. A step that is still delayed or moving leaves it
                            // false.
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x == 5) { // SW (OUTSIDE)
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -(viewWidth * 3 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                // Bottom of the left block, x = 5. At 800×400 the target is (-300, +150).
                currentTranslationX = -(viewWidth * 3 / 8);
                currentTranslationY = (viewHeight * 3 / 8);

                // s1+s2
                final AnimatorSet moveSet = new AnimatorSet();
                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else { // W
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // Reached by x = 2, 3 and 4, and also by any x ≤ 0. At 800×400 the target is
                // (-300, 0).
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -(viewWidth * 3 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0f);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                // Y is reset to 0, so a move from a corner lands on the middle row.
                currentTranslationX = -(viewWidth * 3 / 8);
                currentTranslationY = 0;

                // s1+s2
                final AnimatorSet moveSet = new AnimatorSet();
                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                       applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            }
        } else if (x < 21) { // inner columns
            // Top of the centre block, x = 11. At 800×400 the target is (0, -150).
            if (x == 11) { // N
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, 0f);
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -(viewHeight * 3 / 8));
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = 0;
                currentTranslationY = -(viewHeight * 3 / 8);

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x == 15) { // S
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, 0f);
                // Bottom of the centre block, x = 15. At 800×400 the target is (0, +150).
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = 0;
                currentTranslationY = viewHeight * 3 / 8;

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x <= 14 && x >= 12) { // C
                // s1
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // In this branch the names are swapped: animatorReverseX/Y do the shrink and
                // scaleX/scaleY do the grow-back. The sequence is the same as in the other
                // branches.
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    animatorReverseX.setDuration(10);
                    animatorReverseY.setDuration(10);
                } else {
                    animatorReverseX.setDuration(25);
                    animatorReverseY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, 0f);
                // x = 12, 13 and 14 all land on the centre, (0, 0), which is the view's laid-out
                // position.
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0f);
                // s3
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                // Both offsets reset to 0, so the next move starts from the centre.
                currentTranslationX = 0;
                currentTranslationY = 0;

                // animatorReverseX/Y here are the shrink animators, played together with the move.
                moveSet.playTogether(translX, translY, animatorReverseX, animatorReverseY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                // scaleX/scaleY here return the view to full size.
                finalSet.playTogether(scaleX, scaleY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x == 6) { // NW
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // x = 6 is the top of the block 6–10. It must be tested before the x < 10 branch,
                // which would otherwise send it to the middle row. At 800×400 the target is (-200,
                // -150).
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -(viewWidth * 2 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -(viewHeight * 3 / 8));
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                // The inner columns use 2/8 of the width, only 1/8 closer in than the outer
                // columns. At 800 wide the offsets are 200 against 300.
                currentTranslationX = -(viewWidth * 2 / 8);
                currentTranslationY = -(viewHeight * 3 / 8);

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x == 10) { // SW
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // Bottom of the block 6–10, x = 10. At 800×400 the target is (-200, +150).
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -(viewWidth * 2 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = -(viewWidth * 2 / 8);
                currentTranslationY = viewHeight * 3 / 8;

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x < 10) { // W
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // Only 7, 8 and 9 reach here, because 6 is caught above and 11–15 earlier still.
                // At 800×400 the target is (-200, 0).
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -(viewWidth * 2 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0f);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = -(viewWidth * 2 / 8);
                currentTranslationY = 0;

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x == 20) { // SE
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // Bottom of the block 16–20, x = 20. At 800×400 the target is (+200, +150). At the
                // fastest level this position uses the 60/80 timing.
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, (viewWidth * 2 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = (viewWidth * 2 / 8);
                currentTranslationY = viewHeight * 3 / 8;


                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x == 16) { // NE
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // Top of the block 16–20, x = 16. At 800×400 the target is (+200, -150).
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, (viewWidth * 2 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -(viewHeight * 3 / 8));
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = (viewWidth * 2 / 8);
                currentTranslationY = -(viewHeight * 3 / 8);

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else { // E
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // Reached by 17, 18 and 19, since 16 and 20 are tested first. At 800×400 the
                // target is (+200, 0).
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, (viewWidth * 2 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0f);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = (viewWidth * 2 / 8);
                currentTranslationY = 0;

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            }
        } else { // right column
            // Top of the right block, x = 21. At 800×400 the target is (+300, -150).
            if (x == 21) { // NE (OUTSIDE)
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, (viewWidth * 3 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -(viewHeight * 3 / 8));
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = (viewWidth * 3 / 8);
                currentTranslationY = -(viewHeight * 3 / 8);

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else if (x == 25) {// SE (OUTSIDE)
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // Bottom of the right block, x = 25. At 800×400 the target is (+300, +150).
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, (viewWidth * 3 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = (viewWidth * 3 / 8);
                currentTranslationY = (viewHeight * 3 / 8);

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            } else { // E
                // s1
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                // Reached by 22, 23 and 24, and also by any x above 25. At 800×400 the target is
                // (+300, 0).
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2) {
                    scaleX.setDuration(10);
                    scaleY.setDuration(10);
                } else {
                    scaleX.setDuration(25);
                    scaleY.setDuration(25);
                }
                // s1+s2
                AnimatorSet moveSet = new AnimatorSet();
                // s2
                Animator translX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, (viewWidth * 3 / 8));
                ObjectAnimator translY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0f);
                // s3
                ObjectAnimator animatorReverseX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorReverseY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);
                currentTranslationX = (viewWidth * 3 / 8);
                currentTranslationY = 0;

                moveSet.playTogether(translX, translY, scaleX, scaleY);
                moveSet.setDuration(duration);
                moveSet.setStartDelay(delay);

                // s3
                final AnimatorSet finalSet = new AnimatorSet();
                finalSet.playTogether(animatorReverseX, animatorReverseY);
                finalSet.setDuration(50);

                translX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                finalSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending)
                            playMinute();
                        else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });

                // Execute all the animations
                moveSet.start();
            }
        }
    }

}
