package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that moves targetView around a five-column cup bracket, one slot per call of
 * animateCupSlot. targetView, viewWidth and viewHeight are read on every move.
 */
public class MatchCup extends AppCompatActivity implements
        View.OnClickListener{
    
    /**
     * The view that every animator in animateCupSlot moves and scales.
     */
    protected View targetView;
    
    /**
     * When this is true at the end of a move, playNextMinute() is called instead of marking the
     * view idle.
     */
    boolean restartPending = false;
    /**
     * Starts true. animateCupSlot sets it back to true when a move ends with no restart pending.
     */
    boolean idle = true;
    
    /**
     * Translation last targeted, in pixels from the view's laid-out position; (0, 0) means no
     * offset. It is updated when a move is scheduled and used as the start of the next move.
     */
    float currentX = 0f;
    float currentY = 0f;
    /**
     * Base for every bracket offset. While these are 0, each slot maps to (0, 0) and the view only
     * shrinks and grows in place.
     */
    float viewWidth = 0f;
    float viewHeight = 0f;
    
    /**
     * Selects the timings in animateCupSlot: 0 is slowest, 1 is twice as fast, and any other value
     * is fastest.
     */
    int speedMode;
    
    // Moves the view to the bracket slot: slots 1-5, 6-10, 11-15, 16-20 and 21-25 form five columns
    // (x at -3/8, -2/8, 0, 2/8 and 3/8 of the width); the first slot of a column sits at the top,
    // the last one at the bottom and the others in the middle. The view shrinks while moving and
    // grows back once the move ends.
    private void animateCupSlot(int cupSlot, boolean cupRound){

        // Every branch below builds the same two-phase chain and differs only in the target
        // translation, so any change to timing or to the end handling has to be repeated in all
        // fifteen copies. Phase one moves the view from (currentX, currentY) to the slot while
        // shrinking it to 1% scale. Phase two scales it back to full size and then either calls
        // playNextMinute() or marks the view idle. The method returns as soon as phase one is
        // started. cupSlot is not checked: a value of 0 or below is treated as a middle slot of
        // the first column, and a value above 25 as a middle slot of the fifth column.
        ObjectAnimator mAnimation1XB;
        ObjectAnimator mAnimation1YB;
        ObjectAnimator mAnimation2XB;
        ObjectAnimator mAnimation2YB;
        Animator mAnimator2XB;
        Animator mAnimator2YB;
        AnimatorSet mAnimationSet2B,mAnimationSet1B;
        
        // Length of the shrink-and-move phase and of the wait before it, in milliseconds. Both are
        // set below from speedMode and, in the fastest mode, also from cupSlot.
        int mDuration;
        int mDelay;

        // Slowest mode: a 300 ms wait, a 240 ms move and a 50 ms grow-back, so the view settles
        // about 590 ms after the call.
        if (speedMode == 0){
            mDuration = 240;
            mDelay = 300;
        }else if (speedMode ==1){
            // Half the slowest timings: 150 + 120 + 50 gives about 320 ms per move.
            mDuration = 120;
            mDelay = 150;
        }else{
            // Any speedMode other than 0 or 1 uses the fastest timings, and within it slots 6
            // through 19 move faster still. Slot 20 and the slots of the first and fifth columns
            // get 60 ms after an 80 ms wait. With the 30 ms grow-back, slot 8 settles about 55 ms
            // after the call and slot 3 about 170 ms.
            if (cupSlot > 5 && cupSlot < 20) {
                mDuration = 10;
                mDelay = 15;
            }else{
                mDuration = 60;
                mDelay = 80;
            }
        }

        // Any slot up to 5, including 0 and negative values, lands in the first column.
        if (cupSlot <= 5) {        //--- First column
            if (cupSlot == 1){
                //-- Top slot
                mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    mAnimation1XB.setDuration(10);
                    mAnimation1YB.setDuration(10);
                }else{
                    mAnimation1XB.setDuration(25);
                    mAnimation1YB.setDuration(25);
                }

                // The start value is the tracked position, not the view's live translationX, so
                // currentX and currentY must always match the last target. With viewWidth 800 and
                // viewHeight 1200, the top slot of the first column is (-300, -450). The
                // arithmetic is in float, so 3/8 is not cut down by integer division.
                mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, -viewWidth*3/8);
                mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight*3/8);

                // When ObjectAnimator gets a single value, it starts from the property's value at
                // the moment it starts. The grow-back therefore runs from the 1% scale left by
                // phase one up to 1.
                mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                // These assignments must stay after the ofFloat calls above, which have already
                // taken the old currentX and currentY as their start. If they were moved earlier,
                // the animator would start at its own target and the view would not travel. They
                // record the target as soon as the move is scheduled, not when it ends, so a
                // second call before this one has finished starts from this slot rather than from
                // where the view visibly is.
                currentX = -viewWidth*3/8;
                currentY = -viewHeight*3/8;

                mAnimationSet2B = new AnimatorSet();
                mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB,mAnimation1XB,mAnimation1YB);
                // AnimatorSet.setDuration applies to every child, so the two translations and the
                // two scale-downs all run for mDuration and finish together. The translationX end
                // listener relies on that.
                mAnimationSet2B.setDuration(mDuration);
                // The delay is a wait before the whole set starts; the chained grow-back starts
                // with no delay of its own.
                mAnimationSet2B.setStartDelay(mDelay);

                // Phase two scales the view back to full size. It is started by the translationX
                // listener below, not here.
                mAnimationSet1B = new AnimatorSet();
                mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                // The grow-back takes 30 ms in the fastest mode and 50 ms otherwise, whatever the
                // slot.
                if (speedMode == 2) {
                    mAnimationSet1B.setDuration(30);
                }else {
                    mAnimationSet1B.setDuration(50);
                }

                // The grow-back is chained to the end of the translationX animator rather than to
                // the whole set. The set gives all four children one duration and starts them
                // together, so that end comes when the shrink-and-move phase is over. The listener
                // captures mAnimationSet1B, which Java allows only while it is effectively final,
                // so each branch must assign it exactly once.
                mAnimator2XB.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //--- 2nd set of animation added to the onEnd of the 1st set ---//
                            mAnimationSet1B.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // The end of the grow-back is the end of the whole move and decides what follows
                // it.
                mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // restartPending is read when the grow-back ends, not when the move is
                        // requested. Setting it while a move is still playing makes that move hand
                        // over to playNextMinute() instead of going idle.
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            // This is reached only when no restart is pending, and it is the
                            // single place in this method that sets idle back to true. A move that
                            // never reaches its grow-back end leaves idle unchanged.
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // Only phase one is started here; phase two runs from the translationX listener.
                mAnimationSet2B.start();
            }else{
                if (cupSlot == 5){
                    //-- Bottom slot
                    mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                    mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                    if (speedMode == 2) {
                        mAnimation1XB.setDuration(10);
                        mAnimation1YB.setDuration(10);
                    }else{
                        mAnimation1XB.setDuration(25);
                        mAnimation1YB.setDuration(25);
                    }

                    // Bottom of the first column; with viewWidth 800 and viewHeight 1200 the
                    // target is (-300, 450).
                    mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, -viewWidth*3/8);
                    mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight*3/8);

                    mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                    currentX = -viewWidth*3/8;
                    currentY = viewHeight*3/8;

                    mAnimationSet2B = new AnimatorSet();
                    mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB,mAnimation1XB,mAnimation1YB);
                    mAnimationSet2B.setDuration(mDuration);
                    mAnimationSet2B.setStartDelay(mDelay);

                    mAnimationSet1B = new AnimatorSet();
                    mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                    if (speedMode == 2) {
                        mAnimationSet1B.setDuration(30);
                    }else{
                        mAnimationSet1B.setDuration(50);
                    }

                    mAnimator2XB.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                mAnimationSet1B.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (restartPending) {
                                playNextMinute();
                            } else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet2B.start();
                }else{
                    //-- Middle slots
                    mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                    mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                    if (speedMode == 2) {
                        mAnimation1XB.setDuration(10);
                        mAnimation1YB.setDuration(10);
                    }else{
                        mAnimation1XB.setDuration(25);
                        mAnimation1YB.setDuration(25);
                    }

                    // Reached by slots 2 to 4 and by any slot of 0 or below. The middle row is y =
                    // 0, the view's laid-out vertical position.
                    mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, -viewWidth*3/8);
                    mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f);

                    mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                    currentX = -viewWidth*3/8;
                    currentY = 0f;

                    mAnimationSet2B = new AnimatorSet();
                    mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB,mAnimation1XB,mAnimation1YB);
                    mAnimationSet2B.setDuration(mDuration);
                    mAnimationSet2B.setStartDelay(mDelay);

                    mAnimationSet1B = new AnimatorSet();
                    mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                    if (speedMode == 2) {
                        mAnimationSet1B.setDuration(30);
                    }else{
                        mAnimationSet1B.setDuration(50);
                    }

                    mAnimator2XB.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                mAnimationSet1B.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (restartPending) {
                                playNextMinute();
                            } else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet2B.start();
                }
            }
        }else{
            // Slots 6 through 20 share this branch. The third column (11-15) is tested first, then
            // the second (6-10). What is left, 16 to 20, is the fourth column.
            if (cupSlot < 21) {       //--- Second, third and fourth columns
                if (cupSlot == 11) {
                    //-- Third column - top slot
                    mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                    mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                    if (speedMode == 2) {
                        mAnimation1XB.setDuration(10);
                        mAnimation1YB.setDuration(10);
                    }else{
                        mAnimation1XB.setDuration(25);
                        mAnimation1YB.setDuration(25);
                    }

                    mAnimationSet2B = new AnimatorSet();

                    // The third column is the horizontal centre, so x returns to 0, the view's
                    // laid-out position.
                    mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, 0f);
                    mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight*3/8);

                    mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                    currentX = 0f;
                    currentY = -viewHeight*3/8;

                    mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                    mAnimationSet2B.setDuration(mDuration);
                    mAnimationSet2B.setStartDelay(mDelay);

                    mAnimationSet1B = new AnimatorSet();
                    mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                    if (speedMode == 2) {
                        mAnimationSet1B.setDuration(30);
                    }else{
                        mAnimationSet1B.setDuration(50);
                    }

                    mAnimator2XB.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                mAnimationSet1B.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (restartPending) {
                                playNextMinute();
                            } else {
                                targetView.clearAnimation();
                                idle = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet2B.start();
                } else if (cupSlot == 15) {
                    //-- Third column - bottom slot
                    mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                    mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                    if (speedMode == 2) {
                        mAnimation1XB.setDuration(10);
                        mAnimation1YB.setDuration(10);
                    }else{
                        mAnimation1XB.setDuration(25);
                        mAnimation1YB.setDuration(25);
                    }

                    mAnimationSet2B = new AnimatorSet();

                    mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, 0f);
                    mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight*3/8);

                    mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                    currentX = 0f;
                    currentY = viewHeight*3/8;

                    mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                    mAnimationSet2B.setDuration(mDuration);
                    mAnimationSet2B.setStartDelay(mDelay);

                    mAnimationSet1B = new AnimatorSet();
                    mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                    if (speedMode == 2) {
                        mAnimationSet1B.setDuration(30);
                    }else{
                        mAnimationSet1B.setDuration(50);
                    }

                    mAnimator2XB.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                mAnimationSet1B.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (restartPending) {
                                playNextMinute();
                            } else {
                                targetView.clearAnimation();
                                idle = true;

                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet2B.start();
                } else if (cupSlot <= 14 && cupSlot >= 12) {
                    //-- Third column - middle slots
                    mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                    mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                    if (speedMode == 2) {
                        mAnimation1XB.setDuration(10);
                        mAnimation1YB.setDuration(10);
                    }else{
                        mAnimation1XB.setDuration(25);
                        mAnimation1YB.setDuration(25);
                    }

                    mAnimationSet2B = new AnimatorSet();

                    mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, 0f);
                    // Both offsets are 0 for slots 12 to 14, so the view goes back exactly to
                    // where it was laid out.
                    mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f);

                    mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                    mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                    currentX = 0f;
                    currentY = 0f;

                    mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                    mAnimationSet2B.setDuration(mDuration);
                    mAnimationSet2B.setStartDelay(mDelay);

                    mAnimationSet1B = new AnimatorSet();
                    mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                    if (speedMode == 2) {
                        mAnimationSet1B.setDuration(30);
                    }else{
                        mAnimationSet1B.setDuration(50);
                    }

                    mAnimator2XB.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                mAnimationSet1B.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (restartPending) {
                                playNextMinute();
                            } else {
                                targetView.clearAnimation();
                                idle = true;

                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    mAnimationSet2B.start();
                } else {
                    // Only slots 6-10 and 16-20 reach this point, because 11-15 were handled
                    // above.
                    if (cupSlot == 6) {
                        //-- Second column - top slot
                        mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                        mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                        if (speedMode == 2) {
                            mAnimation1XB.setDuration(10);
                            mAnimation1YB.setDuration(10);
                        }else{
                            mAnimation1XB.setDuration(25);
                            mAnimation1YB.setDuration(25);
                        }

                        mAnimationSet2B = new AnimatorSet();

                        // The second column sits at -2/8 of the width; with viewWidth 800 that is
                        // x = -200.
                        mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, -viewWidth*2/8);
                        mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight*3/8);

                        mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                        mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                        currentX = -viewWidth*2/8;
                        currentY = -viewHeight*3/8;

                        mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                        mAnimationSet2B.setDuration(mDuration);
                        mAnimationSet2B.setStartDelay(mDelay);

                        mAnimationSet1B = new AnimatorSet();
                        mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                        if (speedMode == 2) {
                            mAnimationSet1B.setDuration(30);
                        }else{
                            mAnimationSet1B.setDuration(50);
                        }

                        mAnimator2XB.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                    mAnimationSet1B.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                        mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (restartPending) {
                                    playNextMinute();
                                } else {
                                    targetView.clearAnimation();
                                    idle = true;

                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                        mAnimationSet2B.start();
                    } else {
                        if (cupSlot == 10) {
                            //-- Second column - bottom slot
                            mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                            mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                            if (speedMode == 2) {
                                mAnimation1XB.setDuration(10);
                                mAnimation1YB.setDuration(10);
                            }else{
                                mAnimation1XB.setDuration(25);
                                mAnimation1YB.setDuration(25);
                            }

                            mAnimationSet2B = new AnimatorSet();

                            mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, -viewWidth*2/8);
                            mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight*3/8);

                            mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                            mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                            currentX = -viewWidth*2/8;
                            currentY = viewHeight*3/8;

                            mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                            mAnimationSet2B.setDuration(mDuration);
                            mAnimationSet2B.setStartDelay(mDelay);

                            mAnimationSet1B = new AnimatorSet();
                            mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                            if (speedMode == 2) {
                                mAnimationSet1B.setDuration(30);
                            }else{
                                mAnimationSet1B.setDuration(50);
                            }

                            mAnimator2XB.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                        mAnimationSet1B.start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                            mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (restartPending) {
                                        playNextMinute();
                                    } else {
                                        targetView.clearAnimation();
                                        idle = true;

                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                            mAnimationSet2B.start();
                        } else {
                            // With 6, 10 and 11-15 already taken, below 10 means slots 7 to 9.
                            if (cupSlot < 10) {
                                //-- Second column - middle slots
                                mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                                mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                                if (speedMode == 2) {
                                    mAnimation1XB.setDuration(10);
                                    mAnimation1YB.setDuration(10);
                                }else{
                                    mAnimation1XB.setDuration(25);
                                    mAnimation1YB.setDuration(25);
                                }

                                mAnimationSet2B = new AnimatorSet();

                                mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, -viewWidth*2/8);
                                mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f);


                                mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                                mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                                currentX = -viewWidth*2/8;
                                currentY = 0f;

                                mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                                mAnimationSet2B.setDuration(mDuration);
                                mAnimationSet2B.setStartDelay(mDelay);

                                mAnimationSet1B = new AnimatorSet();
                                mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                                if (speedMode == 2) {
                                    mAnimationSet1B.setDuration(30);
                                }else{
                                    mAnimationSet1B.setDuration(50);
                                }

                                mAnimator2XB.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                            mAnimationSet1B.start();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                                mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        if (restartPending) {
                                            playNextMinute();
                                        } else {
                                            targetView.clearAnimation();
                                            idle = true;

                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                                mAnimationSet2B.start();
                            } else {
                                // What remains here is slots 16 to 20, the fourth column at +2/8
                                // of the width.
                                if (cupSlot == 20) {
                                    //-- Fourth column - bottom slot

                                    mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                                    mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                                    if (speedMode == 2) {
                                        mAnimation1XB.setDuration(10);
                                        mAnimation1YB.setDuration(10);
                                    }else{
                                        mAnimation1XB.setDuration(25);
                                        mAnimation1YB.setDuration(25);
                                    }

                                    mAnimationSet2B = new AnimatorSet();

                                    // With viewWidth 800 and viewHeight 1200, the bottom of the
                                    // fourth column is (200, 450).
                                    mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, viewWidth*2/8);
                                    mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight*3/8);


                                    mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                                    mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                                    currentX = viewWidth*2/8;
                                    currentY = viewHeight*3/8;

                                    mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                                    mAnimationSet2B.setDuration(mDuration);
                                    mAnimationSet2B.setStartDelay(mDelay);

                                    mAnimationSet1B = new AnimatorSet();
                                    mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                                    if (speedMode == 2) {
                                        mAnimationSet1B.setDuration(30);
                                    }else{
                                        mAnimationSet1B.setDuration(50);
                                    }

                                    mAnimator2XB.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                                mAnimationSet1B.start();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {
                                        }
                                    });
                                    mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            if (restartPending) {
                                                playNextMinute();
                                            } else {
                                                targetView.clearAnimation();
                                                idle = true;

                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {
                                        }
                                    });
                                    mAnimationSet2B.start();
                                }else {
                                    // Slot 16 is the top; anything else left, 17 to 19, takes the
                                    // middle row.
                                    if (cupSlot == 16){
                                        //-- Fourth column - top slot
                                        mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                                        mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                                        if (speedMode == 2) {
                                            mAnimation1XB.setDuration(10);
                                            mAnimation1YB.setDuration(10);
                                        }else{
                                            mAnimation1XB.setDuration(25);
                                            mAnimation1YB.setDuration(25);
                                        }

                                        mAnimationSet2B = new AnimatorSet();

                                        mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, viewWidth*2/8);
                                        mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight*3/8);

                                        mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                                        mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                                        currentX = viewWidth*2/8;
                                        currentY = -viewHeight*3/8;

                                        mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                                        mAnimationSet2B.setDuration(mDuration);
                                        mAnimationSet2B.setStartDelay(mDelay);

                                        mAnimationSet1B = new AnimatorSet();
                                        mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                                        if (speedMode == 2) {
                                            mAnimationSet1B.setDuration(30);
                                        }else{
                                            mAnimationSet1B.setDuration(50);
                                        }

                                        mAnimator2XB.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                                    mAnimationSet1B.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {
                                            }
                                        });
                                        mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                if (restartPending) {
                                                    playNextMinute();
                                                } else {
                                                    targetView.clearAnimation();
                                                    idle = true;
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {
                                            }
                                        });
                                        mAnimationSet2B.start();
                                    }else{
                                        //-- Fourth column - middle slots
                                        mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                                        mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                                        if (speedMode == 2) {
                                            mAnimation1XB.setDuration(10);
                                            mAnimation1YB.setDuration(10);
                                        }else{
                                            mAnimation1XB.setDuration(25);
                                            mAnimation1YB.setDuration(25);
                                        }

                                        mAnimationSet2B = new AnimatorSet();

                                        mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, viewWidth*2/8);
                                        mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f);

                                        mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                                        mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                                        currentX = viewWidth*2/8;
                                        currentY = 0f;

                                        mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                                        mAnimationSet2B.setDuration(mDuration);
                                        mAnimationSet2B.setStartDelay(mDelay);

                                        mAnimationSet1B = new AnimatorSet();
                                        mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                                        if (speedMode == 2) {
                                            mAnimationSet1B.setDuration(30);
                                        }else{
                                            mAnimationSet1B.setDuration(50);
                                        }

                                        mAnimator2XB.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                //--- 2nd set of animation added to the onEnd of the 1st set ---//
                                                    mAnimationSet1B.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {
                                            }
                                        });
                                        mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                if (restartPending) {
                                                    playNextMinute();
                                                } else {
                                                    targetView.clearAnimation();
                                                    idle = true;
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {
                                            }
                                        });
                                        mAnimationSet2B.start();
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (cupSlot == 21) {
                //-- Fifth column - top slot
                mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    mAnimation1XB.setDuration(10);
                    mAnimation1YB.setDuration(10);
                }else{
                    mAnimation1XB.setDuration(25);
                    mAnimation1YB.setDuration(25);
                }
                // Top of the fifth column; with viewWidth 800 and viewHeight 1200 the target is
                // (300, -450).
                mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 3 / 8);
                mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, -viewHeight * 3 / 8);

                mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                currentX = viewWidth * 3 / 8;
                currentY = -viewHeight * 3 / 8;

                mAnimationSet2B = new AnimatorSet();
                mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                mAnimationSet2B.setDuration(mDuration);
                mAnimationSet2B.setStartDelay(mDelay);

                mAnimationSet1B = new AnimatorSet();
                mAnimationSet1B.playTogether(mAnimation2XB, mAnimation2YB);
                if (speedMode == 2) {
                    mAnimationSet1B.setDuration(30);
                }else{
                    mAnimationSet1B.setDuration(50);
                }

                mAnimator2XB.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //--- 2nd set of animation added to the onEnd of the 1st set ---//

                        mAnimationSet1B.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                mAnimationSet2B.start();
            } else if (cupSlot == 25) {
                //-- Fifth column - bottom slot
                mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    mAnimation1XB.setDuration(10);
                    mAnimation1YB.setDuration(10);
                }else{
                    mAnimation1XB.setDuration(25);
                    mAnimation1YB.setDuration(25);
                }
                // Bottom of the fifth column; with the same sizes the target is (300, 450).
                mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, viewWidth*3/8);
                mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, viewHeight*3/8);

                mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                currentX = viewWidth*3/8;
                currentY = viewHeight*3/8;

                mAnimationSet2B = new AnimatorSet();
                mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                mAnimationSet2B.setDuration(mDuration);
                mAnimationSet2B.setStartDelay(mDelay);

                mAnimationSet1B = new AnimatorSet();
                mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                if (speedMode == 2) {
                    mAnimationSet1B.setDuration(30);
                }else{
                    mAnimationSet1B.setDuration(50);
                }

                mAnimator2XB.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //--- 2nd set of animation added to the onEnd of the 1st set ---//
                            mAnimationSet1B.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                mAnimationSet2B.start();
            } else {
                //-- Fifth column - middle slots
                mAnimation1XB = ObjectAnimator.ofFloat(targetView, "scaleX", 0.01f);
                mAnimation1YB = ObjectAnimator.ofFloat(targetView, "scaleY", 0.01f);
                if (speedMode == 2) {
                    mAnimation1XB.setDuration(10);
                    mAnimation1YB.setDuration(10);
                }else{
                    mAnimation1XB.setDuration(25);
                    mAnimation1YB.setDuration(25);
                }
                // Reached by slots 22 to 24 and by any slot above 25, which all take the fifth
                // column's middle row.
                mAnimator2XB = ObjectAnimator.ofFloat(targetView, "translationX",currentX, viewWidth*3/8);
                mAnimator2YB = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f);

                mAnimation2XB = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
                mAnimation2YB = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

                currentX = viewWidth*3/8;
                currentY = 0f;

                mAnimationSet2B = new AnimatorSet();
                mAnimationSet2B.playTogether(mAnimator2XB, mAnimator2YB, mAnimation1XB, mAnimation1YB);
                mAnimationSet2B.setDuration(mDuration);
                mAnimationSet2B.setStartDelay(mDelay);

                mAnimationSet1B = new AnimatorSet();
                mAnimationSet1B.playTogether(mAnimation2XB,mAnimation2YB);
                if (speedMode == 2) {
                    mAnimationSet1B.setDuration(30);
                }else{
                    mAnimationSet1B.setDuration(50);
                }

                mAnimator2XB.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //--- 2nd set of animation added to the onEnd of the 1st set ---//
                            mAnimationSet1B.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                mAnimationSet1B.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (restartPending) {
                            playNextMinute();
                        } else {
                            targetView.clearAnimation();
                            idle = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                mAnimationSet2B.start();
            }
        }
    }



}
