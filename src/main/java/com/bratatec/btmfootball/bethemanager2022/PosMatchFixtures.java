/*
 * Shows one division's results for a match week. When the manager taps Continue, it either opens
 * the news screen or first plays out the week's remaining cup ties. onCreate reads the division,
 * week and id from the intent, loads clubs keyed by id and the division's fixtures into an
 * adapter, and the tab strip switches divisions by reloading fixtures and rebuilding the adapter.
 * In weeks 2, 4, 8, 12, 16, 20 and 26, onClick asks hasPendingPlayerMatch; if that is false, a
 * SimulationTask runs simulateWeek off the UI thread and then opens news. simulateWeek plays each
 * tie minute by minute, settles draws with extra time and penalties, and writes scores, player
 * form and records, morale, attendance, standings and cup income through the database helpers.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.match.MatchEvent;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The maps in this class are HashMaps keyed by Integer, which Android lint would otherwise flag in
 * favour of SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class PosMatchFixtures extends AppCompatActivity implements View.OnClickListener {

    /**
     * SimulationTask makes this unclickable before the background run and clickable again
     * afterwards, so further taps do not reach onClick while a simulation is in progress.
     */
    protected Button continueButton;

    /**
     * Gets a new FixturesAdapter in onCreate and again at the end of every tab selection.
     */
    private ListView fixtureListView;
    /**
     * Hidden in onCreate and made visible only while SimulationTask is running, with
     * progressMessage set to the cup-matches string.
     */
    protected LinearLayout progressLayout;
    protected TextView progressMessage;

    /**
     * The list shown for the selected division. loadFixtures clears it and then replaces the
     * reference with a fresh list, so an adapter built before that call keeps the old, now empty
     * list until a new adapter is created.
     */
    private ArrayList<MatchEvent> fixtures = new ArrayList<>();
    /**
     * loadTeams fills this with each Player keyed by its club id; when two players share a club
     * id, the later one in database order wins. Every FixturesAdapter receives this map.
     */
    private HashMap<Integer, Player> teamsById = new HashMap<>();
    /**
     * Null until onCreate builds it; replaced on each completed tab selection.
     */
    private FixturesAdapter adapter = null;

    /**
     * One-based division taken from the "div_user" extra; the tab strip index is this value minus
     * one, and the tab listener keeps it in step.
     */
    private int division;
    protected TextView weekLabel;
    /**
     * Week number from the intent. It decides whether Continue runs the cup simulation, which
     * played-ties threshold applies, the cup-income rate, and the week-2 exception in
     * hasPendingPlayerMatch.
     */
    private int week;
    /**
     * Read from the "idPlayer" extra. simulateWeek compares it directly with fixture home and away
     * club ids to leave those ties alone. hasPendingPlayerMatch passes it both to getPlayerClubId
     * and to countUnplayedForTeam.
     */
    private int playerId;

    /**
     * Runs simulateWeek on a background thread and manages the progress UI around it. The activity
     * is held through a WeakReference so the task does not keep a destroyed activity alive; each
     * callback fetches it again and returns early when it is gone or finishing.
     */
    private static class SimulationTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<PosMatchFixtures> fixturesRef;

        SimulationTask(PosMatchFixtures activity) {
            fixturesRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            PosMatchFixtures activity = fixturesRef.get();
            // All three callbacks use this guard: if the activity was collected or is finishing,
            // none of its views or methods are touched.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Blocks repeated taps so simulateWeek is not started twice for the same week.
            activity.continueButton.setClickable(false);
            activity.progressLayout.setVisibility(View.VISIBLE);
            // Text comes from the cup-matches string resource and stays visible until
            // onPostExecute hides the panel.
            activity.progressMessage.setText(
                    activity.getResources().getString(R.string.posmatch_cupmatchesbeingplayed));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If the activity is already gone when the worker thread starts, no simulation runs
            // and nothing is saved.
            PosMatchFixtures activity = fixturesRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            // Runs on the worker thread, so simulateWeek must work only with databases and model
            // objects, never with views.
            activity.simulateWeek();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            PosMatchFixtures activity = fixturesRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Back on the UI thread after simulateWeek has returned and saved everything. The
            // button is re-enabled and the progress panel hidden before moving on.
            activity.continueButton.setClickable(true);
            activity.progressLayout.setVisibility(View.GONE);
            // openNews finishes this activity, so Back from the news screen does not return to
            // these fixtures.
            activity.openNews();
        }
    }

    /**
     * Opens GameDatabase only long enough to read every Player row and closes it before the loop,
     * like the other database reads in this class. Each player is then stored in teamsById under
     * its club id.
     */
    private void loadTeams() {
        GameDatabase database = new GameDatabase(this);
        ArrayList<Player> players = database.getPlayers();
        database.close();
        for (int i = 0; i < players.size(); i++) {
            teamsById.put(players.get(i).getClubId(), players.get(i));
        }
    }

    /**
     * Starts PosMatchNews and finishes this activity; called once the simulation has completed.
     */
    private void openNews() {
        Intent intent = new Intent(this, PosMatchNews.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true when the fixture store reports at least one unplayed fixture for playerId. The
     * exception is week 2, where a manager club id below 59 forces false. Example: week 2, club id
     * 40 and one unplayed fixture give false, so onClick runs the simulation; week 4 with the same
     * data gives true, and onClick opens news directly.
     */
    private boolean hasPendingPlayerMatch() {
        GameDatabase gameDatabase = new GameDatabase(this);
        int managerClubId = gameDatabase.getPlayerClubId(playerId);
        gameDatabase.close();

        // Both lookups run and both stores are closed before the week check, so the week-2
        // exception still opens and closes each store.
        FixtureStore fixtureStore = new FixtureStore(this);
        int unplayedPlayerMatches = fixtureStore.countUnplayedForTeam(playerId);
        fixtureStore.close();

        boolean hasPlayerMatch = unplayedPlayerMatches > 0;
        if (week == 2 && managerClubId < 59) {
            return false;
        }
        // Apart from that week-2 case, the answer is whether any unplayed fixture remains for
        // playerId.
        return hasPlayerMatch;
    }

    /**
     * Simulates each unplayed tie of the current week that does not involve playerId, then saves
     * the outcome. The steps run in order: regular time for every tie; extra time for ties still
     * level; a penalty shootout for any still level; then scores through updateScores, scorer form
     * and goal records, squad form, appearances, player stats, morale and fatigue, lowest
     * attendance, standings and cup income. When enough ties are already played, the simulation
     * block is skipped, but the later steps still run over an empty finishedMatches list.
     */
    private void simulateWeek() {
        // simulatedMatches holds ties still in play; a tie moves to finishedMatches once its goal
        // counts differ, and whatever remains after the shootout is appended at the end.
        ArrayList<MatchState> simulatedMatches = new ArrayList<>();
        ArrayList<MatchState> finishedMatches = new ArrayList<>();

        // FOR CUP SIMULATE MATCHES
        FixtureStore fixtureStore = new FixtureStore(this);
        // A local list that shadows the fixtures field: these are the current week's results from
        // FixtureStore, not the division list on screen.
        ArrayList<MatchEvent> fixtures = fixtureStore.getResultsForWeek(this.week);
        // Counts fixtures already marked played; the total is compared with numberOfTies below.
        int numberOfPlayedMatches = 0;
        for (int i = 0; i < fixtures.size(); i++) {
            if (fixtures.get(i).isPlayed())
                numberOfPlayedMatches += 1;
        }
        // The threshold depends on the week range: up to 2 gives 6, 3–4 gives 38, 5–8 gives 54,
        // 9–12 gives 62, 13–16 gives 66, 17–20 gives 68 and 21–26 gives 69; above 26 it stays 0.
        // Example: week 6 with 54 or more played fixtures skips simulation, while 50 played runs
        // the rest. Week 27 never simulates, because no count is below 0.
        int numberOfTies = 0;
        if (this.week <= 2)
            numberOfTies = 6;
        else if (this.week > 2 && this.week <= 4)
            numberOfTies = 38;
        else if (this.week > 4 && this.week <= 8)
            numberOfTies = 54;
        else if (this.week > 8 && this.week <= 12)
            numberOfTies = 62;
        else if (this.week > 12 && this.week <= 16)
            numberOfTies = 66;
        else if (this.week > 16 && this.week <= 20)
            numberOfTies = 68;
        else if (this.week > 20 && this.week <= 26)
            numberOfTies = 69;
        // Tie simulation and updateScores run only when fewer fixtures than the threshold are
        // played; fixtureStore is closed after the block in both cases.
        if (numberOfPlayedMatches < numberOfTies) {
            for (int j = 0; j < fixtures.size(); j++) {
                // Picks fixtures not yet played whose home and away club ids both differ from
                // playerId; any tie involving playerId is left as it is.
                if (!fixtures.get(j).isPlayed() && fixtures.get(j).getHomeClubId() != this.playerId && fixtures.get(j).getAwayClubId() != this.playerId) {
                    simulatedMatches.add(new MatchState(0, fixtures.get(j).getHomeClubId(), fixtures.get(j).getAwayClubId(), fixtures.get(j).getCount(), this.week, 99, this));
                }
            }
            // Kick-off set-up: home side in possession, positions reset, and ball, defence and
            // attack zones all set to 13 before the first minute.
            for (int j = 0; j < simulatedMatches.size(); j++) {
                simulatedMatches.get(j).setHomePossession(true);
                simulatedMatches.get(j).resetPositions();
                simulatedMatches.get(j).setBallZone(13);
                simulatedMatches.get(j).setDefenseZone(13);
                simulatedMatches.get(j).setAttackZone(13);
                // The minute only advances once the seconds counter reaches 3
                int k = 0;
                // k counts match minutes from 0 to 93. This loop only resets seconds to 0, so the
                // MatchState calls below must move the seconds counter forward for k to reach 93.
                while (k < 93) {
                    // Three seconds make one minute: reaching 3 advances k, and the next minute
                    // starts at 0.
                    if (simulatedMatches.get(j).getSeconds() >= 3) {
                        k++;
                        simulatedMatches.get(j).setSeconds(0);
                    }
                    // On the first pass of minute 45 the seconds counter has just been reset to 0,
                    // so the second-half reset runs then. It mirrors the opening set-up and also
                    // clears the first-half flag.
                    if (k == 45) {
                        if (simulatedMatches.get(j).getSeconds() == 0) {
                            // START 2nd HALF
                            simulatedMatches.get(j).setHomePossession(true);
                            simulatedMatches.get(j).setFirstHalf(false);
                            simulatedMatches.get(j).setBallZone(13);
                            simulatedMatches.get(j).setDefenseZone(13);
                            simulatedMatches.get(j).setAttackZone(13);
                            simulatedMatches.get(j).resetPositions();
                        }
                    }
                    // Open play runs only when no press or counter-attack is pending from the
                    // previous pass. If it ends the attack, the attack state and positions are
                    // reset at once.
                    if (!simulatedMatches.get(j).isPressing() && !simulatedMatches.get(j).isCounterAttacking()) {
                        simulatedMatches.get(j).playPossession();
                        if (simulatedMatches.get(j).isAttackFinished()) {
                            simulatedMatches.get(j).resetAttack();
                            simulatedMatches.get(j).resetPositions();
                        }
                    }
                    // Stays 0 when the attack is already finished, which sends control into the
                    // zone-choice branch below rather than the duel branch.
                    int secondsLeft = 0;
                    if (!simulatedMatches.get(j).isAttackFinished()) {
                        secondsLeft = simulatedMatches.get(j).getAttackSeconds(k, simulatedMatches.get(j).getHomeGoals(), simulatedMatches.get(j).getAwayGoals());
                    }
                    // Press and counter-attack flags last one pass only: they are cleared here,
                    // with the attack reset, after getAttackSeconds has been called.
                    if (simulatedMatches.get(j).isPressing() || simulatedMatches.get(j).isCounterAttacking()) {
                        simulatedMatches.get(j).setPressing(false);
                        simulatedMatches.get(j).setCounterAttacking(false);
                        simulatedMatches.get(j).resetAttack();
                    }
                    // A getAttackSeconds result of -1 or lower goes to the interception, foul and
                    // shot branch; 0 or more goes to zone selection for the side in possession.
                    if (secondsLeft > -1) {
                        // An attacking side of 0 lets the home team choose its attack zone; any
                        // other value lets the away team choose.
                        if (simulatedMatches.get(j).getAttackingSide() == 0) {
                            int typeOfAttack = simulatedMatches.get(j).chooseHomeAttackZone();
                            // The chosen zone becomes the ball zone before it is compared with the
                            // opposing defence zone.
                            simulatedMatches.get(j).setBallZone(typeOfAttack);
                            int oppDefenseType = simulatedMatches.get(j).getDefenseZone();
                            // CONES is true when the defence zone equals the chosen attack zone,
                            // or when both fall in the same group of three: {2,3,4}, {12,13,14},
                            // {22,23,24}, {17,18,19} or {7,8,9}. Example: attack 3 against defence
                            // 4 gives true; attack 4 against defence 12 gives false, because they
                            // sit in different groups.
                            boolean CONES = false;
                            if (oppDefenseType == typeOfAttack) {
                                CONES = true;
                            } else {
                                if ((typeOfAttack == 2 || typeOfAttack == 3 || typeOfAttack == 4) && (oppDefenseType == 2 || oppDefenseType == 3 || oppDefenseType == 4))
                                    CONES = true;
                                if ((typeOfAttack == 12 || typeOfAttack == 13 || typeOfAttack == 14) && (oppDefenseType == 12 || oppDefenseType == 13 || oppDefenseType == 14))
                                    CONES = true;
                                if ((typeOfAttack == 22 || typeOfAttack == 23 || typeOfAttack == 24) && (oppDefenseType == 22 || oppDefenseType == 23 || oppDefenseType == 24))
                                    CONES = true;
                                if ((typeOfAttack == 18 || typeOfAttack == 17 || typeOfAttack == 19) && (oppDefenseType == 18 || oppDefenseType == 17 || oppDefenseType == 19))
                                    CONES = true;
                                if ((typeOfAttack == 8 || typeOfAttack == 7 || typeOfAttack == 9) && (oppDefenseType == 8 || oppDefenseType == 7 || oppDefenseType == 9))
                                    CONES = true;
                            }
                            // Only a finished attack is tallied. The side that isAwayAttacking
                            // reports gets one more attack, counted as stopped when CONES is true
                            // and as passed otherwise. The tally side comes from isAwayAttacking,
                            // not from getAttackingSide.
                            if (simulatedMatches.get(j).isAttackFinished()) {
                                if (!simulatedMatches.get(j).isAwayAttacking()) {
                                    if (CONES) {
                                        simulatedMatches.get(j).setHomeAttacks(simulatedMatches.get(j).getHomeAttacks() + 1);
                                        simulatedMatches.get(j).setHomeAttacksStopped(simulatedMatches.get(j).getHomeAttacksStopped() + 1);
                                    } else {
                                        simulatedMatches.get(j).setHomeAttacks(simulatedMatches.get(j).getHomeAttacks() + 1);
                                        simulatedMatches.get(j).setHomeAttacksPassed(simulatedMatches.get(j).getHomeAttacksPassed() + 1);
                                    }
                                } else {
                                    if (CONES) {
                                        simulatedMatches.get(j).setAwayAttacks(simulatedMatches.get(j).getAwayAttacks() + 1);
                                        simulatedMatches.get(j).setAwayAttacksStopped(simulatedMatches.get(j).getAwayAttacksStopped() + 1);
                                    } else {
                                        simulatedMatches.get(j).setAwayAttacks(simulatedMatches.get(j).getAwayAttacks() + 1);
                                        simulatedMatches.get(j).setAwayAttacksPassed(simulatedMatches.get(j).getAwayAttacksPassed() + 1);
                                    }
                                }
                            }
                        } else {
                            // Uses the same zone test and tally as the home branch, with the away
                            // team's zone choice.
                            int typeOfAttack = simulatedMatches.get(j).chooseAwayAttackZone();
                            simulatedMatches.get(j).setBallZone(typeOfAttack);
                            int oppDefenseType = simulatedMatches.get(j).getDefenseZone();
                            boolean CONES = false;
                            if (oppDefenseType == typeOfAttack) {
                                CONES = true;
                            } else {
                                if ((typeOfAttack == 2 || typeOfAttack == 3 || typeOfAttack == 4) && (oppDefenseType == 2 || oppDefenseType == 3 || oppDefenseType == 4))
                                    CONES = true;
                                if ((typeOfAttack == 12 || typeOfAttack == 13 || typeOfAttack == 14) && (oppDefenseType == 12 || oppDefenseType == 13 || oppDefenseType == 14))
                                    CONES = true;
                                if ((typeOfAttack == 22 || typeOfAttack == 23 || typeOfAttack == 24) && (oppDefenseType == 22 || oppDefenseType == 23 || oppDefenseType == 24))
                                    CONES = true;
                                if ((typeOfAttack == 18 || typeOfAttack == 17 || typeOfAttack == 19) && (oppDefenseType == 18 || oppDefenseType == 17 || oppDefenseType == 19))
                                    CONES = true;
                                if ((typeOfAttack == 8 || typeOfAttack == 7 || typeOfAttack == 9) && (oppDefenseType == 8 || oppDefenseType == 7 || oppDefenseType == 9))
                                    CONES = true;
                            }
                            if (simulatedMatches.get(j).isAttackFinished()) {
                                if (!simulatedMatches.get(j).isAwayAttacking()) {
                                    if (CONES) {
                                        simulatedMatches.get(j).setHomeAttacks(simulatedMatches.get(j).getHomeAttacks() + 1);
                                        simulatedMatches.get(j).setHomeAttacksStopped(simulatedMatches.get(j).getHomeAttacksStopped() + 1);
                                    } else {
                                        simulatedMatches.get(j).setHomeAttacks(simulatedMatches.get(j).getHomeAttacks() + 1);
                                        simulatedMatches.get(j).setHomeAttacksPassed(simulatedMatches.get(j).getHomeAttacksPassed() + 1);
                                    }
                                } else {
                                    if (CONES) {
                                        simulatedMatches.get(j).setAwayAttacks(simulatedMatches.get(j).getAwayAttacks() + 1);
                                        simulatedMatches.get(j).setAwayAttacksStopped(simulatedMatches.get(j).getAwayAttacksStopped() + 1);
                                    } else {
                                        simulatedMatches.get(j).setAwayAttacks(simulatedMatches.get(j).getAwayAttacks() + 1);
                                        simulatedMatches.get(j).setAwayAttacksPassed(simulatedMatches.get(j).getAwayAttacksPassed() + 1);
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Outside a defending state, the side without the ball wins it back: an
                        // interception with probability 0.27, otherwise a tackle.
                        if (!simulatedMatches.get(j).isDefending()) {
                            double randomAttDef = Math.random();
                            if (randomAttDef < 0.27) {
                                simulatedMatches.get(j).interceptBall();
                            } else {
                                simulatedMatches.get(j).tackleBall();
                            }
                        }
                        else {
                            // One draw decides the foul outcome. Below 0.03 in zones 2, 3, 4, 22,
                            // 23 or 24 gives a penalty. Otherwise, below 0.155 in zones 6–10,
                            // 16–21 or 25 gives a free kick. Anything else goes to chooseScorer.
                            // Example: a draw of 0.02 in zone 8 gives a free kick; 0.02 in zone 13
                            // falls through to chooseScorer; 0.10 in zone 3 also falls through,
                            // since 0.10 misses the 0.03 cut and zone 3 is not a free-kick zone.
                            double randomFouls = Math.random();
                            int isFreeKickPos = simulatedMatches.get(j).getCurrentZone();
                            if (randomFouls < 0.03 && (isFreeKickPos == 23 || isFreeKickPos == 24 || isFreeKickPos == 22 || isFreeKickPos == 2 || isFreeKickPos == 4 || isFreeKickPos == 3)) {
                                simulatedMatches.get(j).setPenalty(true);
                                // A scored penalty is credited to the penalty taker of the side
                                // isAwayAttacking names, with assistant 0 and minute k, and play
                                // restarts. A miss hands the ball over with the usual 0.27
                                // interception-or-tackle draw.
                                if (simulatedMatches.get(j).isPenaltyScored()) {
                                    simulatedMatches.get(j).scorePenalty();
                                    if (simulatedMatches.get(j).isAwayAttacking()) {
                                        simulatedMatches.get(j).addGoal(simulatedMatches.get(j).getAwayPenaltyTaker(), 0, k);
                                    } else {
                                        simulatedMatches.get(j).addGoal(simulatedMatches.get(j).getHomePenaltyTaker(), 0, k);
                                    }
                                    simulatedMatches.get(j).restartAfterGoal();
                                } else {
                                    double randomAttDef = Math.random();
                                    if (randomAttDef < 0.27) {
                                        simulatedMatches.get(j).interceptBall();
                                    } else {
                                        simulatedMatches.get(j).tackleBall();
                                    }
                                }
                            } else if (randomFouls < 0.155 && (isFreeKickPos == 17 || isFreeKickPos == 18 || isFreeKickPos == 19 || isFreeKickPos == 21 || isFreeKickPos == 25 || isFreeKickPos == 16 || isFreeKickPos == 20 || isFreeKickPos == 7 || isFreeKickPos == 8 || isFreeKickPos == 9 || isFreeKickPos == 6 || isFreeKickPos == 10)) {
                                // The free-kick flag is set and the kick taken before
                                // isFreeKickScored is read. A goal goes to that side's free-kick
                                // taker with assistant 0; a miss returns the ball by the same 0.27
                                // draw.
                                simulatedMatches.get(j).setFreeKick(true);
                                simulatedMatches.get(j).takeFreeKick();
                                if (simulatedMatches.get(j).isFreeKickScored()) {
                                    if (simulatedMatches.get(j).isAwayAttacking()) {
                                        simulatedMatches.get(j).addGoal(simulatedMatches.get(j).getAwayFreeKickTaker(), 0, k);
                                    } else {
                                        simulatedMatches.get(j).addGoal(simulatedMatches.get(j).getHomeFreeKickTaker(), 0, k);
                                    }
                                    simulatedMatches.get(j).restartAfterGoal();
                                } else {
                                    double randomAttDef = Math.random();
                                    if (randomAttDef < 0.27) {
                                        simulatedMatches.get(j).interceptBall();
                                    } else {
                                        simulatedMatches.get(j).tackleBall();
                                    }
                                }
                            } else {
                                // A chooseScorer result below 1 is treated as no goal, and the
                                // ball is turned over. A result of 1 or more is recorded as the
                                // scorer id together with chooseAssistant, unless a counter-attack
                                // is flagged, in which case it goes to disallowGoal instead.
                                int isRed = simulatedMatches.get(j).chooseScorer();
                                if (isRed < 1) {
                                    double randomAttDef = Math.random();
                                    if (randomAttDef < 0.27) {
                                        simulatedMatches.get(j).interceptBall();
                                    } else {
                                        simulatedMatches.get(j).tackleBall();
                                    }
                                } else {
                                    // A disallowed goal skips restartAfterGoal, so play continues
                                    // without a kick-off reset.
                                    if (!simulatedMatches.get(j).isCounterAttacking()) {
                                        simulatedMatches.get(j).addGoal(isRed, simulatedMatches.get(j).chooseAssistant(), k);
                                        simulatedMatches.get(j).restartAfterGoal();
                                    } else {
                                        simulatedMatches.get(j).disallowGoal();
                                    }
                                }
                            }
                        }
                    }
                    // Minutes are recorded once per minute, on the pass where seconds reads 1, and
                    // only for minutes 1 to 90. Minute 0 and minutes 91–93 leave player minutes
                    // and the stored minute unchanged.
                    if (simulatedMatches.get(j).getSeconds() == 1 && k != 0 && k <= 90) {
                        simulatedMatches.get(j).updatePlayerMinutes();
                        simulatedMatches.get(j).setMinute(k);
                    }
                }
            }
            // Move matches decided in regular time to the finished list
            for (int j = 0; j < simulatedMatches.size(); j++) {
                // Removing a tie shifts the next one into index j, so j steps back to check that
                // slot again. Example: with [A at 1–0, B at 0–0], A moves at j=0, j goes to -1 and
                // then 0, and B is examined next.
                if (simulatedMatches.get(j).getAwayGoals() != simulatedMatches.get(j).getHomeGoals()) {
                    finishedMatches.add(simulatedMatches.get(j));
                    simulatedMatches.remove(j);
                    j--;
                }
            }

            //DRAWED MATCHES
            for (int j = 0; j < simulatedMatches.size(); j++) {
                simulatedMatches.get(j).setHomePossession(true);
                simulatedMatches.get(j).resetPositions();
                simulatedMatches.get(j).setBallZone(13);
                simulatedMatches.get(j).setDefenseZone(13);
                simulatedMatches.get(j).setAttackZone(13);
                int k = 91;
                while (k < 122) {
                    // Extra-time minutes advance by the same three-second rule as in regular time.
                    if (simulatedMatches.get(j).getSeconds() >= 3) {
                        k++;
                        simulatedMatches.get(j).setSeconds(0);
                    }
                    if (k == 45) {
                        if (simulatedMatches.get(j).getSeconds() == 0) {
                            // START 2nd HALF
                            simulatedMatches.get(j).setHomePossession(true);
                            simulatedMatches.get(j).setFirstHalf(false);
                            simulatedMatches.get(j).setBallZone(13);
                            simulatedMatches.get(j).setDefenseZone(13);
                            simulatedMatches.get(j).setAttackZone(13);
                            simulatedMatches.get(j).resetPositions();
                        }
                    }
                    if (!simulatedMatches.get(j).isPressing() || !simulatedMatches.get(j).isCounterAttacking()) {
                        simulatedMatches.get(j).playPossession();
                        if (simulatedMatches.get(j).isAttackFinished()) {
                            simulatedMatches.get(j).resetAttack();
                            simulatedMatches.get(j).resetPositions();
                        }
                    }
                    int secondsLeft = 0;
                    if (!simulatedMatches.get(j).isAttackFinished()) {
                        secondsLeft = simulatedMatches.get(j).getAttackSeconds(k, simulatedMatches.get(j).getHomeGoals(), simulatedMatches.get(j).getAwayGoals());
                    }
                    if (simulatedMatches.get(j).isPressing() || simulatedMatches.get(j).isCounterAttacking()) {
                        simulatedMatches.get(j).setCounterAttacking(false);
                        simulatedMatches.get(j).setPressing(false);
                        simulatedMatches.get(j).resetAttack();
                    }
                    if (secondsLeft > -1) {
                        if (simulatedMatches.get(j).getAttackingSide() == 0) {
                            int typeOfAttack = simulatedMatches.get(j).chooseHomeAttackZone();
                            simulatedMatches.get(j).setBallZone(typeOfAttack);
                            int oppDefenseType = simulatedMatches.get(j).getDefenseZone();
                            boolean CONES = false;
                            if (oppDefenseType == typeOfAttack) {
                                CONES = true;
                            } else {
                                if ((typeOfAttack == 2 || typeOfAttack == 3 || typeOfAttack == 4) && (oppDefenseType == 2 || oppDefenseType == 3 || oppDefenseType == 4))
                                    CONES = true;
                                if ((typeOfAttack == 12 || typeOfAttack == 13 || typeOfAttack == 14) && (oppDefenseType == 12 || oppDefenseType == 13 || oppDefenseType == 14))
                                    CONES = true;
                                if ((typeOfAttack == 22 || typeOfAttack == 23 || typeOfAttack == 24) && (oppDefenseType == 22 || oppDefenseType == 23 || oppDefenseType == 24))
                                    CONES = true;
                                if ((typeOfAttack == 18 || typeOfAttack == 17 || typeOfAttack == 19) && (oppDefenseType == 18 || oppDefenseType == 17 || oppDefenseType == 19))
                                    CONES = true;
                                if ((typeOfAttack == 8 || typeOfAttack == 7 || typeOfAttack == 9) && (oppDefenseType == 8 || oppDefenseType == 7 || oppDefenseType == 9))
                                    CONES = true;
                            }
                            if (simulatedMatches.get(j).isAttackFinished()) {
                                if (!simulatedMatches.get(j).isAwayAttacking()) {
                                    if (CONES) {
                                        simulatedMatches.get(j).setHomeAttacks(simulatedMatches.get(j).getHomeAttacks() + 1);
                                        simulatedMatches.get(j).setHomeAttacksStopped(simulatedMatches.get(j).getHomeAttacksStopped() + 1);
                                    } else {
                                        simulatedMatches.get(j).setHomeAttacks(simulatedMatches.get(j).getHomeAttacks() + 1);
                                        simulatedMatches.get(j).setHomeAttacksPassed(simulatedMatches.get(j).getHomeAttacksPassed() + 1);
                                    }
                                } else {
                                    if (CONES) {
                                        simulatedMatches.get(j).setAwayAttacks(simulatedMatches.get(j).getAwayAttacks() + 1);
                                        simulatedMatches.get(j).setAwayAttacksStopped(simulatedMatches.get(j).getAwayAttacksStopped() + 1);
                                    } else {
                                        simulatedMatches.get(j).setAwayAttacks(simulatedMatches.get(j).getAwayAttacks() + 1);
                                        simulatedMatches.get(j).setAwayAttacksPassed(simulatedMatches.get(j).getAwayAttacksPassed() + 1);
                                    }
                                }
                            }
                        } else {
                            int typeOfAttack = simulatedMatches.get(j).chooseAwayAttackZone();
                            simulatedMatches.get(j).setBallZone(typeOfAttack);
                            int oppDefenseType = simulatedMatches.get(j).getDefenseZone();
                            boolean CONES = false;
                            if (oppDefenseType == typeOfAttack) {
                                CONES = true;
                            } else {
                                if ((typeOfAttack == 2 || typeOfAttack == 3 || typeOfAttack == 4) && (oppDefenseType == 2 || oppDefenseType == 3 || oppDefenseType == 4))
                                    CONES = true;
                                if ((typeOfAttack == 12 || typeOfAttack == 13 || typeOfAttack == 14) && (oppDefenseType == 12 || oppDefenseType == 13 || oppDefenseType == 14))
                                    CONES = true;
                                if ((typeOfAttack == 22 || typeOfAttack == 23 || typeOfAttack == 24) && (oppDefenseType == 22 || oppDefenseType == 23 || oppDefenseType == 24))
                                    CONES = true;
                                if ((typeOfAttack == 18 || typeOfAttack == 17 || typeOfAttack == 19) && (oppDefenseType == 18 || oppDefenseType == 17 || oppDefenseType == 19))
                                    CONES = true;
                                if ((typeOfAttack == 8 || typeOfAttack == 7 || typeOfAttack == 9) && (oppDefenseType == 8 || oppDefenseType == 7 || oppDefenseType == 9))
                                    CONES = true;
                            }
                            if (simulatedMatches.get(j).isAttackFinished()) {
                                if (!simulatedMatches.get(j).isAwayAttacking()) {
                                    if (CONES) {
                                        simulatedMatches.get(j).setHomeAttacks(simulatedMatches.get(j).getHomeAttacks() + 1);
                                        simulatedMatches.get(j).setHomeAttacksStopped(simulatedMatches.get(j).getHomeAttacksStopped() + 1);
                                    } else {
                                        simulatedMatches.get(j).setHomeAttacks(simulatedMatches.get(j).getHomeAttacks() + 1);
                                        simulatedMatches.get(j).setHomeAttacksPassed(simulatedMatches.get(j).getHomeAttacksPassed() + 1);
                                    }
                                } else {
                                    if (CONES) {
                                        simulatedMatches.get(j).setAwayAttacks(simulatedMatches.get(j).getAwayAttacks() + 1);
                                        simulatedMatches.get(j).setAwayAttacksStopped(simulatedMatches.get(j).getAwayAttacksStopped() + 1);
                                    } else {
                                        simulatedMatches.get(j).setAwayAttacks(simulatedMatches.get(j).getAwayAttacks() + 1);
                                        simulatedMatches.get(j).setAwayAttacksPassed(simulatedMatches.get(j).getAwayAttacksPassed() + 1);
                                    }
                                }
                            }
                        }
                    }
                    else {
                        if (!simulatedMatches.get(j).isDefending()) {
                            double randomAttDef = Math.random();
                            if (randomAttDef < 0.27) {
                                simulatedMatches.get(j).interceptBall();
                            } else {
                                simulatedMatches.get(j).tackleBall();
                            }
                        }
                        else {
                            double randomFouls = Math.random();
                            int isFreeKickPos = simulatedMatches.get(j).getCurrentZone();
                            if (randomFouls < 0.03 && (isFreeKickPos == 23 || isFreeKickPos == 24 || isFreeKickPos == 22 || isFreeKickPos == 2 || isFreeKickPos == 4 || isFreeKickPos == 3)) {
                                simulatedMatches.get(j).setPenalty(true);
                                if (simulatedMatches.get(j).isPenaltyScored()) {
                                    simulatedMatches.get(j).scorePenalty();
                                    if (simulatedMatches.get(j).isAwayAttacking()) {
                                        simulatedMatches.get(j).addGoal(simulatedMatches.get(j).getAwayPenaltyTaker(), 0, k);
                                    } else {
                                        simulatedMatches.get(j).addGoal(simulatedMatches.get(j).getHomePenaltyTaker(), 0, k);
                                    }
                                    simulatedMatches.get(j).restartAfterGoal();
                                } else {
                                    if (Math.random() < 0.27) {
                                        simulatedMatches.get(j).interceptBall();
                                    } else {
                                        simulatedMatches.get(j).tackleBall();
                                    }
                                }
                            } else if (randomFouls < 0.155 && (isFreeKickPos == 17 || isFreeKickPos == 18 || isFreeKickPos == 19 || isFreeKickPos == 21 || isFreeKickPos == 25 || isFreeKickPos == 16 || isFreeKickPos == 20 || isFreeKickPos == 7 || isFreeKickPos == 8 || isFreeKickPos == 9 || isFreeKickPos == 6 || isFreeKickPos == 10)) {
                                simulatedMatches.get(j).setFreeKick(true);
                                simulatedMatches.get(j).takeFreeKick();
                                if (simulatedMatches.get(j).isFreeKickScored()) {
                                    if (simulatedMatches.get(j).isAwayAttacking()) {
                                        simulatedMatches.get(j).addGoal(simulatedMatches.get(j).getAwayFreeKickTaker(), 0, k);
                                    } else {
                                        simulatedMatches.get(j).addGoal(simulatedMatches.get(j).getHomeFreeKickTaker(), 0, k);
                                    }
                                    simulatedMatches.get(j).restartAfterGoal();
                                } else {
                                    if (Math.random() < 0.27) {
                                        simulatedMatches.get(j).interceptBall();
                                    } else {
                                        simulatedMatches.get(j).tackleBall();
                                    }
                                }
                            } else {
                                int isRed = simulatedMatches.get(j).chooseScorer();
                                if (isRed < 1) {
                                    if (Math.random() < 0.27) {
                                        simulatedMatches.get(j).interceptBall();
                                    } else {
                                        simulatedMatches.get(j).tackleBall();
                                    }
                                } else {
                                    if (!simulatedMatches.get(j).isCounterAttacking()) {
                                        simulatedMatches.get(j).addGoal(isRed, simulatedMatches.get(j).chooseAssistant(), k);
                                        simulatedMatches.get(j).restartAfterGoal();
                                    } else {
                                        simulatedMatches.get(j).disallowGoal();
                                    }
                                }
                            }
                        }
                    }

                    if (simulatedMatches.get(j).getSeconds() == 1 && k != 0 && k != 90) {
                        simulatedMatches.get(j).updatePlayerMinutes();
                        simulatedMatches.get(j).setMinute(k);
                    }
                }
            }

            //REMOVE FINISHED DRAWED MATCHES
            for (int j = 0; j < simulatedMatches.size(); j++) {
                // Same step-back as after regular time: ties settled in extra time join
                // finishedMatches, and the rest go to penalties.
                if (simulatedMatches.get(j).getAwayGoals() != simulatedMatches.get(j).getHomeGoals()) {
                    finishedMatches.add(simulatedMatches.get(j));
                    simulatedMatches.remove(j);
                    j--;
                }
            }

            //PENALTIES WINNER SIMULATION
            for (int j = 0; j < simulatedMatches.size(); j++) {
                boolean isFinished = false;
                // Round number, starting at 1.
                int ix = 1;
                while (!isFinished) {
                    if (Math.random() < 0.77)
                        simulatedMatches.get(j).setHomePenalties(simulatedMatches.get(j).getHomePenalties() + 1);
                    if (ix == 4 && simulatedMatches.get(j).getHomePenalties() - simulatedMatches.get(j).getAwayPenalties() > 2)
                        isFinished = true;
                    else if (ix == 5 && simulatedMatches.get(j).getHomePenalties() - simulatedMatches.get(j).getAwayPenalties() > 1)
                        isFinished = true;
                    // Away kick of the same round; it is taken even when the home kick has already
                    // set isFinished, because the while condition is checked only between rounds.
                    if (Math.random() < 0.77)
                        simulatedMatches.get(j).setAwayPenalties(simulatedMatches.get(j).getAwayPenalties() + 1);
                    if (ix == 3 && simulatedMatches.get(j).getHomePenalties() - simulatedMatches.get(j).getAwayPenalties() > 2)
                        isFinished = true;
                    else if (ix == 3 && simulatedMatches.get(j).getAwayPenalties() - simulatedMatches.get(j).getHomePenalties() > 2)
                        isFinished = true;
                    else if (ix == 4 && simulatedMatches.get(j).getHomePenalties() - simulatedMatches.get(j).getAwayPenalties() > 1)
                        isFinished = true;
                    else if (ix == 4 && simulatedMatches.get(j).getAwayPenalties() - simulatedMatches.get(j).getHomePenalties() > 1)
                        isFinished = true;
                    else if (ix >= 5 && simulatedMatches.get(j).getAwayPenalties() - simulatedMatches.get(j).getHomePenalties() != 0)
                        isFinished = true;
                    // There is no cap on rounds: from round 5 the loop continues until a round
                    // ends with the counts apart.
                    ix += 1;
                }
            }

            //ADDING DRAWED-PENALTY MATCHES
            finishedMatches.addAll(simulatedMatches);
            fixtureStore.updateScores(finishedMatches);
        }
        // Closed whether or not the simulation ran.
        fixtureStore.close();

        GameDatabase database = new GameDatabase(this);

        // Clubs are read once, used for fee ratios here and for attendance updates later, then
        // saved back.
        ArrayList<Club> clubs = database.getClubs();
        // Fee ratio per club id, each computed by getFeeRatio from the club's own fee base; the
        // morale step reads it.
        HashMap<Integer, Double> feeRatios = new HashMap<>();
        for (int i = 0; i < clubs.size(); i++)
            feeRatios.put(clubs.get(i).getId(), clubs.get(i).getFeeRatio(clubs.get(i).getFeeBase()));
        GameInfoDb clubLinkDatabase = new GameInfoDb(this);
        // The season number selects which match records getMatchRecords loads.
        int currentSeason = clubLinkDatabase.getSeason();
        clubLinkDatabase.close();
        // This season's records keyed by player id. New records are also put under the player id,
        // and the whole map is saved with saveMatchRecords after appearances are added.
        HashMap<Integer, MatchRecord> matchRankings = database.getMatchRecords(currentSeason);

        // GOALS-DATA FILLING UP ...
        for (int j = 0; j < finishedMatches.size(); j++) {
            // Each home scorer with a positive id has form raised by the winning margin if home
            // won, lowered by the losing margin if home lost, and left alone on a level score;
            // then the player's goal record goes up by one. Example: a 3–1 home win calls
            // boostForm(2, true) for each home scorer.
            Iterator it = finishedMatches.get(j).getHomeScorerPlayers().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                Map.Entry<Integer, FootballPlayer> player = pair;
                // Entries with an id of 0 or below are skipped for both form and goal counting.
                if (player.getValue().getId() > 0) {
                    if (finishedMatches.get(j).getHomeGoals() > finishedMatches.get(j).getAwayGoals())
                        player.getValue().boostForm(finishedMatches.get(j).getHomeGoals() - finishedMatches.get(j).getAwayGoals(), true);
                    else if (finishedMatches.get(j).getHomeGoals() < finishedMatches.get(j).getAwayGoals())
                        player.getValue().penalizeForm(finishedMatches.get(j).getAwayGoals() - finishedMatches.get(j).getHomeGoals(), true);
                    if (player.getValue().getId() > 0) {
                        // Create a record with the next free id if the player has none this season
                        if (matchRankings.get(player.getValue().getId()) == null) {
                            int newId = -1;
                            Iterator it2 = matchRankings.entrySet().iterator();
                            while (it2.hasNext()) {
                                Map.Entry pair2 = (Map.Entry) it2.next();
                                Map.Entry<Integer, MatchRecord> rank = pair2;
                                if (rank.getValue().getId() > newId)
                                    newId = rank.getValue().getId();
                            }
                            MatchRecord m = new MatchRecord(newId + 1, currentSeason, player.getValue().getId(), player.getValue().getClubId(), 0, 0, player.getValue().getMarketValue2(), 1, player.getValue().getPosition(), 0, 0, 0.0);
                            matchRankings.put(player.getValue().getId(), m);
                            database.insertMatchRecord(m);
                        }
                        // A negative stored goal count triggers a reload of the whole season's
                        // records from the database. That reloaded map replaces matchRankings, and
                        // the increment is applied to the reloaded record.
                        if (matchRankings.get(player.getValue().getId()).getGoals() < 0 || matchRankings.get(player.getValue().getId()) == null) {
                            matchRankings = database.getMatchRecords(currentSeason);
                            int ix = matchRankings.get(player.getValue().getId()).getGoals();
                            matchRankings.get(player.getValue().getId()).setGoals(ix + 1);
                        } else {
                            matchRankings.get(player.getValue().getId()).setGoals(matchRankings.get(player.getValue().getId()).getGoals() + 1);
                        }
                    }
                }
            }
            // Away scorers are handled the same way, using the away margin and false as the second
            // form argument.
            Iterator ix = finishedMatches.get(j).getAwayScorerPlayers().entrySet().iterator();
            while (ix.hasNext()) {
                Map.Entry pair = (Map.Entry) ix.next();
                Map.Entry<Integer, FootballPlayer> player = pair;
                if (player.getValue().getId() > 0) {
                    if (finishedMatches.get(j).getAwayGoals() > finishedMatches.get(j).getHomeGoals())
                        player.getValue().boostForm(finishedMatches.get(j).getAwayGoals() - finishedMatches.get(j).getHomeGoals(), false);
                    else if (finishedMatches.get(j).getAwayGoals() < finishedMatches.get(j).getHomeGoals())
                        player.getValue().penalizeForm(finishedMatches.get(j).getHomeGoals() - finishedMatches.get(j).getAwayGoals(), false);
                    if (player.getValue().getId() > 0) {
                        if (matchRankings.get(player.getValue().getId()) == null) {
                            int newId = -1;
                            Iterator it2 = matchRankings.entrySet().iterator();
                            while (it2.hasNext()) {
                                Map.Entry pair2 = (Map.Entry) it2.next();
                                Map.Entry<Integer, MatchRecord> rank = pair2;
                                if (rank.getValue().getId() > newId)
                                    newId = rank.getValue().getId();
                            }
                            MatchRecord m = new MatchRecord(newId + 1, currentSeason, player.getValue().getId(), player.getValue().getClubId(), 0, 0, player.getValue().getMarketValue2(), 1, player.getValue().getPosition(), 0, 0, 0.0);
                            matchRankings.put(player.getValue().getId(), m);
                            database.insertMatchRecord(m);
                        }
                        if (matchRankings.get(player.getValue().getId()).getGoals() < 0 || matchRankings.get(player.getValue().getId()) == null) {
                            matchRankings = database.getMatchRecords(currentSeason);
                            int newId = matchRankings.get(player.getValue().getId()).getGoals();
                            matchRankings.get(player.getValue().getId()).setGoals(newId + 1);
                        } else {
                            matchRankings.get(player.getValue().getId()).setGoals(matchRankings.get(player.getValue().getId()).getGoals() + 1);
                        }
                    }
                }
            }
            // Saves both scorer maps after their form and goal records have been updated.
            database.saveSquadPlayers(finishedMatches.get(j).getHomeScorerPlayers());
            database.saveSquadPlayers(finishedMatches.get(j).getAwayScorerPlayers());
        }

        // Apply each result to both squads
        ArrayList<FootballPlayer> squad;
        // Every home squad member's form moves by the goal margin: raised on a win, lowered on a
        // loss, unchanged when goals are level. Ties decided on penalties have level goals, so
        // those squads keep their form. Each squad is saved right after.
        for (int j = 0; j < finishedMatches.size(); j++) {
            for (int ix = 0; ix < finishedMatches.get(j).getHomeSquad().size(); ix++) {
                if (finishedMatches.get(j).getHomeGoals() > finishedMatches.get(j).getAwayGoals()) {
                    finishedMatches.get(j).getHomeSquad().get(ix).boostForm(finishedMatches.get(j).getHomeGoals() - finishedMatches.get(j).getAwayGoals(), true);
                } else if (finishedMatches.get(j).getHomeGoals() < finishedMatches.get(j).getAwayGoals()) {
                    finishedMatches.get(j).getHomeSquad().get(ix).penalizeForm(finishedMatches.get(j).getAwayGoals() - finishedMatches.get(j).getHomeGoals(), true);
                }
            }
            database.saveSquadPlayers(finishedMatches.get(j).getHomeSquad());
        }
        // The away squads get the same treatment from the away side's margin, with false as the
        // second form argument.
        for (int j = 0; j < finishedMatches.size(); j++) {
            for (int ix = 0; ix < finishedMatches.get(j).getAwaySquad().size(); ix++) {
                if (finishedMatches.get(j).getAwayGoals() > finishedMatches.get(j).getHomeGoals()) {
                    finishedMatches.get(j).getAwaySquad().get(ix).boostForm(finishedMatches.get(j).getAwayGoals() - finishedMatches.get(j).getHomeGoals(), false);
                } else if (finishedMatches.get(j).getAwayGoals() < finishedMatches.get(j).getHomeGoals()) {
                    finishedMatches.get(j).getAwaySquad().get(ix).penalizeForm(finishedMatches.get(j).getHomeGoals() - finishedMatches.get(j).getAwayGoals(), false);
                }
            }
            database.saveSquadPlayers(finishedMatches.get(j).getAwaySquad());
        }

        // APPEARANCES-DATA FILLING UP ...
        for (int j = 0; j < finishedMatches.size(); j++) {
            for (int ix = 0; ix < finishedMatches.get(j).getHomeSubstituteIds().size(); ix++) {
                if (finishedMatches.get(j).getHomeSubstituteIds().get(ix) > 0)
                    matchRankings.get(finishedMatches.get(j).getHomeSubstituteIds().get(ix)).setAppearances(matchRankings.get(finishedMatches.get(j).getHomeSubstituteIds().get(ix)).getAppearances() + 1);
            }
            for (int ix = 0; ix < finishedMatches.get(j).getAwaySubstituteIds().size(); ix++) {
                if (finishedMatches.get(j).getAwaySubstituteIds().get(ix) > 0)
                    matchRankings.get(finishedMatches.get(j).getAwaySubstituteIds().get(ix)).setAppearances(matchRankings.get(finishedMatches.get(j).getAwaySubstituteIds().get(ix)).getAppearances() + 1);
            }
            for (int ix = 0; ix < finishedMatches.get(j).getHomeStarterIds().size(); ix++) {
                if (finishedMatches.get(j).getHomeStarterIds().get(ix) > 0)
                    matchRankings.get(finishedMatches.get(j).getHomeStarterIds().get(ix)).setAppearances(matchRankings.get(finishedMatches.get(j).getHomeStarterIds().get(ix)).getAppearances() + 1);
            }
            for (int ix = 0; ix < finishedMatches.get(j).getAwayStarterIds().size(); ix++) {
                if (finishedMatches.get(j).getAwayStarterIds().get(ix) > 0)
                    matchRankings.get(finishedMatches.get(j).getAwayStarterIds().get(ix)).setAppearances(matchRankings.get(finishedMatches.get(j).getAwayStarterIds().get(ix)).getAppearances() + 1);
            }
            for (int ix = 0; ix < finishedMatches.get(j).getHomeReplacedIds().size(); ix++) {
                if (finishedMatches.get(j).getHomeReplacedIds().get(ix) > 0)
                    matchRankings.get(finishedMatches.get(j).getHomeReplacedIds().get(ix)).setAppearances(matchRankings.get(finishedMatches.get(j).getHomeReplacedIds().get(ix)).getAppearances() + 1);
            }
            for (int ix = 0; ix < finishedMatches.get(j).getAwayReplacedIds().size(); ix++) {
                if (finishedMatches.get(j).getAwayReplacedIds().get(ix) > 0)
                    matchRankings.get(finishedMatches.get(j).getAwayReplacedIds().get(ix)).setAppearances(matchRankings.get(finishedMatches.get(j).getAwayReplacedIds().get(ix)).getAppearances() + 1);
            }
        }

        // After all squad saves, every squad player is read back for the morale step;
        // database.flush is called before player stats and match records are written.
        squad = database.getAllSquadPlayers();
        database.flush();
        database.saveFootballPlayerStats(squad, finishedMatches);
        database.saveMatchRecords(matchRankings, finishedMatches);
        // For each finished tie involving the player's club, morale changes by the club's fee
        // ratio plus 3.1 and fatigue by 0.5. Example: a fee ratio of 0.4 gives adjustMorale(3.5).
        // The club id must be present in feeRatios, because the looked-up value is unboxed.
        for (int j = 0; j < squad.size(); j++) {
            for (int ix = 0; ix < finishedMatches.size(); ix++) {
                if (squad.get(j).getClubId() == finishedMatches.get(ix).getHomeClubId()) {
                    squad.get(j).adjustMorale(feeRatios.get(squad.get(j).getClubId()) + 3.1);
                    squad.get(j).adjustFatigue(0.5);
                }
                if (squad.get(j).getClubId() == finishedMatches.get(ix).getAwayClubId()) {
                    squad.get(j).adjustMorale(feeRatios.get(squad.get(j).getClubId()) + 3.1);
                    squad.get(j).adjustFatigue(0.5);
                }
            }
        }

        database.saveSquadPlayers(squad);

        // Only the home club's lowest attendance is tracked. A stored 0 counts as unset and takes
        // the tie's attendance; otherwise the smaller value is kept. Example: stored 12000 and
        // attendance 9000 give 9000; attendance 15000 leaves 12000.
        for (int j = 0; j < finishedMatches.size(); j++) {
            for (int ix = 0; ix < clubs.size(); ix++) {
                if (clubs.get(ix).getId() == finishedMatches.get(j).getHomeClubId()) {
                    int imp = clubs.get(ix).getLowestAttendance();
                    if (imp == 0)
                        clubs.get(ix).setLowestAttendance(finishedMatches.get(j).getAttendance());
                    else if (finishedMatches.get(j).getAttendance() < imp)
                        clubs.get(ix).setLowestAttendance(finishedMatches.get(j).getAttendance());
                }
            }
        }
        database.saveClubs(clubs);

        // LEAGUE STANDINGS FILL-UP
        ArrayList<ManagerInfo> ranks = database.getManagers();
        for (int j = 0; j < finishedMatches.size(); j++) {
            for (int ix = 0; ix < ranks.size(); ix++) {
                if (ranks.get(ix).getClubId() == finishedMatches.get(j).getHomeClubId()) {
                    if (finishedMatches.get(j).getHomeGoals() > finishedMatches.get(j).getAwayGoals()) {
                        ranks.get(ix).setWins(ranks.get(ix).getWins() + 1);
                        if (ranks.get(ix).getForm() < 45) {
                            ranks.get(ix).setForm(ranks.get(ix).getForm() + 1);
                        }
                    } else if (finishedMatches.get(j).getHomeGoals() == finishedMatches.get(j).getAwayGoals()) {
                        ranks.get(ix).setDraws(ranks.get(ix).getDraws() + 1);
                    } else {
                        ranks.get(ix).setLosses(ranks.get(ix).getLosses() + 1);
                        ranks.get(ix).setForm(ranks.get(ix).getForm() - 2);
                    }
                } else if (ranks.get(ix).getClubId() == finishedMatches.get(j).getAwayClubId()) {
                    if (finishedMatches.get(j).getHomeGoals() < finishedMatches.get(j).getAwayGoals()) {
                        ranks.get(ix).setWins(ranks.get(ix).getWins() + 1);
                        if (ranks.get(ix).getForm() < 45) {
                            ranks.get(ix).setForm(ranks.get(ix).getForm() + 2);
                        }
                    } else if (finishedMatches.get(j).getHomeGoals() == finishedMatches.get(j).getAwayGoals()) {
                        ranks.get(ix).setDraws(ranks.get(ix).getDraws() + 1);
                    } else {
                        ranks.get(ix).setLosses(ranks.get(ix).getLosses() + 1);
                        ranks.get(ix).setForm(ranks.get(ix).getForm() - 1);
                    }
                }
            }
        }
        database.saveManagers(ranks);

        // CUP REVENUES FILL-UP
        ArrayList<Player> game = database.getPlayers();
        for (int j = 0; j < finishedMatches.size(); j++) {
            for (int ix = 0; ix < game.size(); ix++) {
                if (finishedMatches.get(j).getHomeClubId() == game.get(ix).getClubId() || finishedMatches.get(j).getAwayClubId() == game.get(ix).getClubId()) {
                    if (this.week == 2) {
                        game.get(ix).setBalance(game.get(ix).getBalance() + (15 * finishedMatches.get(j).getAttendance()));
                        game.get(ix).setLastCupIncome(15 * finishedMatches.get(j).getAttendance());
                        game.get(ix).setTotalCupIncome(game.get(ix).getTotalCupIncome() + (15 * finishedMatches.get(j).getAttendance()));
                    } else if (this.week == 4) {
                        game.get(ix).setBalance(game.get(ix).getBalance() + (20 * finishedMatches.get(j).getAttendance()));
                        game.get(ix).setLastCupIncome(20 * finishedMatches.get(j).getAttendance());
                        game.get(ix).setTotalCupIncome(game.get(ix).getTotalCupIncome() + (20 * finishedMatches.get(j).getAttendance()));
                    } else if (this.week == 8) {
                        game.get(ix).setBalance(game.get(ix).getBalance() + (30 * finishedMatches.get(j).getAttendance()));
                        game.get(ix).setLastCupIncome(30 * finishedMatches.get(j).getAttendance());
                        game.get(ix).setTotalCupIncome(game.get(ix).getTotalCupIncome() + (30 * finishedMatches.get(j).getAttendance()));
                    } else if (this.week == 12) {
                        game.get(ix).setBalance(game.get(ix).getBalance() + (45 * finishedMatches.get(j).getAttendance()));
                        game.get(ix).setLastCupIncome(45 * finishedMatches.get(j).getAttendance());
                        game.get(ix).setTotalCupIncome(game.get(ix).getTotalCupIncome() + (45 * finishedMatches.get(j).getAttendance()));
                    } else if (this.week == 16) {
                        game.get(ix).setBalance(game.get(ix).getBalance() + (65 * finishedMatches.get(j).getAttendance()));
                        game.get(ix).setLastCupIncome(65 * finishedMatches.get(j).getAttendance());
                        game.get(ix).setTotalCupIncome(game.get(ix).getTotalCupIncome() + (65 * finishedMatches.get(j).getAttendance()));
                    } else if (this.week == 20) {
                        game.get(ix).setBalance(game.get(ix).getBalance() + (85 * finishedMatches.get(j).getAttendance()));
                        game.get(ix).setLastCupIncome(85 * finishedMatches.get(j).getAttendance());
                        game.get(ix).setTotalCupIncome(game.get(ix).getTotalCupIncome() + (85 * finishedMatches.get(j).getAttendance()));
                    } else {
                        game.get(ix).setBalance(game.get(ix).getBalance() + (120 * finishedMatches.get(j).getAttendance()));
                        game.get(ix).setLastCupIncome(120 * finishedMatches.get(j).getAttendance());
                        game.get(ix).setTotalCupIncome(game.get(ix).getTotalCupIncome() + (120 * finishedMatches.get(j).getAttendance()));
                    }
                    // A drawn match is decided by the penalty shootout
                    if (finishedMatches.get(j).getHomeGoals() > finishedMatches.get(j).getAwayGoals()) {
                        if (finishedMatches.get(j).getHomeClubId() == game.get(ix).getClubId()) {
                            game.get(ix).setCupWinner(true);
                        } else {
                            game.get(ix).setCupWinner(false);
                        }
                    } else if (finishedMatches.get(j).getHomeGoals() < finishedMatches.get(j).getAwayGoals()) {
                        if (finishedMatches.get(j).getAwayClubId() == game.get(ix).getClubId()) {
                            game.get(ix).setCupWinner(true);
                        } else {
                            game.get(ix).setCupWinner(false);
                        }
                    } else {
                        // On level goals, penalty counts decide the winner. Equal counts would
                        // favour the away side, but the shootout above only ends with the counts
                        // apart.
                        if (finishedMatches.get(j).getHomePenalties() > finishedMatches.get(j).getAwayPenalties()) {
                            if (finishedMatches.get(j).getHomeClubId() == game.get(ix).getClubId()) {
                                game.get(ix).setCupWinner(true);
                            } else {
                                game.get(ix).setCupWinner(false);
                            }
                        } else {
                            if (finishedMatches.get(j).getAwayClubId() == game.get(ix).getClubId()) {
                                game.get(ix).setCupWinner(true);
                            } else {
                                game.get(ix).setCupWinner(false);
                            }
                        }
                    }
                }
            }
        }
        // Players are saved and the database closed before the local lists are cleared.
        database.savePlayers(game);
        database.close();
        ranks.clear();
        game.clear();
        squad.clear();
        simulatedMatches.clear();
        finishedMatches.clear();

    }

    public void loadFixtures(Context context, int division) {
        // Clearing empties the list object the current adapter holds, so the visible list is empty
        // until a new adapter is set.
        fixtures.clear();
        ResultDbHelper database = new ResultDbHelper(context);
        int requiredId = division;
        // The field now points to a new list, so callers must build a new adapter to show it, as
        // onEndTabSelected does.
        fixtures = database.getResultsByDivision(requiredId);
        database.close();
    }

    /**
     * Back only shows a toast; super is not called, so the activity stays open and Continue is the
     * way forward.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // In weeks 2, 4, 8, 12, 16, 20 and 26 with no pending manager match, the simulation runs
        // and SimulationTask opens news when it is done. Otherwise — in those weeks with a pending
        // match, and in every other week — news opens at once and this activity finishes.
        if (v == continueButton) {
            // In cup weeks the remaining cup matches are simulated before moving on
            if (this.week == 2 || this.week == 4 || this.week == 8 || this.week == 12 || this.week == 16 || this.week == 20 || this.week == 26) {
                boolean hasPlayerMatch = hasPendingPlayerMatch();
                if (!hasPlayerMatch) {
                    SimulationTask simulationTask = new SimulationTask(this);
                    simulationTask.execute();
                } else {
                    Intent intent = new Intent(this, PosMatchNews.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(this, PosMatchNews.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the intent extras before anything that uses week or division, fills teamsById
        // before the adapter is built, and hides the progress panel until a simulation starts.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_pos_match_fixtures);

        Intent intent = getIntent();
        // Each extra defaults to 0 when it is absent.
        division = intent.getIntExtra("div_user", 0);
        week = intent.getIntExtra("week", 0);
        playerId = intent.getIntExtra("idPlayer", 0);

        NavigationTabStrip strip = findViewById(R.id.posMatch_div_tabstrip);
        weekLabel = findViewById(R.id.posMatch_week);
        fixtureListView = findViewById(R.id.posMatch_listview);
        continueButton = findViewById(R.id.bt_posMatch);
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        progressMessage = findViewById(R.id.progress_message);

        // Only continueButton is routed to onClick, which compares the clicked view against it.
        continueButton.setOnClickListener(this);

        // Week2 is a format string filled with the week number.
        String msg = getResources().getString(R.string.Week2, this.week);
        weekLabel.setText(msg);

        // Load all teams into a map keyed by club id
        this.loadTeams();

        this.loadFixtures(this, this.division);
        progressLayout.setVisibility(View.GONE);
        // The adapter receives the fixtures list loaded just above and teamsById for club lookups.
        adapter = new FixturesAdapter(this, fixtures, teamsById, this.week);
        fixtureListView.setAdapter(adapter);

        // Division is one-based and tab indices are zero-based, so division 2 selects the second
        // tab.
        strip.setTabIndex(division - 1, true);
        strip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // The tab index is converted back to a one-based division; fixtures are reloaded
                // only when it differs, so reselecting the current tab keeps the list.
                int currentDiv = index + 1;
                if (currentDiv != division) {
                    division = currentDiv;
                    loadFixtures(getApplication().getApplicationContext(), division);
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                // A new adapter is built at every tab end, because loadFixtures replaces the
                // fixtures reference and the old adapter still holds the cleared list.
                adapter = new FixturesAdapter(getApplication().getApplicationContext(), fixtures, teamsById, week);
                fixtureListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
