/*
 * Simulates a full 26-round season with no user input. onCreate reads the user's club id and
 * starts SimulateSeasonTask, whose background thread calls simulateSeason. For each round,
 * simulateSeason loads that week's league fixtures and plays them minute by minute on MatchState
 * objects in simulateMatchday. applyMatchResults then writes scores, player form, records, club
 * finances, standings and ranks, and updateTeamTactics nudges the attributes of every squad except
 * the user's. maybeGenerateFixtures adds cup fixtures when too few are stored, and in weeks 2, 4,
 * 8, 12, 16, 20 and 26 simulateCupRound plays that week's ties with extra time and a shoot-out.
 * The methods share roundNumber, seasonId, fixtures and matchTeams through fields, so
 * simulateMatchday must run before applyMatchResults, and each method opens and closes its own
 * database helpers.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.match.MatchEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Every database helper and MatchState here is built with this activity as its Context, so the
 * simulation methods need a live instance; SimulateSeasonTask calls them from a background thread
 * rather than the UI thread.
 */
public class Teste_advanceToEnd extends AppCompatActivity {

    /**
     * Engine state of every league match in the current round, one MatchState per entry of
     * fixtures. simulateMatchday clears and refills it, and applyMatchResults then reads the final
     * scores, lineups, squads and scorer lists from these same objects.
     */
    private ArrayList<MatchState> matchTeams = new ArrayList<>();
    /**
     * League fixtures of the current week, replaced at the start of each round from
     * ResultDbHelper.getResultsByWeek. applyMatchResults marks them finished and reads the first
     * entry's getCount(), so a week with no fixtures would make fixtures.get(0) throw.
     */
    private ArrayList<MatchEvent> fixtures = new ArrayList<>();
    /**
     * Id of the user's club, read from GameInfoDb in onCreate before the background task starts;
     * updateTeamTactics compares each club id with it and leaves that one club's squad untouched.
     */
    int userTeamId = 0;
    /**
     * Week being simulated. simulateSeason increments it before loading fixtures, so a run
     * starting from 0 visits weeks 1 to 26, and generateFixtures, maybeGenerateFixtures,
     * simulateCupRound and applyMatchResults all branch on its current value.
     */
    int roundNumber = 0;
    /**
     * Season id copied from GameInfoDb at the end of each round; until the first round finishes it
     * keeps its initial 0, which is the value generateFixtures passes to MatchEvent in round 1.
     */
    int seasonId = 0;

    /**
     * Drives the season on the calling thread, one league round per loop pass: load fixtures, play
     * them, apply results, adjust squads, top up cup fixtures, then play the cup round when the
     * week is a cup week. The GameInfoDb handle stays open across all 26 rounds and is closed only
     * after the loop.
     */
    private void simulateSeason() {
        GameInfoDb dbDataConfig = new GameInfoDb(Teste_advanceToEnd.this);
        // Fixed number of rounds; roundNumber is only incremented, never reset, so the weeks
        // visited depend on its value when this method starts (0 from a fresh activity gives weeks
        // 1 to 26).
        int totalRounds = 26;
        for (int i = 0; i < totalRounds; i++) {
            // Incremented first so that the fixtures, the cup check and the stored week below all
            // use the new week number.
            roundNumber++;

            // Simular jornada
            ResultDbHelper dbHelper = new ResultDbHelper(this);
            // A fresh ResultDbHelper is opened and closed each round; the returned list replaces
            // fixtures, which simulateMatchday turns into MatchState objects and applyMatchResults
            // later marks finished.
            fixtures = dbHelper.getResultsByWeek(roundNumber);
            dbHelper.close();

            // Order matters: simulateMatchday fills matchTeams, applyMatchResults reads it
            // together with fixtures, and updateTeamTactics then loads squads that
            // applyMatchResults has already saved.
            simulateMatchday();
            applyMatchResults();
            updateTeamTactics();

            // Gerar fixtures conforme necessário
            maybeGenerateFixtures();

            // Cup weeks are fixed at 2, 4, 8, 12, 16, 20 and 26. The cup round runs after
            // maybeGenerateFixtures, so it reads whatever cup fixtures are stored for the week at
            // that point, including any just inserted.
            if (roundNumber == 2 || roundNumber == 4 || roundNumber == 8 || roundNumber == 12 || roundNumber == 16 || roundNumber == 20 || roundNumber == 26) {
                simulateCupRound();
            }

            // The week stored is the next one, so GameInfoDb already points past the round just
            // played when the loop moves on.
            dbDataConfig.setWeek(roundNumber + 1);
            // seasonId is refreshed only here, after the round, so every method called during
            // round 1 still sees 0 in the field.
            seasonId = dbDataConfig.getSeason();
        }
        dbDataConfig.close();
        System.out.println("-------->END<----------");
    }

    /**
     * Decides whether the cup needs new fixtures by comparing the total stored fixture count with
     * a ceiling for the current round window, then delegates to generateFixtures. The ceilings are
     * 6, 38, 54, 62, 66, 68 and 69, rising by 32, 16, 8, 4, 2 and 1. In round 5 with 38 rows
     * stored, 38 < 54 so generation runs, while 54 rows would skip it; past week 26 no window
     * matches and nothing is generated.
     */
    private void maybeGenerateFixtures() {
        FixtureStore db = new FixtureStore(this);
        // countAllResults takes no week argument, so the ceilings below are compared against one
        // running total rather than a per-week count.
        int count = db.countAllResults();
        db.close();

        // Windows are closed on the right: round 4 belongs to the second window (ceiling 38) and
        // round 5 to the third (ceiling 54). simulateCupRound repeats the same windows on its
        // count of played ties.
        boolean must = (roundNumber <= 2 && count < 6) ||
                (roundNumber > 2  && roundNumber <= 4 && count < 38) ||
                (roundNumber > 4  && roundNumber <= 8 && count < 54) ||
                (roundNumber > 8  && roundNumber <= 12 && count < 62) ||
                (roundNumber > 12 && roundNumber <= 16 && count < 66) ||
                (roundNumber > 16 && roundNumber <= 20 && count < 68) ||
                (roundNumber > 20 && roundNumber <= 26 && count < 69);
        if (must) generateFixtures();
    }

    /**
     * Creates cup fixtures and inserts them through FixtureStore. In round 1 it draws six ties
     * from clubs rated above 58, but only while the store is empty; in any other round it shuffles
     * every club from getCupClubs and pairs neighbours. Both branches pass seasonId and 99 to
     * MatchEvent, and 99 is also the value simulateCupRound gives MatchState in the slot league
     * matches fill with their division.
     */
    private void generateFixtures() {
        FixtureStore dbHelper = new FixtureStore(this);
        ArrayList<Player> teamsTemp = new ArrayList<Player>();
        ArrayList<MatchEvent> fixtureTemp = new ArrayList<>();

        GameDatabase midb = new GameDatabase(this);
        // The list is shuffled in place in the later-round branch, so its order after this method
        // is random; it is cleared at the end regardless.
        ArrayList<Player> racing_team = midb.getCupClubs();
        midb.close();

        if (roundNumber == 1) {
            // maybeGenerateFixtures may call this in round 1 whenever fewer than 6 rows exist, but
            // the draw is inserted only when there are none, so a partial set is not topped up.
            if (dbHelper.countAllResults() == 0) {

                for (int i = 0; i < racing_team.size(); i++) {
                    // Only clubs with getRating() above 58 enter the first draw. At least 12 must
                    // qualify, because the pairing below reads indexes 0 to 11 and get would throw
                    // otherwise; qualifiers beyond the first 12 after shuffling get no tie.
                    if (racing_team.get(i).getRating() > 58) {
                        teamsTemp.add(racing_team.get(i));
                    }
                }

                // Shuffling before taking the pairs 0-1, 2-3 up to 10-11 makes both the choice of
                // 12 clubs and who plays at home random.
                Collections.shuffle(teamsTemp);

                // The last argument 2 is the week simulateCupRound later reads. Later rounds pass
                // teamsPerGame, which for generation rounds 3, 5, 9, 13, 17 and 21 gives 4, 8, 12,
                // 16, 20 and 26, the remaining cup weeks listed in simulateSeason.
                MatchEvent evento1 = new MatchEvent(teamsTemp.get(0).getId(), teamsTemp.get(1).getId(), seasonId, 99, 2);
                MatchEvent evento2 = new MatchEvent(teamsTemp.get(2).getId(), teamsTemp.get(3).getId(), seasonId, 99, 2);
                MatchEvent evento3 = new MatchEvent(teamsTemp.get(4).getId(), teamsTemp.get(5).getId(), seasonId, 99, 2);
                MatchEvent evento4 = new MatchEvent(teamsTemp.get(6).getId(), teamsTemp.get(7).getId(), seasonId, 99, 2);
                MatchEvent evento5 = new MatchEvent(teamsTemp.get(8).getId(), teamsTemp.get(9).getId(), seasonId, 99, 2);
                MatchEvent evento6 = new MatchEvent(teamsTemp.get(10).getId(), teamsTemp.get(11).getId(), seasonId, 99, 2);

                fixtureTemp.add(evento1);
                fixtureTemp.add(evento2);
                fixtureTemp.add(evento3);
                fixtureTemp.add(evento4);
                fixtureTemp.add(evento5);
                fixtureTemp.add(evento6);

                dbHelper.insertResults(fixtureTemp);
            }

        } else {
            // Stays 0 for any round not listed below, so a generation triggered in such a round,
            // for example round 2 with fewer than 6 rows stored, inserts fixtures with 0 in that
            // last argument.
            int teamsPerGame = 0;

            // Each listed generation round maps to the next cup week: 3 to 4, 5 to 8, 9 to 12, 13
            // to 16, 17 to 20 and 21 to 26.
            if (roundNumber == 3) {
                teamsPerGame = 4;
            } else if (roundNumber == 5) {
                teamsPerGame = 8;
            } else if (roundNumber == 9) {
                teamsPerGame = 12;
            } else if (roundNumber == 13) {
                teamsPerGame = 16;
            } else if (roundNumber == 17) {
                teamsPerGame = 20;
            } else if (roundNumber == 21) {
                teamsPerGame = 26;
            }

            // Every club returned by getCupClubs is paired, with no rating filter; the shuffle
            // decides both the opponent and who is listed first.
            Collections.shuffle(racing_team);
            // Pairs clubs 0-1, 2-3 and so on. The list size must be even, since with an odd size
            // the last step reads get(i + 1) past the end and throws; 32 clubs give 16 fixtures.
            for (int i = 0; i < racing_team.size(); i = i + 2){
                MatchEvent evento = new MatchEvent(racing_team.get(i).getId(), racing_team.get(i + 1).getId(), seasonId, 99, teamsPerGame);
                fixtureTemp.add(evento);
            }

            dbHelper.insertResults(fixtureTemp);
        }

        dbHelper.close();

        racing_team.clear();
        teamsTemp.clear();
        fixtureTemp.clear();
    }

    /**
     * Orders FootballPlayer objects by getTeamId ascending, by subtraction. applyMatchResults
     * sorts with it first so that the next sort only has to order players within each team group.
     */
    private static int compareByPoints(final Object o1, final Object o2) {
        final FootballPlayer p1 = (FootballPlayer) o1;
        final FootballPlayer p2 = (FootballPlayer) o2;

        return (p1.getTeamId() - p2.getTeamId());
    }

    /**
     * Orders two players of the same team by getDribbling descending (p2 minus p1) and reports
     * players of different teams as equal. Collections.sort is stable, so running this after
     * compareByPoints keeps the team grouping and sorts each group; for dribbling 70 and 82 in
     * team 3 it returns 12, placing the 82 first.
     */
    private static int compareByPointsThenGoals(final Object o1, final Object o2) {
        final FootballPlayer p1 = (FootballPlayer) o1;
        final FootballPlayer p2 = (FootballPlayer) o2;

        if (p1.getTeamId() == p2.getTeamId()) {
            return (p2.getDribbling() - p1.getDribbling());
        }
        return 0;
    }

    /**
     * Orders Player objects by getDifficulty ascending; it is the first of four stable sorts in
     * applyMatchResults that build the league table.
     */
    private static int compareByRating(final Object o1, final Object o2) {
        final Player m1 = (Player) o1;
        final Player m2 = (Player) o2;

        return (m1.getDifficulty() - m2.getDifficulty());
    }

    /**
     * Among entries with equal getDifficulty, orders by getPoints ascending, and treats different
     * difficulties as equal so the earlier grouping survives. applyMatchResults wraps it in
     * Collections.reverseOrder, so points end up descending within each difficulty group.
     */
    private static int compareByRatingTiebreak(final Object o1, final Object o2) {
        final Player m1 = (Player) o1;
        final Player m2 = (Player) o2;

        if (m1.getDifficulty() == m2.getDifficulty()) {
            return (m1.getPoints() - m2.getPoints());
        }
        return 0;
    }

    /**
     * Breaks ties on points and difficulty by getScouting minus getStadiumLevel. applyMatchResults
     * adds a club's own goals to scouting and the goals it concedes to stadiumLevel, so this
     * compares accumulated goal difference; reversed, a club at +5 sorts ahead of one at +2.
     */
    private static int compareByGoalDifference(final Object o1, final Object o2) {
        final Player m1 = (Player) o1;
        final Player m2 = (Player) o2;

        if ((m1.getPoints() == m2.getPoints()) && (m1.getDifficulty() == m2.getDifficulty())) {
            return (m1.getScouting() - m1.getStadiumLevel()) - (m2.getScouting() - m2.getStadiumLevel());
        }
        return 0;
    }

    /**
     * Last tie-break, used only when difficulty, points and the scouting-minus-stadiumLevel
     * difference all match: compares getScouting, the accumulated goals scored, reversed in
     * applyMatchResults so higher totals come first.
     */
    private static int compareByGoalsScored(final Object o1, final Object o2) {
        final Player m1 = (Player) o1;
        final Player m2 = (Player) o2;

        if ((m1.getDifficulty() == m2.getDifficulty()) && (m1.getPoints() == m2.getPoints()) && ((m1.getScouting() - m1.getStadiumLevel()) == (m2.getScouting() - m2.getStadiumLevel()))) {
            return (m1.getScouting() - m2.getScouting());
        }
        return 0;
    }

    /**
     * Orders Club objects by getId ascending; updateTeamTactics depends on this order because it
     * loads squad z + 1 for list position z.
     */
    private static int compareByTeamId(final Object o1, final Object o2) {
        final Club p1 = (Club) o1;
        final Club p2 = (Club) o2;
        return (p1.getId() - p2.getId());
    }

