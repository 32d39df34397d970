/*
 * Runs the game's main hub screen. onResume starts LoadDataTask, which calls loadGameData off the
 * UI thread to read the save, repair the user's lineup and squad, and set lineupOk, sponsorOk,
 * cupTie and showCup; it then calls refreshScreen and, if showCup is set, drawCupFixtures. In
 * weeks 1 and 14, matches stay blocked until pendingRounds reaches 10. AdvanceMarketTask runs the
 * missing market rounds (simulateMarket, then updateStatistics to settle the offers placeBids
 * wrote) and copies the results into the save tables. The shared fields are only current once a
 * load task finishes, and isLoading stops onResume from starting a second load.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.match.MatchEvent;
import ratedialog.RateDialog;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Every view click lands in onClick, which compares the clicked view against the button fields by
 * reference. Each button field must therefore hold the exact view bound in onCreate.
 */
public class MainMenu_2022 extends AppCompatActivity implements View.OnClickListener{

    /**
     * Closed by AdvanceMarketTask before it starts its work, and opened by onClick whenever a
     * match cannot start, so the drawer appears together with the alert.
     */
    DrawerLayout drawerLayout;
    protected TextView weekText;
    protected TextView userTeamNameText;
    protected TextView managerNameText, drawerTeamNameText;
    protected TextView stadiumNameText;
    protected TextView cashText;
    protected TextView profitText;
    protected TextView leaguePos1, leaguePos2, leaguePos3;
    protected TextView leagueTeam1, leagueTeam2, leagueTeam3;
    protected TextView leagueGd1, leagueGd2, leagueGd3;
    protected TextView leaguePts1, leaguePts2, leaguePts3;
    protected TextView stadiumConditionStars;
    protected TextView stadiumCapacityStars;
    protected TextView corporateStars;
    protected TextView infirmaryStars;
    protected TextView physioStars;
    protected TextView coinsText;
    protected TextView rivalNameText;
    protected ImageView rivalBadge;
    protected CustomCircleView rivalColorCircle;
    /**
     * Its text changes with the task. LoadDataTask shows the loading message and, when done,
     * leaves the saving message in place; AdvanceMarketTask shows the transfer-market message.
     */
    protected TextView waitProgressText;
    /**
     * Hidden in onCreate, shown at the start of each background task and hidden again in that
     * task's onPostExecute.
     */
    private LinearLayout progressLayout;

    /**
     * Read from GameInfoDb in loadGameData. It is passed as "id_user" to most screens started from
     * onClick and is also set as a Crashlytics custom key.
     */
    private int userId;
    private int userDivision;
    /**
     * Save-slot id that keys the rows the save helpers write, such as lineups, offers, cup
     * fixtures and player history.
     */
    private int gameId;
    /**
     * Read from GameInfoDb; onOptionsItemSelected uses it to choose between the two rankings
     * screens.
     */
    private int gameMode;
    /**
     * Drives almost every branch. Transfer windows are weeks 1 and 14, cup matches fall in weeks
     * 2, 4, 8, 12, 16, 20 and 26, and week 27 or later ends the season.
     */
    private int week;
    private int season;
    /**
     * Number of market rounds already run in the current window, stored as the "day" in GameInfoDb
     * and ClubDatabase. In weeks 1 and 14, refreshScreen blocks matches while it is below 10.
     */
    private int pendingRounds;
    private String userTeamName;
    /**
     * True while a load or market task owns the screen; onResume does not start a new load while
     * it is set.
     */
    private boolean isLoading=false;

    /**
     * loadGameData sets showCup, lineupOk, sponsorOk and cupTie; refreshScreen and
     * AdvanceMarketTask set canPlayMatch. onClick checks lineupOk, then sponsorOk, then
     * canPlayMatch before starting any match screen.
     */
    boolean showCup=false, lineupOk=false, sponsorOk=false, canPlayMatch=true, cupTie=false;

    /**
     * Main icon buttons. Each onResume that starts a load resets their label and icon.
     */
    protected CustomIconButton clubButton;
    protected CustomIconButton tacticsButton;
    protected CustomIconButton competitionsButton;
    protected CustomIconButton storeButton;
    protected CustomIconButton financesButton;
    protected CustomIconButton statisticsButton;
    protected CustomIconButton trainingButton;
    protected CustomIconButton infrastructuresButton;
    protected CustomIconButton marketButton;
    protected CustomIconButton gotoMatchButton;
    /**
     * The plain Button fields duplicate icon-button actions: onClick sends each one to the same
     * screen as its icon counterpart. managerNameButton is the exception and has its own target.
     */
    protected Button gotoMatchButton2;
    protected Button managerNameButton;
    protected Button competitionsButton2;
    protected Button infrastructuresButton2;
    protected Button financesButton2;
    protected Button storeButton2;
    protected Button marketButton2;


    /**
     * Loads the save in the background and refreshes the screen afterwards. It holds the activity
     * only through a WeakReference, so a pending task does not keep a closed activity in memory.
     * Every callback re-reads the reference and does nothing if the activity is gone or finishing.
     */
    private static class LoadDataTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MainMenu_2022> activity;

