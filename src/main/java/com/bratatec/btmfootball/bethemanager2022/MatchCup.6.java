package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Moves targetView across five columns of pitch cells as a match is played. Each move ends either
 * by playing the next minute or by setting idle back to true.
 */
public class MatchCup extends androidx.appcompat.app.d_2 implements View.OnClickListener {

    /**
     * 0 selects the slow timings and 1 the medium ones in animateMove; any other value uses the
     * fast ones, and 2 also gives the shorter shrink length.
     */
    int speedMode;

    MatchState match = new MatchState();

    /**
     * The marker moved by animateMove. Its translation is measured from its layout position, so
     * (0, 0) is where the layout places it, the centre cell of the grid.
     */
    protected View targetView;
    /**
     * Read when a move's grow-back ends: if true, playNextMinute runs at once instead of the
     * screen going idle.
     */
    boolean restartPending = false;
    /**
     * Starts true and is set back to true whenever a move ends without a pending restart.
     */
    boolean idle = true;
    /**
     * Last target translation in pixels, set as soon as a move is scheduled. The next move
     * animates from here.
     */
    float currentX = 0;
    float currentY = 0;
    /**
     * Size the grid of target cells is computed from. While both are 0, every target collapses to
     * (0, 0) and the marker stays at its layout position.
     */
    float viewWidth = 0;
    float viewHeight = 0;

