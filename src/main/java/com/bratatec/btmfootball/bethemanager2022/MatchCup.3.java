package com.bratatec.btmfootball.bethemanager2022;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

/**
 * Activity that plays out one cup round: every fixture gets regular time, drawn ones get extra
 * time, and any still level go to a penalty shootout.
 */
public class MatchCup extends AppCompatActivity implements View.OnClickListener {

	private int week = 0;
	MatchState match = new MatchState();
	boolean restartPending = false;
	boolean idle = true;
	int currentMinute = 0;
	float currentX = 0;
	float currentY = 0;
	int speedMode;

	protected View targetView;

	private ArrayList<MatchState> matches = new ArrayList<>();

	private boolean soundOn = true;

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

					if (matches.get(currentMatch).isHomeAttacking() == 0) {

						int homeformation = matches.get(currentMatch).getHomeFormation();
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
						int homeformation = matches.get(currentMatch).getAwayFormation();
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

						if (matches.get(cn).isHomeAttacking() == 0) {

							int homeformation = matches.get(cn).getHomeFormation();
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

							int homeformation = matches.get(cn).getAwayFormation();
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

				if (match.isAwayAttacking() && match.getHomeCount() > 0) {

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



}