        LoadDataTask(MainMenu_2022 context) {
            activity = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            MainMenu_2022 asyncActivity = activity.get();
            if (asyncActivity != null && !asyncActivity.isFinishing()) {
                asyncActivity.progressLayout.setVisibility(View.VISIBLE);
                // Blocks navigation while the data is being reloaded. clubButton,
                // managerNameButton and marketButton2 are not in this list and stay clickable.
                asyncActivity.competitionsButton.setClickable(false);
                asyncActivity.tacticsButton.setClickable(false);
                asyncActivity.financesButton.setClickable(false);
                asyncActivity.statisticsButton.setClickable(false);
                asyncActivity.trainingButton.setClickable(false);
                asyncActivity.storeButton.setClickable(false);
                asyncActivity.infrastructuresButton.setClickable(false);
                asyncActivity.marketButton.setClickable(false);
                asyncActivity.gotoMatchButton.setClickable(false);
                asyncActivity.gotoMatchButton2.setClickable(false);
                asyncActivity.financesButton2.setClickable(false);
                asyncActivity.infrastructuresButton2.setClickable(false);
                asyncActivity.competitionsButton2.setClickable(false);
                asyncActivity.storeButton2.setClickable(false);
                // Set before the work starts, so an onResume that arrives mid-load does not launch
                // another task.
                asyncActivity.isLoading = true;
                asyncActivity.waitProgressText.setText(asyncActivity.getResources().getString(R.string.Waitwhileloading));
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            MainMenu_2022 asyncActivity = activity.get();
            if (asyncActivity != null && !asyncActivity.isFinishing()) {
                long start = System.nanoTime();
                try {
                    // Runs on the worker thread. loadGameData only touches databases and fields
                    // and leaves all view updates to onPostExecute.
                    asyncActivity.loadGameData();
                    System.out.println("DONE!");
                } finally {
                    System.out.println();
                }
                long elapsedTime = System.nanoTime() - start;
                System.out.println("------------");
                // nanoTime counts nanoseconds, so dividing by 100000 prints tenths of a
                // millisecond; a 25,000,000 ns load prints 250.
                System.out.println(elapsedTime / 100000);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            MainMenu_2022 asyncActivity = activity.get();
            if (asyncActivity != null && !asyncActivity.isFinishing()) {
                // Runs first because it reads the fields and flags that loadGameData has just set.
                asyncActivity.refreshScreen();
                if (asyncActivity.showCup) {
                    // The cup draw runs here on the UI thread, after refreshScreen, and
                    // drawCupFixtures itself resets showCup to false.
                    asyncActivity.drawCupFixtures();
                    System.out.println("DONE CUP!");
                }
                // Re-enables exactly the buttons onPreExecute disabled. This includes the match
                // buttons that onClick turns off before starting a match screen.
                asyncActivity.competitionsButton.setClickable(true);
                asyncActivity.tacticsButton.setClickable(true);
                asyncActivity.financesButton.setClickable(true);
                asyncActivity.statisticsButton.setClickable(true);
                asyncActivity.trainingButton.setClickable(true);
                asyncActivity.storeButton.setClickable(true);
                asyncActivity.infrastructuresButton.setClickable(true);
                asyncActivity.marketButton.setClickable(true);
                asyncActivity.gotoMatchButton.setClickable(true);
                asyncActivity.gotoMatchButton2.setClickable(true);
                asyncActivity.financesButton2.setClickable(true);
                asyncActivity.infrastructuresButton2.setClickable(true);
                asyncActivity.competitionsButton2.setClickable(true);
                asyncActivity.storeButton2.setClickable(true);
                asyncActivity.progressLayout.setVisibility(View.GONE);
                asyncActivity.isLoading = false;
                // Leaves the saving message as the default text for the next time the progress
                // layout is shown.
                asyncActivity.waitProgressText.setText(asyncActivity.getResources().getString(R.string.Waitwhilesaving));
            }
        }
    }


    /**
     * Runs one transfer-market round for the computer clubs. It first settles pending offers, then
     * drops the user's club and gathers per-club position counts, squad sizes and season balances.
     * Each club may then randomly list one player, and all listed players go to placeBids, which
     * stores the resulting offers. All maps are keyed by club id and read with unboxing in
     * pickBestBidder, calculatePrice and placeBids, so every club in the list needs an entry in
     * each.
     */
    @SuppressLint("UseSparseArrays")
    private void simulateMarket()
    {
        ArrayList<FootballPlayer> offerers = new ArrayList<>();

        GameDatabase gameDatabase = new GameDatabase(this);

        ArrayList<Player> clubs = gameDatabase.getPlayers();

        HashMap<Integer, Double> clubValues = new HashMap<>();

        // Settles and deletes the previous round's offers first, so the counts and balances read
        // below already include those transfers.
        updateStatistics();

        int i;
        double c;

        // Removes the user's club so it neither lists a player here nor appears among the bidding
        // candidates that placeBids builds from this list.
        for(i=0; i<clubs.size(); i++)
        {
            if(clubs.get(i).getClubId() == userId){
                clubs.remove(i);
            }
        }

        long startTime = System.nanoTime();

        HashMap<Integer, Integer> numGoalkeepers = gameDatabase.getGoalkeeperCounts();
        HashMap<Integer, Integer> numCBs = gameDatabase.getCentreBackCounts();
        HashMap<Integer, Integer> numFBs = gameDatabase.getFullBackCounts();
        HashMap<Integer, Integer> numCMs = gameDatabase.getCentreMidCounts();
        HashMap<Integer, Integer> numWMs = gameDatabase.getWingMidCounts();
        HashMap<Integer, Integer> numSTs = gameDatabase.getStrikerCounts();
        HashMap<Integer, Integer> numWTs = gameDatabase.getWingerCounts();
        HashMap<Integer, Integer> clubSizes = gameDatabase.getSquadSizes();
        // Season balance per club. A negative value raises the chance of listing a player (see
        // below) and selects the price branches in calculatePrice.
        for(i=0; i<clubs.size(); i++) {
            c = clubs.get(i).computeSeasonBalance(this);
            clubValues.put(clubs.get(i).getClubId(), c);
        }


        long endTime;
        endTime = System.nanoTime()-startTime;

        System.out.println("-----MARKET TIME-------");
        System.out.println("------------");
        System.out.println(endTime/100000);
        // Closed before the listing loop; pickBestBidder and placeBids open their own GameDatabase
        // connections.
        gameDatabase.close();

        double offerTry;

        for(i=0; i<clubs.size(); i++)
        {
            // Math.random()/2.7 lies in [0, 0.37), which sets the scale for the listing threshold
            // below.
            offerTry = (Math.random()/2.7);


            if(clubs.get(i).getClubId()!=userId) {
                // A club lists a player when the roll is under 0.1 - (value / 15,000,000) / 1.95
                // and it has more than 18 players. A value of 0 gives 0.1, about a 27% chance. A
                // value of -3,000,000 gives about 0.203, about 55%. A value of +3,000,000 gives a
                // negative threshold, so that club never lists.
                if (offerTry < (0.1 - (clubValues.get(clubs.get(i).getClubId()) / 15000000) / 1.95) && clubSizes.get(clubs.get(i).getClubId())>18) {
                // The result is the squad member put up for sale, or null when the club has no
                // player in a position it can spare.
                FootballPlayer winner=pickBestBidder(clubs.get(i).getClubId(), clubSizes, clubValues, numGoalkeepers, numCBs, numFBs, numCMs, numWMs, numSTs, numWTs);
                if(winner!=null)
                    offerers.add(winner);
                }
            }
        }

        // Each listed player is auctioned among the remaining clubs. placeBids writes the offers
        // to TransferDatabase and debits the winners' cash.
        placeBids(offerers, clubs, clubValues, clubSizes, numGoalkeepers, numCBs, numFBs, numCMs, numWMs, numSTs, numWTs);
    }



    /**
     * One complete round: simulateMarket writes offers, and updateStatistics applies and deletes
     * them, so the next round starts with an empty offer table.
     */
    private void runMarketRound(){
        long startTime = System.nanoTime();
        simulateMarket();
        updateStatistics();

        long endTime = System.nanoTime() - startTime;
        System.out.println("-----MARKET TIME-------");
        System.out.println("------------");
        System.out.println(endTime / 100000);
    }


    /**
     * Starts a fresh LoadDataTask, used after a market advance so the flags and the screen reflect
     * the new state.
     */
    private void reloadData()
    {
        new LoadDataTask(this).execute();
    }

    /**
     * Completes the transfer window on demand. It disables the screen and runs market rounds in
     * the background until pendingRounds passes 9. It then copies squads, clubs, managers, this
     * season's transfers and match history from GameDatabase into the save tables for gameId,
     * clears stored offers, re-saves the user's lineup and records the round count. Finally it
     * unlocks the screen and reloads.
     */
    private static class AdvanceMarketTask extends AsyncTask<Void, Void, Void>{
        private WeakReference<MainMenu_2022> activity;

        AdvanceMarketTask(MainMenu_2022 context) {
            activity = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            MainMenu_2022 asyncActivity = activity.get();
            if (asyncActivity != null && !asyncActivity.isFinishing()) {
                // The drawer is open at this point because onClick opens it alongside the transfer
                // alert.
                asyncActivity.drawerLayout.close();
                asyncActivity.progressLayout.setVisibility(View.VISIBLE);
                asyncActivity.competitionsButton.setClickable(false);
                asyncActivity.tacticsButton.setClickable(false);
                asyncActivity.financesButton.setClickable(false);
                asyncActivity.statisticsButton.setClickable(false);
                asyncActivity.trainingButton.setClickable(false);
                asyncActivity.storeButton.setClickable(false);
                asyncActivity.infrastructuresButton.setClickable(false);
                asyncActivity.marketButton.setClickable(false);
                asyncActivity.gotoMatchButton.setClickable(false);
                asyncActivity.gotoMatchButton2.setClickable(false);
                asyncActivity.financesButton2.setClickable(false);
                asyncActivity.infrastructuresButton2.setClickable(false);
                asyncActivity.competitionsButton2.setClickable(false);
                asyncActivity.storeButton2.setClickable(false);
                asyncActivity.isLoading = true;
                asyncActivity.waitProgressText.setText(asyncActivity.getResources().getString(R.string.mainmenu_advancingtransferMarket));
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            MainMenu_2022 asyncActivity = activity.get();
            if (asyncActivity != null && !asyncActivity.isFinishing()) {
                // Settles any offers still pending before the rounds begin.
                asyncActivity.updateStatistics();

                // Brings the total up to 10 rounds: from 0 it runs ten rounds, from 4 it runs six,
                // and from 10 it runs none. The field is incremented before each round, so it ends
                // at 10 whenever it started at 10 or below.
                while (asyncActivity.pendingRounds <= 9) {
                    asyncActivity.pendingRounds = asyncActivity.pendingRounds + 1;
                    asyncActivity.runMarketRound();
                }

                // Snapshots the game state after all rounds, so the save copy matches what the
                // rounds produced.
                GameDatabase gameDatabase = new GameDatabase(asyncActivity);
                ArrayList<FootballPlayer> players = gameDatabase.getAllSquadPlayers();
                ArrayList<Player> clubs = gameDatabase.getPlayers();
                ArrayList<ManagerInfo> managers = gameDatabase.getManagers();
                ArrayList<Transfer> transfers = gameDatabase.getTransfers(asyncActivity.season);
                ArrayList<MatchRecord> matches = gameDatabase.getHistoryForSeason(asyncActivity.season);
                gameDatabase.close();

                SaveDatabaseHelper saveDatabase = new SaveDatabaseHelper(asyncActivity);

                // Writes the snapshot into the save tables for this season and save slot.
                saveDatabase.restoreSaveGame(players, clubs, managers, transfers, matches, asyncActivity.season, asyncActivity.gameId);

                saveDatabase.close();

                TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(asyncActivity);

                // Clears this save slot's stored offers in TransferCentreDbHelper.
                transferCentreDbHelper.deleteOffers(asyncActivity.gameId);

                transferCentreDbHelper.close();

                LineupDbHelper lineupDbHelper = new LineupDbHelper(asyncActivity);
                HashMap<Integer, Integer> lineup = lineupDbHelper.getLineup();
                lineupDbHelper.close();

                // Deletes the lineup stored for gameId and saves it again, so the save copy holds
                // the lineup as it stands after the transfers.
                FinanceWriter lineupSaveHelper = new FinanceWriter(asyncActivity);
                lineupSaveHelper.deleteLineup(asyncActivity.gameId);

                lineupSaveHelper.saveLineup(lineup, asyncActivity.gameId);

                lineupSaveHelper.close();

                ClubDatabase saveInfoDatabase = new ClubDatabase(asyncActivity);
                // Persists the round count in the save. onPostExecute writes the same value to
                // GameInfoDb, where loadGameData reads it.
                saveInfoDatabase.setDay(asyncActivity.pendingRounds, asyncActivity.gameId);
                saveInfoDatabase.close();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result){
            MainMenu_2022 asyncActivity = activity.get();
            if (asyncActivity != null && !asyncActivity.isFinishing()) {

                // Done on the UI thread after the background work has finished, so GameInfoDb's
                // day only advances once the save has been written.
                GameInfoDb gameInfoDb = new GameInfoDb(asyncActivity);
                gameInfoDb.setDay(asyncActivity.pendingRounds);

                gameInfoDb.close();

                // Unlocks matches right away. The reload below makes refreshScreen recompute
                // canPlayMatch from week and pendingRounds.
                asyncActivity.canPlayMatch = true;
                asyncActivity.marketButton.stopAnimation();
                asyncActivity.competitionsButton.setClickable(true);
                asyncActivity.tacticsButton.setClickable(true);
                asyncActivity.financesButton.setClickable(true);
                asyncActivity.statisticsButton.setClickable(true);
                asyncActivity.trainingButton.setClickable(true);
                asyncActivity.storeButton.setClickable(true);
                asyncActivity.infrastructuresButton.setClickable(true);
                asyncActivity.marketButton.setClickable(true);
                asyncActivity.gotoMatchButton.setClickable(true);
                asyncActivity.gotoMatchButton2.setClickable(true);
                asyncActivity.financesButton2.setClickable(true);
                asyncActivity.infrastructuresButton2.setClickable(true);
                asyncActivity.competitionsButton2.setClickable(true);
                asyncActivity.storeButton2.setClickable(true);
                asyncActivity.progressLayout.setVisibility(View.GONE);
                asyncActivity.isLoading = false;
                // Starts LoadDataTask, which redraws the screen with the new balances and lineup.
                asyncActivity.reloadData();
            }
        }
    }


    /**
     * Reads the current save and repairs it before the screen is drawn. It loads ids, week and
     * season, and resets the market round count outside transfer weeks. It removes departed,
     * duplicated and injured players from the lineup, counts starters and substitutes to set
     * lineupOk, and tops the squad up to 18 fit players. It also works out cupTie and showCup and
     * keeps player history in step between GameDatabase and the save. It runs on LoadDataTask's
     * worker thread and touches no views.
     */
    private void loadGameData() {
        GameDatabase gameDatabase = new GameDatabase(this);
        SaveDatabaseHelper saveDatabase = new SaveDatabaseHelper(this);
        LineupDbHelper lineupDbHelper = new LineupDbHelper(this);

        GameInfoDb gameInfoDb = new GameInfoDb(this);

        gameMode = gameInfoDb.getGameMode();
        userId = gameInfoDb.getPlayerId();
        gameId = gameInfoDb.getSavegameId();
        week = gameInfoDb.getWeek();
        pendingRounds = gameInfoDb.getDay();

        // Outside the transfer weeks, a leftover round count is reset: the stored day becomes 1 in
        // both GameInfoDb and the save, while the field becomes 0. For example, week 5 with day 10
        // stores 1 and leaves pendingRounds at 0.
        if (pendingRounds > 0 && week!=1 && week!=14) {
            gameInfoDb.setDay(1);
            ClubDatabase saveInfoDatabase = new ClubDatabase(this);
            saveInfoDatabase.setDay(1, gameId);
            saveInfoDatabase.close();
            pendingRounds=0;
        }

        season = gameInfoDb.getSeason();

        gameInfoDb.close();

        userDivision = gameDatabase.getDivision(userId);
        userTeamName = gameDatabase.getTeamName(userId);
        ArrayList<Integer> squad = gameDatabase.getTeamPlayerIds(userId);
        // Maps lineup slot number to player id; 0 marks an empty slot.
        HashMap<Integer, Integer> staticLineup = lineupDbHelper.getLineup();
        boolean found;

        int slotId, slotValue;
        // Clears any slot whose player is no longer in the user's squad, then re-reads the lineup
        // and saves it for gameId. The for-each keeps walking the map it started with; the
        // reassignment only affects the passes below.
        for (Map.Entry<Integer, Integer> entry : staticLineup.entrySet()) {

            found = false;

            for (int i = 0; i < squad.size(); i++) {
                if (entry.getValue().intValue() == squad.get(i).intValue())
                    found = true;
            }

            // Empty slots (0 or less) are never cleared, only slots pointing to a missing player.
            if (!found && entry.getValue() > 0) {
                lineupDbHelper.clearPlayerSlot(entry.getKey());
                staticLineup = lineupDbHelper.getLineup();
                FinanceWriter lineupSaveHelper = new FinanceWriter(this);
                lineupSaveHelper.updateLineup(staticLineup, gameId);
                lineupSaveHelper.close();
            }
        }

        // Clears a slot when its positive player id also appears in another slot, re-reading and
        // re-saving the lineup after each clear. The inner loop re-reads staticLineup on every
        // outer step.
        for (Map.Entry<Integer, Integer> entry : staticLineup.entrySet()) {
            slotId = entry.getKey();
            slotValue = entry.getValue();

            for (Map.Entry<Integer, Integer> entry1 : staticLineup.entrySet()) {
                if (slotId != entry1.getKey() && (entry1.getValue() == slotValue) && slotValue > 0) {
                    lineupDbHelper.clearPlayerSlot(slotId);
                    staticLineup = lineupDbHelper.getLineup();
                    FinanceWriter lineupSaveHelper = new FinanceWriter(this);
                    lineupSaveHelper.updateLineup(staticLineup, gameId);
                    lineupSaveHelper.close();
                }
            }
        }


        // A match cannot start without at least one sponsor deal; otherwise onClick shows the
        // sponsor alert.
        sponsorOk = gameDatabase.countSponsorDeals(userId) != 0;

        cupTie = false;

        ////////////////////// check cup ties ///////////////////////

        boolean hasMatches = week == 2 || week == 4 || week == 8 || week == 12 || week == 16 || week == 20 || week == 26;
        // hasMatches lists the cup weeks, the same weeks refreshScreen labels as cup rounds. In
        // any other week hasPlayed stays false, so cupTie cannot be set.
        boolean hasPlayed = false;
        if (hasMatches) {
            ResultDbHelper resultDbHelper = new ResultDbHelper(this);
            hasPlayed = resultDbHelper.hasPlayedInWeek(week, userId);
            resultDbHelper.close();
        }

        FixtureStore cupResultDatabase = new FixtureStore(this);
        boolean weekPlayed = cupResultDatabase.isWeekPlayedForTeam(week, userId);
        cupResultDatabase.close();

        // cupTie is set when ResultDbHelper reports the user played in this week but FixtureStore
        // has not marked the week as played for the team.
        if (hasPlayed && !weekPlayed) {
            cupTie = true;
        }

        lineupOk = false;


        // Squad list read once here. The counts below and the lineupOk checks use this list even
        // after new players are generated.
        ArrayList<FootballPlayer> players = gameDatabase.getSquadPlayers(userId);

        ArrayList<Integer> injured = new ArrayList<Integer>();

        // Collects the slot numbers holding an injured player. As everywhere in this class, slot
        // values are matched against getAge().
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).isInjured()) {
                for (Map.Entry<Integer, Integer> entry : staticLineup.entrySet()) {
                    if (entry.getValue() == players.get(i).getAge()) {
                        injured.add(entry.getKey());
                    }
                }
            }
        }

        // Empties the injured players' slots and writes the lineup both to LineupDbHelper and to
        // the save for gameId.
        if (injured.size() > 0) {

            for (int i = 0; i < injured.size(); i++) {
                staticLineup.put(injured.get(i), 0);
            }

            lineupDbHelper.insertLineup(staticLineup);
            FinanceWriter lineupSaveHelper = new FinanceWriter(this);
            lineupSaveHelper.saveLineup(staticLineup, gameId);
            lineupSaveHelper.close();
        }

        int starters = 0, subs = 0, injuredCount = 0;
        int i;


        // Starters are slots 1 to 11 holding a squad player; the next loop counts substitutes in
        // slots 12 to 18 the same way.
        for (Map.Entry<Integer, Integer> entry : staticLineup.entrySet()) {
            int value = entry.getValue();
            int key = entry.getKey();

            if (key >= 1 && key <= 11) {
                for (i = 0; i < players.size(); i++) {
                    if ((value == players.get(i).getAge())) {
                        starters++;
                    }
                }
            }
        }

        for (Map.Entry<Integer, Integer> entry : staticLineup.entrySet()) {
            int value = entry.getValue();
            int key = entry.getKey();

            if (key >= 12 && key <= 18) {
                for (i = 0; i < players.size(); i++) {
                    if ((value == players.get(i).getAge())) {
                        subs++;
                    }
                }
            }
        }

        for (i = 0; i < players.size(); i++) {
            if (players.get(i).isInjured())
                injuredCount++;
        }

        // Generated players get ids below -1000, counted down from the number already generated.
        // With 3 already generated, the first new one is -1003, then -1004, and so on.
        int lowId = gameDatabase.countGeneratedPlayers();
        int newId = -1000 - lowId;

        // Tops the squad up to 18 players who are not injured. injuredCount is decremented for
        // each new player instead of growing the list, so 16 players with 1 injured (15 fit)
        // produce exactly 3 players.
        if ((players.size() - injuredCount) < 18) {
            ArrayList<FootballPlayer> creatingPlayers = new ArrayList<>();
            while ((players.size() - injuredCount) < 18) {
                FootballPlayer player = createRandomPlayer(newId);
                creatingPlayers.add(player);
                newId--;
                injuredCount--;
            }

            // The generated players are written to GameDatabase with a season row and mirrored
            // into the save tables for gameId.
            gameDatabase.clearTeamPlayers(userId);
            gameDatabase.insertPlayers(creatingPlayers);
            gameDatabase.insertPlayerSeasons(creatingPlayers, season);

            saveDatabase.clearPlaceholderPlayers(gameId);
            saveDatabase.savePlayers(creatingPlayers, gameId);
            saveDatabase.insertInitialPlayerHistory(creatingPlayers, season, gameId);
            saveDatabase.close();

        }


        // lineupOk depends on squad size: 16 players need 11 starters and 5 substitutes, 17 need
        // 11 and 6, and 18 or more need 11 and 7. A squad of fewer than 16 never passes.
        if (starters == 11 && subs == 5 && players.size() == 16) {
            lineupOk = true;
        }

        if (starters == 11 && subs == 6 && players.size() == 17) {
            lineupOk = true;
        }

        if (starters == 11 && subs == 7 && players.size() >= 18) {
            lineupOk = true;
        }

        // Total cup fixtures stored so far. The stages add 6 fixtures in the opening round, then
        // 32, 16, 8, 4, 2 and 1, giving cumulative totals of 6, 38, 54, 62, 66, 68 and 69.
        FixtureStore cupResultDatabase2 = new FixtureStore(this);
        int cupChecking = cupResultDatabase2.countAllResults();
        cupResultDatabase2.close();
        showCup = false;


        // showCup is set when the stored total is below the cumulative count for the current
        // week's stage. For example, week 7 with 38 fixtures stored is below 54, so showCup is
        // set.
        if (week <= 2 && cupChecking < 6) {
            showCup = true;
        } else if (week > 2 && week <= 4 && cupChecking < 38) {
            showCup = true;
        } else if (week > 4 && week <= 8 && cupChecking < 54) {
            showCup = true;
        } else if (week > 8 && week <= 12 && cupChecking < 62) {
            showCup = true;
        } else if (week > 12 && week <= 16 && cupChecking < 66) {
            showCup = true;
        } else if (week > 16 && week <= 20 && cupChecking < 68) {
            showCup = true;
        } else if (week > 20 && week <= 26 && cupChecking < 69) {
            showCup = true;
        }



        // Keeps player history in step. A populated game table is copied into an empty save, a
        // populated save restores an empty game table, and when both are empty the current squads
        // are seeded for this season. Any other combination is left alone.
        int historyCount = saveDatabase.countPlayerHistory(gameId);
        int playerCount = gameDatabase.countPlayerHistory();

        if (historyCount == 0 && playerCount >= 1540)
            saveDatabase.savePlayerHistory(gameDatabase.getPlayerHistory(), gameId);

        else if (historyCount >= 1540 && playerCount == 0)
            gameDatabase.restorePlayers(saveDatabase.loadPlayerHistory(gameId));

        else if (historyCount == 0 && playerCount == 0)
            gameDatabase.insertPlayerSeasons(gameDatabase.getAllSquadPlayers(), season);

        // The helpers opened at the top are closed here, after the last query.
        saveDatabase.close();
        lineupDbHelper.close();
        gameDatabase.close();

    }


