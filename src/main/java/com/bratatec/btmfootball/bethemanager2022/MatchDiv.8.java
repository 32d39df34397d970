package com.bratatec.btmfootball.bethemanager2022;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.match.MatchEvent;
import app.match.MatchEvent2;
import java.util.ArrayList;
import java.util.Map;

/**
 * Activity that shows a match: animated text banners in commentsView for goals, penalties and
 * misses, plus a scrolling list of match events.
 */
public class MatchDiv extends AppCompatActivity implements View.OnClickListener {

    MatchEventsAdapter eventAdapter = null;
    ListView eventList = null;
    private final ArrayList<MatchEvent2> events = new ArrayList<>();

    protected View animatedView;
    protected TextView commentsView;
    protected Button startButton;
    private String homeColor;
    private String competitionName;
    private String awayColor;
    private String awayColorAlt;
    MatchState matchState = new MatchState();
    private SoundPool soundPool;
    int speedLevel;

    private int pendingCount;

    boolean restartPending = false;
    boolean isIdle = true;
    int currentMinute = 0;
    float currentTranslationX = 0;
    float currentTranslationY = 0;

    private ArrayList<MatchEvent> fixtureList = new ArrayList<>();
    private ArrayList<MatchState> matchHistory = new ArrayList<>();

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
                matchState.setHomeFormation(13);
                matchState.setAwayFormation(13);
                matchState.setTempo(13);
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

}
