/*
 * Shows the end-of-season prize screen and, when the continue button is tapped, writes the
 * season's rewards to the game database before opening the finances screen. onCreate first loads
 * and sorts the Player list and picks the top scorer and the best-rated entry. It then resolves
 * the cup winner and runner-up from the week-26 result, turning each id it finds into a position
 * in that sorted list, and four list adapters display these values. On continue, a background task
 * runs applyPrizeBonuses and then updateMarketValues; both read fixed positions in the shared
 * players list and rewrite whole tables. Because positions up to 69 are read, the list needs at
 * least 70 entries or get throws.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.match.MatchEvent;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps every computed result in fields so that the reward task can reuse them after onCreate. The
 * lint suppression covers the HashMap keyed by Integer.
 */
@SuppressLint("UseSparseArrays")
public class EndOfSeason_Rewards extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Name of the squad entry that loadSeasonData picks as top scorer; it stays null when no goal
     * entry matches a squad entry.
     */
    private String topScorerName;
    private String bestRatedName;
    /**
     * First holds getPlayerId of the chosen squad entry; loadSeasonData then swaps it for the
     * position in players of the club with that id.
     */
    private int topScorerTeamIndex;
    /**
     * Same two-stage value as topScorerTeamIndex, for the best-rated entry.
     */
    private int bestRatedIndex;
    RewardsListAdapter championAdapter = null;
    RewardsAdapter cupAdapter = null;
    EndOfSeasonRewardsAdapter goalscorerAdapter = null;
    EndOfSeasonRewardAdapter ratingsAdapter = null;
    ExpandableHeightListView championListView = null;
    ExpandableHeightListView cupListView = null;
    ExpandableHeightListView goalscorerListView = null;
    ExpandableHeightListView ratingsListView = null;
    /**
     * Goal count and season appearances of the top scorer, passed to the goalscorer adapter.
     */
    private int topScorerGoals;
    private int topScorerMatches;
    /**
     * Average rating of the chosen best-rated entry, shown by the ratings adapter.
     */
    private double bestRatedScore;
    private int bestRatedGoals;
    private int bestRatedAssists;
    private int bestRatedMatches;
    /**
     * Key from the rating map, used to read this entry's goals, assists and appearances.
     */
    private int bestRatedId;
    /**
     * Positions in players of the cup winner and runner-up, or -1 when week 26 has no result;
     * applyPrizeBonuses skips a negative value.
     */
    private int championIndex;
    private int runnerUpIndex;
    /**
     * Sorted list shared by the adapters and both reward steps. Fixed positions in it decide every
     * prize, so its order must not change between onCreate and the task.
     */
    private ArrayList <Player> players = new ArrayList<>();
    private HashMap<Integer, Drawable> drawables = new HashMap<>();
    /**
     * Starts the reward task and is made unclickable while the task runs.
     */
    protected Button continueButton;
    /**
     * Progress indicator, hidden in onCreate and shown while the task runs.
     */
    protected LinearLayout progressLayout;

    @Override
    public void onBackPressed() {
        // Shows a toast instead of calling super, so Back never closes this screen; the only way
        // out is the continue button.
        Toast.makeText(getApplicationContext(),getString(R.string.backpressed),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

        // Only the continue button starts work, and each click that reaches here starts a new
        // task.
        if (view == continueButton) {
            // The task gets this activity so that its callbacks can reach the fields and views.
            new LoadRewardsTask(this).execute();
        }

    }

    /**
     * Runs the database work off the main thread. The activity is held through a WeakReference so
     * a closed activity can be collected, so each callback fetches it again and stops if it is
     * gone or finishing.
     */
    private static class LoadRewardsTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<EndOfSeason_Rewards> activityRef;

        LoadRewardsTask(EndOfSeason_Rewards activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            EndOfSeason_Rewards activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Disabling clicks stops a second tap from starting another task while this one
                // runs.
                activity.continueButton.setClickable(false);
                activity.progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, so the activity may have closed since onPreExecute.
            EndOfSeason_Rewards activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            // Both steps read positions in players. applyPrizeBonuses saves teams and managers
            // first, then updateMarketValues rewrites the clubs.
            activity.applyPrizeBonuses();
            activity.updateMarketValues();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            EndOfSeason_Rewards activity = activityRef.get();
            // If the activity went away during the work, nothing is reset or opened.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Restores the button and hides the indicator before leaving the screen.
            activity.continueButton.setClickable(true);
            activity.progressLayout.setVisibility(View.GONE);
            activity.goToFinances();
        }
    }

    /**
     * Reads the stored results for week 26 and uses the first one to pick the cup winner and
     * runner-up as club ids from getCategory and getSubtype, then converts them to positions in
     * players. It needs players already sorted, so onCreate calls it after loadSeasonData.
     */
    private void setChampionIndices() {

        FixtureStore dB = new FixtureStore(this);
        // The store is closed right after the read; only the returned list is used afterwards.
        ArrayList<MatchEvent> fixtures = dB.getResultsForWeek(26);
        dB.close();
        // With no result, both indices become -1 and the prize steps skip them.
        if (fixtures.size() > 0) {
            // When getStartTime and getEndTime differ, the larger one decides: a greater start
            // gives the win to getCategory, a greater end gives it to getSubtype.
            if (fixtures.get(0).getStartTime() > fixtures.get(0).getEndTime()) {
                championIndex = fixtures.get(0).getCategory();
                runnerUpIndex = fixtures.get(0).getSubtype();
            } else if (fixtures.get(0).getStartTime() < fixtures.get(0).getEndTime()) {
                runnerUpIndex = fixtures.get(0).getCategory();
                championIndex = fixtures.get(0).getSubtype();
            } else {
                // Equal values fall back to the scores. Only a higher away score gives getSubtype
                // the win, so equal scores count for getCategory. Example: a 2–2 with equal times
                // makes getCategory the champion.
                if (fixtures.get(0).getHomeScore() < fixtures.get(0).getAwayScore()) {
                    runnerUpIndex = fixtures.get(0).getCategory();
                    championIndex = fixtures.get(0).getSubtype();
                } else {
                    championIndex = fixtures.get(0).getCategory();
                    runnerUpIndex = fixtures.get(0).getSubtype();
                }
            }
        } else {
            // The -1 marker is also what the position search below compares against club ids.
            championIndex = -1;
            runnerUpIndex = -1;
        }

        // Turn club ids into positions in the sorted club list
        for (int z = 0; z < players.size(); z++) {
            // The break keeps the first position whose club id matches.
            if (players.get(z).getClubId() == championIndex) {
                championIndex = z;
                break;
            }
        }
        for (int z = 0; z < players.size(); z++) {
            if (players.get(z).getClubId() == runnerUpIndex) {
                runnerUpIndex = z;
                break;
            }
        }

    }

    /**
     * Reloads players, sorts it, then picks the top scorer and the best-rated entry and gathers
     * their stats. Squad entries are matched to map keys through getAge(), and the club is taken
     * from getPlayerId() of the matched squad entry. One GameDatabase stays open for all reads and
     * is closed at the end.
     */
    private void loadSeasonData() {

        // Keys that tied or raised the running goal maximum; they are the candidates when a tie
        // was seen.
        ArrayList<Integer> names = new ArrayList<>();

        GameInfoDb clubDb = new GameInfoDb(this);
        // The season id selects which season's goals, ratings and appearances are read.
        int seasonId = clubDb.getSeason();
        clubDb.close();

        // Clears the old list object; the field then points at the fresh list from the database.
        players.clear();

        GameDatabase db = new GameDatabase(this);
        // The adapters are built after this call in onCreate, so they receive this new list.
        players = db.getPlayers();
        ArrayList<FootballPlayer> squad = db.getAllSquadPlayers();
        // LinkedHashMap keeps the database order, and that order decides which keys enter names in
        // the scan below.
        LinkedHashMap<Integer, Integer> top = db.getGoalsByClub(seasonId);

        // Sorts by getDifficulty ascending.
        Comparator<Player> comparator = (lhs, rhs) ->
                EndOfSeason_Rewards.compareByRating(lhs, rhs);

        // reverseOrder swaps the arguments, so for two entries with equal getDifficulty this
        // returns a.getRank() - b.getRank(), which puts lower getRank first; every other pair
        // compares as 0.
        Comparator<Player> reverseComparator = Collections.reverseOrder((lhs, rhs) ->
                EndOfSeason_Rewards.compareByRatingTie(lhs, rhs));

        Collections.sort(players, comparator);
        // Collections.sort is stable, so pairs the second comparator calls equal keep the order
        // the first sort gave them.
        Collections.sort(players, reverseComparator);

        // number2 is the running goal maximum and number1 counts entries that equalled it when
        // they were seen; largest and number0 serve the tie break.
        int number2 = 0;
        int largest = 0;
        int number1 = 0;
        int number0 = 0;

        // The equality check runs before the raise, so each entry is added at most once. Example:
        // values 3, 5, 5 set number2 to 3 and then 5, add all three keys, and give number1 = 1
        // from the third. A first value of 0 also counts as a tie, because number2 starts at 0.
        for (Map.Entry<Integer, Integer> integerIntegerEntry : top.entrySet()) {
            if ((integerIntegerEntry).getValue() == number2) {
                number1++;
                names.add(integerIntegerEntry.getKey());
            }
            // A new maximum does not reset names, so earlier leaders stay in the list.
            if ((integerIntegerEntry).getValue() > number2) {
                number2 = integerIntegerEntry.getValue();
                names.add(integerIntegerEntry.getKey());
            }
        }
        // No tie was seen, so the second pass finds the entry holding the maximum. With an empty
        // map nothing is set and the fields keep their defaults.
        if (number1 == 0) {

            for (Map.Entry<Integer, Integer> integerIntegerEntry : top.entrySet()) {
                if ((integerIntegerEntry).getValue() == number2) {
                    topScorerGoals = number2;
                    for (int b = 0; b < squad.size(); b++) {
                        // If several squad entries match the key, the last one in squad wins.
                        if (squad.get(b).getAge() == ((integerIntegerEntry).getKey())) {
                            topScorerName = squad.get(b).getName();
                            topScorerTeamIndex = squad.get(b).getPlayerId();
                        }
                    }
                    // Appearances are read by the goal map key, not by the squad entry.
                    topScorerMatches = db.getSeasonApps(integerIntegerEntry.getKey(), seasonId);
                }
            }
        } else {
            // On a tie, the candidate with the fewest matches wins
            largest = 1000;
            // In the tie branch, goals are the maximum, but the name and club come from whichever
            // candidate in names has the fewest appearances.
            topScorerGoals = number2;
            for (int k = 0; k < names.size(); k++) {
                // One appearance query per candidate, against the database that is still open.
                number0 = db.getSeasonApps(names.get(k), seasonId);
                // A strict less-than keeps the earlier candidate when appearance counts are equal,
                // and a candidate with 1000 or more appearances is never taken.
                if (number0 < largest) {
                    for (int b = 0; b < squad.size(); b++) {
                        if (squad.get(b).getAge() == names.get(k)) {
                            topScorerName = squad.get(b).getName();
                            topScorerTeamIndex = squad.get(b).getPlayerId();
                        }
                    }
                    largest = number0;
                    topScorerMatches = number0;
                }
            }
        }

        // Turns the club id into a position in the sorted players list for the adapters and the
        // prize step.
        for (int z = 0; z < players.size(); z++) {
            if (players.get(z).getClubId() == topScorerTeamIndex) {
                topScorerTeamIndex = z;
                break;
            }
        }

        // Average ratings with keys matched to squad entries the same way as the goal map.
        Map<Integer, Double> top2 = db.getAverageRatings(seasonId);

        // No rating comparison happens here: every key that matches a squad entry overwrites the
        // fields, so the last match in the map's iteration order is kept.
        for (Map.Entry<Integer, Double> stringDoubleEntry : top2.entrySet()) {
            for (int k = 0; k < squad.size(); k++) {
                if (squad.get(k).getAge() == (stringDoubleEntry.getKey())) {
                    bestRatedName = squad.get(k).getName();
                    bestRatedId = (stringDoubleEntry.getKey());
                    bestRatedScore = (stringDoubleEntry.getValue());
                    bestRatedIndex = squad.get(k).getPlayerId();
                }
            }
        }

        // Same id-to-position step as for the top scorer.
        for (int z = 0; z < players.size(); z++) {
            if (players.get(z).getClubId() == bestRatedIndex) {
                bestRatedIndex = z;
                break;
            }
        }

        // Stats are read by the rating key kept in bestRatedId; the database is closed only after
        // these reads.
        bestRatedGoals = db.getGoalsForPlayer(bestRatedId, seasonId);
        bestRatedAssists = db.getAssistsForPlayer(bestRatedId, seasonId);
        bestRatedMatches = db.getSeasonApps(bestRatedId, seasonId);

        db.close();
    }

    /**
     * Opens the finances screen and calls finish, so this screen is no longer on the back stack.
     */
    private void goToFinances() {
        Intent intent = new Intent(this, EndOfSeason_Finances.class);
        startActivity(intent);
        finish();
    }

    /**
     * Orders by getDifficulty ascending through subtraction; for example 3 and 7 give -4. The
     * Object parameters are cast, so only Player entries may be compared.
     */
    private static int compareByRating(Object o1, Object o2) {
        Player a = (Player) o1;
        Player b = (Player) o2;
        return a.getDifficulty() - b.getDifficulty();
    }

    /**
     * Compares getRank only when getDifficulty is equal, returning b minus a; any pair with
     * different getDifficulty counts as equal.
     */
    private static int compareByRatingTie(Object o1, Object o2) {
        Player a = (Player) o1;
        Player b = (Player) o2;
        if (a.getDifficulty() == b.getDifficulty()) {
            return b.getRank() - a.getRank();
        } else {
            return 0;
        }
    }

    private void applyPrizeBonuses() {

        // Each prize goes to getBalance (a long, hence the L suffix) and to getRentCosts (int
        // literals) by the same amount. Positions 0, 1 and 2 get 50, 35 and 20 million.
        players.get(0).setBalance(players.get(0).getBalance() + 50000000L);
        players.get(1).setBalance(players.get(1).getBalance() + 35000000L);
        players.get(2).setBalance(players.get(2).getBalance() + 20000000L);

        // Positions 14–15, 28–29, 42–43 and 56–57 each get a first and a second prize; the first
        // falls from 35 to 17.5, 12 and 8 million and the second from 17.5 to 14.5, 10 and 5
        // million.
        players.get(14).setBalance(players.get(14).getBalance() + 35000000L);
        players.get(15).setBalance(players.get(15).getBalance() + 17500000L);

        players.get(28).setBalance(players.get(28).getBalance() + 17500000L);
        players.get(29).setBalance(players.get(29).getBalance() + 14500000L);

        players.get(42).setBalance(players.get(42).getBalance() + 12000000L);
        players.get(43).setBalance(players.get(43).getBalance() + 10000000L);

        players.get(56).setBalance(players.get(56).getBalance() + 8000000L);
        players.get(57).setBalance(players.get(57).getBalance() + 5000000L);

        // The rent-cost additions repeat the balance amounts above for the same positions.
        players.get(0).setRentCosts(players.get(0).getRentCosts() + 50000000);
        players.get(1).setRentCosts(players.get(1).getRentCosts() + 35000000);
        players.get(2).setRentCosts(players.get(2).getRentCosts() + 20000000);
        players.get(14).setRentCosts(players.get(14).getRentCosts() + 35000000);
        players.get(15).setRentCosts(players.get(15).getRentCosts() + 17500000);
        players.get(28).setRentCosts(players.get(28).getRentCosts() + 17500000);
        players.get(29).setRentCosts(players.get(29).getRentCosts() + 14500000);
        players.get(42).setRentCosts(players.get(42).getRentCosts() + 12000000);
        players.get(43).setRentCosts(players.get(43).getRentCosts() + 10000000);
        players.get(56).setRentCosts(players.get(56).getRentCosts() + 8000000);
        players.get(57).setRentCosts(players.get(57).getRentCosts() + 5000000);

        // Award bonuses stack with position prizes when one club qualifies for several, so
        // position 0 winning the cup gets 50 + 40 million. A negative index skips the award.
        if (championIndex >= 0) {
            players.get(championIndex).setBalance(players.get(championIndex).getBalance() + 40000000L);
            players.get(championIndex).setRentCosts(players.get(championIndex).getRentCosts() + 40000000);
            // Only the cup winner also gains one on getYouthIntake.
            players.get(championIndex).setYouthIntake(players.get(championIndex).getYouthIntake() + 1);
        }
        if (runnerUpIndex >= 0) {
            players.get(runnerUpIndex).setBalance(players.get(runnerUpIndex).getBalance() + 18000000L);
            players.get(runnerUpIndex).setRentCosts(players.get(runnerUpIndex).getRentCosts() + 18000000);
        }
        // The top scorer's and the best-rated entry's clubs each get 20 million, added to any
        // other prize.
        if (topScorerTeamIndex >= 0) {
            players.get(topScorerTeamIndex).setBalance(players.get(topScorerTeamIndex).getBalance() + 20000000L);
            players.get(topScorerTeamIndex).setRentCosts(players.get(topScorerTeamIndex).getRentCosts() + 20000000);
        }
        if (bestRatedIndex >= 0) {
            players.get(bestRatedIndex).setBalance(players.get(bestRatedIndex).getBalance() + 20000000L);
            players.get(bestRatedIndex).setRentCosts(players.get(bestRatedIndex).getRentCosts() + 20000000);
        }

        // The first position of each group of 14 also gains one level, each in a different field.
        players.get(0).setAcademyLevel(players.get(0).getAcademyLevel() + 1);
        players.get(14).setYouthLevel(players.get(14).getYouthLevel() + 1);
        players.get(28).setSponsorLevel(players.get(28).getSponsorLevel() + 1);
        players.get(42).setFanBase(players.get(42).getFanBase() + 1);
        players.get(56).setMarketingLevel(players.get(56).getMarketingLevel() + 1);

        // A new database handle is used because this runs on the task's worker thread after
        // loadSeasonData closed its own.
        GameDatabase dB = new GameDatabase(this);

        // The teams table is cleared and rewritten from the in-memory list, so every entry of
        // players is saved, changed or not.
        dB.clearTeams();
        dB.savePlayers(players);

        // Manager rows are matched to clubs through getCategory equal to getClubId at a position.
        ArrayList<ManagerInfo> results = dB.getManagers();

        // Each if below is separate, so one manager can match several checks and the changes add
        // up; for example, position 0 that also won the cup gets +1.2 and then +0.7 on the
        // multiplier.
        for (int z = 0; z < results.size(); z++) {

            // Pattern used in every branch: add or subtract a step, clamp to 5.5 going up or to
            // 0.5 going down, then map to a level where [0.5,1.5) is 1, [1.5,2.5) is 2, [2.5,3.5)
            // is 3, [3.5,4.5) is 4 and anything else is 5. Example: 3.4 + 1.2 = 4.6 gives level 5.
            if (results.get(z).getCategory() == players.get(0).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 1.2;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                // The level is derived from the clamped multiplier, so both are stored together
                // and stay consistent.
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                // Position 0 also gains 10 on getSquadSize and one on getGoals.
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 10);
                results.get(z).setGoals(results.get(z).getGoals() + 1);
            }

            // Positions 1 and 2 gain 0.6 and 0.2; only position 1 also gets squad size +5.
            if (results.get(z).getCategory() == players.get(1).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.6;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 5);
            }
            if (results.get(z).getCategory() == players.get(2).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.2;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
            }
            // The last two positions of each of the first four groups of 14 (12–13, 26–27, 40–41,
            // 54–55) lose 1.0, take getShots +1 and squad size -8. setRank gets the number of the
            // group below, counting groups from 1, where positions 0–13 form group 1.
            if (results.get(z).getCategory() == players.get(12).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 1.0;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                // Positions 12–13 sit in group 1, so their rank becomes 2.
                results.get(z).setRank(2);
                results.get(z).setShots(results.get(z).getShots() + 1);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            if (results.get(z).getCategory() == players.get(13).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 1.0;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setRank(2);
                results.get(z).setShots(results.get(z).getShots() + 1);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            // The first two positions of groups 2–5 set rank to the group above: 14–15 get rank 1,
            // 28–29 rank 2, 42–43 rank 3 and 56–57 rank 4. The first gains 1.0 and squad size +10,
            // the second gains 0.75 and +5, and both get appearances +1.
            if (results.get(z).getCategory() == players.get(14).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 1.0;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setRank(1);
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 10);
                results.get(z).setAppearances(results.get(z).getAppearances() + 1);
                // Only position 14 gets getAssists +1; positions 28, 42 and 56 raise
                // getYellowCards, getPoints and getInjuries in the same way.
                results.get(z).setAssists(results.get(z).getAssists() + 1);
            }

            if (results.get(z).getCategory() == players.get(15).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.75;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setRank(1);
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 5);
                results.get(z).setAppearances(results.get(z).getAppearances() + 1);
            }
            // The third positions of groups 2–5 (16, 30, 44, 58) gain 0.25 and keep their rank.
            if (results.get(z).getCategory() == players.get(16).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.25;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
            }
            // Same loss as positions 12–13, with rank 3.
            if (results.get(z).getCategory() == players.get(26).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 1.0;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setRank(3);
                results.get(z).setShots(results.get(z).getShots() + 1);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            if (results.get(z).getCategory() == players.get(27).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 1.0;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setRank(3);
                results.get(z).setShots(results.get(z).getShots() + 1);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            if (results.get(z).getCategory() == players.get(28).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 1.0;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setRank(2);
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 10);
                results.get(z).setAppearances(results.get(z).getAppearances() + 1);
                // The group-2 leader's extra counter is getYellowCards.
                results.get(z).setYellowCards(results.get(z).getYellowCards() + 1);
            }

            if (results.get(z).getCategory() == players.get(29).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.75;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setRank(2);
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 5);
                results.get(z).setAppearances(results.get(z).getAppearances() + 1);
            }

            if (results.get(z).getCategory() == players.get(30).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.25;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
            }
            // Positions 40–41 move to rank 4.
            if (results.get(z).getCategory() == players.get(40).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 1.0;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }

                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setRank(4);
                results.get(z).setShots(results.get(z).getShots() + 1);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            if (results.get(z).getCategory() == players.get(41).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 1.0;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }

                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setRank(4);
                results.get(z).setShots(results.get(z).getShots() + 1);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            // The group-4 leader's extra counter is getPoints.
            if (results.get(z).getCategory() == players.get(42).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 1.0;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setRank(3);
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 10);
                results.get(z).setAppearances(results.get(z).getAppearances() + 1);
                results.get(z).setPoints(results.get(z).getPoints() + 1);
            }

            if (results.get(z).getCategory() == players.get(43).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.75;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setRank(3);
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 5);
                results.get(z).setAppearances(results.get(z).getAppearances() + 1);
            }
            if (results.get(z).getCategory() == players.get(44).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.25;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
            }

            // Positions 54–55 take rank 5, the highest rank value set in this method.
            if (results.get(z).getCategory() == players.get(54).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 1.0;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }

                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setRank(5);
                results.get(z).setShots(results.get(z).getShots() + 1);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            if (results.get(z).getCategory() == players.get(55).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 1.0;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }

                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setRank(5);
                results.get(z).setShots(results.get(z).getShots() + 1);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            // The group-5 leader's extra counter is getInjuries.
            if (results.get(z).getCategory() == players.get(56).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 1.0;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setRank(4);
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 10);
                results.get(z).setAppearances(results.get(z).getAppearances() + 1);
                results.get(z).setInjuries(results.get(z).getInjuries() + 1);
            }

            if (results.get(z).getCategory() == players.get(57).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.75;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setRank(4);
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() + 5);
                results.get(z).setAppearances(results.get(z).getAppearances() + 1);
            }
            if (results.get(z).getCategory() == players.get(58).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() + 0.25;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
            }

            // Positions 68–69, the last two of group 5, lose only 0.5, drop squad size by 8 and
            // keep their rank.
            if (results.get(z).getCategory() == players.get(68).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 0.5;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }

                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }
            if (results.get(z).getCategory() == players.get(69).getClubId()) {
                double newMultiplier = results.get(z).getMultiplier() - 0.5;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }

                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(z).setLevel(newLevel);
                results.get(z).setMultiplier(newMultiplier);
                results.get(z).setSquadSize(results.get(z).getSquadSize() - 8);
            }

            // Cup winner: +0.7, getCupWins +1 and squad size +8. The -1 check matters because
            // get(-1) would throw.
            if (championIndex >= 0) {
                if (results.get(z).getCategory() == players.get(championIndex).getClubId()) {
                    // The multiplier here already includes any change from the position checks
                    // above in this pass.
                    double newMultiplier = results.get(z).getMultiplier() + 0.7;
                    if (newMultiplier > 5.5) {
                        newMultiplier = 5.5;
                    }
                    int newLevel;
                    if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                        newLevel = 1;
                    } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                        newLevel = 2;
                    } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                        newLevel = 3;
                    } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                        newLevel = 4;
                    } else {
                        newLevel = 5;
                    }
                    results.get(z).setLevel(newLevel);
                    results.get(z).setMultiplier(newMultiplier);
                    results.get(z).setCupWins(results.get(z).getCupWins() + 1);
                    results.get(z).setSquadSize(results.get(z).getSquadSize() + 8);
                }
            }

            // Runner-up: +0.3 and squad size +4.
            if (runnerUpIndex >= 0) {
                if (results.get(z).getCategory() == players.get(runnerUpIndex).getClubId()) {
                    double newMultiplier = results.get(z).getMultiplier() + 0.3;
                    if (newMultiplier > 5.5) {
                        newMultiplier = 5.5;
                    }
                    int newLevel;
                    if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                        newLevel = 1;
                    } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                        newLevel = 2;
                    } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                        newLevel = 3;
                    } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                        newLevel = 4;
                    } else {
                        newLevel = 5;
                    }
                    results.get(z).setLevel(newLevel);
                    results.get(z).setMultiplier(newMultiplier);
                    results.get(z).setSquadSize(results.get(z).getSquadSize() + 4);
                }
            }

        }

        // Raise low levels and lower high levels depending on the rank value
        for (int b = 0; b < results.size(); b++) {
            // && binds tighter than ||, so each line is one level-and-rank pair. With whole-number
            // levels, rank 1 is raised at level 4 or lower, rank 2 at 3 or lower, rank 3 at 2 or
            // lower and rank 4 at level 1.
            if (results.get(b).getLevel() < 4.6 && results.get(b).getRank() == 1
                    || results.get(b).getLevel() < 3.6 && results.get(b).getRank() == 2
                    || results.get(b).getLevel() < 2.6 && results.get(b).getRank() == 3
                    || results.get(b).getLevel() < 1.6 && results.get(b).getRank() == 4) {
                // Example: rank 3, level 2 and multiplier 2.3 become 2.63 and level 3.
                double newMultiplier = results.get(b).getMultiplier() + 0.33;
                if (newMultiplier > 5.5) {
                    newMultiplier = 5.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(b).setLevel(newLevel);
                results.get(b).setMultiplier(newMultiplier);
            }
            // Runs after the raise, so it reads the level the raise may have just set. With
            // whole-number levels it lowers rank 2 at level 5, rank 3 at 4 or more, rank 4 at 3 or
            // more and rank 5 at 2 or more; rank 1 is never lowered here.
            if (results.get(b).getLevel() > 4.5 && results.get(b).getRank() == 2
                    || results.get(b).getLevel() > 3.5 && results.get(b).getRank() == 3
                    || results.get(b).getLevel() > 2.6 && results.get(b).getRank() == 4
                    || results.get(b).getLevel() > 1.6 && results.get(b).getRank() == 5) {
                double newMultiplier = results.get(b).getMultiplier() - 0.33;
                if (newMultiplier < 0.5) {
                    newMultiplier = 0.5;
                }
                int newLevel;
                if (newMultiplier >= 0.5 && newMultiplier < 1.5) {
                    newLevel = 1;
                } else if (newMultiplier >= 1.5 && newMultiplier < 2.5) {
                    newLevel = 2;
                } else if (newMultiplier >= 2.5 && newMultiplier < 3.5) {
                    newLevel = 3;
                } else if (newMultiplier >= 3.5 && newMultiplier < 4.5) {
                    newLevel = 4;
                } else {
                    newLevel = 5;
                }
                results.get(b).setLevel(newLevel);
                results.get(b).setMultiplier(newMultiplier);
            }
        }

        // Managers are cleared and rewritten from results in one go, the same pattern as the teams
        // table.
        dB.clearManagers();
        dB.saveManagers(results);

        dB.close();

    }

    /**
     * Scales getAbility of each Club whose getPlayerId equals getClubId at chosen positions of
     * players, then clears and saves all clubs. The first three positions of each group of 14 go
     * up, positions 10–13 of each group go down with a floor of 10000, and the rest keep their
     * value.
     */
    private void updateMarketValues() {

        GameDatabase dB = new GameDatabase(this);

        // Clubs are edited in this list and written back only at the end.
        ArrayList<Club> results = dB.getClubs();

        for (int b = 0; b < players.size(); b++) {
            // Each position scans every club, so no index map is needed and every matching club is
            // scaled.
            if (b == 0 || b == 14 || b == 28 || b == 42 || b == 56) {
                for (int z = 0; z < results.size(); z++) {
                    if (players.get(b).getClubId() == results.get(z).getPlayerId()) {
                        // First of each group: x1.17, plus 3500 if the result is below 20500.
                        // Example: 10000 becomes 11700 and then 15200, while 20000 becomes 23400
                        // with no bonus. The int cast drops the fraction.
                        double newValue = results.get(z).getAbility() * 1.17;
                        if (newValue < 1000 * 20.5) {
                            newValue = newValue + 1000 * 3.5;
                        }
                        results.get(z).setAbility((int) newValue);
                    }
                }
            }
            if (b == 1 || b == 15 || b == 29 || b == 43 || b == 57) {
                for (int z = 0; z < results.size(); z++) {
                    if (players.get(b).getClubId() == results.get(z).getPlayerId()) {
                        // Second of each group: x1.11, plus 2500 below 22700. Example: 15000
                        // becomes 16650 and then 19150.
                        double newValue = results.get(z).getAbility() * 1.11;
                        if (newValue < 1000 * 22.7) {
                            newValue = newValue + 1000 * 2.5;
                        }
                        results.get(z).setAbility((int) newValue);
                    }
                }
            }
            if (b == 2 || b == 16 || b == 30 || b == 44 || b == 58) {
                for (int z = 0; z < results.size(); z++) {
                    if (players.get(b).getClubId() == results.get(z).getPlayerId()) {
                        // Third of each group: x1.04, plus 850 below 21250. Example: 20000 becomes
                        // 20800 and then 21650.
                        double newValue = results.get(z).getAbility() * 1.04;
                        if (newValue < 1000 * 21.25) {
                            newValue = newValue + 1000 * 0.85;
                        }
                        results.get(z).setAbility((int) newValue);
                    }
                }
            }

            // Last two of each group: x0.88 with a floor of 10000. Example: 11000 becomes 9680 and
            // is raised to 10000.
            if (b == 13 || b == 27 || b == 41 || b == 55 || b == 69 || b == 12 || b == 26 || b == 40 || b == 54 || b == 68) {
                for (int z = 0; z < results.size(); z++) {
                    if (players.get(b).getClubId() == results.get(z).getPlayerId()) {
                        double newValue = results.get(z).getAbility() * 0.88;
                        // The floor is applied before the cast, so a result never drops below
                        // 10000.
                        if (newValue < 1000 * 10) {
                            newValue = 1000 * 10;
                        }
                        results.get(z).setAbility((int) newValue);
                    }
                }
            }

            if (b == 11 || b == 25 || b == 39 || b == 53 || b == 67) {
                for (int z = 0; z < results.size(); z++) {
                    if (players.get(b).getClubId() == results.get(z).getPlayerId()) {
                        // x0.945 with the same floor; 12000 becomes 11340.
                        double newValue = results.get(z).getAbility() * 0.945;
                        if (newValue < 1000 * 10) {
                            newValue = 1000 * 10;
                        }
                        results.get(z).setAbility((int) newValue);
                    }
                }
            }
            if (b == 10 || b == 24 || b == 38 || b == 52 || b == 66) {
                for (int z = 0; z < results.size(); z++) {
                    if (players.get(b).getClubId() == results.get(z).getPlayerId()) {
                        // x0.975 with the same floor; 10200 becomes 9945 and is raised to 10000.
                        double newValue = results.get(z).getAbility() * 0.975;
                        if (newValue < 1000 * 10) {
                            newValue = 1000 * 10;
                        }
                        results.get(z).setAbility((int) newValue);
                    }
                }
            }
        }

        // Clubs are cleared and then saved from the edited list.
        dB.clearClubs();
        dB.saveClubs(results);

        dB.close();

    }

    /**
     * All season results are computed here on the main thread, before the list views are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_end_of_season__rewards);

        // loadSeasonData must run first because it sorts players, and setChampionIndices converts
        // club ids to positions in that order.
        loadSeasonData();

        setChampionIndices();

        progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);

        // Stays hidden until the reward task starts.
        progressLayout.setVisibility(View.GONE);

        continueButton = (Button) findViewById(R.id.bt_continue);
        // onClick checks the view against this field, so it must be assigned before the listener
        // is set.
        continueButton.setOnClickListener(this);

        // Every adapter gets the same players list, which applyPrizeBonuses later edits and saves.
        championAdapter = new RewardsListAdapter(this, 1, players, drawables);
        championListView = (ExpandableHeightListView) findViewById(R.id.listview_eos_prizes_champ);
        championListView.setAdapter(championAdapter);
        championListView.setExpanded(true);

        // The cup adapter receives the two positions, or -1 when week 26 has no result.
        cupAdapter = new RewardsAdapter(this, 1, players, championIndex, runnerUpIndex);
        cupListView = (ExpandableHeightListView) findViewById(R.id.listview_eos_prizes_cup);
        cupListView.setAdapter(cupAdapter);
        cupListView.setExpanded(true);

        // The goalscorer adapter gets the position found in loadSeasonData together with the name,
        // goals and appearances.
        goalscorerAdapter = new EndOfSeasonRewardsAdapter(this, topScorerTeamIndex, topScorerName, topScorerGoals, topScorerMatches, players);
        goalscorerListView = (ExpandableHeightListView) findViewById(R.id.listview_eos_prizes_goalscorer);
        goalscorerListView.setAdapter(goalscorerAdapter);
        goalscorerListView.setExpanded(true);

        // The ratings adapter gets the best-rated position, name, average and the three counts
        // read from the database.
        ratingsAdapter = new EndOfSeasonRewardAdapter(this, bestRatedIndex, bestRatedName, bestRatedScore, bestRatedMatches, bestRatedGoals, bestRatedAssists, players);
        ratingsListView = (ExpandableHeightListView) findViewById(R.id.listview_eos_ratings);
        ratingsListView.setAdapter(ratingsAdapter);
        ratingsListView.setExpanded(true);
    }
}
