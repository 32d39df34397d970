package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * Plays a cup penalty shootout as a chain of timed commentary steps in commentaryView. Each side
 * has one result circle for each of the first five rounds, and the goal counts in match are
 * updated as kicks score.
 */
public class MatchCup extends AppCompatActivity implements View.OnClickListener {
    protected CircularTextView circleLabelA;
    protected CircularTextView circleLabelB;
    protected CircularTextView circleLabelC;
    protected CircularTextView awayCircleA;
    protected CircularTextView awayCircleB;
    protected CircularTextView awayCircleC;
    protected CircularTextView awayCircleD;
    protected CircularTextView awayCircleE;
    private int roundNumber;
    private String homePrimaryColor;
    private int userTeamId;
    private String homeSecondaryColor;
    protected TextView commentaryView;
    private String awayPrimaryColor;
    protected Button startButton;
    private String awaySecondaryColor;
    protected Button advanceButton;
    /**
     * Current kick slot, 1-based, into the byRating player lists. Callbacks read it when they fire
     * and advance it only after an away kick.
     */
    private int leftScore;
    /**
     * Current shootout round, 1-based. Rounds 1 to 5 each own one circle per side, and later
     * rounds go on as sudden death without a circle.
     */
    private int eventStep;
    private int homeTeamId;
    private int awayTeamId;
    protected CircularTextView circleTextA;
    protected CircularTextView awayFormationCircle;
    private int matchSpeed = 1;
    /**
     * The shootout reads the player maps from this state and adds each scored kick to its home or
     * away goal count, which the score lines show as "home - away".
     */
    MatchState match = new MatchState();
    boolean restartPending = false;
    boolean firstRun = true;
    /**
     * Set once the result can no longer change. The next decision point then plays event 4 instead
     * of another kick. Nothing in playEvent sets it back to false.
     */
    private boolean extraTimeDone = false;
    private ArrayList<MatchState> baseMatches = new ArrayList<>();