    /**
     * Settles the market offers stored in TransferDatabase. It adds each club's recorded spending
     * to its balance and keeps only the top offer per player that no larger rejected offer for the
     * same player beats. It then moves each fee between clubs, records the transfers, updates club
     * and manager stats, drops sold players from the user's lineup and deletes every offer. In the
     * rows, getAwayGoals holds the player, getLeagueId the amount, getAwayTeamId the club that is
     * credited and loses the player from its lineup, and getHomeGoals the club that is charged.
     */
    private void updateStatistics(){
        GameDatabase gameDatabase = new GameDatabase(this);
        LineupDbHelper lineupDbHelper = new LineupDbHelper(this);
        TransferDatabase transferCentreDbHelper = new TransferDatabase(this);

        //Update Budgets

        HashMap<Integer, Long> clubBudgets = gameDatabase.getClubBalances();
        HashMap<Integer, Long> transferCosts = transferCentreDbHelper.getSpendingByBuyer();
        long costs;
        int i, j;

        // put on a key that already exists is not a structural change, so updating values while
        // iterating entrySet does not throw ConcurrentModificationException.
        for(Map.Entry<Integer,Long> entry : clubBudgets.entrySet()){

            int buyerId = entry.getKey();

            for(Map.Entry<Integer,Long> entry1 : transferCosts.entrySet()){
                // Adds the spending total recorded for the same club id. The Integer key is
                // unboxed, so ids compare as int values.
                if(entry1.getKey() == buyerId){
                    costs = entry1.getValue();
                    clubBudgets.put(buyerId, entry.getValue() + costs);
                }
            }
        }

        ArrayList<MatchResult> boughtFreeAgents = transferCentreDbHelper.getMaxOffersPerPlayer();

        ArrayList<MatchResult> rejectingClubs = transferCentreDbHelper.getRejectedOffersOver1000();

        // Drops an accepted top offer when a rejected offer for the same player carries a larger
        // amount. i-- keeps the index on the element that slid into the removed position.
        for(i=0; i<boughtFreeAgents.size(); i++){
            for(j=0; j<rejectingClubs.size(); j++){
                if((rejectingClubs.get(j).getAwayGoals()==boughtFreeAgents.get(i).getAwayGoals())&&rejectingClubs.get(j).getLeagueId()>boughtFreeAgents.get(i).getLeagueId()){
                    boughtFreeAgents.remove(i);
                    i--;
                    break;
                }
            }
        }

        // Credits each transfer's amount to the club in getAwayTeamId.
        for(i=0; i<boughtFreeAgents.size(); i++){
            for(Map.Entry<Integer,Long> entry : clubBudgets.entrySet()){

                int teamId = entry.getKey();

                if(boughtFreeAgents.get(i).getAwayTeamId()==teamId)
                    clubBudgets.put(teamId, entry.getValue()+boughtFreeAgents.get(i).getLeagueId());


            }
        }

        // Charges the same amount to the club in getHomeGoals, so the fee moves between the two
        // clubs.
        for(i=0; i<boughtFreeAgents.size(); i++){
            for(Map.Entry<Integer,Long> entry : clubBudgets.entrySet()){

                int teamId = entry.getKey();

                if(boughtFreeAgents.get(i).getHomeGoals()==teamId)
                    clubBudgets.put(teamId, entry.getValue()-boughtFreeAgents.get(i).getLeagueId());


            }
        }

        gameDatabase.saveClubBalances(clubBudgets);

        // Runs the same filter again on the settled list before the transfers are recorded.
        for(i=0; i<boughtFreeAgents.size(); i++){
            for(j=0; j<rejectingClubs.size(); j++){
                if((rejectingClubs.get(j).getAwayGoals()==boughtFreeAgents.get(i).getAwayGoals())&&rejectingClubs.get(j).getLeagueId()>boughtFreeAgents.get(i).getLeagueId()){
                    boughtFreeAgents.remove(i);
                    break;
                }
            }
        }

        gameDatabase.recordTransfers(boughtFreeAgents, season, week);

        ArrayList<Player> clubs = gameDatabase.getPlayers();

        // The credited club's training costs grow by the fee, and its sponsor rate grows by the
        // fee in millions to one decimal. The charged club's youth costs and ticket price rate
        // grow the same way. Example: a 2,340,000 fee gives round(23.4)/10 = 2.3.
        for(i=0; i<boughtFreeAgents.size(); i++){
            for(j=0; j<clubs.size(); j++){
                if(clubs.get(j).getClubId()==boughtFreeAgents.get(i).getAwayTeamId()) {
                    clubs.get(j).setTrainingCosts(clubs.get(j).getTrainingCosts()+boughtFreeAgents.get(i).getLeagueId());
                    clubs.get(j).setSponsorRate((clubs.get(j).getSponsorRate()+Math.round(boughtFreeAgents.get(i).getLeagueId()/100000.0)/10.0));
                    // Keeps the largest fee seen in groundLevel, with the player from getAwayGoals
                    // in fitnessLevel. The coach and medical levels below do the same for the
                    // charged club.
                    if(boughtFreeAgents.get(i).getLeagueId()>clubs.get(j).getGroundLevel()) {
                        clubs.get(j).setGroundLevel(boughtFreeAgents.get(i).getLeagueId());
                        clubs.get(j).setFitnessLevel(boughtFreeAgents.get(i).getAwayGoals());
                    }
                }
                if(clubs.get(j).getClubId()==boughtFreeAgents.get(i).getHomeGoals()) {
                    clubs.get(j).setYouthCosts(clubs.get(j).getYouthCosts() + boughtFreeAgents.get(i).getLeagueId());
                    clubs.get(j).setTicketPriceRate((clubs.get(j).getTicketPriceRate()+ Math.round(boughtFreeAgents.get(i).getLeagueId()/100000.0)/10.0));
                    if(boughtFreeAgents.get(i).getLeagueId()>clubs.get(j).getCoachLevel()) {
                        clubs.get(j).setCoachLevel(boughtFreeAgents.get(i).getLeagueId());
                        clubs.get(j).setMedicalLevel(boughtFreeAgents.get(i).getAwayGoals());
                    }
                }
            }
        }

        gameDatabase.savePlayers(clubs);

        clubs.clear();

        ArrayList<ManagerInfo> managers = gameDatabase.getManagers();


        // Managers are matched to clubs through getCategory. The credited club's manager gains
        // value and form; the charged club's manager gains budget and morale, each by the same
        // fee-in-millions figure.
        for(i=0; i<boughtFreeAgents.size(); i++){

            for(j=0; j<managers.size(); j++){
                if(managers.get(j).getCategory()==boughtFreeAgents.get(i).getAwayTeamId()) {

                    managers.get(j).setValue(managers.get(j).getValue()+(Math.round(boughtFreeAgents.get(i).getLeagueId()/100000.0))/10.0);
                    managers.get(j).setForm(managers.get(j).getForm()+1);

                }
                if(managers.get(j).getCategory()==boughtFreeAgents.get(i).getHomeGoals()) {

                    managers.get(j).setBudget(managers.get(j).getBudget()+(Math.round(boughtFreeAgents.get(i).getLeagueId()/100000.0))/10.0);
                    managers.get(j).setMorale(managers.get(j).getMorale()+1);
                }
            }
        }

        gameDatabase.saveManagers(managers);

        managers.clear();


        // When the user's club lost a player, that player's slot is zeroed and the whole lineup is
        // rewritten. setValue on a HashMap entry writes straight into the map.
        for(i=0; i<boughtFreeAgents.size(); i++){

            if(boughtFreeAgents.get(i).getAwayTeamId()==userId){


                HashMap<Integer, Integer> staticLineup = lineupDbHelper.getLineup();

                lineupDbHelper.clearLineup();

                for(Map.Entry<Integer,Integer> entry : staticLineup.entrySet()){
                    if(entry.getValue()==boughtFreeAgents.get(i).getAwayGoals()){
                        entry.setValue(0);
                    }
                }
                lineupDbHelper.insertLineup(staticLineup);

            }

        }



        // All offers are removed once processed, so the next round starts from an empty table.
        transferCentreDbHelper.deleteAllOffers();
        gameDatabase.close();
        lineupDbHelper.close();
        transferCentreDbHelper.close();
    }


    /**
     * Creates the cup fixtures for the current stage and writes them to FixtureStore; from the
     * second stage on they also go to CupResultDatabase for gameId. The opening stage draws 6 ties
     * from 12 clubs whose getDivision exceeds 58. Later stages shuffle the cup clubs, bring their
     * count to the stage size and pair neighbours. The method ends by clearing showCup.
     */
    private void drawCupFixtures()
    {
        FixtureStore cupResultDb = new FixtureStore(this);
        ArrayList<Player> clubs;
        ArrayList<Player> filteredClubs = new ArrayList<>();
        ArrayList<MatchEvent> cupfixtures = new ArrayList<>();
        MatchEvent ce;

        GameDatabase gameDatabase = new GameDatabase(this);
        clubs = gameDatabase.getCupClubs();
        gameDatabase.close();


        int i, j;

        if(week<=2) {
            // The opening draw is made only once, while no cup results exist. At least 12 clubs
            // must pass the filter, because indexes 0 to 11 are read.
            if(cupResultDb.countAllResults()==0) {

                for (i = 0; i < clubs.size(); i++) {
                    if(clubs.get(i).getDivision()>58)
                        filteredClubs.add(clubs.get(i));
                }

                Collections.shuffle(filteredClubs);

                // Opening-stage fixtures carry match week 2.
                ce = new MatchEvent(filteredClubs.get(0).getClubId(), filteredClubs.get(1).getClubId(), season, 99, 2);
                cupfixtures.add(ce);
                ce = new MatchEvent(filteredClubs.get(2).getClubId(), filteredClubs.get(3).getClubId(), season, 99, 2);
                cupfixtures.add(ce);
                ce = new MatchEvent(filteredClubs.get(4).getClubId(), filteredClubs.get(5).getClubId(), season, 99, 2);
                cupfixtures.add(ce);
                ce = new MatchEvent(filteredClubs.get(6).getClubId(), filteredClubs.get(7).getClubId(), season, 99, 2);
                cupfixtures.add(ce);
                ce = new MatchEvent(filteredClubs.get(8).getClubId(), filteredClubs.get(9).getClubId(), season, 99, 2);
                cupfixtures.add(ce);
                ce = new MatchEvent(filteredClubs.get(10).getClubId(), filteredClubs.get(11).getClubId(), season, 99, 2);
                cupfixtures.add(ce);
                cupResultDb.insertResults(cupfixtures);
            }
        }
        else {
            // Sets the stage's match week. A draw made in week 3 is played in week 4, week 5 in
            // week 8, week 9 in 12, week 13 in 16, week 17 in 20 and week 21 in 26. Any other week
            // yields 0.
            if (week == 3)
                i=4;
            else if (week == 5)
                i=8;
            else if (week == 9)
                i=12;
            else if (week == 13)
                i=16;
            else if (week == 17)
                i=20;
            else if (week == 21)
                i=26;
            else
                i=0;

            Collections.shuffle(clubs);

            // Stage sizes are 64, 32, 16, 8, 4 and 2 clubs for weeks 3, 5, 9, 13, 17 and 21.
            // fillSquad adds missing clubs and trimSquad removes extra ones; in other weeks the
            // list is used as loaded.
            if (week == 3 && clubs.size() < 64)
                clubs = fillSquad(clubs);
            else if (week == 5 && clubs.size() < 32)
                clubs = fillSquad(clubs);
            else if (week == 9 && clubs.size() < 16)
                clubs = fillSquad(clubs);
            else if (week == 13 && clubs.size() < 8)
                clubs = fillSquad(clubs);
            else if (week == 17 && clubs.size() < 4)
                clubs = fillSquad(clubs);
            else if (week == 21 && clubs.size() < 2)
                clubs = fillSquad(clubs);

            if (week == 3 && clubs.size() > 64)
                clubs = trimSquad(clubs);
            else if (week == 5 && clubs.size() > 32)
                clubs = trimSquad(clubs);
            else if (week == 9 && clubs.size() > 16)
                clubs = trimSquad(clubs);
            else if (week == 13 && clubs.size() > 8)
                clubs = trimSquad(clubs);
            else if (week == 17 && clubs.size() > 4)
                clubs = trimSquad(clubs);
            else if (week == 21 && clubs.size() > 2)
                clubs = trimSquad(clubs);

            // Pairs clubs 0-1, 2-3 and so on. The list must have an even size, otherwise get(j +
            // 1) runs past the end.
            j = 0;
            while(j<clubs.size()) {
                ce = new MatchEvent(clubs.get(j).getClubId(), clubs.get(j+1).getClubId(), season, 99, i);
                cupfixtures.add(ce);
                j=j+2;

            }

            // The same fixtures are stored twice: in FixtureStore and, with the save slot, in
            // CupResultDatabase.
            cupResultDb.insertResults(cupfixtures);

            CupResultDatabase cupResultDb2 = new CupResultDatabase(this);
            cupResultDb2.insertFixtures(cupfixtures, gameId);
            cupResultDb2.close();


        }

        showCup = false;
        cupResultDb.close();

    }

    /*
     * creates a random player to fill the user's squad up to 18 players.
     */

    private FootballPlayer createRandomPlayer(int playerId){
        // Builds a generated player for the user's club. The role is rolled as midfielder (38%),
        // attacker (25%) or defender (37%). Each of six ratings is 30 plus a random 0 to 20, or 0
        // to 30 for some, and the role's key ratings are lifted to the 40 to 70 range.
        double c0,c1,c2,c3,c4,c5;
        int c0i, c1i, c2i, c3i, c4i, c5i, subposition=0, division=0, positionGroup;
        String position;

        String name = pickRandomPlayerName();
        String countryName = pickRandomCountry();

        double roll=Math.random();

        if(roll<0.38){
            position="MED";
            division=2;
            c0=Math.random()*20;c1=Math.random()*30;
            c2=Math.random()*20;c3=Math.random()*20;
            c4=Math.random()*30;c5=Math.random()*30;
        }
        else if(roll>0.75){
            position="ATK";
            division=3;
            c0=Math.random()*20;c1=Math.random()*20;
            c2=Math.random()*30;c3=Math.random()*30;
            c4=Math.random()*20;c5=Math.random()*20;
        }
        else {
            position="DEF";
            division=1;
            c0=Math.random()*30;c1=Math.random()*20;
            c2=Math.random()*20;c3=Math.random()*20;
            c4=Math.random()*20;c5=Math.random()*30;
        }

        // subposition comes from the same roll as the role, so a roll under 0.28 always falls in
        // the midfielder branch; only midfielders get subposition 1.
        if(roll<0.28){
            subposition=1;
        }



        // division is reused as a temporary role code (1 defender, 2 midfielder, 3 attacker) and
        // then overwritten. Defenders end with division 3 and group 1, midfielders with 2 and 2,
        // and attackers with 1 and 3.
        if(division==1){
            // Defender example: c0 = 17.6 rounds to 18, plus 40 gives 58; c1 = 12.2 rounds to 12,
            // plus 30 gives 42.
            c0i=(int) (Math.round(c0)+40);c1i=(int) (Math.round(c1)+30);
            c2i=(int) (Math.round(c2)+30);c3i=(int) (Math.round(c3)+30);
            c4i=(int) (Math.round(c4)+30);c5i=(int) (Math.round(c5)+40);
            division=3;positionGroup=1;
        }

        else if(division==2){

            c0i=(int) (Math.round(c0)+30);c1i=(int) (Math.round(c1)+40);
            c2i=(int) (Math.round(c2)+30);c3i=(int) (Math.round(c3)+30);
            c4i=(int) (Math.round(c4)+30);c5i=(int) (Math.round(c5)+30);
            division=2;positionGroup=2;

        }

        else{

            c0i=(int) (Math.round(c0)+30);c1i=(int) (Math.round(c1)+30);
            c2i=(int) (Math.round(c2)+40);c3i=(int) (Math.round(c3)+40);
            c4i=(int) (Math.round(c4)+30);c5i=(int) (Math.round(c5)+30);
            division=1;positionGroup=3;

        }

        // c5i is passed before c4i in the constructor arguments.
        return new FootballPlayer(userId,playerId,name,position,subposition,0,0,0,c0i,c1i,c2i,c3i,c5i,c4i,division,positionGroup,countryName);
    }

    /*
     * calculates the asking price for a certain player
     */

