package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.match.MatchEvent2;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for a cup match. It shows the header, the live event list and the score pulse animation,
 * and it takes back lineup and tactic changes from another activity.
 */
public class MatchCup
        extends AppCompatActivity
        implements View.OnClickListener
{
    protected ConstraintLayout cupLayout;
    protected TextView cupNameView;
    protected TextView weekLabel;
    protected TextView attendanceLabel;
    protected TextView homeNameView;
    protected TextView awayNameView;
    protected ImageView homeBadge;
    protected ImageView awayBadge;
    protected RoundCornerProgressBar possessionBar;
    protected View targetView;
    protected CustomCircleView circleViewA;
    protected CustomCircleView circleViewB;
    /**
     * After refreshMatchHeader these hold the colours as displayed, so the away pair may be
     * swapped relative to the database.
     */
    private String homePrimaryColor;
    private String awayPrimaryColor;
    private String homeSecondaryColor;
    private String awaySecondaryColor;
    MatchEventsAdapter eventAdapter = null;
    ListView eventList = null;
    private ArrayList<MatchEvent2> events = new ArrayList();
    private int week = 0;
    private int userTeamId;
    /**
     * Both this and soundEnabled must be true for any sound to play.
     */
    private boolean soundOn = true;
    private boolean soundEnabled;
    private SoundPool soundPool;
    private int goalSoundId;
    private int whistleSoundId;
    private float soundVolume;
    private AudioManager audioManager;
    MatchState match = new MatchState();

    /**
     * When true, the end of the score animation starts the next minute instead of going idle.
     */
    boolean restartPending = false;
    boolean idle = true; // bekleme modunda mıyız
    int currentMinute = 0;
    int speedMode; // 0: Yavaş, 1: Orta, 2: Hızlı

    /**
     * Both stay 0 until cacheViewSize runs.
     */
    float viewWidth = 0;
    float viewHeight = 0;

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
        String homePrimary = myDbHelper.getTeamPrimaryColor(match.getHomeTeamId());
        String homeSecondary = myDbHelper.getTeamSecondaryColor(match.getHomeTeamId());

        String awayName = myDbHelper.getTeamName(match.getAwayTeamId());
        int awayTypeCode = myDbHelper.getBadgeType(match.getAwayTeamId());
        String awayPrimary = myDbHelper.getTeamPrimaryColor(match.getAwayTeamId());
        String awaySecondary = myDbHelper.getTeamSecondaryColor(match.getAwayTeamId());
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
            int homePressure = data.getIntExtra("pressure_home", 0);
            int awayPressure = data.getIntExtra("pressure_away", 0);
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
}