    /**
     * Builds one MatchState per league fixture and plays each match to the end before starting the
     * next. Each pass of the inner loop is one tick: substitution handling, a playMinute step,
     * then either ball-zone and pass bookkeeping or the resolution of a shot, followed by
     * per-minute stats and fatigue substitutions. Results stay on the MatchState objects in
     * matchTeams for applyMatchResults.
     */
    private void simulateMatchday() {

        // States from the previous round are dropped here, so matchTeams only ever holds the
        // current week's matches.
        matchTeams.clear();

        for (int i = 0; i < fixtures.size(); i++) {
            // The fourth argument is the fixture's getCount(), the fifth is 1 and the sixth the
            // fixture's division; simulateCupRound passes roundNumber and 99 in those last two
            // slots instead.
            MatchState teams = new MatchState(0, fixtures.get(i).getHomeTeamId(), fixtures.get(i).getAwayTeamId(), fixtures.get(i).getCount(), 1, fixtures.get(i).getDivision(), this);
            matchTeams.add(teams);
        }

        for (int z = 0; z < matchTeams.size(); z++) {

            // Each match starts with a kick-off, a reset play and the ball, previous and kick-off
            // zones all set to 13; the second half and cup extra time repeat this same setup.
            matchTeams.get(z).setKickOff(true);
            matchTeams.get(z).resetPlay();

            matchTeams.get(z).setBallZone(13);
            matchTeams.get(z).setPreviousBallZone(13);
            matchTeams.get(z).setKickOffZone(13);

            // The match runs until minute reaches 92. minute only moves forward once getTicks()
            // reaches 3, and this method only ever sets ticks back to 0, so the tick count has to
            // be advanced by the MatchState calls below for the loop to end.
            int minute = 0;
            while (minute < 92) {

                /////// the clock moves on after three ticks
                if (matchTeams.get(z).getTicks() >= 3) {
                    // Resetting ticks to 0 right after the minute moves on is what lets the
                    // second-half check below fire on the first tick of minute 45.
                    minute = minute + 1;
                    matchTeams.get(z).setTicks(0);
                }
                ///////

                /////// second half
                if (minute == 45 && matchTeams.get(z).getTicks() == 0) {
                    // Restart for the second half: the state switches out of its first half and
                    // the kick-off setup from the start of the match is repeated, triggered on the
                    // tick where minute has just become 45 and ticks is 0.
                    matchTeams.get(z).setKickOff(true);

                    matchTeams.get(z).setFirstHalf(false);

                    matchTeams.get(z).setBallZone(13);
                    matchTeams.get(z).setPreviousBallZone(13);
                    matchTeams.get(z).setKickOffZone(13);
                    matchTeams.get(z).resetPlay();
                }
                ///////

                /////// make subs
                if (!matchTeams.get(z).isInterrupted() && !matchTeams.get(z).isOffside()) {
                    // Substitutions and the formation refresh are skipped while play is
                    // interrupted or after an offside; those flags are cleared further down in the
                    // same tick, so the skip lasts one tick.
                    matchTeams.get(z).makeSubstitutions();
                    if (matchTeams.get(z).isPassing()) {
                        // If the state is still passing after this refresh, playMinute is skipped
                        // below and events stays 0 for this tick.
                        matchTeams.get(z).updateFormation();
                        matchTeams.get(z).resetPlay();
                    }
                }
                ///////

                int events = 0;
                //////// match engine
                if (!matchTeams.get(z).isPassing()) {
                    // events stays 0 when the engine step is skipped, which sends the tick into
                    // the ball-zone branch; a negative return routes it to the shot resolution
                    // instead.
                    events = matchTeams.get(z).playMinute(minute, matchTeams.get(z).getHomeGoals(), matchTeams.get(z).getAwayGoals());
                }
                ///////

                if (matchTeams.get(z).isInterrupted() || matchTeams.get(z).isOffside()) {
                    // Interruptions and offsides are cleared before the outcome of this tick is
                    // applied, with a formation refresh, so the next tick starts from normal play.
                    matchTeams.get(z).setInterrupted(false);
                    matchTeams.get(z).setOffside(false);
                    matchTeams.get(z).updateFormation();
                }
                ///////

                if (events > -1) {

                    // Possession 0 uses the home ball-zone computation and any other value the
                    // away one; apart from that call the pass bookkeeping in both branches is the
                    // same.
                    if (matchTeams.get(z).getPossession() == 0) {
                        int zone = matchTeams.get(z).computeHomeBallZone();
                        matchTeams.get(z).setBallZone(zone);
                        int lastZone = matchTeams.get(z).getLastBallZone();
                        // A pass counts as completed when the new zone equals the last one or both
                        // lie in the same group of three: 2-4, 7-9, 12-14, 17-19 or 22-24. Last
                        // zone 12 to new zone 14 is completed, 12 to 8 is missed, and zones
                        // outside these groups complete only when unchanged.
                        boolean compatible = lastZone == zone || ((zone == 2 || zone == 3 || zone == 4) && (lastZone == 2 || lastZone == 3 || lastZone == 4)) || ((zone == 12 || zone == 13 || zone == 14) && (lastZone == 12 || lastZone == 13 || lastZone == 14)) || ((zone == 22 || zone == 23 || zone == 24) && (lastZone == 22 || lastZone == 23 || lastZone == 24)) || ((zone == 18 || zone == 17 || zone == 19) && (lastZone == 18 || lastZone == 17 || lastZone == 19)) || ((zone == 8 || zone == 7 || zone == 9) && (lastZone == 8 || lastZone == 7 || lastZone == 9));
                        if (matchTeams.get(z).isPassing()) { // count completed and missed passes
                            // The side credited is chosen by isAwayAttacking, not by the
                            // possession branch above, so an away pass is counted as away even
                            // inside the home-zone branch.
                            if (matchTeams.get(z).isAwayAttacking()) {
                                if (compatible) {
                                    matchTeams.get(z).setAwayPasses(matchTeams.get(z).getAwayPasses() + 1);
                                    matchTeams.get(z).setAwayPassesCompleted(matchTeams.get(z).getAwayPassesCompleted() + 1);
                                } else {
                                    matchTeams.get(z).setAwayPasses(matchTeams.get(z).getAwayPasses() + 1);
                                    matchTeams.get(z).setAwayPassesMissed(matchTeams.get(z).getAwayPassesMissed() + 1);
                                }
                            } else {
                                if (compatible) {
                                    matchTeams.get(z).setHomePasses(matchTeams.get(z).getHomePasses() + 1);
                                    matchTeams.get(z).setHomePassesCompleted(matchTeams.get(z).getHomePassesCompleted() + 1);
                                } else {
                                    matchTeams.get(z).setHomePasses(matchTeams.get(z).getHomePasses() + 1);
                                    matchTeams.get(z).setHomePassesMissed(matchTeams.get(z).getHomePassesMissed() + 1);
                                }
                            }
                        }
                    } else {
                        // Same bookkeeping as the home branch, with the zone taken from
                        // computeAwayBallZone.
                        int zone = matchTeams.get(z).computeAwayBallZone();
                        matchTeams.get(z).setBallZone(zone);
                        int lastZone = matchTeams.get(z).getLastBallZone();
                        // Same grouping rule as the home branch: equal zones or zones from one of
                        // the five groups of three count as completed.
                        boolean compatible = lastZone == zone || ((zone == 2 || zone == 3 || zone == 4) && (lastZone == 2 || lastZone == 3 || lastZone == 4)) || ((zone == 12 || zone == 13 || zone == 14) && (lastZone == 12 || lastZone == 13 || lastZone == 14)) || ((zone == 22 || zone == 23 || zone == 24) && (lastZone == 22 || lastZone == 23 || lastZone == 24)) || ((zone == 18 || zone == 17 || zone == 19) && (lastZone == 18 || lastZone == 17 || lastZone == 19)) || ((zone == 8 || zone == 7 || zone == 9) && (lastZone == 8 || lastZone == 7 || lastZone == 9));
                        if (matchTeams.get(z).isPassing()) { // count completed and missed passes
                            if (matchTeams.get(z).isAwayAttacking()) {
                                if (compatible) {
                                    matchTeams.get(z).setAwayPasses(matchTeams.get(z).getAwayPasses() + 1);
                                    matchTeams.get(z).setAwayPassesCompleted(matchTeams.get(z).getAwayPassesCompleted() + 1);
                                } else {
                                    matchTeams.get(z).setAwayPasses(matchTeams.get(z).getAwayPasses() + 1);
                                    matchTeams.get(z).setAwayPassesMissed(matchTeams.get(z).getAwayPassesMissed() + 1);
                                }
                            } else {
                                if (compatible) {
                                    matchTeams.get(z).setHomePasses(matchTeams.get(z).getHomePasses() + 1);
                                    matchTeams.get(z).setHomePassesCompleted(matchTeams.get(z).getHomePassesCompleted() + 1);
                                } else {
                                    matchTeams.get(z).setHomePasses(matchTeams.get(z).getHomePasses() + 1);
                                    matchTeams.get(z).setHomePassesMissed(matchTeams.get(z).getHomePassesMissed() + 1);
                                }
                            }
                        }
                    }

                } else {
                    // Off-target attempts end as a save with probability 0.27 and as a shot wide
                    // otherwise; the same 27/73 split is used for missed penalties, missed free
                    // kicks and shots with no valid shooter.
                    if (!matchTeams.get(z).isOnTarget()) { // Miss
                        if (Math.random() < 0.27) { // saved
                            matchTeams.get(z).registerSave();
                        } else { // Out
                            matchTeams.get(z).registerShotWide();
                        }

                    } else {
                        // One draw combined with getShotZone decides the kind of on-target chance:
                        // below 0.03 in zones 2-4 or 22-24 a penalty, below 0.155 in the listed
                        // free-kick zones a free kick, anything else an open-play shot. A draw of
                        // 0.02 in zone 18 fails the penalty test and becomes a free kick.
                        double shoot_threat = Math.random();
                        int shotZone = matchTeams.get(z).getShotZone();

                        if (shoot_threat < 0.03 && (shotZone == 23 || shotZone == 24 || shotZone == 22 || shotZone == 2 || shotZone == 4 || shotZone == 3)) { // Penalty
                            matchTeams.get(z).setPenalty(true);

                            // A scored penalty calls registerPenaltyGoal and then registerGoal for
                            // the attacking side's penalty taker with assist 0, followed by
                            // restartAfterGoal to set up the next kick-off.
                            if (matchTeams.get(z).isPenaltyScored()) {
                                matchTeams.get(z).registerPenaltyGoal();

                                if (matchTeams.get(z).isAwayAttacking()) {
                                    matchTeams.get(z).registerGoal(matchTeams.get(z).getAwayPenaltyTaker(), 0, minute);
                                } else {
                                    matchTeams.get(z).registerGoal(matchTeams.get(z).getHomePenaltyTaker(), 0, minute);
                                }
                                matchTeams.get(z).restartAfterGoal();
                            } else {
                                if (Math.random() < 0.27) { // saved
                                    matchTeams.get(z).registerSave();
                                } else { // Out
                                    matchTeams.get(z).registerShotWide();
                                }
                            }

                        } else if (shoot_threat < 0.155 && (shotZone == 17 || shotZone == 18 || shotZone == 19 || shotZone == 21 || shotZone == 25 || shotZone == 16 || shotZone == 20 || shotZone == 7 || shotZone == 8 || shotZone == 9 || shotZone == 6 || shotZone == 10)) { // Freekick
                            matchTeams.get(z).setFreeKick(true);
                            matchTeams.get(z).takeFreeKick();

                            // Free-kick goals are credited to the attacking side's free-kick taker
                            // with assist 0, as penalties are, and restart play the same way.
                            if (matchTeams.get(z).isFreeKickScored()) {
                                if (matchTeams.get(z).isAwayAttacking()) {
                                    matchTeams.get(z).registerGoal(matchTeams.get(z).getAwayFreeKickTaker(), 0, minute);
                                } else {
                                    matchTeams.get(z).registerGoal(matchTeams.get(z).getHomeFreeKickTaker(), 0, minute);
                                }
                                matchTeams.get(z).restartAfterGoal();
                            } else {
                                if (Math.random() < 0.27) { // saved
                                    matchTeams.get(z).registerSave();
                                } else { // Out
                                    matchTeams.get(z).registerShotWide();
                                }
                            }

                        } else {
                            // pickShooter returns a player id; values below 1 mean no shooter was
                            // found, so the chance becomes a save or a shot wide like a miss.
                            int shooter = matchTeams.get(z).pickShooter();

                            if (shooter < 1) { // Non-shooter
                                if (Math.random() < 0.27) { // saved
                                    matchTeams.get(z).registerSave();
                                } else { // Out
                                    matchTeams.get(z).registerShotWide();
                                }
                            } else if (!matchTeams.get(z).isOffside()) { // On goal
                                // Open-play goals carry the assist from getAssistProvider, while
                                // set-piece goals pass 0 for the assist.
                                matchTeams.get(z).registerGoal(shooter, matchTeams.get(z).getAssistProvider(), minute);
                                matchTeams.get(z).restartAfterGoal();
                            } else {
                                matchTeams.get(z).cancelGoal();
                            }
                        }
                    }
                }

                // Stats and the minute record run on ticks where getTicks() is 1, skipping minutes
                // 0 and 90.
                if (matchTeams.get(z).getTicks() == 1 && minute != 0 && minute != 90) {
                    matchTeams.get(z).updateStats();
                    matchTeams.get(z).recordMinute(minute);
                }

                // Fatigue substitutions are considered from minute 34 to 86, for each side with
                // fewer than 4 substitutions made and more than one tired player.
                if (matchTeams.get(z).getTicks() == 1 && minute > 33 && minute < 87) {
                    if (matchTeams.get(z).getHomeSubstitutions() < 4 && matchTeams.get(z).getTiredPlayers(true) > 1) {
                        // The home side is passed false and the away-minus-home goal margin, the
                        // away side true and the home-minus-away margin; with a 2-1 home lead the
                        // home call gets -1 and the away call 1.
                        matchTeams.get(z).makeSubstitution(false, matchTeams.get(z).getAwayGoals() - matchTeams.get(z).getHomeGoals(), minute, this);
                    }
                    if (matchTeams.get(z).getAwaySubstitutions() < 4 && matchTeams.get(z).getTiredPlayers(false) > 1) {
                        matchTeams.get(z).makeSubstitution(true, matchTeams.get(z).getHomeGoals() - matchTeams.get(z).getAwayGoals(), minute, this);
                    }
                }
            }
        }

        GameDatabase midb = new GameDatabase(Teste_advanceToEnd.this);
        ArrayList<Club> team = midb.getClubs();
        HashMap<Integer, Double> moral = new HashMap<>();
        ArrayList<FootballPlayer> active_players = new ArrayList<FootballPlayer>();

        for (int i = 0; i < team.size(); i++) {
            moral.put(team.get(i).getId(), team.get(i).getFeeRatio(team.get(i).getFeeBase()));
        }

        for (int i = 0; i < active_players.size(); i++) {
            active_players.get(i).adjustMorale(moral.get(active_players.get(i).getTeamId()) + 3.1);
            active_players.get(i).adjustFatigue(0.5);
        }
        midb.saveSquadPlayers(active_players);

        midb.close();

        team.clear();
        moral.clear();
        active_players.clear();
    }