    private int calculatePrice(FootballPlayer player, HashMap<Integer, Double> clubValues, HashMap<Integer, Integer> clubSizes){
        // Works out the asking price as the base value getMarketValue2 times a factor. The factor
        // depends on the club's season balance plus the player's wage and on the squad size, and
        // has a random 0 to 0.125 added. Factors near 1 snap to exactly 1. A getMarketValue of 4
        // adds 0.1 and anything above 4 adds 0.18. The result is rounded to thousands. The maps
        // are looked up with player.getPlayerId(), which placeBids also compares against club ids
        // to find the seller.
        int price;
        double marketValue;

        double roll=Math.random()/8;

        // First branch, for a balance plus wage below zero. Squads of 19 or fewer ask 1.22 plus
        // the random part, 20 ask 1.18 plus, 24 ask 1.05 plus and above 24 ask 0.95 plus. Sizes 21
        // to 23 usually ask exactly 1, with a 10% chance of adding the random part.
        if(clubValues.get(player.getPlayerId())+player.getWage()<0){
            if(clubSizes.get(player.getPlayerId())<=19)
                marketValue=1.22+roll;
            else if((clubSizes.get(player.getPlayerId()))==20)
                marketValue=1.18+roll;
            else if((clubSizes.get(player.getPlayerId()))==24)
                marketValue=1.05+roll;
            else if(clubSizes.get(player.getPlayerId())>24)
                marketValue=0.95+roll;
            else {

                if(Math.random()>0.9){
                    marketValue=1+roll;
                }
                else
                    marketValue=1+0;
            }
        }
        else if(clubValues.get(player.getPlayerId())+player.getWage()>0 && clubValues.get(player.getPlayerId())<0){
            if(clubSizes.get(player.getPlayerId())<=19)
                marketValue=0.88+roll;
            else if((clubSizes.get(player.getPlayerId()))==20)
                marketValue=0.92+roll;
            else if((clubSizes.get(player.getPlayerId()))==21)
                marketValue=0.96+roll;
            else if((clubSizes.get(player.getPlayerId()))<24)
                marketValue=1+roll;
            else
            {
                if(Math.random()>0.9){
                    marketValue=1.05+roll;
                }
                else
                    marketValue=1+0;
            }
        }
        else if((clubValues.get(player.getPlayerId())+player.getWage())>500000 && (clubValues.get(player.getPlayerId())+player.getWage())<1000000) {

            if(clubSizes.get(player.getPlayerId())>19) {

                if ((clubSizes.get(player.getPlayerId())) == 20)
                    marketValue = 1.28+roll;
                else if ((clubSizes.get(player.getPlayerId())) == 21)
                    marketValue = 1.32+roll;
                else if ((clubSizes.get(player.getPlayerId())) == 22)
                    marketValue = 1.38+roll;
                else
                    marketValue = 1.42+roll;
            }
            else{
                marketValue=1.22+roll;
            }

        }
        else if((clubValues.get(player.getPlayerId())+player.getWage())>1000000) {

            if(clubSizes.get(player.getPlayerId())>19) {

                if ((clubSizes.get(player.getPlayerId())) == 20)
                    marketValue = 1.27+roll;
                else if ((clubSizes.get(player.getPlayerId())) == 21)
                    marketValue = 1.32+roll;
                else if ((clubSizes.get(player.getPlayerId())) == 22)
                    marketValue = 1.38+roll;
                else
                    marketValue = 1.43+roll;
            }
            else
                marketValue=1.22+roll;

        }
        else{
            marketValue=1+roll;
        }

        // Snaps factors within 0.025 of 1 to exactly 1: 0.99 and 1.02 both become 1, while 1.03
        // stays.
        if(marketValue<1.025 && marketValue>0.975)
            marketValue=1;

        if(player.getMarketValue()==4){
            marketValue=marketValue+0.1;
        }

        else if(player.getMarketValue()>4){
            marketValue=marketValue+0.18;
        }

        int roundPrice;

        // Example: a base of 2,345,000 with factor 1.1 gives 2,579,500. That is 2579.5 thousands,
        // which rounds to 2580, so the method returns 2,580,000.
        price= (int) Math.round((player.getMarketValue2()*marketValue)/1000);


        roundPrice=1000*price;

        return roundPrice;
    }

