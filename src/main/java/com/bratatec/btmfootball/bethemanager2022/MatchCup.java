package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.match.MatchEvent;
import app.match.MatchEvent2;
import app.match.MatchStatsDialog;
import app.match.ObjectStore;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class MatchCup extends AppCompatActivity implements View.OnClickListener {

    protected CircularTextView homeMarker;
    protected CircularTextView awayMarker1;
    protected CircularTextView awayMarker2;
    protected CircularTextView awayMarker3;
    protected CircularTextView awayMarker4;
    protected CircularTextView awayMarker5;
    protected CircularTextView awayMarker6;
    protected CircularTextView awayMarker7;

    protected ConstraintLayout matchCupLayout;

    private MatchStatsDialog matchStatsDialog;
    private MatchRatingsDialog matchRatingsDialog;

    int logoSize;

    private int stageIdV2;

    /**
     * Colour strings in a form Color.parseColor accepts. A fills and B outlines for the home side;
     * C and D do the same for the away side. The inverted method swaps fill and outline within
     * each pair.
     */
    private String colorA;
    private String colorB;
    private String colorC;
    private String colorD;

    private int leftGoalsV2;

    protected TextView matchInfoTV;

    protected Button advanceButton;
    protected Button startButton;
    protected Button buttonThree;
    protected Button buttonFour;
    protected Button buttonFive;
    protected Button buttonSix;
    protected Button buttonSeven;

    protected LinearLayout footerLayout;

    private int leftCPMid;
    private int rightCPMid;

    private SoundPool soundPool;
    private AudioManager audioManager;
    private boolean soundLoaded;
    private int soundId;
    private int secondSoundId;
    private float volume;

    protected TextView firstTeamTV;
    protected TextView secondTeamTV;
    protected TextView leftScoreTV;
    protected TextView rightScoreTV;
    protected TextView commentaryTV;
    protected TextView attendanceTV;
    protected TextView leftInfoTV;
    protected TextView rightInfoTV;
    protected TextView footerTV;

    protected ImageView firstBadge;
    protected ImageView secondBadge;

    protected CustomCircleView circleViewA;
    protected CustomCircleView ballView;

    protected View cardView;

    protected RoundCornerProgressBar possessionBar;

    private ScaleAnimation scaleAnimation;

    protected LinearLayout headerLayout;

    protected CircularTextView circleTextA;
    protected CircularTextView circleTextB;

    MatchEventsAdapter mt = null;
    ListView eventsLV = null;
    private ArrayList<MatchEvent2> matchEvents = new ArrayList<>();

    private int minuteProgress = 0;
    private int speed = 1;

    boolean paused = false;
    boolean isIdleV2 = true;

    private ArrayList<Integer> eventMinutes = new ArrayList<>();

    private int matchMinutes = 90;
    int aniStep = 0;

    private boolean showExtraTimeOptions = true;
    private boolean rightClicked = false;
    private boolean leftClicked = false;
    private boolean matchFinished = false;

    /**
     * Translation last targeted, in pixels from the view's laid-out position; (0, 0) means no
     * offset. It is updated when a move is scheduled and used as the start of the next move.
     */
    float currentX = 0.0F;
    float currentY = 0.0F;
    float heightH = 0.0F;
    float widthW = 0.0F;

    private ArrayList<MatchEvent> teamEvents = new ArrayList<>();

    private boolean enablesSound = true;

    protected CircularTextView circleLabelA;
    protected CircularTextView circleLabelB;
    protected CircularTextView circleLabelC;
    protected CircularTextView awayCircleA;
    protected CircularTextView awayCircleB;
    protected CircularTextView awayCircleC;
    protected CircularTextView awayCircleD;
    protected CircularTextView awayCircleE;
    private int roundNumber;
    /**
     * After refreshMatchHeader these hold the colours as displayed, so the away pair may be
     * swapped relative to the database.
     */
    private String homePrimaryColor;
    private int userTeamId;
    private String homeSecondaryColor;
    protected TextView commentaryView;
    private String awayPrimaryColor;
    private String awaySecondaryColor;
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
    protected CircularTextView awayFormationCircle;
    private int matchSpeed = 1;
    /**
     * The shootout reads the player maps from this state and adds each scored kick to its home or
     * away goal count, which the score lines show as "home - away".
     */
    MatchState match = new MatchState();
    /**
     * When this is true at the end of a move, playNextMinute() is called instead of marking the
     * view idle.
     */
    boolean restartPending = false;
    boolean firstRun = true;
    /**
     * Set once the result can no longer change. The next decision point then plays event 4 instead
     * of another kick. Nothing in playEvent sets it back to false.
     */
    private boolean extraTimeDone = false;
    private ArrayList<MatchState> baseMatches = new ArrayList<>();
    private int week = 0;
    /**
     * Starts true. animateCupSlot sets it back to true when a move ends with no restart pending.
     */
    boolean idle = true;
    int currentMinute = 0;
    /**
     * Selects the timings in animateCupSlot: 0 is slowest, 1 is twice as fast, and any other value
     * is fastest.
     */
    int speedMode;
    /**
     * The view that every animator in animateCupSlot moves and scales.
     */
    protected View targetView;
    private ArrayList<MatchState> matches = new ArrayList<>();
    /**
     * Both this and soundEnabled must be true for any sound to play.
     */
    private boolean soundOn = true;
    private MatchStatsDialog statsDialog;
    private int halfTimeMinute;
    protected TextView highlightText;
    protected Button actionButton;
    private boolean soundEnabled;
    protected TextView awayTeamText;
    protected TextView minuteText;
    protected TextView statusText;
    protected CustomCircleView circleView;
    MatchEventsAdapter eventAdapter = null;
    ListView eventList = null;
    /**
     * Used as the competition for the initial record load and for every newly created match
     * record.
     */
    private int competitionId = 1;
    private ArrayList<Integer> possessionHistory = new ArrayList<>();
    private int matchLength = 90;
    private boolean autoAdvance = true;
    private boolean extraTimeStarted = false;
    private boolean isFastForwarding = false;
    /**
     * Base for every bracket offset. While these are 0, each slot maps to (0, 0) and the view only
     * shrinks and grows in place.
     */
    float viewWidth = 0.0f;
    private ArrayList<MatchEvent> results = new ArrayList<>();
    float viewHeight = 0f;
    private ScaleAnimation pulseAnimation;
    private int round;
    protected TextView homeResultView;
    protected TextView awayResultView;
    private ArrayList<Integer> eventTypes = new ArrayList<>();
    protected ConstraintLayout cupLayout;
    protected TextView cupNameView;
    protected TextView weekLabel;
    protected TextView attendanceLabel;
    protected TextView homeNameView;
    protected TextView awayNameView;
    protected ImageView homeBadge;
    protected ImageView awayBadge;
    protected CustomCircleView circleViewB;
    private ArrayList<MatchEvent2> events = new ArrayList();
    private int goalSoundId;
    private int whistleSoundId;
    private float soundVolume;
    protected CircularTextView awayAttackCircle;
    protected CircularTextView awayDefenceCircle;
    private MatchStatsDialog lineupDialog;
    private MatchRatingsDialog confirmDialog;
    protected Button buttonTwo;
    protected TextView homeTeamText;
    protected TextView minuteView;
    private int SeasonYear = 1;

    // Fills the card with the first colour of the chosen team and outlines it with the second.
    final void applyHomeColors(boolean isHome) {
        if (isHome) {
            String fillColor = homePrimaryColor;
            String strokeColor = homeSecondaryColor;
            // Both colours are parsed before the drawable is touched, so a string parseColor
            // rejects throws IllegalArgumentException and leaves the card unchanged.
            int parseColor = Color.parseColor(fillColor);
            int parseColor1 = Color.parseColor(strokeColor);
            // The cardView background must be a GradientDrawable. Any other drawable type makes
            // this cast throw ClassCastException.
            GradientDrawable background = (GradientDrawable) targetView.getBackground();
            // The stroke width is 5 pixels, not density-independent pixels, so the outline covers
            // less of the card on denser screens.
            background.setStroke(5, parseColor1);
            background.setColor(parseColor);
        } else {
            String fillColor = awayPrimaryColor;
            String strokeColor = awaySecondaryColor;
            // The away branch keeps the same order and preconditions as the home branch, reading
            // colorC and colorD instead.
            int parseColor = Color.parseColor(fillColor);
            int parseColor1 = Color.parseColor(strokeColor);
            GradientDrawable background = (GradientDrawable) targetView.getBackground();
            background.setStroke(5, parseColor1);
            background.setColor(parseColor);
        }
    }

    // Same as applyHomeColors, with fill and outline colours swapped.
    final void setCardColorsInverted(boolean isHome) {
        if (isHome) {
            String fillColor = homeSecondaryColor;
            String strokeColor = homePrimaryColor;
            // This has the same order and preconditions as applyHomeColors. Only which string fills
            // and which outlines is different.
            int parseColor = Color.parseColor(fillColor);
            int parseColor1 = Color.parseColor(strokeColor);
            GradientDrawable background = (GradientDrawable) targetView.getBackground();
            background.setStroke(5, parseColor1);
            background.setColor(parseColor);
        } else {
            String fillColor = awaySecondaryColor;
            String strokeColor = awayPrimaryColor;
            int parseColor = Color.parseColor(fillColor);
            int parseColor1 = Color.parseColor(strokeColor);
            GradientDrawable background = (GradientDrawable) targetView.getBackground();
            background.setStroke(5, parseColor1);
            background.setColor(parseColor);
        }
    }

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
                    match.setHomePenalties(match.getHomePenalties() + 1);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setTextColor(ContextCompat.getColor(MatchCup.this, R.color.darkgray_comments));
                    commentaryView.setText(match.getHomePenalties() + " - " + match.getAwayPenalties());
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
                    if (eventStep == 4 && match.getHomePenalties() - match.getAwayPenalties() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 5 && match.getHomePenalties() - match.getAwayPenalties() > 1) {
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
                    match.setAwayPenalties(match.getAwayPenalties() + 1);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setTextColor(ContextCompat.getColor(MatchCup.this, R.color.darkgray_comments));
                    commentaryView.setText(match.getHomePenalties() + " - " + match.getAwayPenalties());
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
                    if (eventStep == 3 && match.getHomePenalties() - match.getAwayPenalties() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 3 && match.getAwayPenalties() - match.getHomePenalties() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getHomePenalties() - match.getAwayPenalties() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getAwayPenalties() - match.getHomePenalties() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep >= 5 && match.getAwayPenalties() - match.getHomePenalties() != 0) {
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
                    commentaryView.setText(match.getHomePenalties() + " - " + match.getAwayPenalties());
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
                    if (eventStep == 3 && match.getAwayPenalties() - match.getHomePenalties() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getAwayPenalties() - match.getHomePenalties() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep >= 5 && match.getAwayPenalties() - match.getHomePenalties() > 0) {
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
                    commentaryView.setText(match.getHomePenalties() + " - " + match.getAwayPenalties());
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
                    if (eventStep == 3 && match.getHomePenalties() - match.getAwayPenalties() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 3 && match.getAwayPenalties() - match.getHomePenalties() > 2) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getHomePenalties() - match.getAwayPenalties() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep == 4 && match.getAwayPenalties() - match.getHomePenalties() > 1) {
                        extraTimeDone = true;
                    }

                    if (eventStep >= 5 && match.getAwayPenalties() - match.getHomePenalties() != 0) {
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
                    commentaryView.setText(match.getHomePenalties() + " - " + match.getAwayPenalties());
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
                    commentaryView.setText(match.getHomePenalties() + " - " + match.getAwayPenalties());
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

	/**
	 * Runs every fixture of the round to completion in three passes: regular time for all, then
	 * extra time, then penalties. Each pass only looks at matches the earlier passes left level,
	 * so the order of the passes matters. The sound pool is released before anything is simulated.
	 */
	private void simulateRound() {

		releaseSoundPool();

		loadSquadFixtures();

		for (int currentMatch = 0; currentMatch < matches.size(); currentMatch++) {

			// Regular time
			matches.get(currentMatch).setActive(true);
			matches.get(currentMatch).resetPosition();
			// Formation, defensive line and pressing all start at 13 for every match, whatever a
			// side set before.
			matches.get(currentMatch).setFormation(13);
			matches.get(currentMatch).setDefensiveLine(13);
			matches.get(currentMatch).setPressing(13);

			// The minute only advances once the period counter has reached 3
			int minute = 0;
			// The loop ends once minute reaches 92. Passes made while the period counter is below
			// 3 run at the same minute, so one match minute can take several iterations.
			while (minute < 92) {

				if (matches.get(currentMatch).getPeriod() >= 3) {
					minute++;
					matches.get(currentMatch).setTempo(0);
				}

				// Half-time reset. It repeats the kick-off setup and also clears the involved
				// flag, but only while the period counter is 0.
				if (minute == 45 && matches.get(currentMatch).getPeriod() == 0) {
					matches.get(currentMatch).setActive(true);
					matches.get(currentMatch).setInvolved(false);
					matches.get(currentMatch).setFormation(13);
					matches.get(currentMatch).setDefensiveLine(13);
					matches.get(currentMatch).setPressing(13);
					matches.get(currentMatch).resetPosition();
				}

				if (!matches.get(currentMatch).isSentOff() && !matches.get(currentMatch).isUnavailable()) {
					matches.get(currentMatch).updateStamina();

					if (matches.get(currentMatch).isInPossession()) {
						matches.get(currentMatch).clearAction();
						matches.get(currentMatch).resetPosition();
					}
				}


				// A result above -1 from rollEvent selects the possession and statistics branch.
				// -1 or less selects the on-ball action branch. Without a roll this stays 0, so a
				// side already in possession always takes the statistics branch.
				int actionength = 0;

				if (!matches.get(currentMatch).isInPossession()) {
					actionength = matches.get(currentMatch).rollEvent(minute,
							matches.get(currentMatch).getHomeGoals(), matches.get(currentMatch).getAwayGoals());
				}

				// A sent-off or unavailable player is taken off the pitch and not marked as
				// subbed, and their pending action is cleared before any branch below reads it.
				if (matches.get(currentMatch).isSentOff() || matches.get(currentMatch).isUnavailable()) {
					matches.get(currentMatch).setOnPitch(false);
					matches.get(currentMatch).setSubbed(false);
					matches.get(currentMatch).clearAction();
				}

				if (actionength > -1) {

					if (matches.get(currentMatch).getEventSide() == 0) {

						int homeformation = matches.get(currentMatch).chooseHomeAttackZone();
						matches.get(currentMatch).setFormation(homeformation);
						boolean samePos = false;
						int awayformation = matches.get(currentMatch).getFormation();

						// Formations count as the same position when they are equal or fall in the
						// same group of three: 2-4, 7-9, 12-14, 17-19 or 22-24. Any value outside
						// these groups only matches itself.
						if (awayformation == homeformation) {
							samePos = true;
						} else if (homeformation == 2 || homeformation == 3 || homeformation == 4) {
							if (awayformation == 2 || awayformation == 3 || awayformation == 4) {
								samePos = true;
							}
						} else if (homeformation == 12 || homeformation == 13 || homeformation == 14) {
							if (awayformation == 12 || awayformation == 13 || awayformation == 14) {
								samePos = true;
							}
						} else if (homeformation == 22 || homeformation == 23 || homeformation == 24) {
							if (awayformation == 22 || awayformation == 23 || awayformation == 24) {
								samePos = true;
							}
						} else if (homeformation == 18 || homeformation == 17 || homeformation == 19) {
							if (awayformation == 18 || awayformation == 17 || awayformation == 19) {
								samePos = true;
							}
						} else if (homeformation == 8 || homeformation == 7 || homeformation == 9) {
							if (awayformation == 8 || awayformation == 7 || awayformation == 9) {
								samePos = true;
							}
						}

						// The touch always goes to the side opposite isHomeTeam. If the positions
						// match it also counts as a pass, otherwise as a foul.
						if (matches.get(currentMatch).isInPossession()) {
							if (!matches.get(currentMatch).isHomeTeam()) {

								if (samePos) {
									matches.get(currentMatch).setHomeTouches(
											matches.get(currentMatch).getHomeTouches() + 1);
									matches.get(currentMatch).setHomePasses(
											matches.get(currentMatch).getHomePasses() + 1);
								} else {
									matches.get(currentMatch).setHomeTouches(
											matches.get(currentMatch).getHomeTouches() + 1);
									matches.get(currentMatch).setHomeFouls(
											matches.get(currentMatch).getHomeFouls() + 1);
								}
							} else {

								if (samePos) {
									matches.get(currentMatch).setAwayTouches(
											matches.get(currentMatch).getAwayTouches() + 1);
									matches.get(currentMatch).setAwayPasses(
											matches.get(currentMatch).getAwayPasses() + 1);
								} else {
									matches.get(currentMatch).setAwayTouches(
											matches.get(currentMatch).getAwayTouches() + 1);
									matches.get(currentMatch).setAwayFouls(
											matches.get(currentMatch).getAwayFouls() + 1);
								}
							}
						}
					} else {

						// Same as the home branch, except the reference formation is the away
						// side's.
						int homeformation = matches.get(currentMatch).chooseAwayAttackZone();
						matches.get(currentMatch).setFormation(homeformation);

						boolean samePos = false;
						int awayformation = matches.get(currentMatch).getFormation();

						if (awayformation == homeformation) {
							samePos = true;
						} else if (homeformation == 2 || homeformation == 3 || homeformation == 4) {
							if (awayformation == 2 || awayformation == 3 || awayformation == 4) {
								samePos = true;
							}
						} else if (homeformation == 12 || homeformation == 13 || homeformation == 14) {
							if (awayformation == 12 || awayformation == 13 || awayformation == 14) {
								samePos = true;
							}
						} else if (homeformation == 22 || homeformation == 23 || homeformation == 24) {
							if (awayformation == 22 || awayformation == 23 || awayformation == 24) {
								samePos = true;
							}
						} else if (homeformation == 18 || homeformation == 17 || homeformation == 19) {
							if (awayformation == 18 || awayformation == 17 || awayformation == 19) {
								samePos = true;
							}
						} else if (homeformation == 8 || homeformation == 7 || homeformation == 9) {
							if (awayformation == 8 || awayformation == 7 || awayformation == 9) {
								samePos = true;
							}
						}

						if (matches.get(currentMatch).isInPossession()) {
							if (!matches.get(currentMatch).isHomeTeam()) {

								if (samePos) {
									matches.get(currentMatch).setHomeTouches(
											matches.get(currentMatch).getHomeTouches() + 1);
									matches.get(currentMatch).setHomePasses(
											matches.get(currentMatch).getHomePasses() + 1);
								} else {
									matches.get(currentMatch).setHomeTouches(
											matches.get(currentMatch).getHomeTouches() + 1);
									matches.get(currentMatch).setHomeFouls(
											matches.get(currentMatch).getHomeFouls() + 1);
								}
							} else {

								if (samePos) {
									matches.get(currentMatch).setAwayTouches(
											matches.get(currentMatch).getAwayTouches() + 1);
									matches.get(currentMatch).setAwayPasses(
											matches.get(currentMatch).getAwayPasses() + 1);
								} else {
									matches.get(currentMatch).setAwayTouches(
											matches.get(currentMatch).getAwayTouches() + 1);
									matches.get(currentMatch).setAwayFouls(
											matches.get(currentMatch).getAwayFouls() + 1);
								}
							}
						}
					}
				} else {

					if (!matches.get(currentMatch).hasBall()) {

						// A player without the ball tackles 27% of the time and dribbles the other
						// 73%. The same split is the fallback wherever an action below cannot go
						// ahead.
						if (Math.random() < 0.27) {
							matches.get(currentMatch).attemptTackle();
						} else {
							matches.get(currentMatch).attemptDribble();
						}
					} else {

						// One roll decides between shooting and passing. The two position sets do
						// not overlap. Positions 2-4 and 22-24 shoot on 3% of rolls. Positions
						// 6-10 and 16-21 and 25 pass on 15.5% of rolls. A shooting position whose
						// roll lands between 0.03 and 0.155 falls through to chooseActionIndex.
						double random = Math.random();
						int position = matches.get(currentMatch).getPosition();
						if (random < 0.03 && (position == 23
								|| position == 24
								|| position == 22
								|| position == 2
								|| position == 4
								|| position == 3)) {
							matches.get(currentMatch).setShooting(true);

							if (matches.get(currentMatch).canShoot()) {
								matches.get(currentMatch).prepareShot();

								// The shot target comes from the side that has the ball. The zone
								// argument is 0 here, while chosen actions use a random zone.
								if (matches.get(currentMatch).isHomeTeam()) {

									matches.get(currentMatch).resolveAction(
											matches.get(currentMatch).getHomeShotTarget(), 0, minute);
								} else {
									matches.get(currentMatch).resolveAction(
											matches.get(currentMatch).getAwayShotTarget(), 0, minute);
								}

								matches.get(currentMatch).finishAction();
							} else {

								if (Math.random() < 0.27) {
									matches.get(currentMatch).attemptTackle();
								} else {
									matches.get(currentMatch).attemptDribble();
								}
							}
						} else if (random < 0.155 && (position == 17
								|| position == 18
								|| position == 19
								|| position == 21
								|| position == 25
								|| position == 16
								|| position == 20
								|| position == 7
								|| position == 8
								|| position == 9
								|| position == 6 || position == 10)) {

							matches.get(currentMatch).setPassing(true);
							// startPass runs before canPass, so the pass check sees the state that
							// startPass leaves.
							matches.get(currentMatch).startPass();

							if (matches.get(currentMatch).canPass()) {

								if (matches.get(currentMatch).isHomeTeam()) {
									matches.get(currentMatch).resolveAction(
											matches.get(currentMatch).getHomePassTarget(), 0, minute);
								} else {
									matches.get(currentMatch).resolveAction(
											matches.get(currentMatch).getAwayPassTarget(), 0, minute);
								}

								matches.get(currentMatch).finishAction();
							} else {

								if (Math.random() < 0.27) {
									matches.get(currentMatch).attemptTackle();
								} else {
									matches.get(currentMatch).attemptDribble();
								}
							}
						} else {

							int action = matches.get(currentMatch).chooseActionIndex();

							// An action index below 1 means nothing was chosen, so the tackle or
							// dribble fallback runs instead.
							if (action < 1) {

								if (Math.random() < 0.27) {
									matches.get(currentMatch).attemptTackle();
								} else {
									matches.get(currentMatch).attemptDribble();
								}

							} else if (!matches.get(currentMatch).isUnavailable()) {
								matches.get(currentMatch).resolveAction(action,
										matches.get(currentMatch).getRandomZone(), minute);
								matches.get(currentMatch).finishAction();

							} else {
								matches.get(currentMatch).skipAction();
							}
						}
					}
				}

				// Recovery and event logging run only in period 1, and never at minute 0 or 90.
				if (matches.get(currentMatch).getPeriod() == 1 && minute != 0 && minute != 90) {
					matches.get(currentMatch).startRecovery();
					matches.get(currentMatch).logEvent(minute);
				}
			}

		}

		// Extra time for drawn matches
		for (int cn = 0; cn < matches.size(); cn++) {

			if (matches.get(cn).getHomeGoals() == matches.get(cn).getAwayGoals()) {

				// Extra time continues the minute count from 91 up to 122, so rollEvent sees
				// minutes 92-122. There is no half-time reset in this loop.
				int today = 91;
				matches.get(cn).setActive(true);
				matches.get(cn).resetPosition();
				matches.get(cn).setFormation(13);
				matches.get(cn).setDefensiveLine(13);
				matches.get(cn).setPressing(13);

				while (today < 122) {

					if (matches.get(cn).getPeriod() >= 3) {
						today++;
						matches.get(cn).setTempo(0);
					}

					if (!matches.get(cn).isSentOff() && !matches.get(cn).isUnavailable()) {
						matches.get(cn).updateStamina();

						if (matches.get(cn).isInPossession()) {
							matches.get(cn).clearAction();
							matches.get(cn).resetPosition();
						}
					}


					int actionength = 0;

					if (!matches.get(cn).isInPossession()) {
						actionength = matches.get(cn).rollEvent(today, matches.get(cn).getHomeGoals(),
								matches.get(cn).getAwayGoals());
					}

					if (matches.get(cn).isSentOff() || matches.get(cn).isUnavailable()) {
						matches.get(cn).setOnPitch(false);
						matches.get(cn).setSubbed(false);
						matches.get(cn).clearAction();
					}

					if (actionength > -1) {

						if (matches.get(cn).getEventSide() == 0) {

							int homeformation = matches.get(cn).chooseHomeAttackZone();
							matches.get(cn).setFormation(homeformation);
							boolean samePos = false;
							int awayformation = matches.get(cn).getFormation();

							if (awayformation == homeformation) {
								samePos = true;
							} else if (homeformation == 2 || homeformation == 3 || homeformation == 4) {
								if (awayformation == 2 || awayformation == 3 || awayformation == 4) {
									samePos = true;
								}
							} else if (homeformation == 12 || homeformation == 13 || homeformation == 14) {
								if (awayformation == 12 || awayformation == 13 || awayformation == 14) {
									samePos = true;
								}
							} else if (homeformation == 22 || homeformation == 23 || homeformation == 24) {
								if (awayformation == 22 || awayformation == 23 || awayformation == 24) {
									samePos = true;
								}
							} else if (homeformation == 18 || homeformation == 17 || homeformation == 19) {
								if (awayformation == 18 || awayformation == 17 || awayformation == 19) {
									samePos = true;
								}
							} else if (homeformation == 8 || homeformation == 7 || homeformation == 9) {
								if (awayformation == 8 || awayformation == 7 || awayformation == 9) {
									samePos = true;
								}
							}

							if (matches.get(cn).isInPossession()) {
								if (!matches.get(cn).isHomeTeam()) {

									if (samePos) {
										matches.get(cn).setHomeTouches(matches.get(cn).getHomeTouches() + 1);
										matches.get(cn).setHomePasses(matches.get(cn).getHomePasses() + 1);
									} else {
										matches.get(cn).setHomeTouches(matches.get(cn).getHomeTouches() + 1);
										matches.get(cn).setHomeFouls(matches.get(cn).getHomeFouls() + 1);
									}
								} else {

									if (samePos) {
										matches.get(cn).setAwayTouches(matches.get(cn).getAwayTouches() + 1);
										matches.get(cn).setAwayPasses(matches.get(cn).getAwayPasses() + 1);
									} else {
										matches.get(cn).setAwayTouches(matches.get(cn).getAwayTouches() + 1);
										matches.get(cn).setAwayFouls(matches.get(cn).getAwayFouls() + 1);
									}
								}
							}
						} else {

							int homeformation = matches.get(cn).chooseAwayAttackZone();
							matches.get(cn).setFormation(homeformation);

							boolean samePos = false;
							int awayformation = matches.get(cn).getFormation();

							if (awayformation == homeformation) {
								samePos = true;
							} else if (homeformation == 2 || homeformation == 3 || homeformation == 4) {
								if (awayformation == 2 || awayformation == 3 || awayformation == 4) {
									samePos = true;
								}
							} else if (homeformation == 12 || homeformation == 13 || homeformation == 14) {
								if (awayformation == 12 || awayformation == 13 || awayformation == 14) {
									samePos = true;
								}
							} else if (homeformation == 22 || homeformation == 23 || homeformation == 24) {
								if (awayformation == 22 || awayformation == 23 || awayformation == 24) {
									samePos = true;
								}
							} else if (homeformation == 18 || homeformation == 17 || homeformation == 19) {
								if (awayformation == 18 || awayformation == 17 || awayformation == 19) {
									samePos = true;
								}
							} else if (homeformation == 8 || homeformation == 7 || homeformation == 9) {
								if (awayformation == 8 || awayformation == 7 || awayformation == 9) {
									samePos = true;
								}
							}

							if (matches.get(cn).isInPossession()) {
								if (!matches.get(cn).isHomeTeam()) {

									if (samePos) {
										matches.get(cn).setHomeTouches(matches.get(cn).getHomeTouches() + 1);
										matches.get(cn).setHomePasses(matches.get(cn).getHomePasses() + 1);
									} else {
										matches.get(cn).setHomeTouches(matches.get(cn).getHomeTouches() + 1);
										matches.get(cn).setHomeFouls(matches.get(cn).getHomeFouls() + 1);
									}
								} else {

									if (samePos) {
										matches.get(cn).setAwayTouches(matches.get(cn).getAwayTouches() + 1);
										matches.get(cn).setAwayPasses(matches.get(cn).getAwayPasses() + 1);
									} else {
										matches.get(cn).setAwayTouches(matches.get(cn).getAwayTouches() + 1);
										matches.get(cn).setAwayFouls(matches.get(cn).getAwayFouls() + 1);
									}
								}
							}
						}
					} else {

						if (!matches.get(cn).hasBall()) {

							if (Math.random() < 0.27) {
								matches.get(cn).attemptTackle();
							} else {
								matches.get(cn).attemptDribble();
							}
						} else {

							double random = Math.random();
							int position = matches.get(cn).getPosition();
							if (random < 0.03 && (position == 23
									|| position == 24
									|| position == 22
									|| position == 2
									|| position == 4
									|| position == 3)) {
								matches.get(cn).setShooting(true);

								if (matches.get(cn).canShoot()) {
									matches.get(cn).prepareShot();

									if (matches.get(cn).isHomeTeam()) {

										matches.get(cn).resolveAction(matches.get(cn).getHomeShotTarget(), 0,
												today);
									} else {
										matches.get(cn).resolveAction(matches.get(cn).getAwayShotTarget(), 0,
												today);
									}

									matches.get(cn).finishAction();
								} else {

									if (Math.random() < 0.27) {
										matches.get(cn).attemptTackle();
									} else {
										matches.get(cn).attemptDribble();
									}
								}
							} else if (random < 0.155 && (position == 17
									|| position == 18
									|| position == 19
									|| position == 21
									|| position == 25
									|| position == 16
									|| position == 20
									|| position == 7
									|| position == 8
									|| position == 9
									|| position == 6
									|| position == 10)) {

								matches.get(cn).setPassing(true);
								matches.get(cn).startPass();

								if (matches.get(cn).canPass()) {

									if (matches.get(cn).isHomeTeam()) {
										matches.get(cn).resolveAction(matches.get(cn).getHomePassTarget(), 0,
												today);
									} else {
										matches.get(cn).resolveAction(matches.get(cn).getAwayPassTarget(), 0,
												today);
									}

									matches.get(cn).finishAction();
								} else {

									if (Math.random() < 0.27) {
										matches.get(cn).attemptTackle();
									} else {
										matches.get(cn).attemptDribble();
									}
								}
							} else {

								int action = matches.get(cn).chooseActionIndex();

								if (action < 1) {

									if (Math.random() < 0.27) {
										matches.get(cn).attemptTackle();
									} else {
										matches.get(cn).attemptDribble();
									}

								} else if (!matches.get(cn).isUnavailable()) {
									matches.get(cn).resolveAction(action, matches.get(cn).getRandomZone(),
											today);
									matches.get(cn).finishAction();

								} else {
									matches.get(cn).skipAction();
								}
							}
						}
					}

					// Here today always stays between 91 and 122.
					if (matches.get(cn).getPeriod() == 1 && today != 0 && today != 90) {
						matches.get(cn).startRecovery();
						matches.get(cn).logEvent(today);
					}
				}
			}
		}
		// Penalty shootout for matches still drawn
		for (int am = 0; am < matches.size(); am++) {

			// This shootout fills the separate home and away score fields, not the goal counts
			// read above.
			if (matches.get(am).getHomeGoals() == matches.get(am).getAwayGoals()) {

				boolean twobigbreak = false;
				int break1 = 1;

				// Each round, the home kick comes first, then the away kick. Both score with
				// probability 0.77. The loop only ends when one of the stop checks below fires.
				while (!twobigbreak) {

					if (Math.random() < 0.77) {
						matches.get(am).setHomeScore(matches.get(am).getHomeScore() + 1);
					}

					// These checks come after the home kick only, so home can win before away
					// takes its kick. That happens with a lead above 2 in round 4, or above 1 in
					// round 5.
					if (break1 == 4 && matches.get(am).getHomeScore() - matches.get(am).getAwayScore() > 2) {
						twobigbreak = true;
					}

					if (break1 == 5 && matches.get(am).getHomeScore() - matches.get(am).getAwayScore() > 1) {
						twobigbreak = true;
					}

					if (Math.random() < 0.77) {
						matches.get(am).setAwayScore(matches.get(am).getAwayScore() + 1);
					}

					// These checks come after both kicks. A lead above 2 in round 3, or above 1 in
					// round 4, ends the shootout. From round 5 on, any difference ends it. A round
					// differs with probability 2 × 0.77 × 0.23 ≈ 0.354.
					if (break1 == 3 && matches.get(am).getHomeScore() - matches.get(am).getAwayScore() > 2) {
						twobigbreak = true;
					}

					if (break1 == 3 && matches.get(am).getAwayScore() - matches.get(am).getHomeScore() > 2) {
						twobigbreak = true;
					}

					if (break1 == 4 && matches.get(am).getHomeScore() - matches.get(am).getAwayScore() > 1) {
						twobigbreak = true;
					}

					if (break1 == 4 && matches.get(am).getAwayScore() - matches.get(am).getHomeScore() > 1) {
						twobigbreak = true;
					}

					if (break1 >= 5 && matches.get(am).getAwayScore() - matches.get(am).getHomeScore() != 0) {
						twobigbreak = true;
					}

					break1 = break1 + 1;
				}
			}
		}

		// Sound is stored as 1 for on and 0 for off, together with the speed mode. The writer is
		// closed straight away.
		OptionsDbHelper matchDataWriter = new OptionsDbHelper(this);
		if (soundOn) {
			matchDataWriter.setSound(1);//// 1 is yes
		} else {
			matchDataWriter.setSound(0);//// 0 is no
		}
		matchDataWriter.setSpeed(speedMode);
		matchDataWriter.close();

	}

	/**
	 * finish() runs after startActivity so this screen is dropped from the back stack.
	 */
	private void openFixtures() {

		Intent intent = new Intent(this, PosMatchCupFixtures.class);

		intent.putExtra("week", week);

		startActivity(intent);

		finish();

	}

	/**
	 * First moves the view back by the stored offset in 50 ms. Then the offset is zeroed, and a
	 * 400 ms rotation to 10 degrees follows. The colours and minute events are applied only after
	 * both animations have finished.
	 */
	private void animateTransition() {

		targetView.animate()
				.translationXBy(-currentX)
				.translationYBy(-currentY)
				.setDuration(50)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.withEndAction(new Runnable() {
					@Override
					public void run() {

						// Zeroed inside the end action so the next move starts from an offset of 0
						// rather than the old one.
						currentX = 0;
						currentY = 0;

						targetView.animate()
								.rotation(10)
								.setDuration(400)
								.setInterpolator(new AccelerateDecelerateInterpolator())
								.withEndAction(new Runnable() {
									@Override
									public void run() {
										applyHomeColors(match.isHomeTeam());

										// If a restart is pending, the next minute plays straight
										// away. Otherwise the screen is marked idle.
										if (restartPending) {
											applyMinuteEvents(currentMinute);
											playNextMinute();
										} else {
											applyMinuteEvents(currentMinute);
											idle = true;
										}
									}
								});
					}
				});
	}

	/**
	 * Applies events only for minutes 34-89. The home-side events loop runs once per away count,
	 * and the away-side events loop runs once per home count. Any substitution they raise is
	 * scheduled for the following minute.
	 */
	final void applyMinuteEvents(int minute) {

		if (minute > 33 && minute < 90) {

			for (int kk = 0; kk < match.getAwayCount(); kk++) {

				if (match.isHomeAttacking2() && match.getAwayCount() > 0) {

					match.applyEvent(true, match.getHomeGoals() - match.getAwayGoals(), minute, this);

				}

				if (match.isSubstitutionDue())
				{
					addSubstitutionEvent(minute + 1, true);
				}

				// Cleared on every iteration, so one due flag adds at most one substitution event.
				match.setSubstitutionDue(false);
			}

			for (int kk = 0; kk < match.getHomeCount(); kk++) {

				if (match.isAwayChangeAllowed() && match.getHomeCount() > 0) {

					match.applyEvent(false, match.getAwayGoals() - match.getHomeGoals(), minute, this);

				}

				if (match.isSubstitutionDue())
				{
					addSubstitutionEvent(minute + 1, false);
				}

				match.setSubstitutionDue(false);

			}
		}
	}

	/**
	 * Sorts ascending by position group. Both arguments must be SquadPlayer, or the cast throws
	 * ClassCastException.
	 */
	private static int compareByScore(Object e, Object e2) {

		FootballPlayer player0 = (FootballPlayer) e;
		FootballPlayer player1 = (FootballPlayer) e2;

		int score0 = player0.getPositionGroup();
		int score1 = player1.getPositionGroup();

		return score0 - score1;
	}

 /**
  * Sorts descending by the equal-weight average of reflexes, passing and dribbling. For example,
  * 60, 70 and 80 give a rating of 70.
  */
 private static int compareByRating(Object a, Object b) {
     FootballPlayer p1 = (FootballPlayer) a;
     FootballPlayer p2 = (FootballPlayer) b;

     double r1 = p1.getReflexes() / 3.0 + p1.getPassing() / 3.0 + p1.getDribbling() / 3.0;
     double r2 = p2.getReflexes() / 3.0 + p2.getPassing() / 3.0 + p2.getDribbling() / 3.0;
     return Double.compare(r2, r1);
 }

  private void onLineupDialogClose(View view) {
    lineupDialog.dismiss();
  }

  private void onStatsDialogClose(View view) {
    confirmDialog.dismiss();
  }

  /**
   * Sound stays off until the pool reports that a sample has loaded. The status value is not
   * examined.
   */
  private void onSoundLoaded(SoundPool pool, int sampleId, int status) {
    soundEnabled = true;
  }

  /**
   * The cast requires the animator to produce Integer colour values. Float or other values would
   * throw a ClassCastException.
   */
  private void onTextColorUpdate(ValueAnimator animator) {
    commentaryView.setTextColor((Integer) animator.getAnimatedValue());
  }

  /**
   * The same Integer colour requirement applies to the background animator.
   */
  private void onBackgroundColorUpdate(ValueAnimator animator) {
    commentaryView.setBackgroundColor((Integer) animator.getAnimatedValue());
  }

  /**
   * The week's results replace the results field, but simulated matches are appended to matches,
   * which is never cleared here. Finished fixtures and any fixture involving userTeamId are
   * skipped.
   */
  private void loadSquadFixtures() {
    FixtureStore db = new FixtureStore(this);
    results = db.getResultsForWeek(week);
    db.close();

    // the week's other unfinished fixtures are simulated alongside the user's match
    for (int i1 = 0; i1 < results.size(); i1++) {
      if (!results.get(i1).isFinished() &&
          results.get(i1).getCategory() != userTeamId &&
          results.get(i1).getSubtype() != userTeamId) {
        MatchState sf = new MatchState(0, results.get(i1).getCategory(), results.get(i1).getSubtype(), results.get(i1).getCount(), week, 99, this);
        matches.add(sf);
      }
    }
  }

  private void showManagerName() {

    // Open database
    GameDatabase myDb = new GameDatabase(this);
    String firstname = myDb.getManagerFirstName(match.getUserTeamId());
    String surname = myDb.getManagerSurname(match.getUserTeamId());

    // Close database
    myDb.close();

    // The home ground: stadium and city (GameDatabase gives them under these names) joined by a comma, shown in awayTeamText (the stadium line).
    String managerFullName = firstname + ", " + surname;
    awayTeamText.setText(managerFullName);
  }

  final void animateAttack() {

    int moveDuration;
    int moveDelay;

    // Durations and delays are in milliseconds. 0 is the slowest, 1 halves both values, and any
    // other value uses the fastest timings.
    if (speedMode == 0) {
      moveDuration = 240;
      moveDelay = 300;
    } else if (speedMode == 1) {
      moveDuration = 120;
      moveDelay = 150;
    } else {
      moveDuration = 30;
      moveDelay = 40;
    }

    // Home possession sends the ball three eighths of the view width to the right of its start
    // position. The other branch mirrors this to the left.
    if (match.isHomePossession()) {
      ObjectAnimator growX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.2f);
      ObjectAnimator growY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.2f);
      if (speedMode == 2) {
        growX.setDuration(15L);
        growY.setDuration(15L);
      } else {
        growX.setDuration(25L);
        growY.setDuration(25L);
      }
      Animator moveX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * 3.0f / 8.0f);
      ObjectAnimator moveY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0.0f);
      ObjectAnimator shrinkX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f);
      ObjectAnimator shrinkY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f);
      // The target is stored so the next attack starts from where this one ended. For example,
      // with viewWidth 800 the ball ends at 300 to the right of centre and the vertical offset
      // returns to 0.
      currentX = viewWidth * 3.0f / 8.0f;
      currentY = 0.0f;

      AnimatorSet moveSet = new AnimatorSet();
      moveSet.playTogether(moveX, moveY, growX, growY);
      moveSet.setDuration(moveDuration);
      moveSet.setStartDelay(moveDelay);

      // Declared final because the moveX listener captures it. The shrink starts only when the
      // horizontal move ends, so the ball grows while travelling and settles back to normal size
      // afterwards.
      final AnimatorSet shrinkSet = new AnimatorSet();
      shrinkSet.playTogether(shrinkX, shrinkY);
      if (speedMode == 2) {
        shrinkSet.setDuration(30L);
      } else {
        shrinkSet.setDuration(50L);
      }

      moveX.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          shrinkSet.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });

      shrinkSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // restartPending decides whether the chain goes on. When true, the phase advances,
          // colours follow the new possession and the next step runs. When false, the ball stops
          // and idle marks the screen as waiting.
          if (restartPending) {
            match.advancePhase();
            applyHomeColors(match.isHomePossession());
            playNextMinute();
          } else {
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

      moveSet.start();
    } else {
      ObjectAnimator growX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.2f);
      ObjectAnimator growY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.2f);
      if (speedMode == 2) {
        growX.setDuration(10L);
        growY.setDuration(10L);
      } else {
        growX.setDuration(25L);
        growY.setDuration(25L);
      }
      Animator moveX = ObjectAnimator.ofFloat(targetView, "translationX", currentX, viewWidth * -3.0f / 8.0f);
      ObjectAnimator moveY = ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0.0f);
      ObjectAnimator shrinkX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f);
      ObjectAnimator shrinkY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f);
      currentX = viewWidth * -3.0f / 8.0f;
      currentY = 0.0f;

      AnimatorSet moveSet = new AnimatorSet();
      moveSet.playTogether(moveX, moveY, growX, growY);
      moveSet.setDuration(moveDuration);
      moveSet.setStartDelay(moveDelay);

      final AnimatorSet shrinkSet = new AnimatorSet();
      shrinkSet.playTogether(shrinkX, shrinkY);
      if (speedMode == 2) {
        shrinkSet.setDuration(30L);
      } else {
        shrinkSet.setDuration(50L);
      }

      moveX.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          shrinkSet.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });

      shrinkSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          if (restartPending) {
            match.advancePhase();
            applyHomeColors(match.isHomePossession());
            playNextMinute();
          } else {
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

      moveSet.start();
    }
  }

  /**
   * Runs one phase step of the match clock. It is re-entered from animation end callbacks while
   * restartPending is true, so playback continues by itself until an animation ends with
   * restartPending false and sets idle.
   */
  final void playNextMinute() {

    // kick-off
    if (currentMinute == 0 && match.getPhase() == 0) {

      match.setPhase(1);
      match.setKickoffFlag(true);
      match.setHalfFlag(true);

      match.setHomeChances(match.getHomeChances() + 1);
      match.setAwayChances(match.getAwayChances() + 1);

    }


    if (currentMinute < halfTimeMinute) {

      // three phases make one minute
      if (match.getPhase() >= 3) {
        currentMinute++;
        match.setPhase(0);
      }

      minuteText.setText(currentMinute + "'");

      if (!match.isEventPending() && !match.isStopped()) {

        match.advanceClock();
        updateProgress();

        // rolling possession history of at most 25 entries
        if (match.isHomePossession()) {
          // Entries are appended, and once 25 are held the oldest is dropped before appending. 0
          // records home possession and 1 records the other side.
          if (possessionHistory.size() <= 24) {
            possessionHistory.add(0);
          } else {
            possessionHistory.remove(0);
            possessionHistory.add(0);
          }
        } else {
          if (possessionHistory.size() <= 24) {
            possessionHistory.add(1);
          } else {
            possessionHistory.remove(0);
            possessionHistory.add(1);
          }
        }

        if (match.isRecoveryMove() || match.isStopped()) {
          match.resetEventState();
          match.resetPlay();
        }
      }

      int event;
      // During a set piece no event is drawn and event is forced to 0. That makes the event > -1
      // branch run for every set-piece step.
      if (!match.isRecoveryMove()) {
        event = match.pickEvent(currentMinute, match.getPossessionTeam(), match.getOpponentTeam());
      } else {
        event = 0;
      }
      if (match.isEventPending() || match.isStopped()) {
        match.setPendingA(false);
        match.setPendingB(false);
        match.resetEventState();
      }

      // Add events to the log shown to the user
      if (match.isHomeGoal() && !match.isHomeCard()) {
        // The scorer is the last id in the goal log, and the get call throws if that log is empty.
        // If no squad player has that id, the event is logged with an empty name.
        int goalscorer = match.getHomeGoalLog().get(match.getHomeGoalLog().size() - 1);
        String goalscorerName = "";
        for (Map.Entry<Integer, FootballPlayer> entry : match.getHomeSquad().entrySet()) {
          if (goalscorer == entry.getValue().getId()) {
            goalscorerName = entry.getValue().getName();
          }
        }
        MatchEvent2 I = new MatchEvent2(currentMinute, 6, goalscorerName);
        events.add(I);
        // A new adapter is built over the same list for every logged event, and the list then
        // scrolls to its last row.
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);

      } else if (match.isAwayGoal() && !match.isAwayCard()) {
        int goalscorer = match.getAwayGoalLog().get(match.getAwayGoalLog().size() - 1);
        String goalscorerName = "";
        for (Map.Entry<Integer, FootballPlayer> entry : match.getAwaySquad().entrySet()) {
          if (goalscorer == entry.getValue().getId()) {
            goalscorerName = entry.getValue().getName();
          }
        }
        MatchEvent2 I = new MatchEvent2(currentMinute, 6, goalscorerName);
        events.add(I);
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);

      } else if (match.isHomeCard() && !match.isHomeGoal()) {
        int cardman = match.getHomeCardLog().get(match.getHomeCardLog().size() - 1);
        String cardmanName = "";
        for (Map.Entry<Integer, FootballPlayer> entry : match.getHomeSquad().entrySet()) {
          if (cardman == entry.getValue().getId()) {
            cardmanName = entry.getValue().getName();
          }
        }
        MatchEvent2 I = new MatchEvent2(currentMinute, 8, cardmanName);
        events.add(I);
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);

      } else if (match.isAwayCard() && !match.isAwayGoal()) {
        int cardman = match.getAwayCardLog().get(match.getAwayCardLog().size() - 1);
        String cardmanName = "";
        for (Map.Entry<Integer, FootballPlayer> entry : match.getAwaySquad().entrySet()) {
          if (cardman == entry.getValue().getId()) {
            cardmanName = entry.getValue().getName();
          }
        }
        MatchEvent2 I = new MatchEvent2(currentMinute, 8, cardmanName);
        events.add(I);
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);

      } else if (match.isHomeCard() && match.isHomeGoal()) {
        int penman = match.getHomeCardLog().get(match.getHomeCardLog().size() - 1);
        String penmanName = "";
        for (Map.Entry<Integer, FootballPlayer> entry : match.getHomeSquad().entrySet()) {
          if (penman == entry.getValue().getId()) {
            penmanName = entry.getValue().getName();
          }
        }
        MatchEvent2 I = new MatchEvent2(currentMinute, 7, penmanName);
        events.add(I);
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);

      } else if (match.isAwayCard() && match.isAwayGoal()) {
        int penman = match.getAwayCardLog().get(match.getAwayCardLog().size() - 1);
        String penmanName = "";
        for (Map.Entry<Integer, FootballPlayer> entry : match.getAwaySquad().entrySet()) {
          if (penman == entry.getValue().getId()) {
            penmanName = entry.getValue().getName();
          }
        }
        MatchEvent2 I = new MatchEvent2(currentMinute, 7, penmanName);
        events.add(I);
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
      }

      // Set-piece flags are cleared after logging, so each one affects only the step that raised
      // it.
      match.setPenaltyFlag(false);
      match.setFreeKickFlag(false);
      match.setCornerFlag(false);
      match.setThrowInFlag(false);

      if (event > -1) { // an event happens in the current minute

        int eventSide = match.getEventSide();
        int move;
        boolean consecutiveAction;

        if (eventSide == 0) {

          move = match.getHomeEventType();
          match.setLastEvent(move);
          int lastMove = match.getLastEvent();

          // the same move again, or a move from the same group of related moves
          consecutiveAction = lastMove == move
              || (move == 2 || move == 3 || move == 4) && (lastMove == 2 || lastMove == 3 || lastMove == 4)
              || (move == 12 || move == 13 || move == 14) && (lastMove == 12 || lastMove == 13 || lastMove == 14)
              || (move == 22 || move == 23 || move == 24) && (lastMove == 22 || lastMove == 23 || lastMove == 24)
              || (move == 18 || move == 17 || move == 19) && (lastMove == 18 || lastMove == 17 || lastMove == 19)
              || (move == 8 || move == 7 || move == 9) && (lastMove == 8 || lastMove == 7 || lastMove == 9);

          if (match.isRecoveryMove()) {

            if (!match.isHomePossession()) {

              if (consecutiveAction) {
                match.setHomeRecoveries(match.getHomeRecoveries() + 1);
                match.setHomeRecoveriesKept(match.getHomeRecoveriesKept() + 1);
              } else {
                match.setHomeRecoveries(match.getHomeRecoveries() + 1);
                match.setHomeRecoveriesLost(match.getHomeRecoveriesLost() + 1);
              }

            } else {

              if (consecutiveAction) {
                match.setAwayRecoveries(match.getAwayRecoveries() + 1);
                match.setAwayRecoveriesKept(match.getAwayRecoveriesKept() + 1);
              } else {
                match.setAwayRecoveries(match.getAwayRecoveries() + 1);
                match.setAwayRecoveriesLost(match.getAwayRecoveriesLost() + 1);
              }
            }

          }

        } else {

          move = match.getAwayEventType();
          match.setLastEvent(move);
          int lastMove = match.getLastEvent();

          // the same move again, or a move from the same group of related moves
          consecutiveAction = lastMove == move
              || (move == 2 || move == 3 || move == 4) && (lastMove == 2 || lastMove == 3 || lastMove == 4)
              || (move == 12 || move == 13 || move == 14) && (lastMove == 12 || lastMove == 13 || lastMove == 14)
              || (move == 22 || move == 23 || move == 24) && (lastMove == 22 || lastMove == 23 || lastMove == 24)
              || (move == 18 || move == 17 || move == 19) && (lastMove == 18 || lastMove == 17 || lastMove == 19)
              || (move == 8 || move == 7 || move == 9) && (lastMove == 8 || lastMove == 7 || lastMove == 9);

          if (match.isRecoveryMove()) {

            if (!match.isHomePossession()) {

              if (consecutiveAction) {
                match.setHomeRecoveries(match.getHomeRecoveries() + 1);
                match.setHomeRecoveriesKept(match.getHomeRecoveriesKept() + 1);
              } else {
                match.setHomeRecoveries(match.getHomeRecoveries() + 1);
                match.setHomeRecoveriesLost(match.getHomeRecoveriesLost() + 1);
              }

            } else {

              if (consecutiveAction) {
                match.setAwayRecoveries(match.getAwayRecoveries() + 1);
                match.setAwayRecoveriesKept(match.getAwayRecoveriesKept() + 1);
              } else {
                match.setAwayRecoveries(match.getAwayRecoveries() + 1);
                match.setAwayRecoveriesLost(match.getAwayRecoveriesLost() + 1);
              }
            }

          }
        }

        // Four cases are possible here. A new action outside a set piece recolours the pitch and
        // animates by side, and a repeated action inside a set piece plays the score animation. A
        // new action during a set piece animates without recolouring. A repeated action outside a
        // set piece only rotates the ball.
        if (!consecutiveAction && !match.isRecoveryMove()) {

          applyHomeColors(match.isHomePossession());
          if (eventSide == 0) {
            animateCupSlot(move, match.isHomePossession());
          } else {
            animateMove(move);
          }

        } else if (consecutiveAction && match.isRecoveryMove()) {

          playScoreAnimation();

        } else if (!consecutiveAction) {

          if (eventSide == 0) {
            animateMove(move, match.isHomePossession());
          } else {
            animateSlot(move);
          }

        } else {

          // rotation sets an absolute angle of 45 degrees, so later calls do not turn the ball any
          // further. The end action continues the chain or marks the screen idle, as at the end of
          // a shrink.
          targetView.animate().rotation(45.0f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {

              if (restartPending) {
                playNextMinute();
              } else {
                idle = true;
              }
            }
          });
        }


      } else { // no event in the current minute

        if (!match.isFullTime()) {
          playWhistleSound();

          // About 27% of quiet steps use pulse B and the rest use pulse A.
          if (Math.random() < 0.27) {
            runFocusPulseB();
          } else {
            runFocusPulseA();
          }

        } else {
          showRandomEvent();
        }
      }


      // Per-minute bookkeeping runs only in phase 1 and only for minutes 1 to 89. This keeps it to
      // once per minute and outside extra time.
      if (match.getPhase() == 1 && currentMinute > 0 && currentMinute < 90) {

        match.resetMinuteState();

        match.recordMinute(currentMinute);


        if (match.hasHomeFitnessEvent()) {
          // Fitness events are logged against the following minute.
          addFitnessEvent(currentMinute + 1, true);
        }
        if (match.hasAwayFitnessEvent()) {
          addFitnessEvent(currentMinute + 1, false);
        }
      }

      // Fitness drops every third minute, for example at minutes 3, 6 and 9, once per minute
      // because of the phase 1 check.
      if (currentMinute % 3 == 0 && match.getPhase() == 1 && currentMinute != 0) {
        match.tickFitness();
      }

    } else if (autoAdvance) { // the end minute of the current period is reached
      // The first time the period end is reached, the limit moves to matchLength and the intro is
      // shown. autoAdvance is cleared, so this branch runs only once.
      autoAdvance = false;
      halfTimeMinute = matchLength;

      showMatchIntro();

    } else if (match.getPossessionTeam() != match.getOpponentTeam() && !extraTimeStarted) {
      showMatchDialog1();

    } else if (match.getPossessionTeam() == match.getOpponentTeam() && !extraTimeStarted) {
      extraTimeStarted = true;
      halfTimeMinute = (int) (Math.random() * 4.0) + 120; // 120-123
      showExtraTime();

    } else if (match.getPossessionTeam() != match.getOpponentTeam() && extraTimeStarted) {
      showMatchDialog3();

    } else if (match.getPossessionTeam() == match.getOpponentTeam() && extraTimeStarted) {
      // The flag is set before the announcement so the shootout runs in fast-forward mode.
      isFastForwarding = true;
      showPenaltiesAnnouncement();
    }
  }

    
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

    /**
     * Scales the target view up, then hands over to the scale-down end action.
     */
    private void runFocusPulseA() {

        //parameters
        int mode = speedMode;
        int durationMs;
        int startDelayMs;
        // Speed mode 2 halves the timing: 100 ms scale-up becomes 50 ms, and the end-action delay
        // drops from 25 ms to 10 ms.
        if (mode == 2 ) {
            durationMs = 50;
            startDelayMs = 10;
        } else {
            startDelayMs = 25;
            durationMs = 100;
        }

                View target = targetView;

                final ViewPropertyAnimator translationAnimator = target.animate().scaleX(1.3f).scaleY(1.3f);
                translationAnimator.setDuration(durationMs);
                // The start delay is durationMs, while the separately computed startDelayMs is
                // only handed to the end action.
                translationAnimator.setStartDelay(durationMs);
                translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                //launch end action
                translationAnimator.withEndAction(new ScaleDownEndAction(this,startDelayMs,mode));

    }

    /**
     * Scales the target view up, then hands over to the scale-up end action.
     */
    private void runFocusPulseB() {

        //parameters
        int mode = speedMode;
        int durationMs;
        int startDelayMs;
        if (mode == 2 ) {
            durationMs = 50;
            startDelayMs = 10;
        } else {
            startDelayMs = 25;
            durationMs = 100;
        }

        View target = targetView;

        final ViewPropertyAnimator translationAnimator = target.animate().scaleX(1.3f).scaleY(1.3f);
        translationAnimator.setDuration(durationMs);
        translationAnimator.setStartDelay(durationMs);
        translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        //launch end action
        translationAnimator.withEndAction(new ScaleUpEndAction(this,startDelayMs,mode));

    }

    /**
     * Rolls one random event for the ball's current zone. A penalty, red card, dangerous play or
     * scorer shows the danger banner before the outcome is applied. Otherwise play resumes at
     * once.
     */
    private void showRandomEvent() {
        double random = Math.random();
        int zone = match.getBallZone();
        int scorer;
        boolean showAnimation;

        // The penalty zones and the red-card zones don't overlap. A ball in a penalty zone gets a
        // penalty 1.53% of the time, a ball in a red-card zone gets a red card 8.5% of the time,
        // and every other roll falls through to rollScorer.
        if(random < 0.0153 && (zone == 23 || zone == 24 || zone ==22 || zone == 2 || zone == 4 || zone == 3)){
            match.setPenalty(true);
            match.preparePenalty();
            // A penalty or a red card always shows the banner and forces the scorer to 0, so after
            // the banner it takes the penalty or no-scorer path rather than a goal.
            scorer = 0;
            showAnimation = true;
        }
        else if(random < 0.085 && (zone == 17 || zone == 18 || zone == 19 || zone == 7 || zone == 8 || zone == 9)){
            match.setRedCard(true);
            match.applyRedCard();
            scorer = 0;
            showAnimation = true;
        } else {
            scorer = match.rollScorer();
            showAnimation = match.isDangerousPlay() || scorer > 0;
        }

        if(showAnimation){

            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
            commentaryView.setTypeface(font);
            commentaryView.setTextSize(30);
            commentaryView.setBackgroundColor(Color.TRANSPARENT);
            commentaryView.setText(getResources().getString(R.string.match_Danger).toUpperCase());
            commentaryView.setTextColor(Color.RED);
            // Normal banner: 200 ms unfold, 1500 ms hold, 200 ms fold, about 1.9 s in all. Speed
            // mode 2 halves each part, 100 + 750 + 100 ms.
            int inDurationMS = 200;
            int outDurationMS = 1500;
            if(speedMode == 2){
                inDurationMS = inDurationMS / 2;
                outDurationMS = outDurationMS / 2;
            }

            // X stays at 1 while Y grows from 0.1 to 1 around the view's centre, so the banner
            // unfolds vertically. scaleAnimation2 reverses it.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                    Animation.RELATIVE_TO_SELF,0.5F,
                    Animation.RELATIVE_TO_SELF,0.5F);
            scaleAnimation.setDuration(inDurationMS);
            // fillAfter keeps the final scale after the animation stops. The end handler clears it
            // with setAnimation(null) before hiding the view.
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatCount(0);

            final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1F, 1F, 1F, 0.1F,
                    Animation.RELATIVE_TO_SELF,0.5F,
                    Animation.RELATIVE_TO_SELF,0.5F);
            scaleAnimation2.setDuration(inDurationMS);
            scaleAnimation2.setFillAfter(true);
            // The second animation only starts when the first ends, so this offset acts as the
            // time the banner stays readable.
            scaleAnimation2.setStartOffset(outDurationMS);
            scaleAnimation2.setRepeatCount(0);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    commentaryView.setVisibility(View.VISIBLE);
                    commentaryView.setText(getResources().getString(R.string.match_Danger).toUpperCase());
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.startAnimation(scaleAnimation2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            commentaryView.startAnimation(scaleAnimation);

            // The scorer is copied into a final local so the anonymous listener can capture it.
            final int eventScorer = scorer;
            scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentaryView.setText("");
                    commentaryView.setAnimation(null);
                    commentaryView.setVisibility(View.GONE);

                    // A finished match goes straight to finishMatch, so no pending penalty or goal
                    // is registered after the final whistle.
                    if(match.isFinished()){
                        showPenaltyGoal();
                    } else {
                        if (match.isSetPiece()){
                            if(match.isPenaltyScored()){
                                // When isAwayTeamEvent is true, the away penalty taker scores and
                                // the home colors are passed to the goal animation. The else
                                // branch does the opposite.
                                if(match.isAwayTeamEvent()){
                                    // Penalty goals pass 0 as the second argument where open-play
                                    // goals pass getAssistPlayer().
                                    match.registerGoal(match.getAwayFreeKickTaker(), 0,currentMinute);
                                    match.updateScore();
                                    playWhistleSound();
                                    showGoalAnimation(homePrimaryColor, homeSecondaryColor);
                                }else {
                                    match.registerGoal(match.getHomeFreeKickTaker(), 0,currentMinute);
                                    match.updateScore();
                                    playWhistleSound();

                                    showGoalAnimation(awayPrimaryColor, awaySecondaryColor);
                                }
                            } else {
                                playWhistleSound();
                                // 27% of no-goal outcomes take variant B and the rest take variant
                                // A. The same split is used at every resume point.
                                if(Math.random() < 0.27) {
                                    runFocusPulseB();
                                } else {
                                    runFocusPulseA();
                                }
                            }

                        } else {
                            if(eventScorer < 1){
                                // no scorer: resume play and record the event
                                playWhistleSound();
                                if(Math.random() < 0.27) {
                                    runFocusPulseB();
                                } else {
                                    runFocusPulseA();
                                }
                                // This runs for every shown event without a scorer that isn't a
                                // penalty, so red cards and dangerous plays both reach
                                // addCardEvent.
                                addCardEvent(currentMinute,match.isFinished(),match.isSetPiece());

                            } else {
                                // When the goal flash is used, registerGoal and updateScore are
                                // not called here. The scorer is handed to showGoalFlash instead.
                                if (!match.usesGoalFlash()){
                                    match.registerGoal(eventScorer,match.getAssistPlayer(),currentMinute);
                                    if(match.isAwayTeamEvent()){
                                        match.updateScore();
                                        playWhistleSound();

                                        showGoalAnimation(homePrimaryColor, homeSecondaryColor);
                                    }else {
                                        match.updateScore();
                                        playWhistleSound();
                                        showGoalAnimation(awayPrimaryColor, awaySecondaryColor);
                                    }
                                } else {
                                    playWhistleSound();
                                    if(match.isAwayTeamEvent()){
                                        showGoalFlash(homePrimaryColor, homeSecondaryColor, eventScorer);
                                    }else {
                                        showGoalFlash(awayPrimaryColor, awaySecondaryColor, eventScorer);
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
            // Events without a banner skip the 1.9 s animation and resume at once with the whistle
            // and a pulse.
            playWhistleSound();
            if(Math.random() < 0.27) {
                runFocusPulseB();
            } else {
                runFocusPulseA();
            }

        }

    }

    /**
     * Shows dialog_match_3 as a banner, then leaves the advance button as the only way on. Its
     * timing is fixed and ignores speedMode.
     */
    private void showMatchDialog3() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(font);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        // The match is marked not idle while the banner shows.
        idle = false;

        final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1F, 1F, 1F, 0.1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation2.setDuration(200);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(1500);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.dialog_match_3));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(scaleAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);
                // After the banner, play can only continue through the advance button. Start is
                // reset to its start icon but left unclickable.
                advanceButton.setVisibility(View.VISIBLE);
                restartPending = false;
                startButton.setText(R.string.font_awesome_start);
                startButton.setClickable(false);

                advanceButton.startAnimation(shakeAnimation);
                // The stored translation is reset so later moves of the target view start from its
                // origin.
                currentX = 0f;
                currentY = 0f;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentaryView.startAnimation(scaleAnimation);
    }

    /**
     * Same sequence as showMatchDialog3 with the dialog_match_1 text.
     */
    private void showMatchDialog1() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(font);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        idle = false;

        final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1F, 1F, 1F, 0.1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation2.setDuration(200);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(1500);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.dialog_match_1));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(scaleAnimation2);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);
                advanceButton.setVisibility(View.VISIBLE);

                restartPending = false;

                startButton.setText(R.string.font_awesome_start);
                startButton.setClickable(false);

                advanceButton.startAnimation(shakeAnimation);
                currentX = 0f;
                currentY = 0f;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentaryView.startAnimation(scaleAnimation);
    }

    /**
     * Shows the extra-time banner, then switches the match into extra time and returns the target
     * view to its origin.
     */
    private void showExtraTime() {

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(font);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        idle = false;
        // This moves the target view from its stored translation back to the origin: 300 ms delay,
        // then 300 ms move. It is started only when the extra-time banner ends.
        AnimatorSet moveAnimator = new AnimatorSet();
        moveAnimator.playTogether(
                ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0f),
                ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f));

        moveAnimator.setDuration(300);
        moveAnimator.setStartDelay(300);


        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1F, 1F, 1F, 0.1F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation2.setDuration(200);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(1500);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.Extratime));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(scaleAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);
                //start extra time match
                match.setExtraTime(true);
                match.setExtraTimeKickoff(true);
                // Home, away and overall extra-time levels are all set to 13 before
                // startExtraTime.
                match.setHomeExtraTimeLevel(13);
                match.setAwayExtraTimeLevel(13);
                match.setExtraTimeLevel(13);
                match.startExtraTime();
                applyHomeColors(true);
                //re-set start button to 'start' state

                restartPending = false;
                // Unlike the dialog banners, extra time leaves the match idle again with the start
                // button in its start state, ready for the next kickoff.
                idle = true;

                startButton.setText(R.string.font_awesome_start);
                moveAnimator.start();


            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentaryView.startAnimation(scaleAnimation);
    }

    /**
     * Unfolds the goal banner, flashes text and background between the two team colors, then
     * refreshes and pulses the score.
     */
    private void showGoalAnimation(String color1,String color2) {

        commentaryView.setText("");
        // Both arguments must be strings Color.parseColor accepts, such as "#RRGGBB". Otherwise it
        // throws IllegalArgumentException before any animation starts.
        int primaryColor= Color.parseColor(color1);
        int secondaryColor= Color.parseColor(color2);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        //ColorAnimation
        final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), primaryColor, secondaryColor);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE and 10 repeats the animator runs 11 passes of 200 ms, about 2.2 s, and ends
        // forward. The text therefore settles on the secondary color, and colorAnimation2 leaves
        // the background on the primary color.
        colorAnimation.setRepeatCount(10);
        colorAnimation.setDuration(200);

        final ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), secondaryColor, primaryColor);
        colorAnimation2.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation2.setRepeatCount(10);
        colorAnimation2.setDuration(200);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.match_goal));

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                colorAnimation2.start();
                colorAnimation.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The score views, the saved goal and the transition all wait for this listener, so they
        // happen only after the whole 2.2 s flash. colorAnimation2 has no end listener and only
        // drives the background.
        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playGoalSound();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the banner's layout space, unlike the GONE used at the end of
                // the other banners.
                commentaryView.setVisibility(View.INVISIBLE);
                homeResultView.setText(String.valueOf(match.getHomeGoals()));
                awayResultView.setText(String.valueOf(match.getAwayGoals()));
                //animate score
                if(!match.isAwayTeamEvent()){
                    homeResultView.startAnimation(pulseAnimation);
                }else {
                    awayResultView.startAnimation(pulseAnimation);
                }
                // Progress is updated before the goal event is saved, and the transition starts
                // last.
                updateProgress();
                //Save goal
                addGoalEvent(currentMinute,match.isFinished(),match.isSetPiece());
                animateTransition();
                commentaryView.setAnimation(null);
            }
        });

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                commentaryView.setTextColor((int)animator.getAnimatedValue());
            }

        });

        colorAnimation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                commentaryView.setBackgroundColor((int)animator.getAnimatedValue());
            }

        });

        // This is a second end listener on the same animator. It runs after the score listener
        // above, which also clears the animation.
        colorAnimation.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                commentaryView.setAnimation(null);
            }
        });

        commentaryView.startAnimation(scaleAnimation);
    }

    /**
     * Goal banner. The text scales open, then the header colours flash, and the banner always
     * chains into showOffside with the same minute once the flash ends.
     */
    private void showGoalFlash(final String startColorName, final String endColorName, final int minute) {
        // speedMode 2 halves every timing. Here 200 ms becomes 100 ms per pass.
        int scaleDuration = speedMode == 2 ? 100 : 200;
        commentaryView.setText("");
        final int startColor = Color.parseColor(startColorName);
        final int endColor = Color.parseColor(endColorName);
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(scaleDuration);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);
        final ValueAnimator enter = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        enter.setRepeatMode(ValueAnimator.REVERSE);
        // Ten repeats give eleven passes. With REVERSE the last pass runs forward, so the flash
        // ends on endColor. The flash lasts 11 × 200 = 2200 ms, or 1100 ms in speedMode 2.
        enter.setRepeatCount(10);
        enter.setDuration(scaleDuration);
        // Runs the opposite colour direction with the same timing as enter, so the header
        // background and the text colour alternate in step.
        ValueAnimator exit = ValueAnimator.ofObject(new ArgbEvaluator(), endColor, startColor );
        exit.setRepeatMode(ValueAnimator.REVERSE);
        exit.setRepeatCount(10);
        exit.setDuration(scaleDuration);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.match_goal));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both animators start together from the scale-in's end, so the flash begins only
                // once the banner is fully open.
                exit.start();
                enter.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        enter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The sound is tied to the flash start, not to the scale-in, so it plays as the
                // colours begin changing.
                playGoalSound();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the animation drops the fill-after scale before showOffside installs
                // its own animations on the same view.
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                showOffside(minute);

            }
        });
        enter.addUpdateListener(animator -> onTextColorUpdate(animator));
        exit.addUpdateListener(animator -> onBackgroundColorUpdate(animator));
        enter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Do nothing
            }
        });
        commentaryView.startAnimation(a);
    }

    /**
     * Shows the offside text as a scale-in, a hold for offsideDelay, then a collapse. What follows
     * is left to OffsideEndListener, which gets the same minute.
     */
    private void showOffside(int minute) {
        int color = Color.rgb(255, 165, 0);
        int scaleDuration = speedMode == 2 ? 100 : 200;
        // The hold is 1500 ms, or 750 ms in speedMode 2. It is measured from when b is started in
        // a's end callback, not from the call to this method.
        int offsideDelay = speedMode == 2 ? 750 : 1500;

        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(color);
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(scaleDuration);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);

        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(scaleDuration);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(offsideDelay);
        b.setRepeatCount(0);

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.Offside));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting b replaces a on the view. b's start offset is what keeps the text
                // readable before it collapses.
                commentaryView.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        b.setAnimationListener(new OffsideEndListener(this, minute));
        commentaryView.startAnimation(a);
    }

    /**
     * Kick-off intro. idle stays false from here until the intro's last callback, which resets the
     * ball and players.
     */
    private void showMatchIntro() {

        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        idle = false;
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(200);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);

        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(200);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(1500);
        b.setRepeatCount(0);