    // eventType: 1 = penalty taken, 2 = goal scored, 3 = penalty missed, 4 = shootout finished
    private void playEvent(final int eventType, final boolean homeEvent, final String homePrimary, final String homeSecondary, final String awayPrimary, final String awaySecondary, final int goalPos,final int eventPos ) {

        // Everything after this setup runs from animation end callbacks. Each follow-up call to
        // playEvent therefore starts later on the UI thread instead of nesting on the stack. The
        // shootout is a chain: event 1 leads to 2 or 3 for the same side. Event 2 or 3 leads
        // either to event 1 for the other side or to event 4, which starts no further call.
        // Follow-up calls pass the colour fields, not these parameters, so colours handed to one
        // call affect only that step.
        final String optA = getResources().getString(R.string.match_bt_penaltycomments_2);
        final String optB = getResources().getString(R.string.match_bt_penaltycomments_4);
        final String optC = getResources().getString(R.string.match_bt_penaltycomments_6);
        final String optD = getResources().getString(R.string.match_bt_penaltycomments_8);
        final String optE = getResources().getString(R.string.match_bt_penaltycomments_9);
        final String optF = getResources().getString(R.string.match_bt_penaltycomments_10);

        ArrayList<FootballPlayer> home = new ArrayList<>();
        ArrayList<FootballPlayer> away = new ArrayList<>();

        for (Map.Entry<Integer, FootballPlayer> entry : match.getHomePlayers().entrySet()) {
            home.add(entry.getValue());
        }
        for (Map.Entry<Integer, FootballPlayer> entry : match.getAwayPlayers().entrySet()) {
            away.add(entry.getValue());
        }

        // leftScore is the 1-based kick slot into the byRating lists, and eventStep is the 1-based
        // shootout round. They are copied into fields so that the callbacks read and advance the
        // values current when they fire, not the arguments of this call.
        leftScore = goalPos;
        eventStep = eventPos;

        final Comparator<Object> byScore = (o1, o2) -> compareByScore(o1, o2);
        final Comparator<Object> byRating = (o1, o2) -> compareByRating(o1, o2);

        // The lists are sorted twice for two purposes. The byScore order only selects the player
        // at index 0 for homeRand and awayRand. The byRating order that follows fixes which player
        // takes each kick slot. Swapping the two sorts would change both choices.
        Collections.sort(home, byScore);
        Collections.sort(away, byScore);

        // Only diving is divided by 4, while reflexes count in full. Example: reflexes 70 and
        // diving 80 give 70 + 20 = 90. The player at index 0 of the other side's byScore order
        // supplies the value that each kick is measured against.
        double homeRand = home.get(0).getReflexes() + home.get(0).getDiving() / 4.0;
        double awayRand = away.get(0).getReflexes() + away.get(0).getDiving() / 4.0;

        Collections.sort(home, byRating);
        Collections.sort(away, byRating);

    if (eventType == 1) {
        if (homeEvent) {
            // Slots run from 1 to 10, and after slot 10 the order wraps to the first player. Slot
            // 11 is never used as an index. The list must hold at least leftScore players, or
            // get(leftScore - 1) throws IndexOutOfBoundsException.
            if (leftScore == 11) {
                leftScore = 1;
            }
            // r alone decides goal or miss, and r1 alone picks the commentary sequence. The two
            // draws are independent, so the sequence shown has no bearing on the result.
            double r = Math.random();
            double r1 = Math.random();

            // Kick strength takes a third of reflexes, a third of passing and all of dribbling.
            // The chance starts at 0.4 and grows with both the share and the ratio against the
            // opposing value. Example: reflexes 60, passing 60 and dribbling 70 give 20 + 20 + 70
            // = 110. Against an opposing value of 90 the chance is 0.4 + (110 / 200 × 0.6) × (110
            // / 90) = 0.4 + 0.33 × 1.22 ≈ 0.80. The chance is not capped, so at 1 or more every
            // kick by that player scores. An opposing value of 0 makes the ratio infinite with the
            // same effect. If both values are 0 the result is NaN, r < NaN is false, and the kick
            // always misses.
            double devastPlayer = home.get(leftScore - 1).getReflexes() / 3.0 + home.get(leftScore - 1).getPassing() / 3.0 + home.get(leftScore - 1).getDribbling();
            double devastPlayerProb = 0.4 + ((devastPlayer / (devastPlayer + awayRand)) * 0.6) * (devastPlayer / awayRand);

            GameDatabase g = new GameDatabase(MatchCup.this);
            String playerName = g.getPlayerName(home.get(leftScore - 1).getAge());
            g.close();

            // Color.parseColor throws IllegalArgumentException on a string it cannot read. The
            // team colour strings must therefore be in a form it accepts, such as #RRGGBB.
            final int colorFrom = Color.parseColor(homePrimary);
            final int colorTo = Color.parseColor(homeSecondary);
            ValueAnimator colorAnimationA = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimationA.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimationA.setRepeatCount(8);
            colorAnimationA.setDuration(150);
            ValueAnimator colorAnimationB = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
            colorAnimationB.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimationB.setRepeatCount(8);
            colorAnimationB.setDuration(150);

            // r1 falls into one of five bands of width 0.2, each with its own commentary: below
            // 0.2, from 0.8 up, 0.6 to 0.8, 0.4 to 0.6, and 0.2 to 0.4 in the final else.
            if (r1 < 0.2) { //chance 0-0,2
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_0, playerName);
                // An alpha change from 0.99 to 1.0 is barely visible, so these animations serve as
                // timers. Their end callbacks move the text on and, after the last one, decide the
                // kick. In this sequence the result follows 2800 + 1200 ms after the kick starts.
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2800);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Colours and the kicker line are applied when the timer starts, so the
                        // view shows nothing new until startAnimation runs.
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The outcome uses r and devastPlayerProb fixed when the kick began, so
                        // the result is settled before the commentary plays. The same side then
                        // shows the goal (2) or the miss (3), with slot and round unchanged.
                        if (r<devastPlayerProb) {
                            playEvent(2,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        } else {
                            playEvent(3,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);

            } else if (r1 >= 0.8) {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_1,playerName);
                Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
                fadeInT.setDuration(1000);
                // This sequence shows the kicker line for 2000 ms, a second line for 1000 ms, then
                // "..." for 1200 ms, and only then plays the outcome.
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText(optA);
                        commentaryView.startAnimation(fadeInT);
                    }
                });
                fadeInT.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r<devastPlayerProb) {
                            playEvent(2,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        } else {
                            playEvent(3,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);

            } else if (r1 >= 0.6 && r1 < 0.8) {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_3,playerName);
                Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
                fadeInT.setDuration(1000);
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText(optB);
                        commentaryView.startAnimation(fadeInT);
                    }
                });
                fadeInT.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r<devastPlayerProb) {
                            playEvent(2,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        } else {
                            playEvent(3,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);

            } else if (r1 >= 0.4) {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_5,playerName);
                Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
                fadeInT.setDuration(1000);
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText(optC);
                        commentaryView.startAnimation(fadeInT);
                    }
                });
                fadeInT.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r<devastPlayerProb) {
                            playEvent(2,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        } else {
                            playEvent(3,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);
            } else {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_7,playerName);
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r<devastPlayerProb) {
                            playEvent(2,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        } else {
                            playEvent(3,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);
            }

        } else {

            // The away kick mirrors the home kick, using the away list measured against homeRand.
            // It uses the same slot the home side just used, because the slot advances only after
            // this kick.
            if (leftScore == 11) {
                leftScore = 1;
            }
            double r = Math.random();
            double r1 = Math.random();

            // Same formula as the home kick, with the home side's value as the opposition; the
            // worked example above applies unchanged.
            double devastPlayer = away.get(leftScore - 1).getReflexes() / 3.0 + away.get(leftScore - 1).getPassing() / 3.0 + away.get(leftScore - 1).getDribbling();
            double devastPlayerProb = 0.4 + ((devastPlayer / (devastPlayer + homeRand)) * 0.6) * (devastPlayer / homeRand);

            GameDatabase g = new GameDatabase(MatchCup.this);
            String playerName = g.getPlayerName(away.get(leftScore - 1).getAge());
            g.close();

            final int colorFrom = Color.parseColor(awayPrimary);
            final int colorTo = Color.parseColor(awaySecondary);
            ValueAnimator colorAnimationA = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimationA.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimationA.setRepeatCount(8);
            colorAnimationA.setDuration(150);
            ValueAnimator colorAnimationB = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
            colorAnimationB.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimationB.setRepeatCount(8);
            colorAnimationB.setDuration(150);

            if (r1 < 0.2) { //chance 0-0,2
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_0, playerName);
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                // In this branch the kicker line stays for 2500 ms, so the result follows 3700 ms
                // after the kick starts.
                fadeIn.setDuration(2500);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r < devastPlayerProb) {
                            playEvent(2, false, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                        } else {
                            playEvent(3, false, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);

            } else if (r1 >= 0.8) {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_1,playerName);
                Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
                fadeInT.setDuration(1000);
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText(optA);
                        commentaryView.startAnimation(fadeInT);
                    }
                });
                fadeInT.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r<devastPlayerProb) {
                            playEvent(2,false,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        } else {
                            playEvent(3,false,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);

            } else if (r1 >= 0.6 && r1 < 0.8) {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_3,playerName);
                Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
                fadeInT.setDuration(1000);
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText(optB);
                        commentaryView.startAnimation(fadeInT);
                    }
                });
                fadeInT.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r<devastPlayerProb) {
                            playEvent(2,false,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        } else {
                            playEvent(3,false,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);

            } else if (r1 >= 0.4 && r1 < 0.6) {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_5,playerName);
                Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
                fadeInT.setDuration(1000);
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText(optC);
                        commentaryView.startAnimation(fadeInT);
                    }
                });
                fadeInT.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r<devastPlayerProb) {
                            playEvent(2,false,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        } else {
                            playEvent(3,false,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);
            } else {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_7,playerName);
                Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
                fadeIn.setDuration(2000);
                Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
                fadeOut.setDuration(1200);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentaryView.setBackgroundColor(colorFrom);
                        commentaryView.setTextColor(colorTo);
                        commentaryView.setText(comment);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentaryView.setText("...");
                        commentaryView.startAnimation(fadeOut);
                    }
                });
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (r < devastPlayerProb) {
                            playEvent(2, false, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                        } else {
                            playEvent(3, false, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                        }
                    }
                });
                commentaryView.startAnimation(fadeIn);

            }
        }

    } else if (eventType == 2) {
        if (homeEvent) {

            final int colorFrom = Color.parseColor(homePrimary);
            final int colorTo = Color.parseColor(homeSecondary);
            // The background swings from primary to secondary and back. REVERSE with a repeat
            // count of 8 gives 9 passes of 250 ms, 2250 ms in all, which ends inside the 3500 ms
            // fadeIn. The end listener then restores the neutral background #9BBAB5.
            ValueAnimator colorAnimationA = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimationA.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimationA.setRepeatCount(8);
            colorAnimationA.setDuration(250);
            ValueAnimator colorAnimationB = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
            colorAnimationB.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimationB.setRepeatCount(8);
            colorAnimationB.setDuration(250);

            commentaryView.setText(getResources().getString(R.string.match_goal));
            colorAnimationA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {

                    commentaryView.setBackgroundColor((int) valueAnimator.getAnimatedValue());
                }
            });


            colorAnimationA.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    commentaryView.setBackgroundColor(Color.parseColor("#9BBAB5"));
                }
            });
            colorAnimationA.start();

            // The text colour runs from secondary to primary, the opposite phase of the
            // background, so text and background swap colours instead of matching at either end.
            colorAnimationB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                    commentaryView.setTextColor((int) valueAnimator.getAnimatedValue());


                }
            });
            colorAnimationB.start();
            colorAnimationB.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });
            colorAnimationB.start();


            Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
            fadeOut.setDuration(2500);
            Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
            fadeIn.setDuration(3500);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // The goal is counted when the 3500 ms fadeIn starts, so the score text set at
                    // its end already includes this kick. Moving the increment to onAnimationEnd
                    // would show the old score.
                    match.setHomeGoals(match.getHomeGoals() + 1);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setTextColor(ContextCompat.getColor(MatchCup.this, R.color.darkgray_comments));
                    commentaryView.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
                    commentaryView.startAnimation(fadeOut);
                }
            });

            // For a goal, the circle for this round goes from white to ball_darkgreen. Home rounds
            // 1 to 5 map to circleTextA, awayFormationCircle, circleLabelA, circleLabelB and
            // circleLabelC. Rounds above 5 colour no circle but are still played.
            int colorClub = ContextCompat.getColor(this, R.color.ball_darkgreen);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, colorClub);
            colorAnimation.setDuration(350); // milliseconds

            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // eventStep is read here, when fadeOut ends, not when the goal began. A home
                    // goal leaves it unchanged, so it still names this kick's round.
                    if (eventStep == 1) {
                        CircularTextView circleTextA = MatchCup.this.circleTextA;
                        colorAnimation.addUpdateListener(animator -> circleTextA.setSolidColor((int) animator.getAnimatedValue()));
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();

                    } else if (eventStep == 2) {
                        CircularTextView awayFormationCircle = MatchCup.this.awayFormationCircle;
                        colorAnimation.addUpdateListener(animator -> awayFormationCircle.setSolidColor((int) animator.getAnimatedValue()));
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();

                    } else if (eventStep == 3) {
                        CircularTextView circleLabelA = MatchCup.this.circleLabelA;
                        colorAnimation.addUpdateListener(animator -> circleLabelA.setSolidColor((int) animator.getAnimatedValue()));
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();

                    } else if (eventStep == 4) {
                        CircularTextView circleLabelB = MatchCup.this.circleLabelB;
                        colorAnimation.addUpdateListener(animator -> circleLabelB.setSolidColor((int) animator.getAnimatedValue()));
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();

                    } else if (eventStep == 5) {
                        CircularTextView circleLabelC = MatchCup.this.circleLabelC;
                        colorAnimation.addUpdateListener(animator -> circleLabelC.setSolidColor((int) animator.getAnimatedValue()));
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();

                    }
                    // After the fourth home kick the away side has taken three kicks and has two
                    // left. A home lead above 2 is out of reach. After the fifth home kick the
                    // away side has one kick left, so a lead above 1 is enough. Home goals in
                    // later rounds are not checked here because the away kick of that round still
                    // follows.
                    if (eventStep == 4 && match.getHomeGoals() - match.getAwayGoals() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 5 && match.getHomeGoals() - match.getAwayGoals() > 1) {
                        extraTimeDone = true;
                    }

                    // A home kick never advances slot or round, so the away kick that follows uses
                    // the same slot and round. The closing call passes true, so the final message
                    // uses the home team's name and colours.
                    if (extraTimeDone) {
                        playEvent(4,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                    } else {
                        playEvent(1, false, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                    }

                }
            });
            commentaryView.startAnimation(fadeIn);

        } else {

            final int colorFrom = Color.parseColor(awayPrimary);
            final int colorTo = Color.parseColor(awaySecondary);
            ValueAnimator colorAnimationA = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimationA.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimationA.setRepeatCount(8);
            colorAnimationA.setDuration(250);
            ValueAnimator colorAnimationB = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
            colorAnimationB.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimationB.setRepeatCount(8);
            colorAnimationB.setDuration(250);


            // Same goal sequence as for the home side, with the away colours and the away goal
            // count.
            commentaryView.setText(getResources().getString(R.string.match_goal));
            colorAnimationA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {

                    commentaryView.setBackgroundColor((int) valueAnimator.getAnimatedValue());
                }
            });


            colorAnimationA.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    commentaryView.setBackgroundColor(Color.parseColor("#9BBAB5"));
                }
            });
            colorAnimationA.start();

            colorAnimationB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                    commentaryView.setTextColor((int) valueAnimator.getAnimatedValue());


                }
            });
            colorAnimationB.start();
            colorAnimationB.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });
            colorAnimationB.start();


            Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
            fadeOut.setDuration(2500);
            Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
            fadeIn.setDuration(3500);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // As for the home side, the goal is counted at fadeIn start so the score shown
                    // at its end includes it.
                    match.setAwayGoals(match.getAwayGoals() + 1);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setTextColor(ContextCompat.getColor(MatchCup.this, R.color.darkgray_comments));
                    commentaryView.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
                    commentaryView.startAnimation(fadeOut);
                }
            });

            // For an away goal, rounds 1 to 5 colour awayCircleA to awayCircleE. A later round
            // colours none.
            int colorClub = ContextCompat.getColor(this, R.color.ball_darkgreen);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, colorClub);
            colorAnimationA.setDuration(350); // milliseconds

            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (eventStep == 1) {

                        CircularTextView view = MatchCup.this.awayCircleA;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();

                    } else if (eventStep == 2) {

                        CircularTextView view = MatchCup.this.awayCircleB;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 3) {

                        CircularTextView view = MatchCup.this.awayCircleC;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 4) {

                        CircularTextView view = MatchCup.this.awayCircleD;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 5) {

                        CircularTextView view = MatchCup.this.awayCircleE;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    }

                    // After an away kick both sides have taken the same number of kicks. After
                    // round 3 each side has two left, so a lead above 2 either way can no longer
                    // be caught. After round 4 each side has one left, so a lead above 1 decides.
                    // From round 5 on, any difference decides the shootout.
                    if (eventStep == 3 && match.getHomeGoals() - match.getAwayGoals() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 3 && match.getAwayGoals() - match.getHomeGoals() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getHomeGoals() - match.getAwayGoals() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getAwayGoals() - match.getHomeGoals() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep >= 5 && match.getAwayGoals() - match.getHomeGoals() != 0) {
                        extraTimeDone = true;
                    }

                    // Slot and round advance only after an away kick, here and after an away miss.
                    // So each round pairs one home kick and one away kick taken from the same
                    // slot, and the home kick always comes first.
                    leftScore++;
                    eventStep++;

                    // The closing call passes false, so the final message uses the away team's
                    // name and colours.
                    if (extraTimeDone) {
                        playEvent(4, false, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                    } else {
                        playEvent(1, true, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                    }
                }
            });

            commentaryView.startAnimation(fadeIn);

        }

    } else if (eventType == 3) {
        // A miss adds no goal. It holds the side's colours for 2500 ms, shows the score for 1500
        // ms with the neutral background, and waits 2000 ms before marking the circle.
        if (homeEvent) {

            double r = Math.random();

            final int colorFrom = Color.parseColor(homePrimary);
            final int colorTo = Color.parseColor(homeSecondary);
            Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
            fadeInT.setDuration(2500);
            Animation fadeMid = new AlphaAnimation(0.99f, 1.0f);
            fadeMid.setDuration(1500);
            Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
            fadeOut.setDuration(2000);

            // A miss turns this round's circle from white to ball_red over 300 ms, on the same
            // circles that a goal in this round would use.
            int colorClub = ContextCompat.getColor(this, R.color.ball_red);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, colorClub);
            colorAnimation.setDuration(300); // milliseconds


            // r picks the line shown for the home miss before the timers start.
            if (r < 0.4) {
                commentaryView.setText(optD);
            } else if (r > 0.25) {
                commentaryView.setText(optE);
            } else {
                commentaryView.setText(optF);
            }

            fadeInT.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    commentaryView.setBackgroundColor(colorFrom);
                    commentaryView.setTextColor(colorTo);

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    commentaryView.startAnimation(fadeMid);
                }
            });

            fadeMid.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The neutral background and grey text are restored before the score line, so
                    // the score shows in the same style after a goal or a miss.
                    commentaryView.setBackgroundColor(Color.parseColor("#9BBAB5"));
                    commentaryView.setTextColor(ContextCompat.getColor(MatchCup.this, R.color.darkgray_comments));
                    commentaryView.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
                    commentaryView.startAnimation(fadeOut);
                }
            });

            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // eventStep still holds this round because a home miss does not advance it.
                    // The circle mapping matches the home goal case.
                    if (eventStep == 1) {

                        CircularTextView view = MatchCup.this.circleTextA;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();

                    } else if (eventStep == 2) {

                        CircularTextView view = MatchCup.this.awayFormationCircle;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 3) {

                        CircularTextView view = MatchCup.this.circleLabelA;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 4) {

                        CircularTextView view = MatchCup.this.circleLabelB;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 5) {

                        CircularTextView view = MatchCup.this.circleLabelC;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    }

                    // A home miss can only settle the shootout for the away side, so only away
                    // leads are checked. In round 3 the home side has two kicks left against an
                    // away lead above 2. In round 4 it has one kick left against a lead above 1.
                    // From round 5 on, any away lead decides, because the home kick of that round
                    // is already spent.
                    if (eventStep == 3 && match.getAwayGoals() - match.getHomeGoals() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getAwayGoals() - match.getHomeGoals() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep >= 5 && match.getAwayGoals() - match.getHomeGoals() > 0) {
                        extraTimeDone = true;
                    }

                    if (extraTimeDone) {
                        // The closing call passes false, so the final message uses the away team's
                        // name and colours.
                        playEvent(4,false,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                    } else {
                        playEvent(1, false, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                    }

                }
            });
            commentaryView.startAnimation(fadeInT);

        } else {

            // Same miss sequence for the away side, with the away colours and the away circles.
            double r = Math.random();

            final int colorFrom = Color.parseColor(awayPrimary);
            final int colorTo = Color.parseColor(awaySecondary);
            Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
            fadeInT.setDuration(2500);
            Animation fadeMid = new AlphaAnimation(0.99f, 1.0f);
            fadeMid.setDuration(1500);
            Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
            fadeOut.setDuration(2000);

            int colorClub = ContextCompat.getColor(this, R.color.ball_red);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, colorClub);
            colorAnimation.setDuration(300); // milliseconds


            // r picks the line shown for the away miss before the timers start.
            if (r < 0.4) {
                commentaryView.setText(optD);
            } else if (r > 0.25) {
                commentaryView.setText(optE);
            } else {
                commentaryView.setText(optF);
            }

            fadeInT.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    commentaryView.setBackgroundColor(colorFrom);
                    commentaryView.setTextColor(colorTo);

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    commentaryView.startAnimation(fadeMid);
                }
            });

            fadeMid.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setBackgroundColor(Color.parseColor("#9BBAB5"));
                    commentaryView.setTextColor(ContextCompat.getColor(MatchCup.this, R.color.darkgray_comments));
                    commentaryView.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
                    commentaryView.startAnimation(fadeOut);
                }
            });

            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (eventStep == 1) {

                        CircularTextView view = MatchCup.this.awayCircleA;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();

                    } else if (eventStep == 2) {

                        CircularTextView view = MatchCup.this.awayCircleB;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 3) {

                        CircularTextView view = MatchCup.this.awayCircleC;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 4) {

                        CircularTextView view = MatchCup.this.awayCircleD;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    } else if (eventStep == 5) {

                        CircularTextView view = MatchCup.this.awayCircleE;
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setSolidColor((int) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        colorAnimation.start();


                    }

                    // After an away miss both sides have kicked equally often, so the same
                    // thresholds as after an away goal apply: above 2 in round 3, above 1 in round
                    // 4, and any difference from round 5 on.
                    if (eventStep == 3 && match.getHomeGoals() - match.getAwayGoals() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 3 && match.getAwayGoals() - match.getHomeGoals() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getHomeGoals() - match.getAwayGoals() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getAwayGoals() - match.getHomeGoals() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep >= 5 && match.getAwayGoals() - match.getHomeGoals() != 0) {
                        extraTimeDone = true;
                    }

                    // As after an away goal, the round closes here and the next home kick moves to
                    // the next slot.
                    leftScore++;
                    eventStep++;

                    if (extraTimeDone) {
                        // The closing call passes true, so the final message uses the home team's
                        // name and colours.
                        playEvent(4,true,homePrimaryColor,homeSecondaryColor,awayPrimaryColor,awaySecondaryColor, leftScore,eventStep);
                    } else {
                        playEvent(1, true, homePrimaryColor, homeSecondaryColor, awayPrimaryColor, awaySecondaryColor, leftScore, eventStep);
                    }
                }
            });
            commentaryView.startAnimation(fadeInT);

        }

    } else if (eventType == 4) {

        // The shake animation is loaded once and is applied to advanceButton only when the closing
        // sequence ends.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.shake2);

        if (homeEvent) {

            double r = Math.random();

            final int colorFrom = Color.parseColor(homePrimary);
            final int colorTo = Color.parseColor(homeSecondary);
            Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
            fadeInT.setDuration(3000);
            Animation fadeMiddle = new AlphaAnimation(0.99f, 1.0f);
            fadeMiddle.setDuration(1000);
            Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
            fadeOut.setDuration(2000);

            // The team name fills the closing line, and r picks one of two equally likely texts.
            // homeEvent decides which team name and colours appear.
            String name = match.getHomeName();

            if (r<0.5) {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_11, name);
                commentaryView.setText(comment);
            } else {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_12, name);
                commentaryView.setText(comment);
            }


            fadeInT.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    commentaryView.setBackgroundColor(colorFrom);
                    commentaryView.setTextColor(colorTo);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.startAnimation(fadeMiddle);
                }
            });

            fadeMiddle.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setBackgroundColor(Color.parseColor("#9BBAB5"));
                    commentaryView.setTextColor(ContextCompat.getColor(MatchCup.this, R.color.darkgray_comments));
                    commentaryView.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
                    commentaryView.startAnimation(fadeOut);

                }
            });

            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                // The shootout chain stops here, because no further playEvent call follows. The
                // advance button appears and shakes, and restartPending is cleared.
                @Override
                public void onAnimationEnd(Animation animation) {
                    advanceButton.setVisibility(View.VISIBLE);
                    restartPending = false;
                    startButton.setText(R.string.font_awesome_pause);
                    advanceButton.startAnimation(myAnim);

                }
            });

            commentaryView.startAnimation(fadeInT);

        } else {

            double r = Math.random();

            final int colorFrom = Color.parseColor(awayPrimary);
            final int colorTo = Color.parseColor(awaySecondary);
            Animation fadeInT = new AlphaAnimation(0.99f, 1.0f);
            fadeInT.setDuration(3000);
            Animation fadeMiddle = new AlphaAnimation(0.99f, 1.0f);
            fadeMiddle.setDuration(1000);
            Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
            fadeOut.setDuration(2000);

            String name = match.getAwayName();

            if (r<0.5) {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_11, name);
                commentaryView.setText(comment);
            } else {
                final String comment = getResources().getString(R.string.match_bt_penaltycomments_12, name);
                commentaryView.setText(comment);
            }

            fadeInT.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    commentaryView.setBackgroundColor(colorFrom);
                    commentaryView.setTextColor(colorTo);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.startAnimation(fadeMiddle);
                }
            });

            fadeMiddle.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setBackgroundColor(Color.parseColor("#9BBAB5"));
                    commentaryView.setTextColor(ContextCompat.getColor(MatchCup.this, R.color.darkgray_comments));
                    commentaryView.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
                    commentaryView.startAnimation(fadeOut);

                }
            });

            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                // As in the home branch, the chain ends here with the advance button shown and
                // restartPending cleared.
                @Override
                public void onAnimationEnd(Animation animation) {
                    advanceButton.setVisibility(View.VISIBLE);
                    restartPending = false;
                    advanceButton.startAnimation(myAnim);

                }
            });

            commentaryView.startAnimation(fadeInT);

        }

    }

}

}