    // This method creates a new animation which will make the text blink
    private Animation createBlinkAnimation() {
        // Fades from invisible to fully visible over 150 ms after a 20 ms start offset, then
        // reverses and repeats without end until the animation is cleared.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(150);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /*
     * picks the player of a certain club that is put up for transfer
     */

    private FootballPlayer pickBestBidder(int clubId, HashMap<Integer, Integer> clubSizes, HashMap<Integer, Double> clubValues,
                                          HashMap<Integer, Integer> goalkeepers, HashMap<Integer, Integer> cbs, HashMap<Integer, Integer> fbs,
                                          HashMap<Integer, Integer> cms, HashMap<Integer, Integer> wms, HashMap<Integer, Integer> sts, HashMap<Integer, Integer> wts){
        // Sorts the squad by wage, highest first. The first clubSizes entries then get a random
        // score if their position is oversupplied, judged against each count map: goalkeepers
        // above 2, cbs above 2, fbs above 2, cms above 3, wms above 1, sts above 2 and wts above
        // 1. The highest score wins. The club's size must not exceed the number of players
        // returned.
        double bestR=0;
        int bestId=-1, i;

        GameDatabase gameDatabase = new GameDatabase(this);

        ArrayList<FootballPlayer> squad = gameDatabase.getSquadPlayers(clubId);

        gameDatabase.close();

        double outsiderRate;

        Collections.sort(squad, (obj1, obj2) -> compareByRating(obj1,obj2));

        // A club with a negative balance and fewer than 21 players multiplies each score by the
        // player's wage, so well-paid surplus players are far likelier to be chosen. Other clubs
        // use a plain random score. Position group 0 gets a 1.13 weight in both cases.
        if(clubValues.get(clubId)<0 && clubSizes.get(clubId)<21) {
            for (i = 0; i < clubSizes.get(clubId); i++) {

                if (squad.get(i).getPositionGroup() == 0 && goalkeepers.get(clubId)>2) {
                    outsiderRate = Math.random() * 1.13 * squad.get(i).getWage();
                } else if (squad.get(i).getPositionGroup() == 1 && squad.get(i).getSubPosition() == 0 && cbs.get(clubId)>2) {
                    outsiderRate = Math.random() * squad.get(i).getWage();
                } else if (squad.get(i).getPositionGroup() == 1 && squad.get(i).getSubPosition() == 1 && fbs.get(clubId)>2) {
                    outsiderRate = Math.random() * squad.get(i).getWage();
                } else if (squad.get(i).getPositionGroup() == 2 && squad.get(i).getSubPosition() == 0 && cms.get(clubId)>3) {
                    outsiderRate = Math.random() * squad.get(i).getWage();
                } else if (squad.get(i).getPositionGroup() == 2 && squad.get(i).getSubPosition() == 1 && wms.get(clubId)>1) {
                    outsiderRate = Math.random() * squad.get(i).getWage();
                } else if (squad.get(i).getPositionGroup() == 3 && squad.get(i).getSubPosition() == 0 && sts.get(clubId)>2) {
                    outsiderRate = Math.random() * squad.get(i).getWage();
                } else if (squad.get(i).getPositionGroup() == 3 && squad.get(i).getSubPosition() == 1 && wts.get(clubId)>1) {
                    outsiderRate = Math.random() * squad.get(i).getWage();

                } else
                    outsiderRate = 0;



                // bestR starts at 0 and needs a strictly larger score, so players scored 0 are
                // never picked; if none score above 0, the method returns null.
                if (outsiderRate > bestR) {

                    bestR = outsiderRate;
                    bestId = i;
                }
            }
        }
        else {

            for (i = 0; i < clubSizes.get(clubId); i++) {

                if (squad.get(i).getPositionGroup() == 0 && goalkeepers.get(clubId)>2) {
                    outsiderRate = Math.random() * 1.13;
                }
                else if (squad.get(i).getPositionGroup() == 1 && squad.get(i).getSubPosition() == 0 && cbs.get(clubId)>2) {
                    outsiderRate = Math.random();
                } else if (squad.get(i).getPositionGroup() == 1 && squad.get(i).getSubPosition() == 1 && fbs.get(clubId)>2) {
                    outsiderRate = Math.random();
                } else if (squad.get(i).getPositionGroup() == 2 && squad.get(i).getSubPosition() == 0 && cms.get(clubId)>3) {
                    outsiderRate = Math.random();
                } else if (squad.get(i).getPositionGroup() == 2 && squad.get(i).getSubPosition() == 1 && wms.get(clubId)>1) {
                    outsiderRate = Math.random();
                } else if (squad.get(i).getPositionGroup() == 3 && squad.get(i).getSubPosition() == 0 && sts.get(clubId)>2) {
                    outsiderRate = Math.random();
                } else if (squad.get(i).getPositionGroup() == 3 && squad.get(i).getSubPosition() == 1 && wts.get(clubId)>1) {
                    outsiderRate = Math.random();
                } else
                    outsiderRate = 0;



                if (outsiderRate > bestR) {

                    bestR = outsiderRate;
                    bestId = i;
                }
            }
        }

        if(bestId>-1)
            return squad.get(bestId);

        else return null;
    }

    /*
     * random decision based on the player's market value and the bidding club's division
     */

    private boolean acceptsOffer(FootballPlayer player, Player club){
        // A higher getDivision value on the bidding club means a higher refusal chance.
        // getMarketValue is checked in half steps from 2 to 5, and any other value always accepts.
        // Example: value 4 with division 45 falls in the above-40 band, so the player refuses when
        // the roll is below 0.25, one time in four.
        boolean result=true;
        double change=Math.random();
        if(player.getMarketValue()==2){
            result=club.getDivision()>65 ? !(change<0.1) : true;
        }
        else if(player.getMarketValue()==2.5){
            result=club.getDivision()>60 ? !(change<0.15) : club.getDivision()>55 ? true : !(change<0.1);
        }
        else if(player.getMarketValue()==3){
            result=club.getDivision()>60 ? !(change<0.25) : club.getDivision()>55 ? !(change<0.15) : club.getDivision()>50 ? true : !(change<0.1);
        }
        else if(player.getMarketValue()==3.5){
            result=club.getDivision()>60 ? !(change<0.45) : club.getDivision()>50 ? !(change<0.3) : club.getDivision()>40 ? true : !(change<0.15);
        }
        else if(player.getMarketValue()==4){
            result=club.getDivision()>60 ? !(change<0.65) : club.getDivision()>50 ? !(change<0.5) : club.getDivision()>40 ? !(change<0.25) : club.getDivision()>30 ? true : !(change<0.15);
        }
        else if(player.getMarketValue()==4.5){
            result=club.getDivision()>60 ? !(change<0.85) : club.getDivision()>50 ? !(change<0.75) : club.getDivision()>40 ? !(change<0.55) : club.getDivision()>28 ? !(change<0.25) : club.getDivision()>24 ? !(change<0.2) : club.getDivision()>20 ? true : !(change<0.1);
        }
        else if(player.getMarketValue()==5){
            result=club.getDivision()>60 ? !(change<0.95) : club.getDivision()>50 ? !(change<0.85) : club.getDivision()>40 ? !(change<0.75) : club.getDivision()>28 ? !(change<0.5) : club.getDivision()>24 ? !(change<0.3) : club.getDivision()>20 ? true : !(change<0.15);
        }
        return result;
    }

    /*
     * picks a random country from the list
     */

    private String pickRandomCountry(){

        // Every country draws a random number and the largest wins, so each entry is equally
        // likely. "Portugal" would only remain if every draw were 0.
        ArrayList<String> countries = new ArrayList<>();

        countries.add("Austria");countries.add("Belgium");countries.add("Brazil");
        countries.add("Chile");countries.add("Colombia");countries.add("Croatia");
        countries.add("Denmark");countries.add("Ecuador");countries.add("Egypt");
        countries.add("England");countries.add("France");countries.add("Germany");
        countries.add("Italy");countries.add("Ivory Coast");countries.add("Japan");
        countries.add("Mexico");countries.add("Netherlands");countries.add("Nigeria");
        countries.add("Paraguay");countries.add("Poland");countries.add("Portugal");
        countries.add("Russia");countries.add("Serbia");countries.add("Spain");
        countries.add("Sweden");countries.add("Switzerland");countries.add("Turkey");
        countries.add("Ukraine");countries.add("United States of America");countries.add("Uruguay");


        double maxRate=0;
        String country="Portugal";

        for(int i=0; i<countries.size(); i++){
            double playerRate = Math.random();

            if(playerRate>maxRate){
                maxRate = playerRate;
                country = countries.get(i);
            }
        }

        return country;
    }

    /**
     * Orders players by wage, highest first; pickBestBidder uses it to sort a squad.
     */
    private static int compareByRating(Object obj1, Object obj2) {
        FootballPlayer b1 = (FootballPlayer) obj1;
        FootballPlayer b2 = (FootballPlayer) obj2;
        return b2.getWage() - b1.getWage();
    }

    /*
     * picks a random footballer's name from the list
     */

    private String pickRandomPlayerName(){

        // Uses the same selection as pickRandomCountry: each listed name is equally likely, and
        // the fallback name survives only if every draw is 0.
        ArrayList<String> names = new ArrayList<>();

        names.add("Mariano Gameiro"); names.add("Michal Belhanda"); names.add("Gedson Muller"); names.add("Edson Agudelo");
        names.add("Dario Benedetto"); names.add("Jonathan Maignan"); names.add("Pepe Sportiello"); names.add("Lionel Karsdorp");
        names.add("Marlos Zulj"); names.add("Guilherme Bergstrom"); names.add("Sofiane Rosier"); names.add("Iago Ramos");
        names.add("Niklas Sarr");  names.add("Davide Geraldes"); names.add("Cuco Gray"); names.add("Sergiy Vida");
        names.add("Nico Munoz"); names.add("Alexander Mambimbi"); names.add("Lukasz Borja");  names.add("Willy Stones");
        names.add("Weverton Zesiger"); names.add("DeAndre Manquillo"); names.add("Harun Duarte"); names.add("Pau Chabrolle");
        names.add("Gylfi Lopez"); names.add("Georgi Kuzmanovic"); names.add("Florin Howedes");  names.add("Yusuf Durm");
        names.add("Greg Mwepu"); names.add("Marwin Elvedi"); names.add("Rafael Buffon");
        names.add("Mattia Fuchs"); names.add("Loren Ingi"); names.add("Jese Kannemann");  names.add("Ciprian Hutchinson");
        names.add("Tete Honorat"); names.add("Mahmoud Pique"); names.add("Nuno Battaglia");
        names.add("Andriy Efremov"); names.add("Japhet Delaney"); names.add("Tyler Uysal");  names.add("Giacomo Tolisso");
        names.add("Chuba Sane"); names.add("Laurent Klaus"); names.add("Mady Vidal");
        names.add("Antony Pjanic"); names.add("Eduardo Piszczek"); names.add("Geoffrey Maitland-Niles");  names.add("Batuhan Kounde");
        names.add("Jean-Pierre Montiel"); names.add("Heitor Dier"); names.add("Marco Xhaka"); names.add("Uendel Zhivoglyadov");
        names.add("Otavio Roef"); names.add("Noah Albrighton"); names.add("Bukayo Kompany");  names.add("Everson ");
        names.add("Moise Randjelovic"); names.add("Yanick Abila"); names.add("Hamza Carlos"); names.add("Vieirinha Hysaj");
        names.add("Igor Scocco");  names.add("Mason Nakajima"); names.add("Vagner Muniain"); names.add("Jozo Embolo");
        names.add("Caner Freuler"); names.add("Rachid Orban"); names.add("Antoine Boscagli");  names.add("Nazariy Matic");
        names.add("Marten Lopes"); names.add("Valentin Verbic"); names.add("Pol Kant\u00e9"); names.add("Bobby Costil");
        names.add("Murilo Modric");  names.add("Alassane Zuffi"); names.add("Mahdi Sippel"); names.add("Youssef Kovacic");
        names.add("Tammy Hasebe");names.add("Ismaily Pato");names.add("Zivko Diaby");names.add("Kingsley Kokcu");
        names.add("Alisson Diawara");names.add("Sergej Rybus");names.add("Felix Mechele");names.add("Jamie Tapsoba");
        names.add("Guillaume Henrique");names.add("Dries Erdinc");names.add("Kai Nunez");names.add("Michael Robertson");
        names.add("Robbin Balenziaga");names.add("Ron-Thorben Fernandez");names.add("Djibril Savic");names.add("Diego Marchesin");
        names.add("Alexandros Demiral");names.add("Luca Zivkovic");names.add("Gaetano Iglesias");names.add("Thomas Wildmer");
        names.add("Aissa Silva");names.add("Daniele Weigl");names.add("Willian Under");names.add("Kerem Sasha");names.add("Dodo Dias");
        names.add("Samu Shaparenko");names.add("Jander Pelkas");names.add("Nir Iheanacho");names.add("Francisco Klostermann");
        names.add("Joaquin Niguez");names.add("Nacer Izquierdoz");names.add("Maicon Radu");names.add("Davy Busquets");
        names.add("Arkadiusz Barinov");names.add("Radamel Ivanovic");names.add("Matthijs Ulmer");names.add("Burak Kamano");
        names.add("Omer Gundogan");names.add("Jordan Hendrix");names.add("Saif Begovic");names.add("Yevhen Cheryshev");
        names.add("Patryk Dragowski");names.add("Justin Johnston");names.add("Oscar Thauvin");names.add("Mevlut Abraham");
        names.add("Alejandro Bijol");names.add("Sebastian Spielmann");names.add("Giorgio Salvio");names.add("Saidy Guerreiro");
        names.add("Nacho Otamendi");names.add("Ramazan Kadioglu");names.add("Guido Dennis");names.add("Jules Christensen");
        names.add("Leighton Ampadu");names.add("Morgan Ruiz");names.add("Maxi Bastoni");names.add("Derrick Koita");
        names.add("Andrea Klimala");names.add("Benat Schennikov");names.add("Konrad Bennacer");names.add("L\u00e9o Gacinovic");
        names.add("Romain En-Nesyri");names.add("Alessio Paciencia");names.add("Sverrir Laimer");names.add("Donny Pankov");
        names.add("Ever Haps");names.add("Matias Camacho");names.add("Nick Gonzalez");names.add("Arnor Bensebaini");
        names.add("Agustin Moreno");names.add("Sieben Lozano");names.add("Daniel Ui-Jo");names.add("Jordi Willems");
        names.add("Jardel Pjaca");names.add("Milos Popov");names.add("Youssouf Donk");names.add("Sergio Odriozola");
        names.add("Naby Borre");names.add("Jean Rocha");names.add("Moussa Calhanoglu");names.add("Zouhair Rossi");
        names.add("Malcom Schneiderlin");names.add("Franck Ajer");


        double maxRate=0;
        String name="A. Messi";

        for(int i=0; i<names.size(); i++){
            double playerRate = Math.random();

            if(playerRate>maxRate){
                maxRate = playerRate;
                name = names.get(i);
            }
        }

        return name;
    }

    /*
     * checks whether the user's team has a pending cup match
     */

    private boolean hasPendingMatch()
    {
        // Returns false in week 2 when the team rating from getTeamRating is below 59, even if
        // FixtureStore has an unplayed fixture for the user. refreshScreen applies the same week-2
        // check again after calling this.
        GameDatabase gameDatabase = new GameDatabase(this);
        int cash = gameDatabase.getTeamRating(userId);
        gameDatabase.close();
        FixtureStore cupResultDatabase = new FixtureStore(this);
        int pending = cupResultDatabase.countUnplayedForTeam(userId);
        cupResultDatabase.close();
        boolean hasPending = pending > 0;
        if (week==2 && cash<59)
            return false;
        return hasPending;

    }

    /*
     * adds clubs to the cup draw if there are less than 64/32/16/8/4/2
     */

    private ArrayList<Player> fillSquad(ArrayList<Player> clubs)
    {
        // Outside weeks 3, 5, 9, 13, 17 and 21, check stays 0 and nothing changes. Each club added
        // is one not yet available, marked available in memory, in GameDatabase and in the save's
        // cup table.
        int j = 0;
        int check = 0;

        GameDatabase gameDatabase = new GameDatabase(this);

        if (week == 3)
            check = 64 - clubs.size();
        else if (week == 5)
            check = 32 - clubs.size();
        else if (week == 9)
            check = 16 - clubs.size();
        else if (week == 13)
            check = 8 - clubs.size();
        else if (week == 17)
            check = 4 - clubs.size();
        else if (week == 21)
            check = 2 - clubs.size();

        // Each pass reloads and shuffles all clubs and takes the first unavailable one. A pass
        // that finds none leaves j unchanged, so at least check clubs must be unavailable for the
        // loop to end.
        while (j < check)
        {
            SaveDatabaseHelper saveDatabaseHelper = new SaveDatabaseHelper(this);
            ArrayList<Player> allClubs = gameDatabase.getPlayers();
            Collections.shuffle(allClubs);

            for (int i = 0; i < allClubs.size(); i++)
            {
                if (!allClubs.get(i).isAvailable())
                {
                    // The availability change is written to GameDatabase before the next pass
                    // reloads, so the same club is not added twice.
                    allClubs.get(i).setAvailable(true);
                    clubs.add(allClubs.get(i));
                    saveDatabaseHelper.setTeamInCup(true, allClubs.get(i).getClubId(), gameId);
                    gameDatabase.updateAvailability(true, allClubs.get(i).getClubId());
                    j++;
                    break;
                }
            }

            saveDatabaseHelper.close();
        }

        gameDatabase.close();

        return clubs;
    }

    /*
     * removes clubs from the cup draw if there are more than 64/32/16/8/4/2
     */

    private ArrayList<Player> trimSquad(ArrayList<Player> clubs)
    {
        // Each club removed is marked unavailable in GameDatabase and in the save's cup table;
        // outside the six draw weeks, check stays 0 and nothing is removed.
        int j = 0;
        int check = 0;

        GameDatabase gameDatabase = new GameDatabase(this);

        if (week == 3)
            check = clubs.size() - 64;
        else if (week == 5)
            check = clubs.size() - 32;
        else if (week == 9)
            check = clubs.size() - 16;
        else if (week == 13)
            check = clubs.size() - 8;
        else if (week == 17)
            check = clubs.size() - 4;
        else if (week == 21)
            check = clubs.size() - 2;

        while (j < check)
        {
            SaveDatabaseHelper saveDatabaseHelper = new SaveDatabaseHelper(this);
            ArrayList<Player> allClubs = gameDatabase.getPlayers();
            Collections.shuffle(allClubs);

            for (int i = 0; i < allClubs.size(); i++)
            {
                // Only the first available club in the shuffled order is examined on each pass. If
                // it is not in the cup list, the pass removes nothing and the loop tries again
                // with a new shuffle.
                if (allClubs.get(i).isAvailable())
                {
                    int pos = -1;

                    for (int k = 0; k < clubs.size(); k++)
                    {
                        if (clubs.get(k).getClubId() == allClubs.get(i).getClubId())
                        {
                            allClubs.get(i).setAvailable(false);
                            pos = k;
                        }
                    }

                    if (pos > -1)
                    {
                        clubs.remove(pos);
                        gameDatabase.updateAvailability(false, allClubs.get(i).getClubId());
                        saveDatabaseHelper.setTeamInCup(false, allClubs.get(i).getClubId(), gameId);
                        j++;
                    }

                    break;
                }
            }

            saveDatabaseHelper.close();
        }

        gameDatabase.close();

        return clubs;
    }

    /*
     * simulates the transfer market and its bidding scheme
     */

    @SuppressLint("UseSparseArrays")
    private void placeBids(ArrayList<FootballPlayer> offerers, ArrayList<Player> clubs, HashMap<Integer, Double> clubValues,
                           HashMap<Integer, Integer> clubSizes, HashMap<Integer, Integer> goalkeepers, HashMap<Integer, Integer> cbs, HashMap<Integer, Integer> fbs,
                           HashMap<Integer, Integer> cms, HashMap<Integer, Integer> wms, HashMap<Integer, Integer> sts, HashMap<Integer, Integer> wts){
        // For each listed player, the seller is dropped from the candidates and the asking price
        // is computed. Several filters then narrow the candidate clubs, each moving the survivors
        // into the other of targets and redundancies; if a filter leaves nobody, every candidate
        // from before it carries on. Survivors get an offer figure, and offers reaching the price
        // become bids. At most five bids are kept at random, the highest wins, and the winning
        // offer is stored and its amount taken from the winner's cash at once.
        TransferDatabase TransferDatabaseHelper = new TransferDatabase(this);
        ArrayList<Integer> bids = new ArrayList<>();
        ArrayList<Player> bidders = new ArrayList<>();
        double outsiderRate, outsiderRate1, offer;
        int i, j, k, correction, sellerDivision;

        GameDatabase gameDatabase = new GameDatabase(this);

        // Team rating per club id, used as the divisor of the rating ratio in the final offer
        // stage.
        HashMap<Integer, Integer> teamRatings = gameDatabase.getTeamRatings();

        for (i = 0; i < offerers.size(); i++) {
            ArrayList<Player> targets = new ArrayList<>(clubs);
            ArrayList<Player> redundancies = new ArrayList<>();
            HashMap<Integer, Integer> targetSalaries = new HashMap<>();

            // Removes the seller, matched by getPlayerId(), from this player's candidate list.
            for (j = 0; j < targets.size(); j++) {

                if (targets.get(j).getClubId() == offerers.get(i).getPlayerId()) {
                    targets.remove(j);
                    break;
                }

            }


            int marketValue = calculatePrice(offerers.get(i), clubValues, clubSizes);

            // Division of the selling club, which recomputeWage uses to convert the player's wage
            // for each possible buyer.
            sellerDivision = 1;

            for (Player club : clubs) {
                if (club.getClubId() == offerers.get(i).getPlayerId())
                    sellerDivision = club.getDivision();
            }

            // First filter, applied only when the price is at least the base value: the further
            // the price is above base, the likelier each club drops out. A price 20% over base
            // gives a drop chance of 0.15 + 0.2 × 0.5 = 0.25; a price 100% over base gives 0.59.
            // When the price is below base, redundancies stays empty and everyone carries over.
            if (marketValue >= offerers.get(i).getMarketValue2()) {

                for (j = 0; j < targets.size(); j++) {

                    if (targets.get(j).getClubId() != offerers.get(i).getPlayerId()) {

                        outsiderRate = Math.random();
                        double discount = ((double)marketValue / (double)offerers.get(i).getMarketValue2()) - 1.0;


                        if (discount < 0.1)
                            outsiderRate1 = discount * 2.0;
                        else if (discount < 0.7)
                            outsiderRate1 = 0.15 + discount * 0.50;
                        else if (discount < 1.3)
                            outsiderRate1 = 0.29 + discount * 0.30;
                        else if (discount < 2.0)
                            outsiderRate1 = 0.42 + discount * 0.20;
                        else if (discount > 0.2)
                            outsiderRate1 = 0.62 + discount * 0.10;
                        else
                            outsiderRate1 = 0;

                        if (outsiderRate < outsiderRate1) {
                            correction = 1;
                        } else
                            correction = 0;

                        if (correction == 0)
                            redundancies.add(targets.get(j));
                    }
                    else
                        sellerDivision=targets.get(j).getDivision();

                }


            }


            // Survivors are in redundancies. If none survived, all targets are copied there so the
            // auction continues with everyone.
            if (redundancies.size() > 0)
                targets.clear();
            else {
                redundancies.addAll(targets);
                targets.clear();
            }

            // Second filter, on affordability. The converted wage goes into targetSalaries. e and
            // m add to the club's balance 26 and 52 times its season value minus that wage, less
            // the price. Example: balance 5,000,000, value minus wage -100,000, price 3,000,000
            // and base 2,500,000 give e = -600,000 and m = -3,200,000, so the club drops. A
            // balance of 10,000,000 with +50,000 gives e = 8,300,000 and m = 9,600,000, so it
            // stays.
            for (j = 0; j < redundancies.size(); j++) {
                targetSalaries.put(redundancies.get(j).getClubId(), offerers.get(i).recomputeWage(sellerDivision, redundancies.get(j).getDivision()));

                outsiderRate = clubValues.get(redundancies.get(j).getClubId());
                outsiderRate1 = outsiderRate - (double)targetSalaries.get(redundancies.get(j).getClubId());

                double e=redundancies.get(j).getBalance()+26*outsiderRate1-(double)marketValue;

                double m=redundancies.get(j).getBalance()+52*outsiderRate1-(double)marketValue;

                outsiderRate = Math.random();
                correction = 0;
                // When m is negative, a club drops whenever e is below the base value, and
                // otherwise three times in four. When m is positive but e is below base, it drops
                // half the time.
                if (((e < offerers.get(i).getMarketValue2() && m < 0) || (e > -offerers.get(i).getMarketValue2() && m < 0 && (outsiderRate < 0.75)) ||
                        (e > 0 && m < 0 && (outsiderRate < 0.5)) || (e < offerers.get(i).getMarketValue2() && m > 0 && (outsiderRate < 0.5))))
                    correction = 1;

                if (correction == 0) {
                    targets.add(redundancies.get(j));
                }
            }

            if (targets.size() > 0)
                redundancies.clear();
            else {
                targets.addAll(redundancies);
                redundancies.clear();
            }

            // Third filter, on squad size and positions. Squads of 21 to 25 drop with 18%, 35%,
            // 45%, 55% and 80% chance, and larger squads always drop. A club already holding
            // enough players in the listed player's position drops as well.
            for (j = 0; j < targets.size(); j++) {
                outsiderRate = Math.random();
                outsiderRate1 = Math.random();
                int selectionSize = clubSizes.get(targets.get(j).getClubId());
                correction = 0;

                // the user's club never bids
                if (targets.get(j).getClubId() == userId)
                    correction = 1;
                else {

                    // Squads of 20 or fewer keep weekFactor at 0 and never drop on size.
                    int weekFactor=0;

                        if (selectionSize == 21)
                            weekFactor = 18;
                        if (selectionSize == 22)
                            weekFactor = 35;
                        if (selectionSize == 23)
                            weekFactor = 45;
                        if (selectionSize == 24)
                            weekFactor = 55;
                        if (selectionSize == 25)
                            weekFactor = 80;
                        if (selectionSize > 25)
                            weekFactor = 100;

                    if (outsiderRate < (double)weekFactor / 100.0)
                        correction = 1;


                    // For goalkeepers, a club drops when it already has more than 2. For other
                    // positions it drops above 5, half the time at exactly 5 and three times in
                    // ten at exactly 4, with one roll per club shared by all these tests. The
                    // centre-back check has no rule at 4.
                    if (offerers.get(i).getPositionGroup() == 0) {
                        if (goalkeepers.get(targets.get(j).getClubId())>2)
                            correction = 1;
                    }
                    else if (offerers.get(i).getPositionGroup() == 1 && offerers.get(i).getSubPosition() == 0) {
                        if (cbs.get(targets.get(j).getClubId())>5)
                            correction = 1;

                        if (cbs.get(targets.get(j).getClubId())==5 && outsiderRate1<0.5)
                            correction = 1;
                    }
                    else if (offerers.get(i).getPositionGroup() == 1 && offerers.get(i).getSubPosition() == 1) {
                        if (fbs.get(targets.get(j).getClubId())>5)
                            correction = 1;

                        if (fbs.get(targets.get(j).getClubId())==5 && outsiderRate1<0.5)
                            correction = 1;

                        if (fbs.get(targets.get(j).getClubId())==4 && outsiderRate1<0.3)
                            correction = 1;
                    }
                    else if (offerers.get(i).getPositionGroup() == 2 && offerers.get(i).getSubPosition() == 0) {
                        if (cms.get(targets.get(j).getClubId())>5)
                            correction = 1;

                        if (cms.get(targets.get(j).getClubId())==5 && outsiderRate1<0.5)
                            correction = 1;

                        if (cms.get(targets.get(j).getClubId())==4 && outsiderRate1<0.3)
                            correction = 1;
                    }
                    else if (offerers.get(i).getPositionGroup() == 2 && offerers.get(i).getSubPosition() == 1) {
                        if (wms.get(targets.get(j).getClubId())>5)
                            correction = 1;

                        if (wms.get(targets.get(j).getClubId())==5 && outsiderRate1<0.5)
                            correction = 1;

                        if (wms.get(targets.get(j).getClubId())==4 && outsiderRate1<0.3)
                            correction = 1;
                    }
                    else if (offerers.get(i).getPositionGroup() == 3 && offerers.get(i).getSubPosition() == 0) {
                        if (sts.get(targets.get(j).getClubId())>5)
                            correction = 1;

                        if (sts.get(targets.get(j).getClubId())==5 && outsiderRate1<0.5)
                            correction = 1;

                        if (sts.get(targets.get(j).getClubId())==4 && outsiderRate1<0.3)
                            correction = 1;

                    } else {
                        if (wts.get(targets.get(j).getClubId())>5)
                            correction = 1;

                        if (wts.get(targets.get(j).getClubId())==5 && outsiderRate1<0.5)
                            correction = 1;

                        if (wts.get(targets.get(j).getClubId())==4 && outsiderRate1<0.3)
                            correction = 1;

                    }
                }

                if (correction == 0)
                    redundancies.add(targets.get(j));

            }


            if (redundancies.size() > 0)
                targets.clear();
            else {
                redundancies.addAll(targets);
                targets.clear();
            }


            // Fourth filter, only for players whose getMarketValue is above 3, where clubs with a
            // high getRatingTier may drop. One roll is shared by every club: with value 5 and a
            // roll of 0.6, all tier-5 and tier-4 clubs drop while tier 3 and below stay.
            if (offerers.get(i).getMarketValue() > 3) {

                outsiderRate = Math.random();

                for (j = 0; j < redundancies.size(); j++) {
                    correction = 0;

                    if (offerers.get(i).getMarketValue() == 5) {
                        if (redundancies.get(j).getRatingTier() == 5 && outsiderRate < 0.9)
                            correction = 1;

                        if (redundancies.get(j).getRatingTier() == 4 && outsiderRate < 0.8)
                            correction = 1;

                        if (redundancies.get(j).getRatingTier() == 3 && outsiderRate < 0.5)
                            correction = 1;
                    }
                    else if (offerers.get(i).getMarketValue() == 4.5) {
                        if (redundancies.get(j).getRatingTier() == 5 && outsiderRate < 0.8)
                            correction = 1;

                        if (redundancies.get(j).getRatingTier() == 4 && outsiderRate < 0.6)
                            correction = 1;

                        if (redundancies.get(j).getRatingTier() == 3 && outsiderRate < 0.3)
                            correction = 1;
                    }
                    else if (offerers.get(i).getMarketValue() == 4) {
                        if (redundancies.get(j).getRatingTier() == 5 && outsiderRate < 0.65)
                            correction = 1;

                        if (redundancies.get(j).getRatingTier() == 4 && outsiderRate < 0.5)
                            correction = 1;

                        if (redundancies.get(j).getRatingTier() == 3 && outsiderRate < 0.15)
                            correction = 1;
                    } else if (offerers.get(i).getMarketValue() == 3.5) {

                        if (redundancies.get(j).getRatingTier() == 5 && outsiderRate < 0.45)
                            correction = 1;

                        if (redundancies.get(j).getRatingTier() == 4 && outsiderRate < 0.2)
                            correction = 1;

                    }

                    if (correction == 0)
                        targets.add(redundancies.get(j));

                }
            }

            if (targets.size() > 0)
                redundancies.clear();
            else {
                targets.addAll(redundancies);
                redundancies.clear();
            }


            // Fifth filter, for players valued 3 or below, drops low-tier clubs using a single
            // shared roll. For a value-1 player, tier-1 clubs always drop, tier 2 drops when the
            // roll is under 0.9 and tier 3 when it is under 0.5.
            outsiderRate = Math.random();

            for (j = 0; j < targets.size(); j++) {
                correction = 0;

                if (offerers.get(i).getMarketValue() == 1) {
                    if ((targets.get(j).getRatingTier() == 1 || (targets.get(j).getRatingTier() == 2 && outsiderRate < 0.9))
                            || (targets.get(j).getRatingTier() == 3 && outsiderRate < 0.5))
                        correction = 1;
                }
                else if (offerers.get(i).getMarketValue() == 1.5) {
                    if (targets.get(j).getRatingTier() == 1 && outsiderRate < 0.95)
                        correction = 1;

                    if (targets.get(j).getRatingTier() == 2 && outsiderRate < 0.85)
                        correction = 1;

                    if (targets.get(j).getRatingTier() == 3 && outsiderRate < 0.3)
                        correction = 1;
                }
                else if (offerers.get(i).getMarketValue() == 2) {
                    if ((targets.get(j).getRatingTier() == 1 && outsiderRate < 0.9) ||
                            (targets.get(j).getRatingTier() == 2 && outsiderRate < 0.75))
                        correction = 1;
                }
                else if (offerers.get(i).getMarketValue() == 2.5) {
                    if ((targets.get(j).getRatingTier() == 1 && outsiderRate < 0.85)
                            || (targets.get(j).getRatingTier() == 2 && outsiderRate < 0.55))
                        correction = 1;
                }
                else if (offerers.get(i).getMarketValue() == 3) {
                    if ((targets.get(j).getRatingTier() == 1 && outsiderRate < 0.6)
                            || (targets.get(j).getRatingTier() == 2 && outsiderRate < 0.3))
                        correction = 1;
                }

                if (correction == 0)
                    redundancies.add(targets.get(j));

            }

            if (redundancies.size() > 0)
                targets.clear();
            else {
                redundancies.addAll(targets);
                targets.clear();
            }


            // The final stage turns each surviving club into an offer. A random bonus of 0 to 0.2
            // is drawn. The club's season value minus the converted wage is scaled by 26 /
            // 50,000,000 and mapped to distance: a value of 100,000 becomes 0.052, which gives
            // 1.3. Anything below -0.12 gives 0.
            for (j = 0; j < redundancies.size(); j++) {
                outsiderRate1 = clubValues.get(redundancies.get(j).getClubId());
                outsiderRate = Math.random();
                double distance;
                double ratingRatio;
                double ratingFactor = 1.1;
                distanceLoop:
                {
                    outsiderRate = (outsiderRate / 5);

                    outsiderRate1 = (outsiderRate1 - targetSalaries.get(redundancies.get(j).getClubId())) * 26.0 / 50000000;

                    // The player's overall rating divided by the club's rating (its players' average
                    // overall).
                    ratingRatio = offerers.get(i).getOverallRating() / teamRatings.get(redundancies.get(j).getClubId());

                    if (outsiderRate1 < -0.12){
                        distance = 0.0;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= -0.12 && outsiderRate1 < -0.05){
                        distance = 0.4;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= -0.05 && outsiderRate1 < 0.0){
                        distance = 0.5;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= 0.0 && outsiderRate1 < 0.03){
                        distance = 0.8;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= 0.03 && outsiderRate1 < 0.06){
                        distance = 1.3;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= 0.06 && outsiderRate1 < 0.1){
                        distance = 1.3;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= 0.1 && outsiderRate1 < 0.15){
                        distance = 1.15;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= 0.15 && outsiderRate1 < 0.25){
                        distance = 1.15;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= 0.25 && outsiderRate1 < 0.35){
                        distance = 1.1;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= 0.35 && outsiderRate1 < 0.5){
                        distance = 1.03;
                        break distanceLoop;
                    }

                    if (outsiderRate1 >= 0.5){
                        distance = 1;
                        break distanceLoop;
                    }

                    distance = 0.0;
                }

                // ratingRatio picks ratingFactor. It peaks at 1.35 for ratios from 1.0 up to 1.05
                // and falls off on both sides, to 0.4 below 0.6 and 0.85 from 1.2 up.
                distanceLoop1:
                {


                    if (ratingRatio < 0.6) {
                        ratingFactor = 0.4;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 0.6 && ratingRatio < 0.8) {
                        ratingFactor = 0.6;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 0.8 && ratingRatio < 0.9) {
                        ratingFactor = 0.75;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 0.9 && ratingRatio < 0.93) {
                        ratingFactor = 0.85;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 0.93 && ratingRatio < 0.96) {
                        ratingFactor = 1.0;
                        break distanceLoop1;
                    }
                    if (ratingRatio >= 0.96 && ratingRatio < 1.00) {
                        ratingFactor = 1.1;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 1.0 && ratingRatio < 1.05) {
                        ratingFactor = 1.35;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 1.05 && ratingRatio < 1.08) {
                        ratingFactor = 1.15;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 1.08 && ratingRatio < 1.1) {
                        ratingFactor = 1.0;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 1.1 && ratingRatio < 1.2) {
                        ratingFactor = 0.9;
                        break distanceLoop1;
                    }

                    if (ratingRatio >= 1.2) {
                        ratingFactor = 0.85;
                        break distanceLoop1;
                    }

                    ratingFactor = 0.0;
                }

                // Example: a ratio of 1.02 gives factor 1.35 and squadFactor 1.35 + 1.02 / 4.5 ≈
                // 1.577. With distance 1.3, the offer is 1.3 × 1.577 × 0.9 - 0.1 ≈ 1.745, plus the
                // random bonus.
                double squadFactor = ratingFactor + ratingRatio / 4.5;
                offer = distance * squadFactor * 0.9 - 0.1 + outsiderRate;

                // Higher-valued players raise the offer by 0.2, 0.35 or 0.45 for values 4, 4.5 and
                // 5.
                if (offerers.get(i).getMarketValue() == 4) {
                    offer = offer + 0.2;
                }

                if (offerers.get(i).getMarketValue() == 4.5) {
                    offer = offer + 0.35;
                }

                if (offerers.get(i).getMarketValue() == 5) {
                    offer = offer + 0.45;
                }

                // Squads of 19 or fewer bid slightly more, squads of 24 and 25 less, and squads of
                // 26 or more get an offer of 0. Clubs with a balance above 180,000,000, fewer than
                // 21 players and a squadFactor above 1.025 add 0.35.
                if (clubSizes.get(redundancies.get(j).getClubId()) < 19)
                    offer = offer * 1.05;
                if (clubSizes.get(redundancies.get(j).getClubId()) == 19)
                    offer = offer * 1.02;
                if (clubSizes.get(redundancies.get(j).getClubId()) == 24)
                    offer = offer * 0.95;
                if (clubSizes.get(redundancies.get(j).getClubId()) == 25)
                    offer = offer * 0.85;
                if (clubSizes.get(redundancies.get(j).getClubId()) >= 26)
                    offer = 0;
                if ((redundancies.get(j).getBalance()) > 180000000 && clubSizes.get(redundancies.get(j).getClubId()) < 21) {
                    if (squadFactor > 1.025)
                        offer = offer + 0.35;
                }

                int offerOut;

                // The offer factor multiplies the midpoint of base and price; when the price is
                // above base, the midpoint is also scaled by base / price. Example: base
                // 2,000,000, price 2,500,000 and offer 1.2 give 2,250,000 × 0.8 × 1.2 = 2,160,000,
                // which is below the price, so no bid is made.
                if(marketValue>offerers.get(i).getMarketValue2()){
                    offerOut= (int) Math.round((((double)(offerers.get(i).getMarketValue2()+marketValue)/2)*((double)offerers.get(i).getMarketValue2()/(double)marketValue))*offer);
                }
                else
                    offerOut= (int) Math.round(((double)(offerers.get(i).getMarketValue2()+marketValue)/2)*offer);

                // An offer above 82% of the club's balance is replaced by 80% of the balance times
                // 1 plus the random bonus, so up to 96% of the balance.
                if((double)offerOut>(redundancies.get(j).getBalance()*0.82)){
                    offerOut= (int) Math.round((redundancies.get(j).getBalance())*0.8*(outsiderRate+1));
                }

                // Integer division by 1000 truncates before rounding, so 2,160,999 becomes
                // 2,160,000.
                offerOut= (Math.round(offerOut/1000))*1000;

                // Only offers reaching the asking price count as bids. bids and bidders are filled
                // together and stay parallel lists.
                if (offerOut >= marketValue) {
                    bids.add(offerOut);
                    bidders.add(redundancies.get(j));
                }

            }



            if (bids.size() > 0) {
                if (bids.size() == bidders.size()) {

                    // More than five bids are cut down one at a time by removing a randomly chosen
                    // index from both lists together, which keeps them aligned.
                    if(bids.size()>5){
                        while (bids.size()>5){
                            outsiderRate1 = 0;
                            outsiderRate = 0;
                            j=0;
                            for (k = 0; k < bids.size(); k++) {
                                outsiderRate = Math.random();
                                if (outsiderRate > outsiderRate1) {
                                    outsiderRate1 = outsiderRate;
                                    j=k;
                                }
                            }

                            bids.remove(j);
                            bidders.remove(j);

                        }
                    }

                    // On a tie, the earlier bidder keeps the lead because the comparison is
                    // strict.
                    if (bids.size() > 1) {  //Checks which club bids more
                        int tempInt = bids.get(0);
                        int winner = 0;
                        for (k = 0; k < bids.size(); k++) {
                            if (bids.get(k) > tempInt) {
                                tempInt = bids.get(k);
                                winner = k;
                            }
                        }

                            Player tempClub = bidders.get(winner);
                            bids.clear();
                            bidders.clear();

                            bids.add(tempInt);
                            bidders.add(tempClub);

                    }


                    // Wage the player would earn at the winning club, stored with the offer.
                    int originalSalary = offerers.get(i).recomputeWage(sellerDivision, bidders.get(0).getDivision());

                    if (bids.get(0) >= marketValue) {

                        // A refusal from acceptsOffer stores the offer with flag 1; an acceptance
                        // stores it with flag 0.
                        if (!acceptsOffer(offerers.get(i), bidders.get(0)))
                            TransferDatabaseHelper.insertOffer(offerers.get(i).getAge(), bidders.get(0).getClubId(), bids.get(0),
                                    offerers.get(i).getPlayerId(), 1, marketValue, originalSalary, 0, offerers.get(i).getMarketValue2(), 0, 0, 0);
                        else
                            TransferDatabaseHelper.insertOffer(offerers.get(i).getAge(), bidders.get(0).getClubId(), bids.get(0),
                                    offerers.get(i).getPlayerId(), 0, marketValue, originalSalary, 0, offerers.get(i).getMarketValue2(), 0, 0, 0);
                    }

                    // The winner's cash is reduced and saved immediately, before updateStatistics
                    // settles the offer.
                    bidders.get(0).setBalance(bidders.get(0).getBalance() - bids.get(0));


                    gameDatabase.setCash(bidders.get(0).getBalance(), bidders.get(0).getClubId());
                    bids.clear();
                    bidders.clear();


                }
            }

        }
        gameDatabase.close();
        TransferDatabaseHelper.close();
    }



    /**
     * Redraws the dashboard from the fields loadGameData set plus fresh database reads: warning
     * marks, transfer-window state, week header, coins progress, cash and profit, the top three of
     * the user's division, facility stars and the next opponent. It runs on the UI thread and
     * keeps one GameDatabase open until the end. It also sets canPlayMatch, which onClick relies
     * on.
     */
    public void refreshScreen()
    {
        financesButton.setWarningSymbol(this, !sponsorOk);
        tacticsButton.setWarningSymbol(this, !lineupOk);

        // In weeks 1 and 14, fewer than 10 market rounds block matches and make marketButton2
        // blink. Any other week, or a completed window, unblocks them.
        if (week == 1 && pendingRounds < 10)
        {
            marketButton2.setVisibility(View.VISIBLE);
            canPlayMatch = false;
            marketButton.setWarningSymbol(this, true);
            Animation animation = createBlinkAnimation();
            marketButton2.setAnimation(animation);
        }
        else if (week == 14 && pendingRounds < 10)
        {
            marketButton2.setVisibility(View.VISIBLE);
            canPlayMatch = false;
            marketButton.setWarningSymbol(this, true);
            Animation animation = createBlinkAnimation();
            marketButton2.setAnimation(animation);
        }
        else
        {
            marketButton2.setVisibility(View.INVISIBLE);
            canPlayMatch = true;
            marketButton.setWarningSymbol(this, false);
            marketButton2.clearAnimation();
        }

        String header = getResources().getString(R.string.Season2, season) + ", " + getResources().getString(R.string.Week2, week);
        weekText.setText(header);

    	NumberFormat formatter = NumberFormat.getInstance();
    	formatter.setMaximumFractionDigits(0);
    	formatter.setMinimumFractionDigits(0);

        CoinsDatabaseHelper coinsDatabaseHelper = new CoinsDatabaseHelper(this);
        int coins = coinsDatabaseHelper.getCoins();
        coinsDatabaseHelper.close();

    	// Shows the coins still needed to reach the next threshold. For example, 3,000 coins show
    	// 800 more for the 3,800 step; above 36,000 the total is shown instead.
    	if (coins > 36000)
    	{
    		coinsText.setText(getResources().getString(R.string.coinsnotneeded, formatter.format(coins)));
    	}
    	else if (coins < 2000)
    	{
    		coinsText.setText(getResources().getString(R.string.coinsneeded, formatter.format(2000 - coins), "15M"));
    	}
    	else if (coins < 3800)
    	{
    		coinsText.setText(getResources().getString(R.string.coinsneeded, formatter.format(3800 - coins), "35M"));
    	}
    	else if (coins < 5700)
    	{
    		coinsText.setText(getResources().getString(R.string.coinsneeded, formatter.format(5700 - coins), "60M"));
    	}
    	else if (coins < 9000)
    	{
    		coinsText.setText(getResources().getString(R.string.coinsneeded, formatter.format(9000 - coins), "110M"));
    	}
    	else if (coins < 18000)
    	{
    		coinsText.setText(getResources().getString(R.string.coinsneeded, formatter.format(18000 - coins), "235M"));
    	}
    	else
    	{
    		coinsText.setText(getResources().getString(R.string.coinsneeded, formatter.format(36000 - coins), "500M"));
    	}

        GameDatabase gameDatabase = new GameDatabase(this);

        userDivision = gameDatabase.getDivision(userId);
        int group = gameDatabase.getDivision(userId);
        userTeamName = gameDatabase.getTeamName(userId);
        String managerName = gameDatabase.getManagerName(userId);

        long cash = gameDatabase.getCash(userId);

    	cashText.setText(formatter.format(cash));

        long profit = gameDatabase.getProfit(userId);

        profitText.setText(formatter.format(profit));

    	// Negative profit and cash are shown in red, other values in green.
    	if (profit < 0)
    	{
    		profitText.setTextColor(getResources().getColor(R.color.ball_red));
    	}
    	else
    	{
    		profitText.setTextColor(getResources().getColor(R.color.moneygreen));
    	}

    	if (cash < 0)
    	{
    		cashText.setTextColor(getResources().getColor(R.color.ball_red));
    	}
    	else
    	{
    		cashText.setTextColor(getResources().getColor(R.color.moneygreen));
    	}

        userTeamNameText.setText(userTeamName);
        drawerTeamNameText.setText(userTeamName);
        managerNameText.setText(managerName);
        managerNameButton.setText(managerName);

        // Sorted by getRank ascending, so the first three entries are the top of the table. The
        // division must hold at least three clubs.
        ArrayList<Player> divisionClubs = gameDatabase.getTeamsByDivision(userDivision);

        Collections.sort(divisionClubs, (obj1, obj2) -> compareByOverall(obj1,obj2));

        leaguePos1.setText(formatter.format(divisionClubs.get(0).getRank()));
        leaguePos2.setText(formatter.format(divisionClubs.get(1).getRank()));
        leaguePos3.setText(formatter.format(divisionClubs.get(2).getRank()));

        leagueTeam1.setText(divisionClubs.get(0).getClubName());
        leagueTeam2.setText(divisionClubs.get(1).getClubName());
        leagueTeam3.setText(divisionClubs.get(2).getClubName());

        // The points column comes from getStaffCount, and the goal difference from getScouting
        // minus getStadiumLevel. Non-negative differences get a leading plus sign.
        leaguePts1.setText(formatter.format(divisionClubs.get(0).getStaffCount()));
        leaguePts2.setText(formatter.format(divisionClubs.get(1).getStaffCount()));
        leaguePts3.setText(formatter.format(divisionClubs.get(2).getStaffCount()));


        int gd1 = divisionClubs.get(0).getScouting() - divisionClubs.get(0).getStadiumLevel();
        int gd2 = divisionClubs.get(1).getScouting() - divisionClubs.get(1).getStadiumLevel();
        int gd3 = divisionClubs.get(2).getScouting() - divisionClubs.get(2).getStadiumLevel();

        if (gd1 >= 0)
        {
            leagueGd1.setText("+" + formatter.format(gd1));
        }
        else
        {
            leagueGd1.setText(formatter.format(gd1));
        }

        if (gd2 >= 0)
        {
            leagueGd2.setText("+" + formatter.format(gd2));
        }
        else
        {
            leagueGd2.setText(formatter.format(gd2));
        }

        if (gd3 >= 0)
        {
            leagueGd3.setText("+" + formatter.format(gd3));
        }
        else
        {
            leagueGd3.setText(formatter.format(gd3));
        }

        // Club w supplies the five star ratings below.
        Club w = gameDatabase.getClub(userId);

        FirebaseCrashlytics.getInstance().setCustomKey("id_user", userId);

        //----------- STARRING ----------------//

        String unfilledStar = getString(R.string.font_awesome_empty_stars_icon),
                filledStar = getString(R.string.font_awesome_full_stars_icon);
        // getAppearances draws a ten-star bar. Values 1 to 9 fill that many stars, and any other
        // value, including 0, fills all ten. The star glyphs need the font set on these views in
        // onCreate.
        if (w.getAppearances() == 1)
        {
            String stars = filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else if (w.getAppearances() == 2)
        {
            String stars = filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else if (w.getAppearances() == 3)
        {
            String stars = filledStar + filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else if (w.getAppearances() == 4)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else if (w.getAppearances() == 5)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else if (w.getAppearances() == 6)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else if (w.getAppearances() == 7)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else if (w.getAppearances() == 8)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + unfilledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else if (w.getAppearances() == 9)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + unfilledStar;
            stadiumCapacityStars.setText(stars);
        }
        else
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar + filledStar;
            stadiumCapacityStars.setText(stars);
        }

        // The other four bars have five stars: values 1 to 4 fill that many, and any other value
        // fills all five.
        if (w.getTier() == 1)
        {
            String stars = filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumConditionStars.setText(stars);
        }
        else if (w.getTier() == 2)
        {
            String stars = filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar;
            stadiumConditionStars.setText(stars);
        }
        else if (w.getTier() == 3)
        {
            String stars = filledStar + filledStar + filledStar + unfilledStar + unfilledStar;
            stadiumConditionStars.setText(stars);
        }
        else if (w.getTier() == 4)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + unfilledStar;
            stadiumConditionStars.setText(stars);
        }
        else
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar;
            stadiumConditionStars.setText(stars);
        }

        if (w.getSalaryTier() == 1)
        {
            String stars = filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            corporateStars.setText(stars);
        }
        else if (w.getSalaryTier() == 2)
        {
            String stars = filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar;
            corporateStars.setText(stars);
        }
        else if (w.getSalaryTier() == 3)
        {
            String stars = filledStar + filledStar + filledStar + unfilledStar + unfilledStar;
            corporateStars.setText(stars);
        }
        else if (w.getSalaryTier() == 4)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + unfilledStar;
            corporateStars.setText(stars);
        }
        else
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar;
            corporateStars.setText(stars);
        }

        if (w.getTransferTier() == 1)
        {
            String stars = filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            infirmaryStars.setText(stars);
        }
        else if (w.getTransferTier() == 2)
        {
            String stars = filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar;
            infirmaryStars.setText(stars);
        }
        else if (w.getTransferTier() == 3)
        {
            String stars = filledStar + filledStar + filledStar + unfilledStar + unfilledStar;
            infirmaryStars.setText(stars);
        }
        else if (w.getTransferTier() == 4)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + unfilledStar;
            infirmaryStars.setText(stars);
        }
        else
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar;
            infirmaryStars.setText(stars);
        }

        if (w.getSigningTier() == 1)
        {
            String stars = filledStar + unfilledStar + unfilledStar + unfilledStar + unfilledStar;
            physioStars.setText(stars);
        }
        else if (w.getSigningTier() == 2)
        {
            String stars = filledStar + filledStar + unfilledStar + unfilledStar + unfilledStar;
            physioStars.setText(stars);
        }
        else if (w.getSigningTier() == 3)
        {
            String stars = filledStar + filledStar + filledStar + unfilledStar + unfilledStar;
            physioStars.setText(stars);
        }
        else if (w.getSigningTier() == 4)
        {
            String stars = filledStar + filledStar + filledStar + filledStar + unfilledStar;
            physioStars.setText(stars);
        }
        else
        {
            String stars = filledStar + filledStar + filledStar + filledStar + filledStar;
            physioStars.setText(stars);
        }

        //----------END STARRING -------------//

        int rating = gameDatabase.getTeamRating(userId);

        // The week-2 rating check below repeats the one inside hasPendingMatch.
        boolean hasPending = hasPendingMatch();

        if (week == 2 && rating < 59)
            hasPending = false;

        // A pending cup tie replaces the league opponent and the week header with the cup round.
        if (cupTie && hasPending)
        {
            FixtureStore cupResultDatabase = new FixtureStore(this);
            MatchEvent ce = cupResultDatabase.getResultForTeamInWeek(week, userId);
            cupResultDatabase.close();

            String round;

            // Round label by week: 2, 4, 8 and 12 are rounds 1 to 4, 16 is the quarter-final, 20
            // the semi-final, and any other week the final.
            if (week == 2)
            {
                round = getResources().getString(R.string.round, 1);
            }
            else if (week == 4)
            {
                round = getResources().getString(R.string.round, 2);
            }
            else if (week == 8)
            {
                round = getResources().getString(R.string.round, 3);
            }
            else if (week == 12)
            {
                round = getResources().getString(R.string.round, 4);
            }
            else if (week == 16)
            {
                round = getResources().getString(R.string.qfinal);
            }
            else if (week == 20)
            {
                round = getResources().getString(R.string.sfinal);
            }
            else
            {
                round = getResources().getString(R.string.cupfinal);
            }

            // getCategory holds the home club. When it is the user, the opponent is getSubtype and
            // "home" is appended; otherwise the opponent is the home club and "away" is appended.
            // The stadium shown is always the home club's.
            if (ce.getCategory() == userId)
            {
                int club = ce.getSubtype();

                String teamName = gameDatabase.getTeamName(club);
                int badgeType = gameDatabase.getBadgeType(club);
                String color1 = gameDatabase.getPrimaryColor(club);
                String color2 = gameDatabase.getSecondaryColor(club);

                // Badge types 0 and 2 tint the badge with the secondary colour and the circle with
                // the primary; types 1 and 3 swap them. Color.parseColor throws on a string it
                // cannot parse, so the stored colours must be valid colour strings.
                if (badgeType == 0)
                {

                    Drawable d = getResources().getDrawable(R.drawable.badge100_type0);
                    d.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color1));
                }
                else if (badgeType == 1)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type1);
                    d.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color2));
                }
                else if (badgeType == 2)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type2);
                    d.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);
                    rivalColorCircle.setCircleColor(Color.parseColor(color1));
                }
                else
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type3);
                    d.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color2));
                }

                teamName += " ("	+ getResources().getString(R.string.home_2) + ")";

                rivalNameText.setText(teamName);

                String stadiumName = gameDatabase.getStadiumName(ce.getCategory()) + ", " + gameDatabase.getStadiumCity(ce.getCategory());

                stadiumNameText.setText(stadiumName);

            }
            else
            {
                String teamName = gameDatabase.getTeamName(ce.getCategory());
                int badgeType = gameDatabase.getBadgeType(ce.getCategory());
                String color1 = gameDatabase.getPrimaryColor(ce.getCategory());
                String color2 = gameDatabase.getSecondaryColor(ce.getCategory());

                if (badgeType == 0)
                {

                    Drawable d = getResources().getDrawable(R.drawable.badge100_type0);
                    d.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color1));
                }
                else if (badgeType == 1)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type1);
                    d.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color2));
                }
                else if (badgeType == 2)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type2);
                    d.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color1));
                }
                else
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type3);
                    d.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color2));
                }

                teamName += " ("	+ getResources().getString(R.string.away_2) + ")";

                rivalNameText.setText(teamName);

                String stadiumName = gameDatabase.getStadiumName(ce.getCategory()) + ", " + gameDatabase.getStadiumCity(ce.getCategory());

                stadiumNameText.setText(stadiumName);
            }

            // Only the badge is made visible in the cup branch; the circle keeps its current
            // visibility.
            rivalBadge.setVisibility(View.VISIBLE);

            String newWeekText = getResources().getString(R.string.Cup2) + round;
            weekText.setText(newWeekText);

        }
        else if (!cupTie && week<27)
        {
            // League fixture for this week from ResultDbHelper, drawn with the same home and away
            // and badge rules as the cup opponent.
            ResultDbHelper resultDbHelper = new ResultDbHelper(this);
            MatchEvent fixture = resultDbHelper.getResultByWeekAndTeam(week, userId);
            resultDbHelper.close();

            if (fixture.getCategory() == userId)
            {
                String teamName = gameDatabase.getTeamName(fixture.getSubtype());
                int badgeType = gameDatabase.getBadgeType(fixture.getSubtype());
                String color1 = gameDatabase.getPrimaryColor(fixture.getSubtype());
                String color2 = gameDatabase.getSecondaryColor(fixture.getSubtype());

                if (badgeType == 0)
                {

                    Drawable d = getResources().getDrawable(R.drawable.badge100_type0);
                    d.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color1));
                }
                else if (badgeType == 1)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type1);
                    d.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color2));
                }
                else if (badgeType == 2)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type2);
                    d.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color1));
                }
                else
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type3);
                    d.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color2));
                }
                teamName += " ("	+ getResources().getString(R.string.home_2) + ")";

                rivalNameText.setText(teamName);

                String stadiumName = gameDatabase.getStadiumName(fixture.getCategory()) + ", " + gameDatabase.getStadiumCity(fixture.getCategory());

                stadiumNameText.setText(stadiumName);
            }
            else
            {
                String teamName = gameDatabase.getTeamName(fixture.getCategory());
                int badgeType = gameDatabase.getBadgeType(fixture.getCategory());
                String color1 = gameDatabase.getPrimaryColor(fixture.getCategory());
                String color2 = gameDatabase.getSecondaryColor(fixture.getCategory());

                if (badgeType == 0)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type0);
                    d.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color1));
                }
                else if (badgeType == 1)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type1);
                    d.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color2));
                }
                else if (badgeType == 2)
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type2);
                    d.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color1));
                }
                else
                {
                    Drawable d = getResources().getDrawable(R.drawable.badge100_type3);
                    d.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(d);

                    rivalColorCircle.setCircleColor(Color.parseColor(color2));
                }

                teamName += " ("	+ getResources().getString(R.string.away_2) + ")";

                rivalNameText.setText(teamName);

                String stadiumName = gameDatabase.getStadiumName(fixture.getCategory()) + ", " + gameDatabase.getStadiumCity(fixture.getCategory());

                stadiumNameText.setText(stadiumName);
            }

            // Both the circle and the badge are made visible in the league branch.
            rivalColorCircle.setVisibility(View.VISIBLE);
            rivalBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            // Reached in week 27 or later, or with a cup tie but nothing pending; the opponent
            // fields are cleared and hidden.
            stadiumNameText.setText("");
            rivalColorCircle.setVisibility(View.INVISIBLE);
            rivalBadge.setVisibility(View.INVISIBLE);
            rivalNameText.setText("");

        }

        gameDatabase.close();
    }



    /**
     * Non-cancelable alert with only a close button; onClick shows it when lineupOk is false.
     */
    public void showLineupAlert(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.Alert));
        builder.setMessage(getResources().getString(R.string.mainmenu_lineupnotok));

        builder.setNegativeButton(getResources().getString(R.string.bt_close),
                (dialog, id) -> dismissLineupAlert(dialog, id));

        builder.setCancelable(false);

        builder.create().show();
    }

    private static void dismissLineupAlert(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }

    /**
     * Same dialog pattern, shown when the club has no sponsor deal.
     */
    public void showSponsorAlert(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.Alert));
        builder.setMessage(getResources().getString(R.string.mainmenu_sponsonotok));

        builder.setNegativeButton(getResources().getString(R.string.bt_close),
                (dialog, id) -> dismissSponsorAlert(dialog, id));

        builder.setCancelable(false);

        builder.create().show();
    }

    private static void dismissSponsorAlert(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }

    /**
     * Asks whether to finish the transfer market now. Yes starts AdvanceMarketTask; No only closes
     * the dialog.
     */
    public void showTransferAlert(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.Info));
        builder.setMessage(getResources().getString(R.string.mainmenu_transfernotdone));

        builder.setNegativeButton(getResources().getString(R.string.No),
                (dialog, id) -> dismissTransferAlert(dialog, id));

        builder.setCancelable(false);

        builder.setPositiveButton(getResources().getString(R.string.Yes),
                (dialog, id) -> startMarketAdvance(dialog, id));

        builder.create().show();
    }

    private static void dismissTransferAlert(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }

    /**
     * The task runs the remaining rounds and reloads the screen when done.
     */
    private void startMarketAdvance(DialogInterface dialog, int id)
    {
        new AdvanceMarketTask(this).execute();
    }



    /**
     * Back first closes an open drawer. Only with the drawer closed does it ask to leave, and Yes
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(drawerLayout.isOpen())
            drawerLayout.close();

        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.Info));
            builder.setMessage(getResources().getString(R.string.mainmenu_exitalert));

            builder.setNegativeButton(getResources().getString(R.string.No),
                    (dialog, id) -> cancelDialog(dialog, id));

            builder.setPositiveButton(getResources().getString(R.string.Yes),
                    (dialog, id) -> cancelAndExit(dialog, id));

            builder.setCancelable(false);

            builder.create().show();
        }
    }


    private static void cancelDialog(DialogInterface dialog, int id){
        dialog.cancel();
    }


    private void cancelAndExit(DialogInterface dialog, int id){
        dialog.cancel();
        finish();
    }


    /**
     * Ascending by getRank; refreshScreen uses it to sort the division table.
     */
    private static int compareByOverall(Object obj1, Object obj2) {
        Player b1 = (Player) obj1;
        Player b2 = (Player) obj2;
        return b1.getRank() - b2.getRank();
    }

    /**
     * A chain of independent ifs, each matching one view. For the match button, the checks run in
     * the order lineup, sponsor, then market window before a screen is chosen.
     */
    @Override
    public void onClick(View view) {

        if(view == managerNameButton){
            Intent inUM = new Intent(MainMenu_2022.this, userManager.class);
            inUM.putExtra("id_user", userId);

            startActivity(inUM);
        }
        if(view == clubButton){

            Intent inCb = new Intent(MainMenu_2022.this, ClubScreen.class);
            inCb.putExtra("id_user", userId);

            startActivity(inCb);

        }
        if(view == infrastructuresButton || view == infrastructuresButton2){

            Intent inInf = new Intent(MainMenu_2022.this, Infrastructures.class);
            inInf.putExtra("id_user", userId);
            startActivity(inInf);

        }
        if(view == competitionsButton || view == competitionsButton2){

            Intent inCp = new Intent(MainMenu_2022.this, Fixtures.class);
            inCp.putExtra("id_user", userId);
            startActivity(inCp);

        }
        if(view == tacticsButton){

            Intent inSq = new Intent(MainMenu_2022.this, Squad.class);
            inSq.putExtra("id_user", userId);
            inSq.putExtra("week", week);
            startActivity(inSq);

        }

        if(view == financesButton || view == financesButton2){

            Intent inFi = new Intent(MainMenu_2022.this, Finances.class);
            inFi.putExtra("id_user", userId);
            startActivity(inFi);

        }


        if(view == statisticsButton){
            Intent inCl = new Intent(MainMenu_2022.this, Statistics.class);

            startActivity(inCl);
        }

        if(view == trainingButton){

            Intent inTr = new Intent(MainMenu_2022.this, Training.class);
            inTr.putExtra("id_user", userId);
            startActivity(inTr);

        }

        if(view == marketButton || view == marketButton2){

            Intent inTf = new Intent(MainMenu_2022.this, Marketplace_main.class);
            inTf.putExtra("id_user", userId);
            startActivity(inTf);

        }

        if(view == storeButton || view == storeButton2){
            Intent ini = new Intent(this, Store.class);
            startActivity(ini);
        }



        if(view == gotoMatchButton || view == gotoMatchButton2){

            // Cleared so the onResume on returning starts a new load, which also re-enables the
            // match buttons.
            isLoading=false;

            if (lineupOk) {
                if (sponsorOk) {
                    if(canPlayMatch){

                        // Weeks 1 and 14 go to preMatch_afterMarket. Other weeks choose between a
                        // cup match, a league match and the end of the season.
                        if (week != 1 && week != 14) {

                            // If cupTie is set but hasPendingMatch returns false, none of the
                            // branches below applies and the click does nothing.
                            if (cupTie && hasPendingMatch()) {
                                // The match buttons are disabled to stop a second launch; the next
                                // LoadDataTask re-enables them.
                                gotoMatchButton.setClickable(false);
                                gotoMatchButton2.setClickable(false);
                                Intent inCup = new Intent(MainMenu_2022.this, PreMatchCup.class);
                                inCup.putExtra("id_user", userId);
                                inCup.putExtra("div_user", userDivision);
                                startActivity(inCup);
                            }
                            else if (!cupTie && week<27 && lineupOk) {
                                gotoMatchButton.setClickable(false);
                                gotoMatchButton2.setClickable(false);
                                Intent inMatch = new Intent(MainMenu_2022.this, PreMatch.class);
                                inMatch.putExtra("id_user", userId);
                                inMatch.putExtra("div_user", userDivision);
                                startActivity(inMatch);
                            }

                            else if (week >= 27)
                            {
                                // finishSeason runs before the end-of-season screen opens.
                                GameDatabase gameDatabase = new GameDatabase(this);
                                gameDatabase.finishSeason();
                                gameDatabase.close();
                                gotoMatchButton.setClickable(false);
                                gotoMatchButton2.setClickable(false);
                                Intent inEndSeasonLeague = new Intent(MainMenu_2022.this, EndOfSeason_League.class);
                                inEndSeasonLeague.putExtra("div_user", userDivision);
                                startActivity(inEndSeasonLeague);
                            }


                        } else {

                            startActivity(new Intent(MainMenu_2022.this, preMatch_afterMarket.class));

                        }

                    }
                    else{
                        // Each failed check shows its alert and opens the drawer if it is closed.
                        showTransferAlert();
                        if(!drawerLayout.isOpen())
                            drawerLayout.open();
                    }

                }
                else{
                    showSponsorAlert();
                    if(!drawerLayout.isOpen())
                        drawerLayout.open();
                }

            }
            else{
                showLineupAlert();
                if(!drawerLayout.isOpen())
                    drawerLayout.open();

            }


        }


    }

    /**
     * Click target for the toolbar's left image.
     */
    private void openDrawer(View view){
        toggleDrawer(drawerLayout);
    }

    /**
     * Always opens the start drawer, then logs whether it reports as open.
     */
    private static void toggleDrawer(DrawerLayout drawerLayout){
        drawerLayout.openDrawer(Gravity.START);
        if(drawerLayout.isDrawerOpen(Gravity.START))
            System.out.println("drawer is open");
        else
            System.out.println("drawer is closed");
    }



    /**
     * Binds every view and click listener and sets the icon font on the star views. Data is not
     * loaded here but in onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main_menu2022);

        progressLayout = (LinearLayout)findViewById(R.id.linlaHeaderProgress);
        waitProgressText = (TextView)findViewById(R.id.id_waitprogress);

        managerNameText = (TextView)findViewById(R.id.drawer_managerName);
        drawerTeamNameText = (TextView)findViewById(R.id.drawer_UserTeamName);
        rivalColorCircle = (CustomCircleView)findViewById(R.id.badgesecondcolor_rival);
        rivalBadge = (ImageView)findViewById(R.id.main_badgeRival);
        rivalNameText = (TextView)findViewById(R.id.main_RivalName);
        drawerLayout = (androidx.drawerlayout.widget.DrawerLayout)findViewById(R.id.drawer_layout);
        weekText = (TextView)findViewById(R.id.main_week);
        userTeamNameText = (TextView)findViewById(R.id.main_UserTeamName);
        stadiumNameText = (TextView)findViewById(R.id.main_stadium_name);
        cashText = (TextView)findViewById(R.id.main_cash);
        profitText = (TextView)findViewById(R.id.main_profit);
        leaguePos1 = (TextView)findViewById(R.id.league_pos1);
        leaguePos2 = (TextView)findViewById(R.id.league_pos2);
        leaguePos3 = (TextView)findViewById(R.id.league_pos3);
        leagueTeam1 = (TextView)findViewById(R.id.league_team1);
        leagueTeam2 = (TextView)findViewById(R.id.league_team2);
        leagueTeam3 = (TextView)findViewById(R.id.league_team3);
        leagueGd1 = (TextView)findViewById(R.id.league_gd1);
        leagueGd2= (TextView)findViewById(R.id.league_gd2);
        leagueGd3 = (TextView)findViewById(R.id.league_gd3);
        leaguePts1 = (TextView)findViewById(R.id.league_pts1);
        leaguePts2 = (TextView)findViewById(R.id.league_pts2);
        leaguePts3 = (TextView)findViewById(R.id.league_pts3);
        stadiumConditionStars = (TextView)findViewById(R.id.main_stad_cond);
        stadiumCapacityStars = (TextView)findViewById(R.id.main_stad_cap);
        corporateStars = (TextView)findViewById(R.id.main_corporate);
        infirmaryStars = (TextView)findViewById(R.id.main_infirmary);
        physioStars = (TextView)findViewById(R.id.main_physio);
        coinsText = (TextView)findViewById(R.id.main_coins);

        infrastructuresButton2 = (Button)findViewById(R.id.bt_infra2);
        infrastructuresButton2.setOnClickListener(this);

        competitionsButton2 = (Button)findViewById(R.id.bt_competitions2);
        competitionsButton2.setOnClickListener(this);

        marketButton2 = (Button)findViewById(R.id.bt_market2);
        marketButton2.setOnClickListener(this);

        managerNameButton = (Button)findViewById(R.id.bt_manager_name);
        managerNameButton.setOnClickListener(this);

        clubButton=(CustomIconButton) findViewById(R.id.bt_club);
        clubButton.setOnClickListener(this);

        competitionsButton=(CustomIconButton) findViewById(R.id.bt_competitions);
        competitionsButton.setOnClickListener(this);

        tacticsButton=(CustomIconButton) findViewById(R.id.bt_tactics);
        tacticsButton.setOnClickListener(this);

        storeButton = (CustomIconButton) findViewById(R.id.bt_store);
        storeButton.setOnClickListener(this);

        financesButton=(CustomIconButton) findViewById(R.id.bt_finances);
        financesButton.setOnClickListener(this);

        statisticsButton=(CustomIconButton) findViewById(R.id.bt_statistics);
        statisticsButton.setOnClickListener(this);

        trainingButton=(CustomIconButton) findViewById(R.id.bt_training);
        trainingButton.setOnClickListener(this);

        infrastructuresButton=(CustomIconButton) findViewById(R.id.bt_infra);
        infrastructuresButton.setOnClickListener(this);

        marketButton=(CustomIconButton) findViewById(R.id.bt_market);
        marketButton.setOnClickListener(this);

        gotoMatchButton2=(Button)findViewById(R.id.bt_gotomatch2);
        gotoMatchButton2.setOnClickListener(this);


        financesButton2=(Button)findViewById(R.id.bt_finances2);
        financesButton2.setOnClickListener(this);

        storeButton2 = (Button) findViewById(R.id.bt_store2);
        storeButton2.setOnClickListener(this);


        gotoMatchButton=(CustomIconButton) findViewById(R.id.bt_gotomatch);
        gotoMatchButton.setOnClickListener(this);
        gotoMatchButton.makeBold();

        progressLayout.setVisibility(View.GONE);

        // The star strings built in refreshScreen are icon glyphs, so these views need this font.
        Typeface font = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);

        stadiumCapacityStars.setTypeface(font);
        stadiumConditionStars.setTypeface(font);
        corporateStars.setTypeface(font);
        infirmaryStars.setTypeface(font);
        physioStars.setTypeface(font);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(myToolbar);

        ImageView openDrawer = (ImageView)myToolbar.findViewById(R.id.barbutton_left);
        openDrawer.setOnClickListener(this::openDrawer);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    /**
     * Exit reuses the back-press confirmation, rankings choose a screen by gameMode, and any id
     * not matched opens AboutUs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_exit) {
            onBackPressed();
        }
        else if(id == R.id.action_rankings) {
            if (gameMode == 0)
                startActivity(new Intent(this, Rankings.class));
            else
                startActivity(new Intent(this, Rankings_mode1.class));

            return true;
        }
        else if(id == R.id.action_rateus)
        {
            // Builds and shows the rating dialog with the app's colours and launcher icon.
            new RateDialog.Builder("com.bratatec.btmfootball.bethemanager2022", getString(R.string.app_name))
                    .setSupportEmail("support@mail.example")
                    .setHeaderColor(getResources().getColor(R.color.primary_dark))
                    .setBackgroundColor(getResources().getColor(R.color.primary))
                    .setTitleColor(getResources().getColor(R.color.primary_dark))
                    .setTextColor(getResources().getColor(R.color.primary_dark))
                    .setButtonColor(getResources().getColor(R.color.primary))
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(true)
                    .build()
                    .show(getFragmentManager(), "custom-dialog");

            return true;
        }
        else if(id == R.id.action_achievements)
        {
            startActivity(new Intent(this, Achievements_2.class));
            return true;
        }
        else
        {
            startActivity(new Intent(this, AboutUs.class));
        }


        return true;
    }

    /**
     * On each resume, unless a task is already running, resets each icon button's label and icon
     * and starts a load. The first load after onCreate also starts here.
     */
    @Override
    public void onResume(){
        super.onResume();

        if (!isLoading)
        {
            clubButton.setIconAndText(getString(R.string.Club), ContextCompat.getDrawable(this, R.drawable.badge50));
            tacticsButton.setIconAndText(getString(R.string.Tactics), ContextCompat.getDrawable(this, R.drawable.tatics75));
            competitionsButton.setIconAndText(getString(R.string.Competitions), ContextCompat.getDrawable(this, R.drawable.league_icon75));
            storeButton.setIconAndText(getString(R.string.store_title), ContextCompat.getDrawable(this, R.drawable.shopping_icon75));
            financesButton.setIconAndText(getString(R.string.Finances), ContextCompat.getDrawable(this, R.drawable.finances_icon75));
            marketButton.setIconAndText(getString(R.string.Marketplace), ContextCompat.getDrawable(this, R.drawable.transfercentre75));
            statisticsButton.setIconAndText(getString(R.string.statistics_title), ContextCompat.getDrawable(this, R.drawable.statistics_icon75));
            trainingButton.setIconAndText(getString(R.string.training_title), ContextCompat.getDrawable(this, R.drawable.training_icon75));
            infrastructuresButton.setIconAndText(getString(R.string.Infrastructures), ContextCompat.getDrawable(this, R.drawable.infrastructures_icon));
            gotoMatchButton.setIconAndText(getString(R.string.bt_gotomatch), ContextCompat.getDrawable(this, R.drawable.ball_darkprimary));
            new LoadDataTask(this).execute();
        }


    }

}
