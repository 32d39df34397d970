package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Map;

import app.match.MatchEvent;
import app.match.MatchEvent;
import app.match.MatchStatsDialog;

public class MatchCup extends AppCompatActivity implements View.OnClickListener {


  private MatchStatsDialog statsDialog;
  private LineupDialog lineupDialog;
  int speedMode;
  private int userTeamId;
  private int halfTimeMinute;
  protected TextView highlightText;
  protected Button actionButton;
  private SoundPool soundPool;
  private boolean soundEnabled;
  protected TextView awayTeamText;
  protected TextView minuteText;
  protected TextView statusText;
  protected CustomCircleView circleView;
  protected View ballView;
  MatchEventsAdapter eventAdapter = null;
  ListView eventList = null;
  private ArrayList<MatchEvent> events = new ArrayList<>();
  private int week = 0;
  private int competitionId = 1;
  MatchState match = new MatchState();
  boolean restartPending = false;
  boolean idle = true;
  private ArrayList<Integer> possessionHistory = new ArrayList<>();
  private int matchLength = 90;
  int currentMinute = 0;
  private boolean autoAdvance = true;
  private boolean extraTimeStarted = false;
  private boolean isFastForwarding = false;
  float currentX = 0.0f;
  float currentY = 0.0f;
  float viewWidth = 0.0f;
  private ArrayList<MatchEvent> results = new ArrayList<>();
  private ArrayList<MatchState> matches = new ArrayList<>();


  private void onLineupDialogClose(View view) {
    lineupDialog.dismiss();
  }

  private void onStatsDialogClose(View view) {
    statsDialog.dismiss();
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
    highlightText.setTextColor((Integer) animator.getAnimatedValue());
  }

  /**
   * The same Integer colour requirement applies to the background animator.
   */
  private void onBackgroundColorUpdate(ValueAnimator animator) {
    highlightText.setBackgroundColor((Integer) animator.getAnimatedValue());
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
          results.get(i1).getHomeTeamId() != userTeamId &&
          results.get(i1).getAwayTeamId() != userTeamId) {
        MatchState sf = new MatchState(0, results.get(i1).getHomeTeamId(), results.get(i1).getAwayTeamId(), results.get(i1).getCount(), week, 99, this);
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

    // Produces the first name and surname joined by a comma and a space, shown in awayTeamText.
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
      ObjectAnimator growX = ObjectAnimator.ofFloat(ballView, "scaleX", 1.2f);
      ObjectAnimator growY = ObjectAnimator.ofFloat(ballView, "scaleY", 1.2f);
      if (speedMode == 2) {
        growX.setDuration(15L);
        growY.setDuration(15L);
      } else {
        growX.setDuration(25L);
        growY.setDuration(25L);
      }
      Animator moveX = ObjectAnimator.ofFloat(ballView, "translationX", currentX, viewWidth * 3.0f / 8.0f);
      ObjectAnimator moveY = ObjectAnimator.ofFloat(ballView, "translationY", currentY, 0.0f);
      ObjectAnimator shrinkX = ObjectAnimator.ofFloat(ballView, "scaleX", 1.0f);
      ObjectAnimator shrinkY = ObjectAnimator.ofFloat(ballView, "scaleY", 1.0f);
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
            ballView.clearAnimation();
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
      ObjectAnimator growX = ObjectAnimator.ofFloat(ballView, "scaleX", 1.2f);
      ObjectAnimator growY = ObjectAnimator.ofFloat(ballView, "scaleY", 1.2f);
      if (speedMode == 2) {
        growX.setDuration(10L);
        growY.setDuration(10L);
      } else {
        growX.setDuration(25L);
        growY.setDuration(25L);
      }
      Animator moveX = ObjectAnimator.ofFloat(ballView, "translationX", currentX, viewWidth * -3.0f / 8.0f);
      ObjectAnimator moveY = ObjectAnimator.ofFloat(ballView, "translationY", currentY, 0.0f);
      ObjectAnimator shrinkX = ObjectAnimator.ofFloat(ballView, "scaleX", 1.0f);
      ObjectAnimator shrinkY = ObjectAnimator.ofFloat(ballView, "scaleY", 1.0f);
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
            ballView.clearAnimation();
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

      match.setHomeScore(match.getHomeScore() + 1);
      match.setAwayScore(match.getAwayScore() + 1);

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

        if (match.isSetPiece() || match.isStopped()) {
          match.resetEventState();
          match.resetPlay();
        }
      }

      int event;
      // During a set piece no event is drawn and event is forced to 0. That makes the event > -1
      // branch run for every set-piece step.
      if (!match.isSetPiece()) {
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
        MatchEvent I = new MatchEvent(currentMinute, 6, goalscorerName);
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
        MatchEvent I = new MatchEvent(currentMinute, 6, goalscorerName);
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
        MatchEvent I = new MatchEvent(currentMinute, 8, cardmanName);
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
        MatchEvent I = new MatchEvent(currentMinute, 8, cardmanName);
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
        MatchEvent I = new MatchEvent(currentMinute, 7, penmanName);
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
        MatchEvent I = new MatchEvent(currentMinute, 7, penmanName);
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

          if (match.isSetPiece()) {

            if (!match.isHomePossession()) {

              if (consecutiveAction) {
                match.setHomeAttempts(match.getHomeAttempts() + 1);
                match.setHomeAttemptsOnTarget(match.getHomeAttemptsOnTarget() + 1);
              } else {
                match.setHomeAttempts(match.getHomeAttempts() + 1);
                match.setHomeAttemptsOutside(match.getHomeAttemptsOutside() + 1);
              }

            } else {

              if (consecutiveAction) {
                match.setAwayAttempts(match.getAwayAttempts() + 1);
                match.setAwayAttemptsOnTarget(match.getAwayAttemptsOnTarget() + 1);
              } else {
                match.setAwayAttempts(match.getAwayAttempts() + 1);
                match.setAwayAttemptsOutside(match.getAwayAttemptsOutside() + 1);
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

          if (match.isSetPiece()) {

            if (!match.isHomePossession()) {

              if (consecutiveAction) {
                match.setHomeAttempts(match.getHomeAttempts() + 1);
                match.setHomeAttemptsOnTarget(match.getHomeAttemptsOnTarget() + 1);
              } else {
                match.setHomeAttempts(match.getHomeAttempts() + 1);
                match.setHomeAttemptsOutside(match.getHomeAttemptsOutside() + 1);
              }

            } else {

              if (consecutiveAction) {
                match.setAwayAttempts(match.getAwayAttempts() + 1);
                match.setAwayAttemptsOnTarget(match.getAwayAttemptsOnTarget() + 1);
              } else {
                match.setAwayAttempts(match.getAwayAttempts() + 1);
                match.setAwayAttemptsOutside(match.getAwayAttemptsOutside() + 1);
              }
            }

          }
        }

        // Four cases are possible here. A new action outside a set piece recolours the pitch and
        // animates by side, and a repeated action inside a set piece plays the score animation. A
        // new action during a set piece animates without recolouring. A repeated action outside a
        // set piece only rotates the ball.
        if (!consecutiveAction && !match.isSetPiece()) {

          applyHomeColors(match.isHomePossession());
          if (eventSide == 0) {
            animateCupSlot(move, match.isHomePossession());
          } else {
            animateSlotChange(move);
          }

        } else if (consecutiveAction && match.isSetPiece()) {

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
          ballView.animate().rotation(45.0f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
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
}
