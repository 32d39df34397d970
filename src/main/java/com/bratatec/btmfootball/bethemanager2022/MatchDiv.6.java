package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * This class holds the state animateToPosition reads and writes: the animated view, the speed
 * level, the restart flag and the last translation target.
 */
public class MatchDiv extends androidx.appcompat.app.d_2 implements View.OnClickListener {

    /**
     * Every animator in animateToPosition targets this view, so it must be set before any move is
     * built.
     */
    protected View animatedView;
    /**
     * 0 selects the slowest timing and 1 a medium one. Any other value, including negatives,
     * selects the fast timing.
     */
    int speedLevel;
    MatchState matchState = new MatchState();
    /**
     * When this is true at the end of a move's rescale, playMinute() runs instead of marking the
     * view idle.
     */
    boolean restartPending = false;
    /**
     * This is set back to true only when a move's rescale ends with no restart pending. Nothing in
     * animateToPosition sets it false.
     */
    boolean isIdle = true;
    /**
     * Last target sent to the view, not its live translation. It is overwritten as soon as a move
     * is built, so the next move starts from this target even while the current one is still
     * running.
     */
    float currentTranslationX = 0.f;
    float currentTranslationY = 0.f;
    /**
     * Every offset is a fraction of these sizes. While both are 0, every target is 0 and the view
     * never leaves its layout position.
     */
    float viewWidth = 0.f;
    float viewHeight = 0.f;