    // Moves the marker to the pitch cell for the given position: it shrinks while
    // travelling and is scaled back up once the move has finished.
    private void animateMove(final int posicao, boolean primeiroLance) {

        // Fast-mode timings in ms, kept outside positions 6 to 19.
        int durationMove = 60;
        int delay = 80;

        // Mode 0 is the slowest: a 300 ms delay, a 240 ms move and the 50 ms grow-back add up to
        // about 590 ms per move. Mode 1 halves the first two, for about 320 ms. Any other value
        // falls through to the fast timings.
        if (speedMode == 0) {
            durationMove = 240;
            delay = 300;
        } else if (speedMode == 1) {
            durationMove = 120;
            delay = 150;
        } else if (posicao > 5 && posicao < 20) {
            durationMove = 10;
            delay = 15;
        }

        // The positions form five columns of five. 1-5 sit at x = -3/8 of viewWidth, 6-10 at -2/8,
        // 11-15 at 0, 16-20 at +2/8, and 21 upward at +3/8. In each column the first number sits
        // at y = -3/8 of viewHeight, the fifth at +3/8, and the three between share y = 0. With an
        // 800 x 400 view, position 6 goes to (-200, -150) and position 18 to (200, 0).
        if (posicao <= 5) {
            // Position 1 is the top of the first column, with both translations at -3/8: (-300,
            // -150) on an 800 x 400 view.
            if (posicao == 1) {
                // The marker shrinks to 0.01 of its size on the way and returns to 1 afterwards.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                // The move starts from currentX/currentY, not from the view's present translation,
                // so those fields must always hold the last target. If they drift from what is on
                // screen, the marker jumps to the stored point as the next move begins.
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 3 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                // The stored position is updated when the move is scheduled, not when it ends. A
                // call made before this move finishes therefore starts from this target, not from
                // wherever the marker is drawn at that moment.
                currentX = -viewWidth * 3 / 8;
                currentY = -viewHeight * 3 / 8;
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                // Translation and shrink run together for durationMove, after waiting delay ms.
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                // The grow-back always takes 50 ms whatever speedMode holds, so it is the fixed
                // part of every move's length.
                animatorSetJ.setDuration(50);
                // The grow-back is chained to animatorX alone. Every animator in animatorSet1
                // shares durationMove, so animatorX finishing marks the end of the whole move.
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    // The colours use match.isHomeAttacking() as read when the horizontal move
                    // starts, not when animateMove was called.
                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    // Cancelling an ObjectAnimator calls onAnimationCancel and then
                    // onAnimationEnd, so a cancelled move still reaches the grow-back and the
                    // end-of-cycle check.
                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    // This is the end of a move cycle. With restartPending set, the next minute is
                    // played straight away; otherwise the marker is left where it is and idle goes
                    // back to true.
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            // clearAnimation only concerns an Animation started with
                            // startAnimation. The translation and scale set by the property
                            // animators above stay in place, so the marker remains on its new cell
                            // at full size.
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                // Only the move set is started here. The grow-back is started from animatorX's end
                // callback, and the grow-back's own end decides whether another minute follows.
                animatorSet1.start();

            } else if (posicao == 5) {
                // Position 5 is the bottom of the first column: x = -3/8 of viewWidth, y = +3/8 of
                // viewHeight.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 3 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = -viewWidth * 3 / 8;
                currentY = viewHeight * 3 / 8;
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();

            } else {
                // Positions 2, 3 and 4 land here, and so do zero and any negative value: first
                // column, y = 0.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 3 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = -viewWidth * 3 / 8;
                currentY = 0;
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            }

        } else if (posicao < 21) {
            // Position 11 is the top of the centre column: x = 0, y = -3/8 of viewHeight.
            if (posicao == 11) {
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = 0;
                currentY = -viewHeight * 3 / 8;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();

            } else if (posicao == 15) {
                // Position 15 is the bottom of the centre column: x = 0, y = +3/8 of viewHeight.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = 0;
                currentY = viewHeight * 3 / 8;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            } else if (posicao <= 14 && posicao >= 12) {
                // Positions 12 to 14 all go to (0, 0), the marker's own layout position.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = 0;
                currentY = 0;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            } else if (posicao == 6) {
                // Position 6 opens the second column: x = -2/8 of viewWidth, top row. This test
                // must stay ahead of the posicao < 10 branch, which would otherwise put 6 in the
                // middle row.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 2 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = -viewWidth * 2 / 8;
                currentY = -viewHeight * 3 / 8;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            } else if (posicao == 10) {
                // Position 10 is the bottom of the second column: x = -2/8 of viewWidth, y = +3/8
                // of viewHeight.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 2 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = -viewWidth * 2 / 8;
                currentY = viewHeight * 3 / 8;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            } else if (posicao < 10) {
                // Only 7, 8 and 9 reach this branch, since 6 and 10 are taken earlier: second
                // column, y = 0. On an 800 x 400 view that is (-200, 0).
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 2 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = -viewWidth * 2 / 8;
                currentY = 0;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            } else if (posicao == 20) {
                // Position 20 is the bottom of the fourth column: (200, 150) on an 800 x 400 view.
                // In the fast modes it keeps the 80 and 60 timings rather than the 6 to 19 ones.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 2 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = viewWidth * 2 / 8;
                currentY = viewHeight * 3 / 8;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            } else if (posicao == 16) {
                // Position 16 is the top of the fourth column: x = +2/8 of viewWidth, y = -3/8 of
                // viewHeight.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 2 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = viewWidth * 2 / 8;
                currentY = -viewHeight * 3 / 8;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            } else {
                // Left for 17, 18 and 19, which 12 to 14, 16 and 20 do not catch: fourth column, y
                // = 0.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                AnimatorSet animatorSet1 = new AnimatorSet();
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 2 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = viewWidth * 2 / 8;
                currentY = 0;
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            }

        } else {
            // Position 21 is the top of the last column: x = +3/8 of viewWidth, y = -3/8 of
            // viewHeight, or (300, -150) on an 800 x 400 view.
            if (posicao == 21) {
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 3 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = viewWidth * 3 / 8;
                currentY = -viewHeight * 3 / 8;
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();

            } else if (posicao == 25) {
                // Position 25 is the bottom of the last column: both translations at +3/8.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 3 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = viewWidth * 3 / 8;
                currentY = viewHeight * 3 / 8;
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();

            } else {
                // Positions 22 to 24 and any value above 25 land here: last column, y = 0.
                ObjectAnimator sclK = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                ObjectAnimator sclI2 = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    sclK.setDuration(10);
                    sclI2.setDuration(10);
                } else {
                    sclK.setDuration(25);
                    sclI2.setDuration(25);
                }
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 3 / 8);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);
                ObjectAnimator sclJ = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                ObjectAnimator sclJ2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
                currentX = viewWidth * 3 / 8;
                currentY = 0;
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(animatorX, animatorY, sclK, sclI2);
                animatorSet1.setDuration(durationMove);
                animatorSet1.setStartDelay(delay);
                final AnimatorSet animatorSetJ = new AnimatorSet();
                animatorSetJ.playTogether(sclJ, sclJ2);
                animatorSetJ.setDuration(50);
                animatorX.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        animatorSetJ.start();
                    }

                    public void onAnimationStart(Animator a) {
                        applyHomeColors(match.isHomeAttacking());
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSetJ.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator a) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }

                    public void onAnimationCancel(Animator a) {
                    }
                });
                animatorSet1.start();
            }
        }
    }

}
