package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Moves one view around a grid of slot positions in hops. Each hop shrinks the view, slides it to
 * the slot's offset, then grows it back. The position is kept in fields from one hop to the next.
 */
public class MatchDiv extends androidx.appcompat.app.d_2 implements View.OnClickListener {

    /**
     * If this is true when a hop's scale-up ends, the next minute is played instead of the view
     * going idle.
     */
    boolean restartPending = false;
    /**
     * Starts true, so the view counts as idle before any hop has run.
     */
    boolean isIdle = true;

    /**
     * Translation of the last scheduled target, relative to the view's laid-out position. The next
     * move starts from here, so consecutive hops connect. Both values start at 0, the laid-out
     * position.
     */
    float currentTranslationX = 0;
    float currentTranslationY = 0;

    /**
     * All slot offsets are fractions of these. While both are 0, every slot maps to translation 0
     * and the view only shrinks and grows in place.
     */
    float viewWidth = 0;
    float viewHeight = 0;

    protected View animatedView;

    /**
     * The values 0 and 1 pick fixed timings. Any other value falls through to the fastest timing,
     * but the shorter 25 ms scale-up is used only when the value is exactly 2.
     */
    int speedLevel;

    // Shrinks the animated view while moving it to the position of the given slot,
    // then scales it back up and either plays the next minute or goes idle.
    private void animateSlot(int slot, final boolean s) {
        // One hop lasts delay + duration + scale-up. Worked numbers are at each speed level below.
        int duration;
        int delay;

        // Timing depends on the speed level and, at the fastest level, on the slot
        if (speedLevel == 0){
            // Level 0 totals 300 + 240 + 50 = 590 ms per hop. Level 1 totals 150 + 120 + 50 = 320
            // ms. At level 2, slots 6-19 take 15 + 10 + 25 = 50 ms and the other slots take 80 +
            // 60 + 25 = 165 ms.
            duration = 240;
            delay = 300;
        } else if (speedLevel == 1){
            duration = 120;
            delay = 150;
        }
        else if (slot > 5 && slot < 20) {
            duration = 10;
            delay = 15;
        }
        else {
            duration = 60;
            delay = 80;
        }

        // Slots map to five columns of translationX: 1-5 at -3/8 width, 6-10 at -2/8, 11-15 at 0,
        // 16-20 at +2/8, and 21 and above at +3/8. The first slot of each column is the top row,
        // the last is the bottom row, and the ones between are the middle row. Zero and negative
        // slots also fall into this first group and end up with slots 2-4.
        if (slot <= 5) {
            if (slot == 5) {
                // Initial scaling down and move to bottom left corner
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                // The start value is passed explicitly, so the move begins from the stored
                // position and not from the view's live translation. With viewWidth 800 and
                // viewHeight 400, slot 5 targets (-300, 150) relative to the laid-out position.
                Animator animatorMoveToBottomLeft1 = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -viewWidth * 3 / 8);
                ObjectAnimator animatorMoveToBottomLeft2 = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = -viewWidth * 3 / 8;
                currentTranslationY = viewHeight * 3 / 8;

                // Main scaling down and moving animation set
                AnimatorSet mainAnimatorSet = new AnimatorSet();
                // The shrink and the move play together, so the view travels while it is at 1%
                // scale.
                mainAnimatorSet.playTogether(animatorMoveToBottomLeft1, animatorMoveToBottomLeft2, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                // The start delay is set on the shrink-and-move set only. The scale-up starts with
                // no delay as soon as the X move ends.
                mainAnimatorSet.setStartDelay(delay);

                // Final scaling up animation set
                final AnimatorSet finalAnimatorSet = new AnimatorSet();
                // The view grows back to full size. This takes 25 ms at speed level 2 and 50 ms at
                // any other level.
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveToBottomLeft1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Android also calls onAnimationEnd after a cancel. Cancelling the move
                        // therefore still starts the scale-up, and through it the restart-or-idle
                        // check below.
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                // This listener is the only place in a hop that decides between playing on and
                // going idle.
                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // restartPending is only read here, not cleared. While it stays true,
                        // every finished hop calls playMinute instead of letting the view go idle.
                        if (restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            // In this class isIdle is only ever set to true, and only on this
                            // path. Nothing here sets it back to false.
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

                // Only the first set is started here. The scale-up set is started from the X
                // move's listener.
                mainAnimatorSet.start();
            } else if (slot == 1){
                // Initial scaling down and move to top left corner
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                // Slot 1 is the left column, top row. With 800 x 400 the target is (-300, -150).
                Animator animatorMoveToTopLeft1 = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -viewWidth * 3 / 8);
                ObjectAnimator animatorMoveToTopLeft2 = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -viewHeight * 3 / 8);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = -viewWidth * 3 / 8;
                currentTranslationY = -viewHeight * 3 / 8;

                // Main scaling down and moving animation set
                AnimatorSet mainAnimatorSet = new AnimatorSet();
                mainAnimatorSet.playTogether(animatorMoveToTopLeft1, animatorMoveToTopLeft2, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                // Final scaling up animation set
                final AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveToTopLeft1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            } else {
                // Initial scaling down
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                // Slots 2-4, and any slot of 0 or less, go to the left column, middle row. With
                // 800 x 400 that is (-300, 0).
                Animator animatorMoveLeft = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -viewWidth * 3 / 8);
                ObjectAnimator animatorMoveY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = -viewWidth * 3 / 8;
                currentTranslationY = 0;

                // Main scaling down and moving left animation set
                AnimatorSet mainAnimatorSet = new AnimatorSet();
                mainAnimatorSet.playTogether(animatorMoveLeft, animatorMoveY, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                // Final scaling up animation set
                final AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2) {
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveLeft.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            }
        } else if (slot < 21) {
            // The order of tests matters inside 6-20. Slots 15 and 11 are tested first, then
            // 12-14, 6 and 10. The remaining 7-9 are caught by slot < 10, then 16 and 20, and
            // 17-19 land in the last branch.
            if (slot == 15) {
                // Initial scaling down and move to bottom centre
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                AnimatorSet mainAnimatorSet = new AnimatorSet();

                // Slot 15 is the centre column, bottom row, at (0, +3/8 height). With 800 x 400
                // that is (0, 150).
                Animator animatorMoveToBottomLeft1 = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, 0);
                ObjectAnimator animatorMoveToBottomLeft2 = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = 0;
                currentTranslationY = viewHeight * 3 / 8;

                // Main scaling down and moving animation set
                mainAnimatorSet.playTogether(animatorMoveToBottomLeft1, animatorMoveToBottomLeft2, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                // Final scaling up animation set
                final AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveToBottomLeft1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            } else if (slot == 11){
                // Initial scaling down and move to top centre
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                AnimatorSet mainAnimatorSet = new AnimatorSet();

                // Slot 11 is the centre column, top row, at (0, -3/8 height). With 800 x 400 that
                // is (0, -150).
                Animator animatorMoveToTopLeft1 = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, 0);
                ObjectAnimator animatorMoveToTopLeft2 = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -viewHeight * 3 / 8);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = 0;
                currentTranslationY = -viewHeight * 3 / 8;

                // Main scaling down and moving animation set
                mainAnimatorSet.playTogether(animatorMoveToTopLeft1, animatorMoveToTopLeft2, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveToTopLeft1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            } else if (slot <=14 && slot >=12) {
                    // Initial scaling down and move to the centre
                    ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                    ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

                    if (speedLevel == 2){
                        animatorScaleDown1.setDuration(10);
                        animatorScaleDown2.setDuration(10);
                    } else {
                        animatorScaleDown1.setDuration(25); // Scale down quickly
                        animatorScaleDown2.setDuration(25);
                    }

                    AnimatorSet mainAnimatorSet = new AnimatorSet();

                    // Slots 12, 13 and 14 all return the view to its laid-out position (0, 0), so
                    // a hop between any two of them only shrinks and grows the view.
                    Animator animatorMoveZeroX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, 0);
                    ObjectAnimator animatorMoveZeroY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0);

