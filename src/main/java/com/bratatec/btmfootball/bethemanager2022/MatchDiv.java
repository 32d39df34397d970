package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import match.MatchEvent;
import app.match.MatchEvent2;
import app.match.MatchStatsDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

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
    private int idPlayer;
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

    protected View animatedView;
    protected  RoundCornerProgressBar possessionBar;

    private ScaleAnimation ballScaleAnimation;

    MatchEventsAdapter eventAdapter = null;
    ListView eventList = null;

    /** Entries of the live match log shown in {@link #eventList}. */
    private final ArrayList<MatchEvent2> events = new ArrayList<>();

    private int weekNumber = 0;

    private int awayScore = 0;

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
        int hb = db.getKitType(matchState.getHomeTeamId());
        String hc = db.getPrimaryColor(matchState.getHomeTeamId());
        String hcs = db.getSecondaryColor(matchState.getHomeTeamId());

        String an = db.getTeamName(matchState.getAwayTeamId());
        int ab = db.getKitType(matchState.getAwayTeamId());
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
        String divTxt = getResources().getString(R.string.Division)+nf.format(awayScore);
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
        // These keys must match the ones PosMatchFixtures reads. "div_user" carries awayScore.
        intent.putExtra("div_user", awayScore);
        intent.putExtra("week", weekNumber);
        intent.putExtra("idPlayer", idPlayer);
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
        ClubBudget t1 = (ClubBudget) o1;
        ClubBudget t2 = (ClubBudget) o2;
        return t1.getDifficulty() - t2.getDifficulty();
    }

    /** Difficulty tied — fall through to the staff count tie-break. */
    private static int compareStandingPoints(Object o1, Object o2) {
        ClubBudget t1 = (ClubBudget) o1;
        ClubBudget t2 = (ClubBudget) o2;
        // Returns 0 unless the difficulties match, so this only orders entries within a tie.
        if (t1.getDifficulty() == t2.getDifficulty()) {
            return t1.getStaffCount() - t2.getStaffCount();
        }
        return 0;
    }

    /** Staff count and difficulty tied — fall through to the difference tie-break. */
    private static int compareStandingGoalDiff(Object o1, Object o2) {
        ClubBudget t1 = (ClubBudget) o1;
        ClubBudget t2 = (ClubBudget) o2;
        if (t1.getStaffCount() == t2.getStaffCount() && t1.getDifficulty() == t2.getDifficulty()) {
            // Ascending by scouting minus stadium level. (7 - 3) against (5 - 2) gives 4 - 3 = 1,
            // so the first entry sorts after the second.
            return t1.getScouting() - t1.getStadiumLevel() - t2.getScouting() + t2.getStadiumLevel();
        }
        return 0;
    }

    /** Difference tied — fall through to the scouting tie-break. */
    private static int compareStandingGoals(Object o1, Object o2) {
        ClubBudget t1 = (ClubBudget) o1;
        ClubBudget t2 = (ClubBudget) o2;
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
        String city = db.getCity(matchState.getHomeTeamId());
        db.close();
        String footer = stadium + ", " + city;
        dateView.setText(footer);
    }
}
