/*
 * An Android screen that runs a transfer window of nine negotiation days for the user's club and
 * simulates the computer clubs' trading. onCreate binds the views and reads the season and
 * savegame id. onResume counts the user's squad by position and refreshes the offer list and the
 * day indicators. Advancing the week runs AdvanceWeekTask, which settles pending offers and then
 * calls runMarketDay until dayNum passes 9. On each simulated day prepareMarket has chosen
 * computer clubs list one player each, makeOffers turns those players into at most one offer each,
 * and processTransfers moves the money, records the transfers and deletes all offers. Pressing
 * back saves the game state through AdvanceDayTask and closes the screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the click listener for its own buttons. The fields below are shared by the UI
 * methods and by the two background tasks, which read dayNum, currentSeason and currentLeague
 * through a weak reference.
 */
public class Marketplace_main extends AppCompatActivity implements View.OnClickListener {

    /**
     * Club id of the user, read from the "id_user" intent extra with 0 as the default.
     * prepareMarket removes this club from the market simulation, updateNegotiationView asks for
     * offers made to it, and processTransfers clears its sold players from the lineup.
     */
    private int userId;

    protected TextView progressMessage;
    private LinearLayout progressLayout;
    private Button sellButton;
    private Button buyButton;
    private Button advanceButton;
    private Button advanceWeekButton;
    private Button searchButton;
    /**
     * Position count labels, filled in onResume from the user's current squad.
     */
    protected TextView numGoalkeepersText;
    protected TextView numDefendersText;
    protected TextView numMidfieldersText;
    protected TextView numForwardsText;
    protected TextView numCentreBacksText;
    protected TextView numFullBacksText;
    protected TextView numCentreMidsText;
    protected TextView numWingMidsText;
    protected TextView numStrikersText;
    protected TextView numWingersText;
    /**
     * Position counters recomputed from zero on every onResume, so returning from the sell or buy
     * screens shows the squad as it is now.
     */
    private int goalkeeperCount;
    private int defenderCount;
    private int midfielderCount;
    private int forwardCount;
    private int centreBackCount;
    private int fullBackCount;
    private int centreMidCount;
    private int wingMidCount;
    private int strikerCount;
    private int wingerCount;
    /**
     * Current negotiation day. updateNegotiationView reloads it from GameInfoDb; the advance
     * button and AdvanceWeekTask raise it by one per day. A value of 10 or more makes
     * updateNegotiationView lock the market controls.
     */
    private int dayNum;
    /**
     * Week of the season, loaded together with dayNum. processTransfers stores it with each
     * recorded transfer, and updateNegotiationView leaves the buttons usable before day 10 only in
     * weeks 1 and 14.
     */
    private int weekNum;
    protected TextView dayText;
    /**
     * The nine day indicators. highlightNegotiationDays paints the first dayNum of them with the
     * accent circle.
     */
    protected TextView firstNegotiationView;
    protected TextView secondNegotiationView;
    protected TextView thirdNegotiationView;
    protected TextView fourthNegotiationView;
    protected TextView fifthNegotiationView;
    protected TextView sixthNegotiationView;
    protected TextView seventhNegotiationView;
    protected TextView eighthNegotiationView;
    protected TextView ninthNegotiationView;
    /**
     * Names keyed by id, loaded in onResume and handed to MarketplaceAdapter for the offer list.
     */
    private HashMap<Integer, String> playerNames;
    /**
     * Season number from GameInfoDb, used when recording transfers and when collecting the
     * season's transfers and match history for the save.
     */
    private int currentSeason;
    /**
     * Savegame id from GameInfoDb, passed as the league key to the ClubDatabase, FinanceWriter and
     * TransferCentreDbHelper writes.
     */
    private int currentLeague;

    /**
     * Shows the top offers for the user's club, refilled by updateNegotiationView with a new
     * adapter each time.
     */
    private ListView marketListView;

    /**
     * Ids of players already picked during the current simulated day. prepareMarket adds each
     * listed player and makeOffers adds each player it attaches as a part-exchange, so that player
     * is not attached again. processTransfers empties the list at the start of settlement.
     */
    private final  ArrayList<Integer> boughtPlayerIds = new ArrayList<>();

    /**
     * One simulated market day. prepareMarket writes the day's offers into TransferDatabase and
     * processTransfers then settles them and deletes every offer, so the two calls must stay in
     * this order.
     */
    private void runMarketDay(){
        // Also fills boughtPlayerIds, which processTransfers clears as its first step.
        prepareMarket();

        processTransfers();
    }

    /**
     * Settles the offers currently stored in TransferDatabase. It recomputes club balances, keeps
     * the top offer per player unless a larger amount for the same player appears in the second
     * offer list, credits sellers and debits buyers, records the transfers, then updates club and
     * manager totals and the user's lineup before deleting all offers. It opens three databases
     * and closes all of them at the end.
     */
    private void processTransfers(){

        // Cleared here so that the next prepareMarket and makeOffers run starts with no picked
        // players.
        boughtPlayerIds.clear();

        // Opened together and closed at the end of the method; every step below uses them in
        // between.
        GameDatabase mG = new GameDatabase(this);
        LineupDbHelper mL = new LineupDbHelper(this);
        TransferDatabase mH = new TransferDatabase(this);

        //get current balances of clubs
        HashMap<Integer, Long> clubBalances = mG.getClubBalances();

        //get all spendings from negotiations

        HashMap<Integer, Long> playerBalances = mH.getSpendingByBuyer();

        //add spent money to club balances

        for (Map.Entry<Integer, Long> coinfoundval : clubBalances.entrySet()){

            // Each club's balance is raised by that club's total from getSpendingByBuyer.
            // makeOffers takes a bid out of the bidding club's cash when it inserts the offer, so
            // this puts those amounts back before only the winning fees are charged below. For
            // example, a balance of 10,000,000 with 2,000,000 of spending becomes 12,000,000.
            int compid = coinfoundval.getKey();

            for (Map.Entry<Integer, Long> playfoundval : playerBalances.entrySet()){
                if (playfoundval.getKey() == compid){
                    // Replacing the value of a key that already exists changes no structure, so
                    // the entry-set iteration can continue.
                    clubBalances.put(compid, coinfoundval.getValue() + playfoundval.getValue());
                }
            }

        }

        //get highest todays offers for every player

        ArrayList<MatchResult> maxOffers = mH.getMaxOffersPerPlayer();
        // Offers from getRejectedOffersOver1000. They are used only to compare amounts for the
        // same player against the top offers.
        ArrayList<MatchResult> maxOfferExceedings = mH.getRejectedOffersOver1000();

        //drop offers that were outbid

        for (int h = 0; h < maxOffers.size(); h++){
            // A top offer is dropped when this list holds a strictly larger amount for the same
            // player. An equal amount keeps the top offer.
            for (int k = 0; k < maxOfferExceedings.size(); k++){
                if (maxOfferExceedings.get(k).getPlayerId() == maxOffers.get(h).getPlayerId()){
                    if (maxOfferExceedings.get(k).getAmount() > maxOffers.get(h).getAmount()){
                        // h-- moves the index back after the removal, so the element that slides
                        // into position h is checked next. For example, if the first offer in [A,
                        // B] is removed, h becomes -1, the loop raises it to 0, and B is examined.
                        // The break stops comparing an offer that has already been removed.
                        maxOffers.remove(h);
                        h--;
                        break;
                    }
                }
            }

        }

        //add sold fees to club balances

        for (int o = 0; o < maxOffers.size(); o++){
            // Each accepted fee is added to the selling club's balance. The inner loop scans every
            // club, so a seller id that matches no club moves no money.
            for (Map.Entry<Integer, Long> coinfoundval : clubBalances.entrySet()){

                int compid = coinfoundval.getKey();

                if (maxOffers.get(o).getSellerId() == compid){
                    clubBalances.put(compid, coinfoundval.getValue() + maxOffers.get(o).getAmount());
                }
            }
        }

        //subtract buying fees from club balances

        for (int o = 0; o < maxOffers.size(); o++){
            // The same fee is taken from the buying club. For example, a 5,000,000 transfer from
            // club 12 to club 7 raises club 12 by 5,000,000 and lowers club 7 by the same amount,
            // and then saveClubBalances stores both.
            for (Map.Entry<Integer, Long> coinfoundval : clubBalances.entrySet()) {

                int compid = coinfoundval.getKey();

                if (maxOffers.get(o).getBuyerId() == compid) {
                    clubBalances.put(compid, coinfoundval.getValue() - maxOffers.get(o).getAmount());
                }
            }
        }

        //save changed balances

        mG.saveClubBalances(clubBalances);

        //drop offers that were outbid

        for (int h = 0; h < maxOffers.size(); h++){
            // Applies the same outbid comparison once more to the list before it is recorded as
            // transfers.
            for (int k = 0; k < maxOfferExceedings.size(); k++){
                if (maxOfferExceedings.get(k).getPlayerId() == maxOffers.get(h).getPlayerId()){
                    if (maxOfferExceedings.get(k).getAmount() > maxOffers.get(h).getAmount()){
                        maxOffers.remove(h);
                        break;
                    }
                }
            }

        }

        //update transfers

        mG.recordTransfers(maxOffers, currentSeason, weekNum);

        //retrieve clubs

        ArrayList<Player> finalClubs = mG.getPlayers();

        //add transfer money to the sales and purchase sums of clubs

        for (int ts = 0; ts < maxOffers.size(); ts++) {
            // Club records come back as Player objects whose ids match the seller and buyer ids of
            // the offers. The seller and buyer passes are separate, so a club is updated once for
            // each role it has in an offer.
            for (int os = 0; os < finalClubs.size(); os++) {
                if (finalClubs.get(os).getId() == maxOffers.get(ts).getSellerId()) {
                    finalClubs.get(os).setSalesTotal(finalClubs.get(os).getSalesTotal() + maxOffers.get(ts).getAmount());
                    // Millions are rounded to one decimal place. For example, 12,345,000 / 100,000
                    // = 123.45, which rounds to 123 and then divides by 10 to give 12.3.
                    finalClubs.get(os).setSalesMillions(finalClubs.get(os).getSalesMillions() + Math.round(maxOffers.get(ts).getAmount() / 100000.0) / 10.0);
                    // The record sale is replaced only by a strictly larger fee, so when two fees
                    // tie the earlier one stays the record.
                    if (maxOffers.get(ts).getAmount() > finalClubs.get(os).getRecordSale()) {
                        finalClubs.get(os).setRecordSale(maxOffers.get(ts).getAmount());
                        finalClubs.get(os).setRecordSalePlayer(maxOffers.get(ts).getPlayerId());
                    }
                }

            }
            for (int os = 0; os < finalClubs.size(); os++) {
                if (finalClubs.get(os).getId() == maxOffers.get(ts).getBuyerId()) {
                    finalClubs.get(os).setPurchasesTotal(finalClubs.get(os).getPurchasesTotal() + maxOffers.get(ts).getAmount());
                    finalClubs.get(os).setPurchasesMillions(finalClubs.get(os).getPurchasesMillions() + Math.round(maxOffers.get(ts).getAmount() / 100000.0) / 10.0);
                    if (maxOffers.get(ts).getAmount() > finalClubs.get(os).getRecordPurchase()) {
                        finalClubs.get(os).setRecordPurchase(maxOffers.get(ts).getAmount());
                        finalClubs.get(os).setRecordPurchasePlayer(maxOffers.get(ts).getPlayerId());
                    }
                }
            }

        }

        //save club stats

        mG.savePlayers(finalClubs);

        // The list is emptied after saving. It is not read again in this method.
        finalClubs.clear();

        //add transfer money and transfer counts to managers

        ArrayList<ManagerInfo> finalManagers = mG.getManagers();

        // Managers are matched by team id. The seller and buyer checks are independent, so a
        // manager gains one sale or one purchase per offer, each counted in rounded millions as in
        // the club totals.
        for (int ts = 0; ts < maxOffers.size(); ts++) {
            for (int os = 0; os < finalManagers.size(); os++) {
                if (finalManagers.get(os).getTeamId() == maxOffers.get(ts).getSellerId()) {
                    finalManagers.get(os).setSalesMillions(finalManagers.get(os).getSalesMillions() + Math.round(maxOffers.get(ts).getAmount() / 100000.0) / 10.0);
                    finalManagers.get(os).setSalesCount(finalManagers.get(os).getSalesCount() + 1);
                }
                if (finalManagers.get(os).getTeamId() == maxOffers.get(ts).getBuyerId()) {
                    finalManagers.get(os).setPurchasesMillions(finalManagers.get(os).getPurchasesMillions() + Math.round(maxOffers.get(ts).getAmount() / 100000.0) / 10.0);
                    finalManagers.get(os).setPurchasesCount(finalManagers.get(os).getPurchasesCount() + 1);
                }
            }

        }

        //update manager stats

        mG.saveManagers(finalManagers);

        // Emptied after saveManagers, which has already written the changes.
        finalManagers.clear();

        //remove sold players from lineup

        for (int l = 0; l < maxOffers.size(); l++){
            // Only the user's club has a stored lineup here. For each player the user sold, the
            // whole lineup is read, the stored copy is cleared, and the lineup is written back
            // with every slot that held that player set to 0.
            if (maxOffers.get(l).getSellerId() == userId){
                HashMap<Integer, Integer> readLineup = mL.getLineup();
                mL.clearLineup();
                for (Map.Entry<Integer, Integer> coinfoundval : readLineup.entrySet()){
                    if (coinfoundval.getValue().intValue() == maxOffers.get(l).getPlayerId()){
                        // Setting the value through the entry is permitted while iterating a
                        // HashMap. For example, if slot 3 held sold player 88, slot 3 becomes 0
                        // and the other slots keep their players.
                        coinfoundval.setValue(0);
                    }
                }

                // Runs once per sale by the user, so several sales in one settlement each rewrite
                // the lineup in turn.
                mL.insertLineup(readLineup);
            }
        }

        //delete all offers

        mH.deleteAllOffers();

        // Closed only after deleteAllOffers, the last database step.
        mG.close();
        mL.close();
        mH.close();

    }

