/*
 * Runs the main menu of a football management game. onResume reads the week, round, season, user
 * club and save slot. RefreshTask then repairs the lineup and squad off the main thread and sets
 * the readiness flags; back on the UI thread it paints the header and statistics and draws any cup
 * round that is due. The match button checks those flags in a fixed order and routes to a prompt,
 * a pre-match screen or the season end. Accepting the transfer prompt starts AdvanceWeekTask,
 * which repeats market rounds until round reaches 10 and then copies the data into the save slot.
 */
package com.bratatec.btmfootball.bethemanager2022;

import app.match.MatchEvent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Every button bound in onCreate uses this activity as its click listener, so onClick tells them
 * apart by comparing the clicked view against each field.
 */
public class MainMenu extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    protected TextView waitText;
    protected CustomIconButton clubButton;
    protected CustomIconButton tacticsButton;
    protected CustomIconButton competitionsButton;
    protected CustomIconButton marketButton;
    protected CustomIconButton financesButton;
    protected CustomIconButton statisticsButton;
    protected CustomIconButton trainingButton;
    protected CustomIconButton storeButton;
    protected CustomIconButton infraButton;
    protected CustomIconButton matchButton;
    protected Button achievementsButton;
    protected Button voteButton;
    protected Button exitButton;
    protected Button rankingsButton;
    protected TextView weekText;
    protected TextView vsText;
    protected TextView forText;
    protected TextView userTeamNameText;
    protected TextView rivalNameText;
    protected TextView divisionText;
    protected ImageView userBadge;
    protected ImageView rivalBadge;
    protected LinearLayout drawerLayout;
    protected LinearLayout drawerMatchLayout;
    private LinearLayout headerProgress;
    protected View bottomView;
    protected View separatorView;
    protected TextView appearancesText;
    protected TextView goalscorerText;
    protected TextView arrivalText;
    protected TextView departureText;
    protected TextView worldGoalscorerText;
    protected TextView accumulatedText;
    protected TextView transfersMadeText;
    protected CustomCircleView userCircle;
    protected CustomCircleView rivalCircle;
    /**
     * Game mode read in onResume; onClick opens Rankings when it is 0 and Rankings_mode1 for any
     * other value.
     */
    private int rankingMode;
    /**
     * Id of the user's club, read in onResume. It keys the per-club queries here and is compared
     * with fixture, sale and club ids to find the user's side.
     */
    private int userId;
    private int divisionNumber;
    /**
     * Current week of the season. Weeks 1 and 14 hold the transfer window, cup matches fall in
     * weeks 2, 4, 8, 12, 16, 20 and 26, and cup draws happen in weeks 3, 5, 9, 13, 17 and 21. From
     * week 27 on, the match button finishes the season.
     */
    private int week;
    /**
     * Market round counter for the transfer weeks. AdvanceWeekTask raises it to 10 and persists
     * it; updateMainView treats the window as open while it is below 10.
     */
    private int round;
    private int season;
    private String teamName;
    /**
     * Save slot id from GameInfoDb, passed to every save-store write so the copies land in the
     * active save.
     */
    private int saveSlot;

    /**
     * Set by loadWeekState when the fixture store holds fewer cup rows than expected for this
     * week. RefreshTask.onPostExecute then calls createCupDraw, which clears it.
     */
    boolean cupPending = false;
    /**
     * True only when loadWeekState finds a full lineup of squad members. onClick refuses to start
     * a match while it is false, and updateMainView shows a warning on the tactics button.
     */
    boolean lineupReady = false;
    /**
     * True when the user's club has a sponsor deal; it gates the match button and sets the
     * finances warning.
     */
    boolean sponsorReady = false;
    /**
     * Starts true and is recomputed by updateMainView. It is false in weeks 1 and 14 while round
     * is below 10, which makes the match button offer to advance the transfer market first.
     */
    boolean transfersDone = true;
    /**
     * Set by loadWeekState in cup weeks when the user's result for the week is already stored but
     * the cup fixture is unplayed. It switches the header and the match button to the cup.
     */
    boolean cupMatchPending = false;
    /**
     * True while a background task holds the UI. onResume skips its whole reload while it is set,
     * so returning to the activity mid-task does not start a second refresh.
     */
    private boolean loading = false;

    /**
     * Loads week state off the main thread and then refreshes the menu. The activity is held
     * through a WeakReference so a task that outlives it does not keep it in memory. Every
     * callback re-checks that the activity still exists and is not finishing before touching it.
     */
    private static class RefreshTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MainMenu> menuRef;

        RefreshTask(MainMenu activity) {
            menuRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            MainMenu activity = menuRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            // The elapsed nanoseconds are divided by 100000, so the printed figure is in tenths of
            // a millisecond: a 250,000,000 ns load prints 2500.
            long startTime = System.nanoTime();
            try {
                // loadWeekState only reads and writes databases and fields, which is why it can
                // run here while view updates wait for onPostExecute.
                activity.loadWeekState();
                System.out.println("DONE!");
            } finally {
                System.out.println();
            }
            long totalTime = System.nanoTime() - startTime;
            System.out.println("------------");
            System.out.println(totalTime / 100000L);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            MainMenu activity = menuRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // The header is painted from the fixture store as it stands before the draw below,
            // because createCupDraw runs afterwards on this same UI thread.
            activity.updateMainView();
            if (activity.cupPending) {
                activity.createCupDraw();
                System.out.println("DONE CUP!");
            }

            // Re-enables the buttons that onPreExecute disabled. clubButton is in neither list, so
            // it stays clickable while loading.
            activity.competitionsButton.setClickable(true);
            activity.tacticsButton.setClickable(true);
            activity.financesButton.setClickable(true);
            activity.statisticsButton.setClickable(true);
            activity.trainingButton.setClickable(true);
            activity.storeButton.setClickable(true);
            activity.infraButton.setClickable(true);
            activity.marketButton.setClickable(true);
            activity.matchButton.setClickable(true);
            activity.achievementsButton.setClickable(true);
            activity.voteButton.setClickable(true);
            activity.exitButton.setClickable(true);
            activity.rankingsButton.setClickable(true);

            activity.headerProgress.setVisibility(View.GONE);

            // Clearing loading lets the next onResume reload again. The wait text is preset to the
            // saving message while the progress header is hidden.
            activity.loading = false;
            activity.waitText.setText(activity.getResources().getString(R.string.Waitwhilesaving));
        }

        @Override
        protected void onPreExecute() {
            MainMenu activity = menuRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Runs on the UI thread before doInBackground, so the progress header is visible and
            // the buttons are locked before any state is read. Setting loading here stops onResume
            // from queuing another task.
            activity.headerProgress.setVisibility(View.VISIBLE);
            activity.competitionsButton.setClickable(false);
            activity.tacticsButton.setClickable(false);
            activity.financesButton.setClickable(false);
            activity.statisticsButton.setClickable(false);
            activity.trainingButton.setClickable(false);
            activity.storeButton.setClickable(false);
            activity.infraButton.setClickable(false);
            activity.marketButton.setClickable(false);
            activity.matchButton.setClickable(false);
            activity.achievementsButton.setClickable(false);
            activity.voteButton.setClickable(false);
            activity.exitButton.setClickable(false);
            activity.rankingsButton.setClickable(false);

            activity.loading = true;
            activity.waitText.setText(activity.getResources().getString(R.string.Waitwhileloading));
        }
    }

    /**
     * Settles the offers currently held in the transfer database. It folds buyer spending into
     * club balances and keeps the top offer per player unless a larger rejected offer over 1000
     * exists for that player. It then moves money from buyer to seller, records the transfers and
     * updates per-club sale and purchase totals and records. Finally it adjusts manager figures,
     * empties any lineup slot holding a player the user sold, and deletes all offers so the next
     * call starts empty.
     */
    private void updateTransferValues() {
        GameDatabase db = new GameDatabase(this);
        LineupDbHelper ts = new LineupDbHelper(this);
        TransferDatabase db3 = new TransferDatabase(this);
        HashMap<Integer, Long> board = db.getClubBalances();
        HashMap<Integer, Long> newValues = db3.getSpendingByBuyer();

        // Replacing the value of a key that already exists is not a structural change to a
        // HashMap, so calling put inside this entrySet loop does not throw
        // ConcurrentModificationException.
        for (HashMap.Entry<Integer, Long> tempMap : board.entrySet()) {
            int id = tempMap.getKey();

            for (HashMap.Entry<Integer, Long> tempMap2 : newValues.entrySet()) {
                if (tempMap2.getKey() == id) {
                    board.put(id, tempMap.getValue() + tempMap2.getValue());
                }
            }
        }

        // sales holds the top offer per player and bought holds the rejected offers above 1000;
        // both are read from the transfer store before it is emptied at the end.
        ArrayList<MatchResult> sales = db3.getMaxOffersPerPlayer();
        ArrayList<MatchResult> bought = db3.getRejectedOffersOver1000();

        // A sale is dropped when a rejected offer for the same player was higher. After remove, y
        // steps back so the element that shifted into slot y is also checked: removing the first
        // of [A, B, C] leaves y at -1, and the loop increment brings it back to 0 to test B.
        for (int y = 0; y < sales.size(); y++) {
            for (int j = 0; j < bought.size(); j++) {
                if (bought.get(j).getPlayerId() == sales.get(y).getPlayerId()) {
                    if (bought.get(j).getOfferValue() > sales.get(y).getOfferValue()) {
                        sales.remove(y);
                        y--;
                        break;
                    }
                }
            }
        }

        // Credits each remaining sale to the seller's balance, and the next loop debits it from
        // the buyer's. A sale whose seller or buyer is not a key in the balance map leaves that
        // side untouched.
        for (int e = 0; e < sales.size(); e++) {
            for (HashMap.Entry<Integer, Long> tempMap : board.entrySet()) {
                int id = tempMap.getKey();
                if (sales.get(e).getSellerId() == id) {
                    board.put(id, tempMap.getValue() + sales.get(e).getOfferValue());
                }
            }
        }

        for (int e = 0; e < sales.size(); e++) {
            for (HashMap.Entry<Integer, Long> tempMap : board.entrySet()) {
                int id = tempMap.getKey();
                if (sales.get(e).getBuyerId() == id) {
                    board.put(id, tempMap.getValue() - sales.get(e).getOfferValue());
                }
            }
        }

        // Balances are persisted before the transfer records and per-club statistics below are
        // written.
        db.saveClubBalances(board);

        for (int y = 0; y < sales.size(); y++) {
            for (int j = 0; j < bought.size(); j++) {
                if (bought.get(j).getPlayerId() == sales.get(y).getPlayerId()) {
                    if (bought.get(j).getOfferValue() > sales.get(y).getOfferValue()) {
                        sales.remove(y);
                        break;
                    }
                }
            }
        }

        // Transfers are recorded under the current season and week fields.
        db.recordTransfers(sales, season, week);

        ArrayList<Player> players = db.getPlayers();

        // Player records are matched by id against each sale's seller and buyer, so each record
        // stands for a club. Both checks run for every pair, so one club can collect both sale and
        // purchase figures across different sales.
        for (int y = 0; y < sales.size(); y++) {
            for (int j = 0; j < players.size(); j++) {
                if (players.get(j).getId() == sales.get(y).getSellerId()) {
                    players.get(j).setSalesTotal(players.get(j).getSalesTotal() + sales.get(y).getOfferValue());
                    // The millions figure adds the offer rounded to one decimal: 12,345,678 /
                    // 100000 = 123.45678, which rounds to 123, and dividing by 10 adds 12.3.
                    players.get(j).setSalesMillions(players.get(j).getSalesMillions() + Math.round(sales.get(y).getOfferValue() / 100000d) / 10d);

                    // Keeps the single largest sale and the player id behind it. An equal offer
                    // does not replace the stored record because the test is strict.
                    if (sales.get(y).getOfferValue() > players.get(j).getRecordSale()) {
                        players.get(j).setRecordSale(sales.get(y).getOfferValue());
                        players.get(j).setRecordSalePlayer(sales.get(y).getPlayerId());
                    }
                }
                if (players.get(j).getId() == sales.get(y).getBuyerId()) {
                    players.get(j).setPurchasesTotal(players.get(j).getPurchasesTotal() + sales.get(y).getOfferValue());
                    players.get(j).setPurchasesMillions(players.get(j).getPurchasesMillions() + Math.round(sales.get(y).getOfferValue() / 100000d) / 10d);

                    if (sales.get(y).getOfferValue() > players.get(j).getRecordPurchase()) {
                        players.get(j).setRecordPurchase(sales.get(y).getOfferValue());
                        players.get(j).setRecordPurchasePlayer(sales.get(y).getPlayerId());
                    }
                }
            }
        }

        db.savePlayers(players);
        players.clear();

        // ManagerInfo rows are matched on their category to the seller and buyer ids. The seller
        // gains the offer in millions on its value plus one point of form; the buyer gains the
        // same amount on budget plus one point of morale.
        ArrayList<ManagerInfo> clubs = db.getManagers();

        for (int y = 0; y < sales.size(); y++) {
            for (int j = 0; j < clubs.size(); j++) {
                if (clubs.get(j).getCategory() == sales.get(y).getSellerId()) {
                    clubs.get(j).setValue(clubs.get(j).getValue() + Math.round(sales.get(y).getOfferValue() / 100000d) / 10d);
                    clubs.get(j).setForm(clubs.get(j).getForm() + 1);
                }

                if (clubs.get(j).getCategory() == sales.get(y).getBuyerId()) {
                    clubs.get(j).setBudget(clubs.get(j).getBudget() + Math.round(sales.get(y).getOfferValue() / 100000d) / 10d);
                    clubs.get(j).setMorale(clubs.get(j).getMorale() + 1);
                }
            }
        }

        db.saveManagers(clubs);
        clubs.clear();

        // The lineup map goes from slot number to player id, with 0 as an empty slot. When the
        // user's club sold a player, the store is cleared, the slot holding him is set to 0
        // through the entry (setValue writes into the map), and the map is written back. For
        // example, slot 7 holding player 345 becomes slot 7 = 0.
        for (int y = 0; y < sales.size(); y++) {
            if (sales.get(y).getSellerId() == userId) {
                HashMap<Integer, Integer> scheduleBoard = ts.getLineup();
                ts.clearLineup();
                for (HashMap.Entry<Integer, Integer> tempMap : scheduleBoard.entrySet()) {
                    if (tempMap.getValue() == sales.get(y).getPlayerId()) {
                        tempMap.setValue(0);
                    }
                }
                ts.insertLineup(scheduleBoard);
            }
        }

        // Emptying the offers lets runMarketRound and advanceWeekSimulation both call this method:
        // each call settles only what was inserted since the previous one.
        db3.deleteAllOffers();

        db.close();
        ts.close();
        db3.close();
    }

    /**
     * Draws the next cup round. Before week 3 it creates the first round once, from twelve
     * shuffled clubs rated above 58, under week code 2. From week 3 it shuffles the clubs still in
     * the cup and resizes the field to 64, 32, 16, 8, 4 or 2 for draw weeks 3, 5, 9, 13, 17 and
     * 21. It then pairs neighbours and stores the fixtures under the week they are played.
     */
    private void createCupDraw() {
        FixtureStore cdb = new FixtureStore(this);
        ArrayList<Player> cuppers = new ArrayList<>();
        ArrayList<MatchEvent> cupFixtures = new ArrayList<>();
        GameDatabase db = new GameDatabase(this);
        ArrayList<Player> clubs = db.getCupClubs();
        db.close();

        // The first-round draw needs at least twelve clubs rated above 58, since indexes 0 to 11
        // are read directly. The empty-store check keeps that round from being drawn twice.
        if (week <= 2) {
            if (cdb.countAllResults() == 0) {
                for (int i = 0; i < clubs.size(); i++) {
                    if (clubs.get(i).getRating() > 58) {
                        cuppers.add(clubs.get(i));
                    }
                }

                Collections.shuffle(cuppers);

                MatchEvent newFix1 = new MatchEvent(cuppers.get(0).getId(), cuppers.get(1).getId(), season, 99, 2);
                MatchEvent newFix2 = new MatchEvent(cuppers.get(2).getId(), cuppers.get(3).getId(), season, 99, 2);
                MatchEvent newFix3 = new MatchEvent(cuppers.get(4).getId(), cuppers.get(5).getId(), season, 99, 2);
                MatchEvent newFix4 = new MatchEvent(cuppers.get(6).getId(), cuppers.get(7).getId(), season, 99, 2);
                MatchEvent newFix5 = new MatchEvent(cuppers.get(8).getId(), cuppers.get(9).getId(), season, 99, 2);
                MatchEvent newFix6 = new MatchEvent(cuppers.get(10).getId(), cuppers.get(11).getId(), season, 99, 2);
                cupFixtures.add(newFix1);
                cupFixtures.add(newFix2);
                cupFixtures.add(newFix3);
                cupFixtures.add(newFix4);
                cupFixtures.add(newFix5);
                cupFixtures.add(newFix6);

                cdb.insertResults(cupFixtures);
            }

        } else {
            // roundType is the week the new fixtures are played in, matching the cup weeks checked
            // in loadWeekState. The week 3 draw creates week 4 fixtures and the week 21 draw
            // creates the week 26 final. Any other week leaves it at 0.
            int roundType = 0;
            if (week == 3) {
                roundType = 4;
            } else if (week == 5) {
                roundType = 8;
            } else if (week == 9) {
                roundType = 12;
            } else if (week == 13) {
                roundType = 16;
            } else if (week == 17) {
                roundType = 20;
            } else if (week == 21) {
                roundType = 26;
            }

            // Shuffling before the resize makes both the added or removed clubs and the pairings
            // below random.
            Collections.shuffle(clubs);

            if (week == 3 && clubs.size() < 64) {
                clubs = fillCupField(clubs);
            } else if (week == 5 && clubs.size() < 32) {
                clubs = fillCupField(clubs);
            } else if (week == 9 && clubs.size() < 16) {
                clubs = fillCupField(clubs);
            } else if (week == 13 && clubs.size() < 8) {
                clubs = fillCupField(clubs);
            } else if (week == 17 && clubs.size() < 4) {
                clubs = fillCupField(clubs);
            } else if (week == 21 && clubs.size() < 2) {
                clubs = fillCupField(clubs);
            }

            if (week == 3 && clubs.size() > 64) {
                clubs = trimCupField(clubs);
            } else if (week == 5 && clubs.size() > 32) {
                clubs = trimCupField(clubs);
            } else if (week == 9 && clubs.size() > 16) {
                clubs = trimCupField(clubs);
            } else if (week == 13 && clubs.size() > 8) {
                clubs = trimCupField(clubs);
            } else if (week == 17 && clubs.size() > 4) {
                clubs = trimCupField(clubs);
            } else if (week == 21 && clubs.size() > 2) {
                clubs = trimCupField(clubs);
            }

            // Neighbours are paired, 0 against 1, 2 against 3 and so on, which needs an even
            // field; 32 clubs after the week 5 resize give 16 fixtures. The running totals 6, 38,
            // 54, 62, 66, 68 and 69 are the thresholds loadWeekState uses to decide a draw is
            // still due.
            for (int y = 0; y < clubs.size(); y = y + 2) {
                MatchEvent cupFix = new MatchEvent(clubs.get(y).getId(), clubs.get(y + 1).getId(), season, 99, roundType);
                cupFixtures.add(cupFix);
            }

            cdb.insertResults(cupFixtures);
            // Only the later rounds are also written to the slot-scoped cup store; the first round
            // exists in the fixture store alone.
            CupResultDatabase cupFixtureStore = new CupResultDatabase(this);
            cupFixtureStore.saveFixtures(cupFixtures, saveSlot);
            cupFixtureStore.close();
        }

        // Cleared here so the current RefreshTask does not draw again; the next loadWeekState
        // recomputes it from the fixture count.
        cupPending = false;
        cdb.close();
    }

    /**
     * Builds a generated squad member for the user's club with a random name, nationality,
     * position and attribute spread. One uniform draw decides the position: below 0.38 gives MED
     * (38%), above 0.75 gives ATK (25%), and anything else gives DEF (37%).
     */
    private FootballPlayer createProspect(int playerId) {
        String name = randomPlayerName();
        String nationality = randomCountry();
        double position = Math.random();
        String positionName;
        int posNum;

        if (position < 0.38) {
            positionName = "MED";
            posNum = 2;
        } else if (position > 0.75) {
            positionName = "ATK";
            posNum = 3;
        } else {
            positionName = "DEF";
            posNum = 1;
        }

        // The gk flag reuses the same draw, so it is 1 only when the draw is below 0.28, which
        // lies inside the MED band.
        int gk = 0;
        if (position < 0.28) {
            gk = 1;
        }

        int attSpeed;
        int attIq;
        int leadership;
        int passing;
        int defending;
        int rating;
        int posIq;

        // Math.round(random * 30) + 40 gives an integer from 40 to 70, and Math.round(random * 20)
        // + 30 one from 30 to 50. Each position gets the wider, higher range on two attributes,
        // and posIq 3, 2 or 1 for DEF, MED and ATK.
        if (posNum == 1) {
            attSpeed = (int) (Math.round(Math.random() * 30d) + 40L);
            attIq = (int) (Math.round(Math.random() * 20d) + 30L);
            leadership = (int) (Math.round(Math.random() * 20d) + 30L);
            passing = (int) (Math.round(Math.random() * 20d) + 30L);
            rating = (int) (Math.round(Math.random() * 20d) + 30L);
            defending = (int) (Math.round(Math.random() * 30d) + 40L);
            posIq = 3;
        } else if (posNum == 2) {
            attSpeed = (int) (Math.round(Math.random() * 20d) + 30L);
            attIq = (int) (Math.round(Math.random() * 30d) + 40L);
            leadership = (int) (Math.round(Math.random() * 20d) + 30L);
            passing = (int) (Math.round(Math.random() * 20d) + 30L);
            rating = (int) (Math.round(Math.random() * 30d) + 30L);
            defending = (int) (Math.round(Math.random() * 30d) + 30L);
            posIq = 2;
        } else {
            attSpeed = (int) (Math.round(Math.random() * 20d) + 30L);
            attIq = (int) (Math.round(Math.random() * 20d) + 30L);
            leadership = (int) (Math.round(Math.random() * 30d) + 40L);
            passing = (int) (Math.round(Math.random() * 30d) + 40L);
            rating = (int) (Math.round(Math.random() * 20d) + 30L);
            defending = (int) (Math.round(Math.random() * 20d) + 30L);
            posIq = 1;
        }

        // The player goes to the user's club with the caller's id, which loadWeekState counts down
        // from below -1000.
        return new FootballPlayer(userId, playerId, name, positionName, gk, 0, 0, 0, attSpeed, attIq, leadership, passing, defending, rating, posIq, posNum, nationality);
    }

    /**
     * Computes the asking price for a listed player from the selling club's season balance and its
     * entry in the leagues map (the squad-size map in every call here). A multiplier is picked by
     * balance band and size, plus noise in [-0.05, 0.05). Values within 0.025 of 1 snap to 1, 4
     * stars add 0.1 and more than 4 add 0.22, and the price is rounded to thousands. Both maps
     * must contain the player's team id, since a missing key unboxes null.
     */
    private int calculateBid(FootballPlayer player, HashMap<Integer, Double> currentValues, HashMap<Integer, Integer> leagues) {
        double bidFactor = Math.random() / 10d + -0.05;
        double bidFactor2 = 0;

        // First band: the balance stays negative even with the player's wage added back. Sizes 21
        // to 23 fall to the innermost else, where 10% of draws get noise plus 1 and the rest get
        // exactly 1.
        if (currentValues.get(player.getTeamId()) + player.getWage() < 0) {
            if (leagues.get(player.getTeamId()) <= 19) {
                bidFactor2 = bidFactor + 1.18;
            } else if (leagues.get(player.getTeamId()) == 20) {
                bidFactor2 = bidFactor + 1.12;
            } else if (leagues.get(player.getTeamId()) == 24) {
                bidFactor2 = bidFactor + 0.95;
            } else {
                if (leagues.get(player.getTeamId()) > 24) {
                    bidFactor2 = bidFactor + 0.9;
                } else {
                    if (Math.random() > 0.9) {
                        bidFactor2 = bidFactor + 1;
                    } else {
                        bidFactor2 = 1;
                    }
                }
            }
        } else if (currentValues.get(player.getTeamId()) + player.getWage() > 0 && currentValues.get(player.getTeamId()) < 0) {
            if (leagues.get(player.getTeamId()) <= 19) {
                bidFactor2 = bidFactor + 0.8;
            } else if (leagues.get(player.getTeamId()) == 20) {
                bidFactor2 = bidFactor + 0.85;
            } else if (leagues.get(player.getTeamId()) == 21) {
                bidFactor2 = bidFactor + 0.90;
            } else if (leagues.get(player.getTeamId()) >= 24) {
                if (Math.random() > 0.9) {
                    bidFactor2 = bidFactor + 1;
                } else {
                    bidFactor2 = 1;
                }
            } else {
                bidFactor2 = bidFactor + 0.94;
            }
        } else if (currentValues.get(player.getTeamId()) > 5000000 && currentValues.get(player.getTeamId()) < 10000000) {
            if (leagues.get(player.getTeamId()) <= 19) {
                bidFactor2 = bidFactor + 1.38;
            } else if (leagues.get(player.getTeamId()) == 20) {
                bidFactor2 = bidFactor + 1.45;
            } else if (leagues.get(player.getTeamId()) == 21) {
                bidFactor2 = bidFactor + 1.5;
            } else if (leagues.get(player.getTeamId()) == 22) {
                bidFactor2 = bidFactor + 1.55;
            } else {
                bidFactor2 = bidFactor + 1.6;
            }
        } else if (currentValues.get(player.getTeamId()) > 10000000) {
            if (leagues.get(player.getTeamId()) <= 19) {
                bidFactor2 = bidFactor + 1.45;
            } else if (leagues.get(player.getTeamId()) == 20) {
                bidFactor2 = bidFactor + 1.55;
            } else if (leagues.get(player.getTeamId()) == 21) {
                bidFactor2 = bidFactor + 1.65;
            } else if (leagues.get(player.getTeamId()) == 22) {
                bidFactor2 = bidFactor + 1.75;
            } else {
                bidFactor2 = bidFactor + 1.86;
            }

        } else {
            if (Math.random() < 0.15) {
                bidFactor2 = bidFactor + 1;
            } else {
                bidFactor2 = 1;
            }
        }

        // Snapping removes near-neutral noise: a factor of 1.02 becomes exactly 1, while 1.03 is
        // kept.
        if (bidFactor2 < 1.025 && bidFactor2 > 0.975) {
            bidFactor2 = 1;
        }

        if (player.getStars() == 4) {
            bidFactor2 = bidFactor2 + 0.1;
        } else if (player.getStars() > 4) {
            bidFactor2 = bidFactor2 + 0.22;
        }

        // Example: a market value of 2,345,000 and a factor of 1.18 give 2,767,100, which divided
        // by 1000 rounds to 2767 and comes back as a bid of 2,767,000.
        int bid = (int) Math.round(player.getMarketValue2() * bidFactor2 / 1000d);
        bid = bid * 1000;

        return bid;
    }

    /**
     * Chooses which player a club lists. The first entries of the squad, up to the club's leagues
     * value, each get a random score if the club holds more than a threshold of players for that
     * position and side, else 0. The highest score wins, and null is returned when every score is
     * 0. The loop reads that many entries, so the squad list must be at least that long.
     */
    private FootballPlayer pickBestProspect(int clubId, HashMap<Integer, Integer> leagues,
                                      HashMap<Integer, Double> currentValues, HashMap<Integer, Integer> attAtkPrefs,
                                      HashMap<Integer, Integer> attDefPrefs, HashMap<Integer, Integer> attMedPrefs,
                                      HashMap<Integer, Integer> defAtkPrefs, HashMap<Integer, Integer> defDefPrefs,
                                      HashMap<Integer, Integer> midAtkPrefs, HashMap<Integer, Integer> midDefPrefs) {

        int selected = -1;
        double maxPoint = 0;
        GameDatabase db = new GameDatabase(this);
        double point;
        ArrayList<FootballPlayer> cupFixtures = db.getSquadPlayers(clubId);
        db.close();

        // compareByRating subtracts wages, so this ordering is by wage, highest first.
        Collections.sort(cupFixtures, (f1, f2) -> compareByRating(f1, f2));

        // When the club's balance is negative and its squad is under 21, each score is multiplied
        // by the player's wage, so costly players are more likely to be listed. Position 0 scores
        // carry the 1.13 weight in both branches.
        if (currentValues.get(clubId) < 0 && leagues.get(clubId) < 21) {
            // The maps arrive one place off from their names. From runMarketRound, attAtkPrefs
            // holds goalkeeper counts, attDefPrefs centre backs, attMedPrefs full backs,
            // defAtkPrefs centre mids, defDefPrefs wing mids, midAtkPrefs strikers and midDefPrefs
            // wingers. Position 0 therefore scores only when the club has more than 2 goalkeepers.
            for (int z = 0; z < leagues.get(clubId); z++) {
                if (cupFixtures.get(z).getPosition() == 0) {
                    if (attAtkPrefs.get(clubId) > 2) {
                        point = Math.random() * 1.13 * cupFixtures.get(z).getWage();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 1 && cupFixtures.get(z).getSide() == 0) {
                    if (attDefPrefs.get(clubId) > 2) {
                        point = Math.random() * cupFixtures.get(z).getWage();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 1 && cupFixtures.get(z).getSide() == 1) {
                    if (attMedPrefs.get(clubId) > 2) {
                        point = Math.random() * cupFixtures.get(z).getWage();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 2 && cupFixtures.get(z).getSide() == 0) {
                    if (defAtkPrefs.get(clubId) > 3) {
                        point = Math.random() * cupFixtures.get(z).getWage();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 2 && cupFixtures.get(z).getSide() == 1) {
                    if (defDefPrefs.get(clubId) > 1) {
                        point = Math.random() * cupFixtures.get(z).getWage();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 3 && cupFixtures.get(z).getSide() == 0) {
                    if (midAtkPrefs.get(clubId) > 2) {
                        point = Math.random() * cupFixtures.get(z).getWage();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 3 && cupFixtures.get(z).getSide() == 1) {
                    if (midDefPrefs.get(clubId) > 1) {
                        point = Math.random() * cupFixtures.get(z).getWage();
                    } else {
                        point = 0;
                    }
                } else {
                    point = 0;
                }

                // Strictly greater keeps the earliest of equal scores, and a score of 0 can never
                // be chosen because maxPoint starts at 0.
                if (point > maxPoint) {
                    selected = z;
                    maxPoint = point;
                }
            }
        } else {
            for (int z = 0; z < leagues.get(clubId); z++) {
                if (cupFixtures.get(z).getPosition() == 0) {
                    if (attAtkPrefs.get(clubId) > 2) {
                        point = Math.random() * 1.13;
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 1 && cupFixtures.get(z).getSide() == 0) {
                    if (attDefPrefs.get(clubId) > 2) {
                        point = Math.random();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 1 && cupFixtures.get(z).getSide() == 1) {
                    if (attMedPrefs.get(clubId) > 2) {
                        point = Math.random();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 2 && cupFixtures.get(z).getSide() == 0) {
                    if (defAtkPrefs.get(clubId) > 3) {
                        point = Math.random();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 2 && cupFixtures.get(z).getSide() == 1) {
                    if (defDefPrefs.get(clubId) > 1) {
                        point = Math.random();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 3 && cupFixtures.get(z).getSide() == 0) {
                    if (midAtkPrefs.get(clubId) > 2) {
                        point = Math.random();
                    } else {
                        point = 0;
                    }
                } else if (cupFixtures.get(z).getPosition() == 3 && cupFixtures.get(z).getSide() == 1) {
                    if (midDefPrefs.get(clubId) > 1) {
                        point = Math.random();
                    } else {
                        point = 0;
                    }
                } else {
                    point = 0;
                }

                if (point > maxPoint) {
                    selected = z;
                    maxPoint = point;
                }
            }
        }

        if (selected > -1) {
            return cupFixtures.get(selected);
        } else {
            return null;
        }
    }

    /**
     * Decides whether the listed player turns down the winning club. One uniform draw is compared
     * with a refusal chance that grows with the player's stars and the club's rating. A 4-star
     * player refuses a club rated 55 when the draw is below 0.5, and always accepts a club rated
     * 35. Stars are compared exactly, so values other than 2, 2.5, 3, 3.5, 4, 4.5 and 5 always
     * accept.
     */
    private boolean acceptsOffer(FootballPlayer prospect, Player footballer) {
        double point = Math.random();

        // For 2 stars only clubs rated above 65 face a refusal, 10% of the time. runMarketBids
        // stores a false result from this method as status 1 on the offer.
        if (prospect.getStars() == 2.0) {
            if (footballer.getRating() > 65) {
                if (point < 0.1) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else if (prospect.getStars() == 2.5) {
            if (footballer.getRating() > 60) {
                if (point < 0.15) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 55) {
                return true;
            } else {
                if (point < 0.1) {
                    return false;
                } else {
                    return true;
                }
            }
        } else if (prospect.getStars() == 3.0) {
            if (footballer.getRating() > 60) {
                if (point < 0.25) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 55) {
                if (point < 0.15) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 50) {
                return true;
            } else {
                if (point < 0.10) {
                    return false;
                } else {
                    return true;
                }
            }
        } else if (prospect.getStars() == 3.5) {
            if (footballer.getRating() > 60) {
                if (point < 0.45) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 50) {
                if (point < 0.30) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 40) {
                return true;
            } else {
                if (point < 0.15) {
                    return false;
                } else {
                    return true;
                }
            }
        } else if (prospect.getStars() == 4) {
            if (footballer.getRating() > 60) {
                if (point < 0.65) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 50) {
                if (point < 0.50) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 40) {
                if (point < 0.25) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 30) {
                return true;
            } else {
                if (point < 0.15) {
                    return false;
                } else {
                    return true;
                }
            }
        } else if (prospect.getStars() == 4.5) {
            if (footballer.getRating() > 60) {
                if (point < 0.85) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 50) {
                if (point < 0.75) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 40) {
                if (point < 0.55) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 28) {
                if (point < 0.25) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 24) {
                if (point < 0.20) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 20) {
                return true;
            } else {
                if (point < 0.10) {
                    return false;
                } else {
                    return true;
                }
            }
        } else if (prospect.getStars() == 5) {
            if (footballer.getRating() > 60) {
                if (point < 0.95) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 50) {
                if (point < 0.85) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 40) {
                if (point < 0.75) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 28) {
                if (point < 0.50) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 24) {
                if (point < 0.30) {
                    return false;
                } else {
                    return true;
                }
            } else if (footballer.getRating() > 20) {
                return true;
            } else {
                if (point < 0.15) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Picks one of the 30 listed nationalities with equal chance. Each entry gets its own uniform
     * draw and the highest draw wins. The initial value is returned only if no draw exceeds 0.
     */
    private String randomCountry() {
        ArrayList<String> nationalities = new ArrayList<>();
        nationalities.add("Austria");
        nationalities.add("Belgium");
        nationalities.add("Brazil");
        nationalities.add("Chile");
        nationalities.add("Colombia");
        nationalities.add("Croatia");
        nationalities.add("Denmark");
        nationalities.add("Ecuador");
        nationalities.add("Egypt");
        nationalities.add("England");
        nationalities.add("France");
        nationalities.add("Germany");
        nationalities.add("Italy");
        nationalities.add("Ivory Coast");
        nationalities.add("Japan");
        nationalities.add("Mexico");
        nationalities.add("Netherlands");
        nationalities.add("Nigeria");
        nationalities.add("Paraguay");
        nationalities.add("Poland");
        nationalities.add("Portugal");
        nationalities.add("Russia");
        nationalities.add("Serbia");
        nationalities.add("Spain");
        nationalities.add("Sweden");
        nationalities.add("Switzerland");
        nationalities.add("Turkey");
        nationalities.add("Ukraine");
        nationalities.add("United States of America");
        nationalities.add("Uruguay");

        double nationalityPoint = 0;
        String selectedNationality = "Portugal";

        for (int z = 0; z < nationalities.size(); z++) {
            double point = Math.random();
            if (point > nationalityPoint) {
                selectedNationality = nationalities.get(z);
                nationalityPoint = point;
            }
        }

        return selectedNationality;
    }

    /**
     * Picks a generated player's name the same way as randomCountry: each of the 160 entries gets
     * an independent draw and the highest wins, so each has the same chance. The list is rebuilt
     * on every call.
     */
    private String randomPlayerName() {
        ArrayList<String> names = new ArrayList<>();
        names.add("Mariano Gameiro");
        names.add("Michal Belhanda");
        names.add("Gedson Muller");
        names.add("Edson Agudelo");
        names.add("Dario Benedetto");
        names.add("Jonathan Maignan");
        names.add("Pepe Sportiello");
        names.add("Lionel Karsdorp");
        names.add("Marlos Zulj");
        names.add("Guilherme Bergstrom");
        names.add("Sofiane Rosier");
        names.add("Iago Ramos");
        names.add("Niklas Sarr");
        names.add("Davide Geraldes");
        names.add("Cuco Gray");
        names.add("Sergiy Vida");
        names.add("Nico Munoz");
        names.add("Alexander Mambimbi");
        names.add("Lukasz Borja");
        names.add("Willy Stones");
        names.add("Weverton Zesiger");
        names.add("DeAndre Manquillo");
        names.add("Harun Duarte");
        names.add("Pau Chabrolle");
        names.add("Gylfi Lopez");
        names.add("Georgi Kuzmanovic");
        names.add("Florin Howedes");
        names.add("Yusuf Durm");
        names.add("Greg Mwepu");
        names.add("Marwin Elvedi");
        names.add("Rafael Buffon");
        names.add("Mattia Fuchs");
        names.add("Loren Ingi");
        names.add("Jese Kannemann");
        names.add("Ciprian Hutchinson");
        names.add("Tete Honorat");
        names.add("Mahmoud Pique");
        names.add("Nuno Battaglia");
        names.add("Andriy Efremov");
        names.add("Japhet Delaney");
        names.add("Tyler Uysal");
        names.add("Giacomo Tolisso");
        names.add("Chuba Sane");
        names.add("Laurent Klaus");
        names.add("Mady Vidal");
        names.add("Antony Pjanic");
        names.add("Eduardo Piszczek");
        names.add("Geoffrey Maitland-Niles");
        names.add("Batuhan Kounde");
        names.add("Jean-Pierre Montiel");
        names.add("Heitor Dier");
        names.add("Marco Xhaka");
        names.add("Uendel Zhivoglyadov");
        names.add("Otavio Roef");
        names.add("Noah Albrighton");
        names.add("Bukayo Kompany");
        names.add("Everson ");
        names.add("Moise Randjelovic");
        names.add("Yanick Abila");
        names.add("Hamza Carlos");
        names.add("Vieirinha Hysaj");
        names.add("Igor Scocco");
        names.add("Mason Nakajima");
        names.add("Vagner Muniain");
        names.add("Jozo Embolo");
        names.add("Caner Freuler");
        names.add("Rachid Orban");
        names.add("Antoine Boscagli");
        names.add("Nazariy Matic");
        names.add("Marten Lopes");
        names.add("Valentin Verbic");
        names.add("Pol Kant\u00e9");
        names.add("Bobby Costil");
        names.add("Murilo Modric");
        names.add("Alassane Zuffi");
        names.add("Mahdi Sippel");
        names.add("Youssef Kovacic");
        names.add("Tammy Hasebe");
        names.add("Ismaily Pato");
        names.add("Zivko Diaby");
        names.add("Kingsley Kokcu");
        names.add("Alisson Diawara");
        names.add("Sergej Rybus");
        names.add("Felix Mechele");
        names.add("Jamie Tapsoba");
        names.add("Guillaume Henrique");
        names.add("Dries Erdinc");
        names.add("Kai Nunez");
        names.add("Michael Robertson");
        names.add("Robbin Balenziaga");
        names.add("Ron-Thorben Fernandez");
        names.add("Djibril Savic");
        names.add("Diego Marchesin");
        names.add("Alexandros Demiral");
        names.add("Luca Zivkovic");
        names.add("Gaetano Iglesias");
        names.add("Thomas Wildmer");
        names.add("Aissa Silva");
        names.add("Daniele Weigl");
        names.add("Willian Under");
        names.add("Kerem Sasha");
        names.add("Dodo Dias");
        names.add("Samu Shaparenko");
        names.add("Jander Pelkas");
        names.add("Nir Iheanacho");
        names.add("Francisco Klostermann");
        names.add("Joaquin Niguez");
        names.add("Nacer Izquierdoz");
        names.add("Maicon Radu");
        names.add("Davy Busquets");
        names.add("Arkadiusz Barinov");
        names.add("Radamel Ivanovic");
        names.add("Matthijs Ulmer");
        names.add("Burak Kamano");
        names.add("Omer Gundogan");
        names.add("Jordan Hendrix");
        names.add("Saif Begovic");
        names.add("Yevhen Cheryshev");
        names.add("Patryk Dragowski");
        names.add("Justin Johnston");
        names.add("Oscar Thauvin");
        names.add("Mevlut Abraham");
        names.add("Alejandro Bijol");
        names.add("Sebastian Spielmann");
        names.add("Giorgio Salvio");
        names.add("Saidy Guerreiro");
        names.add("Nacho Otamendi");
        names.add("Ramazan Kadioglu");
        names.add("Guido Dennis");
        names.add("Jules Christensen");
        names.add("Leighton Ampadu");
        names.add("Morgan Ruiz");
        names.add("Maxi Bastoni");
        names.add("Derrick Koita");
        names.add("Andrea Klimala");
        names.add("Benat Schennikov");
        names.add("Konrad Bennacer");
        names.add("L\u00e9o Gacinovic");
        names.add("Romain En-Nesyri");
        names.add("Alessio Paciencia");
        names.add("Sverrir Laimer");
        names.add("Donny Pankov");
        names.add("Ever Haps");
        names.add("Matias Camacho");
        names.add("Nick Gonzalez");
        names.add("Arnor Bensebaini");
        names.add("Agustin Moreno");
        names.add("Sieben Lozano");
        names.add("Daniel Ui-Jo");
        names.add("Jordi Willems");
        names.add("Jardel Pjaca");
        names.add("Milos Popov");
        names.add("Youssouf Donk");
        names.add("Sergio Odriozola");
        names.add("Naby Borre");
        names.add("Jean Rocha");
        names.add("Moussa Calhanoglu");
        names.add("Zouhair Rossi");
        names.add("Malcom Schneiderlin");
        names.add("Franck Ajer");

        double namePoint = 0;
        String selectedName = "A. Messi";

        for (int z = 0; z < names.size(); z++) {
            double point = Math.random();
            if (point > namePoint) {
                selectedName = names.get(z);
                namePoint = point;
            }
        }

        return selectedName;
    }

    /**
     * Paints the menu from the databases and from the flags set by loadWeekState: badge, team
     * name, warning icons, next opponent with a home or away label, competition line, match button
     * text and season statistics. It runs on the UI thread and opens GameDatabase once, closing it
     * at the end.
     */
    public void updateMainView() {
        GameDatabase db = new GameDatabase(this);
        divisionNumber = db.getDivision(userId);
        teamName = db.getTeamName(userId);

        // numberFormat prints whole numbers and numberFormat2 exactly one decimal, both with the
        // device locale's grouping.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        NumberFormat numberFormat2 = NumberFormat.getInstance();
        numberFormat2.setMaximumFractionDigits(1);
        numberFormat2.setMinimumFractionDigits(1);

        if (userId == 0) {
            GameInfoDb NTSM = new GameInfoDb(this);
            userId = NTSM.getPlayerId();
            NTSM.close();
        }

        int id_badge = db.getBadgeType(userId);
        String colorStringS = db.getSecondaryColor(userId);
        String colorStringP = db.getPrimaryColor(userId);
        int colorP = Color.parseColor(colorStringP);
        int colorS = Color.parseColor(colorStringS);

        Drawable badge;

        // Badge types 0 and 2 tint the badge with the primary colour and fill the circle with the
        // secondary; every other type swaps them. mutate() gives this drawable its own state, so
        // the colour filter does not spread to other drawables loaded from the same resource.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (id_badge == 0) {
            badge = this.getResources().getDrawable(R.drawable.badge100_type0);
            badge.mutate().setColorFilter(Color.parseColor(colorStringP), PorterDuff.Mode.MULTIPLY);
            userBadge.setImageDrawable(badge);
            userCircle.setCircleColor(Color.parseColor(colorStringS));
        } else if (id_badge == 1) {
            badge = this.getResources().getDrawable(R.drawable.badge100_type1);
            badge.mutate().setColorFilter(Color.parseColor(colorStringS), PorterDuff.Mode.MULTIPLY);
            userBadge.setImageDrawable(badge);
            userCircle.setCircleColor(Color.parseColor(colorStringP));
        } else if (id_badge == 2) {
            badge = this.getResources().getDrawable(R.drawable.badge100_type2);
            badge.mutate().setColorFilter(Color.parseColor(colorStringP), PorterDuff.Mode.MULTIPLY);
            userBadge.setImageDrawable(badge);
            userCircle.setCircleColor(Color.parseColor(colorStringS));
        } else {
            badge = this.getResources().getDrawable(R.drawable.badge100_type3);
            badge.mutate().setColorFilter(Color.parseColor(colorStringS), PorterDuff.Mode.MULTIPLY);
            userBadge.setImageDrawable(badge);
            userCircle.setCircleColor(Color.parseColor(colorStringP));
        }

        userTeamNameText.setText(teamName);

        if (!sponsorReady) {
            financesButton.setWarningSymbol(this, true);
        } else {
            financesButton.setWarningSymbol(this, false);
        }

        if (!lineupReady) {
            tacticsButton.setWarningSymbol(this, true);
        } else {
            tacticsButton.setWarningSymbol(this, false);
        }

        // The transfer window in weeks 1 and 14 stays open until AdvanceWeekTask has pushed round
        // to 10. transfersDone then gates the match button.
        if (week == 1 && round < 10) {
            transfersDone = false;
            marketButton.setWarningSymbol(this, true);
        } else if (week == 14 && round < 10) {
            transfersDone = false;
            marketButton.setWarningSymbol(this, true);
        } else {
            transfersDone = true;
            marketButton.setWarningSymbol(this, false);
        }

        int userPoints = db.getTeamRating(userId);
        FixtureStore cdb = new FixtureStore(this);
        int hasCupGame = cdb.countUnplayedForTeam(userId);
        cdb.close();

        // A cup game counts when the user has unplayed cup fixtures. In week 2 a user club rated
        // below 59 is treated as having none, matching createCupDraw, which only admits clubs
        // rated above 58 to the first round.
        boolean hasLeagueGame = hasCupGame > 0;

        if (week == 2 && userPoints < 59) {
            hasLeagueGame = false;
        } else if (week == 2 && userPoints >= 59) {
            hasLeagueGame = hasCupGame > 0;
        }

        // Both conditions must hold: cupMatchPending from loadWeekState, and an unplayed cup
        // fixture for the user.
        if (cupMatchPending && hasLeagueGame) {
            FixtureStore db2 = new FixtureStore(this);
            MatchEvent matchFixture = db2.getResultForTeamInWeek(week, userId);
            db2.close();

            String divisionString = "";
            String roundString;

            // Cup weeks map to round names: 2, 4, 8 and 12 to rounds 1 to 4, 16 to the
            // quarter-final, 20 to the semi-final, and any other week, which in the schedule is
            // 26, to the final.
            if (week == 2) {
                roundString = this.getResources().getString(R.string.round, 1);
            } else if (week == 4) {
                roundString = this.getResources().getString(R.string.round, 2);
            } else if (week == 8) {
                roundString = this.getResources().getString(R.string.round, 3);
            } else if (week == 12) {
                roundString = this.getResources().getString(R.string.round, 4);
            } else if (week == 16) {
                roundString = this.getResources().getString(R.string.qfinal);
            } else if (week == 20) {
                roundString = this.getResources().getString(R.string.sfinal);
            } else {
                roundString = this.getResources().getString(R.string.cupfinal);
            }

            // When the user's id is the fixture's category, the opponent comes from the subtype
            // and the label uses the home string. Otherwise the category is the opponent and the
            // label uses the away string.
            if (matchFixture.getCategory() == userId) {
                String teamNameS = db.getTeamName(matchFixture.getSubtype());
                int id_badgeS = db.getBadgeType(matchFixture.getSubtype());
                String colorStringS2 = db.getSecondaryColor(matchFixture.getSubtype());
                String colorStringP2 = db.getPrimaryColor(matchFixture.getSubtype());

                Drawable badgeS;

                if (id_badgeS == 0) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type0);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringP2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringS2));
                } else if (id_badgeS == 1) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type1);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringS2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringP2));
                } else if (id_badgeS == 2) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type2);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringP2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringS2));
                } else {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type3);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringS2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringP2));
                }

                divisionString = teamNameS + " (" + this.getResources().getString(R.string.home_2) + ")";
                rivalNameText.setText(divisionString);
            } else {
                String teamNameS = db.getTeamName(matchFixture.getCategory());
                int id_badgeS = db.getBadgeType(matchFixture.getCategory());
                String colorStringS2 = db.getSecondaryColor(matchFixture.getCategory());
                String colorStringP2 = db.getPrimaryColor(matchFixture.getCategory());

                Drawable badgeS;

                if (id_badgeS == 0) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type0);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringP2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringS2));
                } else if (id_badgeS == 1) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type1);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringS2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringP2));
                } else if (id_badgeS == 2) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type2);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringP2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringS2));
                } else {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type3);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringS2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringP2));
                }

                divisionString = teamNameS + " (" + this.getResources().getString(R.string.away_2) + ")";
                rivalNameText.setText(divisionString);
            }

            forText.setText(this.getResources().getString(R.string.For));
            divisionText.setVisibility(View.VISIBLE);
            vsText.setText("VS");
            rivalBadge.setVisibility(View.VISIBLE);
            divisionString = this.getResources().getString(R.string.Cup2) + roundString;
            String weekString = this.getResources().getString(R.string.Season2, season) + "  " + this.getResources().getString(R.string.Week2, week);
            weekText.setText(weekString);
            divisionText.setText(divisionString);

            matchButton.setIconAndText(getString(R.string.bt_gotomatch), ContextCompat.getDrawable(this, R.drawable.ball_darkprimary));
        } else if (!cupMatchPending && week < 27) {
            ResultDbHelper preMatchStore = new ResultDbHelper(this);
            MatchEvent nextFixture = preMatchStore.getResultByWeekAndTeam(week, userId);
            preMatchStore.close();

            if (nextFixture.getCategory() == userId) {
                String nameS = db.getTeamName(nextFixture.getSubtype());
                int id_badgeS = db.getBadgeType(nextFixture.getSubtype());
                String colorStringS2 = db.getSecondaryColor(nextFixture.getSubtype());
                String colorStringP2 = db.getPrimaryColor(nextFixture.getSubtype());

                Drawable badgeS;

                if (id_badgeS == 0) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type0);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringP2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringS2));
                } else if (id_badgeS == 1) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type1);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringS2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringP2));
                } else if (id_badgeS == 2) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type2);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringP2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringS2));
                } else {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type3);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringS2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringP2));
                }

                nameS = nameS + " (" + this.getResources().getString(R.string.home_2) + ")";
                rivalNameText.setText(nameS);
            } else {
                String nameS = db.getTeamName(nextFixture.getCategory());
                int id_badgeS = db.getBadgeType(nextFixture.getCategory());
                String colorStringS2 = db.getSecondaryColor(nextFixture.getCategory());
                String colorStringP2 = db.getPrimaryColor(nextFixture.getCategory());

                Drawable badgeS;

                if (id_badgeS == 0) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type0);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringP2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringS2));
                } else if (id_badgeS == 1) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type1);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringS2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringP2));
                } else if (id_badgeS == 2) {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type2);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringP2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringS2));
                } else {
                    badgeS = this.getResources().getDrawable(R.drawable.badge100_type3);
                    badgeS.mutate().setColorFilter(Color.parseColor(colorStringS2), PorterDuff.Mode.MULTIPLY);
                    rivalBadge.setImageDrawable(badgeS);
                    rivalCircle.setCircleColor(Color.parseColor(colorStringP2));
                }

                nameS = nameS + " (" + this.getResources().getString(R.string.away_2) + ")";
                rivalNameText.setText(nameS);
            }

            rivalCircle.setVisibility(View.VISIBLE);
            forText.setText(this.getResources().getString(R.string.For));
            divisionText.setVisibility(View.VISIBLE);
            vsText.setText("VS");
            rivalBadge.setVisibility(View.VISIBLE);

            String divisionString = this.getResources().getString(R.string.Division_a) + divisionNumber;
            String weekString = this.getResources().getString(R.string.Season2, season) + "  " + this.getResources().getString(R.string.Week2, week);
            weekText.setText(weekString);
            divisionText.setText(divisionString);

            matchButton.setIconAndText(getString(R.string.bt_gotomatch), ContextCompat.getDrawable(this, R.drawable.ball_darkprimary));
        } else {
            vsText.setText("");
            forText.setText("");
            rivalCircle.setVisibility(View.INVISIBLE);
            rivalBadge.setVisibility(View.INVISIBLE);
            divisionText.setVisibility(View.INVISIBLE);
            rivalNameText.setText("");
            String weekString = this.getResources().getString(R.string.Season2, season) + "  " + this.getResources().getString(R.string.Week2, week);
            weekText.setText(weekString);

            matchButton.setIconAndText(getString(R.string.mainmenu_finalizeseason), ContextCompat.getDrawable(this, R.drawable.ball_darkprimary));
        }

        if (season > 1) {
            voteButton.setVisibility(View.VISIBLE);
        } else {
            voteButton.setVisibility(View.INVISIBLE);
        }
        voteButton.setVisibility(View.VISIBLE);

        int appCount = 0;
        int appId = 0;
        int scorerCount = 0;
        int scorerId = 0;

        // Top appearances and top scorer for the user's club, each shown as a name followed by the
        // count in brackets, such as (23).
        appCount = db.getTopAppearancesCount(userId);
        appId = db.getTopAppearancesPlayer(userId);
        String appNameText = db.getPlayerName(appId);
        appNameText = appNameText + " (" + numberFormat.format(appCount) + ")";
        appearancesText.setText(appNameText);

        scorerCount = db.getTopScorerGoals(userId);
        scorerId = db.getTopScorer(userId);
        String scorerNameText = db.getPlayerName(scorerId);
        scorerNameText = scorerNameText + " (" + numberFormat.format(scorerCount) + ")";
        goalscorerText.setText(scorerNameText);

        double transfCount = 0;
        int transfCount2 = 0;

        // Fees are stored in currency units and shown in millions with one decimal, so 12,345,678
        // becomes 12.3M. The line is shown only when the query returns a player id above 0.
        transfCount = db.getTeamTransfersOut(userId);
        transfCount = (transfCount / 1000000d);
        transfCount2 = db.getTopArrival(userId);

        if (transfCount2 > 0) {
            String transfText = db.getPlayerName(transfCount2);
            transfText = transfText + " (" + numberFormat2.format(transfCount) + "M)";
            arrivalText.setText(transfText);
        } else {
            arrivalText.setText("-");
        }

        transfCount = db.getTransfersOut(userId);
        transfCount = (transfCount / 1000000d);
        transfCount2 = db.getTopDeparture(userId);

        if (transfCount2 > 0) {
            String transfText = db.getPlayerName(transfCount2);
            transfText = transfText + " (" + numberFormat2.format(transfCount) + "M)";
            departureText.setText(transfText);
        } else {
            departureText.setText("-");
        }

        int scorerCount2 = db.getWorldTopScorerGoals();
        String scorerNameText2 = db.getPlayerName(db.getWorldTopScorer());
        scorerNameText2 = scorerNameText2 + " (" + numberFormat.format(scorerCount2) + ")";
        worldGoalscorerText.setText(scorerNameText2);

        // The accumulated fee uses the whole-number format, so 12,345,678 shows as 12M.
        transfCount2 = db.getTopAccumulatedPlayer();
        transfCount = db.getTopAccumulatedFee();
        transfCount = (transfCount / 1000000d);
        String accumText = db.getPlayerName(transfCount2);
        accumText = accumText + " (" + numberFormat.format(transfCount) + "M)";
        accumulatedText.setText(accumText);

        // Finds the club with the most transfers. The strict comparison keeps the first maximum
        // met, and HashMap iteration order is unspecified, so ties are resolved arbitrarily. A
        // dash is shown when no club has a count above 0.
        Map<Integer, Integer> teamsTransferred = db.getTransfersByTeam();
        int maxTransf = 0;
        int transfClubId = 0;

        for (Map.Entry<Integer, Integer> tempMap : teamsTransferred.entrySet()) {
            if (tempMap.getValue() > maxTransf) {
                transfClubId = tempMap.getKey();
                maxTransf = tempMap.getValue();
            }
        }

        if (transfClubId != 0 && maxTransf != 0) {
            accumText = db.getTeamName(transfClubId);
            accumText += " (" + numberFormat.format(maxTransf) + ")";
            transfersMadeText.setText(accumText);
        } else {
            transfersMadeText.setText("-");
        }

        db.close();
    }

    /**
     * Validates the week on the background thread. It clears lineup slots holding players no
     * longer in the squad, duplicates and injured players, saving the lineup when it changes. It
     * sets sponsorReady, cupMatchPending and lineupReady and adds generated players when fewer
     * than 18 are fit. It also sets cupPending from the cup fixture count and syncs the
     * player-history tables between the game and save stores.
     */
    private void loadWeekState() {
        GameDatabase ldb = new GameDatabase(this);
        SaveDatabaseHelper mdb = new SaveDatabaseHelper(this);
        LineupDbHelper ts = new LineupDbHelper(this);
        ArrayList<Integer> originalCompetition = ldb.getTeamPlayerIds(userId);
        HashMap<Integer, Integer> currentCompetition = ts.getLineup();
        // The loop walks the map read before it started; reassigning currentCompetition after
        // clearing a slot does not change the iterator, only which map later code sees. Any slot
        // holding a positive id missing from the squad ids is cleared.
        for (HashMap.Entry<Integer, Integer> tempMap : currentCompetition.entrySet()) {
            boolean match = false;
            for (int i = 0; i < originalCompetition.size(); i++) {
                if (tempMap.getValue().intValue() == originalCompetition.get(i).intValue()) {
                    match = true;
                }
            }
            if (!match && tempMap.getValue() > 0) {
                int id1 = tempMap.getKey();
                ts.clearPlayerSlot(id1);
                currentCompetition = ts.getLineup();
                FinanceWriter schedule = new FinanceWriter(this);
                schedule.updateLineup(currentCompetition, saveSlot);
                schedule.close();
            }
        }

        // If two slots hold the same player, whichever slot the outer loop reaches first is
        // cleared. Each inner scan starts on the freshly re-read map, so when the second slot
        // comes round the first already reads 0 and the second keeps the player. Slots 3 and 8
        // both holding 120 end with only one of them set.
        for (HashMap.Entry<Integer, Integer> tempMap : currentCompetition.entrySet()) {
            int id1 = tempMap.getKey();
            int id2 = tempMap.getValue();

            for (HashMap.Entry<Integer, Integer> tempMap2 : currentCompetition.entrySet()) {
                if (id1 != tempMap2.getKey()) {
                    if (tempMap2.getValue() == id2 && id2 > 0) {
                        ts.clearPlayerSlot(id1);
                        currentCompetition = ts.getLineup();
                        FinanceWriter schedule = new FinanceWriter(this);
                        schedule.updateLineup(currentCompetition, saveSlot);
                        schedule.close();
                    }
                }
            }
        }

        // Any sponsor deal count other than 0 marks the finances step ready.
        sponsorReady = ldb.countSponsorDeals(userId) != 0;

        cupMatchPending = false;
        boolean hasLeagueGame = false;
        // Only cup weeks are checked. cupMatchPending is set when the result store reports the
        // user played this week and the fixture store reports the cup week not yet played for the
        // user.
        if (week == 2 || week == 4 || week == 8 || week == 12 || week == 16 || week == 20 || week == 26) {
            ResultDbHelper preMatchStore = new ResultDbHelper(this);
            hasLeagueGame = preMatchStore.hasPlayedInWeek(week, userId);
            preMatchStore.close();
        }

        FixtureStore cupDb = new FixtureStore(this);
        boolean hasCupGame = cupDb.isWeekPlayedForTeam(week, userId);
        cupDb.close();

        if (hasLeagueGame && !hasCupGame) {
            cupMatchPending = true;
        }

        lineupReady = false;
        ArrayList<FootballPlayer> team = ldb.getSquadPlayers(userId);
        ArrayList<Integer> usedPlayers = new ArrayList<>();

        // Slots holding an injured squad member are collected first and set to 0 afterwards, so
        // the map is not changed while its entries are being walked.
        for (int i = 0; i < team.size(); i++) {
            if (team.get(i).isInjured()) {
                for (HashMap.Entry<Integer, Integer> tempMap : currentCompetition.entrySet()) {
                    if (tempMap.getValue() == team.get(i).getId()) {
                        int cell = tempMap.getKey();
                        usedPlayers.add(cell);
                    }
                }
            }
        }

        // The cleared lineup is written to the lineup store and the save slot only when an injured
        // player was actually removed.
        if (usedPlayers.size() > 0) {
            for (int i = 0; i < usedPlayers.size(); i++) {
                int value = 0;
                currentCompetition.put(usedPlayers.get(i), value);
            }

            ts.insertLineup(currentCompetition);

            FinanceWriter schedule = new FinanceWriter(this);
            schedule.saveLineup(currentCompetition, saveSlot);
            schedule.close();
        }

        // Slots 1 to 11 count as the starting eleven and 12 to 18 as the bench; only ids that
        // belong to the squad are counted.
        int defenseCount = 0;
        int attackCount = 0;

        for (HashMap.Entry<Integer, Integer> tempMap : currentCompetition.entrySet()) {
            int cell = tempMap.getValue();
            if ((tempMap.getKey() >= 1 && tempMap.getKey() <= 11)) {
                for (int i = 0; i < team.size(); i++) {
                    if (cell == team.get(i).getId()) {
                        defenseCount++;
                    }
                }
            }
        }

        for (HashMap.Entry<Integer, Integer> tempMap : currentCompetition.entrySet()) {
            int cell = tempMap.getValue();
            if ((tempMap.getKey() >= 12 && tempMap.getKey() <= 18)) {
                for (int i = 0; i < team.size(); i++) {
                    if (cell == team.get(i).getId()) {
                        attackCount++;
                    }
                }
            }
        }

        int usedCount = 0;
        for (int i = 0; i < team.size(); i++) {
            if (team.get(i).isInjured()) {
                usedCount++;
            }
        }

        // Generated players get negative ids below -1000, stepping down from an offset equal to
        // the number already generated. With 5 existing, the next three are -1005, -1006 and
        // -1007.
        int idIndex = -1000 - ldb.countGeneratedPlayers();

        System.out.println(usedCount);
        System.out.println(team.size());

        // The loop adds one player per pass and lowers usedCount, so it creates 18 minus the
        // number of fit players. A 17-man squad with 2 injured (15 fit) gets 3 new players.
        if (team.size() - usedCount < 18) {
            ArrayList<FootballPlayer> newProspects = new ArrayList<FootballPlayer>();
            while (team.size() - usedCount < 18) {
                usedCount--;
                newProspects.add(createProspect(idIndex));
                idIndex--;
            }
            ldb.clearTeamPlayers(userId);
            ldb.insertPlayers(newProspects);
            ldb.insertPlayerSeasons(newProspects, season);

            mdb.clearPlaceholderPlayers(saveSlot);
            mdb.savePlayers(newProspects, saveSlot);
            mdb.insertInitialPlayerHistory(newProspects, season, saveSlot);
            mdb.close();

        }

        // The bench must hold every squad member beyond the eleven, up to seven: 16 players need 5
        // on the bench, 17 need 6, and 18 or more need 7.
        if (defenseCount == 11 && attackCount == 5 && team.size() == 16) {
            lineupReady = true;
        }
        if (defenseCount == 11 && attackCount == 6 && team.size() == 17) {
            lineupReady = true;
        }
        if (defenseCount == 11 && attackCount == 7 && team.size() >= 18) {
            lineupReady = true;
        }

        FixtureStore cdb = new FixtureStore(this);
        int scoreMatrixSize = cdb.countAllResults();
        cdb.close();

        // The thresholds are running totals of cup fixtures after each draw (6, then 32, 16, 8, 4,
        // 2 and 1 more). cupPending stays true until the draw for the current stretch of weeks is
        // stored: in week 6 a count of 38 is below 54, so the week 5 draw is still due.
        cupPending = false;
        if (week <= 2 && scoreMatrixSize < 6) {
            cupPending = true;
        } else if (week > 2 && week <= 4 && scoreMatrixSize < 38) {
            cupPending = true;
        } else if (week > 4 && week <= 8 && scoreMatrixSize < 54) {
            cupPending = true;
        } else if (week > 8 && week <= 12 && scoreMatrixSize < 62) {
            cupPending = true;
        } else if (week > 12 && week <= 16 && scoreMatrixSize < 66) {
            cupPending = true;
        } else if (week > 16 && week <= 20 && scoreMatrixSize < 68) {
            cupPending = true;
        } else if (week > 20 && week <= 26 && scoreMatrixSize < 69) {
            cupPending = true;
        }

        // A copy happens only when one side is empty and the other has at least 1540 rows; if both
        // are empty, the game store is seeded from the current squads.
        int mdbSize = mdb.countPlayerHistory(saveSlot);
        int ldbSize = ldb.countPlayerHistory();

        // Copy player stats to whichever store is empty
        if (mdbSize == 0 && ldbSize >= 1540) {
            mdb.savePlayerHistory(ldb.getPlayerHistory(), saveSlot);
        } else if (mdbSize >= 1540 && ldbSize == 0) {
            ldb.restorePlayers(mdb.loadPlayerHistory(saveSlot));
        } else if (mdbSize == 0 && ldbSize == 0) {
            ldb.insertPlayerSeasons(ldb.getAllSquadPlayers(), season);
        }

        mdb.close();
        ts.close();
        ldb.close();
    }

    /**
     * Used by AdvanceWeekTask once the market is done, so the flags and header are rebuilt from
     * the new data.
     */
    private void startRefresh() {
        new RefreshTask(this).execute();
    }

    /**
     * Adds clubs not yet in the cup until the field reaches the size for the draw week; 29 clubs
     * in week 5 need 3 more to reach 32. Each pass re-reads and shuffles the clubs, takes the
     * first one not marked available, flags it in both stores and adds it. Each pass therefore
     * relies on the re-read list reflecting the previous pass's updateAvailability write.
     */
    private ArrayList<Player> fillCupField(ArrayList<Player> clubCount) {
        GameDatabase db2 = new GameDatabase(this);
        int fieldCount = 0;

        if (week == 3) {
            fieldCount = 64 - clubCount.size();
        } else if (week == 5) {
            fieldCount = 32 - clubCount.size();
        } else if (week == 9) {
            fieldCount = 16 - clubCount.size();
        } else if (week == 13) {
            fieldCount = 8 - clubCount.size();
        } else if (week == 17) {
            fieldCount = 4 - clubCount.size();
        } else if (week == 21) {
            fieldCount = 2 - clubCount.size();
        }

        while (fieldCount > 0) {
            SaveDatabaseHelper db3 = new SaveDatabaseHelper(this);
            ArrayList<Player> remainingClubs = db2.getPlayers();
            Collections.shuffle(remainingClubs);

            for (int q = 0; q < remainingClubs.size(); q++) {
                if (remainingClubs.get(q).isAvailable() == false) {
                    remainingClubs.get(q).setAvailable(true);
                    clubCount.add(remainingClubs.get(q));
                    db3.setTeamInCup(true, remainingClubs.get(q).getId(), saveSlot);
                    db2.updateAvailability(true, remainingClubs.get(q).getId());

                    fieldCount--;
                    break;
                }
            }

            db3.close();
        }
        db2.close();
        return clubCount;
    }

    /**
     * Removes clubs until the field is down to the size for the draw week. Each pass re-reads and
     * shuffles the clubs and stops at the first one marked available. If that club is in the field
     * it is removed and flagged in both stores; otherwise the pass removes nothing and the loop
     * tries again with a new shuffle.
     */
    private ArrayList<Player> trimCupField(ArrayList<Player> clubCount) {
        GameDatabase db2 = new GameDatabase(this);
        int fieldCount = 0;

        if (week == 3) {
            fieldCount = clubCount.size() - 64;
        } else if (week == 5) {
            fieldCount = clubCount.size() - 32;
        } else if (week == 9) {
            fieldCount = clubCount.size() - 16;
        } else if (week == 13) {
            fieldCount = clubCount.size() - 8;
        } else if (week == 17) {
            fieldCount = clubCount.size() - 4;
        } else if (week == 21) {
            fieldCount = clubCount.size() - 2;
        }

        while (fieldCount > 0) {
            SaveDatabaseHelper db3 = new SaveDatabaseHelper(this);
            ArrayList<Player> remainingClubs = db2.getPlayers();
            Collections.shuffle(remainingClubs);

            for (int q = 0; q < remainingClubs.size(); q++) {
                if (remainingClubs.get(q).isAvailable() == true) {
                    int index = -1;

                    for (int n = 0; n < clubCount.size(); n++) {
                        if (clubCount.get(n).getId() == remainingClubs.get(q).getId()) {
                            remainingClubs.get(q).setAvailable(false);
                            index = n;
                        }
                    }

                    if (index > -1) {
                        clubCount.remove(index);
                        db2.updateAvailability(false, remainingClubs.get(q).getId());
                        // The market store receives false here, like the league store above.
                        // The two stores keep these values as written.
                        db3.setTeamInCup(false, remainingClubs.get(q).getId(), saveSlot);
                        fieldCount--;
                    }

                    break;
                }
            }

            db3.close();
        }
        db2.close();
        return clubCount;
    }

    /**
     * Runs the bidding for each listed player. Starting from every club except the seller,
     * candidates pass filters on the premium asked, finances, squad needs and reputation. A filter
     * that would remove every club passes its input on unchanged, so the field never empties. Each
     * remaining club computes an offer; offers at or above the asking price compete, at most five
     * are kept at random, the highest wins, and the offer is stored with the player's answer.
     */
    @SuppressLint("UseSparseArrays")
    private void runMarketBids(ArrayList<FootballPlayer> doc, ArrayList<Player> clubs, HashMap<Integer, Double> clubValues,
                               HashMap<Integer, Integer> leagues, HashMap<Integer, Integer> attAtkPrefs,
                               HashMap<Integer, Integer> attDefPrefs, HashMap<Integer, Integer> attMedPrefs, HashMap<Integer, Integer> defAtkPrefs,
                               HashMap<Integer, Integer> defDefPrefs, HashMap<Integer, Integer> midAtkPrefs, HashMap<Integer, Integer> midDefPrefs) {
        TransferDatabase transferDatabase = new TransferDatabase(this);
        ArrayList<Integer> bids = new ArrayList<>();
        ArrayList<Player> clubs2 = new ArrayList<>();
        GameDatabase db = new GameDatabase(this);
        // Here, leagues holds the per-club squad count passed in by runMarketRound, and teamRatings
        // holds each club's rating (its players' average overall), which point3 below divides by.
        HashMap<Integer, Integer> teamRatings = db.getTeamRatings();

        for (int z = 0; z < doc.size(); z++) {
            ArrayList<Player> otherClubs = new ArrayList<>(clubs);
            ArrayList<Player> finalClubs = new ArrayList<>();
            HashMap<Integer, Integer> playerOffers = new HashMap<Integer, Integer>();

            for (int s = 0; s < otherClubs.size(); s++) {
                if (otherClubs.get(s).getId() == doc.get(z).getTeamId()) {
                    otherClubs.remove(s);
                    break;
                }
            }

            // isBid stays 1 on every path here. It is passed to recomputeWage with each club's
            // rating to work out the wage that club would pay.
            int bid = calculateBid(doc.get(z), clubValues, leagues);
            int isBid = 1;

            // The premium filter runs only when the asking price is at least the market value;
            // below that, every club passes. bidPoint is the premium as a fraction: a 1.2 million
            // ask on a 1.0 million player gives 0.2, so each club drops out when its draw is below
            // 0.2 * 0.5 + 0.15 = 0.25.
            if (bid >= doc.get(z).getMarketValue2()) {
                isBid = 1;
                for (int s = 0; s < otherClubs.size(); s++) {
                    if (otherClubs.get(s).getId() == doc.get(z).getTeamId()) {
                        isBid = otherClubs.get(s).getRating();
                    } else {
                        double point = Math.random();
                        double bidPoint = ((double) bid / (double) doc.get(z).getMarketValue2()) - 1;

                        boolean nextClub = false;

                        if (bidPoint < 0.1) {
                            if (point < bidPoint * 2) {
                                nextClub = true;
                            }
                        } else if (bidPoint < 0.7) {
                            if (point < (bidPoint * 0.5) + 0.15) {
                                nextClub = true;
                            }
                        } else if (bidPoint < 1.3) {
                            if (point < (bidPoint * 0.3) + 0.29) {
                                nextClub = true;
                            }
                        } else if (bidPoint < 2) {
                            if (point < (bidPoint * 0.2) + 0.42) {
                                nextClub = true;
                            }
                        } else if (bidPoint > 0.2) {
                            if (point < (bidPoint * 0.1) + 0.62) {
                                nextClub = true;
                            }
                        }

                        if (!nextClub) {
                            finalClubs.add(otherClubs.get(s));
                        }
                    }
                }
            }

            // The two lists swap roles after each stage: survivors are kept in one list and the
            // other is cleared. This is why later stages read otherClubs and finalClubs in turn.
            if (finalClubs.size() > 0) {
                otherClubs.clear();
            } else {
                finalClubs.addAll(otherClubs);
                otherClubs.clear();
            }

            for (int a = 0; a < finalClubs.size(); a++) {
                playerOffers.put(finalClubs.get(a).getId(), doc.get(z).recomputeWage(isBid, finalClubs.get(a).getRating()));

                // realVal is the club's season balance net of the player's wage. The projections
                // add 26 and 52 times that to the budget and subtract the asking price. A club
                // below the market value on the first and negative on the second drops out; one at
                // or above it but still negative on the second drops 75% of the time; one below it
                // but positive on the second drops half the time.
                double realVal = clubValues.get(finalClubs.get(a).getId()) - playerOffers.get(finalClubs.get(a).getId());
                double projectedValues = finalClubs.get(a).getBudget() + 26.0 * realVal;
                double projectedValues2 = finalClubs.get(a).getBudget() + 52.0 * realVal;
                projectedValues = projectedValues - bid;
                projectedValues2 = projectedValues2 - bid;
                double point = Math.random();

                boolean nextClub = false;

                if (projectedValues < doc.get(z).getMarketValue2() && projectedValues2 < 0) {
                    nextClub = true;
                } else if (projectedValues > -doc.get(z).getMarketValue2() && projectedValues2 < 0) {
                    if (point < 0.75) nextClub = true;
                } else if (projectedValues > 0 && projectedValues2 < 0) {
                    if (point < 0.5) nextClub = true;
                } else if (projectedValues < doc.get(z).getMarketValue2() && projectedValues2 > 0) {
                    if (point < 0.5) nextClub = true;
                }

                if (!nextClub) {
                    otherClubs.add(finalClubs.get(a));
                }
            }

            if (otherClubs.size() > 0) {
                finalClubs.clear();
            } else {
                otherClubs.addAll(finalClubs);
                finalClubs.clear();
            }

            // Clubs with 21 or more players may drop, from 18% at 21 to every time above 25. The
            // position checks use the same shifted maps as pickBestProspect. A club drops with
            // more than five of the player's kind, half the time with exactly five, and 30% of the
            // time with four. Position 0 drops at more than two, and position 1 side 0 has no
            // four-player rule.
            for (int b = 0; b < otherClubs.size(); b++) {
                double squadPoint = Math.random();
                double marketPoint = Math.random();
                int squadSize = leagues.get(otherClubs.get(b).getId());

                // The user's club never bids automatically
                if (otherClubs.get(b).getId() != userId) {
                    double squadSizePoint = 0;

                    if (squadSize == 21) {
                        squadSizePoint = 0.18;
                    } else if (squadSize == 22) {
                        squadSizePoint = 0.35;
                    } else if (squadSize == 23) {
                        squadSizePoint = 0.45;
                    } else if (squadSize == 24) {
                        squadSizePoint = 0.55;
                    } else if (squadSize == 25) {
                        squadSizePoint = 0.80;
                    } else if (squadSize > 25) {
                        squadSizePoint = 1;
                    }

                    boolean nextClub = false;

                    if (squadPoint < squadSizePoint) {
                        nextClub = true;
                    }

                    if (doc.get(z).getPosition() == 0) {
                        if (attAtkPrefs.get(otherClubs.get(b).getId()) > 2) {
                            nextClub = true;
                        }
                    } else if (doc.get(z).getPosition() == 1 && doc.get(z).getSide() == 0) {
                        if (attDefPrefs.get(otherClubs.get(b).getId()) > 5) {
                            nextClub = true;
                        }
                        if (attDefPrefs.get(otherClubs.get(b).getId()) == 5 && marketPoint < 0.5) {
                            nextClub = true;
                        }
                    } else if (doc.get(z).getPosition() == 1 && doc.get(z).getSide() == 1) {
                        if (attMedPrefs.get(otherClubs.get(b).getId()) > 5) {
                            nextClub = true;
                        }
                        if (attMedPrefs.get(otherClubs.get(b).getId()) == 5 && marketPoint < 0.5) {
                            nextClub = true;
                        }
                        if (attMedPrefs.get(otherClubs.get(b).getId()) == 4 && marketPoint < 0.3) {
                            nextClub = true;
                        }
                    } else if (doc.get(z).getPosition() == 2 && doc.get(z).getSide() == 0) {
                        if (defAtkPrefs.get(otherClubs.get(b).getId()) > 5) {
                            nextClub = true;
                        }
                        if (defAtkPrefs.get(otherClubs.get(b).getId()) == 5 && marketPoint < 0.5) {
                            nextClub = true;
                        }
                        if (defAtkPrefs.get(otherClubs.get(b).getId()) == 4 && marketPoint < 0.3) {
                            nextClub = true;
                        }
                    } else if (doc.get(z).getPosition() == 2 && doc.get(z).getSide() == 1) {
                        if (defDefPrefs.get(otherClubs.get(b).getId()) > 5) {
                            nextClub = true;
                        }
                        if (defDefPrefs.get(otherClubs.get(b).getId()) == 5 && marketPoint < 0.5) {
                            nextClub = true;
                        }
                        if (defDefPrefs.get(otherClubs.get(b).getId()) == 4 && marketPoint < 0.3) {
                            nextClub = true;
                        }
                    } else if (doc.get(z).getPosition() == 3 && doc.get(z).getSide() == 0) {
                        if (midAtkPrefs.get(otherClubs.get(b).getId()) > 5) {
                            nextClub = true;
                        }
                        if (midAtkPrefs.get(otherClubs.get(b).getId()) == 5 && marketPoint < 0.5) {
                            nextClub = true;
                        }
                        if (midAtkPrefs.get(otherClubs.get(b).getId()) == 4 && marketPoint < 0.3) {
                            nextClub = true;
                        }
                    } else {
                        if (midDefPrefs.get(otherClubs.get(b).getId()) > 5) {
                            nextClub = true;
                        }
                        if (midDefPrefs.get(otherClubs.get(b).getId()) == 5 && marketPoint < 0.5) {
                            nextClub = true;
                        }
                        if (midDefPrefs.get(otherClubs.get(b).getId()) == 4 && marketPoint < 0.3) {
                            nextClub = true;
                        }
                    }

                    if (!nextClub) {
                        finalClubs.add(otherClubs.get(b));
                    }
                }
            }

            if (finalClubs.size() > 0) {
                otherClubs.clear();
            } else {
                finalClubs.addAll(otherClubs);
                otherClubs.clear();
            }

            // Only players above 3 stars go through this stage. A single draw is shared by all
            // clubs, so clubs with the same reputation are kept or dropped together. With a 5-star
            // player and a draw of 0.85, reputation-5 clubs drop and reputation-4 clubs stay.
            if (doc.get(z).getStars() > 3) {
                double marketPoint = Math.random();

                for (int b = 0; b < finalClubs.size(); b++) {
                    boolean nextClub = false;

                    if (doc.get(z).getStars() == 5) {
                        if (finalClubs.get(b).getReputation() == 5) {
                            if (marketPoint < 0.9) nextClub = true;
                        } else if (finalClubs.get(b).getReputation() == 4) {
                            if (marketPoint < 0.8) nextClub = true;
                        } else if (finalClubs.get(b).getReputation() == 3) {
                            if (marketPoint < 0.5) nextClub = true;
                        }

                    } else if (doc.get(z).getStars() == 4.5) {
                        if (finalClubs.get(b).getReputation() == 5) {
                            if (marketPoint < 0.8) nextClub = true;
                        } else if (finalClubs.get(b).getReputation() == 4) {
                            if (marketPoint < 0.6) nextClub = true;
                        } else if (finalClubs.get(b).getReputation() == 3) {
                            if (marketPoint < 0.3) nextClub = true;
                        }

                    } else if (doc.get(z).getStars() == 4) {
                        if (finalClubs.get(b).getReputation() == 5) {
                            if (marketPoint < 0.65) nextClub = true;
                        } else if (finalClubs.get(b).getReputation() == 4) {
                            if (marketPoint < 0.50) nextClub = true;
                        } else if (finalClubs.get(b).getReputation() == 3) {
                            if (marketPoint < 0.15) nextClub = true;
                        }

                    } else if (doc.get(z).getStars() == 3.5) {
                        if (finalClubs.get(b).getReputation() == 5) {
                            if (marketPoint < 0.45) nextClub = true;
                        } else if (finalClubs.get(b).getReputation() == 4) {
                            if (marketPoint < 0.2) nextClub = true;
                        }
                    }

                    if (!nextClub) {
                        otherClubs.add(finalClubs.get(b));
                    }
                }
            }

            if (otherClubs.size() > 0) {
                finalClubs.clear();
            } else {
                otherClubs.addAll(finalClubs);
                finalClubs.clear();
            }

            // The low-star stage also uses one draw for all clubs. A 1-star player is dropped by
            // every reputation-1 club and by reputation-2 clubs 90% of the time.
            double marketPoint = Math.random();

            for (int b = 0; b < otherClubs.size(); b++) {
                boolean nextClub = false;

                if (doc.get(z).getStars() == 1) {
                    if (otherClubs.get(b).getReputation() == 1) {
                        nextClub = true;
                    } else if (otherClubs.get(b).getReputation() == 2) {
                        if (marketPoint < 0.9) nextClub = true;
                    } else if (otherClubs.get(b).getReputation() == 3) {
                        if (marketPoint < 0.5) nextClub = true;
                    }

                } else if (doc.get(z).getStars() == 1.5) {
                    if (otherClubs.get(b).getReputation() == 1) {
                        if (marketPoint < 0.95) nextClub = true;
                    } else if (otherClubs.get(b).getReputation() == 2) {
                        if (marketPoint < 0.85) nextClub = true;
                    } else if (otherClubs.get(b).getReputation() == 3) {
                        if (marketPoint < 0.3) nextClub = true;
                    }

                } else if (doc.get(z).getStars() == 2) {
                    if (otherClubs.get(b).getReputation() == 1) {
                        if (marketPoint < 0.9) nextClub = true;
                    } else if (otherClubs.get(b).getReputation() == 2) {
                        if (marketPoint < 0.75) nextClub = true;
                    }

                } else if (doc.get(z).getStars() == 2.5) {
                    if (otherClubs.get(b).getReputation() == 1) {
                        if (marketPoint < 0.85) nextClub = true;
                    } else if (otherClubs.get(b).getReputation() == 2) {
                        if (marketPoint < 0.55) nextClub = true;
                    }

                } else if (doc.get(z).getStars() == 3) {
                    if (otherClubs.get(b).getReputation() == 1) {
                        if (marketPoint < 0.6) nextClub = true;
                    } else if (otherClubs.get(b).getReputation() == 2) {
                        if (marketPoint < 0.3) nextClub = true;
                    }
                }

                if (!nextClub) {
                    finalClubs.add(otherClubs.get(b));
                }
            }

            if (finalClubs.size() > 0) {
                otherClubs.clear();
            } else {
                finalClubs.addAll(otherClubs);
                otherClubs.clear();
            }

            // Each surviving club scores the deal: point4 comes from its net balance over 26
            // periods against 50 million, point5 from the rating ratio band plus point3 / 4.5.
            // point6 is point5 times point4, times 0.9, minus 0.1, plus noise from 0 to 0.2.
            // Example: balance 1,000,000 and wage 40,000 give point2 0.4992 and point4 1.03; a
            // ratio of 70/68 gives point5 1.579. Without noise, point6 = 1.364.
            for (int b = 0; b < finalClubs.size(); b++) {
                double realVal = clubValues.get(finalClubs.get(b).getId());
                double realValPoint = Math.random() / 5;
                double point = realVal - playerOffers.get(finalClubs.get(b).getId());
                double point2 = 26.0 * point / 50000000;
                // point3 is the player's overall divided by the club's overall. Ratios
                // near 1 to 1.05 score highest.
                double point3 = ((double) doc.get(z).getOverallRating()) / ((double) teamRatings.get(finalClubs.get(b).getId()));
                double point4 = 0;
                double point5 = 1.1;

                if (point2 < -0.12) {
                    point4 = 0;
                } else if (point2 >= -0.12 && point2 < -0.05) {
                    point4 = 0.40;
                } else if (point2 >= -0.05 && point2 < 0) {
                    point4 = 0.50;
                } else if (point2 >= 0 && point2 < 0.03) {
                    point4 = 0.80;
                } else if (point2 >= 0.03 && point2 < 0.06) {
                    point4 = 1.30;
                } else if (point2 >= 0.06 && point2 < 0.10) {
                    point4 = 1.30;
                } else if (point2 >= 0.10 && point2 < 0.15) {
                    point4 = 1.15;
                } else if (point2 >= 0.15 && point2 < 0.25) {
                    point4 = 1.15;
                } else if (point2 >= 0.25 && point2 < 0.35) {
                    point4 = 1.10;
                } else if (point2 >= 0.35 && point2 < 0.50) {
                    point4 = 1.03;
                } else if (point2 >= 0.50) {
                    point4 = 1;
                }

                if (point3 < 0.6) {
                    point5 = 0.40;
                } else if (point3 >= 0.6 && point3 < 0.8) {
                    point5 = 0.60;
                } else if (point3 >= 0.8 && point3 < 0.9) {
                    point5 = 0.75;
                } else if (point3 >= 0.9 && point3 < 0.93) {
                    point5 = 0.85;
                } else if (point3 >= 0.93 && point3 < 0.96) {
                    point5 = 1;
                } else if (point3 >= 0.96 && point3 < 1) {
                    point5 = 1.1;
                } else if (point3 >= 1 && point3 < 1.05) {
                    point5 = 1.35;
                } else if (point3 >= 1.05 && point3 < 1.08) {
                    point5 = 1.15;
                } else if (point3 >= 1.08 && point3 < 1.1) {
                    point5 = 1;
                } else if (point3 >= 1.1 && point3 < 1.2) {
                    point5 = 0.90;
                } else if (point3 >= 1.2) {
                    point5 = 0.85;
                } else {
                    point5 = 0;
                }

                point5 = point5 + point3 / 4.5;
                double point6 = ((point5) * point4) * 0.9 - .1 + realValPoint;

                // Star bonuses and squad-size multipliers follow. A club with 26 or more players
                // scores 0, so its offer is 0 and cannot reach the asking price. Clubs with a
                // budget over 180 million, fewer than 21 players and point5 above 1.025 get 0.35
                // more.
                if (doc.get(z).getStars() == 4) {
                    point6 = point6 + 0.20;
                } else if (doc.get(z).getStars() == 4.5) {
                    point6 = point6 + 0.35;
                } else if (doc.get(z).getStars() == 5) {
                    point6 = point6 + 0.45;
                }

                if (leagues.get(finalClubs.get(b).getId()) < 19) {
                    point6 = point6 * 1.05;
                }

                if (leagues.get(finalClubs.get(b).getId()) == 19) {
                    point6 = point6 * 1.02;
                }

                if (leagues.get(finalClubs.get(b).getId()) == 24) {
                    point6 = point6 * 0.95;
                }

                if (leagues.get(finalClubs.get(b).getId()) == 25) {
                    point6 = point6 * 0.85;
                }

                if (leagues.get(finalClubs.get(b).getId()) >= 26) {
                    point6 = 0;
                }

                if ((finalClubs.get(b).getBudget() > 180000000L) && (leagues.get(finalClubs.get(b).getId()) < 21) && (point5 > 1.025)) {
                    point6 = point6 + 0.35;
                }

                int bidOffer;

                // The offer is the midpoint of the asking price and market value, scaled by
                // value/ask when the ask is higher, times point6. With an ask of 1,200,000, a
                // value of 1,000,000 and point6 1.3636, it is 1,100,000 * 0.8333 * 1.3636 =
                // 1,249,967.
                if (bid > doc.get(z).getMarketValue2()) {
                    double bidPoint2 = (bid + doc.get(z).getMarketValue2()) / 2.0;
                    bidPoint2 = Math.round(bidPoint2 * ((double) doc.get(z).getMarketValue2() / bid) * point6);
                    bidOffer = (int) bidPoint2;
                } else {
                    double bidPoint2 = (bid + doc.get(z).getMarketValue2()) / 2.0;
                    bidPoint2 = Math.round(bidPoint2 * point6);
                    bidOffer = (int) bidPoint2;
                }

                // An offer above 82% of the club's budget is replaced by 80% of the budget, raised
                // by the same noise term.
                if (bidOffer > finalClubs.get(b).getBudget() * 0.82) {
                    bidOffer = (int) Math.round(finalClubs.get(b).getBudget() * 0.8 * (realValPoint + 1.0));
                }

                // bidOffer / 1000 is integer division, so the value is truncated before Math.round
                // sees it: 1,249,967 becomes 1249 and then 1,249,000.
                bidOffer = Math.round(bidOffer / 1000);
                bidOffer = bidOffer * 1000;

                // Only offers that reach the asking price enter the auction. bids and clubs2 are
                // filled in step and cleared at the end of each player's auction.
                if (bidOffer >= bid) {
                    bids.add(bidOffer);
                    clubs2.add(finalClubs.get(b));
                }
            }

            if (bids.size() > 0 && bids.size() == clubs2.size()) {
                // Each pass removes the entry with the highest of fresh uniform draws, which is a
                // uniformly random removal, until five remain.
                if (bids.size() > 5) {
                    while (bids.size() > 5) {
                        int indexFin = 0;
                        double pointFin = 0;
                        for (int x = 0; x < bids.size(); x++) {
                            double randomPoint = Math.random();
                            if (randomPoint > pointFin) {
                                indexFin = x;
                                pointFin = randomPoint;
                            }
                        }
                        bids.remove(indexFin);
                        clubs2.remove(indexFin);
                    }
                }

                // The strictly greater test keeps the earliest of equal bids.
                if (bids.size() > 1) {
                    int winningBid = bids.get(0);
                    Player winningClub = clubs2.get(0);
                    for (int w = 0; w < bids.size(); w++) {
                        if (bids.get(w) > winningBid) {
                            winningBid = bids.get(w);
                            winningClub = clubs2.get(w);
                        }
                    }
                    bids.clear();
                    clubs2.clear();
                    bids.add(winningBid);
                    clubs2.add(winningClub);
                }

                // The wage is recomputed for the winning club's rating and stored with the offer,
                // alongside the winning bid, asking price and market value.
                int newBid = doc.get(z).recomputeWage(isBid, clubs2.get(0).getRating());

                if (bids.get(0) >= bid) {
                    boolean asks = acceptsOffer(doc.get(z), clubs2.get(0));
                    if (asks == false) {
                        transferDatabase.insertOffer(doc.get(z).getId(), clubs2.get(0).getId(), bids.get(0), doc.get(z).getTeamId(), 1, bid, newBid, 0, doc.get(z).getMarketValue2(), 0, 0, 0);
                    } else {
                        transferDatabase.insertOffer(doc.get(z).getId(), clubs2.get(0).getId(), bids.get(0), doc.get(z).getTeamId(), 0, bid, newBid, 0, doc.get(z).getMarketValue2(), 0, 0, 0);
                    }
                }

                // The winner's budget is charged and persisted whatever the player's answer was.
                clubs2.get(0).setBudget(clubs2.get(0).getBudget() - bids.get(0));
                db.setCash(clubs2.get(0).getBudget(), clubs2.get(0).getId());
                bids.clear();
                clubs2.clear();
            }
        }
        db.close();
        transferDatabase.close();
    }

    /**
     * Runs one market round: it settles pending offers, computes each club's season balance, lets
     * some clubs list a player, then runs the bidding on those players. The user's club is taken
     * out of the club list first.
     */
    @SuppressLint("UseSparseArrays")
    private void runMarketRound() {
        ArrayList<FootballPlayer> overview = new ArrayList<>();
        GameDatabase db2 = new GameDatabase(this);
        ArrayList<Player> clubs2 = db2.getPlayers();
        HashMap<Integer, Double> values = new HashMap<>();
        updateTransferValues();

        for (int z = 0; z < clubs2.size(); z++) {
            if (clubs2.get(z).getId() == userId) {
                clubs2.remove(z);
            }
        }

        long startTime = System.nanoTime();

        // The position-count maps and squad sizes are read once per round and shared by the
        // listing and bidding steps.
        HashMap<Integer, Integer> gkAtkPrefs = db2.getGoalkeeperCounts();
        HashMap<Integer, Integer> attAtkPrefs = db2.getCentreBackCounts();
        HashMap<Integer, Integer> attDefPrefs = db2.getFullBackCounts();
        HashMap<Integer, Integer> attMedPrefs = db2.getCentreMidCounts();
        HashMap<Integer, Integer> defAtkPrefs = db2.getWingMidCounts();
        HashMap<Integer, Integer> defDefPrefs = db2.getStrikerCounts();
        HashMap<Integer, Integer> midAtkPrefs = db2.getWingerCounts();
        HashMap<Integer, Integer> midDefPrefs = db2.getSquadSizes();


        for (int z = 0; z < clubs2.size(); z++) {
            // computeSeasonBalance gives each club's balance keyed by club id. calculateBid,
            // pickBestProspect and the bidding filters later read these values.
            double value = clubs2.get(z).computeSeasonBalance(this);
            values.put(clubs2.get(z).getId(), value);
        }

        long totalTime = System.nanoTime() - startTime;
        System.out.println("-----MARKET TIME-------");
        System.out.println("------------");
        System.out.println(totalTime / 100000L);

        db2.close();

        // click is uniform in [0, 0.37). A club lists a player when click is below 0.10 minus
        // balance / 15,000,000 / 1.95 and it has more than 18 players. A balance of 0 gives a 27%
        // chance, 1.5 million about 13%, and -3 million about 55%; a balance of 2,925,000 or more
        // gives none.
        for (int z = 0; z < clubs2.size(); z++) {
            double click = Math.random();
            click = click / 2.7;

            if ((clubs2.get(z).getId() != userId) && (click < 0.10 - values.get(clubs2.get(z).getId()) / 15000000 / 1.95) && (midDefPrefs.get(clubs2.get(z).getId()) > 18)) {
                // The arguments are passed one place off from the parameter names, which gives the
                // mapping described in pickBestProspect; runMarketBids below receives them the
                // same way.
                FootballPlayer prospect = pickBestProspect(clubs2.get(z).getId(), midDefPrefs, values, gkAtkPrefs, attAtkPrefs, attDefPrefs, attMedPrefs, defAtkPrefs, defDefPrefs, midAtkPrefs);

                if (prospect != null) {
                    overview.add(prospect);
                }
            }
        }

        runMarketBids(overview, clubs2, values, midDefPrefs, gkAtkPrefs, attAtkPrefs, attDefPrefs, attMedPrefs, defAtkPrefs, defDefPrefs, midAtkPrefs);
    }

    /**
     * One step of the transfer window: a market round, then settlement of the offers it created.
     * The elapsed time prints in tenths of a millisecond.
     */
    private void advanceWeekSimulation() {
        long startTime = System.nanoTime();

        runMarketRound();

        updateTransferValues();
        long totalTime = System.nanoTime() - startTime;
        System.out.println("-----MARKET TIME-------");
        System.out.println("------------");
        System.out.println(totalTime / 100000L);
    }

    /**
     * Orders by wage, highest first: for wages 500 and 800 it returns 300, placing the 800 player
     * ahead. It takes Object parameters and casts them, so it works only on FootballPlayer lists.
     */
    private static int compareByRating(Object first, Object second) {
        FootballPlayer firstF = (FootballPlayer) first;
        FootballPlayer secondF = (FootballPlayer) second;
        return (secondF.getWage() - firstF.getWage());
    }

    /**
     * Completes the transfer window in the background. It settles leftover offers and runs market
     * rounds until round is above 9. It then copies players, clubs, managers, transfers and season
     * history into the save slot, clears the slot's offers, copies the lineup and stores the
     * round. From round 0 that is ten rounds; from round 4, six.
     */
    private static class AdvanceWeekTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MainMenu> menuRef;

        AdvanceWeekTask(MainMenu activity) {
            menuRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            MainMenu activity = menuRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            activity.updateTransferValues();

            // round is incremented before each step, so the loop ends with round at 10, the value
            // updateMainView reads as the window being done.
            while (activity.round <= 9) {
                activity.round = activity.round + 1;
                activity.advanceWeekSimulation();
            }

            GameDatabase db = new GameDatabase(activity);
            ArrayList<FootballPlayer> doc = db.getAllSquadPlayers();
            ArrayList<Player> clubs = db.getPlayers();
            ArrayList<ManagerInfo> stats = db.getManagers();
            // Transfers and history are read for the current season only; players, clubs and
            // managers are read in full.
            ArrayList<Transfer> sponsors = db.getTransfers(activity.season);
            ArrayList<MatchRecord> contracts = db.getHistoryForSeason(activity.season);
            db.close();

            // The copy is taken after the last settlement, so the save slot includes the transfers
            // of the final round.
            SaveDatabaseHelper mdb = new SaveDatabaseHelper(activity);
            mdb.restoreSaveGame(doc, clubs, stats, sponsors, contracts, activity.season, activity.saveSlot);
            mdb.close();

            TransferCentreDbHelper seasonStore = new TransferCentreDbHelper(activity);
            seasonStore.deleteOffers(activity.saveSlot);
            seasonStore.close();

            LineupDbHelper TS = new LineupDbHelper(activity);
            HashMap<Integer, Integer> competitionBoard = TS.getLineup();
            TS.close();

            FinanceWriter scheduleStore = new FinanceWriter(activity);
            scheduleStore.clearLineup(activity.saveSlot);
            scheduleStore.saveLineup(competitionBoard, activity.saveSlot);
            scheduleStore.close();

            // The round is saved to the slot store here and to GameInfoDb in onPostExecute, so
            // both record the same day.
            ClubDatabase progressStore = new ClubDatabase(activity);
            progressStore.setDay(activity.round, activity.saveSlot);
            progressStore.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            MainMenu activity = menuRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // onPostExecute runs after doInBackground has returned, so it sees the round reached
            // there.
            GameInfoDb NTSM = new GameInfoDb(activity);
            NTSM.setDay(activity.round);
            NTSM.close();
            activity.transfersDone = true;

            activity.marketButton.setWarningSymbol(activity, false);

            activity.competitionsButton.setClickable(true);
            activity.tacticsButton.setClickable(true);
            activity.financesButton.setClickable(true);
            activity.statisticsButton.setClickable(true);
            activity.trainingButton.setClickable(true);
            activity.storeButton.setClickable(true);
            activity.infraButton.setClickable(true);
            activity.marketButton.setClickable(true);
            activity.matchButton.setClickable(true);
            activity.achievementsButton.setClickable(true);
            activity.voteButton.setClickable(true);
            activity.exitButton.setClickable(true);
            activity.rankingsButton.setClickable(true);

            activity.headerProgress.setVisibility(View.GONE);

            // loading is cleared before startRefresh; RefreshTask then sets it again and
            // recomputes every flag from the updated data.
            activity.loading = false;
            activity.startRefresh();
        }

        @Override
        protected void onPreExecute() {
            MainMenu activity = menuRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Locks the UI the same way as RefreshTask, with the wait text naming the market step.
            activity.headerProgress.setVisibility(View.VISIBLE);
            activity.competitionsButton.setClickable(false);
            activity.tacticsButton.setClickable(false);
            activity.financesButton.setClickable(false);
            activity.statisticsButton.setClickable(false);
            activity.trainingButton.setClickable(false);
            activity.storeButton.setClickable(false);
            activity.infraButton.setClickable(false);
            activity.marketButton.setClickable(false);
            activity.matchButton.setClickable(false);
            activity.achievementsButton.setClickable(false);
            activity.voteButton.setClickable(false);
            activity.exitButton.setClickable(false);
            activity.rankingsButton.setClickable(false);

            activity.loading = true;
            activity.waitText.setText(activity.getResources().getString(R.string.mainmenu_advancingtransferMarket));
        }
    }

    /**
     * These static callbacks only cancel their dialog. They match DialogInterface.OnClickListener
     * and are passed as method references.
     */
    private static void dismissLineupAlert(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Shown when the match button is pressed without a complete lineup. setCancelable(false) means
     * the back key and outside taps do not dismiss it; only the button does.
     */
    public void showLineupError() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(this.getResources().getString(R.string.Alert));
        builder1.setMessage(this.getResources().getString(R.string.mainmenu_lineupnotok));
        builder1.setNegativeButton(this.getResources().getString(R.string.bt_close), MainMenu::dismissLineupAlert);
        builder1.setCancelable(false);

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    private static void dismissSponsorAlert(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Shown when the user's club has no sponsor deal; it is dismissed the same way as the lineup
     * alert.
     */
    public void showSponsorError() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(this.getResources().getString(R.string.Alert));
        builder1.setMessage(this.getResources().getString(R.string.mainmenu_sponsonotok));
        builder1.setNegativeButton(this.getResources().getString(R.string.bt_close), MainMenu::dismissSponsorAlert);
        builder1.setCancelable(false);

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    private static void dismissTransferAlert(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Handler for Yes on the transfer prompt; it runs the rest of the window in AdvanceWeekTask.
     */
    private void advanceWeekFromDialog(DialogInterface dialog, int id) {
        new AdvanceWeekTask(this).execute();
    }

    /**
     * Shown while transfersDone is false. No closes it and leaves the window open; Yes advances
     * the market.
     */
    public void showTransferDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(this.getResources().getString(R.string.Info));
        builder1.setMessage(this.getResources().getString(R.string.mainmenu_transfernotdone));
        builder1.setNegativeButton(this.getResources().getString(R.string.No), MainMenu::dismissTransferAlert);
        builder1.setCancelable(false);
        builder1.setPositiveButton(this.getResources().getString(R.string.Yes), this::advanceWeekFromDialog);

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Finishes the activity once the user confirms the exit.
     */
    private void exitOnConfirm(DialogInterface dialog, int id) {
        dialog.cancel();
        finish();
    }

    /**
     * Back does not leave directly: it asks for confirmation, and only Yes calls finish.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle(this.getResources().getString(R.string.Info));
        builder2.setMessage(this.getResources().getString(R.string.mainmenu_exitalert));
        builder2.setNegativeButton(this.getResources().getString(R.string.No), MainMenu::dismissDialog);
        builder2.setPositiveButton(this.getResources().getString(R.string.Yes), this::exitOnConfirm);
        builder2.setCancelable(false);

        AlertDialog alert12 = builder2.create();
        alert12.show();
    }

    /**
     * Each check is a separate if on view identity, so only the branch for the tapped view runs.
     */
    @Override
    public void onClick(View v) {

        if (v == exitButton) {
            onBackPressed();
        }

        if (v == voteButton) {
            Intent voteIntent = new Intent(this, Test_squadRecycler.class);
            startActivity(voteIntent);
        }


        if (v == rankingsButton) {
            if (rankingMode == 0) {
                Intent rankingsIntent = new Intent(this, Rankings.class);
                startActivity(rankingsIntent);
            } else {
                Intent rankingsIntent = new Intent(this, Rankings_mode1.class);
                startActivity(rankingsIntent);
            }
        }

        if (v == achievementsButton) {
            Intent achievmentsIntent = new Intent(this, Achievements_2.class);
            startActivity(achievmentsIntent);
        }

        if (v == clubButton) {
            Intent clubIntent = new Intent(this, ClubScreen.class);
            clubIntent.putExtra("id_user", userId);
            startActivity(clubIntent);
        }

        if (v == infraButton) {
            Intent infraIntent = new Intent(this, Infrastructures.class);
            infraIntent.putExtra("id_user", userId);
            startActivity(infraIntent);
        }

        if (v == competitionsButton) {
            Intent fixturesIntent = new Intent(this, Fixtures.class);
            fixturesIntent.putExtra("id_user", userId);
            startActivity(fixturesIntent);
        }

        if (v == tacticsButton) {
            Intent tacticsIntent = new Intent(this, Squad.class);
            tacticsIntent.putExtra("id_user", userId);
            tacticsIntent.putExtra("week", week);
            startActivity(tacticsIntent);
        }

        if (v == financesButton) {
            Intent financesIntent = new Intent(this, Finances.class);
            financesIntent.putExtra("id_user", userId);
            startActivity(financesIntent);
        }

        if (v == statisticsButton) {
            Intent financesIntent = new Intent(this, Statistics_main.class);
            startActivity(financesIntent);
        }

        if (v == trainingButton) {
            Intent trainingIntent = new Intent(this, Training.class);
            trainingIntent.putExtra("id_user", userId);
            startActivity(trainingIntent);
        }

        if (v == marketButton) {
            Intent marketIntent = new Intent(this, Marketplace_main.class);
            marketIntent.putExtra("id_user", userId);
            startActivity(marketIntent);
        }

        if (v == storeButton) {
            Intent storeIntent = new Intent(this, Store.class);
            startActivity(storeIntent);
        }

        // The match button checks lineup, sponsor and transfer window in order, then routes by
        // week. Weeks 1 and 14 go to the post-market pre-match screen. A pending cup match with an
        // unplayed fixture goes to the cup screen, and otherwise a league match before week 27.
        // From week 27 the season is finished in the database first. Disabling the button blocks a
        // second tap until onResume enables it again.
        if (v == matchButton) {
            loading = false;
            if (!lineupReady) {
                showLineupError();
            } else if (!sponsorReady) {
                showSponsorError();
            } else if (!transfersDone) {
                showTransferDialog();
            } else if (week == 1 || week == 14) {
                Intent gotomatchIntent = new Intent(this, preMatch_afterMarket.class);
                startActivity(gotomatchIntent);
            } else if (cupMatchPending && hasPendingMatch()) {
                matchButton.setEnabled(false);
                Intent cupIntent = new Intent(this, PreMatchCup.class);
                cupIntent.putExtra("id_user", userId);
                cupIntent.putExtra("div_user", divisionNumber);
                startActivity(cupIntent);
            } else if (cupMatchPending == false && week < 27 && lineupReady == true) {
                matchButton.setEnabled(false);
                Intent gotomatchIntent = new Intent(this, PreMatch.class);
                gotomatchIntent.putExtra("id_user", userId);
                gotomatchIntent.putExtra("div_user", divisionNumber);
                startActivity(gotomatchIntent);
            } else if (week >= 27) {
                GameDatabase ldb = new GameDatabase(this);
                ldb.finishSeason();
                ldb.close();
                matchButton.setEnabled(false);
                Intent finalTableIntent = new Intent(this, EndOfSeason_League.class);
                finalTableIntent.putExtra("div_user", divisionNumber);
                startActivity(finalTableIntent);
            }
        }
    }

    /**
     * Repeats updateMainView's test for an unplayed cup fixture, including the week 2 rating limit
     * of 59, so the click handler gets the same answer as the header.
     */
    private boolean hasPendingMatch() {
        GameDatabase ldb = new GameDatabase(this);
        int userPoints = ldb.getTeamRating(userId);
        ldb.close();

        FixtureStore cdb = new FixtureStore(this);
        int hasCupGame = cdb.countUnplayedForTeam(userId);
        cdb.close();

        boolean hasLeagueGame = hasCupGame > 0;

        if (week == 2 && userPoints < 59) {
            hasLeagueGame = false;
        } else if (week == 2 && userPoints >= 59) {
            hasLeagueGame = hasCupGame > 0;
        }

        return hasLeagueGame;
    }

    /**
     * Locks portrait, inflates the layout and binds the views, registering this activity as each
     * button's listener. Data loading waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main_menu_2);

        headerProgress = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
        weekText = (TextView) findViewById(R.id.main_week);
        userTeamNameText = (TextView) findViewById(R.id.main_UserTeamName);
        rivalNameText = (TextView) findViewById(R.id.main_RivalName);
        userBadge = (ImageView) findViewById(R.id.main_UserTeamBadge);
        rivalBadge = (ImageView) findViewById(R.id.main_badgeRival);
        drawerLayout = (LinearLayout) findViewById(R.id.LL_drawer_mainmenu);
        drawerMatchLayout = (LinearLayout) findViewById(R.id.LL_drawer_mainmenu_bt_match);

        bottomView = findViewById(R.id.viewBottom);
        separatorView = findViewById(R.id.mainMenu_separator);
        divisionText = (TextView) findViewById(R.id.division);
        forText = (TextView) findViewById(R.id.for_label);
        vsText = (TextView) findViewById(R.id.main_vs);
        appearancesText = (TextView) findViewById(R.id.appearances);
        arrivalText = (TextView) findViewById(R.id.arrival);
        departureText = (TextView) findViewById(R.id.departure);
        goalscorerText = (TextView) findViewById(R.id.goalscorer);
        worldGoalscorerText = (TextView) findViewById(R.id.goalscorer_world);
        accumulatedText = (TextView) findViewById(R.id.accumulated);
        transfersMadeText = (TextView) findViewById(R.id.transfersMade);

        userCircle = (CustomCircleView) findViewById(R.id.badgesecondcolor);
        rivalCircle = (CustomCircleView) findViewById(R.id.badgesecondcolor_rival);

        TextView nextmatchText = (TextView) findViewById(R.id.nextmatch_txt);

        waitText = (TextView) findViewById(R.id.id_waitprogress);

        achievementsButton = (Button) findViewById(R.id.bt_achievments);
        voteButton = (Button) findViewById(R.id.bt_vote);
        exitButton = (Button) findViewById(R.id.bt_exit);
        rankingsButton = (Button) findViewById(R.id.bt_rankings);
        achievementsButton.setOnClickListener(this);
        voteButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        rankingsButton.setOnClickListener(this);
        rankingsButton.setVisibility(View.VISIBLE);
        rankingsButton.setClickable(true);

        achievementsButton.setVisibility(View.VISIBLE);
        achievementsButton.setClickable(true);

        clubButton = (CustomIconButton) findViewById(R.id.bt_club);
        clubButton.setOnClickListener(this);

        competitionsButton = (CustomIconButton) findViewById(R.id.bt_competitions);
        competitionsButton.setOnClickListener(this);

        tacticsButton = (CustomIconButton) findViewById(R.id.bt_tactics);
        tacticsButton.setOnClickListener(this);

        storeButton = (CustomIconButton) findViewById(R.id.bt_store);
        storeButton.setOnClickListener(this);

        financesButton = (CustomIconButton) findViewById(R.id.bt_finances);
        financesButton.setOnClickListener(this);

        statisticsButton = (CustomIconButton) findViewById(R.id.bt_statistics);
        statisticsButton.setOnClickListener(this);

        trainingButton = (CustomIconButton) findViewById(R.id.bt_training);
        trainingButton.setOnClickListener(this);

        infraButton = (CustomIconButton) findViewById(R.id.bt_infra);
        infraButton.setOnClickListener(this);

        marketButton = (CustomIconButton) findViewById(R.id.bt_market);
        marketButton.setOnClickListener(this);

        matchButton = (CustomIconButton) findViewById(R.id.bt_gotomatch);
        matchButton.setOnClickListener(this);

        headerProgress.setVisibility(View.GONE);
    }

    /**
     * Reloads the save state on each return to the menu unless a background task is running. The
     * match button is re-enabled first because onClick disables it before opening a match screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        matchButton.setEnabled(true);
        if (!loading) {
            GameInfoDb NTSM = new GameInfoDb(this);
            rankingMode = NTSM.getGameMode();
            userId = NTSM.getPlayerId();
            saveSlot = NTSM.getSavegameId();
            week = NTSM.getWeek();
            round = NTSM.getDay();

            // Outside weeks 1 and 14, a leftover round is reset: both stores get day 1 and the
            // field gets 0.
            if (round > 0) {
                if (week != 1 && week != 14) {
                    NTSM.setDay(1);
                    ClubDatabase progressStore = new ClubDatabase(this);
                    progressStore.setDay(1, saveSlot);
                    progressStore.close();
                    round = 0;
                }
            }

            season = NTSM.getSeason();
            NTSM.close();

            GameDatabase db = new GameDatabase(this);

            int nTeams = db.getPlayers().size();
            divisionNumber = db.getDivision(userId);
            teamName = db.getTeamName(userId);

            String colorStringS = db.getSecondaryColor(userId);
            String colorStringP = db.getPrimaryColor(userId);

            db.close();

            // Crashlytics custom keys attach these values to later crash reports, so a failure in
            // parseColor below is reported with the colour strings involved.
            FirebaseCrashlytics.getInstance().setCustomKey("KEY_MAINMEU_colorStringP", colorStringP);
            FirebaseCrashlytics.getInstance().setCustomKey("KEY_MAINMEU_colorStringS", colorStringS);
            FirebaseCrashlytics.getInstance().setCustomKey("KEY_MAINMEU_id_user", userId);
            FirebaseCrashlytics.getInstance().setCustomKey("KEY_MAINMEU_div_user", divisionNumber);
            FirebaseCrashlytics.getInstance().setCustomKey("nTeams", nTeams);

            int colorP = Color.parseColor(colorStringP);
            int colorS = Color.parseColor(colorStringS);

            // For user ids 1 and 2 with one particular stored team name, fixed colours replace the
            // stored ones.
            if (userId == 1 && teamName.equals("FC Barcelona")) {
                colorP = Color.parseColor("#FFF000");
                colorS = Color.parseColor("#A40047");
            }

            if (userId == 2 && teamName.equals("FC Barcelona")) {
                colorP = Color.parseColor("#FFF000");
                colorS = Color.parseColor("#A40047");
            }

            bottomView.setBackgroundColor(colorP);
            separatorView.setBackgroundColor(colorP);
            userTeamNameText.setTextColor(colorP);
            drawerLayout.setBackgroundColor(colorS);

            drawerMatchLayout.setBackgroundColor(colorP);

            clubButton.setIconAndText(getString(R.string.Club), ContextCompat.getDrawable(this, R.drawable.badge50));
            tacticsButton.setIconAndText(getString(R.string.Tactics), ContextCompat.getDrawable(this, R.drawable.tatics75));
            competitionsButton.setIconAndText(getString(R.string.Competitions), ContextCompat.getDrawable(this, R.drawable.league_icon75));
            storeButton.setIconAndText(getString(R.string.store_title), ContextCompat.getDrawable(this, R.drawable.shopping_icon75));
            financesButton.setIconAndText(getString(R.string.Finances), ContextCompat.getDrawable(this, R.drawable.finances_icon75));
            marketButton.setIconAndText(getString(R.string.Marketplace), ContextCompat.getDrawable(this, R.drawable.transfercentre75));

            statisticsButton.setIconAndText(getString(R.string.statistics_title), ContextCompat.getDrawable(this, R.drawable.statistics_icon75));
            trainingButton.setIconAndText(getString(R.string.training_title), ContextCompat.getDrawable(this, R.drawable.training_icon75));
            infraButton.setIconAndText(getString(R.string.Infrastructures), ContextCompat.getDrawable(this, R.drawable.infrastructures_icon));

            // Starts the background load; RefreshTask.onPreExecute sets loading, so further
            // resumes wait for it.
            new RefreshTask(MainMenu.this).execute();
        }
    }
}
