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
import android.content.pm.ActivityInfo;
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
import android.view.animation.AccelerateDecelerateInterpolator;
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

public class MatchDiv  extends AppCompatActivity implements View.OnClickListener {

    // 0 = slow, 1 = normal, anything else = fast
    int speedLevel;

    private String homeColor;
    private String competitionName;
    private String awayColor;
    private String awayColorAlt;

    protected LinearLayout controlPanel;
    protected ConstraintLayout fieldLayout;

    private MatchStatsDialog infoDialog;
    private SoundPool soundPool;
    private MatchRatingsDialog helpDialog;
    private AudioManager audioManager;
    private boolean soundLoaded;
    private int goalSoundId;
    private int whistleSoundId;
    private int homeScoreCount;
    private float progressValue;
    private int playerId;
    private boolean soundEnabled;

    protected TextView commentsView;

    protected Button startButton;
    protected Button advanceButton;
    protected Button fastButton;
    protected Button changesButton;
    protected Button homeButton3;
    protected Button awayButton2;
    protected Button awayButton3;

    protected TextView divisionText;
    protected TextView weekText;
    protected TextView dateView;
    protected TextView attendanceText;
    protected TextView homeScoreText;
    protected TextView awayScoreText;
    protected TextView homeScoreView;
    protected TextView homeNameLabel;
    protected TextView awayNameLabel;

    protected ImageView homeBadge;
    protected ImageView awayBadge;

    protected CustomCircleView homeCircle;
    protected CustomCircleView awayCircle;

    /**
     * Every animator here targets this view by property name (scaleX, scaleY, translationX,
     * translationY). The end listener calls clearAnimation on it, so it must be set before the
     * first step.
     */
    protected View animatedView;
    protected  RoundCornerProgressBar possessionBar;

    private ScaleAnimation ballScaleAnimation;

    MatchEventsAdapter eventAdapter = null;
    ListView eventList = null;

    /** Entries of the live match log shown in {@link #eventList}. */
    private final ArrayList<MatchEvent2> events = new ArrayList<>();

    private int weekNumber = 0;

    private int userDivision = 0;

    /**
     * refreshHeader's result is passed to applyHomeColors at the start of every move.
     */
    MatchState matchState = new MatchState();
    /** When true, the end of the current animation chains into {@link #playMinute()}. */
    boolean restartPending = false;
    /** True while no tick/animation cycle is in flight. */
    boolean isIdle = true;
    // One entry per minute; summed up by updateProgress() to get the possession share
    private ArrayList<Integer> possessionHistory = new ArrayList<>();
    private int finalMinute = 90;
    int currentMinute = 0;
    private boolean firstHalf = true;

    // Offset applied to the ball; undone by returnBallToCenter()
    float currentTranslationX = 0.0F;
    float currentTranslationY = 0.0F;
    // Size of the field layout, captured by captureLayoutSize()
    float viewWidth = 0.0F;
    float viewHeight = 0.0F;

    private ArrayList<MatchEvent> fixtureList = new ArrayList<>();

    private ArrayList<MatchState> matchHistory = new ArrayList<>();

    /**
     * Base length is 90. onCreate adds a random 0 to 5, so a match runs 90 to 95.
     */
    private int animationDuration = 90;
    private int homeGoals = 0;
    private int awayGoals = 0;
    private int rowIndex;
    private int pendingCount;
    private int divisionId;
    private int season;
    private int kickSoundId;
    protected TextView minutesText, stadiumText;
    protected Button ratingsButton;