    /**
     * Reloads the day and week, fills the list with the best offers for the user's club, and then
     * locks or unlocks the controls. From day 10 every indicator is painted, sell and buy are
     * greyed out, both advance buttons are hidden and search is shown. Before day 10 the same lock
     * applies in any week other than 1 or 14. This method never makes the controls clickable
     * again; only AdvanceWeekTask.onPostExecute does that before calling it.
     */
    private void updateNegotiationView() {

        GameInfoDb mO = new GameInfoDb(this);

        // AdvanceWeekTask writes the final day to GameInfoDb before it calls this method, so
        // dayNum is read here from that store.
        dayNum = mO.getDay();
        weekNum = mO.getWeek();

        mO.close();

        dayText.setText(getResources().getString(R.string.DayNum, dayNum));

        TransferDatabase mH = new TransferDatabase(this);

        // Only offers addressed to the user's club are shown.
        ArrayList<MatchResult> topOffers = mH.getTopOffersForTeam(userId);

        mH.close();

        GameDatabase mG = new GameDatabase(this);

        // Matches the offers to squad players so that the adapter can show the player details next
        // to each offer.
        ArrayList<FootballPlayer> currentSquad = mG.toSquadPlayers(topOffers);

        mG.close();

        // A new adapter is built on every refresh instead of updating the old one.
        MarketplaceAdapter adapter = new MarketplaceAdapter(Marketplace_main.this, topOffers, playerNames, userId, currentSquad);

        marketListView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        dayText.setText(getResources().getString(R.string.DayNum, dayNum));

        // Hidden by default; only the two lock branches below show it again.
        searchButton.setVisibility(View.INVISIBLE);

        // Day 10 means the window is closed, whatever the week.
        if (dayNum >= 10){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fourthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fifthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            sixthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            seventhNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            eighthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            ninthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));