    /**
     * Plays the cup ties stored for the current week unless enough of them are already marked
     * played. Ties run 90 minutes; those still level get extra time on the same MatchState, so
     * extra-time goals add to the 90-minute score, and those still level after that go to a
     * shoot-out. Decided ties are written with updateScores, then player form, appearances,
     * morale, fatigue, attendance, standings, cup income and the cup-winner flag are updated and
     * saved.
     */
    private void simulateCupRound() {
        // tempStorageCup holds ties not yet decided; tempStorageClassified collects them as they
        // are decided, first after regulation, then after extra time, then after the shoot-out.
        ArrayList<MatchState> tempStorageCup = new ArrayList<>();
        ArrayList<MatchState> tempStorageClassified = new ArrayList<>();

        FixtureStore dbHelper = new FixtureStore(this);
        // The handle stays open through the simulation so updateScores can write the results, and
        // is closed once that block ends.
        ArrayList<MatchEvent> cup_fixtures = dbHelper.getResultsForWeek(roundNumber);

        //////Fixtures already played
        int scores = 0;
        // Counts this week's cup fixtures already marked played; the count is compared with the
        // same round-window ceilings as maybeGenerateFixtures, so in week 2 the ties are played
        // while fewer than 6 are marked played.
        for (int r = 0; r < cup_fixtures.size(); r++) {
            if (cup_fixtures.get(r).isPlayed()) {
                scores++;
            }
        }

        boolean must = (roundNumber <= 2 && scores < 6) ||
                       (roundNumber > 2  && roundNumber <= 4 && scores < 38) ||
                       (roundNumber > 4  && roundNumber <= 8 && scores < 54) ||
                       (roundNumber > 8  && roundNumber <= 12 && scores < 62) ||
                       (roundNumber > 12 && roundNumber <= 16 && scores < 66) ||
                       (roundNumber > 16 && roundNumber <= 20 && scores < 68) ||
                       (roundNumber > 20 && roundNumber <= 26 && scores < 69);

        // When must is false nothing is simulated or written to FixtureStore,
        // tempStorageClassified stays empty, and the per-tie loops below do nothing while the
        // later loads and saves still run.
        if (must) {
            for (int r = 0; r < cup_fixtures.size(); r++) {
                // Cup states get roundNumber and 99 in the slots where league states get 1 and the
                // fixture's division.
                MatchState teams = new MatchState(0, cup_fixtures.get(r).getHomeTeamId(), cup_fixtures.get(r).getAwayTeamId(), cup_fixtures.get(r).getCount(), roundNumber, 99, this);
                tempStorageCup.add(teams);
            }

            // The regulation loop repeats the league engine tick for tick, except that it runs one
            // minute longer and has no fatigue-substitution step.
            for (int z = 0; z < tempStorageCup.size(); z++) {

                tempStorageCup.get(z).setKickOff(true);
                tempStorageCup.get(z).resetPlay();

                tempStorageCup.get(z).setBallZone(13);
                tempStorageCup.get(z).setPreviousBallZone(13);
                tempStorageCup.get(z).setKickOffZone(13);

                int minute = 0;
                // Regulation ends when minute reaches 93, one minute beyond the league loop's 92.
                while (minute < 93) {

                    /////// the clock moves on after three ticks
                    if (tempStorageCup.get(z).getTicks() >= 3) {
                        minute = minute + 1;
                        tempStorageCup.get(z).setTicks(0);
                    }
                    ///////

                    /////// second half
                    if (minute == 45 && tempStorageCup.get(z).getTicks() == 0) {
                        tempStorageCup.get(z).setKickOff(true);

                        tempStorageCup.get(z).setFirstHalf(false);

                        tempStorageCup.get(z).setBallZone(13);
                        tempStorageCup.get(z).setPreviousBallZone(13);
                        tempStorageCup.get(z).setKickOffZone(13);
                        tempStorageCup.get(z).resetPlay();
                    }
                    ///////

                    /////// make subs
                    if (!tempStorageCup.get(z).isInterrupted() && !tempStorageCup.get(z).isOffside()) {
                        tempStorageCup.get(z).makeSubstitutions();
                        if (tempStorageCup.get(z).isPassing()) {
                            tempStorageCup.get(z).updateFormation();
                            tempStorageCup.get(z).resetPlay();
                        }
                    }
                    ///////

                    int events = 0;
                    //////// match engine
                    if (!tempStorageCup.get(z).isPassing()) {
                        // events follows the league convention: 0 when skipped or not negative
                        // leads to zone bookkeeping, negative leads to shot resolution.
                        events = tempStorageCup.get(z).playMinute(minute, tempStorageCup.get(z).getHomeGoals(), tempStorageCup.get(z).getAwayGoals());
                    }
                    ///////

                    if (tempStorageCup.get(z).isInterrupted() || tempStorageCup.get(z).isOffside()) {
                        tempStorageCup.get(z).setOffside(false);
                        tempStorageCup.get(z).setInterrupted(false);
                        tempStorageCup.get(z).updateFormation();
                    }
                    ///////

                    if (events > -1) {

                        // Ball-zone and pass counting as in simulateMatchday, chosen by possession
                        // and credited by isAwayAttacking.
                        if (tempStorageCup.get(z).getPossession() == 0) {
                            int zone = tempStorageCup.get(z).computeHomeBallZone();
                            tempStorageCup.get(z).setBallZone(zone);
                            int lastZone = tempStorageCup.get(z).getLastBallZone();
                            boolean compatible = lastZone == zone || ((zone == 2 || zone == 3 || zone == 4) && (lastZone == 2 || lastZone == 3 || lastZone == 4)) || ((zone == 12 || zone == 13 || zone == 14) && (lastZone == 12 || lastZone == 13 || lastZone == 14)) || ((zone == 22 || zone == 23 || zone == 24) && (lastZone == 22 || lastZone == 23 || lastZone == 24)) || ((zone == 18 || zone == 17 || zone == 19) && (lastZone == 18 || lastZone == 17 || lastZone == 19)) || ((zone == 8 || zone == 7 || zone == 9) && (lastZone == 8 || lastZone == 7 || lastZone == 9));
                            if (tempStorageCup.get(z).isPassing()) { // count completed and missed passes
                                if (tempStorageCup.get(z).isAwayAttacking()) {
                                    if (compatible) {
                                        tempStorageCup.get(z).setAwayPasses(tempStorageCup.get(z).getAwayPasses() + 1);
                                        tempStorageCup.get(z).setAwayPassesCompleted(tempStorageCup.get(z).getAwayPassesCompleted() + 1);
                                    } else {
                                        tempStorageCup.get(z).setAwayPasses(tempStorageCup.get(z).getAwayPasses() + 1);
                                        tempStorageCup.get(z).setAwayPassesMissed(tempStorageCup.get(z).getAwayPassesMissed() + 1);
                                    }
                                } else {
                                    if (compatible) {
                                        tempStorageCup.get(z).setHomePasses(tempStorageCup.get(z).getHomePasses() + 1);
                                        tempStorageCup.get(z).setHomePassesCompleted(tempStorageCup.get(z).getHomePassesCompleted() + 1);
                                    } else {
                                        tempStorageCup.get(z).setHomePasses(tempStorageCup.get(z).getHomePasses() + 1);
                                        tempStorageCup.get(z).setHomePassesMissed(tempStorageCup.get(z).getHomePassesMissed() + 1);
                                    }
                                }
                            }
                        } else {
                            int zone = tempStorageCup.get(z).computeAwayBallZone();
                            tempStorageCup.get(z).setBallZone(zone);
                            int lastZone = tempStorageCup.get(z).getLastBallZone();
                            boolean compatible = lastZone == zone || ((zone == 2 || zone == 3 || zone == 4) && (lastZone == 2 || lastZone == 3 || lastZone == 4)) || ((zone == 12 || zone == 13 || zone == 14) && (lastZone == 12 || lastZone == 13 || lastZone == 14)) || ((zone == 22 || zone == 23 || zone == 24) && (lastZone == 22 || lastZone == 23 || lastZone == 24)) || ((zone == 18 || zone == 17 || zone == 19) && (lastZone == 18 || lastZone == 17 || lastZone == 19)) || ((zone == 8 || zone == 7 || zone == 9) && (lastZone == 8 || lastZone == 7 || lastZone == 9));
                            if (tempStorageCup.get(z).isPassing()) { // count completed and missed passes
                                if (tempStorageCup.get(z).isAwayAttacking()) {
                                    if (compatible) {
                                        tempStorageCup.get(z).setAwayPasses(tempStorageCup.get(z).getAwayPasses() + 1);
                                        tempStorageCup.get(z).setAwayPassesCompleted(tempStorageCup.get(z).getAwayPassesCompleted() + 1);
                                    } else {
                                        tempStorageCup.get(z).setAwayPasses(tempStorageCup.get(z).getAwayPasses() + 1);
                                        tempStorageCup.get(z).setAwayPassesMissed(tempStorageCup.get(z).getAwayPassesMissed() + 1);
                                    }
                                } else {
                                    if (compatible) {
                                        tempStorageCup.get(z).setHomePasses(tempStorageCup.get(z).getHomePasses() + 1);
                                        tempStorageCup.get(z).setHomePassesCompleted(tempStorageCup.get(z).getHomePassesCompleted() + 1);
                                    } else {
                                        tempStorageCup.get(z).setHomePasses(tempStorageCup.get(z).getHomePasses() + 1);
                                        tempStorageCup.get(z).setHomePassesMissed(tempStorageCup.get(z).getHomePassesMissed() + 1);
                                    }
                                }
                            }
                        }

                    } else {
                        // Shot outcomes use the same probabilities and zone sets as the league
                        // loop: 0.27 for saves, 0.03 for penalties and 0.155 for free kicks.
                        if (!tempStorageCup.get(z).isOnTarget()) { // Miss
                            if (Math.random() < 0.27) { // saved
                                tempStorageCup.get(z).registerSave();
                            } else { // Out
                                tempStorageCup.get(z).registerShotWide();
                            }

                        } else {
                            double shoot_threat = Math.random();
                            int shotZone = tempStorageCup.get(z).getShotZone();

                            if (shoot_threat < 0.03 && (shotZone == 23 || shotZone == 24 || shotZone == 22 || shotZone == 2 || shotZone == 4 || shotZone == 3)) { // Penalty
                                tempStorageCup.get(z).setPenalty(true);

                                if (tempStorageCup.get(z).isPenaltyScored()) {
                                    tempStorageCup.get(z).registerPenaltyGoal();

                                    if (tempStorageCup.get(z).isAwayAttacking()) {
                                        tempStorageCup.get(z).registerGoal(tempStorageCup.get(z).getAwayPenaltyTaker(), 0, minute);
                                    } else {
                                        tempStorageCup.get(z).registerGoal(tempStorageCup.get(z).getHomePenaltyTaker(), 0, minute);
                                    }
                                    tempStorageCup.get(z).restartAfterGoal();
                                } else {
                                    if (Math.random() < 0.27) { // saved
                                        tempStorageCup.get(z).registerSave();
                                    } else { // Out
                                        tempStorageCup.get(z).registerShotWide();
                                    }
                                }

                            } else if (shoot_threat < 0.155 && (shotZone == 17 || shotZone == 18 || shotZone == 19 || shotZone == 21 || shotZone == 25 || shotZone == 16 || shotZone == 20 || shotZone == 7 || shotZone == 8 || shotZone == 9 || shotZone == 6 || shotZone == 10)) { // Freekick
                                tempStorageCup.get(z).setFreeKick(true);
                                tempStorageCup.get(z).takeFreeKick();

                                if (tempStorageCup.get(z).isFreeKickScored()) {
                                    if (tempStorageCup.get(z).isAwayAttacking()) {
                                        tempStorageCup.get(z).registerGoal(tempStorageCup.get(z).getAwayFreeKickTaker(), 0, minute);
                                    } else {
                                        tempStorageCup.get(z).registerGoal(tempStorageCup.get(z).getHomeFreeKickTaker(), 0, minute);
                                    }
                                    tempStorageCup.get(z).restartAfterGoal();
                                } else {
                                    if (Math.random() < 0.27) { // saved
                                        tempStorageCup.get(z).registerSave();
                                    } else { // Out
                                        tempStorageCup.get(z).registerShotWide();
                                    }
                                }

                            } else {
                                // Open-play shots follow the league rules: no shooter means a save
                                // or a wide shot, offside cancels the goal, otherwise the goal
                                // counts with its assist.
                                int shooter = tempStorageCup.get(z).pickShooter();

                                if (shooter < 1) { // Non-shooter
                                    if (Math.random() < 0.27) { // saved
                                        tempStorageCup.get(z).registerSave();
                                    } else { // Out
                                        tempStorageCup.get(z).registerShotWide();
                                    }
                                } else if (!tempStorageCup.get(z).isOffside()) { // On goal
                                    tempStorageCup.get(z).registerGoal(shooter, tempStorageCup.get(z).getAssistProvider(), minute);
                                    tempStorageCup.get(z).restartAfterGoal();
                                } else {
                                    tempStorageCup.get(z).cancelGoal();
                                }
                            }
                        }
                    }

                    // Unlike the league loop, minute 90 is recorded here and only minutes above 90
                    // are skipped.
                    if (tempStorageCup.get(z).getTicks() == 1 && minute != 0 && minute <= 90) {
                        tempStorageCup.get(z).updateStats();
                        tempStorageCup.get(z).recordMinute(minute);
                    }
                }
            }

            // Ties with a winner after regulation move to tempStorageClassified. Removing at index
            // z shifts the next tie into slot z, so z-- makes the loop check that slot again; with
            // [2-1, 1-1] the first tie moves and the 1-1 tie is then checked at index 0.
            for (int z = 0; z < tempStorageCup.size(); z++) {
                if (tempStorageCup.get(z).getAwayGoals() != tempStorageCup.get(z).getHomeGoals()){
                    tempStorageClassified.add(tempStorageCup.get(z));
                    tempStorageCup.remove(z);
                    z--;
                }
            }

            //////Extra time for the drawn matches
            for (int z = 0; z < tempStorageCup.size(); z++) {

                // Extra time starts the clock at 91 and continues until minute reaches 122, so it
                // covers the minutes after the regulation loop stopped.
                int minute = 91;

                // The same kick-off setup as at the start of the match is applied before extra
                // time.
                tempStorageCup.get(z).setKickOff(true);
                tempStorageCup.get(z).resetPlay();

                tempStorageCup.get(z).setBallZone(13);
                tempStorageCup.get(z).setPreviousBallZone(13);
                tempStorageCup.get(z).setKickOffZone(13);

                while (minute < 122) {

                    /////// the clock moves on after three ticks
                    if (tempStorageCup.get(z).getTicks() >= 3) {
                        minute = minute + 1;
                        tempStorageCup.get(z).setTicks(0);
                    }
                    ///////

                    if (minute == 45 && tempStorageCup.get(z).getTicks() == 0) {
                        tempStorageCup.get(z).setKickOff(true);

                        tempStorageCup.get(z).setFirstHalf(false);

                        tempStorageCup.get(z).setBallZone(13);
                        tempStorageCup.get(z).setPreviousBallZone(13);
                        tempStorageCup.get(z).setKickOffZone(13);
                        tempStorageCup.get(z).resetPlay();
                    }
                    ///////

                    /////// make subs
                    if (!tempStorageCup.get(z).isInterrupted() || !tempStorageCup.get(z).isOffside()) {
                        tempStorageCup.get(z).makeSubstitutions();
                        if (tempStorageCup.get(z).isPassing()) {
                            tempStorageCup.get(z).updateFormation();
                            tempStorageCup.get(z).resetPlay();
                        }
                    }
                    ///////

                    int events = 0;
                    //////// match engine
                    if (!tempStorageCup.get(z).isPassing()) {
                        // Goals scored here go through the same registerGoal calls on the same
                        // state, so they add to the regulation score checked in the second
                        // classification pass.
                        events = tempStorageCup.get(z).playMinute(minute, tempStorageCup.get(z).getHomeGoals(), tempStorageCup.get(z).getAwayGoals());
                    }
                    ///////

                    if (tempStorageCup.get(z).isInterrupted() || tempStorageCup.get(z).isOffside()) {
                        tempStorageCup.get(z).setInterrupted(false);
                        tempStorageCup.get(z).setOffside(false);
                        tempStorageCup.get(z).updateFormation();
                    }
                    ///////

                    if (events > -1) {

                        if (tempStorageCup.get(z).getPossession() == 0) {
                            int zone = tempStorageCup.get(z).computeHomeBallZone();
                            tempStorageCup.get(z).setBallZone(zone);
                            int lastZone = tempStorageCup.get(z).getLastBallZone();
                            boolean compatible = lastZone == zone || ((zone == 2 || zone == 3 || zone == 4) && (lastZone == 2 || lastZone == 3 || lastZone == 4)) || ((zone == 12 || zone == 13 || zone == 14) && (lastZone == 12 || lastZone == 13 || lastZone == 14)) || ((zone == 22 || zone == 23 || zone == 24) && (lastZone == 22 || lastZone == 23 || lastZone == 24)) || ((zone == 18 || zone == 17 || zone == 19) && (lastZone == 18 || lastZone == 17 || lastZone == 19)) || ((zone == 8 || zone == 7 || zone == 9) && (lastZone == 8 || lastZone == 7 || lastZone == 9));
                            if (tempStorageCup.get(z).isPassing()) { // count completed and missed passes
                                if (tempStorageCup.get(z).isAwayAttacking()) {
                                    if (compatible) {
                                        tempStorageCup.get(z).setAwayPasses(tempStorageCup.get(z).getAwayPasses() + 1);
                                        tempStorageCup.get(z).setAwayPassesCompleted(tempStorageCup.get(z).getAwayPassesCompleted() + 1);
                                    } else {
                                        tempStorageCup.get(z).setAwayPasses(tempStorageCup.get(z).getAwayPasses() + 1);
                                        tempStorageCup.get(z).setAwayPassesMissed(tempStorageCup.get(z).getAwayPassesMissed() + 1);
                                    }
                                } else {
                                    if (compatible) {
                                        tempStorageCup.get(z).setHomePasses(tempStorageCup.get(z).getHomePasses() + 1);
                                        tempStorageCup.get(z).setHomePassesCompleted(tempStorageCup.get(z).getHomePassesCompleted() + 1);
                                    } else {
                                        tempStorageCup.get(z).setHomePasses(tempStorageCup.get(z).getHomePasses() + 1);
                                        tempStorageCup.get(z).setHomePassesMissed(tempStorageCup.get(z).getHomePassesMissed() + 1);
                                    }
                                }
                            }
                        } else {
                            int zone = tempStorageCup.get(z).computeAwayBallZone();
                            tempStorageCup.get(z).setBallZone(zone);
                            int lastZone = tempStorageCup.get(z).getLastBallZone();
                            boolean compatible = lastZone == zone || ((zone == 2 || zone == 3 || zone == 4) && (lastZone == 2 || lastZone == 3 || lastZone == 4)) || ((zone == 12 || zone == 13 || zone == 14) && (lastZone == 12 || lastZone == 13 || lastZone == 14)) || ((zone == 22 || zone == 23 || zone == 24) && (lastZone == 22 || lastZone == 23 || lastZone == 24)) || ((zone == 18 || zone == 17 || zone == 19) && (lastZone == 18 || lastZone == 17 || lastZone == 19)) || ((zone == 8 || zone == 7 || zone == 9) && (lastZone == 8 || lastZone == 7 || lastZone == 9));
                            if (tempStorageCup.get(z).isPassing()) { // count completed and missed passes
                                if (tempStorageCup.get(z).isAwayAttacking()) {
                                    if (compatible) {
                                        tempStorageCup.get(z).setAwayPasses(tempStorageCup.get(z).getAwayPasses() + 1);
                                        tempStorageCup.get(z).setAwayPassesCompleted(tempStorageCup.get(z).getAwayPassesCompleted() + 1);
                                    } else {
                                        tempStorageCup.get(z).setAwayPasses(tempStorageCup.get(z).getAwayPasses() + 1);
                                        tempStorageCup.get(z).setAwayPassesMissed(tempStorageCup.get(z).getAwayPassesMissed() + 1);
                                    }
                                } else {
                                    if (compatible) {
                                        tempStorageCup.get(z).setHomePasses(tempStorageCup.get(z).getHomePasses() + 1);
                                        tempStorageCup.get(z).setHomePassesCompleted(tempStorageCup.get(z).getHomePassesCompleted() + 1);
                                    } else {
                                        tempStorageCup.get(z).setHomePasses(tempStorageCup.get(z).getHomePasses() + 1);
                                        tempStorageCup.get(z).setHomePassesMissed(tempStorageCup.get(z).getHomePassesMissed() + 1);
                                    }
                                }
                            }
                        }

                    } else {
                        if (!tempStorageCup.get(z).isOnTarget()) { // Miss
                            if (Math.random() < 0.27) { // saved
                                tempStorageCup.get(z).registerSave();
                            } else { // Out
                                tempStorageCup.get(z).registerShotWide();
                            }

                        } else {
                            double shoot_threat = Math.random();
                            int shotZone = tempStorageCup.get(z).getShotZone();

                            if (shoot_threat < 0.03 && (shotZone == 23 || shotZone == 24 || shotZone == 22 || shotZone == 2 || shotZone == 4 || shotZone == 3)) { // Penalty
                                tempStorageCup.get(z).setPenalty(true);

                                if (tempStorageCup.get(z).isPenaltyScored()) {
                                    tempStorageCup.get(z).registerPenaltyGoal();

                                    if (tempStorageCup.get(z).isAwayAttacking()) {
                                        tempStorageCup.get(z).registerGoal(tempStorageCup.get(z).getAwayPenaltyTaker(), 0, minute);
                                    } else {
                                        tempStorageCup.get(z).registerGoal(tempStorageCup.get(z).getHomePenaltyTaker(), 0, minute);
                                    }
                                    tempStorageCup.get(z).restartAfterGoal();
                                } else {
                                    if (Math.random() < 0.27) { // saved
                                        tempStorageCup.get(z).registerSave();
                                    } else { // Out
                                        tempStorageCup.get(z).registerShotWide();
                                    }
                                }

                            } else if (shoot_threat < 0.155 && (shotZone == 17 || shotZone == 18 || shotZone == 19 || shotZone == 21 || shotZone == 25 || shotZone == 16 || shotZone == 20 || shotZone == 7 || shotZone == 8 || shotZone == 9 || shotZone == 6 || shotZone == 10)) { // Freekick
                                tempStorageCup.get(z).setFreeKick(true);
                                tempStorageCup.get(z).takeFreeKick();

                                if (tempStorageCup.get(z).isFreeKickScored()) {
                                    if (tempStorageCup.get(z).isAwayAttacking()) {
                                        tempStorageCup.get(z).registerGoal(tempStorageCup.get(z).getAwayFreeKickTaker(), 0, minute);
                                    } else {
                                        tempStorageCup.get(z).registerGoal(tempStorageCup.get(z).getHomeFreeKickTaker(), 0, minute);
                                    }
                                    tempStorageCup.get(z).restartAfterGoal();
                                } else {
                                    if (Math.random() < 0.27) { // saved
                                        tempStorageCup.get(z).registerSave();
                                    } else { // Out
                                        tempStorageCup.get(z).registerShotWide();
                                    }
                                }

                            } else {
                                int shooter = tempStorageCup.get(z).pickShooter();

                                if (shooter < 1) { // Non-shooter
                                    if (Math.random() < 0.27) { // saved
                                        tempStorageCup.get(z).registerSave();
                                    } else { // Out
                                        tempStorageCup.get(z).registerShotWide();
                                    }
                                } else if (!tempStorageCup.get(z).isOffside()) { // On goal
                                    tempStorageCup.get(z).registerGoal(shooter, tempStorageCup.get(z).getAssistProvider(), minute);
                                    tempStorageCup.get(z).restartAfterGoal();
                                } else {
                                    tempStorageCup.get(z).cancelGoal();
                                }
                            }
                        }
                    }

                    // minute is at least 91 throughout extra time, so each tick with getTicks()
                    // equal to 1 records its minute.
                    if (tempStorageCup.get(z).getTicks() == 1 && minute != 0 && minute != 90) {
                        tempStorageCup.get(z).updateStats();
                        tempStorageCup.get(z).recordMinute(minute);
                    }
                }
            }

            // Ties decided in extra time are moved with the same index adjustment as after
            // regulation; whatever remains goes to the shoot-out.
            for (int z = 0; z < tempStorageCup.size(); z++) {
                if (tempStorageCup.get(z).getAwayGoals() != tempStorageCup.get(z).getHomeGoals()){
                    tempStorageClassified.add(tempStorageCup.get(z));
                    tempStorageCup.remove(z);
                    z--;
                }
            }

            //////Penalty shoot-out for the matches still drawn
            for (int z = 0; z < tempStorageCup.size(); z++) {

                // Each pass of the loop is one round of kicks, home first, then away, each scoring
                // with probability 0.77; penit counts the rounds and the loop ends once oops is
                // set. Goals stay level, so the winner is read later from getHomePenalties and
                // getAwayPenalties.
                int penit;
                boolean oops = false;
                for (penit = 1; oops == false; penit++) {
                    if (Math.random() < 0.77) { // Home penalty
                        tempStorageCup.get(z).setHomePenalties(tempStorageCup.get(z).getHomePenalties() + 1);
                    }
                    // Checks after the home kick: in round 4 a home lead above 2, and in round 5 a
                    // lead above 1, ends the shoot-out before the away side kicks; 4-1 after the
                    // fourth home kick stops at once.
                    if (penit == 4 && tempStorageCup.get(z).getHomePenalties() - tempStorageCup.get(z).getAwayPenalties() > 2) {
                        oops = true;
                    }
                    if (penit == 5 && tempStorageCup.get(z).getHomePenalties() - tempStorageCup.get(z).getAwayPenalties() > 1) {
                        oops = true;
                    }
                    // The away kick is taken in every round that was not already ended by the
                    // home-lead checks above.
                    if (Math.random() < 0.77) { // Away penalty
                        tempStorageCup.get(z).setAwayPenalties(tempStorageCup.get(z).getAwayPenalties() + 1);
                    }
                    // Checks after the away kick: in round 3 either side ahead by more than 2 ends
                    // it, as with 3-0.
                    if (penit == 3 && tempStorageCup.get(z).getHomePenalties() - tempStorageCup.get(z).getAwayPenalties() > 2) {
                        oops = true;
                    }
                    if (penit == 3 && tempStorageCup.get(z).getAwayPenalties() - tempStorageCup.get(z).getHomePenalties() > 2) {
                        oops = true;
                    }
                    // In round 4 either side ahead by more than 1 ends it, so 4-2 after four
                    // rounds stops.
                    if (penit == 4 && tempStorageCup.get(z).getHomePenalties() - tempStorageCup.get(z).getAwayPenalties() > 1) {
                        oops = true;
                    }
                    if (penit == 4 && tempStorageCup.get(z).getAwayPenalties() - tempStorageCup.get(z).getHomePenalties() > 1) {
                        oops = true;
                    }
                    // From round 5 on any difference ends it, so level counts go into further
                    // rounds until one round leaves the sides apart.
                    if (penit >= 5 && tempStorageCup.get(z).getAwayPenalties() - tempStorageCup.get(z).getHomePenalties() != 0) {
                        oops = true;
                    }
                }

            }

            // Shoot-out ties join the decided ones, so every played tie is in
            // tempStorageClassified and all are written together by updateScores.
            tempStorageClassified.addAll(tempStorageCup);

            dbHelper.updateScores(tempStorageClassified);
        }
        dbHelper.close();

        GameDatabase midb = new GameDatabase(this);
        // Club list used for the morale map now and for the attendance update and saveClubs
        // further down.
        ArrayList<Club> team = midb.getClubs();
        HashMap<Integer, Double> moral = new HashMap<>();

        for (int i = 0; i < team.size(); i++) {
            // moral maps each club id to getFeeRatio(getFeeBase()); a player whose team id is
            // missing from it would make moral.get return null and the + 3.1 unboxing throw.
            moral.put(team.get(i).getId(), team.get(i).getFeeRatio(team.get(i).getFeeBase()));
        }

        GameInfoDb dataHelper = new GameInfoDb(Teste_advanceToEnd.this);
        // This local seasonId, read fresh from GameInfoDb, hides the field of the same name for
        // the rest of the method.
        int seasonId = dataHelper.getSeason();
        dataHelper.close();

        // Season records keyed by player id; every lineup player with an id above 0 must have an
        // entry, because recordset.get(...) is dereferenced without a null check below.
        HashMap<Integer, MatchRecord> recordset = midb.getMatchRecords(seasonId);

        for (int z = 0; z < tempStorageClassified.size(); z++) {

            // For each decided tie, each lineup player with an id above 0 gains or loses form by
            // the goal margin, nothing on a draw (which includes shoot-out ties), and the
            // appearance count is set to getGames() + 1.
            for (Map.Entry<Integer, FootballPlayer> entry : tempStorageClassified.get(z).getHomeLineup().entrySet()) {
                if (entry.getValue().getId() > 0) {

                    ////Keep track of tally
                    if (tempStorageClassified.get(z).getHomeGoals() > tempStorageClassified.get(z).getAwayGoals()){
                        // The true flag marks the home lineup; the away loop below passes false,
                        // matching applyMatchResults.
                        entry.getValue().boostForm(tempStorageClassified.get(z).getHomeGoals() - tempStorageClassified.get(z).getAwayGoals(), true);
                    } else if (tempStorageClassified.get(z).getHomeGoals() < tempStorageClassified.get(z).getAwayGoals()) {
                        entry.getValue().penalizeForm(tempStorageClassified.get(z).getAwayGoals() - tempStorageClassified.get(z).getHomeGoals(), true);
                    }

                    // Appearances are derived from getGames() rather than the current appearance
                    // value, so the record's game count is the base for the new figure.
                    recordset.get(entry.getValue().getId()).setAppearances(recordset.get(entry.getValue().getId()).getGames() + 1);
                }
            }

            for (Map.Entry<Integer, FootballPlayer> entry : tempStorageClassified.get(z).getAwayLineup().entrySet()) {
                if (entry.getValue().getId() > 0) {

                    ////Keep track of tally
                    if (tempStorageClassified.get(z).getAwayGoals() > tempStorageClassified.get(z).getHomeGoals()){
                        entry.getValue().boostForm(tempStorageClassified.get(z).getAwayGoals() - tempStorageClassified.get(z).getHomeGoals(), false);
                    } else if (tempStorageClassified.get(z).getAwayGoals() < tempStorageClassified.get(z).getHomeGoals()) {
                        entry.getValue().penalizeForm(tempStorageClassified.get(z).getHomeGoals() - tempStorageClassified.get(z).getAwayGoals(), false);
                    }

                    recordset.get(entry.getValue().getId()).setAppearances(recordset.get(entry.getValue().getId()).getGames() + 1);
                }
            }

            // Both lineups are saved for each tie before the squad-wide pass below.
            midb.saveSquadPlayers(tempStorageClassified.get(z).getHomeLineup());
            midb.saveSquadPlayers(tempStorageClassified.get(z).getAwayLineup());
        }

        for (int z = 0; z < tempStorageClassified.size(); z++) {

            // Every player in the home squad then gets the same margin-based form change, for
            // example boostForm(2, true) after a 3-1 home win, and the squad is saved once per
            // tie; away squads follow in the next loop.
            for (int j = 0; j < tempStorageClassified.get(z).getHomeSquad().size(); j++) {
                if (tempStorageClassified.get(z).getHomeGoals() > tempStorageClassified.get(z).getAwayGoals()){
                    tempStorageClassified.get(z).getHomeSquad().get(j).boostForm(tempStorageClassified.get(z).getHomeGoals() - tempStorageClassified.get(z).getAwayGoals(), true);
                } else if (tempStorageClassified.get(z).getHomeGoals() < tempStorageClassified.get(z).getAwayGoals()) {
                    tempStorageClassified.get(z).getHomeSquad().get(j).penalizeForm(tempStorageClassified.get(z).getAwayGoals() - tempStorageClassified.get(z).getHomeGoals(), true);
                }
            }

            // Saved inside the tie loop, so each home squad is written as soon as its form changes
            // are applied.
            midb.saveSquadPlayers(tempStorageClassified.get(z).getHomeSquad());
        }

        for (int z = 0; z < tempStorageClassified.size(); z++) {

            for (int j = 0; j < tempStorageClassified.get(z).getAwaySquad().size(); j++) {
                if (tempStorageClassified.get(z).getAwayGoals() > tempStorageClassified.get(z).getHomeGoals()){
                    tempStorageClassified.get(z).getAwaySquad().get(j).boostForm(tempStorageClassified.get(z).getAwayGoals() - tempStorageClassified.get(z).getHomeGoals(), false);
                } else if (tempStorageClassified.get(z).getAwayGoals() < tempStorageClassified.get(z).getHomeGoals()) {
                    tempStorageClassified.get(z).getAwaySquad().get(j).penalizeForm(tempStorageClassified.get(z).getHomeGoals() - tempStorageClassified.get(z).getAwayGoals(), false);
                }
            }

            midb.saveSquadPlayers(tempStorageClassified.get(z).getAwaySquad());
        }

        // Fresh copy of all squad players from the database, loaded after the lineup and squad
        // saves above.
        ArrayList<FootballPlayer> active_players = midb.getAllSquadPlayers();

        // Every player whose team played a decided tie gets adjustMorale(moral + 3.1) and
        // adjustFatigue(0.5); a club listed in two ties here would be adjusted twice.
        for (int a = 0; a < active_players.size(); a++) {

            for (int z = 0; z < tempStorageClassified.size(); z++) {

                if (active_players.get(a).getTeamId() == tempStorageClassified.get(z).getHomeTeamId()){
                    // The home and away checks are separate ifs, so a team playing itself would be
                    // adjusted twice in one tie.
                    active_players.get(a).adjustMorale(moral.get(active_players.get(a).getTeamId()) + 3.1);
                    active_players.get(a).adjustFatigue(0.5);
                }

                if (active_players.get(a).getTeamId() == tempStorageClassified.get(z).getAwayTeamId()){
                    active_players.get(a).adjustMorale(moral.get(active_players.get(a).getTeamId()) + 3.1);
                    active_players.get(a).adjustFatigue(0.5);
                }

            }

        }

        // Lineup slots whose stored value is below -900 are cleared with clearPlayerSlot; the map
        // is read once and the helper closed afterwards.
        LineupDbHelper dbHelper2 = new LineupDbHelper(this);

        HashMap<Integer, Integer> map = dbHelper2.getLineup();

        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            if(entry.getValue() < -900){
                dbHelper2.clearPlayerSlot(entry.getKey());
            }

        }

