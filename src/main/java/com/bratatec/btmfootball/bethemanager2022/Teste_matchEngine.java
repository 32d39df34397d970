/*
 * Runs 1500 simulated matches on a MatchState engine when the activity is created and prints each
 * final score as "match:home:away". Each match resets the engine, gives both teams ratings of 50
 * with the ball at position 13, then steps through minutes. At each step it chooses between a
 * scripted action, a random pass, a shot, a dribble or a targeted pass. Attempts, shots on target
 * and corners are written back through the engine's setters, and goals are read from it at the
 * end.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Teste_matchEngine extends AppCompatActivity {

	/**
	 * Replaced in onCreate by a constructed engine before simulateMatch runs.
	 */
	MatchState engine = new MatchState();

	private void simulateMatch() {

		for (int x = 0; x < 1500; x++) {

		   // reset clears goals, attempts, corners and cards; the setters below restore the
		   // starting state of each match.
		   engine.reset();

		   engine.setHomeCounter(false);
		   engine.setAwayCounter(false);
		   engine.setHomeStyle(0);
		   engine.setAwayStyle(0);
		   engine.setShotAttempt(false);
		   engine.setDribbleAttempt(false);
		   engine.setAwayStyle(0);
		   engine.setHomeAttack(50);
		   engine.setHomeDefence(50);
		   engine.setHomeTempo(1);
		   engine.setHomeMidfield(50);
		   engine.setHomeFlank(1);
		   engine.setAwayAttack(50);
		   engine.setLongBall(false);
		   engine.setAwayDribble(false);
		   engine.setAwayDefence(50);
		   engine.setAwayMidfield(50);
		   engine.setAwayTempo(1);
		   engine.setAwayFlank(50);
		   engine.setAwayFocus(1);
		   engine.setAwayMorale(50);
		   engine.setCrossAttempt(false);
		   engine.setAwayLongBall(false);
		   engine.setHomeHasBall(true);
		   engine.setHomeKickOff(true);
		   engine.setPlayerPosition(13);
		   engine.setOpponentPosition(13);
		   // All three positions start at 13, the same value used for the halftime restart.
		   engine.setBallPosition(13);

		   engine.updateFieldState();

		   engine.resolveTurnover();
		   engine.advanceTime();
		   engine.prepareTurn();

		   // the minute only advances once the card count reaches 3
		   for (int minuteCounter = 0; minuteCounter < 93; ) {

				if (engine.getCardCount() >= 3) {
					minuteCounter += 1;

					engine.resetCards(0);
				}

				// At minute 45 with a zero card count, the ball goes back to the home side at
				// position 13 without the kick-off flag, and the field state is recomputed.
				if (minuteCounter == 45 && engine.getCardCount() == 0) {
					// halftime

					engine.setHomeHasBall(true);
					engine.setHomeKickOff(false);
					engine.setPlayerPosition(13);
					engine.setOpponentPosition(13);
					engine.setBallPosition(13);
					engine.updateFieldState();

				}

				// Players only move during open play; if moving them pauses the game, the play is
				// ended and the field state refreshed before an action is chosen.
				if (!engine.isHomeSetPiece() && !engine.isAwaySetPiece()) {
					engine.updatePlayers();
					if (engine.isPaused()) {
						engine.endPlay();
						engine.updateFieldState();
					}
				}

				// A paused game forces 0, which sends control into the scripted-action branch
				// below; otherwise pickNextAction sees the minute and the current score.
				int inGameStarterAction;
				if (!engine.isPaused()) {
					inGameStarterAction = engine.pickNextAction(minuteCounter, engine.getHomeGoals(), engine.getAwayGoals());
				} else {
					inGameStarterAction = 0;
				}

				// During a set piece neither side keeps its ball flag and the current play is
				// ended.
				if (engine.isHomeSetPiece() || engine.isAwaySetPiece()) {
					engine.setHomeBall(false);
					engine.setAwayBall(false);
					engine.endPlay();
				}

				// Possession 0 takes the home team's action and any other value the away team's;
				// both branches move the player to that action and compare it with the last
				// position.
				if (inGameStarterAction > -1) {

					if (engine.getPossession() == 0){

						int starterAction = engine.getHomeAction();
						engine.setPlayerPosition(starterAction);

						int oppOldPosition = engine.getLastPosition();

						boolean starterActionValid;

						// Valid when the action equals the last position or both fall in the same
						// group of three: {2,3,4}, {7,8,9}, {12,13,14}, {17,18,19} or {22,23,24}.
						// For example, 23 after 24 is valid and 23 after 13 is not.
						starterActionValid = (oppOldPosition == starterAction)
								||
								(((starterAction == 22 || starterAction == 23 || starterAction == 24) && (oppOldPosition == 22 || oppOldPosition == 23 || oppOldPosition == 24))
										||
										((starterAction == 2 || starterAction == 3 || starterAction == 4) && (oppOldPosition == 2 || oppOldPosition == 3 || oppOldPosition == 4))
										||
										((starterAction == 18 || starterAction == 17 || starterAction == 19) && (oppOldPosition == 18 || oppOldPosition == 17 || oppOldPosition == 19))
										||
										((starterAction == 12 || starterAction == 13 || starterAction == 14) && (oppOldPosition == 12 || oppOldPosition == 13 || oppOldPosition == 14))
										||
										((starterAction == 8 || starterAction == 7 || starterAction == 9) && (oppOldPosition == 8 || oppOldPosition == 7 || oppOldPosition == 9)));

						// Counted only while paused: a valid action adds an attempt and a shot on
						// target, an invalid one adds an attempt and a corner. The counts go to
						// home when isHomeTeam is false and to away when it is true.
						if (engine.isPaused()) {

							if (!engine.isHomeTeam()) {
								if (starterActionValid) {
									engine.setHomeAttempts(engine.getHomeAttempts() + 1);
									engine.setHomeOnTarget(engine.getHomeOnTarget() + 1);
								} else {
									engine.setHomeAttempts(engine.getHomeAttempts() + 1);
									engine.setHomeCorners(engine.getHomeCorners() + 1);
								}
							} else {
								if (starterActionValid) {
									engine.setAwayAttempts(engine.getAwayAttempts() + 1);
									engine.setAwayOnTarget(engine.getAwayOnTarget() + 1);
								} else {
									engine.setAwayAttempts(engine.getAwayAttempts() + 1);
									engine.setAwayCorners(engine.getAwayCorners() + 1);
								}
							}
						}

					} else {

						int counterAction = engine.getAwayAction();
						engine.setPlayerPosition(counterAction);

						int csOldPosition = engine.getLastPosition();

						// Same grouping rule as the home branch, applied to the away action.
						boolean counterActionValid = (csOldPosition == counterAction)
								||
								(((counterAction == 22 || counterAction == 23 || counterAction == 24) && (csOldPosition == 22 || csOldPosition == 23 || csOldPosition == 24))
										||
										((counterAction == 2 || counterAction == 3 || counterAction == 4) && (csOldPosition == 2 || csOldPosition == 3 || csOldPosition == 4))
										||
										((counterAction == 18 || counterAction == 17 || counterAction == 19) && (csOldPosition == 18 || csOldPosition == 17 || csOldPosition == 19))
										||
										((counterAction == 12 || counterAction == 13 || counterAction == 14) && (csOldPosition == 12 || csOldPosition == 13 || csOldPosition == 14))
										||
										((counterAction == 8 || counterAction == 7 || counterAction == 9) && (csOldPosition == 8 || csOldPosition == 7 || csOldPosition == 9)));

						if (engine.isPaused())  {

							if (!engine.isHomeTeam()) {
								if (counterActionValid) {
									engine.setHomeAttempts(engine.getHomeAttempts() + 1);
									engine.setHomeOnTarget(engine.getHomeOnTarget() + 1);
								} else {
									engine.setHomeAttempts(engine.getHomeAttempts() + 1);
									engine.setHomeCorners(engine.getHomeCorners() + 1);
								}
							} else {
								if (counterActionValid) {
									engine.setAwayAttempts(engine.getAwayAttempts() + 1);
									engine.setAwayOnTarget(engine.getAwayOnTarget() + 1);
								} else {
									engine.setAwayAttempts(engine.getAwayAttempts() + 1);
									engine.setAwayCorners(engine.getAwayCorners() + 1);
								}
							}
						}

					}


				} else if (!engine.isInPlay()) {

					// Out of play, 27% of draws try a forward pass and the rest a backward one;
					// the same split is used wherever an action below cannot go ahead.
					double random_check = Math.random();

					if (random_check < 0.27) {
						engine.attemptPassForward();
					} else {
						engine.attemptPassBack();
					}

				} else {

					// One draw decides the action. Shot positions {2,3,4,22,23,24} and dribble
					// positions do not overlap, so a player in a shot position shoots with
					// probability 0.03 and one in a dribble position dribbles with probability
					// 0.155. Everyone else goes to a targeted pass.
					double random_check = Math.random();

					int playerPosition = engine.getPlayerPosition();

					if (random_check < 0.03 && (playerPosition == 23 || playerPosition == 24 || playerPosition == 22 || playerPosition == 2 || playerPosition == 4 || playerPosition == 3)) {

						engine.setShotAttempt(true);

						if (engine.canShoot()) {
							engine.prepareShot();

							// The event is credited to the shooter of the side reported by
							// isHomeTeam, with 0 as the second argument and the current minute.
							if (engine.isHomeTeam()) {
								engine.recordEvent(engine.getHomeShooter(), 0, minuteCounter);
							} else {
								engine.recordEvent(engine.getAwayShooter(), 0, minuteCounter);
							}

							engine.finishAction();
						} else {

							if (Math.random() < 0.27) {
								engine.attemptPassForward();
							} else {
								engine.attemptPassBack();
							}
						}


					} else if (random_check < 0.155 && (playerPosition == 17 || playerPosition == 18 || playerPosition == 19 || playerPosition == 21
							|| playerPosition == 25 || playerPosition == 16 || playerPosition == 20 || playerPosition == 7 || playerPosition == 8
							|| playerPosition == 9 || playerPosition == 6 || playerPosition == 10)) {

						engine.setDribbleAttempt(true);
						// The dribble is resolved before canDribble is checked, and a success is
						// recorded against that side's tackler.
						engine.resolveDribble();

						if (engine.canDribble()) {
							if (engine.isHomeTeam()) {
								engine.recordEvent(engine.getHomeTackler(), 0, minuteCounter);
							} else {
								engine.recordEvent(engine.getAwayTackler(), 0, minuteCounter);
							}

							engine.finishAction();
						} else {

							if (Math.random() < 0.27) {
								engine.attemptPassForward();
							} else {
								engine.attemptPassBack();
							}

						}

					} else {

						int possibleTargets = engine.getPassTarget();

						// A target below 1 means there is no one to pass to, so the random forward
						// or back pass is used instead.
						if (possibleTargets < 1) {
							if (Math.random() < 0.27) {
								engine.attemptPassForward();
							} else {
								engine.attemptPassBack();
							}
						} else {

							// With an away set piece the action is skipped rather than recorded;
							// otherwise the pass is logged from getPassSource to the target at
							// this minute.
							if (!engine.isAwaySetPiece()) {
								engine.recordEvent(possibleTargets, engine.getPassSource(), minuteCounter);

								engine.finishAction();
							} else {

								engine.skipAction();

							}

						}

					}

				}

				engine.getCardCount();

		   }

		   // Prints one line per match with its index and both goal totals.
		   System.out.println(x + ":" + engine.getHomeGoals() + ":" + engine.getAwayGoals());

		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teste_advance_to_end);

		// Constructed with this activity as context; simulateMatch is called directly inside
		// onCreate, so all 1500 matches finish before onCreate returns.
		engine = new MatchState(0, 2, 2, 1, 1, 1, this);

		simulateMatch();

	}
}