            sellButton.setClickable(false);
            sellButton.setBackgroundResource(R.drawable.bt_disabled);
            sellButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            buyButton.setClickable(false);
            buyButton.setBackgroundResource(R.drawable.bt_disabled);
            buyButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            advanceButton.setClickable(false);
            advanceButton.setVisibility(View.INVISIBLE);
            advanceWeekButton.setClickable(false);
            advanceWeekButton.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            // Weeks 1 and 14 are the only weeks in which the controls stay usable before day 10.
            if (weekNum != 14 && weekNum != 1){
                sellButton.setClickable(false);
                sellButton.setBackgroundResource(R.drawable.bt_disabled);
                sellButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
                buyButton.setClickable(false);
                buyButton.setBackgroundResource(R.drawable.bt_disabled);
                buyButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
                advanceButton.setClickable(false);
                advanceButton.setVisibility(View.INVISIBLE);
                advanceWeekButton.setClickable(false);
                advanceWeekButton.setVisibility(View.INVISIBLE);
                searchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Computes the asking price for a listed player. The selling club's season balance plus the
     * player's salary picks a band. The club's count from getSquadSizes picks a factor inside the
     * band, and a random extra of 0 to under 0.125 is added. Worked example: a balance plus salary
     * of 750,000 with a count of 21 gives 1.32 + r; with r = 0.05 that is 1.37, a 4-star player
     * adds 0.1 for 1.47, and a market value of 2,000,000 gives 2,940,000. The team id must have an
     * entry in both maps, otherwise unboxing null throws.
     */
    private int computePlayerPrice(FootballPlayer playerId, HashMap<Integer, Double> valuationList, HashMap<Integer, Integer> formerOffersList){

        double offerFactor;

        double priceFactor = 1.0;

        // Math.random() / 8 lies in [0, 0.125) and is drawn once, so every band that uses it gets
        // the same extra.
        double rundouble = Math.random() / 8;

            // First band: the balance plus salary is negative. Counts of 19 or less give 1.22 and
            // 20 gives 1.18, 24 gives 1.05, and above 24 gives 0.95. Counts of 21 to 23 give 1.00,
            // with the random extra added only one time in ten.
            if (valuationList.get(playerId.getTeamId()) + playerId.getSalary() < 0.0){
                if (formerOffersList.get(playerId.getTeamId()) <= 19){
                    offerFactor = 1.22 + rundouble;
                } else if (formerOffersList.get(playerId.getTeamId()) == 20) {
                    offerFactor = 1.18 + rundouble;
                } else if (formerOffersList.get(playerId.getTeamId()) == 24){
                    offerFactor = 1.05 + rundouble;
                } else if (formerOffersList.get(playerId.getTeamId()) > 24){
                    offerFactor = 0.95 + rundouble;
                } else {
                    if (Math.random() > 0.9){
                        offerFactor = 1.00 + rundouble;
                    } else {
                        offerFactor = 1.00;
                    }

                }
            } else if (valuationList.get(playerId.getTeamId()) + playerId.getSalary() > 0.0  && valuationList.get(playerId.getTeamId()) < 0.0){
                // Second band: the sum is positive but the balance alone is negative. Because this
                // test comes before the size bands, it applies even when the sum is above 500,000.
                // Counts 21 to 23 reach 0.96 to 1.00 plus r; counts of 24 or more get 1.00, or
                // 1.05 plus r one time in ten.
                if (formerOffersList.get(playerId.getTeamId()) <= 19){
                    offerFactor = 0.88 + rundouble;
                } else if (formerOffersList.get(playerId.getTeamId()) == 20) {
                    offerFactor = 0.92 + rundouble;
                } else if (formerOffersList.get(playerId.getTeamId()) == 21){
                    offerFactor = 0.96 + rundouble;
                } else if (formerOffersList.get(playerId.getTeamId()) < 24) {
                    offerFactor = 1.00 + rundouble;
                } else {
                    if (Math.random() > 0.9) {
                        offerFactor = 1.05 + rundouble;
                    } else {
                        offerFactor = 1.00;
                    }

                }
            } else if (valuationList.get(playerId.getTeamId()) + playerId.getSalary() > 500000 && valuationList.get(playerId.getTeamId()) + playerId.getSalary() < 1000000){
                // Third band, a sum between 500,000 and 1,000,000: the factor grows with the
                // count, 1.28 at 20 up to 1.42 at 23 or more, and counts of 19 or less get 1.22.
                if (formerOffersList.get(playerId.getTeamId()) > 19){
                    if (formerOffersList.get(playerId.getTeamId()) == 20){
                        offerFactor = 1.28 + rundouble;
                    } else if (formerOffersList.get(playerId.getTeamId()) == 21){
                        offerFactor = 1.32 + rundouble;
                    } else if (formerOffersList.get(playerId.getTeamId()) == 22) {
                        offerFactor = 1.38 + rundouble;
                    } else {
                        offerFactor = 1.42 + rundouble;
                    }
                } else {
                    offerFactor = 1.22 + rundouble;
                }
            } else if (valuationList.get(playerId.getTeamId()) + playerId.getSalary() > 1000000){
                // Same idea for a sum above 1,000,000, with slightly different steps at 20 and at
                // 23 or more.
                if (formerOffersList.get(playerId.getTeamId()) > 19){
                    if (formerOffersList.get(playerId.getTeamId()) == 20){
                        offerFactor = 1.27 + rundouble;
                    } else if (formerOffersList.get(playerId.getTeamId()) == 21){
                        offerFactor = 1.32 + rundouble;
                    } else if (formerOffersList.get(playerId.getTeamId()) == 22) {
                        offerFactor = 1.38 + rundouble;
                    } else {
                        offerFactor = 1.43 + rundouble;
                    }
                } else {
                    offerFactor = 1.22 + rundouble;
                }
            } else {
                // A sum from 0 up to 500,000, or exactly at a band boundary, lands here.
                offerFactor = 1.00 + rundouble;
            }

            //factors close to 1 leave the market value unchanged
            if (offerFactor >= 1.025 || offerFactor <= 0.975){
                // For example, a factor of 1.01 leaves priceFactor at 1.0, while 1.03 is used as
                // is.
                priceFactor = offerFactor;
            }

            // The star bonus is added after the dead zone, so a 4-star player gains 10% and
            // anything above 4 gains 18%, even when the base factor was reset to 1.0.
            if (playerId.getStars() == 4){
                priceFactor += 0.1;
            } else if (playerId.getStars() > 4){
                priceFactor += 0.18;
            }

            // Rounds to the nearest thousand. For example, 2,000,000 × 1.47 / 1000 = 2940, times
            // 1000 gives 2,940,000.
            return (int) Math.round(playerId.getMarketValue2() * priceFactor / 1000.0) * 1000;
    }

    /**
     * Chooses which player a selling club lists. Players are scored only in positions where the
     * club has a surplus (goalkeepers, centre backs, full backs or strikers above 2, centre mids
     * above 3, wing mids or wingers above 1), and the highest random score wins. It returns null
     * when no player gets a score above zero. The loop runs up to the club's count from
     * getSquadSizes, so the squad list must hold at least that many players.
     */
    private FootballPlayer pickBestBid(int formerOwner, HashMap<Integer, Integer> formerOffersList, HashMap<Integer, Double> valuationList, HashMap<Integer, Integer> goalkeepersList, HashMap<Integer, Integer> centreBacksList, HashMap<Integer, Integer> fullBacksList, HashMap<Integer, Integer> centreMidsList, HashMap<Integer, Integer> wingMidsList, HashMap<Integer, Integer> strikersList, HashMap<Integer, Integer> wingersList){

        double bestOffer = 0.0;

        double rundouble;

        int playerChoice = -1;

        GameDatabase mG = new GameDatabase(this);

        ArrayList<FootballPlayer> availablePlayers = mG.getSquadPlayers(formerOwner);

        mG.close();

        // Sorted by salary, highest first, so when two scores tie the better-paid player keeps the
        // pick.
        Collections.sort(availablePlayers, (p1, p2) -> p2.getSalary() - p1.getSalary());

        // The bound comes from formerOffersList, not from the size of the squad list.
        for (int p = 0; p < formerOffersList.get(formerOwner); p++) {

            // Reset for every player, so a player outside a surplus position scores 0 and can
            // never beat bestOffer, which starts at 0.
            rundouble = 0.0;

            // When the club's balance is negative and its count is below 21, scores are scaled by
            // salary, which pushes high earners out. Otherwise scores are plain random draws. In
            // both cases goalkeepers get a 1.13 multiplier.
            if (valuationList.get(formerOwner) < 0.0 && formerOffersList.get(formerOwner) < 21) {

                if (availablePlayers.get(p).getPosition() == 0 && goalkeepersList.get(formerOwner) > 2) {
                    rundouble = Math.random() * 1.13 * availablePlayers.get(p).getSalary();
                } else if (availablePlayers.get(p).getPosition() == 1 && availablePlayers.get(p).getSide() == 0 && centreBacksList.get(formerOwner) > 2) {
                    rundouble = Math.random() * availablePlayers.get(p).getSalary();
                } else if (availablePlayers.get(p).getPosition() == 1 && availablePlayers.get(p).getSide() == 1 && fullBacksList.get(formerOwner) > 2) {
                    rundouble = Math.random() * availablePlayers.get(p).getSalary();
                } else if (availablePlayers.get(p).getPosition() == 2 && availablePlayers.get(p).getSide() == 0 && centreMidsList.get(formerOwner) > 3) {
                    rundouble = Math.random() * availablePlayers.get(p).getSalary();
                } else if (availablePlayers.get(p).getPosition() == 2 && availablePlayers.get(p).getSide() == 1 && wingMidsList.get(formerOwner) > 1) {
                    rundouble = Math.random() * availablePlayers.get(p).getSalary();
                } else if (availablePlayers.get(p).getPosition() == 3 && availablePlayers.get(p).getSide() == 0 && strikersList.get(formerOwner) > 2) {
                    rundouble = Math.random() * availablePlayers.get(p).getSalary();
                } else if (availablePlayers.get(p).getPosition() == 3 && availablePlayers.get(p).getSide() == 1 && wingersList.get(formerOwner) > 1) {
                    rundouble = Math.random() *  availablePlayers.get(p).getSalary();
                }
            } else {
                // Without the salary weighting every eligible player has about the same chance,
                // apart from the goalkeeper boost.
                if (availablePlayers.get(p).getPosition() == 0 && goalkeepersList.get(formerOwner) > 2) {
                    rundouble = Math.random() * 1.13;
                } else if (availablePlayers.get(p).getPosition() == 1 && availablePlayers.get(p).getSide() == 0 && centreBacksList.get(formerOwner) > 2) {
                    rundouble = Math.random();
                } else if (availablePlayers.get(p).getPosition() == 1 && availablePlayers.get(p).getSide() == 1 && fullBacksList.get(formerOwner) > 2) {
                    rundouble = Math.random();
                } else if (availablePlayers.get(p).getPosition() == 2 && availablePlayers.get(p).getSide() == 0 && centreMidsList.get(formerOwner) > 3) {
                    rundouble = Math.random();
                } else if (availablePlayers.get(p).getPosition() == 2 && availablePlayers.get(p).getSide() == 1 && wingMidsList.get(formerOwner) > 1) {
                    rundouble = Math.random();
                } else if (availablePlayers.get(p).getPosition() == 3 && availablePlayers.get(p).getSide() == 0 && strikersList.get(formerOwner) > 2) {
                    rundouble = Math.random();
                } else if (availablePlayers.get(p).getPosition() == 3 && availablePlayers.get(p).getSide() == 1 && wingersList.get(formerOwner) > 1) {
                    rundouble = Math.random();
                }
            }

            // The comparison is strict, so an earlier player (higher salary) keeps ties.
            if (rundouble > bestOffer) {
                bestOffer = rundouble;
                playerChoice = p;
            }
        }

        // -1 is left only when no player scored, which includes a squad with no surplus position.
        if(playerChoice > -1) {
            FootballPlayer bidPlayer = availablePlayers.get(playerChoice);
            return bidPlayer;
        } else {
            return null;
        }

    }

    /**
     * Paints indicators 1 to dayNum for days 1 to 9. Any other value changes nothing, and no
     * indicator is ever reset to its plain background by this method.
     */
    private void highlightNegotiationDays(){

        // Each branch repaints all earlier days as well, so calling it again on the same day gives
        // the same result.
        if (dayNum == 1){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        } else if (dayNum == 2){
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        } else if (dayNum == 3){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        } else if (dayNum == 4){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fourthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        } else if (dayNum == 5){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fourthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fifthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        } else if (dayNum == 6){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fourthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fifthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            sixthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        } else if (dayNum == 7) {
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fourthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fifthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            sixthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            seventhNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        } else if (dayNum == 8){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fourthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fifthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            sixthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            seventhNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            eighthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        } else if (dayNum == 9){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fourthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            fifthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            sixthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            seventhNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            eighthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            ninthNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        }

    }

    /**
     * For each listed player this sets an asking price and narrows the computer clubs in five
     * stages: price, finances, squad size and position, star rating against reputation (twice).
     * Every remaining club forms a bid. At most five random bids are kept, the highest of those
     * wins, and it may get a part-exchange player or be raised to the asking price. One offer
     * record is inserted per player, and the winning club's cash is reduced at once for accepted
     * bids.
     */
    @SuppressLint("UseSparseArrays")
    private void makeOffers(ArrayList<FootballPlayer> bestOffersList, ArrayList<Player> playerList, HashMap<Integer, Double> valuationList, HashMap<Integer, Integer> formerOffersList, HashMap<Integer, Integer> goalkeepersList, HashMap<Integer, Integer> centreBacksList, HashMap<Integer, Integer> fullBacksList, HashMap<Integer, Integer> centreMidsList, HashMap<Integer, Integer> wingMidsList, HashMap<Integer, Integer> strikersList, HashMap<Integer, Integer> wingersList){

        TransferDatabase mH;

        mH = new TransferDatabase(this);

        boolean proceed;

        ArrayList<Integer> offerValues = new ArrayList<>();
        ArrayList<Player> clubIds = new ArrayList<>();

        GameDatabase mG = new GameDatabase(this);

        // Values from getTeamRatings keyed by club id. They divide the player's overall rating
        // when each bid is formed.
        HashMap<Integer, Integer> playerCounts = mG.getTeamRatings();

        int offerValue;

        double rundouble;

        for (int o = 0; o < bestOffersList.size(); o++) {

            // A fresh copy per player, so removals never touch playerList. availableClubs and
            // clubBuffer then swap roles at each stage: one is read and the survivors go into the
            // other.
            ArrayList<Player> availableClubs = new ArrayList<>(playerList);
            ArrayList<Player> clubBuffer = new ArrayList<>();

            HashMap<Integer, Integer> clubSalaryList = new HashMap<>();

            // Stays 1 if the seller is not among the clubs. Otherwise it holds the seller's
            // getDivision value and is passed to recomputeWage as the first argument.
            int clubBudget = 1;

            //get club budget of former owner
            for (int f = 0; f < availableClubs.size(); f++){
                // The seller is taken out of the candidates, and the break stops the loop right
                // after the removal.
                if (availableClubs.get(f).getId() == bestOffersList.get(o).getTeamId()){
                    clubBudget = availableClubs.get(f).getDivision();
                    availableClubs.remove(f);
                    break;
                }
            }

            // The asking price for this player. The stages below and the final bid all compare
            // against it.
            offerValue = computePlayerPrice(bestOffersList.get(o), valuationList, formerOffersList);

            //each stage keeps the clubs that are not ruled out; if all are ruled out, all are kept

            //rule out clubs depending on how far the asking price exceeds the market value

            for (int i = 0; i < availableClubs.size(); i++) {

                // A club is kept when proceed is false, so proceed here means ruled out.
                if (availableClubs.get(i).getId() != bestOffersList.get(o).getTeamId()) {
                    rundouble = Math.random();

                    // Relative premium over market value. For example, 2,940,000 against 2,000,000
                    // gives 0.47, which falls in the second band: the club is ruled out when the
                    // draw is below 0.15 + 0.235 = 0.385, about 38.5% of the time.
                    double priceReference = (double) offerValue / bestOffersList.get(o).getMarketValue2() - 1.0;

                    // Below a 10% premium the chance is twice the premium, so a price at or below
                    // market value rules no club out.
                    if (priceReference < 0.1) {
                        proceed = rundouble < priceReference * 2.0;
                    } else if (priceReference < 0.7) {
                        proceed = rundouble < 0.15 + (priceReference * 0.5);
                    } else if (priceReference < 1.3) {
                        proceed = rundouble < 0.29 + (priceReference * 0.3);
                    } else if (priceReference < 1.6) {
                        proceed = rundouble < 0.42 + (priceReference * 0.15);
                    } else if (priceReference < 2.0) {
                        proceed = rundouble < 0.52 + (priceReference * 0.15);
                    } else if (priceReference < 2.5) {
                        proceed = rundouble < 0.67 + (priceReference * 0.1);
                    } else {
                        // This band is reached only when priceReference is at least 2.5, so the
                        // first condition is always true here, and from about 3.0 upward every
                        // club is ruled out before the fallback.
                        proceed = priceReference >= 2.5 && rundouble < 0.7 + (priceReference * 0.1);
                    }

                    if (!proceed) {
                        clubBuffer.add(availableClubs.get(i));
                    }
                }
            }

            // The stage output is in clubBuffer; the input list is emptied so the next stage can
            // fill it.
            if (clubBuffer.size() > 0){
                availableClubs.clear();
            } else {
                clubBuffer.addAll(availableClubs);
                availableClubs.clear();
            }

            //rule out clubs depending on their balance after paying fee and salary

            for (int i = 0; i < clubBuffer.size(); i++) {

                // The wage the player would earn at this club, from the seller's and buyer's
                // divisions. Every club considered later comes from this list, so the final bid
                // loop always finds an entry here.
                clubSalaryList.put(clubBuffer.get(i).getId(), bestOffersList.get(o).recomputeWage(clubBudget, clubBuffer.get(i).getDivision()));

                // Weekly margin, season balance minus that wage, projected over 26 and 52 weeks
                // and reduced by the fee. For example, a balance of 5,000,000, a valuation of
                // 100,000 and a wage of 40,000 give a margin of 60,000, a 26-week result of
                // 3,620,000 and a 52-week result of 5,180,000 against a 2,940,000 fee.
                double diffC = valuationList.get(clubBuffer.get(i).getId()) - clubSalaryList.get(clubBuffer.get(i).getId());

                double diffCA = clubBuffer.get(i).getBalance() + 26.0 * diffC - offerValue;

                double diffCB = clubBuffer.get(i).getBalance() + diffC * 52.0 - offerValue;

                double rndnumB = Math.random();

                // A club is always ruled out when its 52-week result is negative and its 26-week
                // result is below market value. Otherwise, with a negative 52-week result it is
                // ruled out three times in four. With a positive 52-week result but a 26-week
                // result below market value it is ruled out half the time. In the example,
                // 3,620,000 is not below 2,000,000 and 5,180,000 is positive, so the club is kept.
                proceed = (diffCA < bestOffersList.get(o).getMarketValue2() && diffCB < 0.0)
                        || (diffCA > -bestOffersList.get(o).getMarketValue2() && diffCB < 0.0 ? rndnumB < 0.75
                        : diffCA > 0.0 && diffCB < 0.0 ? rndnumB < 0.5
                        : diffCA < bestOffersList.get(o).getMarketValue2() && diffCB > 0.0 && rndnumB < 0.5);

                if (!proceed) {
                    availableClubs.add(clubBuffer.get(i));
                }

            }

            // Same fallback as the first stage; survivors are now in availableClubs.
            if (availableClubs.size() > 0){
                clubBuffer.clear();
            } else {
                availableClubs.addAll(clubBuffer);
                clubBuffer.clear();
            }

            //rule out clubs by squad size and by how many players they have in the position

            for (int i = 0; i < availableClubs.size(); i++) {

                // Two independent draws per club: rundouble for the squad-size test and
                // lowEstimate for the borderline position counts.
                rundouble = Math.random();

                double lowEstimate = Math.random();

                // The club's count from getSquadSizes. It sets the chance of being ruled out: 0.18
                // at 21, 0.35 at 22, 0.45 at 23, 0.55 at 24, 0.80 at 25 and certain above 25.
                // Counts of 20 or less are never ruled out by this test.
                int clubAge = formerOffersList.get(availableClubs.get(i).getId());

                double fmfactor;
                double factor = 0.0;

                // A club with the user's id is never copied into the kept list at this stage.
                if (availableClubs.get(i).getId() != userId) {
                    if (clubAge == 22) {
                        factor = 0.35;
                    }
                    if (clubAge == 21) {
                        factor = 0.18;
                    }
                    if (clubAge == 23) {
                        factor = 0.45;
                    }
                    if (clubAge == 24) {
                        factor = 0.55;
                    }
                    if (clubAge == 25) {
                        factor = 0.80;
                    }
                    if (clubAge > 25) {
                        factor = 1.00;
                    }

                    // For example, a club with 23 players is ruled out when the draw is below
                    // 0.45.
                    if (rundouble < factor) {
                        fmfactor = 1;
                    } else {
                        fmfactor = 0;
                    }

                    // A position surplus rules the club out whatever the size draw said.
                    // Goalkeepers count as surplus above 2; outfield groups above 5, at exactly 5
                    // half the time, and at exactly 4 three times in ten. Centre backs have no
                    // rule for 4.
                    if (bestOffersList.get(o).getPosition() == 0) {
                        if (goalkeepersList.get(availableClubs.get(i).getId()) > 2) {
                            fmfactor = 1;
                        }
                    } else if (bestOffersList.get(o).getPosition() == 1 && bestOffersList.get(o).getSide() == 0) {
                        if (centreBacksList.get(availableClubs.get(i).getId()) > 5) {
                            fmfactor = 1;
                        }
                        if (centreBacksList.get(availableClubs.get(i).getId()) == 5 && lowEstimate < 0.5) {
                            fmfactor = 1;
                        }
                    } else if (bestOffersList.get(o).getPosition() == 1 && bestOffersList.get(o).getSide() == 1) {
                        if (fullBacksList.get(availableClubs.get(i).getId()) > 5) {
                            fmfactor = 1;
                        }
                        if (fullBacksList.get(availableClubs.get(i).getId()) == 5 && lowEstimate < 0.5) {
                            fmfactor = 1;
                        }
                        if (fullBacksList.get(availableClubs.get(i).getId()) == 4 && lowEstimate < 0.3) {
                            fmfactor = 1;
                        }
                    } else if (bestOffersList.get(o).getPosition() == 2 && bestOffersList.get(o).getSide() == 0) {
                        if (centreMidsList.get(availableClubs.get(i).getId()) > 5) {
                            fmfactor = 1;
                        }
                        if (centreMidsList.get(availableClubs.get(i).getId()) == 5 && lowEstimate < 0.5) {
                            fmfactor = 1;
                        }
                        if (centreMidsList.get(availableClubs.get(i).getId()) == 4 && lowEstimate < 0.3) {
                            fmfactor = 1;
                        }
                    } else if (bestOffersList.get(o).getPosition() == 2 && bestOffersList.get(o).getSide() == 1) {
                        if (wingMidsList.get(availableClubs.get(i).getId()) > 5) {
                            fmfactor = 1;
                        }
                        if (wingMidsList.get(availableClubs.get(i).getId()) == 5 && lowEstimate < 0.5) {
                            fmfactor = 1;
                        }
                        if (wingMidsList.get(availableClubs.get(i).getId()) == 4 && lowEstimate < 0.3) {
                            fmfactor = 1;
                        }
                    } else if (bestOffersList.get(o).getPosition() == 3 && bestOffersList.get(o).getSide() == 0) {
                        if (strikersList.get(availableClubs.get(i).getId()) > 5) {
                            fmfactor = 1;
                        }
                        if (strikersList.get(availableClubs.get(i).getId()) == 5 && lowEstimate < 0.5) {
                            fmfactor = 1;
                        }
                        if (strikersList.get(availableClubs.get(i).getId()) == 4 && lowEstimate < 0.3) {
                            fmfactor = 1;
                        }
                    } else {
                        // Reached by position 3 with side 1 and by any position and side not
                        // matched above.
                        if (wingersList.get(availableClubs.get(i).getId()) > 5) {
                            fmfactor = 1;
                        }
                        if (wingersList.get(availableClubs.get(i).getId()) == 5 && lowEstimate < 0.5) {
                            fmfactor = 1;
                        }
                        if (wingersList.get(availableClubs.get(i).getId()) == 4 &&  lowEstimate < 0.3) {
                            fmfactor = 1;
                        }
                    }

                    // fmfactor is only ever 0 or 1; 1 means ruled out.
                    if (!(fmfactor == 1)) {
                        clubBuffer.add(availableClubs.get(i));
                    }
                }
            }

            // Same fallback. When every club was ruled out, all of them go on to the next stage.
            if (clubBuffer.size() > 0){
                availableClubs.clear();
            } else {
                clubBuffer.addAll(availableClubs);
                availableClubs.clear();
            }

            //top players are less likely to join low reputation clubs

            if (bestOffersList.get(o).getStars() > 3){

                // One draw serves all clubs for this player, so clubs of the same reputation share
                // the same outcome.
                rundouble = Math.random();

                // A club is dropped when its reputation matches a branch and the shared draw is
                // below that threshold. For a 5-star player a draw of 0.6 drops reputation 5 and 4
                // clubs but keeps reputation 3 clubs, and reputations below 3 are never dropped
                // here. Players of 3 stars or fewer skip this loop, so the fallback below passes
                // every club on.
                for (int i = 0; i < clubBuffer.size(); i++) {

                    double fmfactor = 0;

                    // Stars are compared with 4.5 and 3.5, so half-star values are expected. Any
                    // other value leaves every club kept.
                    if (bestOffersList.get(o).getStars() == 5) {
                        if (clubBuffer.get(i).getReputation() == 5) {
                            if (rundouble < 0.9) {
                                fmfactor = 1;
                            }
                        }
                        else if (clubBuffer.get(i).getReputation() == 4) {
                            if (rundouble < 0.8) {
                                fmfactor = 1;
                            }
                        } else if (clubBuffer.get(i).getReputation() == 3) {
                            if (rundouble < 0.5) {
                                fmfactor = 1;
                            }
                        }
                    } else if (bestOffersList.get(o).getStars() == 4.5) {
                        if (clubBuffer.get(i).getReputation() == 5) {
                            if (rundouble < 0.85) {
                                fmfactor = 1;
                            }
                        }
                        else if (clubBuffer.get(i).getReputation() == 4) {
                            if (rundouble < 0.65) {
                                fmfactor = 1;
                            }
                        } else if (clubBuffer.get(i).getReputation() == 3) {
                            if  (rundouble < 0.4) {
                                fmfactor = 1;
                            }
                        }
                    } else if (bestOffersList.get(o).getStars() == 4) {
                        if (clubBuffer.get(i).getReputation() == 5) {
                            if (rundouble < 0.75) {
                                fmfactor = 1;
                            }
                        } else if (clubBuffer.get(i).getReputation() == 4) {
                            if (rundouble < 0.6) {
                                fmfactor = 1;
                            }
                        }
                        else if (clubBuffer.get(i).getReputation() == 3) {
                            if (rundouble < 0.3) {
                                fmfactor = 1;
                            }
                        }
                    } else if (bestOffersList.get(o).getStars() == 3.5) {
                        if (clubBuffer.get(i).getReputation() == 5) {
                            if (rundouble < 0.45) {
                                fmfactor = 1;
                            }
                        }
                        else if (clubBuffer.get(i).getReputation() == 4) {
                            if (rundouble < 0.2) {
                                fmfactor = 1;
                            }
                        }
                    }

                    if (!(fmfactor == 1)) {
                        availableClubs.add(clubBuffer.get(i));
                    }
                }
            }

            // Also the path taken when the star test was skipped and availableClubs is still
            // empty.
            if (availableClubs.size() > 0){
                clubBuffer.clear();
            } else {
                availableClubs.addAll(clubBuffer);
                clubBuffer.clear();
            }

            //low rated players are less likely to be bought by low reputation clubs

            rundouble = Math.random();

            // Same shared draw for low-rated players: a 1-star player always drops reputation 1
            // clubs, drops reputation 2 clubs nine times in ten and reputation 3 clubs half the
            // time. For 2 to 3 stars only reputations 1 and 2 can be dropped. Players above 3
            // stars keep every club.
            for (int i = 0; i < availableClubs.size(); i++) {

                double fmfactor = 0;

                if (bestOffersList.get(o).getStars() == 1) {
                    if (availableClubs.get(i).getReputation() == 1) {
                        fmfactor = 1;
                    }
                    else if (availableClubs.get(i).getReputation() == 2) {
                        if (rundouble < 0.9) {
                            fmfactor = 1;
                        }
                    } else if (availableClubs.get(i).getReputation() == 3) {
                        if (rundouble < 0.5) {
                            fmfactor = 1;
                        }
                    }
                }
                else if (bestOffersList.get(o).getStars() == 1.5) {
                    if (availableClubs.get(i).getReputation() == 1) {
                        if (rundouble < 0.95) {
                            fmfactor = 1;
                        }
                    }
                    else if (availableClubs.get(i).getReputation() == 2) {
                        if (rundouble < 0.85) {
                            fmfactor = 1;
                        }
                    } else if (availableClubs.get(i).getReputation() == 3) {
                        if  (rundouble < 0.30) {
                            fmfactor = 1;
                        }
                    }
                } else if (bestOffersList.get(o).getStars() == 2) {
                    if (availableClubs.get(i).getReputation() == 1) {
                        if (rundouble < 0.90) {
                            fmfactor = 1;
                        }
                    } else if (availableClubs.get(i).getReputation() == 2) {
                        if (rundouble < 0.75) {
                            fmfactor = 1;
                        }
                    }
                } else if (bestOffersList.get(o).getStars() == 2.5) {
                    if (availableClubs.get(i).getReputation() == 1) {
                        if (rundouble < 0.85) {
                            fmfactor = 1;
                        }
                    } else if (availableClubs.get(i).getReputation() == 2) {
                        if (rundouble < 0.55) {
                            fmfactor = 1;
                        }
                    }
                } else if  (bestOffersList.get(o).getStars() == 3) {
                    if (availableClubs.get(i).getReputation() == 1) {
                        if (rundouble < 0.60) {
                            fmfactor = 1;
                        }
                    } else if (availableClubs.get(i).getReputation() == 2) {
                        if (rundouble < 0.30) {
                            fmfactor = 1;
                        }
                    }
                }

                // Here fmfactor 0 means kept, the same rule as the stages above, with the lists
                // swapped.
                if (fmfactor == 0) {
                    clubBuffer.add(availableClubs.get(i));
                }

            }

            // After this fallback the bidders are in clubBuffer.
            if (clubBuffer.size() > 0){
                availableClubs.clear();
            } else {
                clubBuffer.addAll(availableClubs);
                availableClubs.clear();
            }

            double dv;
            double dt;
            double newymean;
            double factor1;
            double factor_one;
            double factor_two;
            double ratio;

            double offfactor;

            //every remaining club makes an offer

            for (int i = 0; i < clubBuffer.size(); i++){

                // Between 0 and 0.2, used only when a bid is cut to a share of the club's balance.
                double randouble = Math.random() / 5;

                newymean = valuationList.get(clubBuffer.get(i).getId());

                // Weekly margin after the new wage, the same quantity the finance stage used.
                dv = newymean - clubSalaryList.get(clubBuffer.get(i).getId());

                dt = dv * 26;

                // The half-season margin is scaled down by 50,000,000. For example, 60,000 × 26 =
                // 1,560,000 gives 0.0312, which falls in the 0.03 to 0.06 band and sets factor_one
                // to 0.35.
                factor1 = dt / 50000000;

                // Higher projected margins give higher factors, from 0 below -0.12 up to 0.65 at
                // 0.5 or more. The final else is reached only by NaN.
                if (factor1 < -0.12){
                    factor_one = 0.0;
                } else if (factor1 >= -0.12 && factor1 < -0.05){
                    factor_one = 0.2;
                } else if (factor1 >= -0.05 && factor1 < 0){
                    factor_one = 0.25;
                } else if (factor1 >= 0 && factor1 < 0.03){
                    factor_one = 0.30;
                } else if (factor1 >= 0.03 && factor1 < 0.06){
                    factor_one = 0.35;
                } else if (factor1 >= 0.06 && factor1 < 0.10){
                    factor_one = 0.40;
                } else if (factor1 >= 0.10 && factor1 < 0.15){
                    factor_one = 0.45;
                } else if (factor1 >= 0.15 && factor1 < 0.25){
                    factor_one = 0.5;
                } else if (factor1 >= 0.25 && factor1 < 0.35){
                    factor_one = 0.55;
                } else if (factor1 >= 0.35 && factor1 < 0.5){
                    factor_one = 0.6;
                } else if (factor1 >= 0.5) {
                    factor_one = 0.65;
                } else {
                    factor_one = 0.0;
                }

                // Relates the player's overall rating to the club's getTeamRatings value.
                // factor_two peaks at 0.5 for a ratio from 1.0 up to 1.05 and falls away on both
                // sides.
                ratio = bestOffersList.get(o).getOverallRating() / playerCounts.get(clubBuffer.get(i).getId());

                if (ratio < 0.6){
                    factor_two = 0.1;
                } else if (ratio >= 0.6 && ratio < 0.8){
                    factor_two = 0.2;
                } else if (ratio >= 0.8 && ratio < 0.9){
                    factor_two = 0.25;
                } else if (ratio >= 0.9 && ratio < 0.93){
                    factor_two = 0.35;
                } else if (ratio >= 0.93 && ratio < 0.96) {
                    factor_two = 0.40;
                } else if (ratio >= 0.96 && ratio < 1.0) {
                    factor_two = 0.45;
                } else if (ratio >= 1.0 && ratio < 1.05) {
                    factor_two = 0.5;
                } else if (ratio >= 1.05 && ratio < 1.08) {
                    factor_two = 0.45;
                } else if (ratio >= 1.08 && ratio < 1.1){
                    factor_two = 0.4;
                } else if (ratio >= 1.1 && ratio < 1.2){
                    factor_two = 0.35;
                } else if (ratio >= 1.2){
                    factor_two = 0.3;
                } else {
                    factor_two = 0.0;
                }

                // For example, factor_two 0.5, factor_one 0.35 and a ratio of 1.02 give 0.5 + 0.35
                // + 0.102 = 0.952 of the asking price.
                offfactor = factor_two + factor_one + (ratio/10);

                // Smaller squads bid more: ×1.05 below 19 and ×1.02 at 19. Squads of 24 and 25 bid
                // less, and 26 or more bid 0. Sizes 20 to 23 are left unchanged. In the example a
                // squad of 18 gives 0.952 × 1.05 = 0.9996.
                if (formerOffersList.get(clubBuffer.get(i).getId()) < 19){
                    offfactor = offfactor * 1.05;
                }
                if (formerOffersList.get(clubBuffer.get(i).getId()) == 19){
                    offfactor = offfactor * 1.02;
                }
                if (formerOffersList.get(clubBuffer.get(i).getId()) == 24){
                    offfactor = offfactor * 0.95;
                }
                if (formerOffersList.get(clubBuffer.get(i).getId()) == 25){
                    offfactor = offfactor * 0.85;
                }
                if (formerOffersList.get(clubBuffer.get(i).getId()) >= 26){
                    offfactor = 0.0;
                }

                if (clubBuffer.get(i).getBalance() > 180000000L && formerOffersList.get(clubBuffer.get(i).getId()) < 21 && factor_two > 1.025){
                    offfactor += 0.05;
                }

                // For example, 0.9996 × 2,940,000 rounds to 2,938,824.
                int entOffer = (int) Math.round(offfactor * offerValue);
                // entOffer / 1000 is integer division, so the bid is truncated to whole thousands:
                // 2,938,824 becomes 2,938,000.
                int finalOffer = Math.round(entOffer / 1000) * 1000;

                //offers close to the club's balance are cut down
                if (entOffer > clubBuffer.get(i).getBalance() * 0.82){
                    // For example, a balance of 3,000,000 gives a limit of 2,460,000; a bid of
                    // 2,938,824 is above it and becomes 1,500,000 × (1 + r), which is 1,650,000
                    // for r = 0.1, truncated to thousands.
                    finalOffer = (int) Math.round(clubBuffer.get(i).getBalance() * 0.5 * (1 + randouble));
                    finalOffer = Math.round(finalOffer / 1000) * 1000;
                }

                // A bid above 120% of the asking price is replaced by the asking price times a
                // random 1.0 to 1.25.
                if (finalOffer > 1.2 * offerValue){
                    finalOffer = (int) Math.round(offerValue * (1 + (Math.random()/4)));
                }

                // Negative bids are dropped; a bid of 0 is still kept.
                if (finalOffer >= 0){
                    offerValues.add(finalOffer);
                    clubIds.add(clubBuffer.get(i));
                }
            }

            // offerValues and clubIds are always added and removed together, so equal sizes keep
            // each bid paired with its club.
            if (offerValues.size() > 0 && offerValues.size() == clubIds.size()) {

                //keep at most five random offers

                if (offerValues.size() > 5){
                    // Each pass draws a number for every bid and removes the bid with the largest
                    // draw, so a random bid is removed each time until five remain.
                    while (offerValues.size() > 5){
                        int fIndex = 0;
                        double fProb = 0.0;

                        for (int b = 0; b < offerValues.size(); b++){
                            rundouble = Math.random();
                            if (rundouble > fProb){
                                fIndex = b;
                                fProb = rundouble;
                            }
                        }

                        // Removing by int index drops the element at that position, not an equal
                        // value.
                        offerValues.remove(fIndex);
                        clubIds.remove(fIndex);

                    }
                }

                //keep only the highest offer

                if (offerValues.size() > 1){
                    // Only strictly larger bids replace the first one, so among equal bids the
                    // earliest stays.
                    int bestOffer = offerValues.get(0);
                    Player bestClub = clubIds.get(0);
                    for (int b = 0; b < offerValues.size(); b++){
                        if (offerValues.get(b) > bestOffer){
                            bestOffer = offerValues.get(b);
                            bestClub = clubIds.get(b);
                        }
                    }
                    offerValues.clear();
                    clubIds.clear();
                    offerValues.add(bestOffer);
                    clubIds.add(bestClub);
                }

                // Filled only when the winning bid is far below the asking price; at most one
                // player is left in it.
                ArrayList<FootballPlayer> replacementPlayers = new ArrayList<>();

                // The squad of the winning club, used for the part-exchange search and the
                // position statistics.
                ArrayList<FootballPlayer> clubplayers = mG.getSquadPlayers(clubIds.get(0).getId());

                int countGoalkeepers = 0;
                int countDefenders = 0;
                int countForwards = 0;
                int countMidfielders = 0;

                // Anything that is not position 0, 1 or 2 counts as a forward.
                for (int i = 0; i < clubplayers.size(); i++) {
                    if (clubplayers.get(i).getPosition() == 0) {
                        countGoalkeepers++;
                    } else if (clubplayers.get(i).getPosition() == 1) {
                        countDefenders++;
                    } else if (clubplayers.get(i).getPosition() == 2) {
                        countMidfielders++;
                    } else {
                        countForwards++;
                    }
                }

                // The bid must be more than 3,000,000 below the asking price before a
                // part-exchange is sought.
                int lowerPriceTag = 3000000;

                //if the offer is well below the asking price, a player of the buying club makes up the difference

                if (offerValues.get(0) < offerValue - lowerPriceTag){

                    // The player offered in exchange must be worth between this gap and 1.25 times
                    // it. For example, an asking price of 10,000,000 and a bid of 6,000,000 give a
                    // gap of 4,000,000, so players valued from 4,000,000 up to under 5,000,000
                    // qualify.
                    int extraMoney = offerValue - offerValues.get(0);

                    for (int r = 0; r < clubplayers.size(); r++) {

                        boolean listed;

                        boolean boughtbefore = false;

                        // Players already picked today are skipped, so one player cannot be
                        // promised in two offers of the same day.
                        for (int f = 0; f < boughtPlayerIds.size(); f++) {
                            if (boughtPlayerIds.get(f).intValue() == clubplayers.get(r).getId()) {
                                boughtbefore = true;
                            }
                        }

                        if (!boughtbefore) {
                            // Only surplus positions may give up a player: goalkeepers above 2,
                            // defenders and midfielders above 5, forwards above 3.
                            if (clubplayers.get(r).getPosition() == 0 && countGoalkeepers > 2) {
                                if (clubplayers.get(r).getMarketValue2() >= extraMoney && clubplayers.get(r).getMarketValue2() < extraMoney * 1.25) {
                                    listed = true;
                                } else {
                                    listed = false;
                                }
                                if (listed) {
                                    replacementPlayers.add(clubplayers.get(r));
                                }
                            } else if (clubplayers.get(r).getPosition() == 1 && countDefenders > 5) {
                                if (clubplayers.get(r).getMarketValue2() >= extraMoney && clubplayers.get(r).getMarketValue2() < extraMoney * 1.25) {
                                    listed = true;
                                } else {
                                    listed = false;
                                }
                                if (listed) {
                                    replacementPlayers.add(clubplayers.get(r));
                                }
                            } else if (clubplayers.get(r).getPosition() == 2 && countMidfielders > 5) {
                                if (clubplayers.get(r).getMarketValue2() >= extraMoney && clubplayers.get(r).getMarketValue2() < extraMoney * 1.25) {
                                    listed = true;
                                } else {
                                    listed = false;
                                }
                                if (listed) {
                                    replacementPlayers.add(clubplayers.get(r));
                                }
                            } else if (clubplayers.get(r).getPosition() == 3 && countForwards > 3) {
                                if (clubplayers.get(r).getMarketValue2() >= extraMoney && clubplayers.get(r).getMarketValue2() < extraMoney * 1.25) {
                                    listed = true;
                                } else {
                                    listed = false;
                                }
                                if (listed) {
                                    replacementPlayers.add(clubplayers.get(r));
                                }
                            }
                        }
                    }

                    // Shuffling and then trimming to one entry picks a single candidate at random.
                    Collections.shuffle(replacementPlayers);

                    while (replacementPlayers.size() > 1) {
                        replacementPlayers.remove(0);
                    }

                } else if (offerValues.get(0) > 0.9 * offerValue
                        && offerValues.get(0) < offerValue
                        && clubIds.get(0).getBalance() > (offerValue * 1.25)){
                    // A bid between 90% and 100% of the asking price is raised to the asking price
                    // when the club's balance is above 125% of it. For example, asking 2,940,000
                    // with a bid of 2,700,000 and a balance of 4,000,000 is raised to 2,940,000.
                    offerValues.set(0, offerValue);
                }

                // After the loop this holds the sum of ratings in the player's position; the
                // division below turns it into their average.
                double countPosition = 0;

                // Holds the highest rating in the position, not a mean.
                double meanValuePos = 0;

                for (int p = 0; p < clubplayers.size(); p++) {

                    if (clubplayers.get(p).getPosition() == bestOffersList.get(o).getPosition()) {
                        if (clubplayers.get(p).getOverallRating() > meanValuePos) {
                            meanValuePos = clubplayers.get(p).getOverallRating();
                        }
                        countPosition += (clubplayers.get(p).getOverallRating());
                    }

                }

                // The division uses the count of the matching group. If that count is 0 the sum is
                // also 0, and 0.0 / 0 gives NaN.
                if (bestOffersList.get(o).getPosition() == 0) {
                    countPosition = countPosition / countGoalkeepers;
                } else if (bestOffersList.get(o).getPosition() == 1) {
                    countPosition = countPosition / countDefenders;
                    // From here countGoalkeepers holds the count of the player's own position
                    // group, and it is passed on to computePrice.
                    countGoalkeepers = countDefenders;
                } else if (bestOffersList.get(o).getPosition() == 2) {
                    countPosition = countPosition / countMidfielders;
                    countGoalkeepers = countMidfielders;
                } else {
                    countPosition = countPosition / countForwards;
                    countGoalkeepers = countForwards;
                }

                // The wage at the buying club, worked out the same way as in the finance stage.
                int offerPlayerSalary = bestOffersList.get(o).recomputeWage(clubBudget, clubIds.get(0).getDivision());

                // computePrice receives the wage, the group count, the best and average ratings in
                // the group and the premium of the asking price over market value. Its result is
                // stored as offerContractLength.
                int offerContractLength = bestOffersList.get(o).computePrice(offerPlayerSalary, countGoalkeepers, meanValuePos, countPosition, offerValue - bestOffersList.get(o).getMarketValue2());

                int salaryContribution = 0;

                // salaryContribution stays 0 unless the wage exceeds that figure.
                if (offerPlayerSalary > offerContractLength){
                    salaryContribution = bestOffersList.get(o).riskLevel(offerPlayerSalary, offerContractLength);
                }

                // With a part-exchange the offer is inserted even when the bid is below the asking
                // price, and the bid leaves the club's cash at once.
                if (replacementPlayers.size() > 0){
                    boughtPlayerIds.add(replacementPlayers.get(0).getId());
                    mH.insertOffer(bestOffersList.get(o).getId(), clubIds.get(0).getId(), offerValues.get(0), bestOffersList.get(o).getTeamId(), 0, offerValue, offerContractLength, replacementPlayers.get(0).getId(), bestOffersList.get(o).getMarketValue2(), salaryContribution, replacementPlayers.get(0).getSalary(), replacementPlayers.get(0).getMarketValue2());

                    clubIds.get(0).setBalance(clubIds.get(0).getBalance() - offerValues.get(0));

                    mG.setCash(clubIds.get(0).getBalance(), clubIds.get(0).getId());

                }  else {
                    // Without a part-exchange only a bid at or above the asking price becomes a
                    // real offer and is charged to the club.
                    if (offerValues.get(0) >= offerValue){
                        mH.insertOffer(bestOffersList.get(o).getId(), clubIds.get(0).getId(), offerValues.get(0), bestOffersList.get(o).getTeamId(), 0, offerValue, offerContractLength, 0, bestOffersList.get(o).getMarketValue2(), salaryContribution, 0 , 0);

                        clubIds.get(0).setBalance(clubIds.get(0).getBalance() - offerValues.get(0));

                        mG.setCash(clubIds.get(0).getBalance(), clubIds.get(0).getId());
                    } else {
                        // Otherwise a record with buyer 0, amount 0 and the flag argument 1 is
                        // stored for the player, and no cash changes.
                        mH.insertOffer(bestOffersList.get(o).getId(), 0, 0, bestOffersList.get(o).getTeamId(), 1, offerValue, 0 , 0, bestOffersList.get(o).getMarketValue2(), 0, 0, 0);
                    }
                }
            }

            // Emptied per player, so bids never carry over to the next listed player.
            offerValues.clear();
            clubIds.clear();

        }

        // Both databases stay open across all listed players; pickBestBid and computePlayerPrice
        // open none of their own here.
        mG.close();
        mH.close();

    }

    /**
     * Builds the day's listings. It loads the clubs, removes the user's club, loads the per-club
     * position counts and the getSquadSizes counts, and computes each club's season balance with
     * computeSeasonBalance. Clubs with weaker balances are drawn more often to list a player. The
     * listed players then go to makeOffers with the same maps.
     */
    @SuppressLint("UseSparseArrays")
    private void prepareMarket(){

        // One entry per club that actually listed a player.
        ArrayList<FootballPlayer> bestOffersList = new ArrayList<>();

        GameDatabase mG = new GameDatabase(this);

        ArrayList<Player> playerList = mG.getPlayers();

        HashMap<Integer, Double> valuationList = new HashMap<>();

        //remove the user's club

        for (int i = 0; i < playerList.size(); i ++){
            // Drops the user's club so it neither lists players nor bids on them.
            if (playerList.get(i).getId() == userId){
                playerList.remove(i);
            }
        }

        HashMap<Integer, Integer> goalkeepersList;

        HashMap<Integer, Integer> centreBacksList;
        HashMap<Integer, Integer> fullBacksList;

        HashMap<Integer, Integer> centreMidsList;
        HashMap<Integer, Integer> wingMidsList;

        HashMap<Integer, Integer> strikersList;
        HashMap<Integer, Integer> wingersList;

        // Each map is keyed by club id and holds the count of one position group. makeOffers and
        // pickBestBid use them for the surplus tests.
        goalkeepersList = mG.getGoalkeeperCounts();
        centreBacksList = mG.getCentreBackCounts();
        fullBacksList = mG.getFullBackCounts();
        centreMidsList = mG.getCentreMidCounts();
        wingMidsList = mG.getWingMidCounts();
        strikersList = mG.getStrikerCounts();
        wingersList = mG.getWingerCounts();

        // Counts per club, used below as the minimum for listing and by the pricing and bidding
        // rules.
        HashMap<Integer, Integer> formerOffersList = mG.getSquadSizes();

        for (int i = 0; i < playerList.size(); i++) {

            // Keyed by club id. The finance and bid stages use it as the club's weekly margin
            // before the new wage.
            double value = playerList.get(i).computeSeasonBalance(this);

            valuationList.put(playerList.get(i).getId(), value);

        }

        // Closed before selling; pickBestBid opens its own GameDatabase for each club.
        mG.close();

        //pick clubs that put a player on the market

        for (int i = 0; i < playerList.size(); i++) {

            // The draw lies in [0, 0.370).
            double rundouble = Math.random()/2.7;

            if (playerList.get(i).getId() != userId){
                // The threshold is 0.1 minus the valuation divided by 15,000,000 and again by
                // 1.95. A valuation of 0 gives 0.1, a chance of about 27%. A valuation of
                // -3,000,000 gives 0.2026, about 55%. At 2,925,000 or more the threshold is 0 or
                // below, so the club never lists.
                if (rundouble < 0.1 - ((valuationList.get(playerList.get(i).getId())/15000000)/1.95) ){
                    // Only clubs whose count is above 18 put a player on the market.
                    if (formerOffersList.get(playerList.get(i).getId()) > 18) {
                        FootballPlayer playerFee = null;

                        playerFee = pickBestBid(playerList.get(i).getId(), formerOffersList, valuationList, goalkeepersList, centreBacksList, fullBacksList, centreMidsList, wingMidsList, strikersList, wingersList);

                        if (playerFee != null) {
                            // Recorded so that makeOffers will not offer this player as a
                            // part-exchange in another deal.
                            boughtPlayerIds.add(playerFee.getId());
                            bestOffersList.add(playerFee);

                        }
                    }
                }
            }
        }

        // Runs once after all sellers are chosen, with the same maps, so bids see the same counts
        // and balances that pricing used.
        makeOffers(bestOffersList, playerList, valuationList, formerOffersList, goalkeepersList, centreBacksList, fullBacksList, centreMidsList, wingMidsList, strikersList, wingersList);

    }

    /**
     * Asks the user to confirm ending the window. Yes runs AdvanceWeekTask and No only closes the
     * dialog.
     */
    public void showTransferNotDoneDialog(){

        AlertDialog.Builder finalTransferDialog = new AlertDialog.Builder(this);
        finalTransferDialog.setTitle(getResources().getString(R.string.Info));
        finalTransferDialog.setMessage(getResources().getString(R.string.mainmenu_transfernotdone));
        finalTransferDialog.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The dialog cannot be dismissed without choosing a button.
        finalTransferDialog.setCancelable(false);
        finalTransferDialog.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each confirmation starts a new task.
                new AdvanceWeekTask(Marketplace_main.this).execute();
            }
        });
        AlertDialog finalTransferAlert = finalTransferDialog.create();
        finalTransferAlert.show();

    }

    /**
     * Simulates the rest of the transfer window off the UI thread and then refreshes the screen.
     * The weak reference lets the activity be collected while the task runs, and every step
     * returns early if it is gone or finishing.
     */
    private static class AdvanceWeekTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<Marketplace_main> activityRef;
    
        AdvanceWeekTask(Marketplace_main activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    
        /**
         * The buttons are blocked before the work starts so that no second advance or sale can
         * begin during the simulation.
         */
        @Override
        protected void onPreExecute() {
            Marketplace_main activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
    
            activity.advanceWeekButton.setClickable(false);
            activity.advanceButton.setClickable(false);
            activity.sellButton.setClickable(false);
            activity.buyButton.setClickable(false);
    
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
    
        @Override
        protected Void doInBackground(Void... voids) {
            Marketplace_main activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return null;
    
            // Settles the offers already stored, from the user's own day, before any simulated day
            // adds new ones.
            activity.processTransfers();
    
            //run the remaining negotiation days
            while (activity.dayNum <= 9) {
                // The day is raised before each simulated day, so starting from day 4 runs days 5
                // to 10, six market days in all, and ends with dayNum at 10. Starting at 10 or
                // above runs none.
                activity.dayNum = activity.dayNum + 1;
    
                activity.runMarketDay();
            }
    
            return null;
        }
    
        /**
         * The final day is written to GameInfoDb before updateNegotiationView, which reloads it
         * from there; in the reverse order the screen would show the old day.
         */
        @Override
        protected void onPostExecute(Void result) {
            Marketplace_main activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
    
            GameInfoDb mO = new GameInfoDb(activity);
            // Only GameInfoDb is updated here, not the per-league ClubDatabase day.
            mO.setDay(activity.dayNum);
            mO.close();
    
            activity.advanceWeekButton.setClickable(true);
            activity.advanceButton.setClickable(true);
            activity.sellButton.setClickable(true);
            activity.buyButton.setClickable(true);
            // Runs after the buttons are released, so the closed window (day 10) locks them again.
            activity.updateNegotiationView();
    
            activity.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Back runs AdvanceDayTask in place of the default handling; the screen closes through
     * finish() once saving is done.
     */
    @Override
    public void onBackPressed() {

        // Each back press starts a new task.
        new AdvanceDayTask(this).execute();

    }

    /**
     * Saves the current game into the savegame stores and then closes the screen. It copies all
     * squads, clubs, managers and the season's transfers and match history through
     * SaveDatabaseHelper, stores the lineup and the day under the savegame id, and after day 7
     * deletes that savegame's transfer-centre offers.
     */
    private static class AdvanceDayTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<Marketplace_main> activityRef;

        AdvanceDayTask(Marketplace_main activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            Marketplace_main activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.progressMessage.setText(activity.getResources().getString(R.string.Waitwhilesaving));
        }

        /**
         * Every read from GameDatabase is done before restoreSaveGame runs, and the database is
         * closed in between.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            Marketplace_main activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return null;

            // Holds the data that restoreSaveGame receives, read in one pass.
            GameDatabase mGG = new GameDatabase(activity);
            ArrayList<FootballPlayer> finalPlayers2 = mGG.getAllSquadPlayers();

            ArrayList<Player> finalClubBudgets = mGG.getPlayers();

            ArrayList<ManagerInfo> finalManagers = mGG.getManagers();

            ArrayList<Transfer> finalTransfers = mGG.getTransfers(activity.currentSeason);

            ArrayList<MatchRecord> allCompGames = mGG.getHistoryForSeason(activity.currentSeason);

            mGG.close();

            SaveDatabaseHelper mb = new SaveDatabaseHelper(activity);

            // Season and savegame id select where the copy is stored.
            mb.restoreSaveGame(finalPlayers2, finalClubBudgets, finalManagers, finalTransfers, allCompGames,
                    activity.currentSeason, activity.currentLeague);

            mb.close();

            //save lineup into savegame database

            LineupDbHelper mLL = new LineupDbHelper(activity);

            // The lineup, with processTransfers' zeroed slots, is copied into the savegame store.
            HashMap<Integer, Integer> autoLineup = mLL.getLineup();

            mLL.close();

            FinanceWriter mU = new FinanceWriter(activity);

            // The old lineup for this savegame is deleted first, so only the current one remains.
            mU.deleteLineup(activity.currentLeague);

            mU.saveLineup(autoLineup, activity.currentLeague);

            mU.close();

            //store days played

            ClubDatabase mT = new ClubDatabase(activity);
            // The day is stored per savegame, the same write the advance button does.
            mT.setDay(activity.dayNum, activity.currentLeague);
            mT.close();

            // From day 8 on, stored offers for this savegame are deleted.
            if (activity.dayNum > 7) {
                TransferCentreDbHelper mOO = new TransferCentreDbHelper(activity);
                mOO.deleteOffers(activity.currentLeague);
                mOO.close();
            }

            return null;
        }

        /**
         * Before finishing, the progress message is set back to the other string.
         */
        @Override
        protected void onPostExecute(Void result) {
            Marketplace_main activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            activity.progressLayout.setVisibility(View.GONE);
            // Restores the message that AdvanceWeekTask shows while days are simulated.
            activity.progressMessage.setText(activity.getResources().getString(R.string.Advancingthroughthedays));

            activity.finish();
        }
    }

    /**
     * Buttons are told apart by reference. Sell, buy and search open other screens, and advance
     * moves one day forward and opens the news screen. Advance week asks for confirmation first.
     */
    @Override
    public void onClick(View v) {

        // The user's club id is passed on under the same "id_user" key this screen reads.
        if (v == sellButton){
            Intent marketplaceActivity = new Intent(this, Marketplace_sell.class);
            marketplaceActivity.putExtra("id_user", userId);
            startActivity(marketplaceActivity);
        }

        if (v == buyButton){
            Intent marketplaceActivity = new Intent(this, Marketplace_buy.class);
            marketplaceActivity.putExtra("id_user", userId);
            startActivity(marketplaceActivity);
        }

        // This path has no upper limit of its own; from day 10 updateNegotiationView hides the
        // button.
        if (v == advanceButton){
            dayNum = dayNum + 1;

            // The day is written to both stores, per savegame and global, so the saved copy and
            // the next updateNegotiationView agree.
            ClubDatabase mD = new ClubDatabase(this);
            mD.setDay(dayNum, currentLeague);
            mD.close();

            GameInfoDb mP = new GameInfoDb(this);
            mP.setDay(dayNum);
            mP.close();

            // Paints the new day at once; onResume repaints when the news screen closes.
            highlightNegotiationDays();

            Intent marketplaceNewsActivity = new Intent(this, Marketplace_news.class);
            marketplaceNewsActivity.putExtra("id_user", userId);
            startActivity(marketplaceNewsActivity);
        }

        // The week ends only after confirmation.
        if (v == advanceWeekButton){

            showTransferNotDoneDialog();

        }

        // The search screen is opened without the user's id.
        if (v == searchButton){

            Intent marketplaceSearchActivity = new Intent(this, Marketplace_Search.class);
            startActivity(marketplaceSearchActivity);
        }

    }


    /**
     * Binds the views, sets the click listeners and reads the season and savegame id once. Squad
     * counts and offers are loaded in onResume instead, so they refresh whenever the screen comes
     * back.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marketplace);

        // Portrait is locked on every API level except 26 (VERSION_CODES.O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);

        // Defaults to 0 when the extra is absent.
        userId = getIntent().getIntExtra("id_user", 0);

        // Hidden until one of the background tasks shows it.
        progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
        progressLayout.setVisibility(View.GONE);

        progressMessage = (TextView) findViewById(R.id.progress_message);
        sellButton = (Button) findViewById(R.id.bt_sell_players);
        buyButton = (Button) findViewById(R.id.bt_buy_players);
        advanceButton = (Button) findViewById(R.id.bt_advance);
        advanceWeekButton = (Button) findViewById(R.id.bt_advance_week);
        searchButton = (Button) findViewById(R.id.bt_search);
        numGoalkeepersText = (TextView) findViewById(R.id.market_numGK);
        numDefendersText = (TextView) findViewById(R.id.market_numDEF);
        numMidfieldersText = (TextView) findViewById(R.id.market_numMID);
        numForwardsText = (TextView) findViewById(R.id.market_numATK);
        numCentreBacksText = (TextView) findViewById(R.id.market_numCB);
        numFullBacksText = (TextView) findViewById(R.id.market_numFB);
        numCentreMidsText = (TextView) findViewById(R.id.market_numCM);
        numWingMidsText = (TextView) findViewById(R.id.market_numWM);
        numStrikersText = (TextView) findViewById(R.id.market_numST);
        numWingersText = (TextView) findViewById(R.id.market_numWG);
        dayText = (TextView) findViewById(R.id.day_txt);
        firstNegotiationView = (TextView) findViewById(R.id.first_negotiation);
        secondNegotiationView = (TextView) findViewById(R.id.second_negotiation);
        thirdNegotiationView = (TextView) findViewById(R.id.third_negotiation);
        fourthNegotiationView = (TextView) findViewById(R.id.fourth_negotiation);
        fifthNegotiationView = (TextView) findViewById(R.id.fifth_negotiation);
        sixthNegotiationView = (TextView) findViewById(R.id.sixth_negotiation);
        seventhNegotiationView = (TextView) findViewById(R.id.seventh_negotiation);
        eighthNegotiationView = (TextView) findViewById(R.id.eigth_negotiation);
        ninthNegotiationView = (TextView) findViewById(R.id.nineth_negotiation);

        marketListView = (ListView) findViewById(R.id.listview_market);

        // All five buttons share the one onClick in this class.
        searchButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        advanceButton.setOnClickListener(this);
        advanceWeekButton.setOnClickListener(this);

        // GameInfoDb is closed right after reading; later methods open their own instances.
        GameInfoDb mO = new GameInfoDb(this);
        currentSeason = mO.getSeason();
        currentLeague = mO.getSavegameId();
        mO.close();

    }

    /**
     * Reloads names and the user's squad, recounts positions, shows the counts, and then refreshes
     * the offer list and the day indicators. It runs after onCreate and again on every return from
     * the sell, buy, news and search screens.
     */
    @SuppressLint({ "DefaultLocale", "SetTextI18n" })
    @Override
    public void onResume(){
        super.onResume();

        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);

        GameDatabase mG = new GameDatabase(this);

        // Reloaded on every resume because the user's squad can change on the other screens.
        playerNames = mG.getPlayerNames();

        ArrayList<FootballPlayer> playerlist;

        playerlist = mG.getSquadPlayers(userId);

        mG.close();

        // Reset first so that repeated resumes do not add up.
        goalkeeperCount = 0;
        centreBackCount = 0;
        fullBackCount = 0;
        defenderCount = 0;
        midfielderCount = 0;
        forwardCount = 0;
        centreMidCount = 0;
        wingerCount = 0;
        wingMidCount = 0;
        strikerCount = 0;

        // Goalkeepers count regardless of side. Outfield players are split by side 0 or 1, so a
        // side with any other value is not counted at all. For example, 4 centre backs and 4 full
        // backs give 8 defenders.
        for (int musTeam = 0; musTeam < playerlist.size(); musTeam++){

            if (playerlist.get(musTeam).getPosition() == 0){
                goalkeeperCount++;
            }
            if (playerlist.get(musTeam).getPosition() == 1 && playerlist.get(musTeam).getSide() == 0){
                defenderCount++;
                centreBackCount++;
            }
            if (playerlist.get(musTeam).getPosition() == 1 && playerlist.get(musTeam).getSide() == 1){
                defenderCount++;
                fullBackCount++;
            }
            if (playerlist.get(musTeam).getPosition() == 2 && playerlist.get(musTeam).getSide() == 0){
                midfielderCount++;
                centreMidCount++;
            }
            if (playerlist.get(musTeam).getPosition() == 2 && playerlist.get(musTeam).getSide() == 1){
                midfielderCount++;
                wingMidCount++;
            }
            if (playerlist.get(musTeam).getPosition() == 3 && playerlist.get(musTeam).getSide() == 0){
                forwardCount++;
                strikerCount++;
            }
            if (playerlist.get(musTeam).getPosition() == 3 && playerlist.get(musTeam).getSide() == 1){
                forwardCount++;
                wingerCount++;
            }
        }

        // Integers are formatted with the locale's grouping and no decimals.
        numGoalkeepersText.setText(df.format(goalkeeperCount));
        numDefendersText.setText(df.format(defenderCount));
        numMidfieldersText.setText(df.format(midfielderCount));
        numForwardsText.setText(df.format(forwardCount));
        numCentreBacksText.setText(df.format(centreBackCount));
        numFullBacksText.setText(df.format(fullBackCount));
        numCentreMidsText.setText(df.format(centreMidCount));
        numWingMidsText.setText(df.format(wingMidCount));
        numStrikersText.setText(df.format(strikerCount));
        numWingersText.setText(df.format(wingerCount));

        // updateNegotiationView must run first because it reloads dayNum, which
        // highlightNegotiationDays reads.
        updateNegotiationView();
        highlightNegotiationDays();

    }

}