    // Moves the animated view to the pitch area of toPos, then runs a short rescale.
    private void animateToPosition(final int toPos){
        // toPos is read as columns of five: 1-5, 6-10, 11-15, 16-20 and 21-25, with X targets of
        // -3/8, -2/8, 0, +2/8 and +3/8 of viewWidth. In each column the first number goes to -3/8
        // of viewHeight, the last to +3/8, and the middle three to 0. Values below 1 land in the
        // middle row of column one, and values above 25 in the middle row of column five.
        int userDurationMods;
        int userDelayMods;

        // Delay and duration are in milliseconds. With the fixed 50 ms rescale, speed 0 costs 300
        // + 240 + 50 = 590 ms per move and speed 1 costs 150 + 120 + 50 = 320 ms.
        if(speedLevel == 0) {
            userDurationMods = 240; userDelayMods = 300;
        } else if(speedLevel == 1) {
            userDurationMods = 120; userDelayMods = 150;
        } else {
            // The fast timing covers 6 through 19 only, giving 15 + 10 + 50 = 75 ms per move.
            // Values of 20 and above, and 5 and below, get 80 + 60 + 50 = 190 ms.
            if(toPos > 5 && toPos < 20) {
                userDurationMods = 10; userDelayMods = 15;
            } else {
                userDurationMods = 60; userDelayMods = 80;
            }
        }

        // Column one, where X is -3/8 of viewWidth. With viewWidth 800 that is -300.
        if(toPos <= 5) {
            // Top row. With viewHeight 480 the target is (-300, -180).
            if(toPos == 1){
                // Starting from currentTranslationX rather than the view's live value keeps
                // consecutive moves chained from target to target.
                Animator animX1To1 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (-viewWidth*3/8) );
                ObjectAnimator animY1To1 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (-viewHeight*3/8) );
                // A single-value ofFloat takes its start from the view's current scale when it
                // starts, so the rescale always ends at 1 whatever scale the view had.
                ObjectAnimator animScaleX1To1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f);
                ObjectAnimator animScaleY1To1 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f);
                // This is stored before the animation runs, not at its end.
                currentTranslationX = (-viewWidth*3/8);
                currentTranslationY = (-viewHeight*3/8);
                final AnimatorSet animSet1To1 = new AnimatorSet();
                animSet1To1.playTogether(animX1To1, animY1To1);
                // A duration set on the AnimatorSet overrides each child's duration, so X and Y
                // arrive together.
                animSet1To1.setDuration(userDurationMods);
                // The set's delay postpones the whole move. The X animator's start callback below
                // fires only after this delay.
                animSet1To1.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet1To1 = new AnimatorSet();
                zoomSet1To1.playTogether(animScaleX1To1, animScaleY1To1);
                // The rescale lasts 50 ms at every speed level.
                zoomSet1To1.setDuration(50);
                // The listener sits on the X animator, not on the set. X and Y share start and
                // duration, so the end of X marks the end of the move.
                animX1To1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The header refresh and home colours are applied each time a move
                        // actually begins, after the delay.
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This chains the rescale after the move. Under the Animator contract a
                        // cancel also reaches onAnimationEnd, so a cancelled move still rescales.
                        zoomSet1To1.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet1To1.addListener(new Animator.AnimatorListener() {
                    // This ends the whole chain. Either playMinute() runs at once, or the view is
                    // left at rest and flagged idle.
                    public void onAnimationEnd(Animator animation) {
                        // restartPending is read at the very end of the chain, so a value set
                        // while the move is running still takes effect.
                        if(restartPending) {
                            playMinute();
                        } else {
                            // Clearing does not reset translation, so the view stays at the target
                            // stored above.
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                // Only the move set is started here. The rescale waits for the X listener.
                animSet1To1.start();
            } else if(toPos == 5) {
                // Bottom row of column one. For 800 by 480 the target is (-300, 180).
                Animator animX5To1 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (-viewWidth*3/8) );
                ObjectAnimator animY5To1 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (viewHeight*3/8) );
                ObjectAnimator animScaleX5To1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f);
                ObjectAnimator animScaleY5To1 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f);
                currentTranslationX = (-viewWidth*3/8);
                currentTranslationY = (viewHeight*3/8);
                final AnimatorSet animSet5To1 = new AnimatorSet();
                animSet5To1.playTogether(animX5To1, animY5To1);
                animSet5To1.setDuration(userDurationMods);
                animSet5To1.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet5To1 = new AnimatorSet();
                zoomSet5To1.playTogether(animScaleX5To1, animScaleY5To1);
                zoomSet5To1.setDuration(50);
                animX5To1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet5To1.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet5To1.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet5To1.start();
            } else {
                // Rows 2-4 of column one, plus any toPos below 1. For 800 by 480 the target is
                // (-300, 0).
                Animator animXADTo1 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (-viewWidth*3/8) );
                ObjectAnimator animYADTo1 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, 0.f );
                ObjectAnimator animScaleXADTo1 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f);
                ObjectAnimator animScaleYADTo1 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f);
                currentTranslationX = (-viewWidth*3/8);
                currentTranslationY = 0.f;
                final AnimatorSet animSetADTo1 = new AnimatorSet();
                animSetADTo1.playTogether(animXADTo1, animYADTo1);
                animSetADTo1.setDuration(userDurationMods);
                animSetADTo1.setStartDelay(userDelayMods);
                final AnimatorSet zoomSetADTo1 = new AnimatorSet();
                zoomSetADTo1.playTogether(animScaleXADTo1, animScaleYADTo1);
                zoomSetADTo1.setDuration(50);
                animXADTo1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSetADTo1.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSetADTo1.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSetADTo1.start();
            }
        } else if (toPos < 21) {
            // Columns two to four cover 6 through 20. This first case is the middle column's top
            // row at (0, -3/8 of viewHeight), e.g. (0, -180).
            if(toPos == 11) {
                // The set is built before its animators here, unlike column one, but it is
                // configured the same way before start.
                final AnimatorSet animSet11To6 = new AnimatorSet();
                Animator animX11To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, 0.f );
                ObjectAnimator animY11To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (-viewHeight*3/8) );
                ObjectAnimator animScaleX11To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY11To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = 0.f;
                currentTranslationY = (-viewHeight*3/8);
                animSet11To6.playTogether(animX11To6,animY11To6);
                animSet11To6.setDuration(userDurationMods);
                animSet11To6.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet11To6 = new AnimatorSet();
                zoomSet11To6.playTogether(animScaleX11To6, animScaleY11To6);
                zoomSet11To6.setDuration(50);
                animX11To6.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet11To6.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet11To6.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet11To6.start();
            } else if(toPos == 15) {
                // Middle column, bottom row. For viewHeight 480 the target is (0, 180).
                final AnimatorSet animSet15To6 = new AnimatorSet();
                Animator animX15To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, 0.f );
                ObjectAnimator animY15To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (viewHeight*3/8) );
                ObjectAnimator animScaleX15To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY15To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = 0.f;
                currentTranslationY = (viewHeight*3/8);
                animSet15To6.playTogether(animX15To6,animY15To6);
                animSet15To6.setDuration(userDurationMods);
                animSet15To6.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet15To6 = new AnimatorSet();
                zoomSet15To6.playTogether(animScaleX15To6, animScaleY15To6);
                zoomSet15To6.setDuration(50);
                animX15To6.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet15To6.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet15To6.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet15To6.start();
            } else if(toPos <= 14 && toPos >= 12) {
                // Rows 2-4 of the middle column return to the layout position (0, 0).
                final AnimatorSet animSet12To6 = new AnimatorSet();
                Animator animX12To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, 0.f );
                ObjectAnimator animY12To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, 0.f );
                ObjectAnimator animScaleX12To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY12To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = 0.f;
                currentTranslationY = 0.f;
                animSet12To6.playTogether(animX12To6,animY12To6);
                animSet12To6.setDuration(userDurationMods);
                animSet12To6.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet12To6 = new AnimatorSet();
                zoomSet12To6.playTogether(animScaleX12To6, animScaleY12To6);
                zoomSet12To6.setDuration(50);
                animX12To6.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet12To6.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet12To6.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet12To6.start();
            } else if(toPos == 6) {
                // Column two, top row at -2/8 of viewWidth. For 800 by 480 the target is (-200,
                // -180).
                final AnimatorSet animSet6To2 = new AnimatorSet();
                Animator animX6To2 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (-viewWidth*2/8) );
                ObjectAnimator animY6To2 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (-viewHeight*3/8) );
                ObjectAnimator animScaleX6To2 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY6To2 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = (-viewWidth*2/8);
                currentTranslationY = (-viewHeight*3/8);
                animSet6To2.playTogether(animX6To2,animY6To2);
                animSet6To2.setDuration(userDurationMods);
                animSet6To2.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet6To2 = new AnimatorSet();
                zoomSet6To2.playTogether(animScaleX6To2, animScaleY6To2);
                zoomSet6To2.setDuration(50);
                animX6To2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet6To2.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet6To2.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet6To2.start();
            } else if(toPos == 10) {
                // Column two, bottom row. For 800 by 480 the target is (-200, 180).
                final AnimatorSet animSet10To6 = new AnimatorSet();
                Animator animX10To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (-viewWidth*2/8) );
                ObjectAnimator animY10To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (viewHeight*3/8) );
                ObjectAnimator animScaleX10To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY10To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = (-viewWidth*2/8);
                currentTranslationY = (viewHeight*3/8);
                animSet10To6.playTogether(animX10To6,animY10To6);
                animSet10To6.setDuration(userDurationMods);
                animSet10To6.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet10To6 = new AnimatorSet();
                zoomSet10To6.playTogether(animScaleX10To6, animScaleY10To6);
                zoomSet10To6.setDuration(50);
                animX10To6.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet10To6.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet10To6.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet10To6.start();
            } else if(toPos < 10) {
                // Only 7, 8 and 9 reach this branch, since 6 and 10 are taken above and 11 to 15
                // earlier. The target is (-200, 0).
                final AnimatorSet animSet10To6 = new AnimatorSet();
                Animator animX10To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (-viewWidth*2/8) );
                ObjectAnimator animY10To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, 0.f );
                ObjectAnimator animScaleX10To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY10To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = (-viewWidth*2/8);
                currentTranslationY = 0.f;
                animSet10To6.playTogether(animX10To6,animY10To6);
                animSet10To6.setDuration(userDurationMods);
                animSet10To6.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet10To6 = new AnimatorSet();
                zoomSet10To6.playTogether(animScaleX10To6, animScaleY10To6);
                zoomSet10To6.setDuration(50);
                animX10To6.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet10To6.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet10To6.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet10To6.start();
            } else if(toPos == 20) {
                // Column four, bottom row at +2/8 of viewWidth. For 800 by 480 the target is (200,
                // 180).
                final AnimatorSet animSet20To6 = new AnimatorSet();
                Animator animX20To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (viewWidth*2/8) );
                ObjectAnimator animY20To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (viewHeight*3/8) );
                ObjectAnimator animScaleX20To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY20To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = (viewWidth*2/8);
                currentTranslationY = (viewHeight*3/8);
                animSet20To6.playTogether(animX20To6,animY20To6);
                animSet20To6.setDuration(userDurationMods);
                animSet20To6.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet20To6 = new AnimatorSet();
                zoomSet20To6.playTogether(animScaleX20To6, animScaleY20To6);
                zoomSet20To6.setDuration(50);
                animX20To6.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet20To6.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet20To6.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet20To6.start();
            } else if(toPos == 16) {
                // Column four, top row. For 800 by 480 the target is (200, -180).
                final AnimatorSet animSet16To6 = new AnimatorSet();
                Animator animX16To6= ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (viewWidth*2/8) );
                ObjectAnimator animY16To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (-viewHeight*3/8) );
                ObjectAnimator animScaleX16To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY16To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = (viewWidth*2/8);
                currentTranslationY = (-viewHeight*3/8);
                animSet16To6.playTogether(animX16To6,animY16To6);
                animSet16To6.setDuration(userDurationMods);
                animSet16To6.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet16To6 = new AnimatorSet();
                zoomSet16To6.playTogether(animScaleX16To6, animScaleY16To6);
                zoomSet16To6.setDuration(50);
                animX16To6.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet16To6.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet16To6.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet16To6.start();
            } else {
                // Only 17, 18 and 19 reach this branch. The target is (200, 0).
                final AnimatorSet animSet20To6 = new AnimatorSet();
                Animator animX20To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (viewWidth*2/8) );
                ObjectAnimator animY20To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, 0.f );
                ObjectAnimator animScaleX20To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
                ObjectAnimator animScaleY20To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
                currentTranslationX = (viewWidth*2/8);
                currentTranslationY = 0.f;
                animSet20To6.playTogether(animX20To6,animY20To6);
                animSet20To6.setDuration(userDurationMods);
                animSet20To6.setStartDelay(userDelayMods);
                final AnimatorSet zoomSet20To6 = new AnimatorSet();
                zoomSet20To6.playTogether(animScaleX20To6, animScaleY20To6);
                zoomSet20To6.setDuration(50);
                animX20To6.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyHomeColors(matchState.refreshHeader());
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zoomSet20To6.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                zoomSet20To6.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if(restartPending) {
                            playMinute();
                        } else {
                            animatedView.clearAnimation();
                            isIdle = true;
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {            }
                    @Override
                    public void onAnimationRepeat(Animator animation) {            }
                    @Override
                    public void onAnimationStart(Animator animation) {            }
                });
                animSet20To6.start();
            }
        } else if (toPos == 21) {
            // Column five, top row at +3/8 of viewWidth. For 800 by 480 the target is (300, -180).
            Animator animX21To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (viewWidth*3/8) );
            ObjectAnimator animY21To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (-viewHeight*3/8) );
            ObjectAnimator animScaleX21To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
            ObjectAnimator animScaleY21To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
            currentTranslationX = (viewWidth*3/8);
            currentTranslationY = (-viewHeight*3/8);
            final AnimatorSet animSet21To6 = new AnimatorSet();
            animSet21To6.playTogether(animX21To6, animY21To6);
            animSet21To6.setDuration(userDurationMods);
            animSet21To6.setStartDelay(userDelayMods);
            final AnimatorSet zoomSet21To6 = new AnimatorSet();
            zoomSet21To6.playTogether(animScaleX21To6, animScaleY21To6);
            zoomSet21To6.setDuration(50);
            animX21To6.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    applyHomeColors(matchState.refreshHeader());
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    zoomSet21To6.start();
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            zoomSet21To6.addListener(new Animator.AnimatorListener() {
                public void onAnimationEnd(Animator animation) {
                    if(restartPending) {
                        playMinute();
                    } else {
                        animatedView.clearAnimation();
                        isIdle = true;
                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {            }
                @Override
                public void onAnimationRepeat(Animator animation) {            }
                @Override
                public void onAnimationStart(Animator animation) {            }
            });
            animSet21To6.start();
        } else if (toPos == 25) {
            // Column five, bottom row. For 800 by 480 the target is (300, 180).
            Animator animX25To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (viewWidth*3/8) );
            ObjectAnimator animY25To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, (viewHeight*3/8) );
            ObjectAnimator animScaleX25To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
            ObjectAnimator animScaleY25To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
            currentTranslationX = (viewWidth*3/8);
            currentTranslationY = (viewHeight*3/8);
            final AnimatorSet animSet25To6 = new AnimatorSet();
            animSet25To6.playTogether(animX25To6, animY25To6);
            animSet25To6.setDuration(userDurationMods);
            animSet25To6.setStartDelay(userDelayMods);
            final AnimatorSet zoomSet25To6 = new AnimatorSet();
            zoomSet25To6.playTogether(animScaleX25To6, animScaleY25To6);
            zoomSet25To6.setDuration(50);
            animX25To6.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    applyHomeColors(matchState.refreshHeader());
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    zoomSet25To6.start();
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            zoomSet25To6.addListener(new Animator.AnimatorListener() {
                public void onAnimationEnd(Animator animation) {
                    if(restartPending) {
                        playMinute();
                    } else {
                        animatedView.clearAnimation();
                        isIdle = true;
                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {            }
                @Override
                public void onAnimationRepeat(Animator animation) {            }
                @Override
                public void onAnimationStart(Animator animation) {            }
            });
            animSet25To6.start();
        } else {
            // This branch takes 22, 23, 24 and every value above 25. For viewWidth 800 the target
            // is (300, 0).
            Animator animX25To6 = ObjectAnimator.ofFloat(animatedView, "translationX" , currentTranslationX, (viewWidth*3/8) );
            ObjectAnimator animY25To6 = ObjectAnimator.ofFloat(animatedView, "translationY",currentTranslationY, 0.f );
            ObjectAnimator animScaleX25To6 = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.f );
            ObjectAnimator animScaleY25To6 = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.f );
            currentTranslationX = (viewWidth*3/8);
            currentTranslationY = 0.f;
            final AnimatorSet animSet25To6 = new AnimatorSet();
            animSet25To6.playTogether(animX25To6, animY25To6);
            animSet25To6.setDuration(userDurationMods);
            animSet25To6.setStartDelay(userDelayMods);
            final AnimatorSet zoomSet25To6 = new AnimatorSet();
            zoomSet25To6.playTogether(animScaleX25To6, animScaleY25To6);
            zoomSet25To6.setDuration(50);
            animX25To6.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    applyHomeColors(matchState.refreshHeader());
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    zoomSet25To6.start();
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            zoomSet25To6.addListener(new Animator.AnimatorListener() {
                public void onAnimationEnd(Animator animation) {
                    if(restartPending) {
                        playMinute();
                    } else {
                        animatedView.clearAnimation();
                        isIdle = true;
                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {            }
                @Override
                public void onAnimationRepeat(Animator animation) {            }
                @Override
                public void onAnimationStart(Animator animation) {            }
            });
            animSet25To6.start();
        }
    }

}