    /**
     * Add a lost-fitness entry for the home or away side to the live match log.
     * The message uses the last entries of the side's fitness lists.
     */
    private void showLostFitnessEvent(int currentMinute, boolean isHome) {
        // Reads the last entry of each fitness list of the chosen side. Both lists must be
        // non-empty, or get throws IndexOutOfBoundsException.
        String msg = isHome
                ? getString(R.string.lostfitness,
                        matchState.getHomeFitnessPlayers().get(matchState.getHomeFitnessPlayers().size() - 1),
                        matchState.getHomeFitnessNames().get(matchState.getHomeFitnessNames().size() - 1))
                : getString(R.string.lostfitness,
                        matchState.getAwayFitnessPlayers().get(matchState.getAwayFitnessPlayers().size() - 1),
                        matchState.getAwayFitnessNames().get(matchState.getAwayFitnessNames().size() - 1));
        MatchEvent2 item = new MatchEvent2(currentMinute, 5, msg);//Category 5
        events.add(item);
        // A new adapter is built for every entry. Since an entry was just added, the count is at
        // least 1 and the scroll target is never negative.
        eventAdapter = new MatchEventsAdapter(MatchDiv.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
    }

    /**
     * Recompute the possession percentage from possessionHistory
     * and update the possession bar.
     */
    final void updateProgress() {
        int count = 0;
        for(int i = 0; i < possessionHistory.size(); i++){
            int x = possessionHistory.get(i);
            count+=x;
        }

        // Share of entries equal to 0 when each entry is 0 or 1: ten minutes with three 1s give
        // (10 - 3) / 10 = 0.7, shown as 70. The cast makes this float division. An empty history
        // gives 0f / 0, which is NaN, so at least one minute must be recorded before this runs.
        float percentOne = (float) (possessionHistory.size() - count) / possessionHistory.size();
        float percent = 100 * percentOne;
        possessionBar.setProgress(percent);
    }

    /**
     * Build a goal event entry for the live match log.
     * penalty / freeKick tag the label; both false for a regular in-play goal.
     */
    private void addGoalEvent(int currentMinute, boolean penalty, boolean freeKick) {
        String goalDesc = penalty ? matchState.getScorerName() + " (Pen)"
                : freeKick ? matchState.getScorerName() + " (FK)"
                : matchState.getScorerName();
        MatchEvent2 item = new MatchEvent2(currentMinute, 2, goalDesc);
        events.add(item);
        eventAdapter = new MatchEventsAdapter(MatchDiv.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
    }

    /**
     * Refresh the header: possession bar colours, club names, badges, division, week, attendance, footer.
     */
    private void refreshHeader() {
        // With zero fraction digits, numbers print as whole values with the locale's grouping, for
        // example 12345 as "12,345" in an English locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        GameDatabase db = new GameDatabase(this);
        String hn = db.getTeamName(matchState.getHomeTeamId());
        int hb = db.getBadgeType(matchState.getHomeTeamId());
        String hc = db.getPrimaryColor(matchState.getHomeTeamId());
        String hcs = db.getSecondaryColor(matchState.getHomeTeamId());

        String an = db.getTeamName(matchState.getAwayTeamId());
        int ab = db.getBadgeType(matchState.getAwayTeamId());
        String ac = db.getPrimaryColor(matchState.getAwayTeamId());
        String acs = db.getSecondaryColor(matchState.getAwayTeamId());
        db.close();

        homeColor = hc;
        awayColor = ac;
        // competitionName receives the home secondary colour here. applyHomeColors and
        // applyAwayColors read it as a colour string.
        competitionName = hcs;
        awayColorAlt = acs;

        // Keep possession bar colors apart (avoid near-duplicate fills);
        // where the away secondary colour is used, the away colour pair is swapped
        if (homeColor.equals("#008000") && awayColor.equals("#3C6746")) {
            // This fixed pair of colours is treated like identical colours, in either order. The
            // bar gets the away secondary colour, as in the final else branch.
            possessionBar.setProgressColor(Color.parseColor(homeColor));
            possessionBar.setSecondaryProgressColor(Color.parseColor(awayColorAlt));
            // After this swap, awayColor holds the away secondary colour and awayColorAlt the
            // primary. applyHomeColors and applyAwayColors then use the swapped pair for the ball.
            String swap = awayColor;
            awayColor = awayColorAlt;
            awayColorAlt = swap;
        } else if (homeColor.equals("#3C6746") && awayColor.equals("#008000")) {
            possessionBar.setProgressColor(Color.parseColor(homeColor));
            possessionBar.setSecondaryProgressColor(Color.parseColor(awayColorAlt));
            String swap = awayColor;
            awayColor = awayColorAlt;
            awayColorAlt = swap;
        } else if (!homeColor.equals(awayColor)) {
            possessionBar.setProgressColor(Color.parseColor(homeColor));
            possessionBar.setSecondaryProgressColor(Color.parseColor(awayColor));
        } else {
            possessionBar.setProgressColor(Color.parseColor(homeColor));
            possessionBar.setSecondaryProgressColor(Color.parseColor(awayColorAlt));
            String swap = awayColor;
            awayColor = awayColorAlt;
            awayColorAlt = swap;
        }

        // Select the correct kit badge drawable by kit type
        if (hb == 0){
            // The badges use the local hc/hcs and ac/acs values, not the possibly swapped fields,
            // so the swap above never changes them. Types 0 and 2 tint the badge with the
            // secondary colour and fill the circle with the primary. Types 1 and 3 do the reverse.
            // Any other kit type is drawn like type 3.
            Drawable badge = getResources().getDrawable(R.drawable.badge100_type0);
            // mutate() gives this drawable its own state. Both badges may load the same resource,
            // and without it one tint could carry over to the other image. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            badge.mutate().setColorFilter(Color.parseColor(hcs),
                    PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(badge);
            homeCircle.setCircleColor(Color.parseColor(hc));
        } else if (hb == 1){
            Drawable badge = getResources().getDrawable(R.drawable.badge100_type1);
            badge.mutate().setColorFilter(Color.parseColor(hc),
                    PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(badge);
            homeCircle.setCircleColor(Color.parseColor(hcs));
        } else if (hb == 2){
            Drawable badge = getResources().getDrawable(R.drawable.badge100_type2);
            badge.mutate().setColorFilter(Color.parseColor(hcs),
                    PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(badge);
            homeCircle.setCircleColor(Color.parseColor(hc));
        } else {
            Drawable badge = getResources().getDrawable(R.drawable.badge100_type3);
            badge.mutate().setColorFilter(Color.parseColor(hc),
                    PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(badge);
            homeCircle.setCircleColor(Color.parseColor(hcs));
        }


        homeNameLabel.setText(hn);

        // Away badge — same type logic
        if (ab == 0){
            Drawable badge = getResources().getDrawable(R.drawable.badge100_type0);
            badge.mutate().setColorFilter(Color.parseColor(acs),
                    PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(badge);
            awayCircle.setCircleColor(Color.parseColor(ac));
        } else if (ab == 1){
            Drawable badge = getResources().getDrawable(R.drawable.badge100_type1);
            badge.mutate().setColorFilter(Color.parseColor(ac),
                    PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(badge);
            awayCircle.setCircleColor(Color.parseColor(acs));
        } else if (ab == 2){
            Drawable badge = getResources().getDrawable(R.drawable.badge100_type2);
            badge.mutate().setColorFilter(Color.parseColor(acs),
                    PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(badge);
            awayCircle.setCircleColor(Color.parseColor(ac));
        } else {
            Drawable badge = getResources().getDrawable(R.drawable.badge100_type3);
            badge.mutate().setColorFilter(Color.parseColor(ac),
                    PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(badge);
            awayCircle.setCircleColor(Color.parseColor(acs));
        }

        awayNameLabel.setText(an);

        // Division and week labels
        String divTxt = getResources().getString(R.string.Division)+nf.format(userDivision);
        divisionText.setText(divTxt);

        String weekText2 = getResources().getString(R.string.Week2, weekNumber);
        weekText.setText(weekText2);

        attendanceText.setText(nf.format(matchState.getAttendance()));
        updateFooter();
    }

    /** Append the latest pair of entries (types 3 and 4) for the given side to the live match log. */
    private void addBookingEvents(int currentMinute, boolean isHome) {
        String description;
        String oppositeDescription;
        // Only the last name and text of the side's lists are logged. The lists must be non-empty,
        // or get throws IndexOutOfBoundsException. This must run right after the pair is appended,
        // or an older pair is logged again.
        if(isHome){
            description = matchState.getHomeBookingNames().get(matchState.getHomeBookingNames().size()-1);
            oppositeDescription = matchState.getHomeBookingTexts().get(matchState.getHomeBookingTexts().size()-1);
        } else {
            description = matchState.getAwayBookingNames().get(matchState.getAwayBookingNames().size()-1);
            oppositeDescription = matchState.getAwayBookingTexts().get(matchState.getAwayBookingTexts().size()-1);
        }

        MatchEvent2 item = new MatchEvent2(currentMinute, 3, description);
        MatchEvent2 item2 = new MatchEvent2(currentMinute, 4, oppositeDescription);
        events.add(item);
        events.add(item2);
        eventAdapter = new MatchEventsAdapter(MatchDiv.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
    }

    /** Store the current size of the field layout in viewWidth/viewHeight. */
    private void captureLayoutSize() {
        // Both values are 0 until the layout has been measured, so this must run after the first
        // layout pass.
        viewWidth = fieldLayout.getWidth();
        viewHeight = fieldLayout.getHeight();
    }

    /**
     * Pulse the ball: grow it to 1.3x, switch its colors to the side in possession,
     * shrink it back, then play the next minute or go idle. Timings depend on speedLevel.
     */
    private void playBadgeAnimation() {
        int scaleDuration;
        int shrinkDuration;
        int onMinTime;
        // scaleDuration becomes the delay before the grow, onMinTime the length of both grow and
        // shrink, and shrinkDuration the delay before the shrink. One pulse therefore lasts 100 +
        // 50 + 200 + 50 = 400 ms at normal speed, 550 ms when slow and 40 + 20 + 80 + 20 = 160 ms
        // when fast.
        if (speedLevel == 0) {
            // Slow
            scaleDuration = 100;
            onMinTime = 50;
            shrinkDuration = 350;
        } else if (speedLevel == 1) {
            // Normal
            scaleDuration = 100;
            onMinTime = 50;
            shrinkDuration = 200;
        } else {
            // Fast
            scaleDuration = 40;
            onMinTime = 20;
            shrinkDuration = 80;
        }

        // Shrink back to 1.0 and grow to 1.3 in both axes
        Animator shrinkX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.0f);
        Animator shrinkY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.0f);
        Animator growX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.3f);
        Animator growY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.3f);

        // Grow happens first; shrink is started when the grow ends
        AnimatorSet growSet = new AnimatorSet();
        growSet.playTogether(growX, growY);
        growSet.setDuration(onMinTime);
        growSet.setStartDelay(scaleDuration);

        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.playTogether(shrinkX, shrinkY);
        shrinkSet.setDuration(onMinTime);
        shrinkSet.setStartDelay(shrinkDuration);

        // The listener sits on growX rather than on growSet. Both grow animators share one delay
        // and duration, so its end marks the peak of the pulse. shrinkSet is started only from
        // here, so the shrink delay counts from the peak, and the colour swap happens while the
        // ball is enlarged.
        growX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // While the ball is still enlarged, swap to the new possession color
                applyHomeColors(matchState.isHomePossession());
                shrinkSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        // shrinkY ends together with shrinkX, so this is where the cycle is handed on. isIdle
        // turns true only when nothing is chained. While restartPending stays set, the view never
        // reports idle between minutes.
        shrinkY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // If another minute is queued, chain directly into it;
                // otherwise release the ball visual and go idle.
                if (restartPending) {
                    playMinute();
                } else {
                    animatedView.clearAnimation();
                    isIdle = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        growSet.start();
    }

    /** Color the ball with the given side's first color as fill and second color as stroke. */
    final void applyHomeColors(boolean isHomePossession) {
        if (isHomePossession) {
            applyBadgeColors(homeColor, competitionName);
        } else {
            applyBadgeColors(awayColor, awayColorAlt);
        }
    }

    /** Color the ball with the given side's second color as fill and first color as stroke. */
    final void applyAwayColors(boolean isHomePossession) {
        if (isHomePossession) {
            applyBadgeColors(competitionName, homeColor);
        } else {
            applyBadgeColors(awayColorAlt, awayColor);
        }
    }

    /** Apply a fill and a 5px stroke color to the ball shape (GradientDrawable). */
    private void applyBadgeColors(String fillColor, String strokeColor) {
        int fillColorParsed   = Color.parseColor(fillColor);
        int strokeColorParsed = Color.parseColor(strokeColor);
        // The ball's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable ballShape = (GradientDrawable) animatedView.getBackground();
        // The stroke width of 5 is in pixels, not dp.
        ballShape.setStroke(5, strokeColorParsed);
        ballShape.setColor(fillColorParsed);
    }

    /** Open the post-match fixtures screen and close this one. */
    private void openPostMatchFixtures() {
        Intent intent = new Intent(this, PosMatchFixtures.class);
        // These keys must match the ones PosMatchFixtures reads. "div_user" carries userDivision.
        intent.putExtra("div_user", userDivision);
        intent.putExtra("week", weekNumber);
        intent.putExtra("idPlayer", playerId);
        startActivity(intent);
        // finish() removes this screen, so going back does not return to the finished match.
        finish();
    }

    /** Move the ball back by its pending offset, then reset the offset and rotate. */
    private void returnBallToCenter() {
        // Moving by the negated offset returns the ball exactly to where it started. The offset
        // fields are zeroed only in the end action, so they stay valid while this runs.
        animatedView.animate()
                .translationXBy(-currentTranslationX)
                .translationYBy(-currentTranslationY)
                .setDuration(50L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> resetBallOffsetAndRotate());
    }

    /**
     * Between minutes 34 and 89, let each side make its pending changes and
     * log the ones that were made.
     */
    final void processMinuteEvents(int minute) {
        // Changes are only made from minute 34 through minute 89.
        if (minute > 33 && minute < 90) {
            // The loop bound is re-read on every pass, so if makeChange alters the count, the
            // number of passes changes with it.
            for (int i = 0; i < matchState.getHomeChangeCount(); i++) {
                if (matchState.isHomeChangeAllowed() && matchState.getHomeChangeCount() > 0) {
                    // The goal difference is taken from the changing side's view: at 2-1, home
                    // passes +1 and away passes -1.
                    matchState.makeChange(true, matchState.getHomeGoals() - matchState.getAwayGoals(), minute, this);
                }
                if (matchState.isChangeMade()) {
                    // The change is logged one minute after the minute being processed.
                    addBookingEvents(minute + 1, true);
                }
                // The flag is cleared on every pass so that each change is logged once and the
                // away loop starts from false.
                matchState.setChangeMade(false);
            }
            for (int i = 0; i < matchState.getAwayChangeCount(); i++) {
                if (matchState.isAwayChangeAllowed() && matchState.getAwayChangeCount() > 0) {
                    matchState.makeChange(false, matchState.getAwayGoals() - matchState.getHomeGoals(), minute, this);
                }
                if (matchState.isChangeMade()) {
                    addBookingEvents(minute + 1, false);
                }
                matchState.setChangeMade(false);
            }
        }
    }

    private void finishMinute() {
        applyHomeColors(matchState.isHomePossession());
        // Changes for the minute are processed in both branches, before the next minute starts or
        // the view goes idle.
        if (restartPending) {
            processMinuteEvents(currentMinute);
            playMinute();
        } else {
            processMinuteEvents(currentMinute);
            isIdle = true;
        }
    }

    private void resetBallOffsetAndRotate() {
        currentTranslationX = 0.0F;
        currentTranslationY = 0.0F;
        // rotation(10f) sets an absolute angle. Once the view already sits at 10 degrees, this
        // step only waits 400 ms before finishMinute.
        animatedView.animate()
                .rotation(10f)
                .setDuration(400L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> finishMinute());
    }

    /** Comparator for MatchEvent lists: higher category first. */
    private static int compareRatingDescending(Object o1, Object o2) {
        MatchEvent i1 = (MatchEvent) o1;
        MatchEvent i2 = (MatchEvent) o2;
        // With categories 5 and 3 this returns -2, so 5 sorts first. The two values must differ by
        // less than the int range, or the subtraction overflows and the sign flips.
        return i2.getCategory() - i1.getCategory();
    }

    private void continueOrFinish() {
        if (restartPending) {
            playMinute();
        } else {
            isIdle = true;
        }
    }

    private void onHelpDismissClicked(View v) {
        helpDialog.dismiss();
    }

    private void onInfoDismissClicked(View v) {
        infoDialog.dismiss();
    }

    private void onSoundLoaded(SoundPool soundPool, int sampleId, int status) {
        soundLoaded = true;
    }

    /** Switch to the second-color scheme, rotate, then run RotationEndAction. */
    private void rotateThenFlipHome(final int RAMP_DURATION, final int ANIM_DURATION) {
        applyAwayColors(matchState.isHomePossession());
        animatedView.animate()
                .rotation(10f)
                .setDuration(RAMP_DURATION)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(new RotationEndAction(this, RAMP_DURATION, ANIM_DURATION));
    }

    /** Switch to the first-color scheme, rotate, then run EventRotationEnd. */
    private void rotateThenApplyHome(final int RAMP_DURATION, final int ANIM_DURATION) {
        applyHomeColors(matchState.isHomePossession());
        animatedView.animate()
                .rotation(10f)
                .setDuration(RAMP_DURATION)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(new EventRotationEnd(this, RAMP_DURATION, ANIM_DURATION));
    }

    /** Switch to the second-color scheme, rotate, then continue with rotateThenApplyHome. */
    private void rotateThenFlipAway(final int RAMP_DURATION, final int ANIM_DURATION) {
        // The chain runs as follows: second colours while rotating, then rotateThenApplyHome
        // switches back to the first colours and ends in EventRotationEnd.
        applyAwayColors(matchState.isHomePossession());
        animatedView.animate()
                .rotation(10f)
                .setDuration(RAMP_DURATION)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> rotateThenApplyHome(RAMP_DURATION, ANIM_DURATION));
    }

    /** Animator update: text color of the comments view. */
    private void setHomeTextColor(ValueAnimator animator) {
        commentsView.setTextColor((int) animator.getAnimatedValue());
    }

    /** Animator update: background color of the comments view. */
    private void setHomeBackgroundColor(ValueAnimator animator) {
        commentsView.setBackgroundColor((int) animator.getAnimatedValue());
    }

    /** Animator update: text color of the comments view. */
    private void setAwayTextColor(ValueAnimator animator) {
        commentsView.setTextColor((int) animator.getAnimatedValue());
    }

    /** Animator update: background color of the comments view. */
    private void setAwayBackgroundColor(ValueAnimator animator) {
        commentsView.setBackgroundColor((int) animator.getAnimatedValue());
    }

    /** Comparator for FootballPlayer lists: ascending player id. */
    private static int compareTeamPoints(Object o1, Object o2) {
        FootballPlayer t1 = (FootballPlayer) o1;
        FootballPlayer t2 = (FootballPlayer) o2;
        return t1.getPlayerId() - t2.getPlayerId();
    }

    /** Tie-break for equal player ids: the higher dribbling value sorts first. */
    private static int compareTeamPointsThenWins(Object o1, Object o2) {
        FootballPlayer t1 = (FootballPlayer) o1;
        FootballPlayer t2 = (FootballPlayer) o2;
        // Returns 0 for any pair with different ids, so on its own this only orders players within
        // equal ids.
        if (t1.getPlayerId() == t2.getPlayerId()) {
            return t2.getDribbling() - t1.getDribbling();
        }
        return 0;
    }

    /** Comparator for standing lists: the lower difficulty value sorts first. */
    private static int compareStandingPosition(Object o1, Object o2) {
        Player t1 = (Player) o1;
        Player t2 = (Player) o2;
        return t1.getDifficulty() - t2.getDifficulty();
    }

    /** Difficulty tied — fall through to the staff count tie-break. */
    private static int compareStandingPoints(Object o1, Object o2) {
        Player t1 = (Player) o1;
        Player t2 = (Player) o2;
        // Returns 0 unless the difficulties match, so this only orders entries within a tie.
        if (t1.getDifficulty() == t2.getDifficulty()) {
            return t1.getStaffCount() - t2.getStaffCount();
        }
        return 0;
    }

    /** Staff count and difficulty tied — fall through to the difference tie-break. */
    private static int compareStandingGoalDiff(Object o1, Object o2) {
        Player t1 = (Player) o1;
        Player t2 = (Player) o2;
        if (t1.getStaffCount() == t2.getStaffCount() && t1.getDifficulty() == t2.getDifficulty()) {
            // Ascending by scouting minus stadium level. (7 - 3) against (5 - 2) gives 4 - 3 = 1,
            // so the first entry sorts after the second.
            return t1.getScouting() - t1.getStadiumLevel() - t2.getScouting() + t2.getStadiumLevel();
        }
        return 0;
    }

    /** Difference tied — fall through to the scouting tie-break. */
    private static int compareStandingGoals(Object o1, Object o2) {
        Player t1 = (Player) o1;
        Player t2 = (Player) o2;
        if (t1.getDifficulty() == t2.getDifficulty() && t1.getStaffCount() == t2.getStaffCount() && (t1.getScouting() - t1.getStadiumLevel()) == (t2.getScouting() - t2.getStadiumLevel())) {
            return t1.getScouting() - t2.getScouting();
        }
        return 0;
    }

    /**
     * Load the week's entries and sort them by category, highest first.
     */
    private void loadSortedRatings() {
        ResultDbHelper db = new ResultDbHelper(this);
        fixtureList = db.getResultsByWeek(weekNumber);
        db.close();
        // fixtureList is replaced rather than merged. Collections.sort is stable, so entries with
        // the same category keep the order returned by getResultsByWeek.
        Collections.sort(fixtureList, (o1, o2) -> compareRatingDescending(o1, o2));
    }

    /** Show the home team's two location texts, separated by a comma. */
    private void updateFooter() {
        GameDatabase db = new GameDatabase(this);
        String stadium = db.getStadiumName(matchState.getHomeTeamId());
        String city = db.getStadiumCity(matchState.getHomeTeamId());
        db.close();
        String footer = stadium + ", " + city;
        stadiumText.setText(footer);
    }

    // ── Animation ────────────────────────────────────────────────────────────

    final void animatePlayer() {
        final int ANIM_DURATION    = speedLevel == 0 ? 240 : speedLevel == 1 ? 120 : 30;
        final int ANIM_START_DELAY = speedLevel == 0 ? 300 : speedLevel == 1 ? 150 : 40;

        if (matchState.isHomeCarrying()) {
            ObjectAnimator playerAnimZoomX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.2f);
            ObjectAnimator playerAnimZoomY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.2f);
            if (speedLevel == 2) {
                playerAnimZoomX.setDuration(15);
                playerAnimZoomY.setDuration(15);
            } else {
                playerAnimZoomX.setDuration(25);
                playerAnimZoomY.setDuration(25);
            }
            ObjectAnimator playerAnimX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, viewWidth * 3 / 8);
            ObjectAnimator playerAnimY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0f);
            ObjectAnimator playerAnimUnzoomX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.0f);
            ObjectAnimator playerAnimUnzoomY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.0f);
            currentTranslationX = viewWidth * 3 / 8;
            currentTranslationY = 0f;

            AnimatorSet animationGroup = new AnimatorSet();
            animationGroup.playTogether(playerAnimX, playerAnimY, playerAnimZoomX, playerAnimZoomY);
            animationGroup.setDuration(ANIM_DURATION);
            animationGroup.setStartDelay(ANIM_START_DELAY);

            final AnimatorSet backToInitialPos = new AnimatorSet();
            backToInitialPos.playTogether(playerAnimUnzoomX, playerAnimUnzoomY);
            if (speedLevel == 2) {
                backToInitialPos.setDuration(30);
            } else {
                backToInitialPos.setDuration(50);
            }

            playerAnimX.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {
                    backToInitialPos.start();
                }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });
            backToInitialPos.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {
                    if (restartPending) {
                        matchState.onAnimationEnd();
                        applyHomeColors(matchState.isHomeCarrying());
                        playMinute();
                    } else {
                        animatedView.clearAnimation();
                        isIdle = true;
                    }
                }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });
            animationGroup.start();
        } else {
            ObjectAnimator playerAnimZoomX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.2f);
            ObjectAnimator playerAnimZoomY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.2f);
            if (speedLevel == 2) {
                playerAnimZoomX.setDuration(10);
                playerAnimZoomY.setDuration(10);
            } else {
                playerAnimZoomX.setDuration(25);
                playerAnimZoomY.setDuration(25);
            }
            ObjectAnimator playerAnimX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, viewWidth * -3 / 8);
            ObjectAnimator playerAnimY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0f);
            ObjectAnimator playerAnimUnzoomX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.0f);
            ObjectAnimator playerAnimUnzoomY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.0f);
            currentTranslationX = viewWidth * -3 / 8;
            currentTranslationY = 0f;

            AnimatorSet animationGroup = new AnimatorSet();
            animationGroup.playTogether(playerAnimX, playerAnimY, playerAnimZoomX, playerAnimZoomY);
            animationGroup.setDuration(ANIM_DURATION);
            animationGroup.setStartDelay(ANIM_START_DELAY);

            final AnimatorSet backToInitialPos = new AnimatorSet();
            backToInitialPos.playTogether(playerAnimUnzoomX, playerAnimUnzoomY);
            if (speedLevel == 2) {
                backToInitialPos.setDuration(25);
            } else {
                backToInitialPos.setDuration(50);
            }

            playerAnimX.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {
                    backToInitialPos.start();
                }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });
            backToInitialPos.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {
                    if (restartPending) {
                        matchState.onAnimationEnd();
                        applyHomeColors(matchState.isHomeCarrying());
                        playMinute();
                    } else {
                        animatedView.clearAnimation();
                        isIdle = true;
                    }
                }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });
            animationGroup.start();
        }
    }

    // ── Game loop ────────────────────────────────────────────────────────────

    final void playMinute() {

        // First minute: set up the kickoff
        if (currentMinute == 0 && matchState.getMinuteStep() == 0) {
            matchState.setMinuteStep(1);
            matchState.setHomeKickoff(1);
            matchState.setAwayKickoff(1);
            matchState.setHomeChances(matchState.getHomeChances() + 1);
            matchState.setAwayChances(matchState.getAwayChances() + 1);
        }

        int maxMinutes = firstHalf ? 45 : animationDuration;
        if (currentMinute < maxMinutes) {

            // After three steps the clock moves on
            if (matchState.getMinuteStep() >= 3) {
                currentMinute++;
                matchState.setMinuteStep(0);
            }

            // Show current minute
            minutesText.setText(currentMinute + "'");

            if (!matchState.isStoppage() && !matchState.isFoulStop()) {
                matchState.checkPlayerRecovery();
                updateProgress();
                // Keep the last 25 possession entries: 0 for home, 1 for away
                if (matchState.isHomeCarrying()) {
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
                if (matchState.isRecoveryMove() || matchState.isFoulStop()) {
                    matchState.clearMove();
                    matchState.applyRecovery();
                }
            }

            int success = 0;

            if (!matchState.isRecoveryMove()) {
                //simulate if it's a success or a fail
                success = matchState.simulateMove(currentMinute, matchState.getHomeRating(), matchState.getAwayRating());
            }

            if (matchState.isStoppage() || matchState.isFoulStop()) {
                matchState.setStoppage(false);
                matchState.setFoulStop(false);
                matchState.clearMove();
            }

            //Events
            if (matchState.isHomeGoal() && !matchState.isHomePenalty()) {
                int lastHomeScorerNum = matchState.getHomeScorers().get(matchState.getHomeScorers().size() - 1);
                String scorerName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeSquad().entrySet()) {
                    if (lastHomeScorerNum == entry.getValue().getId()) {
                        scorerName = entry.getValue().getName();
                    }
                }
                MatchEvent2 homeScorer = new MatchEvent2(currentMinute, 6, scorerName);
                events.add(homeScorer);
                eventAdapter = new MatchEventsAdapter(this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
            } else if (matchState.isAwayGoal() && !matchState.isAwayPenalty()) {
                int lastAwayScorerNum = matchState.getAwayScorers().get(matchState.getAwayScorers().size() - 1);
                String scorerName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwaySquad().entrySet()) {
                    if (lastAwayScorerNum == entry.getValue().getId()) {
                        scorerName = entry.getValue().getName();
                    }
                }
                MatchEvent2 awayScorer = new MatchEvent2(currentMinute, 6, scorerName);
                events.add(awayScorer);
                eventAdapter = new MatchEventsAdapter(this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
            } else if (matchState.isHomePenalty() && !matchState.isHomeGoal()) {
                int lastHomePenNum = matchState.getHomePenaltyTakers().get(matchState.getHomePenaltyTakers().size() - 1);
                String penName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeSquad().entrySet()) {
                    if (lastHomePenNum == entry.getValue().getId()) {
                        penName= entry.getValue().getName();
                    }
                }
                MatchEvent2 homePenaltyMissed = new MatchEvent2(currentMinute, 8, penName);
                events.add(homePenaltyMissed);
                eventAdapter = new MatchEventsAdapter(this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
            } else if (matchState.isAwayPenalty() && !matchState.isAwayGoal()) {
                int lastAwayPenNum = matchState.getAwayPenaltyTakers().get(matchState.getAwayPenaltyTakers().size() - 1);
                String penName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwaySquad().entrySet()) {
                    if (lastAwayPenNum == entry.getValue().getId()) {
                        penName= entry.getValue().getName();
                    }
                }
                MatchEvent2 awayPenaltyMissed = new MatchEvent2(currentMinute, 8, penName);
                events.add(awayPenaltyMissed);
                eventAdapter = new MatchEventsAdapter(this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
            } else if (matchState.isHomePenalty() && matchState.isHomeGoal()) {
                int lastHomePenNum = matchState.getHomePenaltyTakers().get(matchState.getHomePenaltyTakers().size() - 1);
                String penName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeSquad().entrySet()) {
                    if (lastHomePenNum == entry.getValue().getId()) {
                        penName = entry.getValue().getName();
                    }
                }
                MatchEvent2 homePenalty = new MatchEvent2(currentMinute, 7, penName);
                events.add(homePenalty);
                eventAdapter = new MatchEventsAdapter(this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
            } else if (matchState.isAwayPenalty() && matchState.isAwayGoal()) {
                int lastAwayPenNum = matchState.getAwayPenaltyTakers().get(matchState.getAwayPenaltyTakers().size() - 1);
                String penName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwaySquad().entrySet()) {
                    if (lastAwayPenNum == entry.getValue().getId()) {
                        penName = entry.getValue().getName();
                    }
                }
                MatchEvent2 awayPenalty = new MatchEvent2(currentMinute, 7, penName);
                events.add(awayPenalty);
                eventAdapter = new MatchEventsAdapter(this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
            }

            matchState.setHomeGoal(false);
            matchState.setAwayGoal(false);
            matchState.setHomePenalty(false);
            matchState.setAwayPenalty(false);

            //If it's a Player move
            if (success > -1) {
                System.out.println(1);
                //Show the Player
                int moveType = matchState.getMoveType();
                int unit = 0;
                int oldUnit = 0;
                boolean repeat = false;
                if (moveType == 0) {
                    unit = matchState.generateDefensiveUnit();
                    matchState.setCurrentUnit(unit);
                    oldUnit = matchState.getPreviousUnit();

                    // Same unit as before, or a unit of the same group
                    if (oldUnit == unit ||
                            ((unit == 2 || unit == 3 || unit == 4) && (oldUnit == 2 || oldUnit == 3 || oldUnit == 4)) ||
                            ((unit == 12 || unit == 13 || unit == 14) && (oldUnit == 12 || oldUnit == 13 || oldUnit == 14)) ||
                            ((unit == 22 || unit == 23 || unit == 24) && (oldUnit == 22 || oldUnit == 23 || oldUnit == 24)) ||
                            ((unit == 18 || unit == 17 || unit == 19) && (oldUnit == 18 || oldUnit == 17 || oldUnit == 19)) ||
                            ((unit == 8 || unit == 7 || unit == 9) && (oldUnit == 8 || oldUnit == 7 || oldUnit == 9))
                    ) {
                        repeat = true;
                    }

                    if (matchState.isRecoveryMove()) {
                        if (!matchState.isHomeCarrying()) {
                            if (repeat) {
                                matchState.setAwayRecoveries(matchState.getAwayRecoveries() + 1);
                                matchState.setAwayRecoveriesKept(matchState.getAwayRecoveriesKept() + 1);
                            } else {
                                matchState.setAwayRecoveries(matchState.getAwayRecoveries() + 1);
                                matchState.setAwayRecoveriesLost(matchState.getAwayRecoveriesLost() + 1);
                            }
                        } else {
                            if (repeat) {
                                matchState.setHomeRecoveries(matchState.getHomeRecoveries() + 1);
                                matchState.setHomeRecoveriesKept(matchState.getHomeRecoveriesKept() + 1);
                            } else {
                                matchState.setHomeRecoveries(matchState.getHomeRecoveries() + 1);
                                matchState.setHomeRecoveriesLost(matchState.getHomeRecoveriesLost() + 1);
                            }
                        }
                    }
                } else {
                    unit = matchState.generateOffensiveUnit();
                    matchState.setCurrentUnit(unit);
                    oldUnit = matchState.getPreviousUnit();

                    if (oldUnit == unit ||
                            ((unit == 2 || unit == 3 || unit == 4) && (oldUnit == 2 || oldUnit == 3 || oldUnit == 4)) ||
                            ((unit == 12 || unit == 13 || unit == 14) && (oldUnit == 12 || oldUnit == 13 || oldUnit == 14)) ||
                            ((unit == 22 || unit == 23 || unit == 24) && (oldUnit == 22 || oldUnit == 23 || oldUnit == 24)) ||
                            ((unit == 18 || unit == 17 || unit == 19) && (oldUnit == 18 || oldUnit == 17 || oldUnit == 19)) ||
                            ((unit == 8 || unit == 7 || unit == 9) && (oldUnit == 8 || oldUnit == 7 || oldUnit == 9))
                    ) {
                        repeat = true;
                    }

                    if (matchState.isRecoveryMove()) {
                        if (!matchState.isHomeCarrying()) {
                            if (repeat) {
                                matchState.setAwayRecoveries(matchState.getAwayRecoveries() + 1);
                                matchState.setAwayRecoveriesKept(matchState.getAwayRecoveriesKept() + 1);
                            } else {
                                matchState.setAwayRecoveries(matchState.getAwayRecoveries() + 1);
                                matchState.setAwayRecoveriesLost(matchState.getAwayRecoveriesLost() + 1);
                            }
                        } else {
                            if (repeat) {
                                matchState.setHomeRecoveries(matchState.getHomeRecoveries() + 1);
                                matchState.setHomeRecoveriesKept(matchState.getHomeRecoveriesKept() + 1);
                            } else {
                                matchState.setHomeRecoveries(matchState.getHomeRecoveries() + 1);
                                matchState.setHomeRecoveriesLost(matchState.getHomeRecoveriesLost() + 1);
                            }
                        }
                    }
                }

                if (!repeat && !matchState.isRecoveryMove()) {

                    applyHomeColors(matchState.isHomeCarrying());
                    if (moveType == 0) {
                        animateSlot(unit, matchState.isHomeCarrying());
                    } else {
                        animateMove(unit);
                    }

                } else if (repeat && matchState.isRecoveryMove()) {
                    System.out.println(6);
                    playBadgeAnimation();
                } else if (!repeat) {

                    if (moveType == 0) {
                        System.out.println(6.5);
                        animateToPosition(unit, matchState.isHomeCarrying());
                    } else {
                        System.out.println(6.6);
                        animateToPosition(unit);
                    }

                } else {
                    animatedView.animate()
                            .rotation(45f)
                            .setDuration(300)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .withEndAction(() -> {
                                continueOrFinish();
                            });
                }
            } else {
                if (!matchState.isDanger()) {

                    playWhistleSound();

                    //Play a small pause 27% of time
                    if (Math.random() < 0.27) {
                        pulseThenAdvance();
                    } else {
                        pulseThenResume();
                    }
                } else {
                    rollDangerEvent();
                }
            }

            if (matchState.getMinuteStep() == 1 && currentMinute > 0 && currentMinute < 90) {
                matchState.updateStamina();
                matchState.checkFitness(currentMinute);
                if (matchState.isHomeFitnessLost()) {
                    showLostFitnessEvent(currentMinute + 1, true);
                }
                if (matchState.isAwayFitnessLost()) {
                    showLostFitnessEvent(currentMinute + 1, false);
                }
            }

            // Every third minute
            if (currentMinute % 3 == 0 && matchState.getMinuteStep() == 1 && currentMinute != 0) {
                matchState.addMoraleMoves();
            }
        } else {
            if (firstHalf) {
                firstHalf = false;
                playGoalAnimation();
            } else {
                showShakeMessage();
            }
        }
    }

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

    /**
     * speedLevel is read once, so this step and rotateThenFlipHome use the same timing even if the
     * speed changes mid-animation. Level 2 uses a 50 ms cycle and delay instead of 100 ms, and a
     * 10 px shake instead of 25.
     */
    private void pulseThenResume() {
        int speed = speedLevel;
        int shakePx, cycleMs, totalDelay;
        if (speed == 2) {
            shakePx = 10; cycleMs = 50; totalDelay = 50;
        } else {
            shakePx = 25; cycleMs = 100; totalDelay = 100;
        }

        // ViewPropertyAnimator starts on its own, so no start() call is needed.
        animatedView
                .animate()
                .scaleX(1.3f)
                .scaleY(1.3f)
                .setDuration(cycleMs)
                .setStartDelay(totalDelay)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> rotateThenFlipHome(shakePx, speed));
    }

    /**
     * Same timing rules as pulseThenResume, but the chain ends in rotateThenFlipAway.
     */
    private void pulseThenAdvance() {
        int speed = speedLevel;
        int shakePx, cycleMs, totalDelay;
        if (speed == 2) {
            shakePx = 10; cycleMs = 50; totalDelay = 50;
        } else {
            shakePx = 25; cycleMs = 100; totalDelay = 100;
        }

        animatedView
                .animate()
                .scaleX(1.3f)
                .scaleY(1.3f)
                .setDuration(cycleMs)
                .setStartDelay(totalDelay)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> rotateThenFlipAway(shakePx, speed));
    }

    /**
     * Picks the outcome of an attacking move from the last action. When the move is dangerous, the
     * danger banner is shown first and the penalty, set piece, goal, offside or miss is resolved
     * when it folds away.
     */
    private void rollDangerEvent() {
        int halfChance = 0;
        boolean showDanger = false;

        double prob = Math.random();
        int activity = matchState.getLastAction();

        // rare penalty after shot-type actions, set-piece chance after free kicks and corners,
        // otherwise an ordinary chance if a shooter was picked or the play is dangerous
        if (prob < 0.0153 && (activity == 23 ||
                activity == 24 ||
                activity == 22 ||
                activity == 2 ||
                activity == 4 ||
                activity == 3)) {
            showDanger = true;
            matchState.setPenalty(true);
            matchState.preparePenalty();
        } else if (prob < 0.085 &&
                (activity == 17 ||
                        activity == 18 ||
                        activity == 19 ||
                        activity == 7 ||
                        activity == 8 ||
                        activity == 9)) {
            showDanger = true;
            matchState.setSetPiece(true);
            matchState.prepareSetPiece();
        } else {
            halfChance = matchState.pickShooter();
            showDanger = matchState.isDangerousPlay() || halfChance > 0;
        }

        if (showDanger) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lazer84.ttf");
            commentsView.setTypeface(typeface);
            commentsView.setTextSize(30);
            commentsView.setBackgroundColor(Color.TRANSPARENT);
            commentsView.setText(getResources().getString(R.string.match_Danger).toUpperCase());
            commentsView.setTextColor(Color.RED);

            int duration = 200;
            int startOffset = 1500;

            // Level 2 halves both the scale time and the hold: 100 ms with a 750 ms pause instead
            // of 200 ms and 1500 ms.
            if (speedLevel == 2) {
                duration = 100;
                startOffset = 1500 / 2;
            }

            // Only the height changes, from 10% to full, around the view's center, so the text
            // unfolds vertically. fillAfter keeps the last frame until the next animation replaces
            // it.
            ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleIn.setDuration(duration);
            scaleIn.setFillAfter(true);
            scaleIn.setRepeatCount(0);

            ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleOut.setDuration(duration);
            scaleOut.setFillAfter(true);
            scaleOut.setStartOffset(startOffset);
            scaleOut.setRepeatCount(0);

            scaleIn.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    commentsView.setVisibility(View.VISIBLE);
                    commentsView.setText(getResources().getString(R.string.match_Danger).toUpperCase());

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentsView.startAnimation(scaleOut);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            commentsView.startAnimation(scaleIn);

            // Copied into an effectively final local so the listener below can read it. It stays 0
            // whenever the penalty or set-piece branch was taken, because pickShooter is only
            // called in the last branch.
            int finalHomeChance = halfChance;
            // Attached after scaleIn has been started, which is still in time because scaleOut
            // only begins when scaleIn ends, at least duration ms later.
            scaleOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentsView.setText("");
                    commentsView.setAnimation(null);
                    commentsView.setVisibility(View.GONE);

                    if (matchState.isPenalty()) {
                        playPenaltyAnimation();
                    }
                    else {
                        if (matchState.isSetPiece()) {

                            if (matchState.isSetPieceGoal()) {


                                if (matchState.isHomeAttacking()) {

                                    // A set-piece goal is registered with 0 as the assistant
                                    // value.
                                    matchState.registerGoal(matchState.getHomeSetPieceTaker(), 0, currentMinute);

                                    matchState.updateScore();
                                    playWhistleSound();
                                    celebrateGoal(homeColor, competitionName);

                                } else {

                                    matchState.registerGoal(matchState.getAwaySetPieceTaker(), 0, currentMinute);

                                    matchState.updateScore();
                                    playWhistleSound();
                                    celebrateGoal(awayColor, awayColorAlt);
                                }
                            } else {

                                playWhistleSound();

                                // 27% of non-goal outcomes go to pulseThenAdvance and the rest to
                                // pulseThenResume. The same split is used after a plain miss and
                                // when no danger is shown.
                                if (Math.random() < 0.27) {
                                    pulseThenAdvance();
                                } else {
                                    pulseThenResume();
                                }

                            }
                        } else {

                            // A value below 1 means no shooter was picked, so the danger ends as a
                            // miss. A positive value is the shooter passed on to registerGoal or
                            // celebrateScore.
                            if (finalHomeChance < 1) {

                                playWhistleSound();
                                if (Math.random() < 0.27){
                                    pulseThenAdvance();
                                } else {
                                    pulseThenResume();
                                }

                                // The pulse runs asynchronously, so this event is added before the
                                // animation finishes.
                                addGoalEvent(currentMinute, matchState.isPenalty(), matchState.isSetPiece());

                            } else {

                                if (matchState.isOffside()) {
                                    playWhistleSound();
                                    if (matchState.isHomeAttacking()) {
                                        celebrateScore(homeColor, competitionName, finalHomeChance);
                                    } else {
                                        celebrateScore(awayColor, awayColorAlt, finalHomeChance);
                                    }
                                } else {

                                    matchState.registerGoal(finalHomeChance, matchState.pickAssistant(), currentMinute);


                                    if (matchState.isHomeAttacking()) {
                                        matchState.updateScore();
                                        playWhistleSound();
                                        celebrateGoal(homeColor, competitionName);

                                    } else {
                                        matchState.updateScore();
                                        playWhistleSound();
                                        celebrateGoal(awayColor, awayColorAlt);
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
            playWhistleSound();
            if (Math.random() < 0.27){
                pulseThenAdvance();
            } else {
                pulseThenResume();
            }
        }
    }

    /**
     * Shows the message, then leaves the match waiting on the advance button. isIdle is cleared
     * before the animation starts.
     */
    private void showShakeMessage() {
        int duration = 200;
        int startOffset = 1500;

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lazer84.ttf");
        commentsView.setTypeface(typeface);
        commentsView.setTextSize(30);
        commentsView.setBackgroundColor(Color.TRANSPARENT);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        isIdle = false;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake2);

        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(duration);
        scaleIn.setFillAfter(true);
        scaleIn.setRepeatCount(0);

        ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOut.setDuration(duration);
        scaleOut.setFillAfter(true);
        scaleOut.setStartOffset(startOffset);
        scaleOut.setRepeatCount(0);

        scaleIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.dialog_match_1));

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(scaleOut);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentsView.startAnimation(scaleIn);

        scaleOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.setText("");
                commentsView.setAnimation(null);
                commentsView.setVisibility(View.GONE);

                // Control passes to advanceButton here. The start button stops taking clicks,
                // restartPending is cleared and the stored translation is reset to the origin.
                advanceButton.setVisibility(View.VISIBLE);
                restartPending = false;
                startButton.setText(R.string.font_awesome_start);
                startButton.setClickable(false);
                advanceButton.startAnimation(shake);
                currentTranslationX = 0f;
                currentTranslationY = 0f;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Flashes the goal banner between the two colors, then shows the new score and animates the
     * label on the side chosen by isHomeAttacking.
     */
    private void celebrateGoal(String homeColor, String newColor) {

        commentsView.setText("");
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // arguments must be color strings such as "#RRGGBB".
        int homeColorInt = Color.parseColor(homeColor);
        int goalColorInt = Color.parseColor(newColor);

        int duration = 200;


        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(duration);
        scaleIn.setFillAfter(true);
        scaleIn.setRepeatCount(0);

        // REVERSE with 10 repeats gives 11 passes of duration ms, about 2.2 s at 200 ms. An odd
        // pass count ends on a forward pass, so the text finishes on goalColorInt and the
        // background on homeColorInt. An odd repeat count would return both to their start colors.
        ValueAnimator homeColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), homeColorInt, goalColorInt);
        homeColorChange.setRepeatMode(ValueAnimator.REVERSE);
        int homeRepeatCount = 10;
        homeColorChange.setRepeatCount(homeRepeatCount);
        homeColorChange.setDuration(duration);

        ValueAnimator goalColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), goalColorInt, homeColorInt);
        goalColorChange.setRepeatMode(ValueAnimator.REVERSE);
        int goalRepeatCount = 10;
        goalColorChange.setRepeatCount(goalRepeatCount);
        goalColorChange.setDuration(duration);

        scaleIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.match_goal));
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                goalColorChange.start();
                homeColorChange.start();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


            // The score labels, progress and player event are only updated when the flashing ends,
            // about 2.2 s after registerGoal.
            homeColorChange.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    playGoalSound();
                }

                @Override
                public void onAnimationEnd(Animator animation) {


                    // INVISIBLE keeps the view's space in the layout, unlike the GONE used after
                    // the other messages.
                    commentsView.setVisibility(View.INVISIBLE);
                    homeScoreText.setText(String.valueOf(matchState.getHomeGoals()));
                    awayScoreText.setText(String.valueOf(matchState.getAwayGoals()));

                    if (!matchState.isHomeAttacking()) {
                        homeScoreText.startAnimation(ballScaleAnimation);
                    } else {
                        awayScoreText.startAnimation(ballScaleAnimation);
                    }
                    updateProgress();
                    addPlayerEvent(currentMinute, matchState.isPenalty(), matchState.isSetPiece());
                    returnBallToCenter();
                    commentsView.setAnimation(null);
                }

            });


            homeColorChange.addUpdateListener(animator -> {
                setHomeTextColor(animator);
            });
            goalColorChange.addUpdateListener(animator -> {
                setHomeBackgroundColor(animator);
            });
            // A second end listener on the same animator. Both run when the flashing stops, in the
            // order they were added.
            homeColorChange.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {


                    commentsView.setAnimation(null);


                }

            });
            commentsView.startAnimation(scaleIn);

    }

    /**
     * Works like celebrateGoal, but the duration follows speedLevel: 11 passes of 100 ms take 1.1
     * s at level 2, and 2.2 s otherwise. No score is updated here. The value i is carried on to
     * showOffside and from there to addScorerEvent.
     */
    private void celebrateScore (String awayColor, String newColor, final int i){

        int duration;

        if (speedLevel == 2) {
            duration = 100;
        } else {
            duration = 200;
        }

        commentsView.setText("");

        int awayColorInt = Color.parseColor(awayColor);
        int goalColorInt = Color.parseColor(newColor);

        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(duration);
        scaleIn.setFillAfter(true);
        scaleIn.setRepeatCount(0);

        ValueAnimator homeColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), awayColorInt, goalColorInt);
        homeColorChange.setRepeatMode(ValueAnimator.REVERSE);
        int homeRepeatCount = 10;
        homeColorChange.setRepeatCount(homeRepeatCount);
        homeColorChange.setDuration(duration);

        ValueAnimator goalColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), goalColorInt, awayColorInt);
        goalColorChange.setRepeatMode(ValueAnimator.REVERSE);
        int goalRepeatCount = 10;
        goalColorChange.setRepeatCount(goalRepeatCount);
        goalColorChange.setDuration(duration);

        scaleIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.match_goal));

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goalColorChange.start();
                homeColorChange.start();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });

        homeColorChange.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                playGoalSound();
            }

            @Override
            public void onAnimationEnd(Animator animator) {



                commentsView.setText("");
                commentsView.setAnimation(null);
                showOffside(i);
            }
        });

        homeColorChange.addUpdateListener(animator -> {
            setAwayTextColor(animator);
        });
        goalColorChange.addUpdateListener(animator -> {
            setAwayBackgroundColor(animator);
        });
        homeColorChange.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

            }

        });
        commentsView.startAnimation(scaleIn);
    }

    /**
     * Shows the offside banner, records the scorer event, hands possession over and moves
     * animatedView to the new attacking side before the next minute.
     */
    private void showOffside (int i) {

        // Orange, setting the offside message apart from the red danger text and the yellow
        // message.
        int offside = Color.rgb(255,165,0);


        int duration;
        int startOffset;

        if (speedLevel == 2) {
            duration = 200 / 2;
            startOffset = 1500 / 2;
        } else {
            duration = 200;
            startOffset = 1500;
        }


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lazer84.ttf");
        commentsView.setTypeface(typeface);
        commentsView.setTextSize(30);
        commentsView.setBackgroundColor(Color.TRANSPARENT);
        commentsView.setText("");
        commentsView.setTextColor(offside);


        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(duration);
        scaleIn.setFillAfter(true);
        scaleIn.setRepeatCount(0);

        ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOut.setDuration(duration);
        scaleOut.setFillAfter(true);
        scaleOut.setStartOffset(startOffset);
        scaleOut.setRepeatCount(0);

        scaleIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.Offside));

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.startAnimation(scaleOut);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        scaleOut.setAnimationListener(new Animation.AnimationListener() {


            // rotation() sets an absolute angle of 200 degrees, not a turn by 200.
            private void finishRotation(float targetTranslationX) {
                animatedView.setVisibility(View.VISIBLE);
                animatedView
                        .animate()
                        .rotation(200f)
                        .setDuration(700)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override public void run() {
                                currentTranslationY = 0f;
                                // Stored so that later moves start from where the view now rests.
                                currentTranslationX = targetTranslationX;

                                // The offside count and minute events are handled the same on both
                                // branches. restartPending only decides whether the next minute
                                // plays at once or the match goes idle.
                                if (restartPending) {
                                    matchState.setOffsideCount(matchState.getOffsideCount() + 1);
                                    updateProgress();
                                    processMinuteEvents(currentMinute);
                                    playMinute();
                                } else {
                                    matchState.setOffsideCount(matchState.getOffsideCount() + 1);
                                    updateProgress();
                                    processMinuteEvents(currentMinute);
                                    isIdle = true;
                                }
                            }
                        });
            }

            private void flipBack(final float targetTranslationX) {
                animatedView
                        .animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(100)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(() -> finishRotation(targetTranslationX));
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.setText("");

                commentsView.setVisibility(View.GONE);
                commentsView.setAnimation(null);
                addScorerEvent(currentMinute, matchState.isPenalty(), matchState.isSetPiece(), i);

                matchState.switchPossession();
                applyHomeColors(matchState.isHomeAttacking());


                // Possession has just been switched, so the sign follows the new attacking side.
                // Home attacking puts the view 3/8 of viewWidth to the left, e.g. -300 for a width
                // of 800. With viewWidth still 0 the view stays centered.
                float bigLeftX = matchState.isHomeAttacking()
                        ? -viewWidth * 3f / 8f
                        : viewWidth * 3f / 8f;

                animatedView
                        .animate()
                        .translationX(bigLeftX)
                        .translationY(0f)
                        .setDuration(10)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(() -> flipBack(bigLeftX));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        commentsView.startAnimation(scaleIn);
    }

    /**
     * The banner grows in over 200 ms, holds for 1500 ms and shrinks over 200 ms, about 1.9 s in
     * all. isIdle stays false for that whole span and is set back to true only when the shrink
     * ends.
     */
    private void playGoalAnimation() {

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentsView.setTypeface(myTypeface);
        commentsView.setTextSize(30);
        commentsView.setBackgroundColor(Color.TRANSPARENT);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        isIdle = false;

        // Moves the animated view back to its origin once the banner is gone
        AnimatorSet resetSet = new AnimatorSet();
        // The start values are read when this method is called, not when resetSet runs. Changes to
        // currentTranslationX/Y during the banner are not picked up.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(animatedView, "translationX", currentTranslationX, 0f);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(animatedView, "translationY", currentTranslationY, 0f);
        resetSet.playTogether(moveX, moveY);
        int fullTime = 300;
        int delayAfter = 300;
        resetSet.setDuration(fullTime);
        // With a 300 ms delay and a 300 ms move, the view is back at its origin about 600 ms after
        // the banner ends.
        resetSet.setStartDelay(delayAfter);

        // Only the height is scaled, from 10% to full, around the view's vertical centre. The
        // width stays at 1.
        Animation anim = new ScaleAnimation(
            1f, 1f
            , 0.1f, 1f
            , Animation.RELATIVE_TO_SELF, 0.5f
            , Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(200);
        // Fill-after keeps the final scale, so the text does not snap back between the two stages.
        // It is cleared by setAnimation(null) when the banner ends.
        anim.setFillAfter(true);
        anim.setRepeatCount(0);

        ScaleAnimation anim1 = new ScaleAnimation(
                1f, 1f
                , 1f, 0.1f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);

        anim1.setDuration(200);
        anim1.setFillAfter(true);
        // This offset is the hold time. It counts from when anim1 is started, which is after anim
        // has ended.
        anim1.setStartOffset(1500L);
        anim1.setRepeatCount(0);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.dialog_match_0));
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The shrink is chained here so it starts only after the grow has finished.
                commentsView.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.setText("");
                commentsView.setAnimation(null);
                commentsView.setVisibility(View.GONE);

                // Kick-off state is restored before isIdle turns true, so the next start sees a
                // ready match.
                matchState.setKickOffReady(true);
                matchState.setHalftime(false);
                matchState.setBallZone(13);
                matchState.setPreviousZone(13);
                matchState.setTargetZone(13);
                matchState.resetPositions();
                applyHomeColors(false);
                restartPending = false;
                isIdle = true;
                startButton.setText(R.string.font_awesome_start);
                // This is started last, so the view moves only after the state and the button have
                // been reset.
                resetSet.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        commentsView.startAnimation(anim);
    }

    private void playPenaltyAnimation() {

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentsView.setTypeface(myTypeface);
        commentsView.setTextSize(30);
        commentsView.setBackgroundColor(Color.TRANSPARENT);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        int animDuration = 200;
        int animOffset = 1500;

        // Only speedLevel 2 shortens the timings: 200/1500 becomes 100/750, so the banner takes
        // about 0.95 s instead of 1.9 s. Every other value keeps the defaults.
        if (speedLevel == 2) {
            animDuration = 100;
            animOffset = 750;
        }

        Animation anim = new ScaleAnimation(
                1f, 1f
                , 0.1f, 1f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(animDuration);
        anim.setFillAfter(true);
        anim.setRepeatCount(0);

        ScaleAnimation anim1 = new ScaleAnimation(
                1f, 1f
                , 1f, 0.1f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);

        anim1.setDuration(animDuration);
        anim1.setFillAfter(true);
        anim1.setStartOffset(animOffset);
        anim1.setRepeatCount(0);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.Penalty));
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.setVisibility(View.GONE);
                commentsView.setAnimation(null);

                // In a shootout, the kick is recorded for the side that is kicking and the shooter
                // is advanced before the celebration. Outside a shootout, the match is finished
                // and the miss banner follows.
                if (matchState.isShootout()) {
                    if (matchState.isHomeKicking()) {
                        matchState.recordShot(matchState.getHomeShooters(), 0, currentMinute);
                        matchState.nextShooter();
                        playWhistleSound();
                        celebrateGoal(homeColor, competitionName);
                    } else {
                        matchState.recordShot(matchState.getAwayShooters(), 0, currentMinute);
                        matchState.nextShooter();
                        playWhistleSound();
                        celebrateGoal(awayColor, awayColorAlt);
                    }
                } else {
                    playWhistleSound();
                    matchState.finishMatch();
                    playMissedAnimation();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        commentsView.startAnimation(anim);
    }

    private void playMissedAnimation() {

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        commentsView.setTypeface(myTypeface);
        commentsView.setTextSize(30);
        commentsView.setBackgroundColor(Color.TRANSPARENT);
        commentsView.setText("");
        commentsView.setTextColor(Color.RED);

        int animDuration = 200;
        int animOffset = 1500;

        // At speedLevel 2 the miss banner takes 100 + 800 + 100 ms, about 1.0 s.
        if (speedLevel == 2) {
            animDuration = 100;
            animOffset = 800;
        }

        Animation anim = new ScaleAnimation(
                1f, 1f
                , 0.1f, 1f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(animDuration);
        anim.setFillAfter(true);
        anim.setRepeatCount(0);

        ScaleAnimation anim1 = new ScaleAnimation(
                1f, 1f
                , 1f, 0.1f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);

        anim1.setDuration(animDuration);
        anim1.setFillAfter(true);
        anim1.setStartOffset(animOffset);
        anim1.setRepeatCount(0);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(R.string.Missed));
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                commentsView.setVisibility(View.GONE);
                commentsView.setAnimation(null);

                // Both branches record the shot and the event the same way. restartPending decides
                // only whether play continues with playMinute or the screen waits idle.
                if (restartPending) {
                    matchState.setShotCount(matchState.getShotCount() + 1);
                    addGoalEvent(currentMinute, true, false);
                    updateProgress();
                    processMinuteEvents(currentMinute);
                    playMinute();
                } else {
                    matchState.setShotCount(matchState.getShotCount() + 1);
                    addGoalEvent(currentMinute, true, false);
                    updateProgress();
                    processMinuteEvents(currentMinute);
                    isIdle = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        commentsView.startAnimation(anim);
    }

    /**
     * The scorer's name is looked up in the squad of the side currently kicking. If no id matches,
     * the name stays empty and only the suffix, if any, is shown. When both pen and free are set,
     * pen wins.
     */
    private void addScorerEvent(int min, boolean pen, boolean free, int scorerId) {

        String name = "";

        if (matchState.isHomeKicking()) {
            Map<Integer, FootballPlayer> homesquad = matchState.getHomeSquad();

            for (Map.Entry<Integer, FootballPlayer> entry : homesquad.entrySet()) {

                int playerId = entry.getKey();
                FootballPlayer player = entry.getValue();

                if (playerId == scorerId) {
                    name = player.getName();
                }
            }
        } else {
            Map<Integer, FootballPlayer> awaysquad = matchState.getAwaySquad();

            for (Map.Entry<Integer, FootballPlayer> entry : awaysquad.entrySet()) {

                int playerId = entry.getKey();
                FootballPlayer player = entry.getValue();

                if (playerId == scorerId) {
                    name = player.getName();
                }
            }
        }

        if (pen) {
            name += " (Pen)";
        } else if (free) {
            name += " (FK)";
        }

        // Type 9 marks scorer rows; addPlayerEvent uses type 1.
        int type = 9;
        MatchEvent2 event = new MatchEvent2(min, type, name);
        events.add(event);
        // A new adapter is built on every call over the same list. The scroll index is at least 0
        // because an item was just added.
        eventAdapter = new MatchEventsAdapter(MatchDiv.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
    }

    private void addPlayerEvent(int min, boolean pen, boolean free) {

        String name;


        if (pen) {
            name =  matchState.getTeamName() + " (Pen)";
        } else if (free) {
            name =  matchState.getTeamName() + " (FK)";
        } else {
            // The score line is added only when the event is neither a penalty nor a free kick.
            name = matchState.getTeamName() + " (" + matchState.getScoreLine() + ")";
        }

        int type = 1;
        MatchEvent2 event = new MatchEvent2(min, type,  name);
        events.add(event);
        eventAdapter = new MatchEventsAdapter(MatchDiv.this, events);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
    }

    /**
     * Setting the field to null after release means a second call does nothing.
     */
    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Runs the whole weekly update in a fixed order, because later steps read values written by
     * earlier ones, such as the prize money and team values used by the budget step. It opens its
     * own database helpers and closes them before returning.
     */
    @SuppressLint("UseSparseArrays")
    private void updateGames() {
    System.out.println("----------------------------------_> UDPATE GAMES  <-----------------------------------");
        int categories = 70;
        HashMap<Integer, Integer> weeklyPlayerWages = new HashMap<>();
        HashMap<Integer, Integer> prizeMoney = new HashMap<>();
        HashMap<Integer, Integer> teamMarketValues = new HashMap<>();
        // The current matchState is appended before any step reads matchHistory, so this match is
        // included in results, form changes, tallies and budgets.
        matchHistory.add(matchState);
        // Ids 1 to 70 start at zero so the later get-then-add steps for wages and prize money find
        // a value to unbox. An id outside this range has no entry in either map.
        for (int i = 1; i <=categories; i++) {
            weeklyPlayerWages.put(i, 0);
            prizeMoney.put(i, 0);
        }
        for (int i = 0; i < fixtureList.size(); i++) {

            // Every fixture is marked finished before results are stored.
            fixtureList.get(i).setFinished(true);
        }
        // Results are written before any contract or player data is read, and each helper is
        // closed before the next one opens.
        ResultDbHelper resultDb = new ResultDbHelper(this);
        resultDb.updateResults(weekNumber, matchHistory);
        resultDb.close();
        // The contract and sponsor lists are loaded once and reused for every match and club
        // below. Type 0 deals feed the flash sponsor slot and type 1 deals the two cause sponsor
        // slots.
        ContractDatabase contractsDb = new ContractDatabase(this);
        ArrayList<CoachBonus> managerContracts = contractsDb.getAllContracts();
        contractsDb.close();
        FacilityDatabase sponsorDb = new FacilityDatabase(this);
        ArrayList<ValueSet> sponsorContracts = sponsorDb.loadAllContracts();
        sponsorDb.close();
        SponsorContractDbHelper sponsorDbHelper = new SponsorContractDbHelper(this);
        ArrayList<MatchRecord2> flashSponsorInfo = sponsorDbHelper.getType0Contracts();
        ArrayList<MatchRecord2> causeInfo = sponsorDbHelper.getType1Contracts();
        sponsorDbHelper.close();

        GameDatabase gameDb = new GameDatabase(this);
        ArrayList<Club> players = gameDb.getClubs();
        HashMap<Integer, Double> averageSalaryValues = new HashMap<>();
        // This stores each player id's fee ratio for its signing tier, which is used below to
        // adjust morale.
        for (int i = 0; i < players.size(); i++) {
            averageSalaryValues.put(players.get(i).getPlayerId(), players.get(i).getFeeRatio(players.get(i).getSigningTier()));
        }
        // fixtureList must hold at least one entry here, because get(0) throws on an empty list.
        // The count of the first fixture chooses which match records are loaded.
        HashMap<Integer, MatchRecord> matchRecordMap = gameDb.getMatchRecords(fixtureList.get(0).getCount());
        ArrayList<FootballPlayer> footballPlayers = gameDb.getAllSquadPlayers();
        // The match count is passed to computeRevenue as the fans argument for every club.
        int fans = gameDb.getTotalFans();
        for (int i = 0; i < footballPlayers.size(); i++) {
            // Wages are summed per player id, so several entries with the same id add up to one
            // weekly total.
            weeklyPlayerWages.put(footballPlayers.get(i).getPlayerId(),
                    weeklyPlayerWages.get(footballPlayers.get(i).getPlayerId()) + footballPlayers.get(i).getWage());

            }


        // Players are matched to match entries by equal getAge values, so every player sharing
        // that value takes the entry's morale and a 1.15 fatigue adjustment. A player who matches
        // in several matches, or on both sides, is adjusted once per match.
        for (int f = 0; f < matchHistory.size(); f++) {
            for (Map.Entry<Integer, FootballPlayer> entry : matchHistory.get(f).getHomePlayers().entrySet()) {
                for (int j = 0; j < footballPlayers.size(); j++) {
                if (footballPlayers.get(j).getAge() == entry.getValue().getAge()) {
                    footballPlayers.get(j).setMorale(entry.getValue().getMorale());
                    footballPlayers.get(j).adjustFatigue(1.15);
                }}
            }
        for (Map.Entry<Integer, FootballPlayer> entry : matchHistory.get(f).getAwayPlayers().entrySet()) {
                for (int j = 0; j < footballPlayers.size(); j++) {
                    if (footballPlayers.get(j).getAge() == entry.getValue().getAge()) {
                        footballPlayers.get(j).setMorale(entry.getValue().getMorale());
                        footballPlayers.get(j).adjustFatigue(1.15);
                    }}
        }}
        Comparator<Object> compareTest = (Object firstItem, Object secondItem) -> compareTeamPoints(firstItem, secondItem);
        Comparator<Object> compareTestPoints = (Object firstItem, Object secondItem) -> compareTeamPointsThenWins(firstItem, secondItem);
        // Both sorts are stable, so the second comparator decides the final order and the first
        // only settles ties it leaves. Swapping these two lines changes which entries land among
        // the first three of a group below.
        Collections.sort(footballPlayers, compareTest);
        Collections.sort(footballPlayers, compareTestPoints);
        // only the first three players of each group in sorted order add to its prize money
        int squadSize = 0;
        int currentStaff = 1;
        for (int i = 0; i < footballPlayers.size(); i++) {
            // The count restarts only when the id differs from the previous element, so entries
            // sharing an id must sit next to each other after the sorts. For ids 3, 3, 3, 3, 5,
            // the first three id-3 entries add their dribbling, the fourth is skipped, and id 5
            // starts a fresh count. Because currentStaff starts at 1, a leading entry with id 1
            // also counts from zero.
            if (currentStaff!=footballPlayers.get(i).getPlayerId()) {
                squadSize=0;
            }
            if (squadSize < 3) {
                prizeMoney.put(footballPlayers.get(i).getPlayerId(), prizeMoney.get(footballPlayers.get(i).getPlayerId())
                        + footballPlayers.get(i).getDribbling());
                squadSize ++;
            }
            currentStaff = footballPlayers.get(i).getPlayerId();
        }
        for (int i = 0; i < footballPlayers.size(); i++) {
            // The morale adjustment is the stored fee ratio plus 3.1, and every entry also takes a
            // 0.5 fatigue adjustment. Each player id here must be a key in averageSalaryValues.
            footballPlayers.get(i).adjustMorale(averageSalaryValues.get(footballPlayers.get(i).getPlayerId()) + 3.1);
            footballPlayers.get(i).adjustFatigue(0.5);
        }
        // Players are saved here with their morale and fatigue changes. The form changes below are
        // made on the match entries and reach the database through saveMatchStates.
        gameDb.saveSquadPlayers(footballPlayers);
        for (int f = 0; f < matchHistory.size(); f++) {
            for (Map.Entry<Integer, FootballPlayer> entry : matchHistory.get(f).getHomePlayers().entrySet()) {
                if (entry.getValue().getAge() > 0) {
                    if (matchHistory.get(f).getHomeGoals() > matchHistory.get(f).getAwayGoals()) {
                        entry.getValue().boostForm(matchHistory.get(f).getHomeGoals() - matchHistory.get(f).getAwayGoals(), true);
                    } else if (matchHistory.get(f).getHomeGoals() < matchHistory.get(f).getAwayGoals()) {
                        entry.getValue().penalizeForm(matchHistory.get(f).getAwayGoals() - matchHistory.get(f).getHomeGoals(), true);
                    }
                    // check if the key entry.getValue().getAge() is not found in matchRecordMap
                    if (entry.getValue().getAge() > 0) {
                        if (matchRecordMap.get(entry.getValue().getAge()) == null) {
                            // A missing key gets a new record whose match id is one above the
                            // largest in the map. With ids 4 and 9 present the new record takes
                            // 10, and an empty map gives 0. The record goes into both the map and
                            // the database, so later lookups in this loop find it.
                            int maxMatchId = -1;
                            for (Map.Entry<Integer, MatchRecord> entry2 : matchRecordMap.entrySet()) {
                                if (entry2.getValue().getMatchId() > maxMatchId) {
                                    maxMatchId = entry2.getValue().getMatchId();
                                }
                            }
                            MatchRecord newMatchRecord = new MatchRecord(maxMatchId + 1, divisionId, entry.getValue().getAge(),
                                    entry.getValue().getPlayerId(), 0, 0, entry.getValue().getMarketValue2(), 1, entry.getValue().getPositionGroup(), 0, 0, 0.0);
                            matchRecordMap.put(entry.getValue().getAge(), newMatchRecord);
                            gameDb.insertMatchRecord(newMatchRecord);
                        }
                        // An existing record with a non-negative counter is bumped once per
                        // appearance, and continue skips the reload below.
                        if (matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() >= 0) {
                            if (matchRecordMap.get(entry.getValue().getAge()) != null) {
                                matchRecordMap.get(entry.getValue().getAge()).setCompetitionId(matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() + 1);
                                continue;
                            }
                        }
                        // A negative counter falls through to here. The whole map is replaced by
                        // the records loaded for the current season before this key's counter is
                        // incremented, and every later entry reads from the replaced map.
                        GameInfoDb gameInforDb = new GameInfoDb(this);
                        int seasonInt = gameInforDb .getSeason();
                        gameInforDb .close();
                        matchRecordMap = gameDb.getMatchRecords(seasonInt);
                        matchRecordMap.get(entry.getValue().getAge()).setCompetitionId(matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() + 1);
                    }
                }
            }
        }

        // Home squads only move form slightly, on a win or a loss; a draw leaves them unchanged
        // and the goal margin is not used.
        for (int k = 0; k < matchHistory.size(); k++) {
            for (int l = 0; l < matchHistory.get(k).getHomeSquad().size(); l++) {
                    if (matchHistory.get(k).getHomeGoals() > matchHistory.get(k).getAwayGoals()) {
                        matchHistory.get(k).getHomeSquad().get(l).gainFormSlightly();
                    }
                    else if (matchHistory.get(k).getHomeGoals() < matchHistory.get(k).getAwayGoals()) {
                        matchHistory.get(k).getHomeSquad().get(l).decayFormSlightly();
                    }
            }
        }
        for (int f = 0; f < matchHistory.size(); f++) {
            for (Map.Entry<Integer, FootballPlayer> entry : matchHistory.get(f).getAwayPlayers().entrySet()) {
                if (entry.getValue().getAge() > 0) {
                    if (matchHistory.get(f).getAwayGoals() > matchHistory.get(f).getHomeGoals()) {
                        entry.getValue().boostForm(matchHistory.get(f).getAwayGoals() - matchHistory.get(f).getHomeGoals(), false);
                    } else if (matchHistory.get(f).getAwayGoals() < matchHistory.get(f).getHomeGoals()) {
                        entry.getValue().penalizeForm(matchHistory.get(f).getHomeGoals() - matchHistory.get(f).getAwayGoals(), false);
                    }
                    // check if the key entry.getValue().getAge() is not found in matchRecordMap
                    if (entry.getValue().getAge() > 0) {
                        if (matchRecordMap.get(entry.getValue().getAge()) == null) {
                            int maxMatchId = -1;
                            for (Map.Entry<Integer, MatchRecord> entry2 : matchRecordMap.entrySet()) {
                                if (entry2.getValue().getMatchId() > maxMatchId) {
                                    maxMatchId = entry2.getValue().getMatchId();
                                }
                            }
                            MatchRecord newMatchRecord = new MatchRecord(maxMatchId + 1, divisionId, entry.getValue().getAge(),
                                    entry.getValue().getPlayerId(), 0, 0, entry.getValue().getMarketValue2(), 1, entry.getValue().getPositionGroup(), 0, 0, 0.0);
                            matchRecordMap.put(entry.getValue().getAge(), newMatchRecord);
                            gameDb.insertMatchRecord(newMatchRecord);
                        }
                        if (matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() >= 0) {
                            matchRecordMap.get(entry.getValue().getAge()).setCompetitionId(matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() + 1);
                            continue;
                        }
                        // The away pass reloads by divisionId rather than by season. The replaced
                        // map is the one the goal, assist and card tallies below work on.
                        matchRecordMap = gameDb.getMatchRecords(divisionId);
                        matchRecordMap.get(entry.getValue().getAge()).setCompetitionId(matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() + 1);
                    }
                }
            }
        }
        // The away squad's form moves by the full goal margin through boostForm and penalizeForm,
        // unlike the slight change applied to the home squad above. A 0-3 away win passes 3.
        for (int k = 0; k < matchHistory.size(); k++) {
            for (int l = 0; l < matchHistory.get(k).getAwaySquad().size(); l++) {
                if (matchHistory.get(k).getAwayGoals() > matchHistory.get(k).getHomeGoals()) {
                    matchHistory.get(k).getAwaySquad().get(l).boostForm(matchHistory.get(k).getAwayGoals() - matchHistory.get(k).getHomeGoals(), false);
                }
                else if (matchHistory.get(k).getAwayGoals() < matchHistory.get(k).getHomeGoals()) {
                    matchHistory.get(k).getAwaySquad().get(l).penalizeForm(matchHistory.get(k).getHomeGoals() - matchHistory.get(k).getAwayGoals(), false);
                }
            }
        }
        // Match states are saved only after both the home and the away form changes, so the stored
        // entries carry them.
        gameDb.saveMatchStates(matchHistory);
        // Ids above zero are tallied per record key: goal and yellow card ids each add one to the
        // opponent id counter, and assist ids add one to the away goals counter. Each such id must
        // already be a key in matchRecordMap.
        for (int f = 0; f < matchHistory.size(); f++) {
            for (int g = 0; g < matchHistory.get(f).getHomeGoalIds().size(); g++) {
                if (matchHistory.get(f).getHomeGoalIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getHomeGoalIds().get(g)).setOpponentId(matchRecordMap.get(matchHistory.get(f).getHomeGoalIds().get(g)).getOpponentId() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getAwayGoalIds().size(); g++) {
                if (matchHistory.get(f).getAwayGoalIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getAwayGoalIds().get(g)).setOpponentId(matchRecordMap.get(matchHistory.get(f).getAwayGoalIds().get(g)).getOpponentId() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getHomeAssistIds().size(); g++) {
                if (matchHistory.get(f).getHomeAssistIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getHomeAssistIds().get(g)).setAwayGoals(matchRecordMap.get(matchHistory.get(f).getHomeAssistIds().get(g)).getAwayGoals() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getAwayAssistIds().size(); g++) {
                if (matchHistory.get(f).getAwayAssistIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getAwayAssistIds().get(g)).setAwayGoals(matchRecordMap.get(matchHistory.get(f).getAwayAssistIds().get(g)).getAwayGoals() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getHomeYellowIds().size(); g++) {
                if (matchHistory.get(f).getHomeYellowIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getHomeYellowIds().get(g)).setOpponentId(matchRecordMap.get(matchHistory.get(f).getHomeYellowIds().get(g)).getOpponentId() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getAwayYellowIds().size(); g++) {
                if (matchHistory.get(f).getAwayYellowIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getAwayYellowIds().get(g)).setOpponentId(matchRecordMap.get(matchHistory.get(f).getAwayYellowIds().get(g)).getOpponentId() + 1);
                }
            }
        }
        // flush runs before the player stats and match records are written.
        gameDb.flush();
        gameDb.saveFootballPlayerStats(footballPlayers, matchHistory);
        gameDb.saveMatchRecords(matchRecordMap, matchHistory);
        HashMap<Integer, Double> averageFormDifficulty = new HashMap<>();

        // This stores each player id's form bonus for its salary tier, which computeRevenue reads
        // for each club.
        for (int i=0; i < players.size(); i++) {
            averageFormDifficulty.put(players.get(i).getPlayerId(), players.get(i).getFormBonus(players.get(i).getSalaryTier()));
        }
        int teamSalaryTier;
        for (int d = 0; d<matchHistory.size(); d++) {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getPlayerId() == matchHistory.get(d).getHomeTeamId()) {
                    // For the home team, the rating count goes up by one and the attendance is
                    // added to the rating sum, so sum divided by count is the mean home
                    // attendance. Contract years holds the lowest attendance seen, with 0 meaning
                    // none yet; attendances of 12000 then 9000 leave 9000.
                    teamSalaryTier = players.get(i).getRatingCount();
                    int ratingSum = players.get(i).getRatingSum();
                    int managerId = players.get(i).getContractYears();
                    int teamId = players.get(i).getRedCards();
                    int scoutCosts = players.get(i).calculateValueFor(matchHistory.get(d).getAttendance());
                    teamId += scoutCosts;
                    players.get(i).setRatingCount(teamSalaryTier + 1);
                    players.get(i).setRatingSum(ratingSum + matchHistory.get(d).getAttendance());
                    if (managerId == 0) {
                        players.get(i).setContractYears(matchHistory.get(d).getAttendance());
                    } else {
                        if (matchHistory.get(d).getAttendance() < managerId) {
                            players.get(i).setContractYears(matchHistory.get(d).getAttendance());
                        }
                    }
                    // teamMarketValues keeps only the last value per team id, and the budget step
                    // subtracts it from the balance. The running total goes to red cards and this
                    // match's value to yellow cards.
                    teamMarketValues.put(matchHistory.get(d).getHomeTeamId(), scoutCosts);
                    players.get(i).setRedCards(teamId);
                    players.get(i).setYellowCards(scoutCosts);


                }
                // The away team's value comes from calculateMarketValue without the attendance,
                // and its attendance counters stay unchanged.
                if (players.get(i).getPlayerId() == matchHistory.get(d).getAwayTeamId()) {
                    int teamId = players.get(i).getRedCards();
                    int managerSeasonWins = players.get(i).calculateMarketValue();
                    teamMarketValues.put(matchHistory.get(d).getAwayTeamId(), managerSeasonWins);
                    teamId += managerSeasonWins;
                    players.get(i).setRedCards(teamId);
                    players.get(i).setYellowCards(managerSeasonWins);
                }
            }
        }
        gameDb.saveClubs(players);
        ArrayList<ManagerInfo> managerInfos = gameDb.getManagers();


        for (int d = 0; d < matchHistory.size(); d++) {
            for (int i = 0; i < managerInfos.size(); i++) {
                if (managerInfos.get(i).getCategory() == matchHistory.get(d).getHomeTeamId()) {
                    if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                        managerInfos.get(i).setPasses(managerInfos.get(i).getPasses() + 1);
                        // A home win adds 1 and an away win adds 2, each only while the value is
                        // below 45, so a value of 45 or more is left unchanged by a win. Losses
                        // take 2 at home and 1 away, with no lower bound.
                        if (managerInfos.get(i).getSquadSize() < 45) {
                            managerInfos.get(i).setSquadSize(managerInfos.get(i).getSquadSize() + 1);
                        }
                    } else if (matchHistory.get(d).getHomeGoals() == matchHistory.get(d).getAwayGoals()) {
                        managerInfos.get(i).setDraws(managerInfos.get(i).getDraws() + 1);
                    } else {
                        managerInfos.get(i).setLosses(managerInfos.get(i).getLosses() + 1);
                        managerInfos.get(i).setSquadSize(managerInfos.get(i).getSquadSize() - 2);
                    }
                } else if (managerInfos.get(i).getCategory() == matchHistory.get(d).getAwayTeamId()) {
                    if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                        managerInfos.get(i).setPasses(managerInfos.get(i).getPasses() + 1);
                        if (managerInfos.get(i).getSquadSize() < 45) {
                            managerInfos.get(i).setSquadSize(managerInfos.get(i).getSquadSize() + 2);
                        }
                    } else if (matchHistory.get(d).getHomeGoals() == matchHistory.get(d).getAwayGoals()) {
                        managerInfos.get(i).setDraws(managerInfos.get(i).getDraws() + 1);
                    } else {
                        managerInfos.get(i).setLosses(managerInfos.get(i).getLosses() + 1);
                        managerInfos.get(i).setSquadSize(managerInfos.get(i).getSquadSize() - 1);
                    }
                }
            }
        }

        gameDb.saveManagers(managerInfos);
        ArrayList<Player> clubBudgets = gameDb.getPlayers();

        for (int d = 0; d < matchHistory.size(); d++) {
            for (int i = 0; i < clubBudgets.size(); i++) {
                if (matchHistory.get(d).getHomeTeamId() == clubBudgets.get(i).getClubId()) {
                    // Other costs, prize money and insurance costs are reset for each match the
                    // club plays, so they hold only that match's amounts.
                    clubBudgets.get(i).setOtherCosts(0);
                    clubBudgets.get(i).setPrizeMoney(0);
                    clubBudgets.get(i).setInsuranceCosts(0);
                    // Gate income per attendee depends on the division: 70, 54, 46 and 36 for
                    // divisions 1 to 4, and 26 for any other value. An attendance of 10000 in
                    // division 2 adds 540000 to the balance and to ticket sales, and sets scout
                    // costs to the same amount.
                    if (clubBudgets.get(i).getDifficulty() == 1) {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 70);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 70);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 70);
                    } else if (clubBudgets.get(i).getDifficulty() == 2) {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 54);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 54);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 54);
                    } else if (clubBudgets.get(i).getDifficulty() == 3) {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 46);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 46);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 46);
                    } else if (clubBudgets.get(i).getDifficulty() == 4) {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 36);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 36);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 36);
                    } else {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 26);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 26);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 26);
                    }
                    // A win adds 3 to staff count and 1 to player count, a draw adds 1 to staff
                    // count and 1 to matchdays, and a loss adds 1 to budget level.
                    if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                        clubBudgets.get(i).setStaffCount(clubBudgets.get(i).getStaffCount() + 3);
                        clubBudgets.get(i).setPlayerCount(clubBudgets.get(i).getPlayerCount() + 1);
                    } else if (matchHistory.get(d).getHomeGoals() == matchHistory.get(d).getAwayGoals()) {
                        clubBudgets.get(i).setStaffCount(clubBudgets.get(i).getStaffCount() + 1);
                        clubBudgets.get(i).setMatchdays(clubBudgets.get(i).getMatchdays() + 1);
                    } else {
                        clubBudgets.get(i).setBudgetLevel(clubBudgets.get(i).getBudgetLevel() + 1);
                    }
                    // computeRevenue reads this club's prize money summed above, the fans count
                    // and the club's form bonus. The club id needs entries in both prizeMoney and
                    // averageFormDifficulty.
                    int newPassesValue = clubBudgets.get(i).computeRevenue(prizeMoney.get(clubBudgets.get(i).getClubId()), fans,
                            averageFormDifficulty.get(clubBudgets.get(i).getClubId()));
                    // Scouting accumulates the club's own goals and stadium level the goals
                    // conceded.
                    clubBudgets.get(i).setScouting(matchHistory.get(d).getHomeGoals() + clubBudgets.get(i).getScouting());
                    clubBudgets.get(i).setStadiumLevel(matchHistory.get(d).getAwayGoals() + clubBudgets.get(i).getStadiumLevel());

                    // The balance loses this week's wages and the team value and gains the
                    // revenue. The club id needs entries in weeklyPlayerWages and
                    // teamMarketValues.
                    clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() -
                                    weeklyPlayerWages.get(clubBudgets.get(i).getClubId()) +
                                    newPassesValue - teamMarketValues.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setTvIncome(clubBudgets.get(i).getTvIncome() + newPassesValue);
                    clubBudgets.get(i).setRevenue(newPassesValue);
                    // The wage bill is reset, transfer income holds this week's wages, and sponsor
                    // income accumulates them.
                    clubBudgets.get(i).setWageBill(0);
                    clubBudgets.get(i).setTransferIncome(weeklyPlayerWages.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setSponsorIncome(clubBudgets.get(i).getSponsorIncome() + weeklyPlayerWages.get(clubBudgets.get(i).getClubId()));

                    // Manager contracts match on fan loyalty against the target id. Bonuses are
                    // scaled by 1000, so a tier bonus of 25 adds 25000 to both balance and staff
                    // costs. Facility costs are overwritten rather than added, so when several
                    // contracts match, the last one's value is kept.
                    for (int t = 0; t < managerContracts.size(); t++) {
                        if (managerContracts.get(t).getTargetId() == clubBudgets.get(i).getFanLoyalty()){
                        if (clubBudgets.get(i).getDifficulty() == 1) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier1Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier1Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier1Bonus());
                        }
                        else if(clubBudgets.get(i).getDifficulty() == 2) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier2Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier2Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier2Bonus());
                        }
                        else if (clubBudgets.get(i).getDifficulty() == 3) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier3Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier3Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier3Bonus());
                        }
                        else if (clubBudgets.get(i).getDifficulty() == 4) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier4Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier4Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier4Bonus());
                        }
                        else {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier5Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier5Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier5Bonus());
                        }}
                    }
                    // The main sponsor pays its fixed amount, its goal bonus times the home goals,
                    // its win bonus on a home win, and a division tier bonus, each scaled by 1000.
                    // A goal bonus of 2 with 3 goals adds 6000.
                    for (int t = 0; t < sponsorContracts.size(); t++) {
                        if (sponsorContracts.get(t).getId() == clubBudgets.get(i).getSponsorId()) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * sponsorContracts.get(t).getWinBonus());
                            }
                            if (clubBudgets.get(i).getDifficulty() == 1) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                            }
                            else if (clubBudgets.get(i).getDifficulty() == 2) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                            }
                            else if (clubBudgets.get(i).getDifficulty() == 3) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                            }
                            else if (clubBudgets.get(i).getDifficulty() == 4) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                            }
                            else {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                            }
                        }
                    }
                    // Flash and cause deals pay the fixed amount, the goal bonus per goal and the
                    // win bonus, but no division tier bonus.
                    for (int t = 0; t < flashSponsorInfo.size(); t++) {
                        if (flashSponsorInfo.get(t).getId() == clubBudgets.get(i).getFlashSponsorId()) {
                            clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                            }
                        }
                    }
                    for (int t = 0; t < causeInfo.size(); t++) {
                        if (causeInfo.get(t).getId() == clubBudgets.get(i).getCauseSponsorId()) {
                            clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getWinBonus());
                            }
                        }
                        // A deal whose id matches both cause slots pays twice, once into each
                        // slot's income.
                        if (causeInfo.get(t).getId() == clubBudgets.get(i).getSecondCauseSponsorId()) {
                            clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getWinBonus());
                            }
                        }
                    }
                }

                if (matchHistory.get(d).getAwayTeamId() == clubBudgets.get(i).getClubId()) {
                    // The away side takes no gate income, so its scout costs are zeroed along with
                    // the other per-match amounts.
                    clubBudgets.get(i).setScoutCosts(0);
                    clubBudgets.get(i).setOtherCosts(0);
                    clubBudgets.get(i).setPrizeMoney(0);
                    clubBudgets.get(i).setInsuranceCosts(0);
                    if (matchHistory.get(d).getAwayGoals() > matchHistory.get(d).getHomeGoals()) {
                        clubBudgets.get(i).setStaffCount(clubBudgets.get(i).getStaffCount() + 3);
                        clubBudgets.get(i).setPlayerCount(clubBudgets.get(i).getPlayerCount() + 1);
                    } else if (matchHistory.get(d).getAwayGoals() == matchHistory.get(d).getHomeGoals()) {
                        clubBudgets.get(i).setStaffCount(clubBudgets.get(i).getStaffCount() + 1);
                        clubBudgets.get(i).setMatchdays(clubBudgets.get(i).getMatchdays() + 1);
                    } else {
                        clubBudgets.get(i).setBudgetLevel(clubBudgets.get(i).getBudgetLevel() + 1);
                    }
                    // The away branch mirrors the home branch, with away goals as the club's own
                    // and home goals as conceded.
                    int newPassesValue = clubBudgets.get(i).computeRevenue(prizeMoney.get(clubBudgets.get(i).getClubId()), fans,
                            averageFormDifficulty.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setScouting(matchHistory.get(d).getAwayGoals() + clubBudgets.get(i).getScouting());
                    clubBudgets.get(i).setStadiumLevel(matchHistory.get(d).getHomeGoals() + clubBudgets.get(i).getStadiumLevel());

                    clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() -
                                    weeklyPlayerWages.get(clubBudgets.get(i).getClubId()) +
                                    newPassesValue - teamMarketValues.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setTvIncome(clubBudgets.get(i).getTvIncome() + newPassesValue);
                    clubBudgets.get(i).setRevenue(newPassesValue);
                    clubBudgets.get(i).setWageBill(0);
                    clubBudgets.get(i).setTransferIncome(weeklyPlayerWages.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setSponsorIncome(clubBudgets.get(i).getSponsorIncome() + weeklyPlayerWages.get(clubBudgets.get(i).getClubId()));

                    for (int t = 0; t < managerContracts.size(); t++) {
                        if (managerContracts.get(t).getTargetId() == clubBudgets.get(i).getFanLoyalty()){
                            if (clubBudgets.get(i).getDifficulty() == 1) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier1Bonus());
                            }
                            else if(clubBudgets.get(i).getDifficulty() == 2) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier2Bonus());
                            }
                            else if (clubBudgets.get(i).getDifficulty() == 3) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier3Bonus());
                            }
                            else if (clubBudgets.get(i).getDifficulty() == 4) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier4Bonus());
                            }
                            else {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier5Bonus());
                            }}}
                    for (int t = 0; t < sponsorContracts.size(); t++) {
                        if (sponsorContracts.get(t).getId() == clubBudgets.get(i).getSponsorId()) {
                            clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            // Insurance costs are still zero from the reset above when the first
                            // matching contract reaches this line, so setting the value gives the
                            // same result as adding it.
                            clubBudgets.get(i).setInsuranceCosts(1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            // On the away side, a win means home goals below away goals, and goal
                            // bonuses use the away goals.
                            if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * sponsorContracts.get(t).getWinBonus());
                            }
                            if (clubBudgets.get(i).getDifficulty() == 1) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                            }
                            else if (clubBudgets.get(i).getDifficulty() == 2) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                            }
                            else if (clubBudgets.get(i).getDifficulty() == 3) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                            }
                            else if (clubBudgets.get(i).getDifficulty() == 4) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                            }
                            else {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                            }
                        }
                    }
                    for (int t = 0; t < flashSponsorInfo.size(); t++) {
                        if (flashSponsorInfo.get(t).getId() == clubBudgets.get(i).getFlashSponsorId()) {
                            clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                            }
                        }
                    }
                    for (int t = 0; t < causeInfo.size(); t++) {
                        if (causeInfo.get(t).getId() == clubBudgets.get(i).getCauseSponsorId()) {
                            clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getWinBonus());
                            }
                        }
                        if (causeInfo.get(t).getId() == clubBudgets.get(i).getSecondCauseSponsorId()) {
                            clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getWinBonus());
                            }
                        }
                    }
                }}}
        Comparator<Object> compareTest2 = (Object firstItem, Object secondItem) -> compareStandingPosition(firstItem, secondItem);
        // reverseOrder flips the points, goal difference and goals comparisons so the larger value
        // comes first. The standing position sort keeps its natural direction.
        Comparator comparator = Collections.reverseOrder((Object firstItem, Object secondItem) -> compareStandingPoints(firstItem, secondItem));
        Comparator reversedGoalDiffComparator = Collections.reverseOrder((Object firstItem, Object secondItem) -> compareStandingGoalDiff(firstItem, secondItem));
        Comparator reversedGoalComparator = Collections.reverseOrder((Object firstItem, Object secondItem) -> compareStandingGoals(firstItem, secondItem));
        // Collections.sort is stable, so the last sort is the primary key and each earlier sort
        // only breaks ties the later ones leave. The final order is by goals, then goal
        // difference, then points, then standing position, and reordering these four calls changes
        // the table.
        Collections.sort(clubBudgets, compareTest2);
        Collections.sort(clubBudgets, comparator);
        Collections.sort(clubBudgets, reversedGoalDiffComparator);
        Collections.sort(clubBudgets, reversedGoalComparator);

        // Each rank is the club's position in the fully sorted list minus a fixed offset of 14 per
        // division: 14 for division 2, 28 for division 3, 42 for division 4 and 56 for any other
        // value. This holds only when the sorts leave each division as one block of 14 clubs, in
        // division order. For example, index 20 in division 2 gives rank 21 - 14 = 7.
        for (int i = 0; i < clubBudgets.size(); i++) {
            if (clubBudgets.get(i).getDifficulty() == 1) {
                clubBudgets.get(i).setRank(i+1);
            } else if (clubBudgets.get(i).getDifficulty() == 2) {
                clubBudgets.get(i).setRank(i+1 - 14);
            } else if (clubBudgets.get(i).getDifficulty() == 3) {
                clubBudgets.get(i).setRank(i+1 - 28);
            } else if (clubBudgets.get(i).getDifficulty() == 4) {
                clubBudgets.get(i).setRank(i+1 - 42);
            } else {
                clubBudgets.get(i).setRank(i+1 - 56);
            }
        }
        gameDb.savePlayers(clubBudgets);
        gameDb.close();
        // The local lists are cleared after saving. matchHistory keeps its entries, including the
        // state appended at the start.
        managerInfos.clear();
        clubBudgets.clear();
        footballPlayers.clear();
    }

    public void simulateMatch() {
        releaseSoundPool();
        loadSortedRatings();

        for (int l = 0; l < fixtureList.size(); l++) {
            // A fixture is skipped when either its category or its subtype equals playerId, so
            // only other sides' matches get a state here.
            if (fixtureList.get(l).getCategory() != playerId && fixtureList.get(l).getSubtype() != playerId) {
                MatchState match = new MatchState(0, fixtureList.get(l).getCategory(),
                        fixtureList.get(l).getSubtype(),
                        fixtureList.get(l).getCount(), weekNumber, fixtureList.get(l).getIndex(), this);
                matchHistory.add(match);
            }
        }

        // Each state starts from kickoff with strength recalculated and the current, previous and
        // target zones all at 13.
        for (int l = 0; l < matchHistory.size(); l++) {
            matchHistory.get(l).setKickOff(true);
            matchHistory.get(l).recalculateStrength();
            matchHistory.get(l).setBallZone(13);
            matchHistory.get(l).setPreviousZone(13);
            matchHistory.get(l).setTargetZone(13);

            // the minute only advances once the current phase of play has ended
            int i = 0;
            // Only a play phase of 3 or more moves i on, so the number of passes depends on what
            // the state's moves do to the phase. The loop ends after exactly 93 minute ticks, 0 to
            // 92, once i reaches 93.
            while (i < 93) {

                // The phase goes back to 0 at the same step i is raised. This is why the half-time
                // check below can see phase 0 right when i first becomes 45.
                if (matchHistory.get(l).getPlayPhase() >= 3) {
                    i++;
                    matchHistory.get(l).setPlayPhase(0);
                }
                // Second-half restart, the same as the opening kickoff plus firstHalf cleared. It
                // runs on every pass of minute 45 in which the phase is still 0, not just once.
                if (i == 45 && matchHistory.get(l).getPlayPhase() == 0) {
                    matchHistory.get(l).setKickOff(true);
                    matchHistory.get(l).setFirstHalf(false);
                    matchHistory.get(l).setBallZone(13);
                    matchHistory.get(l).setPreviousZone(13);
                    matchHistory.get(l).setTargetZone(13);
                    matchHistory.get(l).recalculateStrength();
                }

                // While a foul or offside flag is set, the move is skipped. The flags are cleared
                // after the attempt below, so each stoppage costs exactly one move.
                if ((!matchHistory.get(l).isFoul() && !matchHistory.get(l).isOffside())) {
                    matchHistory.get(l).playMove();
                    if ((matchHistory.get(l).isKickOff())) {
                        matchHistory.get(l).resetPlay();
                        matchHistory.get(l).recalculateStrength();
                    }
                }

                int suddenDeath;
                // No attempt is made while kickOff is set. The 0 it gets then counts as success,
                // so a kickoff always goes to the pass branch.
                suddenDeath = !matchHistory.get(l).isKickOff() ? matchHistory.get(l).attemptMove(i, matchHistory.get(l).getAttackStrength(), matchHistory.get(l).getDefenceStrength()) : 0;

                if ((matchHistory.get(l).isFoul() || matchHistory.get(l).isOffside())) {
                    matchHistory.get(l).setFoul(false);
                    matchHistory.get(l).setOffside(false);
                    matchHistory.get(l).resetPlay();
                }
                // A non-negative result keeps possession and moves the ball with a pass. A
                // negative one runs the foul, loss or shot logic below.
                if (suddenDeath > -1) {
                    // Pass type 0 picks a short-pass zone; any other value picks a long-pass zone.
                    if (matchHistory.get(l).getPassType() == 0) {
                        int zone = matchHistory.get(l).pickShortPassZone();
                        matchHistory.get(l).setBallZone(zone);
                        int previousZone = matchHistory.get(l).getPreviousZone();

                        // same zone, or both zones among the three central zones of one row
                        boolean sameTactics = (previousZone == zone) ||
                                ((zone == 2 || zone == 3 || zone == 4) &&
                                        (previousZone == 2 || previousZone == 3 || previousZone == 4)) ||
                                ((zone == 12 || zone == 13 || zone == 14) &&
                                        (previousZone == 12 || previousZone == 13 || previousZone == 14)) ||
                                ((zone == 22 || zone == 23 || zone == 24) &&
                                        (previousZone == 22 || previousZone == 23 || previousZone == 24)) ||
                                ((zone == 18 || zone == 17 || zone == 19) &&
                                        (previousZone == 18 || previousZone == 17 || previousZone == 19)) ||
                                ((zone == 8 || zone == 7 || zone == 9) &&
                                        (previousZone == 8 || previousZone == 7 || previousZone == 9));

                        // Passes are only counted when kickOff is still set at this point. A side
                        // move such as 12 to 14 counts as sideways, while 12 to 3 counts as
                        // forward.
                        if ((matchHistory.get(l).isKickOff())) {
                            if (!matchHistory.get(l).isHomeInPossession()) {
                                if (sameTactics) {
                                    matchHistory.get(l).setAwayPasses(matchHistory.get(l).getAwayPasses() + 1);
                                    matchHistory.get(l).setAwaySidewaysPasses(matchHistory.get(l).getAwaySidewaysPasses() + 1);
                                } else {
                                    matchHistory.get(l).setAwayPasses(matchHistory.get(l).getAwayPasses() + 1);
                                    matchHistory.get(l).setAwayForwardPasses(matchHistory.get(l).getAwayForwardPasses() + 1);
                                }
                            } else {
                                if (sameTactics) {
                                    matchHistory.get(l).setHomePasses(matchHistory.get(l).getHomePasses() + 1);
                                    matchHistory.get(l).setHomeSidewaysPasses(matchHistory.get(l).getHomeSidewaysPasses() + 1);
                                } else {
                                    matchHistory.get(l).setHomePasses(matchHistory.get(l).getHomePasses() + 1);
                                    matchHistory.get(l).setHomeForwardPasses(matchHistory.get(l).getHomeForwardPasses() + 1);
                                }
                            }
                        }
                    } else {
                        int zone = matchHistory.get(l).pickLongPassZone();
                        matchHistory.get(l).setBallZone(zone);
                        int previousZone = matchHistory.get(l).getPreviousZone();

                        // same zone, or both zones among the three central zones of one row
                        boolean sameTactics = (previousZone == zone) ||
                                ((zone == 2 || zone == 3 || zone == 4) &&
                                        (previousZone == 2 || previousZone == 3 || previousZone == 4)) ||
                                ((zone == 12 || zone == 13 || zone == 14) &&
                                        (previousZone == 12 || previousZone == 13 || previousZone == 14)) ||
                                ((zone == 22 || zone == 23 || zone == 24) &&
                                        (previousZone == 22 || previousZone == 23 || previousZone == 24)) ||
                                ((zone == 18 || zone == 17 || zone == 19) &&
                                        (previousZone == 18 || previousZone == 17 || previousZone == 19)) ||
                                ((zone == 8 || zone == 7 || zone == 9) &&
                                        (previousZone == 8 || previousZone == 7 || previousZone == 9));

                        if ((matchHistory.get(l).isKickOff())) {
                            if (!matchHistory.get(l).isHomeInPossession()) {
                                if (sameTactics) {
                                    matchHistory.get(l).setAwayPasses(matchHistory.get(l).getAwayPasses() + 1);
                                    matchHistory.get(l).setAwaySidewaysPasses(matchHistory.get(l).getAwaySidewaysPasses() + 1);
                                } else {
                                    matchHistory.get(l).setAwayPasses(matchHistory.get(l).getAwayPasses() + 1);
                                    matchHistory.get(l).setAwayForwardPasses(matchHistory.get(l).getAwayForwardPasses() + 1);
                                }
                            } else {
                                if (sameTactics) {
                                    matchHistory.get(l).setHomePasses(matchHistory.get(l).getHomePasses() + 1);
                                    matchHistory.get(l).setHomeSidewaysPasses(matchHistory.get(l).getHomeSidewaysPasses() + 1);
                                } else {
                                    matchHistory.get(l).setHomePasses(matchHistory.get(l).getHomePasses() + 1);
                                    matchHistory.get(l).setHomeForwardPasses(matchHistory.get(l).getHomeForwardPasses() + 1);
                                }
                            }
                        }
                    }
                } else {
                    // A failed move outside the shooting area ends in a foul 27% of the time and
                    // in a lost ball otherwise. The same split is used after a missed penalty, a
                    // missed free kick and a shot with no shooter.
                    if (!matchHistory.get(l).isInShootingArea()) {

                        double rand = Math.random();
                        if (rand < 0.27) {
                            matchHistory.get(l).concedeFoul();
                        } else {
                            matchHistory.get(l).loseBall();
                        }

                    } else {
                        // One draw decides both set pieces. In zones 2-4 and 22-24 there is a 3%
                        // penalty chance and the free-kick test never matches. In the twelve
                        // free-kick zones there is a 15.5% free-kick chance. Any other case in the
                        // shooting area goes to an open-play shot.
                        double level = Math.random();
                        int result;

                        int ballIn = matchHistory.get(l).getCurrentZone();

                        if (level < 0.03 && (ballIn == 23 || ballIn == 24 || ballIn == 22 ||
                                ballIn == 2 || ballIn == 4 || ballIn == 3)) {
                            matchHistory.get(l).setPenalty(true);
                            // A converted penalty is credited to that side's penalty taker with no
                            // assister (0) at minute i, then play restarts from a goal.
                            boolean rigour = matchHistory.get(l).isPenaltyConverted();
                            if (rigour) {
                                matchHistory.get(l).countPenaltyGoal();
                                if (matchHistory.get(l).isHomeInPossession()) {
                                    matchHistory.get(l).addGoal(matchHistory.get(l).getHomePenaltyTaker(), 0, i);
                                } else {
                                    matchHistory.get(l).addGoal(matchHistory.get(l).getAwayPenaltyTaker(), 0, i);
                                }
                                matchHistory.get(l).restartAfterGoal();
                            } else {
                                double random = Math.random();
                                if (random < 0.27) {
                                    matchHistory.get(l).concedeFoul();
                                } else {
                                    matchHistory.get(l).loseBall();
                                }
                            }
                        } else {
                            if (level < 0.155 &&
                                    (ballIn == 17 || ballIn == 18 || ballIn == 19 || ballIn == 21 ||
                                            ballIn == 25 || ballIn == 16 || ballIn == 20 || ballIn == 7 ||
                                            ballIn == 8 || ballIn == 9 || ballIn == 6 || ballIn == 10)) {

                                matchHistory.get(l).setFreeKick(true);
                                matchHistory.get(l).takeFreeKick();
                                boolean areal = matchHistory.get(l).isFreeKickScored();
                                if (areal) {
                                    if (matchHistory.get(l).isHomeInPossession()) {
                                        matchHistory.get(l).addGoal(matchHistory.get(l).getHomeFreeKickTaker(), 0, i);
                                    } else {
                                        matchHistory.get(l).addGoal(matchHistory.get(l).getAwayFreeKickTaker(), 0, i);
                                    }
                                    matchHistory.get(l).restartAfterGoal();
                                } else {
                                    double random = Math.random();
                                    if (random < 0.27) {
                                        matchHistory.get(l).concedeFoul();
                                    } else {
                                        matchHistory.get(l).loseBall();
                                    }
                                }
                            } else {
                                // A result below 1 means no shooter was found, and it is handled
                                // like a failed move.
                                result = matchHistory.get(l).pickShooter();
                                if (result < 1) {
                                    double random = Math.random();
                                    if (random < 0.27) {
                                        matchHistory.get(l).concedeFoul();
                                    } else {
                                        matchHistory.get(l).loseBall();
                                    }
                                } else {
                                    // A goal stands only when no offside was flagged. If one was,
                                    // the flag stays set, so the next pass skips playMove and then
                                    // clears it.
                                    if (!matchHistory.get(l).isOffside()) {
                                        matchHistory.get(l).addGoal(result, matchHistory.get(l).getAssistPlayer(), i);
                                        matchHistory.get(l).restartAfterGoal();
                                    } else {
                                        matchHistory.get(l).disallowGoal();
                                    }
                                }
                            }
                        }
                    }
                }
                // Stoppages are only handled in phase 1 for minutes 1 to 90, never at minute 0 or
                // in 91 and 92.
                if (matchHistory.get(l).getPlayPhase() == 1 && i != 0 && i <= 90) {
                    matchHistory.get(l).handleStoppage();
                    matchHistory.get(l).registerStoppage(i);
                }
            }
        }

        // The sound switch is stored as 1 or 0 together with the speed, and only after every match
        // has been simulated.
        OptionsDbHelper dbHelper = new OptionsDbHelper(this);
        if (soundEnabled) {
            dbHelper.setSound(1);
        } else {
            dbHelper.setSound(0);
        }
        dbHelper.setSpeed(speedLevel);
        dbHelper.close();

        updateGames();
    }

    /**
     * Volume is the share of the music stream in use. For example, 7 of 15 gives about 0.47 for
     * both channels. The sound plays once at normal rate with priority 1.
     */
    public void playGoalSound(){

        if (soundEnabled && soundLoaded) {
            float maxVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            progressValue = maxVolume;
            soundPool.play(goalSoundId, progressValue, progressValue, 1, 0, 1f);
        }
    }

    /**
     * Uses the same volume rule as playGoalSound.
     */
    public void playWhistleSound(){

        if (soundEnabled && soundLoaded) {
            float maxVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            progressValue = maxVolume;
            soundPool.play(kickSoundId, progressValue, progressValue, 1, 0, 1f);
        }
    }

    /**
     * Only RESULT_OK applies anything. A cancelled screen leaves the current tactics as they are.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Worked out before any change, it decides which side's lineup and ratings are reloaded
        // below.
        boolean isHome = matchState.getHomeTeamId() == playerId;

        if (resultCode == RESULT_OK) {

            HashMap rateActiveHome = (HashMap) data.getSerializableExtra("LineUpHomeID");
            HashMap rateActiveAway = (HashMap) data.getSerializableExtra("LineUpAwayID");
            HashMap<Integer, Double> rateSubsHome = (HashMap<Integer, Double>) data.getSerializableExtra("LineUpHomeRating");
            HashMap<Integer, Double> rateSubsAway = (HashMap<Integer, Double>) data.getSerializableExtra("LineUpAwayRating");
            // A missing extra reads as 0.
            matchState.setPassingStyleHome(data.getIntExtra("passingStyle_home",0));
            matchState.setPassingStyleAway(data.getIntExtra("passingStyle_away", 0));
            matchState.setPlayingStyleHome(data.getIntExtra("playingStyle_home", 0));
            matchState.setPlayingStyleAway(data.getIntExtra("playingStyle_away", 0));
            matchState.setPressureHome(data.getIntExtra("pressure_home", matchState.getHomePressing()));
            matchState.setPressureAway(data.getIntExtra("pressure_away", matchState.getAwayPressing()));
            matchState.setShootingHome(data.getIntExtra("shooting_home", 0));
            matchState.setShootingAway(data.getIntExtra("shooting_away", 0));
            matchState.setFormationHome(data.getIntExtra("formation_chosed_home", 0));
            matchState.setFormationAway(data.getIntExtra("formation_chosed_away", 0));
            matchState.setDefensiveStyleHome(data.getIntExtra("defensiveStyle_home", 0));
            matchState.setDefensiveStyleAway(data.getIntExtra("defensiveStyle_away", 0));
            matchState.setTacklingHome(data.getIntExtra("tackling_home", 0));
            matchState.setTacklingAway(data.getIntExtra("tackling_away", 0));
            matchState.setDefensiveLineHome(data.getIntExtra("defensiveLine_home", 0));
            matchState.setDefensiveLineAway(data.getIntExtra("defensiveLine_away", 0));
            matchState.setTacklingHome(data.getIntExtra("tackling_home", 0));
            matchState.setTacklingAway(data.getIntExtra("tackling_away", 0));
            matchState.setFreeKickTakerHome(data.getIntExtra("setPieceTaker_home_fk", 0));
            matchState.setFreeKickTakerAway(data.getIntExtra("setPieceTaker_away_fk", 0));
            matchState.setPenaltyTakerHome(data.getIntExtra("setPieceTaker_home_pen", 0));
            matchState.setPenaltyTakerAway(data.getIntExtra("setPieceTaker_away_pen", 0));
            matchState.setCornerTakerHome(data.getIntExtra("setPieceTaker_home_corner", 0));
            matchState.setCornerTakerAway(data.getIntExtra("setPieceTaker_away_corner", 0));
            matchState.setCaptainHome(data.getIntExtra("setCaptain_home", 0));
            matchState.setCaptainAway(data.getIntExtra("setCaptain_away", 0));
            matchState.setFalse9Home(data.getIntExtra("setFalse9_home", 0));
            matchState.setFalse9Away(data.getIntExtra("setFalse9_away", 0));
            matchState.setPlaymakerHome(data.getIntExtra("setPlaymaker_home", 0));
            matchState.setPlaymakerAway(data.getIntExtra("setPlaymaker_away", 0));

            boolean changeHasBeenMade = data.getBooleanExtra("changeHasBeenMade", false);

            int exploreFlanksHomeExtra = data.getIntExtra("exploreFlanks_home", 0);
            int exploreFlanksAwayExtra = data.getIntExtra("exploreFlanks_away", 0);
            int offsideTrapHomeExtra = data.getIntExtra("offsideTrap_home", 0);
            int offsideTrapAwayExtra = data.getIntExtra("offsideTrap_away", 0);

            ArrayList<String> substitutionInForMatch = (ArrayList<String>) data.getSerializableExtra("nameSubsIn");
            ArrayList<String> substitutionOutForMatch = (ArrayList<String>) data.getSerializableExtra("nameSubsOut");

            // These four values per side are scaled by ten after being read, so 3 becomes 30.
            // Pressure, tackling and formation stay unscaled. The reads above have to come first
            // or the scaling acts on the old values.
            matchState.setPassingStyleHome(matchState.getPassingStyleHome()*10);
            matchState.setPlayingStyleHome(matchState.getPlayingStyleHome()*10);
            matchState.setDefensiveLineHome(matchState.getDefensiveLineHome()*10);
            matchState.setShootingHome(matchState.getShootingHome()*10);
            matchState.setPassingStyleAway(matchState.getPassingStyleAway()*10);
            matchState.setPlayingStyleAway(matchState.getPlayingStyleAway()*10);
            matchState.setDefensiveLineAway(matchState.getDefensiveLineAway()*10);
            matchState.setShootingAway(matchState.getShootingAway()*10);

            // The short-circuit means the lists are only touched when a change was made. Outgoing
            // and incoming names are paired by index, so lists of unequal length add no events at
            // all.
            if (changeHasBeenMade && substitutionInForMatch.size() == substitutionOutForMatch.size()) {
                for (int u = 0; u < substitutionInForMatch.size(); u++) {

                    String inPlayer = substitutionInForMatch.get(u);
                    String outPlayer = substitutionOutForMatch.get(u);

                    // Type 3 is the incoming player and type 4 the outgoing one. At minute 60 the
                    // out event is logged at 60 and the in event at 61.
                    MatchEvent2 eventSubIn = new MatchEvent2(currentMinute+1,3, inPlayer);
                    MatchEvent2 eventSubOut = new MatchEvent2(currentMinute, 4, outPlayer);

                    events.add(eventSubIn);
                    events.add(eventSubOut);
                }
                // A new adapter is built over the same events list each time, then the list
                // scrolls to the last row.
                eventAdapter = new MatchEventsAdapter(this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
            }

            // Any non-zero extra turns the option on.
            if (exploreFlanksHomeExtra == 0) {
                matchState.setExploreFlanksHome(false);
            } else {
                matchState.setExploreFlanksHome(true);
            }

            if (exploreFlanksAwayExtra == 0) {
                matchState.setExploreFlanksAway(false);
            } else {
                matchState.setExploreFlanksAway(true);
            }

            if (offsideTrapHomeExtra == 0) {
                matchState.setOffsideTrapHome(false);
            } else {
                matchState.setOffsideTrapHome(true);
            }

            if (offsideTrapAwayExtra == 0) {
                matchState.setOffsideTrapAway(false);
            } else {
                matchState.setOffsideTrapAway(true);
            }

            // Names and bench lists are read before applySubstitutions runs on them.
            MatchSubsDbHelper dbHelper = new MatchSubsDbHelper(this);
            matchState.setHomeName(dbHelper.getHomeName());
            matchState.setAwayName(dbHelper.getAwayName());
            matchState.setHomeSubs(dbHelper.getHomeSubs());
            matchState.setAwaySubs(dbHelper.getAwaySubs());
            dbHelper.close();

            matchState.applySubstitutions();

            // Only the player's own side is reloaded. A player whose id has no rating entry keeps
            // the rating it had.
            GameDatabase database = new GameDatabase(this);
            HashMap<Integer, FootballPlayer> active;
            if (isHome) {
                active = database.getPlayersByIds(rateActiveHome);
            } else {
                active = database.getPlayersByIds(rateActiveAway);
            }
            for (Map.Entry<Integer, FootballPlayer> entry : active.entrySet()) {
                if (isHome) {
                    for (Map.Entry<Integer, Double> entryHome : rateSubsHome.entrySet()) {
                        if (entry.getValue().getId() == entryHome.getKey()) {
                            entry.getValue().setMatchRating(entryHome.getValue());
                        }
                    }
                } else {
                    for (Map.Entry<Integer, Double> entryAway : rateSubsAway.entrySet()) {
                        if (entry.getValue().getId() == entryAway.getKey()) {
                            entry.getValue().setMatchRating(entryAway.getValue());
                        }
                    }
                }
            }
            database.close();

            // Players, ratings and tactic effects are updated first, and strength is recalculated
            // last so it reflects all of them.
            matchState.updatePlayers(playerId, active);
            matchState.updatePlayerRatings();
            matchState.updateTacticsEffects();

            matchState.recalculateStrength();

        }
    }

    /**
     * Shows a notice and never calls super, so the back button does not leave the match screen.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onClick(View v) {

        // Runs the rest of the match through the background task.
        if(v == advanceButton) {

            //prepare task to simulation

            new SimulationTask(this).execute();
        }

        // Opening a dialog clears restartPending and restores the start icon, so the next start
        // press flips it back on and calls playMinute again.
        if (v == ratingsButton) {
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);

            helpDialog = new MatchRatingsDialog(MatchDiv.this, matchState);
            helpDialog.show();
            // The dialog cannot be dismissed by back or an outside tap, only by its close button.
            helpDialog.setCancelable(false);

            Button exitbtn = helpDialog.findViewById(R.id.bt_close);
            exitbtn.setOnClickListener(this::onHelpDismissClicked);
        }

        if (v == awayButton2) {
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);

            infoDialog = new MatchStatsDialog(MatchDiv.this, matchState);
            infoDialog.show();
            infoDialog.setCancelable(false);

            Button exitbtn = infoDialog.findViewById(R.id.bt_close);
            exitbtn.setOnClickListener(this::onInfoDismissClicked);
        }

        // Substitutions open only while isIdle is true.
        if(v == changesButton && isIdle){

            restartPending = false;
            startButton.setText(R.string.font_awesome_start);

            // Every map here is keyed by each player's getAge() value, as the squads return it.
            // Every starter and sub starts at zero cards, so the increments below always have a
            // base value.
            Map<Integer, Integer> yellowcards = new HashMap<>();
            Map<Integer, Integer> redcards = new HashMap<>();
            Map<Integer, Double> homeRating = new HashMap<>();
            Map<Integer, Double> awayRating = new HashMap<>();
            Map<Integer, Integer> indexHome = new HashMap<>();
            Map<Integer, Integer> indexAway = new HashMap<>();
            ArrayList<Integer> indexHomeSubs = new ArrayList<>();
            ArrayList<Integer> indexAwaySubs = new ArrayList<>();

            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeStarters().entrySet()) {
                yellowcards.put(entry.getValue().getAge(), 0);
                redcards.put(entry.getValue().getAge(), 0);
            }

            for (int x = 0; x < matchState.getHomeSubs().size(); x++) {
                yellowcards.put(matchState.getHomeSubs().get(x).getAge(),0);
                redcards.put(matchState.getHomeSubs().get(x).getAge(),0);
            }

            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwayStarters().entrySet()) {
                yellowcards.put(entry.getValue().getAge(), 0);
                redcards.put(entry.getValue().getAge(), 0);
            }

            for (int x = 0; x < matchState.getAwaySubs().size(); x++) {
                yellowcards.put(matchState.getAwaySubs().get(x).getAge(),0);
                redcards.put(matchState.getAwaySubs().get(x).getAge(),0);
            }

            // A yellow-card id is counted only when it is already a key, so ids outside both
            // squads are skipped. An id listed twice is counted twice.
            for (int i = 0; i < matchState.getHomeYellowCards().size(); i++){
                boolean contains = false; for (Map.Entry<Integer,Integer> entry : yellowcards.entrySet()){

                    if(entry.getKey().equals(matchState.getHomeYellowCards().get(i))){
                        contains = true;
                    }

                } if (contains) {yellowcards.put(matchState.getHomeYellowCards().get(i), (yellowcards.get(matchState.getHomeYellowCards().get(i))) + 1);}
            }

            for (int i = 0; i < matchState.getAwayYellowCards().size(); i++){
                boolean contains = false; for (Map.Entry<Integer,Integer> entry : yellowcards.entrySet()){

                    if(entry.getKey().equals(matchState.getAwayYellowCards().get(i))){
                        contains = true;
                    }

                } if (contains) {yellowcards.put(matchState.getAwayYellowCards().get(i), (yellowcards.get(matchState.getAwayYellowCards().get(i))) + 1);}
            }

            // Unlike the yellow-card loops there is no presence check here, so every red-card id
            // must already be one of the keys seeded above from starters and subs.
            for (int i = 0; i < matchState.getHomeRedCards().size(); i++) {redcards.put(matchState.getHomeRedCards().get(i),(redcards.get(matchState.getHomeRedCards().get(i))) + 1);}

            for (int i = 0; i < matchState.getAwayRedCards().size(); i++) {redcards.put(matchState.getAwayRedCards().get(i),(redcards.get(matchState.getAwayRedCards().get(i))) + 1);}

            // Ratings are collected for starters only; subs get no entry.
            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeStarters().entrySet()) {
                homeRating.put(entry.getValue().getAge(), entry.getValue().getRatingMultiplier());
            }

            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwayStarters().entrySet()) {
                awayRating.put(entry.getValue().getAge(), entry.getValue().getRatingMultiplier());
            }

            // Maps each starter's slot key to the same getAge() value used as the card key.
            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeStarters().entrySet()) {
                indexHome.put(entry.getKey(), entry.getValue().getAge());
            }

            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwayStarters().entrySet()) {
                indexAway.put(entry.getKey(), entry.getValue().getAge());
            }

            for (int x = 0; x < matchState.getHomeSubs().size(); x++) {
                indexHomeSubs.add(matchState.getHomeSubs().get(x).getAge());
            }

            for (int x = 0; x < matchState.getAwaySubs().size(); x++) {
                indexAwaySubs.add(matchState.getAwaySubs().get(x).getAge());
            }

            // The current starters are written to the database before the changes screen opens.
            GameDatabase nba = new GameDatabase(MatchDiv.this);
            nba.insertPlayers(matchState.getHomeStarters());
            nba.insertPlayers(matchState.getAwayStarters());
            nba.close();

            Intent intent = new Intent(MatchDiv.this, Match_Changes.class);

            // Old rows are cleared first, so the table holds only this match's bench selection.
            MatchSubsDbHelper db = new MatchSubsDbHelper(MatchDiv.this);
            db.clearMatchSubs();
            db.insertMatchSubs(matchState.getHomeTeamTitle(), matchState.getAwayTeamTitle(), matchState.getHomeSubsSelection(), matchState.getAwaySubsSelection());
            db.close();

            // putExtra needs a Serializable value. The casts hold because every map was created as
            // a HashMap.
            intent.putExtra("yellowcards", (HashMap<Integer, Integer>) yellowcards);
            intent.putExtra("redcards", (HashMap<Integer, Integer>) redcards);
            intent.putExtra("LineUpHomeRating", (HashMap<Integer, Double>) homeRating);
            intent.putExtra("LineUpAwayRating", (HashMap<Integer, Double>) awayRating);
            intent.putExtra("indexLineUpChosenHome", (HashMap<Integer, Integer>) indexHome);
            intent.putExtra("indexLineUpChosenAway", (HashMap<Integer, Integer>) indexAway);
            intent.putIntegerArrayListExtra("indexSubsChosenHome", indexHomeSubs);
            intent.putIntegerArrayListExtra("indexSubsChosenAway", indexAwaySubs);

            // The user is treated as home when the state's user team id equals playerId.
            boolean isUserHome = (MatchDiv.this.matchState.getUserTeamId() == playerId);

            intent.putExtra("minutes", currentMinute);
            intent.putExtra("goalsH", matchState.getHomeGoals());
            intent.putExtra("goalsA", matchState.getAwayGoals());
            intent.putExtra("idPlayer",playerId);
            intent.putExtra("isHome", isUserHome);

            intent.putExtra("formation_now_home", matchState.getHomeFormation());
            intent.putExtra("formation_now_away", matchState.getAwayFormation());
            // Style values are sent divided by ten. Defensive style, tackling and the set-piece
            // and role picks are sent as they are.
            intent.putExtra("passingStyle_home", matchState.getPassingStyleHome()/10);
            intent.putExtra("passingStyle_away", matchState.getPassingStyleAway()/10);
            intent.putExtra("playingStyle_home", matchState.getPlayingStyleHome()/10);
            intent.putExtra("playingStyle_away", matchState.getPlayingStyleAway()/10);
            intent.putExtra("shooting_home", matchState.getShootingHome()/10);
            intent.putExtra("shooting_away", matchState.getShootingAway()/10);
            intent.putExtra("defensiveStyle_home", matchState.getDefensiveStyleHome());
            intent.putExtra("defensiveStyle_away", matchState.getDefensiveStyleAway());
            intent.putExtra("tackling_home", matchState.getTacklingHome());
            intent.putExtra("tackling_away", matchState.getTacklingAway());
            intent.putExtra("defensiveLine_home", matchState.getDefensiveLineHome()/10);
            intent.putExtra("defensiveLine_away", matchState.getDefensiveLineAway()/10);
            intent.putExtra("setPieceTaker_fk_home", matchState.getFreeKickTakerHome());
            intent.putExtra("setPieceTaker_fk_away", matchState.getFreeKickTakerAway());
            intent.putExtra("setPieceTaker_pen_home", matchState.getPenaltyTakerHome());
            intent.putExtra("setPieceTaker_pen_away", matchState.getPenaltyTakerAway());
            intent.putExtra("setPieceTaker_corner_home", matchState.getCornerTakerHome());
            intent.putExtra("setPieceTaker_corner_away", matchState.getCornerTakerAway());
            intent.putExtra("setCaptain_home", matchState.getCaptainHome());
            intent.putExtra("setCaptain_away", matchState.getCaptainAway());
            intent.putExtra("setFalse9_home", matchState.getFalseNineHome());
            intent.putExtra("setFalse9_away", matchState.getFalseNineAway());
            intent.putExtra("setPlaymaker_home", matchState.getPlaymakerHome());
            intent.putExtra("setPlaymaker_away", matchState.getPlaymakerAway());
            // Flags are sent as 1 or 0 ints rather than booleans.
            if(matchState.isExploreFlanksHome()){intent.putExtra("exploreFlanks_home", 1);} else {intent.putExtra("exploreFlanks_home", 0);}
            if(matchState.isExploreFlanksAway()){intent.putExtra("exploreFlanks_away", 1);} else {intent.putExtra("exploreFlanks_away", 0);}
            if(matchState.isOffsideTrapHome()){intent.putExtra("offsideTrap_home", 1);} else {intent.putExtra("offsideTrap_home", 0);}
            if(matchState.isOffsideTrapAway()){intent.putExtra("offsideTrap_away", 1);} else {intent.putExtra("offsideTrap_away", 0);}

            // The changes screen is opened with request code 1.
            this.startActivityForResult(intent, 1);
        }

        // The label shows the action a press will take: with sound on it shows the no-sound icon.
        if(v == homeButton3) {
            soundEnabled = !soundEnabled;
            if (soundEnabled) homeButton3.setText(R.string.font_awesome_nosound);
            else homeButton3.setText(R.string.font_awesome_sound);
        }

        // Speed cycles 0 → 1 → 2 → 0. Any value other than 0 or 1 falls back to 0.
        if(v == fastButton) {
            if (speedLevel == 1) {
                speedLevel = 2;
                String doubleFastText = getString(R.string.font_awesome_fast) + getString(R.string.font_awesome_fast);
                fastButton.setText(doubleFastText);
            } else if (speedLevel == 0) {
                speedLevel = 1;
                fastButton.setText(R.string.font_awesome_fast);
            } else {
                speedLevel = 0;
                fastButton.setText(R.string.font_awesome_slower);
            }
        }

        // Each press flips restartPending. Turning it on shows the pause icon and plays a minute.
        // Turning it off also sets isIdle false, which blocks this branch and the changes branch
        // until isIdle is set back to true.
        if(v == startButton && isIdle) {

            restartPending = !restartPending;
            if(!restartPending) {
                isIdle = false;
                startButton.setText(R.string.font_awesome_start);
            }
            if(restartPending) {
                startButton.setText(R.string.font_awesome_pause);
                playMinute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The match screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_match_div);

        controlPanel = findViewById(R.id.linlaHeaderProgress);
        commentsView = findViewById(R.id.commentsView);
        animatedView = findViewById(R.id.ball_pos_border);
        minutesText = findViewById(R.id.minutes_label);
        fieldLayout = findViewById(R.id.CL_Field);
        homeNameLabel = findViewById(R.id.fix_champ_homeName);
        awayNameLabel = findViewById(R.id.fix_champ_awayName);
        homeScoreText = findViewById(R.id.fix_champ_resultHome);
        awayScoreText = findViewById(R.id.fix_champ_resultAway);
        homeBadge = findViewById(R.id.match_badgeHome);
        awayBadge = findViewById(R.id.match_badgeAway);
        homeCircle = findViewById(R.id.badgesecondcolor_home);
        awayCircle = findViewById(R.id.badgesecondcolor_away);
        possessionBar = findViewById(R.id.match_progress_possession_last8);
        divisionText = findViewById(R.id.match_Division);
        weekText = findViewById(R.id.match_Week);
        stadiumText = findViewById(R.id.match_namestadium);
        attendanceText = findViewById(R.id.match_attendance);

        startButton = findViewById(R.id.bt_start);
        startButton.setOnClickListener(this);
        fastButton = findViewById(R.id.bt_fast);
        fastButton.setOnClickListener(this);
        homeButton3 = findViewById(R.id.bt_sound);
        homeButton3.setOnClickListener(this);
        changesButton = findViewById(R.id.bt_changes);
        changesButton.setOnClickListener(this);
        advanceButton = findViewById(R.id.bt_advance);
        advanceButton.setOnClickListener(this);
        awayButton2 = findViewById(R.id.bt_stats);
        awayButton2.setOnClickListener(this);
        ratingsButton = findViewById(R.id.bt_ratings);
        ratingsButton.setOnClickListener(this);

        Typeface commentsFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        Typeface minutesFont = Typeface.createFromAsset(getAssets(), "fonts/goblin_one.ttf");
        // The button labels are icon strings and need this icon font to render.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        commentsView.setTypeface(commentsFont);
        minutesText.setTypeface(minutesFont);
        startButton.setTypeface(iconFont);
        startButton.setText(R.string.font_awesome_start);
        homeButton3.setTypeface(iconFont);
        fastButton.setTypeface(iconFont);
        awayButton2.setTypeface(iconFont);
        awayButton2.setText(R.string.font_awesome_stats);
        changesButton.setTypeface(iconFont);
        changesButton.setText(R.string.font_awesome_subs);
        advanceButton.setText(getResources().getString(R.string.bt_continue));
        // The continue button stays hidden when the screen opens.
        advanceButton.setVisibility(View.INVISIBLE);

        // random extra minutes (0 to 5)
        animationDuration += (int) (Math.random() * 6.0);

        OptionsDbHelper options = new OptionsDbHelper(this);
        int soundOption = options.getSound();
        speedLevel = options.getSpeed();
        options.close();

        GameInfoDb gameState = new GameInfoDb(this);
        season = gameState.getSeason();
        gameState.close();

        // Only option value 1 turns sound on; any other value leaves it off.
        if (soundOption == 1) {
            soundEnabled = true;
            homeButton3.setText(R.string.font_awesome_nosound);
        } else {
            soundEnabled = false;
            homeButton3.setText(R.string.font_awesome_sound);
        }

        // This labels the stored speed the same way onClick does: 0 is slower, 1 is fast, and
        // anything else is double fast.
        if (speedLevel == 1) {
            fastButton.setText(R.string.font_awesome_fast);
        } else if (speedLevel == 0) {
            fastButton.setText(R.string.font_awesome_slower);
        } else {
            String doubleFastText = getString(R.string.font_awesome_fast) + getString(R.string.font_awesome_fast);
            fastButton.setText(doubleFastText);
        }

        commentsView.setVisibility(View.INVISIBLE);
        controlPanel.setVisibility(View.GONE);

        String minutesLabel = currentMinute + "'";
        minutesText.setText(minutesLabel);

        // The match state comes from the shared object store under the key passed in the intent.
        // When nothing is stored there, it is rebuilt from this week's fixture for the user.
        String stateKey = getIntent().getStringExtra("EXTRA_MY_OBJECT_KEY");
        matchState = (MatchState) ObjectStore.getInstance().take(stateKey);

        Intent intent = getIntent();
        // Each of these extras falls back to 0 when it is absent.
        userDivision = intent.getIntExtra("div_user", 0);
        playerId = intent.getIntExtra("id_user", 0);
        weekNumber = intent.getIntExtra("week", 0);

        if (matchState == null) {
            ResultDbHelper fixtures = new ResultDbHelper(this);
            MatchEvent fixture = fixtures.getResultByWeekAndTeam(weekNumber, playerId);
            fixtures.close();
            // The first argument is 1 when the user's team plays at home, and 2 otherwise.
            if (fixture.getCategory() == playerId) {
                matchState = new MatchState(1, fixture.getCategory(), fixture.getSubtype(), fixture.getCount(), fixture.getAmount(), fixture.getIndex(), this);
            } else {
                matchState = new MatchState(2, fixture.getCategory(), fixture.getSubtype(), fixture.getCount(), fixture.getAmount(), fixture.getIndex(), this);
            }
        }

        homeNameLabel.setText(matchState.getHomeTeamName());
        awayNameLabel.setText(matchState.getAwayTeamName());
        homeScoreText.setText(String.valueOf(matchState.getHomeGoals()));
        awayScoreText.setText(String.valueOf(matchState.getAwayGoals()));

        // The ball grows from 1.0 to 1.2 around its centre over 250 ms, then reverses once. One
        // pulse takes 500 ms and stays at its final frame.
        ballScaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ballScaleAnimation.setDuration(250);
        ballScaleAnimation.setFillAfter(true);
        ballScaleAnimation.setRepeatMode(Animation.REVERSE);
        ballScaleAnimation.setRepeatCount(1);

        refreshHeader();
        applyHomeColors(true);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Current music volume as a fraction of the maximum. For example, 7 of 15 gives about
        // 0.47. The float cast keeps the division from truncating to 0.
        progressValue = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most three effects can sound at once.
        soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(attributes).build();
        // Loading is asynchronous; onSoundLoaded receives the completion callback.
        soundPool.setOnLoadCompleteListener(this::onSoundLoaded);
        goalSoundId = soundPool.load(this, R.raw.goal, 1);
        kickSoundId = soundPool.load(this, R.raw.ball_kick_sfx, 1);

        // The adapter is built over the final events list, so new key events must be added to that
        // same list instance for the list view to see them.
        eventAdapter = new MatchEventsAdapter(this, events);
        eventList = findViewById(R.id.keyevents_listview);
        eventList.setAdapter(eventAdapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have no measured size during onCreate, so the field is measured once the window
        // gains focus.
        captureLayoutSize();
    }

    /**
     * The task holds the activity only weakly, so a running simulation does not keep a closed
     * screen alive. Every callback rechecks for null and isFinishing.
     */
    static class SimulationTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MatchDiv> activityReference;

        SimulationTask(MatchDiv context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This runs off the main thread, so simulateMatch must not touch views.
            MatchDiv activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.simulateMatch();  // Matematiniai skaičiavimai
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            MatchDiv activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                // Paruoškite progress bar prieš pradėdami simuliaciją
                activity.advanceButton.setClickable(false);
                activity.controlPanel.setVisibility(View.VISIBLE);
                activity.ratingsButton.setClickable(false);
                activity.awayButton2.setClickable(false);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the activity is gone or finishing, the result is dropped and the fixtures screen
            // is not opened.
            MatchDiv activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.controlPanel.setVisibility(View.GONE);
                activity.openPostMatchFixtures();
            }
        }
    }

    /**
     * End of the pulse chain started by rotateThenFlipHome: the ball takes the first colours
     * again, shrinks back to its normal size after rampDuration ms, then play goes on.
     */
    private static class RotationEndAction implements Runnable {
        private final MatchDiv activity;
        private final int rampDuration;
        private final int animDuration;

        RotationEndAction(MatchDiv activity, int rampDuration, int animDuration) {
            this.activity = activity;
            this.rampDuration = rampDuration;
            this.animDuration = animDuration;
        }

        @Override
        public void run() {
            activity.applyHomeColors(activity.matchState.isHomePossession());
            activity.animatedView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(animDuration == 2 ? 50 : 100)
                    .setStartDelay(rampDuration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(activity::continueOrFinish);
        }
    }

    /**
     * End of the longer chain (rotateThenFlipAway, rotateThenApplyHome), which has already put the
     * first colours back: the ball shrinks to its normal size, then play goes on.
     */
    private static class EventRotationEnd implements Runnable {
        private final MatchDiv activity;
        private final int rampDuration;
        private final int animDuration;

        EventRotationEnd(MatchDiv activity, int rampDuration, int animDuration) {
            this.activity = activity;
            this.rampDuration = rampDuration;
            this.animDuration = animDuration;
        }

        @Override
        public void run() {
            activity.animatedView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(animDuration == 2 ? 50 : 100)
                    .setStartDelay(rampDuration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(activity::continueOrFinish);
        }
    }
}