        dbHelper2.close();

        midb.flush();

        // These three saves run after flush and write player stats, squad players and season
        // records for the decided ties in that order.
        midb.saveFootballPlayerStats(active_players, tempStorageClassified);

        midb.saveSquadPlayers(active_players);

        midb.saveMatchRecords(recordset, tempStorageClassified);

        for (int r = 0; r < tempStorageClassified.size(); r++) {

            for (int i = 0; i < team.size(); i++) {

                if (tempStorageClassified.get(r).getHomeTeamId() == team.get(i).getId()) {
                    //////Keep the lowest home attendance (0 means none recorded yet)
                    int balance = team.get(i).getLowestAttendance();

                    // Worked example: a stored 0 takes the first crowd of 12000, a later 9000
                    // replaces it, and 15000 would not.
                    if (balance == 0){
                        team.get(i).setLowestAttendance(tempStorageClassified.get(r).getAttendance());
                    } else if (tempStorageClassified.get(r).getAttendance() < balance) {
                        team.get(i).setLowestAttendance(tempStorageClassified.get(r).getAttendance());
                    }

                }
            }
        }

        midb.saveClubs(team);

        // Standings rows from getManagers; each decided tie updates the row matching its home team
        // and the row matching its away team.
        ArrayList<ManagerInfo> team_standings = midb.getManagers();

