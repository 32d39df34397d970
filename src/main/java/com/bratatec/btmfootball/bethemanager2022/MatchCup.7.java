package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity for a cup match. The shown part slides targetView between fifteen pitch zones, one per
 * minute value, and chains each move into a short scale step.
 */
public class MatchCup extends AppCompatActivity implements View.OnClickListener {

    /**
     * Modes 0 and 1 use fixed timings. Any other value uses the minute-dependent timings in
     * animateMove, and only mode 2 also shortens the scale step to 30 ms.
     */
    int speedMode;
    protected View targetView;
    /**
     * Read only when the scale step ends. If true, that end hands off to playNextMinute() instead
     * of marking the view idle.
     */
    boolean restartPending = false;
    /**
     * animateMove only ever sets this to true, at the end of a chain with no restart pending.
     */
    boolean idle = true;
    /**
     * Translation the last call aimed at, not the live view value. It is the start point of the
     * next move.
     */
    float currentX = 0.0F;
    float currentY = 0.0F;
    /**
     * Span used to size every zone offset. While width and height are 0, every target is 0, so the
     * view never leaves its layout position.
     */
    float viewWidth = 0.0F;
    float viewHeight = 0.0F;

    // Moves the target view to the pitch zone for the given position, then runs a short scale step.
    private void animateMove(int mins) {
        // Both values are in milliseconds, as Android animators take them.
        int duration;
        int startDelay;

        // Duration and start delay depend on the speed mode
        if (speedMode == 0) {
            duration = 240;
            startDelay = 300;
        } else if (speedMode == 1) {
            duration = 120;
            startDelay = 150;
        } else if (mins > 5 && mins < 20) {
            // Only modes other than 0 and 1 reach this timing pair, and only for minutes 6 to 19.
            // Minute 20 and everything outside 6 to 19 fall to 60/80.
            duration = 10;
            startDelay = 15;
        } else {
            duration = 60;
            startDelay = 80;
        }

        // Minutes map to a 5-column grid: 1-5, 6-10, 11-15, 16-20 and 21+. The column X offsets
        // are -3/8, -2/8, 0, +2/8 and +3/8 of viewWidth. With a width of 800 that is -300, -200,
        // 0, 200, 300, so the outer gaps are narrower than the inner ones.
        if (mins <= 5) {

            // In each column the first minute goes to the top row (-3/8 height), the last to the
            // bottom row (+3/8), and the rest to the middle row (0).
            if (mins == 1) {

                // Top-left zone. With an 800x400 view the target is (-300, -150). The expressions
                // are float, so 3/8 is not cut to 0 by integer division.
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 3 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);

                // With a single value the start is read from the view when setScale starts, after
                // the move. Any scale applied elsewhere is eased back to 1.
                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                // The position is recorded before the animation runs, so the next call starts from
                // this target even if this move is still in flight.
                currentX = -viewWidth * 3 / 8;
                currentY = -viewHeight * 3 / 8;

                // set.setDuration applies to both children, so X and Y finish together. That lets
                // the X listener stand for the whole move.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                // The delay holds the view still before each move. In mode 0 a full step takes 300
                // + 240 + 50 = 590 ms.
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                // Modes 0, 1 and any value other than 2 use 50 ms here, even when the move itself
                // uses the fast timing.
                if (speedMode == 2)  setScale.setDuration(30);
                else setScale.setDuration(50);

                // The scale step chains off animatorX, not off the set. Starting setScale together
                // with the set would scale the view while it is moving.
                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A cancelled animatorX still reports onAnimationEnd after
                        // onAnimationCancel, so the scale step runs on that path too.
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This is the end of the whole step. The next minute is played only from
                        // here, so moves never overlap within one chain.
                        if (restartPending) {
                            // idle is left unchanged on this path.
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                // Only the move set is started here. setScale starts from the animatorX listener.
                set.start();

            } else if (mins == 5) {

                // Bottom-left zone. With an 800x400 view the target is (-300, 150).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 3 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = -viewWidth * 3 / 8;
                currentY = viewHeight * 3 / 8;

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else {

                // Middle-left zone for minutes 2 to 4, and also for 0 and negative values, which
                // have no guard of their own.
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 3 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = -viewWidth * 3 / 8;
                currentY = 0;

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            }

        } else if (mins < 21) {

            // Middle column group, minutes 6 to 20. The branch order matters: 11, 15 and 12-14
            // take the centre column first, then 6 and 10 are matched before the catch-all for
            // values below 10.
            if (mins == 11) {

                AnimatorSet set = new AnimatorSet();

                // Top-centre zone. With an 800x400 view the target is (0, -150).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                // Recorded before the move starts, like every branch, so a follow-up call always
                // starts from this zone.
                currentX = 0;
                currentY = -viewHeight * 3 / 8;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else if (mins == 15) {

                AnimatorSet set = new AnimatorSet();

                // Bottom-centre zone. With an 800x400 view the target is (0, 150).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = 0;
                currentY = viewHeight * 3 / 8;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else if (mins <= 14 && mins >= 12) {

                AnimatorSet set = new AnimatorSet();

                // Centre of the pitch for minutes 12 to 14. Both offsets are 0, so the view
                // returns to its layout position.
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = 0;
                currentY = 0;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else if (mins == 6) {

                AnimatorSet set = new AnimatorSet();

                // Top of the second column. With an 800x400 view the target is (-200, -150).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 2 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = -viewWidth * 2 / 8;
                currentY = -viewHeight * 3 / 8;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else if (mins == 10) {

                AnimatorSet set = new AnimatorSet();

                // Bottom of the second column. With an 800x400 view the target is (-200, 150).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 2 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = -viewWidth * 2 / 8;
                currentY = viewHeight * 3 / 8;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else if (mins < 10) {

                AnimatorSet set = new AnimatorSet();

                // Only 7 to 9 reach this branch, because 6 is matched above. Moving this test
                // above the mins == 6 check would send 6 to the middle row.
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, -viewWidth * 2 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = -viewWidth * 2 / 8;
                currentY = 0;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else if (mins == 20) {

                AnimatorSet set = new AnimatorSet();

                // Bottom of the fourth column. Minute 20 sits in this group but gets the 60/80
                // timing, not 10/15, in modes other than 0 and 1.
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 2 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = viewWidth * 2 / 8;
                currentY = viewHeight * 3 / 8;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else if (mins == 16) {

                AnimatorSet set = new AnimatorSet();

                // Top of the fourth column. With an 800x400 view the target is (200, -150).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 2 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = viewWidth * 2 / 8;
                currentY = -viewHeight * 3 / 8;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else {

                AnimatorSet set = new AnimatorSet();

                // Only 17 to 19 remain here, because 6-16 and 20 are matched above. With an 800
                // width the target is (200, 0).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 2 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = viewWidth * 2 / 8;
                currentY = 0;

                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            }

        } else {

            // Right column group. It has no upper bound, so any value above 25 also lands in this
            // column.
            if (mins == 21) {

                // Top-right zone. With an 800x400 view the target is (300, -150).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 3 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = viewWidth * 3 / 8;
                currentY = -viewHeight * 3 / 8;

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else if (mins == 25) {

                // Bottom-right zone. With an 800x400 view the target is (300, 150).
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 3 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight * 3 / 8);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = viewWidth * 3 / 8;
                currentY = viewHeight * 3 / 8;

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY);
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            } else {

                // Middle-right zone for 22 to 24, and for every value above 25.
                Animator animatorX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 3 / 8);
                Animator animatorY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0);

                Animator animatorScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1);
                Animator animatorScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1);

                currentX = viewWidth * 3 / 8;
                currentY = 0;

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY);
                // In mode 2 a minute from 21 upward takes 80 + 60 + 30 = 170 ms, against 15 + 10 +
                // 30 = 55 ms for minutes 6 to 19.
                set.setDuration(duration);
                set.setStartDelay(startDelay);

                AnimatorSet setScale = new AnimatorSet();
                setScale.playTogether(animatorScaleX, animatorScaleY);

                if (speedMode == 2) setScale.setDuration(30);
                else setScale.setDuration(50);

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setScale.start();
                    }
                });

                setScale.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }
                });

                set.start();

            }

        }

    }
}