                    // Final scaling up
                    ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                    ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                    // Update the current positions
                    currentTranslationX = 0;
                    currentTranslationY = 0;

                    // Main scaling down and moving animation set
                    mainAnimatorSet.playTogether(animatorMoveZeroX, animatorMoveZeroY, animatorScaleDown1, animatorScaleDown2);
                    mainAnimatorSet.setDuration(duration);
                    mainAnimatorSet.setStartDelay(delay);

                    AnimatorSet finalAnimatorSet = new AnimatorSet();
                    finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                    if (speedLevel == 2){
                        finalAnimatorSet.setDuration(25); // Scale up quickly
                    } else {
                        finalAnimatorSet.setDuration(50); // Scale up quickly
                    }

                    // Chaining the animations
                    animatorMoveZeroX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            finalAnimatorSet.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restartPending) {
                                playMinute();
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

                    mainAnimatorSet.start();


            } else if (slot == 6){
                // Initial scaling down and move to top left
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                AnimatorSet mainAnimatorSet = new AnimatorSet();

                // Slot 6 goes to (-2/8 width, -3/8 height). With 800 x 400 that is (-200, -150).
                Animator animatorMoveToTopLeft1 = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -viewWidth * 2 / 8);
                ObjectAnimator animatorMoveToTopLeft2 = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -viewHeight * 3 / 8);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = -viewWidth * 2 / 8;
                currentTranslationY = -viewHeight * 3 / 8;

                // Main scaling down and moving animation set
                mainAnimatorSet.playTogether(animatorMoveToTopLeft1, animatorMoveToTopLeft2, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveToTopLeft1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            } else if (slot == 10){
                // Initial scaling down and move to bottom left corner
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                AnimatorSet mainAnimatorSet = new AnimatorSet();

                // Slot 10 goes to (-2/8 width, +3/8 height). With 800 x 400 that is (-200, 150).
                Animator animatorMoveToBottomLeft1 = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -viewWidth * 2 / 8);
                ObjectAnimator animatorMoveToBottomLeft2 = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = -viewWidth * 2 / 8;
                currentTranslationY = viewHeight * 3 / 8;

                // Main scaling down and moving animation set
                mainAnimatorSet.playTogether(animatorMoveToBottomLeft1, animatorMoveToBottomLeft2, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveToBottomLeft1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            } else if (slot < 10) {
                // Initial scaling down
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);
                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                AnimatorSet mainAnimatorSet = new AnimatorSet();

                // Only slots 7-9 reach this branch, because 6 and 10 are tested earlier. The
                // target is (-2/8 width, 0), which is (-200, 0) for 800 x 400.
                Animator animatorMoveLeft = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, -viewWidth * 2 / 8);
                ObjectAnimator animatorMoveToZeroY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = -viewWidth * 2 / 8;
                currentTranslationY = 0;

                // Main scaling down and moving left animation set
                mainAnimatorSet.playTogether(animatorMoveLeft, animatorMoveToZeroY, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveLeft.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            } else if (slot == 16) {
                // Initial scaling down
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                AnimatorSet mainAnimatorSet = new AnimatorSet();

                // Slot 16 goes to (+2/8 width, -3/8 height). With 800 x 400 that is (200, -150).
                Animator animatorMoveToTopRightX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, viewWidth * 2 / 8);
                ObjectAnimator animatorMoveToTopRightY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -viewHeight * 3 / 8);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = viewWidth * 2 / 8;
                currentTranslationY = -viewHeight * 3 / 8;

                // Main scaling down and moving right animation set
                mainAnimatorSet.playTogether(animatorMoveToTopRightX, animatorMoveToTopRightY, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveToTopRightX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            } else if (slot == 20){
                // Initial scaling down and move to bottom right
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                AnimatorSet mainAnimatorSet = new AnimatorSet();

                // Slot 20 goes to (+2/8 width, +3/8 height). With 800 x 400 that is (200, 150).
                Animator animatorMoveToBottomRight1 = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, viewWidth * 2 / 8);
                ObjectAnimator animatorMoveToBottomRight2 = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = viewWidth * 2 / 8;
                currentTranslationY = viewHeight * 3 / 8;

                // Main scaling down and moving animation set
                mainAnimatorSet.playTogether(animatorMoveToBottomRight1, animatorMoveToBottomRight2, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveToBottomRight1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            } else {
                // Initial scaling down
                ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
                ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

                if (speedLevel == 2){
                    animatorScaleDown1.setDuration(10);
                    animatorScaleDown2.setDuration(10);
                } else {
                    animatorScaleDown1.setDuration(25); // Scale down quickly
                    animatorScaleDown2.setDuration(25);
                }

                AnimatorSet mainAnimatorSet = new AnimatorSet();

                // Slots 17-19 go to (+2/8 width, 0). With 800 x 400 that is (200, 0).
                Animator animatorMoveRight = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, viewWidth * 2 / 8);
                ObjectAnimator animatorMoveToZeroY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0);

                // Final scaling up
                ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
                ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

                // Update the current positions
                currentTranslationX = viewWidth * 2 / 8;
                currentTranslationY = 0;

                // Main scaling down and moving right animation set
                mainAnimatorSet.playTogether(animatorMoveRight, animatorMoveToZeroY, animatorScaleDown1, animatorScaleDown2);
                mainAnimatorSet.setDuration(duration);
                mainAnimatorSet.setStartDelay(delay);

                AnimatorSet finalAnimatorSet = new AnimatorSet();
                finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
                if (speedLevel == 2){
                    finalAnimatorSet.setDuration(25); // Scale up quickly
                } else {
                    finalAnimatorSet.setDuration(50); // Scale up quickly
                }

                // Chaining the animations
                animatorMoveRight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalAnimatorSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playMinute();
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

                mainAnimatorSet.start();
            }
        } else if (slot == 25) {
            // Initial scaling down and move to bottom right corner
            ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
            ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

            if (speedLevel == 2){
                animatorScaleDown1.setDuration(10);
                animatorScaleDown2.setDuration(10);
            } else {
                animatorScaleDown1.setDuration(25); // Scale down quickly
                animatorScaleDown2.setDuration(25);
            }

            // Slot 25 goes to (+3/8 width, +3/8 height). With 800 x 400 that is (300, 150).
            Animator animatorMoveZeroX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, viewWidth * 3 / 8);
            ObjectAnimator animatorMoveZeroY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, viewHeight * 3 / 8);

            // Final scaling up
            ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
            ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

            // Update the current positions
            currentTranslationX = viewWidth * 3 / 8;
            currentTranslationY = viewHeight * 3 / 8;

            // Main scaling down and moving animation set
            AnimatorSet mainAnimatorSet = new AnimatorSet();
            mainAnimatorSet.playTogether(animatorMoveZeroX, animatorMoveZeroY, animatorScaleDown1, animatorScaleDown2);
            mainAnimatorSet.setDuration(duration);
            mainAnimatorSet.setStartDelay(delay);

            AnimatorSet finalAnimatorSet = new AnimatorSet();
            finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
            if (speedLevel == 2){
                finalAnimatorSet.setDuration(25); // Scale up quickly
            } else {
                finalAnimatorSet.setDuration(50); // Scale up quickly
            }

            // Chaining the animations
            animatorMoveZeroX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finalAnimatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (restartPending) {
                        playMinute();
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

            mainAnimatorSet.start();
        } else if (slot == 21) {
            // Initial scaling down
            ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
            ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

            if (speedLevel == 2){
                animatorScaleDown1.setDuration(10);
                animatorScaleDown2.setDuration(10);
            } else {
                animatorScaleDown1.setDuration(25); // Scale down quickly
                animatorScaleDown2.setDuration(25);
            }

            AnimatorSet mainAnimatorSet = new AnimatorSet();

            // Slot 21 goes to (+3/8 width, -3/8 height). With 800 x 400 that is (300, -150).
            Animator animatorMoveToTopRightX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, viewWidth * 3 / 8);
            ObjectAnimator animatorMoveToTopRightY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, -viewHeight * 3 / 8);

            // Final scaling up
            ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
            ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

            // Update the current positions
            currentTranslationX = viewWidth * 3 / 8;
            currentTranslationY = -viewHeight * 3 / 8;

            // Main scaling down and moving right animation set
            mainAnimatorSet.playTogether(animatorMoveToTopRightX, animatorMoveToTopRightY, animatorScaleDown1, animatorScaleDown2);
            mainAnimatorSet.setDuration(duration);
            mainAnimatorSet.setStartDelay(delay);

            AnimatorSet finalAnimatorSet = new AnimatorSet();
            finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
            if (speedLevel == 2){
                finalAnimatorSet.setDuration(25); // Scale up quickly
            } else {
                finalAnimatorSet.setDuration(50); // Scale up quickly
            }

            // Chaining the animations
            animatorMoveToTopRightX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finalAnimatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (restartPending) {
                        playMinute();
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

            mainAnimatorSet.start();
        } else {
            // Initial scaling down
            ObjectAnimator animatorScaleDown1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 0.01f);
            ObjectAnimator animatorScaleDown2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 0.01f);

            if (speedLevel == 2){
                animatorScaleDown1.setDuration(10);
                animatorScaleDown2.setDuration(10);
            } else {
                animatorScaleDown1.setDuration(25); // Scale down quickly
                animatorScaleDown2.setDuration(25);
            }

            // Slots 22-24, and every slot above 25, go to (+3/8 width, 0). With 800 x 400 that is
            // (300, 0).
            Animator animatorMoveRight = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, viewWidth * 3 / 8);
            ObjectAnimator animatorMoveToZeroY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0);

            // Final scaling up
            ObjectAnimator animatorScaleUp1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f);
            ObjectAnimator animatorScaleUp2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f);

            // Update the current positions
            currentTranslationX = viewWidth * 3 / 8;
            currentTranslationY = 0;

            // Main scaling down and moving right animation set
            AnimatorSet mainAnimatorSet = new AnimatorSet();
            mainAnimatorSet.playTogether(animatorMoveRight, animatorMoveToZeroY, animatorScaleDown1, animatorScaleDown2);
            mainAnimatorSet.setDuration(duration);
            mainAnimatorSet.setStartDelay(delay);

            AnimatorSet finalAnimatorSet = new AnimatorSet();
            finalAnimatorSet.playTogether(animatorScaleUp1, animatorScaleUp2);
            if (speedLevel == 2){
                finalAnimatorSet.setDuration(25); // Scale up quickly
            } else {
                finalAnimatorSet.setDuration(50); // Scale up quickly
            }

            // Chaining the animations
            animatorMoveRight.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finalAnimatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            finalAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (restartPending) {
                        playMinute();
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

            mainAnimatorSet.start();
        }
    }
}