// create a single animator set
        final AnimatorSet final_set = new AnimatorSet();

// move the view back to its origin
        final_set.playTogether(
                ObjectAnimator.ofFloat(targetView, "translationX", currentX, 0f),
                ObjectAnimator.ofFloat(targetView, "translationY", currentY, 0f)

        );
        final_set.setDuration(300);
        final_set.setStartDelay(300);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.dialog_match_0));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });

        b.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);

                // The kick-off state is restored only after the text has gone. The ball, the
                // previous ball and the start position are all set to 13, so they agree.
                match.setKickOff(true);
                match.setBallInPlay(false);
                match.setBallPosition(13);
                match.setPreviousBallPosition(13);
                match.setStartPosition(13);
                match.resetPlayerPositions();
                applyHomeColors(false);
                // Clearing restartPending and setting idle true return control to the start
                // button, whose label is reset to match.
                restartPending = false;
                idle = true;
                startButton.setText(R.string.font_awesome_start);
                match.setBallInPlay(false);
                final_set.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        commentaryView.startAnimation(a);

    }

    /**
     * Penalty shoot-out announcement. Unlike the other announcements, the text stays full height;
     * nothing collapses it.
     */
    private void showPenaltiesAnnouncement() {
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        idle = false;
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(200);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);

        // Scaling from 1.01 to 1.01 changes nothing visible. b exists only to hold the text for
        // 1500 ms plus 100 ms before its end callback runs.
        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1.01f, 1.01f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(100);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(1500);
        b.setRepeatCount(0);

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.match_PENALTIES));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });

        b.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setText("");
                commentaryView.setAnimation(null);
                commentaryView.setVisibility(View.GONE);
                // The footer becomes visible only when the shoot-out begins. Only the ball
                // position is reset here; kick-off and player positions are left as they are.
                footerLayout.setVisibility(View.VISIBLE);
                match.setBallInPlay(false);
                match.setBallPosition(13);
                match.setPreviousBallPosition(13);
                applyHomeColors(false);
                restartPending = false;
                idle = true;
                startButton.setText(R.string.font_awesome_start);
                match.setBallInPlay(false);
                // Switches commentaryView back to the fontawesome typeface at size 12, undoing the
                // setup at the top of this method.
                Typeface myFont = Typeface.createFromAsset(MatchCup.this.getAssets(), "fonts/fontawesome-webfont.ttf");
                commentaryView.setTypeface(myFont);
                commentaryView.setTextSize(12);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        commentaryView.startAnimation(a);

    }

    /**
     * Announces a single penalty kick. After the hold, the outcome stored in match decides whether
     * a goal or a miss is recorded and which follow-up animation plays.
     */
    private void showPenaltyGoal() {
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.YELLOW);
        int scaleDuration = speedMode == 2 ? 100 : 200;
        int offsideDelay = speedMode == 2 ? 750 : 1500;
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(scaleDuration);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);
        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(scaleDuration);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(offsideDelay);
        b.setRepeatCount(0);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.Penalty));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        b.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setVisibility(View.GONE);
                commentaryView.setAnimation(null);
                // The goal is credited to the taker of the side shown by isHomePenalty. That
                // side's colours are passed to the goal animation.
                if (match.isPenaltyScored()) {
                    if (match.isHomePenalty()) {
                        match.addGoal(match.getHomePenaltyTaker(), 0, currentMinute);
                        match.addPenaltyGoal();
                        playWhistleSound();
                        showGoalAnimation(homePrimaryColor, homeSecondaryColor);
                    } else {
                        match.addGoal(match.getAwayPenaltyTaker(), 0, currentMinute);
                        match.addPenaltyGoal();
                        playWhistleSound();
                        showGoalAnimation(awayPrimaryColor, awaySecondaryColor);
                    }
                } else {
                    // The whistle plays in both branches before the follow-up animation starts.
                    playWhistleSound();
                    match.addPenaltyMiss();
                    showMissedKick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        commentaryView.startAnimation(a);
    }

    /**
     * Red "missed" banner, shown after a penalty that was not scored.
     */
    private void showMissedKick() {
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentaryView.setTypeface(myFont);
        commentaryView.setTextSize(30);
        commentaryView.setBackgroundColor(Color.TRANSPARENT);
        commentaryView.setText("");
        commentaryView.setTextColor(Color.RED);
        int scaleDuration = speedMode == 2 ? 100 : 200;
        // In speedMode 2 the hold here is 800 ms, while the other announcements use 750 ms.
        int offsideDelay = speedMode == 2 ? 800 : 1500;
        Animation a = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0.1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        a.setDuration(scaleDuration);
        a.setFillAfter(true); // Needed to make the animation stick after it's done.
        a.setRepeatCount(0);
        final ScaleAnimation b = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        b.setDuration(scaleDuration);
        b.setFillAfter(true); // Needed to make the animation stick after it's done.
        b.setStartOffset(offsideDelay);
        b.setRepeatCount(0);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentaryView.setVisibility(View.VISIBLE);
                commentaryView.setText(getResources().getString(R.string.Missed));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.startAnimation(b);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }
        });
        b.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentaryView.setVisibility(View.GONE);
                commentaryView.setAnimation(null);
                // Both branches record the miss the same way. They differ only in what happens
                // next: with restartPending set, play continues at once with the next minute;
                // otherwise the match is left idle.
                if (restartPending) {
                    // The miss count is increased here, after the banner closes. addPenaltyMiss
                    // was already called in showPenaltyGoal.
                    match.setMissCount(match.getMissCount() + 1);
                    addCardEvent(currentMinute, true, false);
                    updateProgress();
                    applyMinuteEvents(currentMinute);
                    playNextMinute();
                } else {
                    match.setMissCount(match.getMissCount() + 1);
                    addCardEvent(currentMinute, true, false);
                    updateProgress();
                    applyMinuteEvents(currentMinute);
                    idle = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        commentaryView.startAnimation(a);
    }

    /**
     * Setting the field to null makes a second call skip release().
     */
    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    // Applies the finished cup matches to players, match records, managers and club finances.
    private void processMatches() {

        // The current match is appended on every call, so a second call reprocesses earlier
        // matches as well.
        matches.add(match);

        FixtureStore cupResultDatabase = new FixtureStore(MatchCup.this);

        cupResultDatabase.updateScores(matches);
        cupResultDatabase.close();


        GameDatabase gameDatabase = new GameDatabase(this);

        ArrayList<Club> playerList = gameDatabase.getClubs();
        HashMap<Integer, Double> playerIDs = new HashMap<Integer, Double>();

        for(int i = 0; i < playerList.size(); i++){
            // Maps each player id to its fee ratio at that player's signing tier. A repeated id
            // keeps the last ratio.
            playerIDs.put(playerList.get(i).getPlayerId(), playerList.get(i).getFeeRatio(playerList.get(i).getSigningTier()));
        }


        long startTime = System.nanoTime();


        ArrayList<FootballPlayer> allPlayersList = gameDatabase.getAllSquadPlayers();
        HashMap<Integer, MatchRecord> matchRecordHashMap = gameDatabase.getMatchRecords(competitionId);


        for(int i = 0; i < matches.size(); i++){

            for (Map.Entry<Integer, FootballPlayer> player : matches.get(i).getHomePlayers().entrySet()) {

                for (int n = 0; n < allPlayersList.size(); n++) {

                    // Every entry in allPlayersList whose getAge equals the lineup entry's getAge
                    // is updated, so several entries may match one lineup slot. A value shared by
                    // both teams is adjusted once per side.
                    if (allPlayersList.get(n).getAge() == player.getValue().getAge()) {

                        allPlayersList.get(n).setMorale(player.getValue().getMorale());

                        allPlayersList.get(n).adjustFatigue(1.15);
                    }
                }
            }

            for (Map.Entry<Integer, FootballPlayer> player : matches.get(i).getAwayPlayers().entrySet()) {

                for (int v = 0; v < allPlayersList.size(); v++) {

                    if (allPlayersList.get(v).getAge() == player.getValue().getAge()) {

                        allPlayersList.get(v).setMorale(player.getValue().getMorale());
                        allPlayersList.get(v).adjustFatigue(1.15);
                    }
                }
            }
        }

        for(int j = 0; j < matches.size(); j++) {

            for (int k = 0; k < allPlayersList.size(); k++) {


                if (allPlayersList.get(k).getPlayerId() == matches.get(j).getHomeTeamId() || allPlayersList.get(k).getPlayerId() == matches.get(j).getAwayTeamId()) {


                    // Every player id matched here must be a key of playerIDs, because unboxing a
                    // missing entry throws NullPointerException. The morale change is that
                    // player's fee ratio plus 3.1.
                    allPlayersList.get(k).adjustMorale(playerIDs.get(allPlayersList.get(k).getPlayerId()) + 3.1);

                    allPlayersList.get(k).adjustFatigue(0.5);


                }
            }
        }
        // Morale and fatigue are stored before form and records change. saveFootballPlayerStats
        // later receives this same list.
        gameDatabase.saveSquadPlayers(allPlayersList);


        for(int y = 0; y < matches.size(); y++){

            for (Map.Entry<Integer, FootballPlayer> player : matches.get(y).getHomePlayers().entrySet()) {

                if(player.getValue().getAge() > 0){

                    if (matches.get(y).getHomeGoals() > matches.get(y).getAwayGoals()) {

                        player.getValue().boostForm(matches.get(y).getHomeGoals() - matches.get(y).getAwayGoals(), true);

                    } else if (matches.get(y).getHomeGoals() < matches.get(y).getAwayGoals()) {

                        player.getValue().penalizeForm(matches.get(y).getAwayGoals() - matches.get(y).getHomeGoals(), true);

                    }

                    if (player.getValue().getAge() > 0) {

                        if (matchRecordHashMap.get(player.getValue().getAge()) == null) {
                            // A new record's match id is one above the highest id in the map, so
                            // ids 4 and 7 give 8. Starting at -1 makes the first id 0 when the map
                            // is empty.
                            int highestMatchID = -1;
                            for (Map.Entry<Integer, MatchRecord> entry : matchRecordHashMap.entrySet()) {
                                if (entry.getValue().getMatchId() > highestMatchID) {
                                    highestMatchID = entry.getValue().getMatchId();
                                }
                            }

                            MatchRecord matchRecord = new MatchRecord(highestMatchID + 1, competitionId, player.getValue().getAge(), player.getValue().getPlayerId(), 0, 0, player.getValue().getMarketValue2(), 1, player.getValue().getPositionGroup(), 0, 0,0);

                            matchRecordHashMap.put(player.getValue().getAge(), matchRecord);

                            gameDatabase.insertMatchRecord(matchRecord);

                        }

                        // A non-negative value is incremented in place. A negative one makes the
                        // whole map be reloaded for the current season before incrementing, and
                        // that later lookup has no null check.
                        if (matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() >= 0) {
                            if (matchRecordHashMap.get(player.getValue().getAge()) != null) {
                                matchRecordHashMap.get(player.getValue().getAge()).setCompetitionId(matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() + 1);
                            }
                        } else {

                            GameInfoDb dbAdapter = new GameInfoDb(this);
                            int season = dbAdapter.getSeason();
                            dbAdapter.close();
                            matchRecordHashMap = gameDatabase.getMatchRecords(season);
                            matchRecordHashMap.get(player.getValue().getAge()).setCompetitionId(matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() + 1);

                        }
                    }
                }
            }

            for (Map.Entry<Integer, FootballPlayer> player : matches.get(y).getAwayPlayers().entrySet()) {

                if(player.getValue().getAge() > 0) {

                    if (matches.get(y).getAwayGoals() > matches.get(y).getHomeGoals()) {
                        player.getValue().boostForm(matches.get(y).getAwayGoals() - matches.get(y).getHomeGoals(), false);
                    } else if (matches.get(y).getAwayGoals() < matches.get(y).getHomeGoals()) {
                        player.getValue().penalizeForm(matches.get(y).getHomeGoals() - matches.get(y).getAwayGoals(), false);
                    }

                    if (player.getValue().getAge() > 0) {

                        if (matchRecordHashMap.get(player.getValue().getAge()) == null) {
                            int highestMatchID = -1;
                            for (Map.Entry<Integer, MatchRecord> entry : matchRecordHashMap.entrySet()) {
                                if (entry.getValue().getMatchId() > highestMatchID) {
                                    highestMatchID = entry.getValue().getMatchId();
                                }
                            }

                            MatchRecord matchRecord = new MatchRecord(highestMatchID + 1, competitionId, player.getValue().getAge(), player.getValue().getPlayerId(), 0, 0, player.getValue().getMarketValue2(), 1, player.getValue().getPositionGroup(), 0, 0,0);

                            matchRecordHashMap.put(player.getValue().getAge(), matchRecord);

                            gameDatabase.insertMatchRecord(matchRecord);

                        }

                        if (matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() >= 0) {
                            if (matchRecordHashMap.get(player.getValue().getAge()) != null) {
                                matchRecordHashMap.get(player.getValue().getAge()).setCompetitionId(matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() + 1);
                            }
                        } else {
                            GameInfoDb dbAdapter = new GameInfoDb(this);
                            int season = dbAdapter.getSeason();
                            dbAdapter.close();
                            matchRecordHashMap = gameDatabase.getMatchRecords(season);
                            matchRecordHashMap.get(player.getValue().getAge()).setCompetitionId(matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() + 1);

                        }
                    }
                }
            }
            // Lineups are saved only after form and record updates for this match, so the stored
            // lineup carries the new form.
            gameDatabase.saveSquadPlayers(matches.get(y).getHomePlayers());
            gameDatabase.saveSquadPlayers(matches.get(y).getAwayPlayers());
        }

        for (int s = 0; s < matches.size(); s++){

            for (int g = 0; g < matches.get(s).getHomeSquad().size(); g++) {

                // A drawn score changes no squad member's form. The goal difference is the amount
                // passed, so 3-1 passes 2.
                if (matches.get(s).getHomeGoals() > matches.get(s).getAwayGoals()) {

                    matches.get(s).getHomeSquad().get(g).boostForm(matches.get(s).getHomeGoals() - matches.get(s).getAwayGoals(), true);

                } else if (matches.get(s).getHomeGoals() < matches.get(s).getAwayGoals()) {

                    matches.get(s).getHomeSquad().get(g).penalizeForm(matches.get(s).getAwayGoals() - matches.get(s).getHomeGoals(), true);

                }
            }

            gameDatabase.saveSquadPlayers(matches.get(s).getHomeSquad());


            for (int f = 0; f < matches.get(s).getAwaySquad().size(); f++) {

                if(matches.get(s).getAwayGoals() > matches.get(s).getHomeGoals()) {

                    matches.get(s).getAwaySquad().get(f).boostForm(matches.get(s).getAwayGoals()-matches.get(s).getHomeGoals(), false);

                } else if (matches.get(s).getAwayGoals() < matches.get(s).getHomeGoals()){

                    matches.get(s).getAwaySquad().get(f).penalizeForm(matches.get(s).getHomeGoals()-matches.get(s).getAwayGoals(), false);

                }
            }

            gameDatabase.saveSquadPlayers(matches.get(s).getAwaySquad());
        }
        for(int s = 0; s < matches.size(); s++){

            // Only ids above 0 are counted, so zero or negative entries are skipped. Every counted
            // id must already have an entry in matchRecordHashMap or the lookup throws. Scorers
            // and second assists both raise getOpponentId (goals), and assists from either side
            // raise getAwayGoals (assists), as in MatchDiv and GameDatabase.saveMatchRecords.
            for(int g = 0; g < matches.get(s).getHomeAssists().size(); g++){

                if(matches.get(s).getHomeAssists().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getHomeAssists().get(g)).setAwayGoals(matchRecordHashMap.get(matches.get(s).getHomeAssists().get(g)).getAwayGoals() + 1);
                }
            }
            for(int g = 0; g < matches.get(s).getAwayAssists().size(); g++){

                if(matches.get(s).getAwayAssists().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getAwayAssists().get(g)).setAwayGoals(matchRecordHashMap.get(matches.get(s).getAwayAssists().get(g)).getAwayGoals() + 1);
                }
            }

            for(int g = 0; g < matches.get(s).getHomeScorers().size(); g++){

                if(matches.get(s).getHomeScorers().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getHomeScorers().get(g)).setOpponentId(matchRecordHashMap.get(matches.get(s).getHomeScorers().get(g)).getOpponentId() + 1);
                }

            }
            for(int f = 0; f < matches.get(s).getAwayScorers().size(); f++){

                if(matches.get(s).getAwayScorers().get(f) > 0) {

                    matchRecordHashMap.get(matches.get(s).getAwayScorers().get(f)).setOpponentId(matchRecordHashMap.get(matches.get(s).getAwayScorers().get(f)).getOpponentId() + 1);
                }

            }

            for(int g = 0; g < matches.get(s).getHomeSecondAssists().size(); g++){

                if(matches.get(s).getHomeSecondAssists().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getHomeSecondAssists().get(g)).setOpponentId(matchRecordHashMap.get(matches.get(s).getHomeSecondAssists().get(g)).getOpponentId() + 1);
                }

            }

            for(int g = 0; g < matches.get(s).getAwaySecondAssists().size(); g++){

                if(matches.get(s).getAwaySecondAssists().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getAwaySecondAssists().get(g)).setOpponentId(matchRecordHashMap.get(matches.get(s).getAwaySecondAssists().get(g)).getOpponentId() + 1);
                }

            }
        }


        // prepareMatchStats runs before both saves, which write from the in-memory player list and
        // record map.
        gameDatabase.flush();
        gameDatabase.saveFootballPlayerStats(allPlayersList, matches);
        gameDatabase.saveMatchRecords(matchRecordHashMap, matches);

        long estimatedTime = System.nanoTime() - startTime;

        System.out.println("PLAYERS-----");

        System.out.println("------------");
        // Nanoseconds divided by 10,000,000 gives hundredths of a second, so 250,000,000 ns prints
        // 25.
        System.out.println(estimatedTime/10000000);


        for(int r = 0; r < matches.size(); r++){

            for(int l = 0; l < playerList.size(); l++){

                // getContractYears keeps the lowest attendance seen for a home side, with 0
                // meaning unset. Attendances of 12,000 then 9,000 leave 9,000.
                if(playerList.get(l).getPlayerId() == matches.get(r).getHomeTeamId()){
                    if(playerList.get(l).getContractYears() == 0){


                        playerList.get(l).setContractYears(matches.get(r).getAttendance());

                    } else {

                        if(matches.get(r).getAttendance() < playerList.get(l).getContractYears()) {

                            playerList.get(l).setContractYears(matches.get(r).getAttendance());
                        }
                    }
                }
            }
        }

        gameDatabase.saveClubs(playerList);
        ArrayList<ManagerInfo> managerInfoArrayList = gameDatabase.getManagers();

        for(int i = 0; i < matches.size(); i++){

            for(int j = 0; j < managerInfoArrayList.size(); j++){

                if(managerInfoArrayList.get(j).getCategory() == matches.get(i).getHomeTeamId()){

                    if(matches.get(i).getHomeGoals() > matches.get(i).getAwayGoals()){

                        managerInfoArrayList.get(j).setPasses(managerInfoArrayList.get(j).getPasses() + 1);
                        // A home win adds 1 only below 45, so the value tops out at 45. An away
                        // win adds 2 below 45, so 44 becomes 46. Losses subtract 2 at home and 1
                        // away with no lower bound.
                        if(managerInfoArrayList.get(j).getSquadSize() < 45){

                            managerInfoArrayList.get(j).setSquadSize(managerInfoArrayList.get(j).getSquadSize() + 1);
                        }

                    } else if(matches.get(i).getHomeGoals() == matches.get(i).getAwayGoals()){

                        managerInfoArrayList.get(j).setDraws(managerInfoArrayList.get(j).getDraws() + 1);


                    } else {

                        managerInfoArrayList.get(j).setLosses(managerInfoArrayList.get(j).getLosses() + 1);
                        managerInfoArrayList.get(j).setSquadSize(managerInfoArrayList.get(j).getSquadSize() - 2);
                    }

                } else if(managerInfoArrayList.get(j).getCategory() == matches.get(i).getAwayTeamId()){

                    if(matches.get(i).getHomeGoals() < matches.get(i).getAwayGoals()){

                        managerInfoArrayList.get(j).setPasses(managerInfoArrayList.get(j).getPasses() + 1);
                        if(managerInfoArrayList.get(j).getSquadSize() < 45){

                            managerInfoArrayList.get(j).setSquadSize(managerInfoArrayList.get(j).getSquadSize() + 2);
                        }

                    } else if(matches.get(i).getHomeGoals() == matches.get(i).getAwayGoals()){

                        managerInfoArrayList.get(j).setDraws(managerInfoArrayList.get(j).getDraws() + 1);


                    } else {

                        managerInfoArrayList.get(j).setLosses(managerInfoArrayList.get(j).getLosses() + 1);
                        managerInfoArrayList.get(j).setSquadSize(managerInfoArrayList.get(j).getSquadSize() - 1);

                    }


                }
            }
        }

        gameDatabase.saveManagers(managerInfoArrayList);


        ArrayList<Player> clubBudgetArrayList = gameDatabase.getPlayers();

        for(int u = 0; u < matches.size(); u++){

            for(int e = 0; e < clubBudgetArrayList.size(); e++){

                if(matches.get(u).getHomeTeamId() == clubBudgetArrayList.get(e).getClubId() || matches.get(u).getAwayTeamId() == clubBudgetArrayList.get(e).getClubId()){

                        // The multiplier per spectator depends on week: 2→15, 4→20, 8→30, 12→45,
                        // 16→65, 20→85, and any other week, including the initial 0, →120. At week
                        // 4, an attendance of 10,000 adds 200,000 to balance and ticket sales.
                        if(week == 2) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 15));
                            // Scout costs are overwritten with this match's amount, while balance
                            // and ticket sales accumulate across matches.
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 15));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 15) + clubBudgetArrayList.get(e).getTicketSales());

                        } else if (week == 4) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 20));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 20));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 20) + clubBudgetArrayList.get(e).getTicketSales());
                        } else if (week == 8) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 30));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 30));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 30) + clubBudgetArrayList.get(e).getTicketSales());

                        } else if (week == 12) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 45));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 45));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 45) + clubBudgetArrayList.get(e).getTicketSales());

                        } else if (week == 16) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 65));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 65));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 65) + clubBudgetArrayList.get(e).getTicketSales());

                        }else if (week == 20) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 85));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 85));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 85) + clubBudgetArrayList.get(e).getTicketSales());

                        }else {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 120));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 120));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 120) + clubBudgetArrayList.get(e).getTicketSales());

                        }

                    // The winner is marked available and the loser unavailable. A draw falls to
                    // penalties, and equal penalty goals count as an away win.
                    if(matches.get(u).getHomeGoals() > matches.get(u).getAwayGoals()){
                        if(matches.get(u).getHomeTeamId() == clubBudgetArrayList.get(e).getClubId()){

                            clubBudgetArrayList.get(e).setAvailable(true);
                        } else {

                            clubBudgetArrayList.get(e).setAvailable(false);
                        }

                    } else if(matches.get(u).getHomeGoals() < matches.get(u).getAwayGoals()){

                        if(matches.get(u).getAwayTeamId() == clubBudgetArrayList.get(e).getClubId()){

                            clubBudgetArrayList.get(e).setAvailable(true);
                        } else {

                            clubBudgetArrayList.get(e).setAvailable(false);
                        }

                    } else {

                        // Drawn match: decided by the penalty shoot-out
                        if(matches.get(u).getHomePenaltyGoals() > matches.get(u).getAwayPenaltyGoals()){

                            if(matches.get(u).getHomeTeamId() == clubBudgetArrayList.get(e).getClubId()){

                                clubBudgetArrayList.get(e).setAvailable(true);
                            } else {

                                clubBudgetArrayList.get(e).setAvailable(false);
                            }

                        } else {

                            if(matches.get(u).getAwayTeamId() == clubBudgetArrayList.get(e).getClubId()){

                                clubBudgetArrayList.get(e).setAvailable(true);
                            } else {

                                clubBudgetArrayList.get(e).setAvailable(false);
                            }

                        }
                    }
                }
            }
        }

        // Budgets are recalculated once, after every match has changed balance, ticket sales and
        // availability.
        for(int p = 0; p < clubBudgetArrayList.size(); p++){

            clubBudgetArrayList.get(p).recalculate();
        }

        gameDatabase.savePlayers(clubBudgetArrayList);

        gameDatabase.close();

        // The lists are cleared only after everything has been persisted and the database closed.
        managerInfoArrayList.clear();
        clubBudgetArrayList.clear();
        allPlayersList.clear();
    }

    /**
     * Sets the possession bar from the events recorded so far.
     */
    final void updateProgress() {
        int realNumbers = 0;
        for(int i = 0; i < eventTypes.size(); i++){

            realNumbers += eventTypes.get(i);
        }



        // With entries of 0 or 1 this is the share of zero-valued events as a percentage. For
        // example, 10 events with three 1s gives (10 - 3) / 10 * 100 = 70. An empty list divides 0
        // by 0 in float and yields NaN rather than throwing.
        float percentage = ((float)(eventTypes.size()-realNumbers) / (float)eventTypes.size())*100;
        possessionBar.setProgress(percentage);
    }

    /**
     * Reads both teams from the database, then sets the possession bar, badges, names, week and
     * attendance. Color.parseColor throws IllegalArgumentException on a colour string it cannot
     * parse, and a null primary colour throws at the first equals call.
     */
    private void refreshMatchHeader() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        GameDatabase myDbHelper = new GameDatabase(this);
        String homeName = myDbHelper.getTeamName(match.getHomeTeamId());
        int homeTypeCode = myDbHelper.getBadgeType(match.getHomeTeamId());
        String homePrimary = myDbHelper.getPrimaryColor(match.getHomeTeamId());
        String homeSecondary = myDbHelper.getSecondaryColor(match.getHomeTeamId());

        String awayName = myDbHelper.getTeamName(match.getAwayTeamId());
        int awayTypeCode = myDbHelper.getBadgeType(match.getAwayTeamId());
        String awayPrimary = myDbHelper.getPrimaryColor(match.getAwayTeamId());
        String awaySecondary = myDbHelper.getSecondaryColor(match.getAwayTeamId());
        myDbHelper.close();

        homePrimaryColor = homePrimary;
        awayPrimaryColor = awayPrimary;
        homeSecondaryColor = homeSecondary;
        awaySecondaryColor = awaySecondary;

        /// LOGIC COLOR RULE

        if(homePrimaryColor.equals("#008000") && awayPrimaryColor.equals("#3C6746")) // two similar greens are treated as a clash
        {
            possessionBar.setProgressColor(Color.parseColor(homePrimaryColor));
            possessionBar.setSecondaryProgressColor(Color.parseColor(awaySecondaryColor));
            // When the two primaries are the same or form the listed green pair, the away fields
            // are swapped so later readers of awayPrimaryColor get the away secondary. The badges
            // and circles below use the local values as read from the database, not these fields.
            awayPrimaryColor = awaySecondary;
            awaySecondaryColor = awayPrimary;
        }
        else if (homePrimaryColor.equals("#3C6746") && awayPrimaryColor.equals("#008000")){ // same clash, other way round
            possessionBar.setProgressColor(Color.parseColor(homePrimaryColor));
            possessionBar.setSecondaryProgressColor(Color.parseColor(awaySecondaryColor));
            awayPrimaryColor = awaySecondary;
            awaySecondaryColor = awayPrimary;

        } else  {

            // Equal primaries would make the bar one solid colour, so the away side is drawn in
            // its secondary.
            if (!homePrimaryColor.equals(awayPrimaryColor)) {
                //    Home and Away Kit Colors Different

                possessionBar.setProgressColor(Color.parseColor(homePrimaryColor));
                possessionBar.setSecondaryProgressColor(Color.parseColor(awayPrimaryColor)); // No changes in awayPrimary and awaySecondary

            } else { //    Away Kit Color can cause color conflict, so we use awaySecondary

                possessionBar.setProgressColor(Color.parseColor(homePrimaryColor));
                possessionBar.setSecondaryProgressColor(Color.parseColor(awaySecondaryColor));
                awayPrimaryColor = awaySecondary;
                awaySecondaryColor = awayPrimary;
            }
        }


        // Types 0 and 2 tint the badge with the secondary colour and fill the circle with the
        // primary. Types 1, 3 and any unknown code do the reverse. mutate() keeps the tint from
        // leaking into other drawables loaded from the same resource.
        if (homeTypeCode == 0) {
            Drawable draw = (Drawable)getResources().getDrawable(R.drawable.badge100_type0);
            draw.mutate().setColorFilter(Color.parseColor(homeSecondary), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(draw);
            circleViewA.setCircleColor(Color.parseColor(homePrimary));
        } else if (homeTypeCode == 1) {
            Drawable draw = (Drawable)getResources().getDrawable(R.drawable.badge100_type1);
            draw.mutate().setColorFilter(Color.parseColor(homePrimary), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(draw);
            circleViewA.setCircleColor(Color.parseColor(homeSecondary));
        } else if (homeTypeCode == 2) {
            Drawable draw = (Drawable)getResources().getDrawable(R.drawable.badge100_type2);
            draw.mutate().setColorFilter(Color.parseColor(homeSecondary), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(draw);
            circleViewA.setCircleColor(Color.parseColor(homePrimary));
        } else {
            Drawable draw = (Drawable)getResources().getDrawable(R.drawable.badge100_type3);
            draw.mutate().setColorFilter(Color.parseColor(homePrimary), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(draw);
            circleViewA.setCircleColor(Color.parseColor(homeSecondary));
        }
        homeNameView.setText(homeName);

        if (awayTypeCode == 0) {
            Drawable draw = (Drawable)getResources().getDrawable(R.drawable.badge100_type0);
            draw.mutate().setColorFilter(Color.parseColor(awaySecondary), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(draw);
            circleViewB.setCircleColor(Color.parseColor(awayPrimary));
        } else if (awayTypeCode == 1) {
            Drawable draw = (Drawable)getResources().getDrawable(R.drawable.badge100_type1);
            draw.mutate().setColorFilter(Color.parseColor(awayPrimary), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(draw);
            circleViewB.setCircleColor(Color.parseColor(awaySecondary));
        } else if (awayTypeCode == 2) {
            Drawable draw = (Drawable)getResources().getDrawable(R.drawable.badge100_type2);
            draw.mutate().setColorFilter(Color.parseColor(awaySecondary), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(draw);
            circleViewB.setCircleColor(Color.parseColor(awayPrimary));
        } else {
            Drawable draw = (Drawable)getResources().getDrawable(R.drawable.badge100_type3);
            draw.mutate().setColorFilter(Color.parseColor(awayPrimary), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(draw);
            circleViewB.setCircleColor(Color.parseColor(awaySecondary));
        }
        awayNameView.setText(awayName);
        cupNameView.setText(getResources().getString(R.string.Cup));
        weekLabel.setText(getResources().getString(R.string.Week2, new Object[] { Integer.valueOf(week) }));
        // Locale grouping with no decimals; 12345 shows as "12,345" in an English locale.
        attendanceLabel.setText(numberFormat.format(match.getAttendance()));

        showManagerName();
    }

    /**
     * getWidth and getHeight return 0 until the layout has been measured, so this is only
     * meaningful after a layout pass.
     */
    private void cacheViewSize() {
        viewWidth = cupLayout.getWidth();
        viewHeight = cupLayout.getHeight();
    }

     /**
      * Looks up the player by id in the squad of whichever side isSecondTeamEvent flags. If no id
      * matches, the name stays empty but the suffix is still appended. Penalty wins over free kick
      * when both are set.
      */
     final void addPlayerNameEvent(int min, boolean isPenalty, boolean isFreeKick, int id) {
        boolean b = match.isSecondTeamEvent();
        String name = "";

        if (b) {
            for (HashMap.Entry<Integer, FootballPlayer> hm0 :
                    match.getSecondTeamPlayers().entrySet()) {
                if (hm0.getKey() == id) name = hm0.getValue().getName();

            }
        } else {
            for (HashMap.Entry<Integer, FootballPlayer> hm0 :
                    match.getFirstTeamPlayers().entrySet()) {
                if (hm0.getKey() == id) name = hm0.getValue().getName();
            }

        }

        if (isPenalty) name = name + " (Pen)";
        else if (isFreeKick) name = name + " (FK)";

        MatchEvent2 event = new MatchEvent2(min, 9, name);
        events.add(event);
        // A fresh adapter is built over the shared events list on every call, so the whole list is
        // rebound each time.
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        // getCount() is at least 1 here because an event was just added, so the position is never
        // negative.
        eventList.smoothScrollToPosition(eventAdapter.getCount()-1);
    }

    private void addGoalEvent(int min, boolean isPenalty, boolean isFreeKick) {
        String goal = "";

        if (isPenalty) goal = match.getScorerName() + " (Pen)";
        else if (isFreeKick) goal = match.getScorerName() + " (FK)";
        else goal = match.getScorerName() + " (" + match.getScorerDetail() + ")";

        MatchEvent2 me = new MatchEvent2(min, 1, goal);

        events.add(me);
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();

        // scroll the listview to the last added element
        eventList.smoothScrollToPosition(eventAdapter.getCount()-1);
    }

    /**
     * Takes the last entries of the tired-player and tired-detail lists, so both must be non-empty
     * for the chosen side or get throws IndexOutOfBoundsException.
     */
    private void addFitnessEvent(int min, boolean b) {
        String msg;
        if (b)
            msg = getString(R.string.lostfitness, match.getSecondTeamTiredPlayers().get(match.getSecondTeamTiredPlayers().size()-1), match.getSecondTeamTiredDetails().get(match.getSecondTeamTiredDetails().size()-1));
        else
            msg = getString(R.string.lostfitness, match.getFirstTeamTiredPlayers().get(match.getFirstTeamTiredPlayers().size()-1), match.getFirstTeamTiredDetails().get(match.getFirstTeamTiredDetails().size()-1));

        MatchEvent2 me = new MatchEvent2(min, 5, msg);

        events.add(me);
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();

        // scroll the listview to the last added element
        eventList.smoothScrollToPosition(eventAdapter.getCount()-1);
    }

    private void addCardEvent(int min, boolean isPenalty, boolean isFreeKick) {
        String card = "";

        if (isPenalty) card = match.getEventPlayerName() + " (Pen)";
        else if (isFreeKick) card = match.getEventPlayerName() + " (FK)";
        else card = match.getEventPlayerName();

        MatchEvent2 card2 = new MatchEvent2(min, 2, card);

        events.add(card2);
        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        // scroll the listview to the last added element
        eventList.smoothScrollToPosition(eventAdapter.getCount()-1);
    }

    /**
     * Uses the most recent entry of each subs list, which must be non-empty. The in-event is added
     * before the out-event, so the list shows them in that order.
     */
    private void addSubstitutionEvent(int min, boolean b) {
        String inName, outName;
        if (b) {
            inName = (String) match.getSecondTeamSubsIn().get(match.getSecondTeamSubsIn().size()-1);
            outName = (String) match.getSecondTeamSubsOut().get(match.getSecondTeamSubsOut().size()-1);
        } else {
            inName = (String) match.getFirstTeamSubsIn().get(match.getFirstTeamSubsIn().size()-1);
            outName = (String) match.getFirstTeamSubsOut().get(match.getFirstTeamSubsOut().size()-1);
        }

        MatchEvent2 ime = new MatchEvent2(min, 3, inName);
        MatchEvent2 ome = new MatchEvent2(min, 4, outName);
        events.add(ime);
        events.add(ome);

        eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();

        // scroll the listview to the last added element
        eventList.smoothScrollToPosition(eventAdapter.getCount()-1);
    }

    // animasyonu gerçekleştiren method
    private void playScoreAnimation() {

        // Any speedMode other than 0 or 1 falls through to the fast timings. One full pulse lasts
        // delay2 + duration + delay3 + duration: slow 100+50+350+50 = 550 ms, medium 400 ms, fast
        // 40+20+100+20 = 180 ms.
        int delay2;
        int delay3;
        int duration;

        // speedMode değerine göre animasyon gecikmelerini belirliyoruz
        if (speedMode == 0) {
            // Slow
            delay2 = 100;
            delay3 = 350;
            duration = 50;
        } else if (speedMode == 1) {
            // Medium
            delay2 = 100;
            delay3 = 200;
            duration = 50;
        } else {
            // Fast
            delay2 = 40;
            delay3 = 100;
            duration = 20;
        }

        // With a single value, ObjectAnimator animates from the property's current value. These
        // restore the view from 1.3 back to 1.
        ObjectAnimator scaleDownRestoreX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
        ObjectAnimator scaleDownRestoreY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.3f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.3f);

        // 1. Büyütme animasyonu
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.playTogether(scaleUpX, scaleUpY);
        scaleUp.setDuration(duration);
        scaleUp.setStartDelay(delay2);

        // 2. Normale dönme animasyonu
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownRestoreX, scaleDownRestoreY);
        scaleDown.setDuration(duration);
        scaleDown.setStartDelay(delay3);

        // The listener sits on the X animator rather than the set. The team colours change while
        // the view is enlarged, and only then does the shrink start.
        scaleUpX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                applyHomeColors(match.isSecondTeamEvent());
                scaleDown.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        // Only the Y restore animator carries this listener. With restartPending set, each
        // animation ends by starting the next minute, so the match keeps advancing. Otherwise the
        // view goes back to idle, and this is the only place in this class that sets idle to true.
        scaleDownRestoreY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (restartPending) {
                    playNextMinute();  // otomatik başlat
                } else {
                    targetView.clearAnimation();
                    idle = true; // sadece otomatik kapanınca idle yap
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        scaleUp.start();
    }

    /**
     * Plays at the music stream's share of its maximum. A stream at 6 of 15 gives 0.4 on both
     * channels. The call uses priority 1, plays once with no loop, and runs at normal rate.
     * Nothing plays unless both soundOn and soundEnabled are true.
     */
    public void playGoalSound() {
        if (soundOn && soundEnabled) {
            // Get the current audio stream volume
            float currentVolume = audioManager.getStreamVolume(audioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
            soundVolume = currentVolume / maxVolume;

            // Play the goal sound with the current volume
            soundPool.play(goalSoundId, soundVolume, soundVolume, 1, 0, 1f);
        }
    }

    public void playWhistleSound() {
        if (soundOn && soundEnabled) {
            // Get the current audio stream volume
            float currentVolume = audioManager.getStreamVolume(audioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
            soundVolume = currentVolume / maxVolume;

            // Play the whistle sound with the current volume
            soundPool.play(whistleSoundId, soundVolume, soundVolume, 1, 0, 1f);
        }
    }

    /**
     * Only RESULT_OK changes the match. Any other result leaves tactics and lineup as they were.
     * Missing int extras fall back to 0.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Decides whether the home or away lineup and ratings from the result are applied to the
        // user's team.
        boolean home = false;
        if (match.getHomeTeamId() == userTeamId) home = true;

        if (resultCode == RESULT_OK) {
            HashMap<Integer, Integer> listHomeIDs = (HashMap<Integer, Integer>)data.getSerializableExtra("LineUpHomeID");
            HashMap<Integer, Integer> listAwayIDs = (HashMap<Integer, Integer>)data.getSerializableExtra("LineUpAwayID");

            HashMap<Integer, Double> listHomeRatings = (HashMap<Integer, Double>)data.getSerializableExtra("LineUpHomeRating");
            HashMap<Integer, Double> listAwayRatings = (HashMap<Integer, Double>)data.getSerializableExtra("LineUpAwayRating");

            // passing style
            int homePStyle = data.getIntExtra("passingStyle_home", 0);
            int awayPStyle = data.getIntExtra("passingStyle_away", 0);
            match.setHomePassingStyle(homePStyle);
            match.setAwayPassingStyle(awayPStyle);

            // playing style
            int homePlayingStyle = data.getIntExtra("playingStyle_home", 0);
            int awayPlayingStyle = data.getIntExtra("playingStyle_away", 0);
            match.setHomePlayingStyle(homePlayingStyle);
            match.setAwayPlayingStyle(awayPlayingStyle);

            // pressure
            int homePressure = data.getIntExtra("pressure_home", match.getHomePressing());
            int awayPressure = data.getIntExtra("pressure_away", match.getAwayPressing());
            match.setHomePressure(homePressure);
            match.setAwayPressure(awayPressure);

            // shooting
            int homeShooting = data.getIntExtra("shooting_home", 0);
            int awayShooting = data.getIntExtra("shooting_away", 0);
            match.setHomeShooting(homeShooting);
            match.setAwayShooting(awayShooting);

            // formation
            int homeFormation = data.getIntExtra("formation_chosed_home", 0);
            int awayFormation = data.getIntExtra("formation_chosed_away", 0);
            match.setHomeFormation(homeFormation);
            match.setAwayFormation(awayFormation);

            // defensive style
            int homeDefensiveStyle = data.getIntExtra("defensiveStyle_home", 0);
            int awayDefensiveStyle = data.getIntExtra("defensiveStyle_away", 0);
            match.setHomeDefensiveStyle(homeDefensiveStyle);
            match.setAwayDefensiveStyle(awayDefensiveStyle);

            // tackling
            int homeTackling = data.getIntExtra("tackling_home", 0);
            int awayTackling = data.getIntExtra("tackling_away", 0);
            match.setHomeTackling(homeTackling);
            match.setAwayTackling(awayTackling);

            // defensiveLine
            int homeDefensiveLine = data.getIntExtra("defensiveLine_home", 0);
            int awayDefensiveLine = data.getIntExtra("defensiveLine_away", 0);
            match.setHomeDefensiveLine(homeDefensiveLine);
            match.setAwayDefensiveLine(awayDefensiveLine);

            // tackling
            match.setHomeTackling(data.getIntExtra("tackling_home", 0));
            match.setAwayTackling(data.getIntExtra("tackling_away", 0));

            // free kick setpiece player
            int home_fk = data.getIntExtra("setPieceTaker_home_fk", 0);
            int away_fk = data.getIntExtra("setPieceTaker_away_fk", 0);
            match.setHomeFreeKickTaker(home_fk);
            match.setAwayFreeKickTaker(away_fk);

            // penalty setpiece player
            int home_pen = data.getIntExtra("setPieceTaker_home_pen", 0);
            int away_pen = data.getIntExtra("setPieceTaker_away_pen", 0);
            match.setHomePenaltyTaker(home_pen);
            match.setAwayPenaltyTaker(away_pen);

            // corner setpiece player
            int home_corner = data.getIntExtra("setPieceTaker_home_corner", 0);
            int away_corner = data.getIntExtra("setPieceTaker_away_corner", 0);
            match.setHomeCornerTaker(home_corner);
            match.setAwayCornerTaker(away_corner);

            // captain
            int home_captain = data.getIntExtra("setCaptain_home", 0);
            int away_captain = data.getIntExtra("setCaptain_away", 0);
            match.setHomeCaptain(home_captain);
            match.setAwayCaptain(away_captain);

            // false 9
            int home_f9 = data.getIntExtra("setFalse9_home", 0);
            int away_f9 = data.getIntExtra("setFalse9_away", 0);
            match.setHomeFalse9(home_f9);
            match.setAwayFalse9(away_f9);

            // playmaker
            int home_pm = data.getIntExtra("setPlaymaker_home", 0);
            int away_pm = data.getIntExtra("setPlaymaker_away", 0);
            match.setHomePlaymaker(home_pm);
            match.setAwayPlaymaker(away_pm);

            // changed
            boolean changeMade = data.getBooleanExtra("changeHasBeenMade", false);
            int exploreFlanks_home = data.getIntExtra("exploreFlanks_home", 0);
            int exploreFlanks_away = data.getIntExtra("exploreFlanks_away", 0);

            int offsideTrap_home = data.getIntExtra("offsideTrap_home", 0);
            int offsideTrap_away = data.getIntExtra("offsideTrap_away", 0);

            ArrayList<String> subsIn = (ArrayList<String>)data.getSerializableExtra("nameSubsIn");
            ArrayList<String> subsOut = (ArrayList<String>)data.getSerializableExtra("nameSubsOut");

            // scale the tactic values by 10
            match.setHomePassingStyle(match.getHomePassingStyle()*10);
            match.setHomePlayingStyle(match.getHomePlayingStyle()*10);
            match.setHomeDefensiveLine(match.getHomeDefensiveLine()*10);
            match.setHomeShooting(match.getHomeShooting()*10);

            match.setAwayPassingStyle(match.getAwayPassingStyle()*10);
            match.setAwayPlayingStyle(match.getAwayPlayingStyle()*10);
            match.setAwayDefensiveLine(match.getAwayDefensiveLine()*10);
            match.setAwayShooting(match.getAwayShooting()*10);

            // team changed
            if (changeMade && subsIn.size() == subsOut.size()) {
                // player changes
                for (int a = 0; a < subsIn.size(); a++) {

                    String in = subsIn.get(a);
                    String out = subsOut.get(a);

                    // The incoming player is stamped one minute after the outgoing one. At minute
                    // 60 the out-event shows 60 and the in-event 61. Events are only listed when
                    // both name lists have the same size. The substitutions themselves are still
                    // applied below from the subs database either way.
                    MatchEvent2 ime = new MatchEvent2(currentMinute+1, 3, in);
                    MatchEvent2 ome = new MatchEvent2(currentMinute, 4, out);
                    events.add(ime);
                    events.add(ome);

                }
                eventAdapter = new MatchEventsAdapter(MatchCup.this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                // scroll the listview to the last added element
                eventList.smoothScrollToPosition(eventAdapter.getCount()-1);
            }


            // Any non-zero value turns the option on.
            if (exploreFlanks_home == 0) match.setHomeExploreFlanks(false);
            else match.setHomeExploreFlanks(true);

            if (exploreFlanks_away == 0) match.setAwayExploreFlanks(false);
            else match.setAwayExploreFlanks(true);

            if (offsideTrap_home == 0) match.setHomeOffsideTrap(false);
            else match.setHomeOffsideTrap(true);

            if (offsideTrap_away == 0) match.setAwayOffsideTrap(false);
            else match.setAwayOffsideTrap(true);

            // The substitute names and lists are handed to the match before applySubstitutions is
            // called.
            MatchSubsDbHelper subsDbHelper = new MatchSubsDbHelper(this);
            match.setHomeSubsName(subsDbHelper.getHomeName());
            match.setAwaySubsName(subsDbHelper.getAwayName());

            match.setHomeSubs(subsDbHelper.getHomeSubs());
            match.setAwaySubs(subsDbHelper.getAwaySubs());

            subsDbHelper.close();

            match.applySubstitutions();

            GameDatabase myDb = new GameDatabase(this);
            HashMap<Integer, FootballPlayer> listAll;
            if (home)
                listAll = myDb.getPlayersByIds(listHomeIDs);
            else
                listAll = myDb.getPlayersByIds(listAwayIDs);

            // Only the user's side is rebuilt here. Players with no matching entry in the ratings
            // map keep whatever rating multiplier they already had.
            for (HashMap.Entry<Integer, FootballPlayer> entry :
                    listAll.entrySet())
            {
                if (home) {
                    for (Map.Entry<Integer, Double> e :
                            listHomeRatings.entrySet()) {
                        if (entry.getValue().getAge() == e.getKey())
                            entry.getValue().setRatingMultiplier(e.getValue());
                    }
                } else {
                    for (Map.Entry<Integer, Double> e :
                            listAwayRatings.entrySet()) {
                        if (entry.getValue().getAge() == e.getKey())
                            entry.getValue().setRatingMultiplier(e.getValue());
                    }
                }
            }
            myDb.close();

            // The lineup is stored first, and ratings, tactics and stats are recomputed after it,
            // in that order.
            match.setTeamLineup(userTeamId, listAll);

            match.updateRatings();

            match.updateTactics();

            match.updateTeamStats();
        }
    }

    /**
     * A static nested task holds only a weak reference, so a running simulation does not keep a
     * closed activity in memory.
     */
    private static class MatchSimulationTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MatchCup> activityRef;

        MatchSimulationTask(MatchCup context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MatchCup cupActivity = activityRef.get();
            // This runs off the main thread, so neither call may touch views. The weak reference
            // and the finishing check skip the work once the activity is gone.
            if (cupActivity != null && !cupActivity.isFinishing()) {
                cupActivity.simulateRound();
                cupActivity.processMatches();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            MatchCup cupActivity = activityRef.get();
            if (cupActivity != null && !cupActivity.isFinishing()) {
                cupActivity.openFixtures();
            }
        }

        @Override
        protected void onPreExecute() {
            MatchCup cupActivity = activityRef.get();
            if (cupActivity != null && !cupActivity.isFinishing()) {
                cupActivity.advanceButton.setClickable(false);
                cupActivity.buttonSeven.setClickable(false);
                cupActivity.buttonSix.setClickable(false);
                cupActivity.headerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onClick(View v) {
        // Each press starts a new task. onPreExecute makes this button unclickable, so presses
        // cannot stack.
        if (v == advanceButton) {
            new MatchSimulationTask(this).execute();
        }
        if (v == buttonSeven) {
            // Opening either dialog pauses play: the start label goes back to the start icon and
            // restartPending is cleared.
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);
            confirmDialog = new MatchRatingsDialog(this, this.match);
            confirmDialog.show();
            confirmDialog.setCancelable(false);
            // The close button is looked up after show(), since the dialog's views exist only once
            // its content is set. Cancel is off, so this button is the only way out.
            Button btnClose = confirmDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(this::onStatsDialogClose);
        }
        if (v == buttonSix) {
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);
            lineupDialog = new MatchStatsDialog(this, this.match);
            lineupDialog.show();
            lineupDialog.setCancelable(false);
            Button btnClose = lineupDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(this::onLineupDialogClose);
        }
        if (v == buttonFour && idle) {
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);
            HashMap<Integer, Integer> yellowHash = new HashMap<>();
            HashMap<Integer, Integer> redsHash = new HashMap<>();
            HashMap<Integer, Double> lineUpHomeRating = new HashMap<>();
            HashMap<Integer, Double> lineUpAwayRating = new HashMap<>();
            HashMap<Integer, Integer> indexLineUpHomeChosen = new HashMap<>();
            HashMap<Integer, Integer> indexLineUpAwayChosen = new HashMap<>();
            ArrayList<Integer> indexLineUpHomeSubsChosen = new ArrayList<>();
            ArrayList<Integer> indexLineUpAwaySubsChosen = new ArrayList<>();
            // Every lineup and bench id is seeded with 0 before any card is counted, so the
            // increments below always find a key. An id that appears twice is just reset to 0
            // again.
            for (Map.Entry<Integer, FootballPlayer> entryHome : match.getLineupHome().entrySet()) {
                yellowHash.put(entryHome.getValue().getId(), 0);
                redsHash.put(entryHome.getValue().getId(), 0);
            }
            for (int i = 0; i < match.getSubsHome().size(); i++) {
                yellowHash.put(match.getSubsHome().get(i).getId(), 0);
                redsHash.put(match.getSubsHome().get(i).getId(), 0);
            }
            for (Map.Entry<Integer, FootballPlayer> entryAway : match.getLineupAway().entrySet()) {
                yellowHash.put(entryAway.getValue().getId(), 0);
                redsHash.put(entryAway.getValue().getId(), 0);
            }
            for (int i = 0; i < match.getSubsAway().size(); i++) {
                yellowHash.put(match.getSubsAway().get(i).getId(), 0);
                redsHash.put(match.getSubsAway().get(i).getId(), 0);
            }
            // yellow cards are only counted for players already in the squad map
            for (int i = 0; i < match.getYellowCardsHome().size(); i++) {
                boolean playerFound = false;
                for (Map.Entry<Integer, Integer> entry : yellowHash.entrySet()) {
                    if (entry.getKey().equals(match.getYellowCardsHome().get(i))) {
                        playerFound = true;
                    }
                }
                if (playerFound) {
                    yellowHash.put(match.getYellowCardsHome().get(i), yellowHash.get(match.getYellowCardsHome().get(i)) + 1);
                }
            }
            for (int i = 0; i < match.getYellowCardsAway().size(); i++) {
                boolean playerFound = false;
                for (Map.Entry<Integer, Integer> entry : yellowHash.entrySet()) {
                    if (entry.getKey().equals(match.getYellowCardsAway().get(i))) {
                        playerFound = true;
                    }
                }
                if (playerFound) {
                    yellowHash.put(match.getYellowCardsAway().get(i), yellowHash.get(match.getYellowCardsAway().get(i)) + 1);
                }
            }
            // Red-card ids are not checked against the map, unlike yellows, so each must be a key
            // seeded by the loops above; the increment unboxes the stored count.
            for (int i = 0; i < match.getRedCardsHome().size(); i++) {
                redsHash.put(match.getRedCardsHome().get(i), redsHash.get(match.getRedCardsHome().get(i)) + 1);
            }
            for (int i = 0; i < match.getRedCardsAway().size(); i++) {
                redsHash.put(match.getRedCardsAway().get(i), redsHash.get(match.getRedCardsAway().get(i)) + 1);
            }
            for (Map.Entry<Integer, FootballPlayer> entryHome : match.getLineupHome().entrySet()) {
                lineUpHomeRating.put(entryHome.getValue().getId(), entryHome.getValue().getRating());
            }
            for (Map.Entry<Integer, FootballPlayer> entryAway : match.getLineupAway().entrySet()) {
                lineUpAwayRating.put(entryAway.getValue().getId(), entryAway.getValue().getRating());
            }
            for (Map.Entry<Integer, FootballPlayer> entryHome : match.getLineupHome().entrySet()) {
                indexLineUpHomeChosen.put(entryHome.getKey(), entryHome.getValue().getId());
            }
            for (Map.Entry<Integer, FootballPlayer> entryAway : match.getLineupAway().entrySet()) {
                indexLineUpAwayChosen.put(entryAway.getKey(), entryAway.getValue().getId());
            }
            for (int i = 0; i < match.getSubsHome().size(); i++) {
                indexLineUpHomeSubsChosen.add(match.getSubsHome().get(i).getId());
            }
            for (int i = 0; i < match.getSubsAway().size(); i++) {
                indexLineUpAwaySubsChosen.add(match.getSubsAway().get(i).getId());
            }
            // Player state from both lineups is stored before the changes screen opens, so that
            // screen reads current data from the database.
            GameDatabase myDb = new GameDatabase(MatchCup.this);
            myDb.saveSquadPlayers(match.getLineupHome());
            myDb.saveSquadPlayers(match.getLineupAway());
            myDb.close();
            Intent i = new Intent(MatchCup.this, Match_Changes.class);
            MatchSubsDbHelper myDbSubs = new MatchSubsDbHelper(MatchCup.this);
            // The subs table is emptied first, so after the insert it holds only this match's
            // substitutions and windows.
            myDbSubs.clearMatchSubs();
            myDbSubs.insertMatchSubs(match.getSubsMadeHome(), match.getSubsMadeAway(), match.getSubWindowsHome(), match.getSubWindowsAway());
            myDbSubs.close();
            // HashMaps go into the intent as Serializable extras.
            i.putExtra("yellowcards", yellowHash);
            i.putExtra("redcards", redsHash);
            i.putExtra("LineUpHomeRating", lineUpHomeRating);
            i.putExtra("LineUpAwayRating", lineUpAwayRating);
            i.putExtra("indexLineUpChosenHome", indexLineUpHomeChosen);
            i.putExtra("indexLineUpChosenAway", indexLineUpAwayChosen);
            i.putIntegerArrayListExtra("indexSubsChosenHome", indexLineUpHomeSubsChosen);
            i.putIntegerArrayListExtra("indexSubsChosenAway", indexLineUpAwaySubsChosen);
            // The user is the home side only when the home team id equals playerId.
            boolean userIsHomeTeam = match.getHomeTeamId() == userTeamId;
            i.putExtra("minutes", currentMinute);
            i.putExtra("goalsH", match.getGoalsHome());
            i.putExtra("goalsA", match.getGoalsAway());
            i.putExtra("idPlayer", userTeamId);
            i.putExtra("isHome", userIsHomeTeam);
            i.putExtra("formation_now_home", match.getFormationHome());
            i.putExtra("formation_now_away", match.getFormationAway());
            // Passing, playing style, shooting and defensive line are sent divided by 10, while
            // defensive style and tackling go as they are. Whatever reads these keys must use the
            // same two scales.
            i.putExtra("passingStyle_home", match.getPassingStyleHome() / 10);
            i.putExtra("passingStyle_away", match.getPassingStyleAway() / 10);
            i.putExtra("playingStyle_home", match.getPlayingStyleHome() / 10);
            i.putExtra("playingStyle_away", match.getPlayingStyleAway() / 10);
            i.putExtra("shooting_home", match.getShootingHome() / 10);
            i.putExtra("shooting_away", match.getShootingAway() / 10);
            i.putExtra("defensiveStyle_home", match.getDefensiveStyleHome());
            i.putExtra("defensiveStyle_away", match.getDefensiveStyleAway());
            i.putExtra("tackling_home", match.getTacklingHome());
            i.putExtra("tackling_away", match.getTacklingAway());
            System.out.println(match.getDefensiveLineHome());
            System.out.println(match.getDefensiveLineAway());
            i.putExtra("defensiveLine_home", match.getDefensiveLineHome() / 10);
            i.putExtra("defensiveLine_away", match.getDefensiveLineAway() / 10);
            i.putExtra("setPieceTaker_fk_home", match.getFreeKickTakerHome());
            i.putExtra("setPieceTaker_fk_away", match.getFreeKickTakerAway());
            i.putExtra("setPieceTaker_pen_home", match.getPenaltyTakerHome());
            i.putExtra("setPieceTaker_pen_away", match.getPenaltyTakerAway());
            i.putExtra("setPieceTaker_corner_home", match.getCornerTakerHome());
            i.putExtra("setPieceTaker_corner_away", match.getCornerTakerAway());
            i.putExtra("setCaptain_home", match.getCaptainHome());
            i.putExtra("setCaptain_away", match.getCaptainAway());
            i.putExtra("setFalse9_home", match.getFalse9Home());
            i.putExtra("setFalse9_away", match.getFalse9Away());
            i.putExtra("setPlaymaker_home", match.getPlaymakerHome());
            i.putExtra("setPlaymaker_away", match.getPlaymakerAway());
            // Tactical flags are sent as 1 or 0 ints rather than booleans, so they must be read
            // back as ints.
            if (match.isExploreFlanksHome()) {
                i.putExtra("exploreFlanks_home", 1);
            } else {
                i.putExtra("exploreFlanks_home", 0);
            }
            if (match.isExploreFlanksAway()) {
                i.putExtra("exploreFlanks_away", 1);
            } else {
                i.putExtra("exploreFlanks_away", 0);
            }
            if (match.isOffsideTrapHome()) {
                i.putExtra("offsideTrap_home", 1);
            } else {
                i.putExtra("offsideTrap_home", 0);
            }
            if (match.isOffsideTrapAway()) {
                i.putExtra("offsideTrap_away", 1);
            } else {
                i.putExtra("offsideTrap_away", 0);
            }
            // Request code 1 marks the result as coming back from the changes screen.
            startActivityForResult(i, 1);
        }
        if (v == buttonThree) {
            soundOn = !soundOn;
            // The label shows the action a press would take. With sound on it shows the no-sound
            // icon.
            if (soundOn)
                buttonThree.setText(R.string.font_awesome_nosound);
            else
                buttonThree.setText(R.string.font_awesome_sound);
        }
        if (v == buttonTwo) {
            // Speed cycles 0 to 1 to 2 and back to 0. Any other value also falls back to 0.
            if (speedMode == 1) {
                speedMode = 2;
                StringBuilder twobuttons = new StringBuilder();
                twobuttons.append(getString(R.string.font_awesome_fast)).append(getString(R.string.font_awesome_fast));
                buttonTwo.setText(twobuttons.toString());
            } else if (speedMode == 0) {
                speedMode = 1;
                buttonTwo.setText(R.string.font_awesome_fast);
            } else {
                speedMode = 0;
                buttonTwo.setText(R.string.font_awesome_slower);
            }
        }
        if (v == startButton && idle) {
            // toggles between running and paused
            restartPending = !restartPending;
            // Pausing also clears idle, which blocks both this branch and the changes branch until
            // idle is set again.
            if (!restartPending) {
                idle = false;
                startButton.setText(R.string.font_awesome_start);
            }
            // In fast-forward mode, start and changes are made unclickable before the event plays,
            // so neither can fire while it runs.
            if (restartPending) {
                if (!isFastForwarding) {
                    startButton.setText(R.string.font_awesome_pause);
                    playNextMinute();
                } else {
                    startButton.setClickable(false);
                    buttonFour.setClickable(false);
                    playEvent(1, true, homePrimaryColor, homeSecondaryColor, homePrimaryColor, homeSecondaryColor, 1, 1);
                }
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_cup2);

		Intent objIntent = getIntent();
		userTeamId = objIntent.getIntExtra("id_user", 0);
		week = objIntent.getIntExtra("week", 0);
		halfTimeMinute = 45;

		String CupRound ="";
		// Cup weeks map to rounds: 2, 4, 8 and 12 are rounds 1 to 4, 16 is the quarter-final and
		// 20 the semi-final. Any other week, including the default 0, is shown as the final.
		if (week==2) {
			CupRound = getResources().getString(R.string.round,1);
		} else if (week==4) {
			CupRound = getResources().getString(R.string.round,2);
		} else if (week==8) {
			CupRound = getResources().getString(R.string.round,3);
		} else if (week==12) {
			CupRound = getResources().getString(R.string.round,4);
		} else if (week==16) {
			CupRound = getResources().getString(R.string.qfinal);
		} else if (week==20) {
			CupRound = getResources().getString(R.string.sfinal);
		} else {
			CupRound = getResources().getString(R.string.cupfinal);
		}

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(0);
		nf.setMinimumFractionDigits(0);
		footerLayout = findViewById(R.id.penaltiesView);

		headerLayout = findViewById(R.id.linlaHeaderProgress);
		cupLayout = findViewById(R.id.CL_Field);
		commentaryView = findViewById(R.id.commentsView);

		targetView = findViewById(R.id.ball_pos_border);
		minuteText = findViewById(R.id.minutes_label);
		homeNameView = findViewById(R.id.fix_champ_homeName);

		awayNameView = findViewById(R.id.fix_champ_awayName);
		homeResultView = findViewById(R.id.fix_champ_resultHome);
		awayResultView = findViewById(R.id.fix_champ_resultAway);
		homeBadge = findViewById(R.id.match_badgeHome);
		awayBadge = findViewById(R.id.match_badgeAway);
		circleViewA = findViewById(R.id.badgesecondcolor_home);
		circleViewB = findViewById(R.id.badgesecondcolor_away);
		possessionBar = findViewById(R.id.match_progress_possession_last8);

		cupNameView = findViewById(R.id.match_Division);
		weekLabel = findViewById(R.id.match_Week);
		awayTeamText = findViewById(R.id.match_namestadium);
		attendanceLabel = findViewById(R.id.match_attendance);
		startButton = findViewById(R.id.bt_start);
		startButton.setOnClickListener(this);
		buttonTwo = findViewById(R.id.bt_fast);
		buttonTwo.setOnClickListener(this);
		buttonThree = findViewById(R.id.bt_sound);
		buttonThree.setOnClickListener(this);
		buttonFour= findViewById(R.id.bt_changes);
		buttonFour.setOnClickListener(this);
		advanceButton= findViewById(R.id.bt_advance);
		advanceButton.setOnClickListener(this);
		buttonSix = findViewById(R.id.bt_stats);
		buttonSix.setOnClickListener(this);
		buttonSeven = findViewById(R.id.bt_ratings);
		buttonSeven.setOnClickListener(this);
		circleTextA = findViewById(R.id.home_penalty1);
		awayFormationCircle = findViewById(R.id.home_penalty2);
		circleLabelA = findViewById(R.id.home_penalty3);
		circleLabelB = findViewById(R.id.home_penalty4);
		circleLabelC = findViewById(R.id.home_penalty5);
		awayCircleA = findViewById(R.id.away_penalty1);
		awayCircleB = findViewById(R.id.away_penalty2);
		awayCircleC = findViewById(R.id.away_penalty3);
		awayCircleD = findViewById(R.id.away_penalty4);
		awayCircleE = findViewById(R.id.away_penalty5);
		// INVISIBLE keeps the space for the penalty row in the layout, while the progress header
		// uses GONE and takes no space until shown.
		footerLayout.setVisibility(View.INVISIBLE);
		headerLayout.setVisibility(View.GONE);
		circleTextA.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		circleTextA.setStrokeColor("#ffffff");
		circleTextA.setStrokeWidth(1);
		awayFormationCircle.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayFormationCircle.setStrokeColor("#ffffff");
		awayFormationCircle.setStrokeWidth(1);
		circleLabelA.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		circleLabelA.setStrokeColor("#ffffff");
		circleLabelA.setStrokeWidth(1);
		circleLabelB.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		circleLabelB.setStrokeColor("#ffffff");
		circleLabelB.setStrokeWidth(1);
		circleLabelC.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		circleLabelC.setStrokeColor("#ffffff");
		circleLabelC.setStrokeWidth(1);
		awayCircleA.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayCircleA.setStrokeColor("#ffffff");
		awayCircleA.setStrokeWidth(1);
		awayCircleB.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayCircleB.setStrokeColor("#ffffff");
		awayCircleB.setStrokeWidth(1);
		awayCircleC.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayCircleC.setStrokeColor("#ffffff");
		awayCircleC.setStrokeWidth(1);
		awayCircleD.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayCircleD.setStrokeColor("#ffffff");
		awayCircleD.setStrokeWidth(1);
		awayCircleE.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayCircleE.setStrokeColor("#ffffff");
		awayCircleE.setStrokeWidth(1);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
		Typeface fontmin = Typeface.createFromAsset(getAssets(), "fonts/goblin_one.ttf");
		Typeface font_awesome = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		commentaryView.setTypeface(font);
		minuteText.setTypeface(fontmin);
		startButton.setTypeface(font_awesome);
		startButton.setText(R.string.font_awesome_start);
		buttonThree.setTypeface(font_awesome);
		buttonTwo.setTypeface(font_awesome);

		buttonFour.setTypeface(font_awesome);
		buttonFour.setText(R.string.font_awesome_subs);
		advanceButton.setText(getResources().getString(R.string.bt_continue));
		advanceButton.setVisibility(View.INVISIBLE);
		buttonSix.setTypeface(font_awesome);
		buttonSix.setText(R.string.font_awesome_stats);

		// the match lasts 90 to 95 minutes
		matchLength += (int) (Math.random() * 6.0);

		OptionsDbHelper oo = new OptionsDbHelper(this);
		int mSound = oo.getSound();
		speedMode = oo.getSpeed();
		oo.close();

		// Only a stored value of 1 turns sound on; any other value means off.
		if (mSound==1) {
			soundOn = true;
			buttonThree.setText(R.string.font_awesome_nosound);
		} else {
			soundOn = false;
			buttonThree.setText(R.string.font_awesome_sound);
		}

		if (speedMode==1) {
			buttonTwo.setText(R.string.font_awesome_fast);
		} else if (speedMode==0){
			buttonTwo.setText(R.string.font_awesome_slower);
		} else {
			// Any speed other than 0 or 1 shows the fast icon twice.
			String temp = getString(R.string.font_awesome_fast) + getString(R.string.font_awesome_fast);
			buttonTwo.setText(temp);
		}

		commentaryView.setVisibility(View.INVISIBLE);

		// The minute label starts at "0'" because nothing has been played yet.
		String tmp = currentMinute+"'";
		minuteText.setText(tmp);

		// the match data is handed over through the object store
		Intent i = getIntent();
		String key = i.getStringExtra("EXTRA_MY_OBJECT_KEY");
		//get the data out of the store
		match = (MatchState) ObjectStore.getInstance().take(key);

		GameInfoDb gidb = new GameInfoDb(this);
		SeasonYear = gidb.getSeason();
		gidb.close();


		// A match taken from the store is used as it is. Only a null result triggers the rebuild
		// from the saved tie, which must happen before any of the header fields below are filled.
		if (match == null) {
			// not in the store: rebuild the match from the saved cup result
			FixtureStore ff = new FixtureStore(this);
			MatchEvent cursorFix = ff.getResultForTeamInWeek(week, userTeamId);
			ff.close();
			// The user plays at home when the tie's getCategory() equals id_user. The first
			// MatchState argument is then 1, otherwise 2.
			boolean home = cursorFix.getCategory() == userTeamId;

			if (home) {
				match = new MatchState(1, cursorFix.getCategory(), cursorFix.getSubtype(), cursorFix.getCount(), cursorFix.getAmount(), 99, this);
			} else {
				match = new MatchState(2, cursorFix.getCategory(), cursorFix.getSubtype(), cursorFix.getCount(), cursorFix.getAmount(), 99, this);
			}
		}

		homeNameView.setText(match.getHomeName());
		awayNameView.setText(match.getAwayName());
		homeResultView.setText(String.valueOf(match.getHomeGoals()));
		awayResultView.setText(String.valueOf(match.getAwayGoals()));

		// Grows the view to 120% around its centre over 250 ms, then reverses once back to 100%,
		// about 500 ms in all. Fill-after keeps the final state, which is the original size.
		pulseAnimation = new ScaleAnimation(
				1f, 1.2f,	//float fromX, float toX
				1f, 1.2f,	//float fromY, float toY
				Animation.RELATIVE_TO_SELF, 0.5f,	//int pivotXType, float pivotXValue
				Animation.RELATIVE_TO_SELF, 0.5f);	//int pivotYType, float pivotYValue
		pulseAnimation.setDuration(250);
		pulseAnimation.setFillAfter(true);
		pulseAnimation.setRepeatMode(Animation.REVERSE);
		pulseAnimation.setRepeatCount(1);

		refreshMatchHeader();
		applyHomeColors(true);


		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		float actVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// For example, a stream at 5 of a maximum 15 gives a volume of about 0.33.
		volume = actVolume / maxVolume;
		// The hardware volume keys then adjust the same music stream whose level is read above.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		AudioAttributes audioAttrib = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		SoundPool.Builder builder= new SoundPool.Builder();
		// At most three sounds can play at the same time.
		builder.setMaxStreams(3).setAudioAttributes(audioAttrib);
		soundPool= builder.build();
		// Loading is asynchronous, and the listener is called once for each sample loaded below.
		soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> onSoundLoaded(soundPool, sampleId, status));
		// The ids returned by load are what later playback calls refer to; a sample cannot be
		// played until its load has completed.
		goalSoundId = soundPool.load(this, R.raw.goal, 1);
		whistleSoundId = soundPool.load(this, R.raw.ball_kick_sfx, 1);
		cupNameView.setText(getResources().getString(R.string.Cup));
		weekLabel.setText(CupRound);

		eventAdapter = new MatchEventsAdapter(this, events);
		eventList = findViewById(R.id.keyevents_listview);
		eventList.setAdapter(eventAdapter);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View sizes are taken here rather than in onCreate, because views have no measured size
		// before the first layout pass.
		cacheViewSize();
	}

    /**
     * End of a quiet minute's pulse (runFocusPulseA): the ball flashes its inverted colours while
     * it turns, takes its own colours back, shrinks to normal size, then play goes on.
     */
    private static class ScaleDownEndAction implements Runnable {
        private final MatchCup activity;
        private final int startDelayMs;
        private final int mode;

        ScaleDownEndAction(MatchCup activity, int startDelayMs, int mode) {
            this.activity = activity;
            this.startDelayMs = startDelayMs;
            this.mode = mode;
        }

        @Override
        public void run() {
            final MatchCup a = activity;
            a.setCardColorsInverted(a.match.isHomePossession());
            a.targetView.animate()
                    .rotation(10f)
                    .setDuration(startDelayMs)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(() -> {
                        a.applyHomeColors(a.match.isHomePossession());
                        a.targetView.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(mode == 2 ? 50 : 100)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .withEndAction(() -> {
                                    if (a.restartPending) {
                                        a.playNextMinute();
                                    } else {
                                        a.idle = true;
                                    }
                                });
                    });
        }
    }

    /**
     * The longer pause (runFocusPulseB): one more inverted-colour flash, then the same ending as
     * ScaleDownEndAction.
     */
    private static class ScaleUpEndAction implements Runnable {
        private final MatchCup activity;
        private final int startDelayMs;
        private final int mode;

        ScaleUpEndAction(MatchCup activity, int startDelayMs, int mode) {
            this.activity = activity;
            this.startDelayMs = startDelayMs;
            this.mode = mode;
        }

        @Override
        public void run() {
            final MatchCup a = activity;
            a.setCardColorsInverted(a.match.isHomePossession());
            a.targetView.animate()
                    .rotation(10f)
                    .setDuration(startDelayMs)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(() -> {
                        a.applyHomeColors(a.match.isHomePossession());
                        a.targetView.animate()
                                .rotation(10f)
                                .setDuration(startDelayMs)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .withEndAction(new ScaleDownEndAction(a, startDelayMs, mode));
                    });
        }
    }

    /**
     * Runs when the offside banner has folded away: the disallowed goal is logged, possession
     * changes sides and the ball moves to the new attacking side before the next minute.
     */
    private static class OffsideEndListener implements Animation.AnimationListener {
        private final MatchCup activity;
        private final int scorerId;

        OffsideEndListener(MatchCup activity, int scorerId) {
            this.activity = activity;
            this.scorerId = scorerId;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            final MatchCup a = activity;
            a.commentaryView.setText("");
            a.commentaryView.setVisibility(View.GONE);
            a.commentaryView.setAnimation(null);
            a.addPlayerNameEvent(a.currentMinute, a.match.isFinished(), a.match.isSetPiece(), scorerId);

            a.match.switchPossession();
            a.applyHomeColors(a.match.isHomeAttacking());
            // Home attacking puts the ball 3/8 of the field width to the left, away to the right.
            final float targetX = a.match.isHomeAttacking() ? -a.viewWidth * 3f / 8f : a.viewWidth * 3f / 8f;
            a.targetView.setVisibility(View.VISIBLE);
            a.targetView.animate()
                    .translationX(targetX)
                    .translationY(0f)
                    .setDuration(10)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(() -> a.targetView.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(100)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .withEndAction(() -> a.targetView.animate()
                                    .rotation(200f)
                                    .setDuration(700)
                                    .setInterpolator(new AccelerateDecelerateInterpolator())
                                    .withEndAction(() -> {
                                        a.currentY = 0f;
                                        a.currentX = targetX;
                                        a.match.setOffsideCount(a.match.getOffsideCount() + 1);
                                        a.updateProgress();
                                        a.applyMinuteEvents(a.currentMinute);
                                        if (a.restartPending) {
                                            a.playNextMinute();
                                        } else {
                                            a.idle = true;
                                        }
                                    })));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
