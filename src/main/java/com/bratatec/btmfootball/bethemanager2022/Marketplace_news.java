/*
 * Settles the stored transfer offers, then lets computer clubs list players and bid for them,
 * writing balances, club rows, managers, the user's lineup and new offers to several stores.
 * onCreate reads the game state into fields, loads the lookup maps and the current offer lists for
 * the adapter, then runs runTransferMarket on an RxJava io thread. runTransferMarket calls
 * applyCompletedTransfers first, because that step deletes every stored offer, and only then
 * simulateTransfers, which lists at most one player per chosen club and passes them to
 * generateTransferOffers. The emailServer list is shared by these steps within one screen
 * instance, and the adapter is attached on the main thread once the run succeeds.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Transfer news screen: settles the pending transfers, lets the other clubs make new offers in the background and then lists the offers.
@SuppressLint("UseSparseArrays")
public class Marketplace_news extends AppCompatActivity implements View.OnClickListener {
    /**
     * Settles the stored offers in a fixed order: balances, then transfer records, club fields,
     * manager fields and the user's lineup, and finally deletes every offer. Each changed table is
     * written twice, to a game store and to a store keyed by seasonId. It reads userClubId,
     * currentSeason, currentWeek and seasonId, so those fields must be set before it runs. With an
     * empty offer list the per-transfer loops do nothing.
     */
    private void applyCompletedTransfers() {
        // Six helpers are opened here and all of them are closed at the end of the method.
        GameDatabase gameDbHelper = new GameDatabase(this);
        LineupDbHelper lineupDbHelper = new LineupDbHelper(this);
        TransferDatabase transferDbHelper = new TransferDatabase(this);
        SaveDatabaseHelper saveDbHelper = new SaveDatabaseHelper(this);
        FinanceWriter lineupSaveDbHelper = new FinanceWriter(this);
        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);
        // Starts from each club's stored balance; the per-club total from getSpendingByBuyer is
        // added back before the accepted offers are applied.
        HashMap<Integer, Long> clubBalanceMap = gameDbHelper.getClubBalances();
        HashMap<Integer, Long> clubSpendingMap = transferDbHelper.getSpendingByBuyer();
        // Map keys are unique, so each club matches at most one spending entry and this is a keyed
        // add: a balance of 10,000,000 with spending 2,000,000 becomes 12,000,000. Clubs found
        // only in the spending map are ignored. put on a key that already exists is not a
        // structural change, so writing while iterating entrySet does not throw
        // ConcurrentModificationException.
        for(Map.Entry<Integer, Long> clubBalanceEntry : clubBalanceMap.entrySet()) {
            int clubId = clubBalanceEntry.getKey();
            for (Map.Entry<Integer, Long> clubSpendingEntry : clubSpendingMap.entrySet()) {
                if(clubSpendingEntry.getKey() == clubId) {
                    long bigBalance = clubBalanceEntry.getValue() + clubSpendingEntry.getValue();
                    clubBalanceMap.put(clubId, bigBalance);
                }
            }
        }
        // Each entry is one player's highest offer. The amount is read through getAmount, and
        // the two clubs through getAwayTeamId and getBuyerId (TransferDatabase's row layout).
        ArrayList<MatchResult> updatedTransfers = transferDbHelper.getMaxOffersPerPlayer();
        // Credits each transfer's amount to the club from getAwayTeamId; a club in several
        // transfers is credited once per transfer, so amounts of 3,000,000 and 1,500,000 add
        // 4,500,000. A transfer whose club is not in the balance map changes nothing.
        for(int i = 0; i < updatedTransfers.size(); i++) {
            for(Map.Entry<Integer, Long> clubBalanceEntry : clubBalanceMap.entrySet()) {
                int clubId = clubBalanceEntry.getKey();
                if(updatedTransfers.get(i).getAwayTeamId() == clubId) {
                    long bigBalance = clubBalanceEntry.getValue() + updatedTransfers.get(i).getAmount();
                    clubBalanceMap.put(clubId, bigBalance);
                }
            }
        }
        // The club returned by getBuyerId is debited with the same amount. Credits and debits
        // therefore cancel out across all clubs.
        for(int i = 0; i < updatedTransfers.size(); i++) {
            for(Map.Entry<Integer, Long> clubBalanceEntry : clubBalanceMap.entrySet()) {
                int clubId = clubBalanceEntry.getKey();
                if(updatedTransfers.get(i).getBuyerId() == clubId) {
                    long bigBalance = clubBalanceEntry.getValue() - updatedTransfers.get(i).getAmount();
                    clubBalanceMap.put(clubId, bigBalance);
                }
            }
        }
        gameDbHelper.saveClubBalances(clubBalanceMap);
        saveDbHelper.updateTeamCash(clubBalanceMap,
                seasonId);
        // Both stores get the same season and week, so the two copies of the transfer history
        // match.
        gameDbHelper.recordTransfers(updatedTransfers, currentSeason, currentWeek);
        saveDbHelper.applyTransfers(updatedTransfers, currentSeason, currentWeek, this.seasonId);
        // getPlayers yields club rows here: each entry is matched by getClubId against the two
        // clubs of every transfer.
        ArrayList<Player> clubs = gameDbHelper.getPlayers();
        for(int i = 0; i < updatedTransfers.size(); i++) {
            for(int j = 0; j < clubs.size(); j++) {
                if(clubs.get(j).getClubId() == updatedTransfers.get(i).getAwayTeamId()) {
                    // Running total: the club from getAwayTeamId adds each amount to its training
                    // costs field.
                    clubs.get(j).setTrainingCosts(clubs.get(j).getTrainingCosts() + updatedTransfers.get(i).getAmount());
                    // Adds the amount in tenths of a million: 2,340,000 / 100000 = 23.4,
                    // Math.round gives 23, and dividing by 10.0 gives 2.3. Amounts under 50,000
                    // round to 0 and add nothing.
                    clubs.get(j).setSponsorRate(clubs.get(j).getSponsorRate() + Math.round((double) updatedTransfers.get(i).getAmount() / 100000) / 10.0);
                    // Keeps the largest single amount seen so far in groundLevel, and with it that
                    // transfer's getAwayGoals value in fitnessLevel; an equal amount does not
                    // replace them.
                    if(updatedTransfers.get(i).getAmount() > clubs.get(j).getGroundLevel()) {
                        clubs.get(j).setGroundLevel(updatedTransfers.get(i).getAmount());
                        clubs.get(j).setFitnessLevel(updatedTransfers.get(i).getAwayGoals());
                    }
                }
                // A separate if rather than else-if, so a club on both sides of one transfer gets
                // both updates.
                if(clubs.get(j).getClubId() == updatedTransfers.get(i).getBuyerId()) {
                    clubs.get(j).setYouthCosts(clubs.get(j).getYouthCosts() + updatedTransfers.get(i).getAmount());
                    // Same tenths-of-a-million step as for the other side, applied to the club
                    // returned by getBuyerId.
                    clubs.get(j).setTicketPriceRate(clubs.get(j).getTicketPriceRate() + Math.round((double) updatedTransfers.get(i).getAmount() / 100000) / 10.0);
                    // Same largest-amount rule as above, kept in coachLevel with its getAwayGoals
                    // value in medicalLevel.
                    if(updatedTransfers.get(i).getAmount() > clubs.get(j).getCoachLevel()) {
                        clubs.get(j).setCoachLevel(updatedTransfers.get(i).getAmount());
                        clubs.get(j).setMedicalLevel(updatedTransfers.get(i).getAwayGoals());
                    }
                }
            }
        }
        // Every club row is cleared and rewritten from the in-memory list, first in the seasonId
        // store and then in the game database; the list therefore has to hold all clubs, not only
        // the changed ones.
        saveDbHelper.clearTeams(this.seasonId);
        saveDbHelper.saveTeams(clubs, this.seasonId);
        gameDbHelper.clearTeams();
        gameDbHelper.savePlayers(clubs);
        // The club list is no longer needed; it is emptied before the managers are loaded.
        clubs.clear();
        // Manager rows are matched to the transfer's clubs by getCategory.
        ArrayList<ManagerInfo> managers = gameDbHelper.getManagers();
        for(int i = 0; i < updatedTransfers.size(); i++) {
            for(int j = 0; j < managers.size(); j++) {
                if(managers.get(j).getCategory() == updatedTransfers.get(i).getAwayTeamId()) {
                    // Same tenths-of-a-million step as for clubs; form rises by exactly 1 per
                    // transfer whatever the amount.
                    managers.get(j).setValue(managers.get(j).getValue() + Math.round((double) updatedTransfers.get(i).getAmount() / 100000) / 10.0);
                    managers.get(j).setForm(managers.get(j).getForm() + 1);
                }
                // Separate if again: a manager whose category matches both clubs of one transfer
                // gets both updates.
                if(managers.get(j).getCategory() == updatedTransfers.get(i).getBuyerId()) {
                    managers.get(j).setBudget(managers.get(j).getBudget() + Math.round((double) updatedTransfers.get(i).getAmount() / 100000) / 10.0);
                    managers.get(j).setMorale(managers.get(j).getMorale() + 1);
                }
            }
        }
        // Managers use the same clear-then-save replacement in both stores.
        saveDbHelper.clearManagers(this.seasonId);
        saveDbHelper.saveManagers(managers, this.seasonId);
        gameDbHelper.clearManagers();
        gameDbHelper.saveManagers(managers);
        managers.clear();
        // Only transfers whose getAwayTeamId is the user's club touch the lineup. The lineup is
        // re-read for each such transfer, so when two of the user's players leave, the second pass
        // sees the first slot already zeroed.
        for(int i = 0; i < updatedTransfers.size(); i++) {
            if(updatedTransfers.get(i).getAwayTeamId() == userClubId) {
                HashMap<Integer, Integer> userLineup = lineupDbHelper.getLineup();
                // Both stored copies are cleared before the edited map is written back, so the
                // save calls below write into empty tables.
                lineupDbHelper.clearLineup();
                lineupSaveDbHelper.deleteLineup(this.seasonId);
                for(Map.Entry<Integer, Integer> userLineupEntry : userLineup.entrySet()) {
                    // Slots holding the departing player's getAwayGoals value are set to 0; the
                    // cast unboxes the Integer so the test compares numbers, not references.
                    // setValue writes through to the map without a structural change, so iteration
                    // continues normally.
                    if((int) userLineupEntry.getValue() == updatedTransfers.get(i).getAwayGoals()) {
                        userLineupEntry.setValue(0);
                    }
                }
                lineupSaveDbHelper.saveLineup(userLineup, this.seasonId);
                lineupDbHelper.insertLineup(userLineup);
            }
        }
        // The offers have been applied, so both offer stores are emptied: the transfer centre rows
        // for this seasonId and every row of TransferDatabase. simulateTransfers runs after this
        // and writes fresh offers.
        transferCentreDbHelper.deleteOffers(this.seasonId);
        saveDbHelper.close();
        lineupSaveDbHelper.close();
        transferCentreDbHelper.close();
        transferDbHelper.deleteAllOffers();
        gameDbHelper.close();
        lineupDbHelper.close();
        transferDbHelper.close();
    }

    /**
     * Returns the asking fee for a listed player as a multiple of 1000. The player's getPlayerId
     * keys both maps as the selling club's id; a missing key throws NullPointerException on
     * unboxing. clubAverageAgeMap is filled from getSquadSizes in simulateTransfers, so the
     * numbers tested below are squad sizes. The multiplier starts as a random value in [0, 0.125)
     * and gets an offset chosen by the club's budget plus the player's wage and by squad size.
     */
    private int calculateTransferFee(FootballPlayer player, HashMap<Integer, Double> clubBudgetMap, HashMap<Integer, Integer> clubAverageAgeMap) {
        int calcFee = 0;
        double feeConstant = Math.random() / 8.0;
        // Club still negative after adding the wage: bigger squads ask less, from 1.22 at 19 or
        // fewer players down to 0.95 above 24.
        if(clubBudgetMap.get(player.getPlayerId()) + player.getWage() < 0) {
            if(clubAverageAgeMap.get(player.getPlayerId()) <= 19)
                feeConstant = feeConstant + 1.22;
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 20)
                feeConstant = feeConstant + 1.18;
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 24)
                feeConstant = feeConstant + 1.05;
            else if(clubAverageAgeMap.get(player.getPlayerId()) > 24)
                feeConstant = feeConstant + 0.95;
            else {
                // Squads of 21 to 23: one time in ten the random part is kept and 1.0 added;
                // otherwise the multiplier becomes exactly 1.0.
                if(Math.random() > 0.9)
                    feeConstant = feeConstant + 1.0;
                else
                    feeConstant = 1.0;
            }
        }
        else if((clubBudgetMap.get(player.getPlayerId()) + player.getWage() > 0) && (clubBudgetMap.get(player.getPlayerId()) < 0)) {
            // Reached when the budget is negative but the wage lifts the sum above 0; here small
            // squads ask less, 0.88 at 19 or fewer up to 1.0 for 22 or 23 players.
            if(clubAverageAgeMap.get(player.getPlayerId()) <= 19)
                feeConstant = feeConstant + 0.88;
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 20)
                feeConstant = feeConstant + 0.92;
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 21)
                feeConstant = feeConstant + 0.96;
            else if(clubAverageAgeMap.get(player.getPlayerId()) < 24)
                feeConstant = feeConstant + 1.0;
            else {
                // 24 or more players: one time in ten 1.05 is added, otherwise the multiplier is
                // exactly 1.0.
                if(Math.random() > 0.9)
                    feeConstant = feeConstant + 1.05;
                else
                    feeConstant = 1.0;
            }
        }
        else if((clubBudgetMap.get(player.getPlayerId()) + player.getWage() > 500000) && (clubBudgetMap.get(player.getPlayerId()) + player.getWage() < 1000000)) {
            // Budget plus wage strictly between 500,000 and 1,000,000 with a non-negative budget,
            // since the branch above took negative budgets: the offset rises with squad size from
            // 1.22 to 1.42.
            if(clubAverageAgeMap.get(player.getPlayerId()) <= 19) {
                feeConstant = feeConstant + 1.22;
            }
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 20) {
                feeConstant = feeConstant + 1.28;
            }
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 21) {
                feeConstant = feeConstant + 1.32;
            }
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 22) {
                feeConstant = feeConstant + 1.38;
            }
            else {
                feeConstant = feeConstant + 1.42;
            }
        }
        else if(clubBudgetMap.get(player.getPlayerId())+ player.getWage() > 1000000) {
            // Above 1,000,000 the offsets match the previous band except 1.27 at 20 players and
            // 1.43 from 23 up. A sum of exactly 0, a sum up to 500,000 with a non-negative budget,
            // or exactly 1,000,000 falls to the final else and adds 1.0.
            if(clubAverageAgeMap.get(player.getPlayerId()) <= 19) {
                feeConstant = feeConstant + 1.22;
            }
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 20) {
                feeConstant = feeConstant + 1.27;
            }
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 21) {
                feeConstant = feeConstant + 1.32;
            }
            else if(clubAverageAgeMap.get(player.getPlayerId()) == 22) {
                feeConstant = feeConstant + 1.38;
            }
            else {
                feeConstant = feeConstant + 1.43;
            }
        }
        else
            feeConstant = feeConstant + 1.0;
        // Snaps values within 0.025 of 1.0 to exactly 1.0, so 1.02 becomes 1.0 while 1.03 stays.
        if((feeConstant < 1.025) && (feeConstant > 0.975))
            feeConstant = 1.0;
        // A getMarketValue of exactly 4.0 adds 0.1 and anything higher adds 0.18, after the snap
        // above.
        if(player.getMarketValue() == 4.0)
            feeConstant = feeConstant + 0.1;
        else if(player.getMarketValue() > 4.0)
            feeConstant = feeConstant + 0.18;
        // The cast applies to the Math.round result, which is then multiplied by 1000 as an int: a
        // getMarketValue2 of 2,345,678 with multiplier 1.3 gives 3,049,381.4 / 1000 = 3049.38,
        // rounded to 3049, so the fee is 3,049,000.
        calcFee = (int) Math.round((player.getMarketValue2() * feeConstant / 1000)) * 1000;
        return calcFee;
    }

    /**
     * Fills the four lookup fields passed to TransferNewsAdapter, so onCreate calls it before
     * building the adapter. Each field is replaced by the map its getter returns, and the helper
     * is closed afterwards.
     */
    private void loadLookupMaps() {
        GameDatabase gameDbHelper = new GameDatabase(this);
        clubLeagueIds = gameDbHelper.getPlayerPositionCodes();
        clubNames = gameDbHelper.getPlayerNames();
        playerCounts = gameDbHelper.getPlayerValues();
        playersById = gameDbHelper.getPlayersById();
        gameDbHelper.close();
    }

    /**
     * Picks at most one player of the given club to put on the market, or returns null. The squad
     * is sorted by descending wage and the first N entries are scored, where N is the club's squad
     * size from clubAverageAgeMap; getSquadPlayers must return at least N players or get(k)
     * throws. A player scores only when his position group is over its cap at this club, the
     * highest positive score wins, and ties keep the earlier, better-paid player.
     */
    private FootballPlayer pickBestCandidate(int clubId, HashMap<Integer, Integer> clubAverageAgeMap, HashMap<Integer, Double> clubBudgetMap, HashMap<Integer, Integer> clubGoalkeepers,
                                             HashMap<Integer, Integer> clubDefenders, HashMap<Integer, Integer> clubFullbacks, HashMap<Integer, Integer> clubCentreHalfs, HashMap<Integer, Integer> clubMidfielders,
                                             HashMap<Integer, Integer> clubAttackers, HashMap<Integer, Integer> clubStrikers) {
        FootballPlayer selectedPlayer = null;
        GameDatabase gameDbHelper = new GameDatabase(this);
        ArrayList<FootballPlayer> candidates = gameDbHelper.getSquadPlayers(clubId);
        gameDbHelper.close();
        Collections.sort(candidates, (o1, o2) -> compareByRating(o1, o2));
        double bestScore = 0.0;
        int bestIdx = -1;
        // Clubs with a negative budget and fewer than 21 players weight the random score by wage,
        // so expensive surplus players are more likely to be listed; goalkeepers get a further
        // factor of 1.13. A wage of 0 scores 0 and can never be chosen in this branch.
        if((clubBudgetMap.get(clubId) < 0) && (clubAverageAgeMap.get(clubId) < 21)) {
            for (int k = 0; k < clubAverageAgeMap.get(clubId); k++) {
                double score = 0.0;
                if(candidates.get(k).getPositionGroup() == 0) {
                    // Caps per group: more than 2 for group 0, (1,0), (1,1) and (3,0); more than 3
                    // for (2,0); more than 1 for (2,1) and (3,1). At or under the cap the player
                    // scores 0 and stays at the club.
                    if(clubGoalkeepers.get(clubId) > 2)
                        score = Math.random() * 1.13 * candidates.get(k).getWage();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 1 && candidates.get(k).getSubPosition() == 0) {
                    if(clubDefenders.get(clubId) > 2)
                        score = Math.random() * candidates.get(k).getWage();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 1 && candidates.get(k).getSubPosition() == 1) {
                    if(clubFullbacks.get(clubId) > 2)
                        score = Math.random() * candidates.get(k).getWage();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 2 && candidates.get(k).getSubPosition() == 0) {
                    if(clubCentreHalfs.get(clubId) > 3)
                        score = Math.random() * candidates.get(k).getWage();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 2 && candidates.get(k).getSubPosition() == 1) {
                    if(clubMidfielders.get(clubId) > 1)
                        score = Math.random() * candidates.get(k).getWage();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 3 && candidates.get(k).getSubPosition() == 0) {
                    if(clubAttackers.get(clubId) > 2)
                        score = Math.random() * candidates.get(k).getWage();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 3 && candidates.get(k).getSubPosition() == 1) {
                    if(clubStrikers.get(clubId) > 1)
                        score = Math.random() * candidates.get(k).getWage();
                    else
                        score = 0.0;
                }
                else
                    score = 0.0;
                // Strict comparison: a score of exactly 0.0 never beats the starting bestScore, so
                // bestIdx stays -1 when no player qualifies.
                if(score > bestScore) {
                    bestScore = score;
                    bestIdx = k;
                }
            }
        }
        else {
            // All other clubs use a plain random score, so each qualifying player has the same
            // chance except for the goalkeeper factor of 1.13.
            for (int k = 0; k < clubAverageAgeMap.get(clubId); k++) {
                double score = 0.0;
                if(candidates.get(k).getPositionGroup() == 0) {
                    if(clubGoalkeepers.get(clubId) > 2)
                        score = Math.random() * 1.13;
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 1 && candidates.get(k).getSubPosition() == 0) {
                    if(clubDefenders.get(clubId) > 2)
                        score = Math.random();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 1 && candidates.get(k).getSubPosition() == 1) {
                    if(clubFullbacks.get(clubId) > 2)
                        score = Math.random();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 2 && candidates.get(k).getSubPosition() == 0) {
                    if(clubCentreHalfs.get(clubId) > 3)
                        score = Math.random();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 2 && candidates.get(k).getSubPosition() == 1) {
                    if(clubMidfielders.get(clubId) > 1)
                        score = Math.random();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 3 && candidates.get(k).getSubPosition() == 0) {
                    if(clubAttackers.get(clubId) > 2)
                        score = Math.random();
                    else
                        score = 0.0;
                }
                else if(candidates.get(k).getPositionGroup() == 3 && candidates.get(k).getSubPosition() == 1) {
                    if(clubStrikers.get(clubId) > 1)
                        score = Math.random();
                    else
                        score = 0.0;
                }
                else
                    score = 0.0;
                if(score > bestScore) {
                    bestScore = score;
                    bestIdx = k;
                }
            }
        }
        // -1 means no scored player was over his group's cap, and null is returned.
        if(bestIdx > -1) {
            selectedPlayer = candidates.get(bestIdx);
        }
        return selectedPlayer;
    }

    // Sorts descending by wage.
    private static int compareByRating(Object o1, Object o2) {
        // o2 minus o1 puts higher wages first: for wages 500 and 900 it returns 400, a positive
        // value, so the 900 player sorts ahead.
        return ((FootballPlayer) o2).getWage() - ((FootballPlayer) o1).getWage();
    }

    // Sorts descending by attendance.
    private static int compareByTime(Object o1, Object o2) {
        // Same subtraction pattern on getAttendance; onCreate uses it to order the active offers
        // before they reach the adapter.
        return ((MatchResult) o2).getAttendance() - ((MatchResult) o1).getAttendance();
    }

    /**
     * Runs on the RxJava io thread started in onCreate and always returns true, which onNext uses
     * to attach the adapter. Offers are settled first because that step deletes all stored offers;
     * new offers are simulated only while seasonRound (from GameInfoDb.getDay) is 9 or less, so
     * later in the season a run only settles.
     */
    private Boolean runTransferMarket() {
        this.applyCompletedTransfers();
        if(seasonRound <= 9)
            this.simulateTransfers();
        return true;
    }

    /**
     * For each listed player, sets a fee, runs the other clubs through five random filters, turns
     * the survivors into bids and stores at most one offer row in both TransferDatabase and
     * TransferCentreDbHelper. clubBudgets and dataSpinner swap roles as input and output of each
     * filter. clubBudgetCache is expected to lack the user's club; clubOffers and offeringClubs
     * are index-aligned lists reused for every player.
     */
    private void generateTransferOffers(ArrayList<FootballPlayer> simulatedTransfers, ArrayList<Player> clubBudgetCache, HashMap<Integer, Double> clubBudgetMap, HashMap<Integer, Integer> clubAverageAgeMap,
                                        HashMap<Integer, Integer> clubGoalkeepers, HashMap<Integer, Integer> clubDefenders, HashMap<Integer, Integer> clubFullbacks, HashMap<Integer, Integer> clubCentreHalfs,
                                        HashMap<Integer, Integer> clubMidfielders, HashMap<Integer, Integer> clubAttackers, HashMap<Integer, Integer> clubStrikers) {
        ArrayList<Integer> clubOffers = new ArrayList<>();
        ArrayList<Player> offeringClubs = new ArrayList<>();
        GameDatabase gameDbHelper = new GameDatabase(this);
        TransferDatabase transferDbHelper = new TransferDatabase(this);
        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);
        SaveDatabaseHelper savedbhelper = new SaveDatabaseHelper(this);
        // Ratings of every team, read once; the listed player's rating is divided by the buyer's
        // rating when each bid is scored.
        HashMap<Integer, Integer> teamRatings = gameDbHelper.getTeamRatings();
        for(int i = 0; i < simulatedTransfers.size(); i++) {
            // A fresh shallow copy per player: removing the seller leaves the cache intact, but
            // the Player objects are shared, so a balance lowered by an earlier bid in this run is
            // seen by the budget check for later players.
            ArrayList<Player> clubBudgets = new ArrayList<>(clubBudgetCache);
            ArrayList<Player> dataSpinner = new ArrayList<>();
            // Wage each remaining club would pay, keyed by club id; filled by the budget check and
            // read again when bids are scored.
            HashMap<Integer, Integer> clubWages = new HashMap<>();
            // division of the selling club, 1 when it is not in the list
            int clubConstant = 1;
            // The listed player's getPlayerId is compared with club ids, so it holds the selling
            // club; the seller is dropped from the buyers and its division kept for the wage
            // calculation. break ends the scan right after the remove, so no shifted element is
            // skipped.
            for(int j = 0; j < clubBudgets.size(); j++)
                if(clubBudgets.get(j).getClubId() == simulatedTransfers.get(i).getPlayerId()) {
                    clubConstant = clubBudgets.get(j).getDivision();
                    clubBudgets.remove(j);
                    break;
                }
            // Computed once per player; every filter and bid below compares against this same fee.
            int fee = this.calculateTransferFee(simulatedTransfers.get(i), clubBudgetMap, clubAverageAgeMap);
            // Each filter below keeps the clubs that pass it; when none pass, all candidates go on to the next filter.
            for(int j = 0; j < clubBudgets.size(); j++) {
                if(clubBudgets.get(j).getClubId() != simulatedTransfers.get(i).getPlayerId()) {
                    double accept = Math.random();
                    double acceptThreshold;
                    // How far the fee is above market value; the threshold rises with it and a
                    // club stays when its own random draw is at least the threshold. A fee of
                    // 3,900,000 on a value of 3,000,000 gives 0.3, threshold 0.15 + 0.15 = 0.3, so
                    // each club stays with chance 0.7. A fee below value gives a negative ratio
                    // and threshold, so every club stays.
                    double feeIncreaseRatio = (double) fee / simulatedTransfers.get(i).getMarketValue2() - 1.0;
                    if(feeIncreaseRatio < 0.1) {
                        acceptThreshold = 2 * feeIncreaseRatio;
                    }
                    else if(feeIncreaseRatio < 0.7) {
                        acceptThreshold = 0.15 + 0.5 * feeIncreaseRatio;
                    }
                    else if(feeIncreaseRatio < 1.3) {
                        acceptThreshold = 0.29 + 0.3 * feeIncreaseRatio;
                    }
                    else if(feeIncreaseRatio < 1.6) {
                        acceptThreshold = 0.42 + 0.15 * feeIncreaseRatio;
                    }
                    else if(feeIncreaseRatio < 2.0) {
                        acceptThreshold = 0.52 + 0.15 * feeIncreaseRatio;
                    }
                    else if(feeIncreaseRatio < 2.5) {
                        acceptThreshold = 0.67 + 0.1 * feeIncreaseRatio;
                    }
                    else {
                        acceptThreshold = 0.7 + 0.1 * feeIncreaseRatio;
                    }
                    if(!(accept < acceptThreshold)) {
                        dataSpinner.add(clubBudgets.get(j));
                    }
                }
            }
            // The input list is emptied in both cases, so only the output list carries clubs into
            // the next filter.
            if(dataSpinner.size() > 0)
                clubBudgets.clear();
            else {
                dataSpinner.addAll(clubBudgets);
                clubBudgets.clear();
            }
            // budget check against the fee plus the wage at the buying club
            for(int j = 0; j < dataSpinner.size(); j++) {
                // recomputeWage takes the seller's division and the buyer's division.
                clubWages.put(dataSpinner.get(j).getClubId(), simulatedTransfers.get(i).recomputeWage(clubConstant, dataSpinner.get(j).getDivision()));
                double budgetAfterWage = clubBudgetMap.get(dataSpinner.get(j).getClubId()) - clubWages.get(dataSpinner.get(j).getClubId());
                double feeValue = fee;
                // Margins over 26 and 52 steps of the budget left after the wage: a balance of
                // 10,000,000, budgetAfterWage 100,000 and a fee of 5,000,000 give 7,600,000 and
                // 10,200,000.
                double seasonMargin = dataSpinner.get(j).getBalance() + 26.0 * budgetAfterWage - feeValue;
                double twoSeasonMargin = dataSpinner.get(j).getBalance() + budgetAfterWage * 52.0 - feeValue;
                double accept = Math.random();
                // For a positive market value this reduces to: twoSeasonMargin below 0 drops the
                // club when seasonMargin is under the market value and otherwise 75% of the time;
                // twoSeasonMargin above 0 drops it 50% of the time when seasonMargin is under the
                // market value and never otherwise; exactly 0 always keeps it. With the numbers
                // above and a value of 4,000,000 the club is kept.
                boolean outOfBudget = seasonMargin < simulatedTransfers.get(i).getMarketValue2() && twoSeasonMargin < 0.0
                        || (seasonMargin > -simulatedTransfers.get(i).getMarketValue2() && twoSeasonMargin < 0.0 ? accept < 0.75
                        : seasonMargin > 0.0 && twoSeasonMargin < 0.0 ? accept < 0.5
                        : seasonMargin < simulatedTransfers.get(i).getMarketValue2() && twoSeasonMargin > 0.0 && accept < 0.5);
                if(!outOfBudget) {
                    clubBudgets.add(dataSpinner.get(j));
                }
            }
            if(clubBudgets.size() > 0)
                dataSpinner.clear();
            else {
                clubBudgets.addAll(dataSpinner);
                dataSpinner.clear();
            }
            // squad size and position check; the user's club never bids
            for(int j = 0; j < clubBudgets.size(); j++) {
                // Chance of dropping the club by squad size: 0 up to 20 players, 0.18 at 21, 0.35
                // at 22, 0.45 at 23, 0.55 at 24, 0.8 at 25 and 1.0 above. The user's club, if
                // present, is skipped by this loop.
                double squadShareConstant = 0.35;
                double accept = Math.random();
                double positionRandom = Math.random();
                int squadSize = clubAverageAgeMap.get(clubBudgets.get(j).getClubId());
                if(clubBudgets.get(j).getClubId() != userClubId) {
                    double sizeConstant = squadSize == 21 ? 0.18 : 0.0;
                    if(squadSize != 22)
                        squadShareConstant = sizeConstant;
                    if(squadSize == 23)
                        squadShareConstant = 0.45;
                    if(squadSize == 24)
                        squadShareConstant = 0.55;
                    double rejectChance = squadSize == 25 ? 0.8 : squadShareConstant;
                    if(squadSize > 25)
                        rejectChance = 1.0;
                    boolean rejected = accept < rejectChance;
                    // Position caps can then force a drop. Group 0: more than 2 at the buyer.
                    // Other groups: more than 5, or exactly 5 when positionRandom is under 0.5, or
                    // exactly 4 when it is under 0.3, except (1,0), which has no rule for 4. The
                    // final else covers every case not matched above.
                    if(simulatedTransfers.get(i).getPositionGroup() == 0) {
                        if(clubGoalkeepers.get(clubBudgets.get(j).getClubId()) > 2)
                            rejected = true;
                    }
                    else if(simulatedTransfers.get(i).getPositionGroup() == 1 && simulatedTransfers.get(i).getSubPosition() == 0) {
                        if(clubDefenders.get(clubBudgets.get(j).getClubId()) > 5)
                            rejected = true;
                        if(clubDefenders.get(clubBudgets.get(j).getClubId()) == 5 && positionRandom < 0.5)
                            rejected = true;
                    }
                    else if(simulatedTransfers.get(i).getPositionGroup() == 1 && simulatedTransfers.get(i).getSubPosition() == 1) {
                        if(clubFullbacks.get(clubBudgets.get(j).getClubId()) > 5)
                            rejected = true;
                        if(clubFullbacks.get(clubBudgets.get(j).getClubId()) == 5 && positionRandom < 0.5)
                            rejected = true;
                        if(clubFullbacks.get(clubBudgets.get(j).getClubId()) == 4 && positionRandom < 0.3)
                            rejected = true;
                    }
                    else if(simulatedTransfers.get(i).getPositionGroup() == 2 && simulatedTransfers.get(i).getSubPosition() == 0) {
                        if(clubCentreHalfs.get(clubBudgets.get(j).getClubId()) > 5)
                            rejected = true;
                        if(clubCentreHalfs.get(clubBudgets.get(j).getClubId()) == 5 && positionRandom < 0.5)
                            rejected = true;
                        if(clubCentreHalfs.get(clubBudgets.get(j).getClubId()) == 4 && positionRandom < 0.3)
                            rejected = true;
                    }
                    else if(simulatedTransfers.get(i).getPositionGroup() == 2 && simulatedTransfers.get(i).getSubPosition() == 1) {
                        if(clubMidfielders.get(clubBudgets.get(j).getClubId()) > 5)
                            rejected = true;
                        if(clubMidfielders.get(clubBudgets.get(j).getClubId()) == 5 && positionRandom < 0.5)
                            rejected = true;
                        if(clubMidfielders.get(clubBudgets.get(j).getClubId()) == 4 && positionRandom < 0.3)
                            rejected = true;
                    }
                    else if(simulatedTransfers.get(i).getPositionGroup() == 3 && simulatedTransfers.get(i).getSubPosition() == 0) {
                        if(clubAttackers.get(clubBudgets.get(j).getClubId()) > 5)
                            rejected = true;
                        if(clubAttackers.get(clubBudgets.get(j).getClubId()) == 5 && positionRandom < 0.5)
                            rejected = true;
                        if(clubAttackers.get(clubBudgets.get(j).getClubId()) == 4 && positionRandom < 0.3)
                            rejected = true;
                    }
                    else {
                        if(clubStrikers.get(clubBudgets.get(j).getClubId()) > 5)
                            rejected = true;
                        if(clubStrikers.get(clubBudgets.get(j).getClubId()) == 5 && positionRandom < 0.5)
                            rejected = true;
                        if(clubStrikers.get(clubBudgets.get(j).getClubId()) == 4 && positionRandom < 0.3)
                            rejected = true;
                    }
                    if(!rejected) {
                        dataSpinner.add(clubBudgets.get(j));
                    }
                }
            }
            if(dataSpinner.size() > 0)
                clubBudgets.clear();
            else {
                dataSpinner.addAll(clubBudgets);
                clubBudgets.clear();
            }
            // highly rated players tend to refuse clubs with a low reputation
            if(simulatedTransfers.get(i).getMarketValue() > 3.0) {
                double starRandom = Math.random();
                for(int j = 0; j < dataSpinner.size(); j++) {
                    boolean rejected;
                    if(simulatedTransfers.get(i).getMarketValue() == 5.0) {
                        rejected = dataSpinner.get(j).getReputation() == 5 ? starRandom < 0.9
                                : dataSpinner.get(j).getReputation() == 4 ? starRandom < 0.8
                                : dataSpinner.get(j).getReputation() == 3 && starRandom < 0.5;
                    }
                    else if(simulatedTransfers.get(i).getMarketValue() == 4.5) {
                        rejected = dataSpinner.get(j).getReputation() == 5 ? starRandom < 0.85
                                : dataSpinner.get(j).getReputation() == 4 ? starRandom < 0.65
                                : dataSpinner.get(j).getReputation() == 3 && starRandom < 0.4;
                    }
                    else if(simulatedTransfers.get(i).getMarketValue() == 4.0) {
                        rejected = dataSpinner.get(j).getReputation() == 5 ? starRandom < 0.75
                                : dataSpinner.get(j).getReputation() == 4 ? starRandom < 0.55
                                : dataSpinner.get(j).getReputation() == 3 && starRandom < 0.3;
                    }
                    else if(simulatedTransfers.get(i).getMarketValue() == 3.5) {
                        rejected = dataSpinner.get(j).getReputation() == 5 ? starRandom < 0.45
                                : dataSpinner.get(j).getReputation() == 4 && starRandom < 0.2;
                    }
                    else {
                        rejected = false;
                    }
                    if(!rejected) {
                        clubBudgets.add(dataSpinner.get(j));
                    }
                }
            }
            if(clubBudgets.size() > 0)
                dataSpinner.clear();
            else {
                clubBudgets.addAll(dataSpinner);
                dataSpinner.clear();
            }
            // Again a single draw for all clubs. For getMarketValue 1.0 a reputation-1 club is
            // always dropped, reputation 2 when under 0.9 and reputation 3 under 0.5; the cut-offs
            // fall as the value rises to 3.0, and any other value drops no club.
            double reputationRandom = Math.random();
            for(int j = 0; j < clubBudgets.size(); j++) {
                boolean rejected = simulatedTransfers.get(i).getMarketValue() == 1.0
                        ? clubBudgets.get(j).getReputation() == 1 || (clubBudgets.get(j).getReputation() == 2 ? reputationRandom < 0.9
                        : clubBudgets.get(j).getReputation() == 3 && reputationRandom < 0.5)
                        : simulatedTransfers.get(i).getMarketValue() == 1.5
                        ? clubBudgets.get(j).getReputation() == 1 ? reputationRandom < 0.95
                        : clubBudgets.get(j).getReputation() == 2 ? reputationRandom < 0.85
                        : clubBudgets.get(j).getReputation() == 3 && reputationRandom < 0.3
                        : simulatedTransfers.get(i).getMarketValue() == 2.0
                        ? clubBudgets.get(j).getReputation() == 1 ? reputationRandom < 0.9
                        : clubBudgets.get(j).getReputation() == 2 && reputationRandom < 0.75
                        : simulatedTransfers.get(i).getMarketValue() == 2.5
                        ? clubBudgets.get(j).getReputation() == 1 ? reputationRandom < 0.85
                        : clubBudgets.get(j).getReputation() == 2 && reputationRandom < 0.55
                        : simulatedTransfers.get(i).getMarketValue() == 3.0 && (clubBudgets.get(j).getReputation() == 1 ? reputationRandom < 0.6
                        : clubBudgets.get(j).getReputation() == 2 && reputationRandom < 0.3);
                if(!rejected) {
                    dataSpinner.add(clubBudgets.get(j));
                }
            }
            if(dataSpinner.size() > 0)
                clubBudgets.clear();
            else {
                dataSpinner.addAll(clubBudgets);
                clubBudgets.clear();
            }
            for(int j = 0; j < dataSpinner.size(); j++) {
                double clubBudget = clubBudgetMap.get(dataSpinner.get(j).getClubId());
                double multipleAgreeConstant = Math.random() / 5.0;
                // Budget left after the wage, times 26, over 50,000,000: a budget of 500,000 and a
                // wage of 100,000 give 400,000 × 26 / 5E07 = 0.208, which lands in the 0.15 to
                // 0.25 band and sets 0.5.
                double salaryDisplacement = (clubBudget - clubWages.get(dataSpinner.get(j).getClubId())) * 26.0 / 5E07;
                // The player's rating over the buyer's rating. The value peaks at ratios of
                // 1.0 to 1.05.
                double squadDisplacement = simulatedTransfers.get(i).getOverallRating() / teamRatings.get(dataSpinner.get(j).getClubId());
                double offer = 0.0;
                double feeShareAgreeConstant = 0.0;
                if(salaryDisplacement < -0.12)
                    feeShareAgreeConstant = 0.0;
                else if((salaryDisplacement >= -0.12) && (salaryDisplacement < -0.05))
                    feeShareAgreeConstant = 0.2;
                else if((salaryDisplacement >= -0.05) && (salaryDisplacement < 0.0))
                    feeShareAgreeConstant = 0.25;
                else if((salaryDisplacement >= 0.0) && (salaryDisplacement < 0.03))
                    feeShareAgreeConstant = 0.3;
                else if((salaryDisplacement >= 0.03) && (salaryDisplacement < 0.06))
                    feeShareAgreeConstant = 0.35;
                else if((salaryDisplacement >= 0.06) && (salaryDisplacement < 0.1))
                    feeShareAgreeConstant = 0.4;
                else if((salaryDisplacement >= 0.1) && (salaryDisplacement < 0.15))
                    feeShareAgreeConstant = 0.45;
                else if((salaryDisplacement >= 0.15) && (salaryDisplacement < 0.25))
                    feeShareAgreeConstant = 0.5;
                else if((salaryDisplacement >= 0.25) && (salaryDisplacement < 0.35))
                    feeShareAgreeConstant = 0.55;
                else if((salaryDisplacement >= 0.35) && (salaryDisplacement < 0.5))
                    feeShareAgreeConstant = 0.6;
                else if(salaryDisplacement >= 0.5)
                    feeShareAgreeConstant = 0.65;
                else
                    feeShareAgreeConstant = 0.0;
                double playerRolesShareAgreeConstant = 0.25;
                if(squadDisplacement < 0.6)
                    playerRolesShareAgreeConstant = 0.1;
                else if((squadDisplacement >= 0.6) && (squadDisplacement < 0.8))
                    playerRolesShareAgreeConstant = 0.2;
                else if((squadDisplacement >= 0.8) && (squadDisplacement < 0.9))
                    playerRolesShareAgreeConstant = 0.25;
                else if((squadDisplacement >= 0.9) && (squadDisplacement < 0.93))
                    playerRolesShareAgreeConstant = 0.35;
                else if((squadDisplacement >= 0.93) && (squadDisplacement < 0.96))
                    playerRolesShareAgreeConstant = 0.4;
                else if((squadDisplacement >= 0.96) && (squadDisplacement < 1.0))
                    playerRolesShareAgreeConstant = 0.45;
                else if((squadDisplacement >= 1.0) && (squadDisplacement < 1.05))
                    playerRolesShareAgreeConstant = 0.5;
                else if((squadDisplacement >= 1.05) && (squadDisplacement < 1.08))
                    playerRolesShareAgreeConstant = 0.45;
                else if((squadDisplacement >= 1.08) && (squadDisplacement < 1.1))
                    playerRolesShareAgreeConstant = 0.4;
                else if((squadDisplacement >= 1.1) && (squadDisplacement < 1.2))
                    playerRolesShareAgreeConstant = 0.35;
                else if((squadDisplacement >= 1.2))
                    playerRolesShareAgreeConstant = 0.3;
                else
                    playerRolesShareAgreeConstant = 0.0;
                // With a fee share of 0.5 and a squadDisplacement of 1.0 (role share 0.5), offer
                // is 0.5 + 0.5 + 0.1 = 1.1 times the fee before the squad-size factor.
                offer = feeShareAgreeConstant + playerRolesShareAgreeConstant + squadDisplacement / 10;
                // Buyer squad size scales the factor: under 19 × 1.05, 19 × 1.02, 24 × 0.95, 25 ×
                // 0.85, and 26 or more sets it to 0; 20 to 23 leave it unchanged.
                if(clubAverageAgeMap.get(dataSpinner.get(j).getClubId()) < 19)
                    offer = offer * 1.05;
                if(clubAverageAgeMap.get(dataSpinner.get(j).getClubId()) == 19)
                    offer = offer * 1.02;
                if(clubAverageAgeMap.get(dataSpinner.get(j).getClubId()) == 24)
                    offer = offer * 0.95;
                if(clubAverageAgeMap.get(dataSpinner.get(j).getClubId()) == 25)
                    offer = offer * 0.85;
                if(clubAverageAgeMap.get(dataSpinner.get(j).getClubId()) >= 26)
                    offer = 0.0;
                if((dataSpinner.get(j).getBalance() > 180000000L) && (clubAverageAgeMap.get(dataSpinner.get(j).getClubId()) < 21) && (playerRolesShareAgreeConstant > 1.025))
                    offer = offer + 0.05;
                // A fee of 4,000,000 with a factor of 1.1 gives 4,400,000.
                int startingOffer = (int) Math.round(offer * fee);
                // A bid above 82% of the buyer's balance is cut to half the balance times 1.0 to
                // 1.2, so a balance of 4,000,000 turns a 4,400,000 bid into 2,000,000 to
                // 2,400,000.
                if(startingOffer > dataSpinner.get(j).getBalance() * 0.82) {
                    startingOffer = (int) Math.round((dataSpinner.get(j).getBalance() * 0.5 * (1 + multipleAgreeConstant)));
                }
                // startingOffer / 1000 is integer division, so this truncates rather than rounds:
                // 4,400,750 becomes 4,400,000.
                startingOffer = Math.round(startingOffer / 1000) * 1000;
                // A bid above 120% of the fee is replaced by the fee times a random 1.0 to 1.25,
                // not rounded to thousands: for a fee of 4,000,000 a 5,000,000 bid becomes
                // 4,000,000 to 5,000,000.
                if(startingOffer > fee * 1.2)
                    startingOffer = (int) Math.round(fee * (1 + (Math.random() / 4)));
                // Zero bids are kept, so a squad of 26 or more still bids 0. A negative balance
                // always triggers the cap above and gives a negative bid, left out here, unless
                // truncation brings it to 0. Each kept bid goes into both lists at the same index.
                if(startingOffer >= 0) {
                    clubOffers.add(startingOffer);
                    offeringClubs.add(dataSpinner.get(j));
                }
            }
            // With no bid left, nothing is written for this player.
            if(clubOffers.size() > 0 && clubOffers.size() == offeringClubs.size()) {
                if(clubOffers.size() > 5) {
                    // Each pass removes the bid at a uniformly random index from both lists until
                    // 5 remain.
                    while(clubOffers.size() > 5) {
                        double bestScore = 0.0;
                        int bestIdx = 0;
                        for (int k = 0; k < clubOffers.size(); k++) {
                            double score = Math.random();
                            if (score > bestScore) {
                                bestScore = score;
                                bestIdx = k;
                            }
                        }
                        clubOffers.remove(bestIdx);
                        offeringClubs.remove(bestIdx);
                    }
                }
                // Of the remaining bids the highest wins, and on a tie the earlier one stays. Both
                // lists are cut to that single bid, so index 0 is the buyer from here on.
                if(clubOffers.size() > 1) {
                    int bestOffer = clubOffers.get(0);
                    Player bestBuyer = offeringClubs.get(0);
                    for (int k = 0; k < clubOffers.size(); k++) {
                        if (clubOffers.get(k) > bestOffer) {
                            bestOffer = clubOffers.get(k);
                            bestBuyer = offeringClubs.get(k);
                        }
                    }
                    clubOffers.clear();
                    offeringClubs.clear();
                    clubOffers.add(bestOffer);
                    offeringClubs.add(bestBuyer);
                }
                ArrayList<FootballPlayer> transferFees = new ArrayList<>();
                double bestPlayerOverall = 0.0;
                double avgTeamOverall = 0.0;
                // Squad of the chosen buyer, counted by position group; any group other than 0, 1
                // and 2 counts in strikersNo.
                ArrayList<FootballPlayer> clubSquad = gameDbHelper.getSquadPlayers(offeringClubs.get(0).getClubId());
                int goalkeepersNo = 0;
                int defendersNo = 0;
                int midfieldersNo = 0;
                int strikersNo = 0;
                for (int k = 0; k < clubSquad.size(); k++) {
                    if(clubSquad.get(k).getPositionGroup() == 0)
                        goalkeepersNo++;
                    else if(clubSquad.get(k).getPositionGroup() == 1)
                        defendersNo++;
                    else if(clubSquad.get(k).getPositionGroup() == 2)
                        midfieldersNo++;
                    else
                        strikersNo++;
                }
                // far below the fee: the buyer adds one of its own players to the deal
                if(clubOffers.get(0) < fee - 3000000) {
                    int transferFeesRange = fee - clubOffers.get(0);
                    for (int k = 0; k < clubSquad.size(); k++) {
                        boolean unavailable = false;
                        for(int m = 0; m < emailServer.size(); m++)
                            if(emailServer.get(m).intValue() == clubSquad.get(k).getAge())
                                unavailable = true;
                        if(!unavailable) {
                            if (clubSquad.get(k).getPositionGroup() == 0 && goalkeepersNo > 2) {
                                if (clubSquad.get(k).getMarketValue2() >= transferFeesRange && clubSquad.get(k).getMarketValue2() < transferFeesRange * 1.25) {
                                    transferFees.add(clubSquad.get(k));
                                }
                            } else if (clubSquad.get(k).getPositionGroup() == 1 && defendersNo > 5) {
                                if (clubSquad.get(k).getMarketValue2() >= transferFeesRange && clubSquad.get(k).getMarketValue2() < transferFeesRange * 1.25) {
                                    transferFees.add(clubSquad.get(k));
                                }
                            } else if (clubSquad.get(k).getPositionGroup() == 2 && midfieldersNo > 5) {
                                if (clubSquad.get(k).getMarketValue2() >= transferFeesRange && clubSquad.get(k).getMarketValue2() < transferFeesRange * 1.25) {
                                    transferFees.add(clubSquad.get(k));
                                }
                            } else if (clubSquad.get(k).getPositionGroup() == 3 && strikersNo > 3
                                    && clubSquad.get(k).getMarketValue2() >= transferFeesRange && clubSquad.get(k).getMarketValue2() < transferFeesRange * 1.25) {
                                transferFees.add(clubSquad.get(k));
                            }
                        }
                    }
                    // After the shuffle every entry but the last is removed, leaving one random
                    // player, or none when nobody qualified.
                    Collections.shuffle(transferFees);
                    while(transferFees.size() > 1)
                        transferFees.remove(0);
                }
                else if(clubOffers.get(0) > fee * 0.9 && clubOffers.get(0) < fee && offeringClubs.get(0).getBalance() > fee * 1.25){
                    clubOffers.set(0, fee);
                }
                // Best rating and rating sum of the buyer's players in the listed player's group;
                // the sum is divided below by that group's count to give the average.
                for (int k = 0; k < clubSquad.size(); k++) {
                    if(clubSquad.get(k).getPositionGroup() == simulatedTransfers.get(i).getPositionGroup()) {
                        if (clubSquad.get(k).getOverallRating() > bestPlayerOverall)
                            bestPlayerOverall = clubSquad.get(k).getOverallRating();
                        avgTeamOverall = avgTeamOverall + (double)clubSquad.get(k).getOverallRating();
                    }
                }
                int rosterFancy;
                if(simulatedTransfers.get(i).getPositionGroup() == 0) {
                    rosterFancy = goalkeepersNo;
                    avgTeamOverall = avgTeamOverall / goalkeepersNo;
                }
                else if(simulatedTransfers.get(i).getPositionGroup() == 1) {
                    rosterFancy = defendersNo;
                    avgTeamOverall = avgTeamOverall / defendersNo;
                }
                else if(simulatedTransfers.get(i).getPositionGroup() == 2) {
                    rosterFancy = midfieldersNo;
                    avgTeamOverall = avgTeamOverall / midfieldersNo;
                }
                else {
                    rosterFancy = strikersNo;
                    avgTeamOverall = avgTeamOverall / strikersNo;
                }
                // Wage at the buyer; computePrice gets it with the group count, best and average
                // rating and the fee's excess over market value. This startingOffer is separate
                // from the bid in clubOffers, and wageStep stays 0 unless the wage exceeds this
                // startingOffer.
                int wage = simulatedTransfers.get(i).recomputeWage(clubConstant, offeringClubs.get(0).getDivision());
                int startingOffer = simulatedTransfers.get(i).computePrice(wage, rosterFancy, bestPlayerOverall, avgTeamOverall, fee - simulatedTransfers.get(i).getMarketValue2());
                int wageStep = 0;
                if(wage > startingOffer)
                    wageStep = simulatedTransfers.get(i).riskLevel(wage, startingOffer);
                // Three outcomes. With a swap player, his getAge value goes into emailServer so no
                // later bid in this run offers him again, and the row carries his id, wage and
                // value. A bid at or above the fee is stored without one. In both cases the
                // buyer's balance drops by the cash bid in memory and in both databases.
                if (transferFees.size() > 0) {
                    emailServer.add(transferFees.get(0).getAge());
                    transferDbHelper.insertOffer(simulatedTransfers.get(i).getAge(), offeringClubs.get(0).getClubId(), clubOffers.get(0), simulatedTransfers.get(i).getPlayerId(),
                            0, fee, startingOffer, transferFees.get(0).getAge(), simulatedTransfers.get(i).getMarketValue2(), wageStep, transferFees.get(0).recomputeWage(clubConstant, offeringClubs.get(0).getDivision()),
                            transferFees.get(0).getMarketValue2());
                    transferCentreDbHelper.insertOffer(simulatedTransfers.get(i).getAge(), offeringClubs.get(0).getClubId(), clubOffers.get(0), simulatedTransfers.get(i).getPlayerId(),
                            0, fee, startingOffer, transferFees.get(0).getAge(), simulatedTransfers.get(i).getMarketValue2(), wageStep, transferFees.get(0).recomputeWage(clubConstant, offeringClubs.get(0).getDivision()),
                            transferFees.get(0).getMarketValue2(), seasonId);
                    offeringClubs.get(0).setBalance(offeringClubs.get(0).getBalance() - clubOffers.get(0));
                    gameDbHelper.setCash(offeringClubs.get(0).getBalance(), offeringClubs.get(0).getClubId());
                    savedbhelper.setCash(offeringClubs.get(0).getBalance(), offeringClubs.get(0).getClubId(), seasonId);
                }
                else if (clubOffers.get(0) >= fee) {
                    transferDbHelper.insertOffer(simulatedTransfers.get(i).getAge(), offeringClubs.get(0).getClubId(), clubOffers.get(0), simulatedTransfers.get(i).getPlayerId(),
                            0, fee, startingOffer, 0, simulatedTransfers.get(i).getMarketValue2(), wageStep, 0, 0);
                    offeringClubs.get(0).setBalance(offeringClubs.get(0).getBalance() - clubOffers.get(0));
                    transferCentreDbHelper.insertOffer(simulatedTransfers.get(i).getAge(), offeringClubs.get(0).getClubId(), clubOffers.get(0), simulatedTransfers.get(i).getPlayerId(),
                            0, fee, startingOffer, 0, simulatedTransfers.get(i).getMarketValue2(), wageStep, 0, 0, seasonId);
                    gameDbHelper.setCash(offeringClubs.get(0).getBalance(), offeringClubs.get(0).getClubId());
                    savedbhelper.setCash(offeringClubs.get(0).getBalance(), offeringClubs.get(0).getClubId(), seasonId);
                }
                else {
                    // Otherwise a row with buyer 0, amount 0 and a 1 in the fifth argument, where
                    // the other rows pass 0, is stored, and no club's cash changes.
                    transferDbHelper.insertOffer(simulatedTransfers.get(i).getAge(), 0, 0, simulatedTransfers.get(i).getPlayerId(), 1, fee, 0,
                            0, simulatedTransfers.get(i).getMarketValue2(), 0, 0, 0);
                    transferCentreDbHelper.insertOffer(simulatedTransfers.get(i).getAge(), 0, 0, simulatedTransfers.get(i).getPlayerId(), 1, fee, 0,
                            0, simulatedTransfers.get(i).getMarketValue2(), 0, 0, 0, seasonId);
                }
            }
            // Both lists are declared outside the loop, so they are emptied before the next
            // player.
            clubOffers.clear();
            offeringClubs.clear();
        }
        // The helpers stay open for the whole loop and are closed once, after the last player.
        transferCentreDbHelper.close();
        savedbhelper.close();
        gameDbHelper.close();
        transferDbHelper.close();
    }

    /**
     * Gathers per-club data once, decides which clubs put a player on the market and hands the
     * listed players to generateTransferOffers. All maps are keyed by club id; during the run only
     * emailServer and the shared Player balances change.
     */
    private void simulateTransfers() {
        ArrayList<FootballPlayer> simulatedTransfers = new ArrayList<>();
        GameDatabase gameDbHelper = new GameDatabase(this);
        ArrayList<Player> clubBudgetCache = gameDbHelper.getPlayers();
        HashMap<Integer, Double> clubBudgetMap = new HashMap<>();
        // Drops the user's club from the cache so it is neither scanned for a sale nor offered as
        // a buyer.
        for(int i = 0; i < clubBudgetCache.size(); i++)
            if(clubBudgetCache.get(i).getClubId() == userClubId)
                clubBudgetCache.remove(i);
        HashMap<Integer, Integer> clubGoalkeepers = gameDbHelper.getGoalkeeperCounts();
        HashMap<Integer, Integer> clubDefenders = gameDbHelper.getCentreBackCounts();
        HashMap<Integer, Integer> clubFullbacks = gameDbHelper.getFullBackCounts();
        HashMap<Integer, Integer> clubCentreHalfs = gameDbHelper.getCentreMidCounts();
        HashMap<Integer, Integer> clubMidfielders = gameDbHelper.getWingMidCounts();
        HashMap<Integer, Integer> clubAttackers = gameDbHelper.getStrikerCounts();
        HashMap<Integer, Integer> clubStrikers = gameDbHelper.getWingerCounts();
        // Squad sizes, kept under the name clubAverageAgeMap; every size test in the fee, listing
        // and bidding steps reads this map.
        HashMap<Integer, Integer> clubAverageAgeMap = gameDbHelper.getSquadSizes();
        for (int i = 0; i < clubBudgetCache.size(); i++) {
            // The season balance from computeSeasonBalance is the budget used by the fee, the
            // listing chance and the budget check.
            double clubBudget = clubBudgetCache.get(i).computeSeasonBalance(this);
            clubBudgetMap.put(clubBudgetCache.get(i).getClubId(), clubBudget);
        }
        // Closed before picking; pickBestCandidate opens its own helper for each club.
        gameDbHelper.close();
        for(int i = 0; i < clubBudgetCache.size(); i++) {
            // disturb is uniform in [0, 0.370) and a club lists a player when it falls under 0.1 -
            // budget / 29,250,000. A budget of 0 gives about 27%, -3,000,000 gives 0.203 or about
            // 55%, 2,925,000 or more never lists, and about -7,900,000 or less always does. Squads
            // of 18 or fewer never sell.
            double disturb = Math.random() / 2.7;
            if (clubBudgetCache.get(i).getClubId() != userClubId && disturb < 0.1 - (double) clubBudgetMap.get(clubBudgetCache.get(i).getClubId()) / 15000000 / 1.95 && clubAverageAgeMap.get(clubBudgetCache.get(i).getClubId()) > 18) {
                FootballPlayer manager = pickBestCandidate(clubBudgetCache.get(i).getClubId(), clubAverageAgeMap, clubBudgetMap, clubGoalkeepers, clubDefenders, clubFullbacks,
                        clubCentreHalfs, clubMidfielders, clubAttackers, clubStrikers);
                if (manager != null) {
                    // The listed player's getAge value goes into emailServer so
                    // generateTransferOffers will not offer him as a swap player.
                    emailServer.add(manager.getAge());
                    simulatedTransfers.add(manager);
                }
            }
        }
        this.generateTransferOffers(simulatedTransfers, clubBudgetCache, clubBudgetMap, clubAverageAgeMap, clubGoalkeepers, clubDefenders, clubFullbacks,
                                    clubCentreHalfs, clubMidfielders, clubAttackers, clubStrikers);
    }

    /**
     * Leaves the screen; kept unclickable while the background run is in progress.
     */
    protected Button transferButton;

    /**
     * Progress indicator, visible while runTransferMarket runs.
     */
    protected LinearLayout progressLayout;

    /**
     * Set from GameInfoDb in onCreate before the background run starts. seasonRound decides
     * whether new offers are simulated, and seasonId is passed to every write on the save,
     * lineup-save and transfer-centre helpers.
     */
    private int userClubId, currentSeason, currentWeek, seasonId, seasonRound;
    /**
     * The initial empty maps are replaced by loadLookupMaps before the adapter is built.
     */
    private HashMap<Integer,String> clubNames = new HashMap<>();
    private HashMap<Integer, Integer> clubLeagueIds = new HashMap<>();
    private HashMap<Integer, Player> playersById = new HashMap<>();
    private HashMap<Integer, Integer> playerCounts = new HashMap<>();
    // ids of players already picked for a transfer or offered in exchange during this run
    private final ArrayList<Integer> emailServer = new ArrayList<>();
    /**
     * Built in onCreate from the offer lists read there, but attached to the list view only in
     * onNext.
     */
    private TransferNewsAdapter newsAdapter;

    /**
     * The offer lists handed to the adapter are read before runTransferMarket deletes and rewrites
     * offers, so the screen shows the offers as they stood when it opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_news);
        if (Build.VERSION.SDK_INT != 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        transferButton = findViewById(R.id.bt_transfer_news);
        transferButton.setOnClickListener(this);
        TransferDatabase transferCentreDbHelper2 = new TransferDatabase(this);
        // Active offers are sorted by descending getAttendance through compareByTime; the rejected
        // list keeps the order the helper returned.
        ArrayList<MatchResult> leagueMatchResults = transferCentreDbHelper2.getActiveOffers();
        ArrayList<MatchResult> leagueMatchResultsUpdated = transferCentreDbHelper2.getRejectedHighValueOffers();
        Collections.sort(leagueMatchResults, (o1, o2) -> compareByTime(o1, o2));
        GameInfoDb gameInfoDbHelper = new GameInfoDb(this);
        // These fields must be set before runTransferMarket is scheduled below, since both
        // transfer steps read them.
        userClubId = gameInfoDbHelper.getPlayerId();
        currentSeason = gameInfoDbHelper.getSeason();
        currentWeek = gameInfoDbHelper.getWeek();
        seasonRound = gameInfoDbHelper.getDay();
        seasonId = gameInfoDbHelper.getSavegameId();
        gameInfoDbHelper.close();
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        final RecyclerView listViewMatchResults = (RecyclerView) findViewById(R.id.listview_transfernews);

        loadLookupMaps();
        newsAdapter = new TransferNewsAdapter(
                this, leagueMatchResults, leagueMatchResultsUpdated, clubNames, playersById, clubLeagueIds, playerCounts);
        listViewMatchResults.setHasFixedSize(false);
        listViewMatchResults.setLayoutManager(new LinearLayoutManager(this));
        // runTransferMarket runs on the io scheduler and results come back on the main thread.
        // onSubscribe fires on subscription, before the work, so the progress bar appears and the
        // button is disabled first; with back navigation blocked, the screen's own controls cannot
        // close it until onComplete or onError.
        io.reactivex.Observable.fromCallable(() -> this.runTransferMarket())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                        progressLayout.setVisibility(View.GONE);
                        transferButton.setClickable(true);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        progressLayout.setVisibility(View.VISIBLE);
                        transferButton.setClickable(false);

                    }

                    @Override
                    public void onNext(Boolean result) {
                        // Always true, so a successful run attaches the adapter; after an error
                        // onNext is never called and the list stays empty.
                        if (result) {
                            listViewMatchResults.setAdapter(newsAdapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only printed; the progress bar is hidden and the button
                        // re-enabled so the screen can still be left.
                        e.printStackTrace();
                        progressLayout.setVisibility(View.GONE);
                        transferButton.setClickable(true);
                    }
                });
    }

    // Back navigation is blocked; the screen is left through its button.

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling never finishes the
        // activity; only a toast is shown.
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Compares the view reference, so only the transfer button closes the screen.
        if (v == transferButton) {
            finish();
        }
    }
}