        for (int r = 0; r < tempStorageClassified.size(); r++) {

            for (int i = 0; i < team_standings.size(); i++) {
                //////Home team records
                if (team_standings.get(i).getTeamId() == tempStorageClassified.get(r).getHomeTeamId()) {
                    ///////Winners
                    if (tempStorageClassified.get(r).getHomeGoals() > tempStorageClassified.get(r).getAwayGoals()) {
                        // A home win adds one win and adds 1 to getSquadSize while it is below 45;
                        // a home loss subtracts 2. The away side below uses +2 and -1.
                        team_standings.get(i).setWins(team_standings.get(i).getWins() + 1);

                        // The cap is checked before adding, so a value of 44 still gets the
                        // increment; for the away winner's +2 that gives 46.
                        if (team_standings.get(i).getSquadSize() < 45) {
                            team_standings.get(i).setSquadSize(team_standings.get(i).getSquadSize() + 1);
                        }

                        ///////Draw
                    } else if (tempStorageClassified.get(r).getHomeGoals() == tempStorageClassified.get(r).getAwayGoals()) {
                        team_standings.get(i).setDraws(team_standings.get(i).getDraws() + 1);
                        ///////Losers
                    } else {
                        team_standings.get(i).setLosses(team_standings.get(i).getLosses() + 1);

                        // The decrease has no lower bound, so repeated losses keep lowering the
                        // value.
                        team_standings.get(i).setSquadSize(team_standings.get(i).getSquadSize() - 2);
                    }
                    //////Away team records
                } else if (team_standings.get(i).getTeamId() == tempStorageClassified.get(r).getAwayTeamId()) {
                    ///////Winners
                    if (tempStorageClassified.get(r).getHomeGoals() < tempStorageClassified.get(r).getAwayGoals()) {
                        team_standings.get(i).setWins(team_standings.get(i).getWins() + 1);

                        if (team_standings.get(i).getSquadSize() < 45) {
                            // Away winners get 2, one more than home winners, under the same
                            // below-45 check.
                            team_standings.get(i).setSquadSize(team_standings.get(i).getSquadSize() + 2);
                        }

                        ///////Draw
                    } else if (tempStorageClassified.get(r).getHomeGoals() == tempStorageClassified.get(r).getAwayGoals()) {
                        team_standings.get(i).setDraws(team_standings.get(i).getDraws() + 1);
                        ///////Losers
                    } else {
                        team_standings.get(i).setLosses(team_standings.get(i).getLosses() + 1);

                        // An away loss subtracts 1, one less than a home loss.
                        team_standings.get(i).setSquadSize(team_standings.get(i).getSquadSize() - 1);
                    }
                }
            }
        }

        //////Update team records
        midb.saveManagers(team_standings);

        // getPlayers returns objects whose getId is compared with the tie's team ids, so each
        // entry here is matched as a club; both clubs of a tie are paid and flagged.
        ArrayList<Player> hero = midb.getPlayers();

        for (int r = 0; r < tempStorageClassified.size(); r++) {

            for (int i = 0; i < hero.size(); i++) {

                // Entries not in any decided tie are left unchanged but are still saved with the
                // whole list.
                if (tempStorageClassified.get(r).getHomeTeamId() == hero.get(i).getId() || tempStorageClassified.get(r).getAwayTeamId() == hero.get(i).getId()) {

                    //////Record cup bonuses
                    if (roundNumber == 2) {
                        // Cup income is attendance times a per-week multiplier: 10, 15, 20, 30, 50
                        // and 75 for weeks 2, 4, 8, 12, 16 and 20. A crowd of 8000 in week 8 adds
                        // 160000 to the balance, sets the last cup income to 160000 and adds it to
                        // the running total.
                        hero.get(i).setBalance(hero.get(i).getBalance() + (tempStorageClassified.get(r).getAttendance() * 10));
                        hero.get(i).setLastCupIncome(tempStorageClassified.get(r).getAttendance() * 10);
                        hero.get(i).setTotalCupIncome((tempStorageClassified.get(r).getAttendance() * 10) + hero.get(i).getTotalCupIncome());
                    } else if (roundNumber == 4) {
                        hero.get(i).setBalance(hero.get(i).getBalance() + (tempStorageClassified.get(r).getAttendance() * 15));
                        hero.get(i).setLastCupIncome(tempStorageClassified.get(r).getAttendance() * 15);
                        hero.get(i).setTotalCupIncome((tempStorageClassified.get(r).getAttendance() * 15) + hero.get(i).getTotalCupIncome());
                    } else if (roundNumber == 8) {
                        hero.get(i).setBalance(hero.get(i).getBalance() + (tempStorageClassified.get(r).getAttendance() * 20));
                        hero.get(i).setLastCupIncome(tempStorageClassified.get(r).getAttendance() * 20);
                        hero.get(i).setTotalCupIncome((tempStorageClassified.get(r).getAttendance() * 20) + hero.get(i).getTotalCupIncome());
                    } else if (roundNumber == 12) {
                        hero.get(i).setBalance(hero.get(i).getBalance() + (tempStorageClassified.get(r).getAttendance() * 30));
                        hero.get(i).setLastCupIncome(tempStorageClassified.get(r).getAttendance() * 30);
                        hero.get(i).setTotalCupIncome((tempStorageClassified.get(r).getAttendance() * 30) + hero.get(i).getTotalCupIncome());
                    } else if (roundNumber == 16) {
                        hero.get(i).setBalance(hero.get(i).getBalance() + (tempStorageClassified.get(r).getAttendance() * 50));
                        hero.get(i).setLastCupIncome(tempStorageClassified.get(r).getAttendance() * 50);
                        hero.get(i).setTotalCupIncome((tempStorageClassified.get(r).getAttendance() * 50) + hero.get(i).getTotalCupIncome());
                    } else if (roundNumber == 20) {
                        hero.get(i).setBalance(hero.get(i).getBalance() + (tempStorageClassified.get(r).getAttendance() * 75));
                        hero.get(i).setLastCupIncome(tempStorageClassified.get(r).getAttendance() * 75);
                        hero.get(i).setTotalCupIncome((tempStorageClassified.get(r).getAttendance() * 75) + hero.get(i).getTotalCupIncome());
                    } else {
                        // Any week not listed above, which includes week 26, pays 100 per
                        // spectator.
                        hero.get(i).setBalance(hero.get(i).getBalance() + (tempStorageClassified.get(r).getAttendance() * 100));
                        hero.get(i).setLastCupIncome(tempStorageClassified.get(r).getAttendance() * 100);
                        hero.get(i).setTotalCupIncome((tempStorageClassified.get(r).getAttendance() * 100) + hero.get(i).getTotalCupIncome());
                    }

                    //////Record which club goes through
                    if (tempStorageClassified.get(r).getHomeGoals() > tempStorageClassified.get(r).getAwayGoals()) {
                        // Both clubs of the tie get setCupWinner: true for the side with more
                        // goals, false for the other.
                        if (tempStorageClassified.get(r).getHomeTeamId() == hero.get(i).getId()) {
                            hero.get(i).setCupWinner(true);
                        } else {
                            hero.get(i).setCupWinner(false);
                        }
                    } else if (tempStorageClassified.get(r).getHomeGoals() < tempStorageClassified.get(r).getAwayGoals()) {
                        if (tempStorageClassified.get(r).getAwayTeamId() == hero.get(i).getId()) {
                            hero.get(i).setCupWinner(true);
                        } else {
                            hero.get(i).setCupWinner(false);
                        }
                    } else {
                        // Level goals fall to the penalty counts; the home side is flagged only
                        // with strictly more penalties, otherwise the away side is.
                        if (tempStorageClassified.get(r).getHomePenalties() > tempStorageClassified.get(r).getAwayPenalties()) {
                            if (tempStorageClassified.get(r).getHomeTeamId() == hero.get(i).getId()) {
                                hero.get(i).setCupWinner(true);
                            } else {
                                hero.get(i).setCupWinner(false);
                            }
                        } else {
                            if (tempStorageClassified.get(r).getAwayTeamId() == hero.get(i).getId()) {
                                hero.get(i).setCupWinner(true);
                            } else {
                                hero.get(i).setCupWinner(false);
                            }
                        }
                    }
                }

            }
        }

        // All entries are saved, including those not in any tie, before the shared database handle
        // is closed.
        midb.savePlayers(hero);

        midb.close();

