package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.match.MatchEvent2;
import java.util.ArrayList;
import java.util.Map;

public class MatchDiv extends AppCompatActivity implements View.OnClickListener {

    protected View animatedView;
    protected CustomCircleView awayCircle;

    // Match simulation state
    MatchState engine = new MatchState();

    private int animationDuration = 90;
    int currentMinute = 0;

    // Current position of the animated view
    float currentTranslationX = 0f;
    float currentTranslationY = 0f;
    float viewWidth = 0f;

    int speedLevel;

    // Views
    protected Button startButton;
    protected TextView homeScoreView;
    protected TextView homeNameLabel;

    MatchEventsAdapter eventAdapter = null;
    ListView eventList = null;
    private final ArrayList<MatchEvent2> events = new ArrayList<>();
    private int homeGoals = 0;
    private int awayGoals = 0;
    private ArrayList<Integer> possessionHistory = new ArrayList<>();
    private boolean firstHalf = true;

    // ── Animation ────────────────────────────────────────────────────────────

    final void animatePlayer() {
        final int ANIM_DURATION    = speedLevel == 0 ? 240 : speedLevel == 1 ? 120 : 30;
        final int ANIM_START_DELAY = speedLevel == 0 ? 300 : speedLevel == 1 ? 150 : 40;

        if (engine.isHomeCarrying()) {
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
                        engine.onAnimationEnd();
                        applyHomeColors(engine.isHomeCarrying());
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
                        engine.onAnimationEnd();
                        applyHomeColors(engine.isHomeCarrying());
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
        if (currentMinute == 0 && engine.getMinuteStep() == 0) {
            engine.setMinuteStep(1);
            engine.setHomeKickoff(1);
            engine.setAwayKickoff(1);
            engine.setHomeChances(engine.getHomeChances() + 1);
            engine.setAwayChances(engine.getAwayChances() + 1);
        }

        int maxMinutes = firstHalf ? 45 : animationDuration;
        if (currentMinute < maxMinutes) {

            // After three steps the clock moves on
            if (engine.getMinuteStep() >= 3) {
                currentMinute++;
                engine.setMinuteStep(0);
            }

            // Show current minute
            homeScoreView.setText(currentMinute + "'");

            if (!engine.isStoppage() && !engine.isFoulStop()) {
                engine.checkPlayerRecovery();
                updateProgress();
                // Keep the last 25 possession entries: 0 for home, 1 for away
                if (engine.isHomeCarrying()) {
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
                if (engine.isRecoveryMove() || engine.isFoulStop()) {
                    engine.clearMove();
                    engine.applyRecovery();
                }
            }

            int success = 0;

            if (!engine.isRecoveryMove()) {
                //simulate if it's a success or a fail
                success = engine.simulateMove(currentMinute, engine.getHomeRating(), engine.getAwayRating());
            }

            if (engine.isStoppage() || engine.isFoulStop()) {
                engine.setStoppage(false);
                engine.setFoulStop(false);
                engine.clearMove();
            }

            //Events
            if (engine.isHomeGoal() && !engine.isHomePenalty()) {
                int lastHomeScorerNum = engine.getHomeScorers().get(engine.getHomeScorers().size() - 1);
                String scorerName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : engine.getHomeSquad().entrySet()) {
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
            } else if (engine.isAwayGoal() && !engine.isAwayPenalty()) {
                int lastAwayScorerNum = engine.getAwayScorers().get(engine.getAwayScorers().size() - 1);
                String scorerName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : engine.getAwaySquad().entrySet()) {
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
            } else if (engine.isHomePenalty() && !engine.isHomeGoal()) {
                int lastHomePenNum = engine.getHomePenaltyTakers().get(engine.getHomePenaltyTakers().size() - 1);
                String penName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : engine.getHomeSquad().entrySet()) {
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
            } else if (engine.isAwayPenalty() && !engine.isAwayGoal()) {
                int lastAwayPenNum = engine.getAwayPenaltyTakers().get(engine.getAwayPenaltyTakers().size() - 1);
                String penName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : engine.getAwaySquad().entrySet()) {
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
            } else if (engine.isHomePenalty() && engine.isHomeGoal()) {
                int lastHomePenNum = engine.getHomePenaltyTakers().get(engine.getHomePenaltyTakers().size() - 1);
                String penName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : engine.getHomeSquad().entrySet()) {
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
            } else if (engine.isAwayPenalty() && engine.isAwayGoal()) {
                int lastAwayPenNum = engine.getAwayPenaltyTakers().get(engine.getAwayPenaltyTakers().size() - 1);
                String penName = "";
                for (Map.Entry<Integer, FootballPlayer> entry : engine.getAwaySquad().entrySet()) {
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

            engine.setHomeGoal(false);
            engine.setAwayGoal(false);
            engine.setHomePenalty(false);
            engine.setAwayPenalty(false);

            //If it's a Player move
            if (success > -1) {
                System.out.println(1);
                //Show the Player
                int moveType = engine.getMoveType();
                int unit = 0;
                int oldUnit = 0;
                boolean repeat = false;
                if (moveType == 0) {
                    unit = engine.generateDefensiveUnit();
                    engine.setCurrentUnit(unit);
                    oldUnit = engine.getPreviousUnit();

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

                    if (engine.isRecoveryMove()) {
                        if (!engine.isHomeCarrying()) {
                            if (repeat) {
                                engine.setAwayRecoveries(engine.getAwayRecoveries() + 1);
                                engine.setAwayRecoveriesKept(engine.getAwayRecoveriesKept() + 1);
                            } else {
                                engine.setAwayRecoveries(engine.getAwayRecoveries() + 1);
                                engine.setAwayRecoveriesLost(engine.getAwayRecoveriesLost() + 1);
                            }
                        } else {
                            if (repeat) {
                                engine.setHomeRecoveries(engine.getHomeRecoveries() + 1);
                                engine.setHomeRecoveriesKept(engine.getHomeRecoveriesKept() + 1);
                            } else {
                                engine.setHomeRecoveries(engine.getHomeRecoveries() + 1);
                                engine.setHomeRecoveriesLost(engine.getHomeRecoveriesLost() + 1);
                            }
                        }
                    }
                } else {
                    unit = engine.generateOffensiveUnit();
                    engine.setCurrentUnit(unit);
                    oldUnit = engine.getPreviousUnit();

                    if (oldUnit == unit ||
                            ((unit == 2 || unit == 3 || unit == 4) && (oldUnit == 2 || oldUnit == 3 || oldUnit == 4)) ||
                            ((unit == 12 || unit == 13 || unit == 14) && (oldUnit == 12 || oldUnit == 13 || oldUnit == 14)) ||
                            ((unit == 22 || unit == 23 || unit == 24) && (oldUnit == 22 || oldUnit == 23 || oldUnit == 24)) ||
                            ((unit == 18 || unit == 17 || unit == 19) && (oldUnit == 18 || oldUnit == 17 || oldUnit == 19)) ||
                            ((unit == 8 || unit == 7 || unit == 9) && (oldUnit == 8 || oldUnit == 7 || oldUnit == 9))
                    ) {
                        repeat = true;
                    }

                    if (engine.isRecoveryMove()) {
                        if (!engine.isHomeCarrying()) {
                            if (repeat) {
                                engine.setAwayRecoveries(engine.getAwayRecoveries() + 1);
                                engine.setAwayRecoveriesKept(engine.getAwayRecoveriesKept() + 1);
                            } else {
                                engine.setAwayRecoveries(engine.getAwayRecoveries() + 1);
                                engine.setAwayRecoveriesLost(engine.getAwayRecoveriesLost() + 1);
                            }
                        } else {
                            if (repeat) {
                                engine.setHomeRecoveries(engine.getHomeRecoveries() + 1);
                                engine.setHomeRecoveriesKept(engine.getHomeRecoveriesKept() + 1);
                            } else {
                                engine.setHomeRecoveries(engine.getHomeRecoveries() + 1);
                                engine.setHomeRecoveriesLost(engine.getHomeRecoveriesLost() + 1);
                            }
                        }
                    }
                }

                if (!repeat && !engine.isRecoveryMove()) {

                    applyHomeColors(engine.isHomeCarrying());
                    if (moveType == 0) {
                        animateSlot(unit, engine.isHomeCarrying());
                    } else {
                        animateMove(unit);
                    }

                } else if (repeat && engine.isRecoveryMove()) {
                    System.out.println(6);
                    playBadgeAnimation();
                } else if (!repeat) {

                    if (moveType == 0) {
                        System.out.println(6.5);
                        animateToPosition(unit, engine.isHomeCarrying());
                    } else {
                        System.out.println(6.6);
                        animateMoveToPosition(unit);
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
                if (!engine.isDanger()) {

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

            if (engine.getMinuteStep() == 1 && currentMinute > 0 && currentMinute < 90) {
                engine.updateStamina();
                engine.checkFitness(currentMinute);
                if (engine.isHomeFitnessLost()) {
                    showLostFitnessEvent(currentMinute + 1, true);
                }
                if (engine.isAwayFitnessLost()) {
                    showLostFitnessEvent(currentMinute + 1, false);
                }
            }

            // Every third minute
            if (currentMinute % 3 == 0 && engine.getMinuteStep() == 1 && currentMinute != 0) {
                engine.addMoraleMoves();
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

    boolean restartPending = false;
    boolean isIdle = true;
}