        hero.clear();
        active_players.clear();
    }

    /**
     * Turns the finished league round into stored state: fixture results, player fatigue, morale,
     * form and appearances, season goals and assists, attendance and matchday costs, standings,
     * club finances from gate receipts, revenue, wages, TV deals and three kinds of sponsor, and
     * finally league ranks. It reads matchTeams and fixtures filled by simulateMatchday and uses
     * one GameDatabase handle throughout.
     */
    @SuppressLint("UseSparseArrays")
    private void applyMatchResults() {
        // wages and topTechnique are seeded with 0 for ids 1 to 70 so the additions below can
        // unbox; a team id outside that range would make get return null and throw. matchCosts is
        // filled only for clubs that played.
        HashMap<Integer, Integer> wages = new HashMap<>();
        HashMap<Integer, Integer> topTechnique = new HashMap<>();
        HashMap<Integer, Integer> matchCosts = new HashMap<>();

        // 70 ids match the five groups of 14 that the rank step at the end assumes.
        for (int i = 1; i <= 70; i++) {
            wages.put(i, 0);
            topTechnique.put(i, 0);
        }

        // Fixtures are marked finished in memory before updateResults receives the week and the
        // played MatchState objects.
        for (int i = 0; i < fixtures.size(); i++) {
            fixtures.get(i).setFinished(true);
        }

        ResultDbHelper dbFixtures = new ResultDbHelper(this);
        // Results are written before any finance or record step, so they are stored even if a
        // later step throws.
        dbFixtures.updateResults(roundNumber, matchTeams);
        dbFixtures.close();

        // Contract lists are loaded up front and each helper is closed at once; TV deals are
        // matched by getFanLoyalty, main sponsors by getSponsorId, type-0 contracts by
        // getFlashSponsorId and type-1 contracts by both cause-sponsor ids.
        ContractDatabase dbTvDeals = new ContractDatabase(this);
        ArrayList<CoachBonus> tvDeals = dbTvDeals.getAllContracts();
        dbTvDeals.close();

        FacilityDatabase dbMainSponsors = new FacilityDatabase(this);
        ArrayList<ValueSet> mainSponsors = dbMainSponsors.loadAllContracts();
        dbMainSponsors.close();

        SponsorContractDbHelper dbSponsors = new SponsorContractDbHelper(this);
        ArrayList<MatchRecord2> kitSponsors = dbSponsors.getType0Contracts();
        ArrayList<MatchRecord2> advertisers = dbSponsors.getType1Contracts();
        dbSponsors.close();

        GameDatabase midb = new GameDatabase(this);
        ArrayList<Club> team = midb.getClubs();
        HashMap<Integer, Double> moral = new HashMap<>();

        // moral maps each club id to getFeeRatio(getFeeBase()); it feeds the morale step applied
        // to every squad player below.
        for (int i = 0; i < team.size(); i++) {
            moral.put(team.get(i).getId(), team.get(i).getFeeRatio(team.get(i).getFeeBase()));
        }

        // The first fixture's getCount() is the key passed to getMatchRecords, which elsewhere in
        // this class receives the season id; with no fixtures, get(0) throws.
        HashMap<Integer, MatchRecord> recordset = midb.getMatchRecords(fixtures.get(0).getCount());
        ArrayList<FootballPlayer> active_players = midb.getAllSquadPlayers();
        // The total from getTotalFans is read once and passed to computeRevenue for every club
        // that played.
        int games = midb.getTotalFans();

        //////Wage bill of each team
        for (int i = 0; i < active_players.size(); i++) {
            // Sums getWage per team; wages of 5000, 7000 and 8000 in team 4 give 20000, later
            // subtracted from that club's balance.
            wages.put(active_players.get(i).getTeamId(), wages.get(active_players.get(i).getTeamId()) + active_players.get(i).getWage());
        }

        //////Carry the energy of the players who took part in a match
        for (int z = 0; z < matchTeams.size(); z++) {
            // Each lineup player is found in active_players by id with a linear scan and takes the
            // morale reached in the match plus a 1.15 fatigue step, so the save below keeps the
            // match effect.
            for (Map.Entry<Integer, FootballPlayer> entry : matchTeams.get(z).getHomeLineup().entrySet()) {
                for (int j = 0; j < active_players.size(); j++) {
                    if (active_players.get(j).getId() == entry.getValue().getId()) {
                        active_players.get(j).setMorale(entry.getValue().getMorale());
                        active_players.get(j).adjustFatigue(1.15);
                    }
                }
            }

            for (Map.Entry<Integer, FootballPlayer> entry : matchTeams.get(z).getAwayLineup().entrySet()) {
                for (int j = 0; j < active_players.size(); j++) {
                    if (active_players.get(j).getId() == entry.getValue().getId()) {
                        active_players.get(j).setMorale(entry.getValue().getMorale());
                        active_players.get(j).adjustFatigue(1.15);
                    }
                }
            }
        }

        // First sort groups players by team id ascending.
        Collections.sort(active_players, (o1, o2) -> compareByPoints(o1, o2));
        // The second, stable sort orders each team group by dribbling descending without breaking
        // the grouping; the top-three sum below depends on both.
        Collections.sort(active_players, (o1, o2) -> compareByPointsThenGoals(o1, o2));

        //////Sum of the technique of the best three players of each team
        int counted = 0;
        // previousTeam starts at 1; when the first player belongs to another team the reset is
        // harmless because counted is already 0.
        int previousTeam = 1;
        for (int i = 0; i < active_players.size(); i++) {
            if (previousTeam != active_players.get(i).getTeamId()) {
                counted = 0;
            }
            // Adds the first three players of each team group, which are its three highest
            // dribbling values: for team 1 with 80, 75, 70 and 60 the sum becomes 225.
            if (counted < 3) {
                topTechnique.put(active_players.get(i).getTeamId(), topTechnique.get(active_players.get(i).getTeamId()) + active_players.get(i).getDribbling());
                counted++;
            }
            previousTeam = active_players.get(i).getTeamId();
        }

        // After the match carry-over, every squad player, played or not, gets adjustMorale(moral +
        // 3.1) and adjustFatigue(0.5).
        for (int i = 0; i < active_players.size(); i++) {
            active_players.get(i).adjustMorale(moral.get(active_players.get(i).getTeamId()) + 3.1);
            active_players.get(i).adjustFatigue(0.5);
        }
        // The whole list is saved here, before the lineup form changes below, which live on the
        // MatchState lineups and are saved with saveMatchStates.
        midb.saveSquadPlayers(active_players);

        // Lineup players of every match gain or lose form by the goal margin and get appearances =
        // getGames() + 1; ids of 0 or below are skipped.
        for (int z = 0; z < matchTeams.size(); z++) {
            for (Map.Entry<Integer, FootballPlayer> entry : matchTeams.get(z).getHomeLineup().entrySet()) {
                if (entry.getValue().getId() > 0) {

                    ////Keep track of tally
                    if (matchTeams.get(z).getHomeGoals() > matchTeams.get(z).getAwayGoals()) {
                        entry.getValue().boostForm(matchTeams.get(z).getHomeGoals() - matchTeams.get(z).getAwayGoals(), true);
                    } else if (matchTeams.get(z).getHomeGoals() < matchTeams.get(z).getAwayGoals()) {
                        entry.getValue().penalizeForm(matchTeams.get(z).getAwayGoals() - matchTeams.get(z).getHomeGoals(), true);
                    }

                    if (entry.getValue().getId() > 0) {
                        // The record is used when present with getGames() of at least 0; continue
                        // then skips the reload. Otherwise the records are reloaded for the season
                        // read from GameInfoDb and the lookup is repeated, and a player still
                        // missing makes that second get return null and throw.
                        if (recordset.get(entry.getValue().getId()) != null && recordset.get(entry.getValue().getId()).getGames() >= 0) {
                            recordset.get(entry.getValue().getId()).setAppearances(recordset.get(entry.getValue().getId()).getGames() + 1);
                            continue;
                        }
                        //////Reload the season statistics when the player is missing
                        GameInfoDb dataHelper = new GameInfoDb(this);
                        int season = dataHelper.getSeason();
                        dataHelper.close();
                        // The reload replaces the whole recordset map, so later lookups in this
                        // method use the freshly loaded records.
                        recordset = midb.getMatchRecords(season);
                        recordset.get(entry.getValue().getId()).setAppearances(recordset.get(entry.getValue().getId()).getGames() + 1);
                    }
                }
            }
        }

        for (int z = 0; z < matchTeams.size(); z++) {
            for (int j = 0; j < matchTeams.get(z).getHomeSquad().size(); j++) {
                if (matchTeams.get(z).getHomeGoals() > matchTeams.get(z).getAwayGoals()) {
                    // Home squads use gainFormSlightly and decayFormSlightly, which take no
                    // margin, while away squads below get boostForm and penalizeForm scaled by the
                    // margin.
                    matchTeams.get(z).getHomeSquad().get(j).gainFormSlightly();
                } else if (matchTeams.get(z).getHomeGoals() < matchTeams.get(z).getAwayGoals()) {
                    matchTeams.get(z).getHomeSquad().get(j).decayFormSlightly();
                }
            }
        }

        for (int z = 0; z < matchTeams.size(); z++) {
            for (Map.Entry<Integer, FootballPlayer> entry : matchTeams.get(z).getAwayLineup().entrySet()) {
                if (entry.getValue().getId() > 0) {

                    ////Keep track of tally
                    if (matchTeams.get(z).getAwayGoals() > matchTeams.get(z).getHomeGoals()) {
                        entry.getValue().boostForm(matchTeams.get(z).getAwayGoals() - matchTeams.get(z).getHomeGoals(), false);
                    } else if (matchTeams.get(z).getAwayGoals() < matchTeams.get(z).getHomeGoals()) {
                        entry.getValue().penalizeForm(matchTeams.get(z).getHomeGoals() - matchTeams.get(z).getAwayGoals(), false);
                    }

                    if (entry.getValue().getId() > 0) {
                        // As in the home loop, an away player missing from recordset falls
                        // through to the reload below.
                        if (recordset.get(entry.getValue().getId()) != null && recordset.get(entry.getValue().getId()).getGames() >= 0) {
                            recordset.get(entry.getValue().getId()).setAppearances(recordset.get(entry.getValue().getId()).getGames() + 1);
                            continue;
                        }
                        // The away reload keys on the seasonId field instead of reading
                        // GameInfoDb, so during round 1 it asks for season 0.
                        recordset = midb.getMatchRecords(seasonId);
                        recordset.get(entry.getValue().getId()).setAppearances(recordset.get(entry.getValue().getId()).getGames() + 1);
                    }
                }
            }
        }

        for (int z = 0; z < matchTeams.size(); z++) {
            for (int j = 0; j < matchTeams.get(z).getAwaySquad().size(); j++) {
                if (matchTeams.get(z).getAwayGoals() > matchTeams.get(z).getHomeGoals()) {
                    // Away squad players get the margin-based change: a 0-3 away win calls
                    // boostForm(3, false) for each of them.
                    matchTeams.get(z).getAwaySquad().get(j).boostForm(matchTeams.get(z).getAwayGoals() - matchTeams.get(z).getHomeGoals(), false);
                } else if (matchTeams.get(z).getAwayGoals() < matchTeams.get(z).getHomeGoals()) {
                    matchTeams.get(z).getAwaySquad().get(j).penalizeForm(matchTeams.get(z).getHomeGoals() - matchTeams.get(z).getAwayGoals(), false);
                }
            }
        }

        // Match states are saved after the form changes above so the lineup and squad objects
        // carry them.
        midb.saveMatchStates(matchTeams);

        //////Goals and assists of the season
        for (int z = 0; z < matchTeams.size(); z++) {
            // Season goals: each positive id in a scorer list adds one goal to that player's
            // record, and the set-piece scorer lists below add goals too. Every listed id must
            // have a record, since get(...) is not null-checked.
            for (int j = 0; j < matchTeams.get(z).getHomeScorers().size(); j++) {
                if (matchTeams.get(z).getHomeScorers().get(j) > 0) {
                    recordset.get(matchTeams.get(z).getHomeScorers().get(j)).setGoals(recordset.get(matchTeams.get(z).getHomeScorers().get(j)).getGoals() + 1);
                }
            }
            for (int j = 0; j < matchTeams.get(z).getAwayScorers().size(); j++) {
                if (matchTeams.get(z).getAwayScorers().get(j) > 0) {
                    recordset.get(matchTeams.get(z).getAwayScorers().get(j)).setGoals(recordset.get(matchTeams.get(z).getAwayScorers().get(j)).getGoals() + 1);
                }
            }
            for (int j = 0; j < matchTeams.get(z).getHomeAssists().size(); j++) {
                if (matchTeams.get(z).getHomeAssists().get(j) > 0) {
                    // Assists are counted by reading getAssists and writing the value plus one
                    // through setAwayGoals; entries of 0 or below are skipped.
                    recordset.get(matchTeams.get(z).getHomeAssists().get(j)).setAwayGoals(recordset.get(matchTeams.get(z).getHomeAssists().get(j)).getAssists() + 1);
                }
            }
            for (int j = 0; j < matchTeams.get(z).getAwayAssists().size(); j++) {
                if (matchTeams.get(z).getAwayAssists().get(j) > 0) {
                    recordset.get(matchTeams.get(z).getAwayAssists().get(j)).setAwayGoals(recordset.get(matchTeams.get(z).getAwayAssists().get(j)).getAssists() + 1);
                }
            }
            // Set-piece scorers increase the same goals field as open-play scorers.
            for (int j = 0; j < matchTeams.get(z).getHomeSetPieceScorers().size(); j++) {
                if (matchTeams.get(z).getHomeSetPieceScorers().get(j) > 0) {
                    recordset.get(matchTeams.get(z).getHomeSetPieceScorers().get(j)).setGoals(recordset.get(matchTeams.get(z).getHomeSetPieceScorers().get(j)).getGoals() + 1);
                }
            }
            for (int j = 0; j < matchTeams.get(z).getAwaySetPieceScorers().size(); j++) {
                if (matchTeams.get(z).getAwaySetPieceScorers().get(j) > 0) {
                    recordset.get(matchTeams.get(z).getAwaySetPieceScorers().get(j)).setGoals(recordset.get(matchTeams.get(z).getAwaySetPieceScorers().get(j)).getGoals() + 1);
                }
            }
        }

        // These writes follow the goal and assist updates, so the saved records include this
        // round's counts.
        midb.flush();
        midb.saveFootballPlayerStats(active_players, matchTeams);
        midb.saveMatchRecords(recordset, matchTeams);

        // fanFactor maps each club to getFormBonus(getSalaryTier()) and is passed to
        // computeRevenue together with the top-three dribbling sum and the fan total.
        HashMap<Integer, Double> fanFactor = new HashMap<>();
        for (int i = 0; i < team.size(); i++) {
            fanFactor.put(team.get(i).getId(), team.get(i).getFormBonus(team.get(i).getSalaryTier()));
        }

        //////Attendance and matchday costs
        for (int z = 0; z < matchTeams.size(); z++) {
            for (int i = 0; i < team.size(); i++) {
                // Home club: one more entry in getRatingCount, the crowd added to getRatingSum,
                // and the lowest attendance kept with 0 meaning none recorded yet.
                if (team.get(i).getId() == matchTeams.get(z).getHomeTeamId()) {
                    int homeGames = team.get(i).getRatingCount();
                    int totalAttendance = team.get(i).getRatingSum();
                    int lowestAttendance = team.get(i).getLowestAttendance();
                    int costs = team.get(i).getRedCards();
                    // The home cost comes from calculateValueFor(attendance); it is stored in
                    // matchCosts, added to the getRedCards running total and written alone through
                    // setYellowCards.
                    int cost = team.get(i).calculateValueFor(matchTeams.get(z).getAttendance());

                    team.get(i).setRatingCount(homeGames + 1);
                    team.get(i).setRatingSum(totalAttendance + matchTeams.get(z).getAttendance());
                    if (lowestAttendance == 0) {
                        team.get(i).setLowestAttendance(matchTeams.get(z).getAttendance());
                    } else if (matchTeams.get(z).getAttendance() < lowestAttendance) {
                        team.get(i).setLowestAttendance(matchTeams.get(z).getAttendance());
                    }
                    matchCosts.put(matchTeams.get(z).getHomeTeamId(), cost);
                    team.get(i).setRedCards(costs + cost);
                    team.get(i).setYellowCards(cost);
                }
                if (team.get(i).getId() == matchTeams.get(z).getAwayTeamId()) {
                    int costs = team.get(i).getRedCards();
                    // The away club's cost comes from calculateMarketValue, independent of
                    // attendance, and is recorded the same way as the home cost.
                    int cost = team.get(i).calculateMarketValue();
                    matchCosts.put(matchTeams.get(z).getAwayTeamId(), cost);
                    team.get(i).setRedCards(costs + cost);
                    team.get(i).setYellowCards(cost);
                }
            }
        }

        midb.saveClubs(team);

        // Same standings rules as in simulateCupRound: a home win adds 1 to getSquadSize below 45,
        // a home loss subtracts 2, an away win adds 2, an away loss subtracts 1, and a draw only
        // counts the draw.
        ArrayList<ManagerInfo> team_standings = midb.getManagers();

        for (int r = 0; r < matchTeams.size(); r++) {

            for (int i = 0; i < team_standings.size(); i++) {
                //////Home team records
                if (team_standings.get(i).getTeamId() == matchTeams.get(r).getHomeTeamId()) {
                    ///////Winners
                    if (matchTeams.get(r).getHomeGoals() > matchTeams.get(r).getAwayGoals()) {
                        team_standings.get(i).setWins(team_standings.get(i).getWins() + 1);

                        if (team_standings.get(i).getSquadSize() < 45) {
                            team_standings.get(i).setSquadSize(team_standings.get(i).getSquadSize() + 1);
                        }

                        ///////Draw
                    } else if (matchTeams.get(r).getHomeGoals() == matchTeams.get(r).getAwayGoals()) {
                        team_standings.get(i).setDraws(team_standings.get(i).getDraws() + 1);
                        ///////Losers
                    } else {
                        team_standings.get(i).setLosses(team_standings.get(i).getLosses() + 1);

                        team_standings.get(i).setSquadSize(team_standings.get(i).getSquadSize() - 2);
                    }
                    //////Away team records
                } else if (team_standings.get(i).getTeamId() == matchTeams.get(r).getAwayTeamId()) {
                    ///////Winners
                    if (matchTeams.get(r).getHomeGoals() < matchTeams.get(r).getAwayGoals()) {
                        team_standings.get(i).setWins(team_standings.get(i).getWins() + 1);

                        if (team_standings.get(i).getSquadSize() < 45) {
                            team_standings.get(i).setSquadSize(team_standings.get(i).getSquadSize() + 2);
                        }

                        ///////Draw
                    } else if (matchTeams.get(r).getHomeGoals() == matchTeams.get(r).getAwayGoals()) {
                        team_standings.get(i).setDraws(team_standings.get(i).getDraws() + 1);
                        ///////Losers
                    } else {
                        team_standings.get(i).setLosses(team_standings.get(i).getLosses() + 1);

                        team_standings.get(i).setSquadSize(team_standings.get(i).getSquadSize() - 1);
                    }
                }
            }
        }

        midb.saveManagers(team_standings);

        // getPlayers entries are matched to matches by getId and carry each club's finance fields;
        // the home and away blocks below are separate ifs, so a club is handled once for each
        // match it played.
        ArrayList<Player> clubs = midb.getPlayers();

        for (int z = 0; z < matchTeams.size(); z++) {
            MatchState match = matchTeams.get(z);

            for (int i = 0; i < clubs.size(); i++) {
                Player club = clubs.get(i);

                //////Home club
                if (match.getHomeTeamId() == club.getId()) {
                    // Per-match figures are reset first so the amounts below describe this match
                    // only, while fields such as ticket sales and TV income are added to as
                    // running totals.
                    club.setOtherCosts(0);
                    club.setPrizeMoney(0);
                    club.setInsuranceCosts(0);

                    //////Gate receipts depend on the division
                    int ticketPrice;
                    // Ticket price by getDifficulty: 70, 54, 40, 32, and 24 for 5 or any other
                    // value.
                    if (club.getDifficulty() == 1) {
                        ticketPrice = 70;
                    } else if (club.getDifficulty() == 2) {
                        ticketPrice = 54;
                    } else if (club.getDifficulty() == 3) {
                        ticketPrice = 40;
                    } else if (club.getDifficulty() == 4) {
                        ticketPrice = 32;
                    } else {
                        ticketPrice = 24;
                    }
                    // With difficulty 3 and 10000 spectators, 400000 is added to the balance,
                    // stored alone through setScoutCosts and added to ticket sales.
                    club.setBalance(club.getBalance() + match.getAttendance() * ticketPrice);
                    club.setScoutCosts(match.getAttendance() * ticketPrice);
                    club.setTicketSales(match.getAttendance() * ticketPrice + club.getTicketSales());

                    // Win: setStaffCount gets getPoints() + 3 and the player count rises by one;
                    // draw: getPoints() + 1 and the matchday count rises; loss: the budget level
                    // rises. The away club uses the same rules from its own side.
                    if (match.getHomeGoals() > match.getAwayGoals()) {
                        club.setStaffCount(club.getPoints() + 3);
                        club.setPlayerCount(club.getPlayerCount() + 1);
                    } else if (match.getHomeGoals() == match.getAwayGoals()) {
                        club.setStaffCount(club.getPoints() + 1);
                        club.setMatchdays(club.getMatchdays() + 1);
                    } else {
                        club.setBudgetLevel(club.getBudgetLevel() + 1);
                    }

                    // Revenue depends on the club's top-three dribbling sum, the fan total and its
                    // fanFactor; fanFactor.get returns null for a club missing from getClubs,
                    // which would throw when unboxed.
                    int income = club.computeRevenue(topTechnique.get(club.getId()), games, fanFactor.get(club.getId()));
                    // Goals scored accumulate in getScouting and goals conceded in
                    // getStadiumLevel; the rank sorts read their difference and getScouting as
                    // tie-breaks.
                    club.setScouting(match.getHomeGoals() + club.getScouting());
                    club.setStadiumLevel(match.getAwayGoals() + club.getStadiumLevel());
                    // Net change is minus wages, plus income, minus this match's cost: a balance
                    // of 1000000 with wages 200000, income 150000 and cost 30000 becomes 920000.
                    club.setBalance(club.getBalance() - wages.get(club.getId()) + income - matchCosts.get(club.getId()));
                    // income is also added to getTvIncome and stored alone through setRevenue.
                    club.setTvIncome(club.getTvIncome() + income);
                    club.setRevenue(income);
                    club.setWageBill(0);
                    // The wage bill is stored alone through setTransferIncome and added to
                    // getSponsorIncome as a running total, while setWageBill is set to 0.
                    club.setTransferIncome(wages.get(club.getId()));
                    club.setSponsorIncome(wages.get(club.getId()) + club.getSponsorIncome());

                    for (int j = 0; j < tvDeals.size(); j++) {
                        // The TV deal whose id equals getFanLoyalty pays its per-difficulty amount
                        // times 1000.
                        if (tvDeals.get(j).getId() == club.getFanLoyalty()) {
                            int amount;
                            if (club.getDifficulty() == 1) {
                                amount = tvDeals.get(j).getDivision1();
                            } else if (club.getDifficulty() == 2) {
                                amount = tvDeals.get(j).getDivision2();
                            } else if (club.getDifficulty() == 3) {
                                amount = tvDeals.get(j).getDivision3();
                            } else if (club.getDifficulty() == 4) {
                                amount = tvDeals.get(j).getDivision4();
                            } else {
                                amount = tvDeals.get(j).getDivision5();
                            }
                            // A getDivision2 of 45 adds 45000 to the balance and to getStaffCosts
                            // and sets getFacilityCosts to 45000.
                            club.setBalance(club.getBalance() + amount * 1000);
                            club.setStaffCosts(club.getStaffCosts() + amount * 1000);
                            club.setFacilityCosts(amount * 1000);
                        }
                    }

                    for (int j = 0; j < mainSponsors.size(); j++) {
                        ValueSet sponsor = mainSponsors.get(j);
                        // Main sponsor: fixed amount, goal bonus per home goal and a win bonus,
                        // each times 1000, plus a tier bonus chosen by getDifficulty.
                        if (sponsor.getId() == club.getSponsorId()) {
                            club.setBalance(club.getBalance() + sponsor.getFixedAmount() * 1000);
                            club.setBonusIncome(club.getBonusIncome() + sponsor.getFixedAmount() * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + sponsor.getFixedAmount() * 1000);
                            club.setMainSponsorIncome(club.getMainSponsorIncome() + sponsor.getFixedAmount() * 1000);
                            // A goal bonus of 5 with 2 home goals adds 10000 to the balance, main
                            // sponsor income, insurance costs and performance income.
                            club.setBalance(club.getBalance() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setMainSponsorIncome(club.getMainSponsorIncome() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            // The win bonus needs strictly more home goals, so draws earn only the
                            // fixed, goal and tier parts.
                            if (match.getHomeGoals() > match.getAwayGoals()) {
                                club.setMainSponsorIncome(club.getMainSponsorIncome() + sponsor.getWinBonus() * 1000);
                                club.setBalance(club.getBalance() + sponsor.getWinBonus() * 1000);
                                club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getWinBonus() * 1000);
                                club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getWinBonus() * 1000);
                            }
                            // Tier bonus by difficulty, with 5 or any other value taking
                            // getTier5Bonus, as the ticket price does.
                            int divisionAmount;
                            if (club.getDifficulty() == 1) {
                                divisionAmount = sponsor.getTier1Bonus();
                            } else if (club.getDifficulty() == 2) {
                                divisionAmount = sponsor.getTier2Bonus();
                            } else if (club.getDifficulty() == 3) {
                                divisionAmount = sponsor.getTier3Bonus();
                            } else if (club.getDifficulty() == 4) {
                                divisionAmount = sponsor.getTier4Bonus();
                            } else {
                                divisionAmount = sponsor.getTier5Bonus();
                            }
                            club.setMainSponsorIncome(club.getMainSponsorIncome() + divisionAmount * 1000);
                            club.setBalance(club.getBalance() + divisionAmount * 1000);
                            club.setBonusIncome(club.getBonusIncome() + divisionAmount * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + divisionAmount * 1000);
                        }
                    }

                    // Type-0 contracts matched by getFlashSponsorId pay the same fixed, goal and
                    // win parts as the main sponsor but no tier bonus.
                    for (int j = 0; j < kitSponsors.size(); j++) {
                        MatchRecord2 sponsor = kitSponsors.get(j);
                        if (sponsor.getId() == club.getFlashSponsorId()) {
                            club.setFlashSponsorIncome(club.getFlashSponsorIncome() + sponsor.getFixedAmount() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getFixedAmount() * 1000);
                            club.setBonusIncome(club.getBonusIncome() + sponsor.getFixedAmount() * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + sponsor.getFixedAmount() * 1000);
                            club.setFlashSponsorIncome(club.getFlashSponsorIncome() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            if (match.getHomeGoals() > match.getAwayGoals()) {
                                club.setFlashSponsorIncome(club.getFlashSponsorIncome() + sponsor.getWinBonus() * 1000);
                                club.setBalance(club.getBalance() + sponsor.getWinBonus() * 1000);
                                club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getWinBonus() * 1000);
                                club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getWinBonus() * 1000);
                            }
                        }
                    }

                    // Type-1 contracts are checked against both cause-sponsor ids in the same
                    // pass; a contract whose id equals both ids pays twice, once into each income
                    // field.
                    for (int j = 0; j < advertisers.size(); j++) {
                        MatchRecord2 sponsor = advertisers.get(j);
                        if (sponsor.getId() == club.getCauseSponsorId()) {
                            club.setCauseSponsorIncome(club.getCauseSponsorIncome() + sponsor.getFixedAmount() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getFixedAmount() * 1000);
                            club.setBonusIncome(club.getBonusIncome() + sponsor.getFixedAmount() * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + sponsor.getFixedAmount() * 1000);
                            club.setCauseSponsorIncome(club.getCauseSponsorIncome() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            if (match.getHomeGoals() > match.getAwayGoals()) {
                                club.setCauseSponsorIncome(club.getCauseSponsorIncome() + sponsor.getWinBonus() * 1000);
                                club.setBalance(club.getBalance() + sponsor.getWinBonus() * 1000);
                                club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getWinBonus() * 1000);
                                club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getWinBonus() * 1000);
                            }
                        }
                        if (sponsor.getId() == club.getSecondCauseSponsorId()) {
                            club.setSecondCauseSponsorIncome(club.getSecondCauseSponsorIncome() + sponsor.getFixedAmount() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getFixedAmount() * 1000);
                            club.setBonusIncome(club.getBonusIncome() + sponsor.getFixedAmount() * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + sponsor.getFixedAmount() * 1000);
                            club.setSecondCauseSponsorIncome(club.getSecondCauseSponsorIncome() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getGoalBonus() * match.getHomeGoals() * 1000);
                            if (match.getHomeGoals() > match.getAwayGoals()) {
                                club.setSecondCauseSponsorIncome(club.getSecondCauseSponsorIncome() + sponsor.getWinBonus() * 1000);
                                club.setBalance(club.getBalance() + sponsor.getWinBonus() * 1000);
                                club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getWinBonus() * 1000);
                                club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getWinBonus() * 1000);
                            }
                        }
                    }
                }

                //////Away club
                if (match.getAwayTeamId() == club.getId()) {
                    // The away club also resets getScoutCosts to 0, since it earns no gate
                    // receipts and that field holds the home gate.
                    club.setScoutCosts(0);
                    club.setOtherCosts(0);
                    club.setPrizeMoney(0);
                    club.setInsuranceCosts(0);

                    // Result counters from the away side's view, with the same +3 and +1 rules as
                    // the home club.
                    if (match.getAwayGoals() > match.getHomeGoals()) {
                        club.setStaffCount(club.getPoints() + 3);
                        club.setPlayerCount(club.getPlayerCount() + 1);
                    } else if (match.getAwayGoals() == match.getHomeGoals()) {
                        club.setStaffCount(club.getPoints() + 1);
                        club.setMatchdays(club.getMatchdays() + 1);
                    } else {
                        club.setBudgetLevel(club.getBudgetLevel() + 1);
                    }

                    // Revenue, wages and the away cost enter the balance exactly as for the home
                    // club.
                    int income = club.computeRevenue(topTechnique.get(club.getId()), games, fanFactor.get(club.getId()));
                    club.setScouting(match.getAwayGoals() + club.getScouting());
                    club.setStadiumLevel(match.getHomeGoals() + club.getStadiumLevel());
                    club.setBalance(club.getBalance() - wages.get(club.getId()) + income - matchCosts.get(club.getId()));
                    club.setTvIncome(club.getTvIncome() + income);
                    club.setRevenue(income);
                    club.setWageBill(0);
                    club.setTransferIncome(wages.get(club.getId()));
                    club.setSponsorIncome(wages.get(club.getId()) + club.getSponsorIncome());

                    // TV deals pay the away club on the same terms as the home club.
                    for (int j = 0; j < tvDeals.size(); j++) {
                        if (tvDeals.get(j).getId() == club.getFanLoyalty()) {
                            int amount;
                            if (club.getDifficulty() == 1) {
                                amount = tvDeals.get(j).getDivision1();
                            } else if (club.getDifficulty() == 2) {
                                amount = tvDeals.get(j).getDivision2();
                            } else if (club.getDifficulty() == 3) {
                                amount = tvDeals.get(j).getDivision3();
                            } else if (club.getDifficulty() == 4) {
                                amount = tvDeals.get(j).getDivision4();
                            } else {
                                amount = tvDeals.get(j).getDivision5();
                            }
                            club.setBalance(club.getBalance() + amount * 1000);
                            club.setStaffCosts(club.getStaffCosts() + amount * 1000);
                            club.setFacilityCosts(amount * 1000);
                        }
                    }

                    // The away club's main sponsor pays the same parts as for the home club, with
                    // goal bonuses counted on away goals.
                    for (int j = 0; j < mainSponsors.size(); j++) {
                        ValueSet sponsor = mainSponsors.get(j);
                        if (sponsor.getId() == club.getSponsorId()) {
                            club.setMainSponsorIncome(club.getMainSponsorIncome() + sponsor.getFixedAmount() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getFixedAmount() * 1000);
                            club.setBonusIncome(club.getBonusIncome() + sponsor.getFixedAmount() * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + sponsor.getFixedAmount() * 1000);
                            club.setMainSponsorIncome(club.getMainSponsorIncome() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            // insuranceCosts was reset to 0 for this club above, so assigning here
                            // gives the same figure as adding, as long as one main sponsor
                            // matches.
                            club.setInsuranceCosts(sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            if (match.getHomeGoals() < match.getAwayGoals()) {
                                club.setMainSponsorIncome(club.getMainSponsorIncome() + sponsor.getWinBonus() * 1000);
                                club.setBalance(club.getBalance() + sponsor.getWinBonus() * 1000);
                                club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getWinBonus() * 1000);
                                club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getWinBonus() * 1000);
                            }
                            int divisionAmount;
                            if (club.getDifficulty() == 1) {
                                divisionAmount = sponsor.getTier1Bonus();
                            } else if (club.getDifficulty() == 2) {
                                divisionAmount = sponsor.getTier2Bonus();
                            } else if (club.getDifficulty() == 3) {
                                divisionAmount = sponsor.getTier3Bonus();
                            } else if (club.getDifficulty() == 4) {
                                divisionAmount = sponsor.getTier4Bonus();
                            } else {
                                divisionAmount = sponsor.getTier5Bonus();
                            }
                            club.setMainSponsorIncome(club.getMainSponsorIncome() + divisionAmount * 1000);
                            club.setBalance(club.getBalance() + divisionAmount * 1000);
                            club.setBonusIncome(club.getBonusIncome() + divisionAmount * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + divisionAmount * 1000);
                        }
                    }

                    // Type-0 contracts for the away club: goal bonus on away goals, win bonus only
                    // when away goals exceed home goals.
                    for (int j = 0; j < kitSponsors.size(); j++) {
                        MatchRecord2 sponsor = kitSponsors.get(j);
                        if (sponsor.getId() == club.getFlashSponsorId()) {
                            club.setFlashSponsorIncome(club.getFlashSponsorIncome() + sponsor.getFixedAmount() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getFixedAmount() * 1000);
                            club.setBonusIncome(club.getBonusIncome() + sponsor.getFixedAmount() * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + sponsor.getFixedAmount() * 1000);
                            club.setFlashSponsorIncome(club.getFlashSponsorIncome() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            if (match.getHomeGoals() < match.getAwayGoals()) {
                                club.setFlashSponsorIncome(club.getFlashSponsorIncome() + sponsor.getWinBonus() * 1000);
                                club.setBalance(club.getBalance() + sponsor.getWinBonus() * 1000);
                                club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getWinBonus() * 1000);
                                club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getWinBonus() * 1000);
                            }
                        }
                    }

                    // Both cause-sponsor slots are paid on away goals and an away win, as for the
                    // home club.
                    for (int j = 0; j < advertisers.size(); j++) {
                        MatchRecord2 sponsor = advertisers.get(j);
                        if (sponsor.getId() == club.getCauseSponsorId()) {
                            club.setCauseSponsorIncome(club.getCauseSponsorIncome() + sponsor.getFixedAmount() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getFixedAmount() * 1000);
                            club.setBonusIncome(club.getBonusIncome() + sponsor.getFixedAmount() * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + sponsor.getFixedAmount() * 1000);
                            club.setCauseSponsorIncome(club.getCauseSponsorIncome() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            if (match.getHomeGoals() < match.getAwayGoals()) {
                                club.setCauseSponsorIncome(club.getCauseSponsorIncome() + sponsor.getWinBonus() * 1000);
                                club.setBalance(club.getBalance() + sponsor.getWinBonus() * 1000);
                                club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getWinBonus() * 1000);
                                club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getWinBonus() * 1000);
                            }
                        }
                        if (sponsor.getId() == club.getSecondCauseSponsorId()) {
                            club.setSecondCauseSponsorIncome(club.getSecondCauseSponsorIncome() + sponsor.getFixedAmount() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getFixedAmount() * 1000);
                            club.setBonusIncome(club.getBonusIncome() + sponsor.getFixedAmount() * 1000);
                            club.setPrizeMoney(club.getPrizeMoney() + sponsor.getFixedAmount() * 1000);
                            club.setSecondCauseSponsorIncome(club.getSecondCauseSponsorIncome() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setBalance(club.getBalance() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getGoalBonus() * match.getAwayGoals() * 1000);
                            if (match.getHomeGoals() < match.getAwayGoals()) {
                                club.setSecondCauseSponsorIncome(club.getSecondCauseSponsorIncome() + sponsor.getWinBonus() * 1000);
                                club.setBalance(club.getBalance() + sponsor.getWinBonus() * 1000);
                                club.setInsuranceCosts(club.getInsuranceCosts() + sponsor.getWinBonus() * 1000);
                                club.setPerformanceIncome(club.getPerformanceIncome() + sponsor.getWinBonus() * 1000);
                            }
                        }
                    }
                }
            }
        }

        // Four stable sorts build the table: difficulty ascending, then, each reversed, points,
        // the scouting-minus-stadiumLevel difference and scouting.
        Collections.sort(clubs, (o1, o2) -> compareByRating(o1, o2));
        // Each later comparator reports 0 for pairs it does not separate, so the stable sort keeps
        // the earlier order for them and only reorders ties of the previous keys.
        Collections.sort(clubs, Collections.reverseOrder((o1, o2) -> compareByRatingTiebreak(o1, o2)));
        Collections.sort(clubs, Collections.reverseOrder((o1, o2) -> compareByGoalDifference(o1, o2)));
        Collections.sort(clubs, Collections.reverseOrder((o1, o2) -> compareByGoalsScored(o1, o2)));

        //////League position inside each division of 14 clubs
        for (int i = 0; i < clubs.size(); i++) {
            // Ranks assume the sorted list holds 14 clubs per difficulty in order 1 to 5.
            if (clubs.get(i).getDifficulty() == 1) {
                clubs.get(i).setRank(i + 1);
            } else if (clubs.get(i).getDifficulty() == 2) {
                // Index 14, the first club of difficulty 2, gets 15 - 14 = 1; index 30 with
                // difficulty 3 gets 31 - 28 = 3, and difficulties above 4 subtract 56.
                clubs.get(i).setRank(i + 1 - 14);
            } else if (clubs.get(i).getDifficulty() == 3) {
                clubs.get(i).setRank(i + 1 - 28);
            } else if (clubs.get(i).getDifficulty() == 4) {
                clubs.get(i).setRank(i + 1 - 42);
            } else {
                clubs.get(i).setRank(i + 1 - 56);
            }
        }

        // savePlayers stores the finance fields and ranks set above; the clears afterwards only
        // empty local collections.
        midb.savePlayers(clubs);
        midb.close();

        team_standings.clear();
        clubs.clear();
        active_players.clear();
        wages.clear();
        topTechnique.clear();
        tvDeals.clear();
        mainSponsors.clear();
        kitSponsors.clear();
        advertisers.clear();
        matchCosts.clear();
        recordset.clear();
    }

    /**
     * Applies one random attribute step to every player of every club except the user's. Each
     * player gets one of seven training areas at random, and the club's setting for that area
     * biases whether the matching attribute rises by one, falls by one or stays. Changed squads
     * are collected in kit and saved together, then saveSquadIds receives all player ids.
     */
    private void updateTeamTactics() {
        GameDatabase midb = new GameDatabase(this);
        ArrayList<Club> teams = midb.getClubs();
        ArrayList<FootballPlayer> kit = new ArrayList<FootballPlayer>();

        // Clubs are sorted by id so that list position z matches team id z + 1 in getSquadPlayers
        // below, which requires the ids to run 1, 2, 3 without gaps.
        Collections.sort(teams, (o1, o2) -> compareByTeamId(o1, o2));

        for (int z = 0; z < teams.size(); z++) {
            // a to g are the club's settings for the seven areas, compared below against 1, 2, 4
            // and 5: 1 and 2 make decline more likely, 4 and 5 improvement, and any other value
            // leaves the odds even.
            int a = teams.get(z).getAttackSkill();
            int b = teams.get(z).getPassSkill();
            int c = teams.get(z).getShootSkill();
            int d = teams.get(z).getDefenseSkill();
            int e = teams.get(z).getDribbleSkill();
            int f = teams.get(z).getStaminaSkill();
            int g = teams.get(z).getTackleSkill();
            // Skills by stored column (GameDatabase.playerFromCursor): handling = diving, passing =
            // defence, attacking (shooting) = passing, defence (tackling) = attack, skill = dribbling.

            if (teams.get(z).getId() != userTeamId) {
                // The squad is loaded by position-derived id, inside the check on the club's own
                // id, so the user's club is never loaded or changed.
                ArrayList<FootballPlayer> squad = midb.getSquadPlayers(z + 1);
                for (int i = 0; i < squad.size(); i++){
                    double thresholdStore = 0;
                    int selectedIndex = 0;

                    // Keeps the index of the largest of seven uniform draws, so each index from 0
                    // to 6 is equally likely; 6 falls to the final else branch.
                    for (int j = 0; j < 7; j++) {
                        double threshold = Math.random();
                        if (threshold > thresholdStore) {
                            thresholdStore = threshold;
                            selectedIndex = j;
                        }
                    }

                    // Index 0 uses setting a and changes only goalkeepers (position 0); indexes 1
                    // to 6 use b to g and change only outfield players.
                    boolean pass = selectedIndex == 1;
                    boolean shoot = selectedIndex == 2;
                    boolean tackling = selectedIndex == 3;
                    boolean passing = selectedIndex == 4;
                    boolean fitness = selectedIndex == 5;
                    boolean balance = selectedIndex == 0;

                    if (balance) {
                        double chance = Math.random();
                        double focus = Math.random();

                        // Setting a scales chance and focus by 8 or 4 in opposite directions,
                        // while the other six areas use 3 or 2.
                        if (a == 1) {
                            chance = chance * 8;
                            focus = focus / 8;
                        } else if (a == 2) {
                            chance = chance * 4;
                            focus = focus / 4;
                        } else if (a == 4) {
                            chance = chance / 4;
                            focus = focus * 4;
                        } else if (a == 5) {
                            chance = chance / 8;
                            focus = focus * 8;
                        }

                        // Outcome from the scaled pair: chance below 0.1 with focus above 0.1
                        // improves, chance at least 0.1 with focus at most 0.1 declines, anything
                        // else leaves the player unchanged. Unscaled each has probability 0.09;
                        // with a = 5 improvement is 0.8 × 0.9875 ≈ 0.79 and decline 0.2 × 0.0125 =
                        // 0.0025, and with a = 1 the two swap.
                        if (chance >= 0.1 && focus > 0.1 || (chance < 0.1 && focus <= 0.1)) {
                        } else {
                            if (chance < 0.1 && focus > 0.1) {
                                double amp = Math.random();

                                // For a goalkeeper, amp picks diving above 0.67, reflexes below
                                // 0.33 and positioning otherwise; outfield players get nothing
                                // from this area.
                                if (squad.get(i).getPosition() == 0) {
                                    if (amp > 0.67) {
                                        // A rise needs the value to be at most 7 above its initial
                                        // value and below 99, so an attribute that started at 60
                                        // can reach 68 at most through this step.
                                        if (squad.get(i).getDiving() - squad.get(i).getInitialDiving() <= 7 && squad.get(i).getDiving() < 99) {
                                            squad.get(i).setDiving(squad.get(i).getDiving() + 1);
                                        }
                                    } else if (amp < 0.33) {
                                        if (squad.get(i).getReflexes() - squad.get(i).getInitialReflexes() <= 7 && squad.get(i).getReflexes() < 99) {
                                            squad.get(i).setReflexes(squad.get(i).getReflexes() + 1);
                                        }
                                    } else {
                                        if (squad.get(i).getPositioning() - squad.get(i).getInitialPositioning() <= 7 && squad.get(i).getPositioning() < 99) {
                                            squad.get(i).setPositioning(squad.get(i).getPositioning() + 1);
                                        }
                                    }
                                }
                            } else {
                                // The decline uses a fresh draw with the same thresholds to pick
                                // which goalkeeper attribute drops.
                                double downgrade = Math.random();

                                if (squad.get(i).getPosition() == 0) {
                                    if (downgrade > 0.67) {
                                        // A fall needs the current value to be at most 7 above its
                                        // initial value and above 1.
                                        if (squad.get(i).getInitialDiving() - squad.get(i).getDiving() >= -7 && squad.get(i).getDiving() > 1) {
                                            squad.get(i).setDiving(squad.get(i).getDiving() - 1);
                                        }
                                    } else if (downgrade < 0.33) {
                                        if (squad.get(i).getInitialReflexes() - squad.get(i).getReflexes() >= -7 && squad.get(i).getReflexes() > 1) {
                                            squad.get(i).setReflexes(squad.get(i).getReflexes() - 1);
                                        }
                                    } else {
                                        if (squad.get(i).getInitialPositioning() - squad.get(i).getPositioning() >= -7 && squad.get(i).getPositioning() > 1) {
                                            squad.get(i).setPositioning(squad.get(i).getPositioning() - 1);
                                        }
                                    }
                                }
                            }
                        }

                    } else if (pass) {
                        double chance = Math.random();
                        double focus = Math.random();

                        // Area b moves getDefence of outfield players, with scaling by 3 or 2
                        // instead of 8 or 4.
                        if (b == 1) {
                            chance = chance * 3;
                            focus = focus / 3;
                        } else if (b == 2) {
                            chance = chance * 2;
                            focus = focus / 2;
                        } else if (b == 4) {
                            chance = chance / 2;
                            focus = focus * 2;
                        } else if (b == 5) {
                            chance = chance / 3;
                            focus = focus * 3;
                        }

                        if (chance >= 0.1 && focus > 0.1 || (chance < 0.1 && focus <= 0.1)) {
                        } else {
                            if (chance < 0.1 && focus > 0.1) {
                                // Improvement and decline use the same limits as the goalkeeper
                                // attributes: at most 7 above the initial value, below 99 to rise
                                // and above 1 to fall.
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getDefence() - squad.get(i).getInitialDefence() <= 7 && squad.get(i).getDefence() < 99) {
                                        squad.get(i).setDefence(squad.get(i).getDefence() + 1);
                                    }
                                }
                            } else {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getInitialDefence() - squad.get(i).getDefence() >= -7 && squad.get(i).getDefence() > 1) {
                                        squad.get(i).setDefence(squad.get(i).getDefence() - 1);
                                    }
                                }
                            }
                        }

                    } else if (shoot) {
                        // Area c moves getPassing of outfield players under the same rules.
                        double chance = Math.random();
                        double focus = Math.random();

                        if (c == 1) {
                            chance = chance * 3;
                            focus = focus / 3;
                        } else if (c == 2) {
                            chance = chance * 2;
                            focus = focus / 2;
                        } else if (c == 4) {
                            chance = chance / 2;
                            focus = focus * 2;
                        } else if (c == 5) {
                            chance = chance / 3;
                            focus = focus * 3;
                        }

                        if (chance >= 0.1 && focus > 0.1 || (chance < 0.1 && focus <= 0.1)) {
                        } else {
                            if (chance < 0.1 && focus > 0.1) {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getPassing() - squad.get(i).getInitialPassing() <= 7 && squad.get(i).getPassing() < 99) {
                                        squad.get(i).setPassing(squad.get(i).getPassing() + 1);
                                    }
                                }
                            } else {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getInitialPassing() - squad.get(i).getPassing() >= -7 && squad.get(i).getPassing() > 1) {
                                        squad.get(i).setPassing(squad.get(i).getPassing() - 1);
                                    }
                                }
                            }
                        }

                    } else if (tackling) {
                        // Area d moves getAttack; here setting 4 halves chance and multiplies
                        // focus by 25, while 1, 2 and 5 use the usual factors.
                        double chance = Math.random();
                        double focus = Math.random();

                        if (d == 1) {
                            chance = chance * 3;
                            focus = focus / 3;
                        } else if (d == 2) {
                            chance = chance * 2;
                            focus = focus / 2;
                        } else if (d == 4) {
                            chance = chance / 2;
                            focus = focus * 25;
                        } else if (d == 5) {
                            chance = chance / 3;
                            focus = focus * 3;
                        }

                        if (chance >= 0.1 && focus > 0.1 || (chance < 0.1 && focus <= 0.1)) {
                        } else {
                            if (chance < 0.1 && focus > 0.1) {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getAttack() - squad.get(i).getInitialAttack() <= 7 && squad.get(i).getAttack() < 99) {
                                        squad.get(i).setAttack(squad.get(i).getAttack() + 1);
                                    }
                                }
                            } else {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getInitialAttack() - squad.get(i).getAttack() >= -7 && squad.get(i).getAttack() > 1) {
                                        squad.get(i).setAttack(squad.get(i).getAttack() - 1);
                                    }
                                }
                            }
                        }

                    } else if (passing) {
                        // Area e moves getDribbling, the attribute that also feeds the top-three
                        // sum in applyMatchResults.
                        double chance = Math.random();
                        double focus = Math.random();

                        if (e == 1) {
                            chance = chance * 3;
                            focus = focus / 3;
                        } else if (e == 2) {
                            chance = chance * 2;
                            focus = focus / 2;
                        } else if (e == 4) {
                            chance = chance / 2;
                            focus = focus * 2;
                        } else if (e == 5) {
                            chance = chance / 3;
                            focus = focus * 3;
                        }

                        if (chance >= 0.1 && focus > 0.1 || (chance < 0.1 && focus <= 0.1)) {
                        } else {
                            if (chance < 0.1 && focus > 0.1) {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getDribbling() - squad.get(i).getInitialDribbling() <= 7 && squad.get(i).getDribbling() < 99) {
                                        squad.get(i).setDribbling(squad.get(i).getDribbling() + 1);
                                    }
                                }
                            } else {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getInitialDribbling() - squad.get(i).getDribbling() >= -7 && squad.get(i).getDribbling() > 1) {
                                        squad.get(i).setDribbling(squad.get(i).getDribbling() - 1);
                                    }
                                }
                            }
                        }

                    } else if (fitness) {
                        // Area f moves getStamina of outfield players.
                        double chance = Math.random();
                        double focus = Math.random();

                        if (f == 1) {
                            chance = chance * 3;
                            focus = focus / 3;
                        } else if (f == 2) {
                            chance = chance * 2;
                            focus = focus / 2;
                        } else if (f == 4) {
                            chance = chance / 2;
                            focus = focus * 2;
                        } else if (f == 5) {
                            chance = chance / 3;
                            focus = focus * 3;
                        }

                        if (chance >= 0.1 && focus > 0.1 || (chance < 0.1 && focus <= 0.1)) {
                        } else {
                            if (chance < 0.1 && focus > 0.1) {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getStamina() - squad.get(i).getInitialStamina() <= 7 && squad.get(i).getStamina() < 99) {
                                        squad.get(i).setStamina(squad.get(i).getStamina() + 1);
                                    }
                                }
                            } else {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getInitialStamina() - squad.get(i).getStamina() >= -7 && squad.get(i).getStamina() > 1) {
                                        squad.get(i).setStamina(squad.get(i).getStamina() - 1);
                                    }
                                }
                            }
                        }

                    } else {
                        // Index 6, area g, moves getSpeed of outfield players.
                        double chance = Math.random();
                        double focus = Math.random();

                        if (g == 1) {
                            chance = chance * 3;
                            focus = focus / 3;
                        } else if (g == 2) {
                            chance = chance * 2;
                            focus = focus / 2;
                        } else if (g == 4) {
                            chance = chance / 2;
                            focus = focus * 2;
                        } else if (g == 5) {
                            chance = chance / 3;
                            focus = focus * 3;
                        }

                        if (chance >= 0.1 && focus > 0.1 || (chance < 0.1 && focus <= 0.1)) {
                        } else {
                            if (chance < 0.1 && focus > 0.1) {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getSpeed() - squad.get(i).getInitialSpeed() <= 7 && squad.get(i).getSpeed() < 99) {
                                        squad.get(i).setSpeed(squad.get(i).getSpeed() + 1);
                                    }
                                }
                            } else {
                                if (squad.get(i).getPosition() > 0) {
                                    if (squad.get(i).getInitialSpeed() - squad.get(i).getSpeed() >= -7 && squad.get(i).getSpeed() > 1) {
                                        squad.get(i).setSpeed(squad.get(i).getSpeed() - 1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Every non-user squad is appended to kit whether or not anything changed; addAll
                // copies the references, so clearing squad afterwards leaves kit intact.
                kit.addAll(squad);
                squad.clear();
            }
        }

        // All collected squads are saved in one call after the club loop.
        midb.saveSquadPlayers(kit);
        teams.clear();
        // saveSquadIds receives every id from getAllPlayerIds, read after the squad save above.
        midb.saveSquadIds(midb.getAllPlayerIds());
        midb.close();
    }

    /**
     * Shows the layout, reads the user's club id so that updateTeamTactics can skip that club, and
     * launches the season simulation in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_advance_to_end);

        GameInfoDb dbDlr2 = new GameInfoDb(this);
        // userTeamId must be set before the task starts, since the background thread reads it
        // during every round.
        userTeamId = dbDlr2.getPlayerId();
        dbDlr2.close();

        // The task holds only a weak reference, so the activity is not kept reachable by it.
        SimulateSeasonTask simulateTask = new SimulateSeasonTask(this);
        simulateTask.execute();
    }

    /**
     * AsyncTask that runs simulateSeason on its background thread; the activity is reached through
     * a WeakReference, and the simulation is skipped if the activity is gone or already finishing
     * when the work starts.
     */
    private static class SimulateSeasonTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<Teste_advanceToEnd> activityRef;

        SimulateSeasonTask(Teste_advanceToEnd activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Teste_advanceToEnd activity = activityRef.get();
            // The whole season, all 26 rounds with their cup weeks, runs inside this single call.
            if (activity != null && !activity.isFinishing()) {
                activity.simulateSeason();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Teste_advanceToEnd activity = activityRef.get();
            if (activity != null) {
                activity.isFinishing();
            }
        }

        @Override
        protected void onPreExecute() {
            Teste_advanceToEnd activity = activityRef.get();
            if (activity != null) {
                activity.isFinishing();
            }
        }
    }
}
