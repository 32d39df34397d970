/*
 * Runs the sell-negotiation screen for one of the user's players. The user types an asking price.
 * A background task then passes every other club through a chain of random and financial tests and
 * produces up to five bids, which the user browses and may accept. onCreate loads the player,
 * per-club counts and club valuations, and records an offer row in two transfer stores.
 * OfferGenerationTask runs generateOffers off the main thread and refreshPanel on return. Back and
 * next move a 1-based index over five parallel lists. completeSale writes the chosen bid to three
 * stores and either closes the screen or opens an exchange-player screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * The activity is also the click listener for the suggest and make-offer buttons. The back and
 * next buttons get their own method-reference listeners later in onCreate.
 */
public class Marketplace_sellNegotiation extends AppCompatActivity implements View.OnClickListener {

    protected TextView playerNameText;
    protected TextView playerPosText;
    protected TextView starsText;
    protected TextView valueText;
    protected TextView salaryText;
    protected TextView defenseText;
    protected TextView passText;
    protected TextView attackText;
    protected TextView skillText;
    protected TextView physText;
    protected TextView paceText;
    protected TextView defenseWorkRateText;
    protected TextView offenseWorkRateText;
    /**
     * Asking-price input. Its TextWatcher reformats the text and keeps offerPrice in step with it.
     */
    protected EditText offerEditText;
    /**
     * Three step markers that refreshPanel colours from attemptCount, one per generation run, up
     * to three.
     */
    protected TextView firstNegotiationText;
    protected TextView secondNegotiationText;
    protected TextView thirdNegotiationText;
    /**
     * The badge image is tinted with one club colour and the circle behind it is drawn with the
     * other. updateOfferView picks which colour goes where.
     */
    protected ImageView teamBadgeView;
    protected CustomCircleView badgeSecondColorView;
    protected TextView teamNameText;
    /**
     * Loading overlay, shown while onCreate loads data and while OfferGenerationTask runs.
     */
    protected LinearLayout loadingLayout;
    protected TextView loadingText;
    protected Button suggestButton;
    protected Button makeOfferButton;
    private Button nextButton;
    private Button backButton;

    /**
     * Labels of the offer panel. hideOfferControls hides them until a generation run yields bids.
     */
    protected TextView offerLabel;
    protected TextView offerValueText;
    protected TextView probabilityLabel;
    protected TextView probabilityStatus;
    protected TextView playerOfferLabel;
    protected TextView playerOfferBuyer;
    /**
     * Visible only when the bid on screen includes an exchange player.
     */
    protected TextView playerOfferBuyerTap;

    /**
     * Incremented at the start of each generation run in doInBackground. refreshPanel lights one
     * marker per run and disables suggest once the count reaches three.
     */
    private int attemptCount = 0;
    /**
     * 1-based position of the bid on screen, so every list read subtracts one. refreshPanel resets
     * it to 1 after each run, and showNextOffer caps it at 5, matching the five-bid trim in
     * generateOffers.
     */
    private int currentOfferIndex;

    /**
     * Parallel lists: entry k of offerAmounts, offerClubs, offerPlayerIds, moraleValues and
     * interestFlags all describe the same bid. generateOffers clears all five together and fills
     * them in step, so their sizes match after each run. Any change must keep that alignment,
     * because every reader indexes them with currentOfferIndex - 1.
     */
    private final ArrayList<Integer> offerAmounts = new ArrayList<>();
    private final ArrayList<Player> offerClubs = new ArrayList<>();
    private final ArrayList<Integer> offerPlayerIds = new ArrayList<>();
    private final ArrayList<Double> moraleValues = new ArrayList<>();
    private final ArrayList<Integer> interestFlags = new ArrayList<>();
    /**
     * Loaded in onCreate from getTeamPlayerIdsWithExtra for the user's club. pickBuyerPlayer skips
     * any buyer player whose getAge() value appears in this list.
     */
    private ArrayList<Integer> excludedPlayerIds = new ArrayList<>();

    private FootballPlayer player;
    /**
     * All players keyed by id, from getAllPlayersById. Used to turn an exchange-player id from
     * offerPlayerIds into a name or a position group.
     */
    private HashMap<Integer, FootballPlayer> playersById = new HashMap<>();
    /**
     * Filled from getSquadSizes and keyed by club id. generateOffers reads the value as a
     * threshold for dropping clubs and for scaling bids. Unboxing a missing key throws
     * NullPointerException, so every candidate club needs an entry.
     */
    HashMap<Integer, Integer> playerPositions;
    /**
     * Per-club value from computeSeasonBalance, filled in onCreate for every club that getPlayers
     * returns. generateOffers subtracts the recomputed wage from it to get the club's net figure
     * in the affordability and bid stages.
     */
    HashMap<Integer, Double> valuationByClub = new HashMap<>();
    /**
     * Per-club counts from the seven position queries in onCreate, keyed by club id.
     * generateOffers picks the map that matches the sold player's position group and sub-position,
     * and drops clubs that already hold many players there.
     */
    HashMap<Integer, Integer> tacticCounts0, tacticCounts1, tacticCounts2, tacticCounts3, tacticCounts4, tacticCounts5, tacticCounts6;

    /**
     * Savegame id from GameInfoDb, passed to the TransferCentreDbHelper calls.
     */
    private int seasonId;
    /**
     * Club id of the user's team, read through GameInfoDb.getPlayerId. generateOffers removes this
     * club from the buyers, and onCreate uses it for the exclusion list and the division lookup.
     */
    private int ownTeamId;
    /**
     * Holds the user's club division from getDivision(ownTeamId). completeSale passes it to
     * recomputeWage as the selling side's division.
     */
    private int negotiationRound = 0;

    /**
     * Lets onOfferFocusChanged clear the price field on its first focus only.
     */
    boolean firstFocus = true;
    /**
     * Asking price in whole units. The TextWatcher updates it on every edit and sets it to 0 when
     * the field is emptied. onClick requires it to be above 10000 before generating.
     */
    private int offerPrice = 0;
    /**
     * Starts as computeWage in onCreate. completeSale replaces it with the wage recomputed for the
     * chosen buyer's division before writing both transfer stores.
     */
    private int lastPrice;

    // Generates the buyer offers off the main thread
    private static class OfferGenerationTask extends AsyncTask<Void, Void, Void> {
        /**
         * Held weakly so the task does not keep the activity reachable. Each callback fetches it
         * and returns early when it is gone or finishing, so a screen closed mid-run gets no
         * updates.
         */
        private WeakReference<Marketplace_sellNegotiation> activityReference;

        OfferGenerationTask(Marketplace_sellNegotiation context) {
            activityReference = new WeakReference<>(context);
        }

        /**
         * Runs on a worker thread: counts the attempt and rebuilds the bid lists. The UI must not
         * read those lists until onPostExecute, which is why onPreExecute makes every button
         * unclickable first.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            Marketplace_sellNegotiation activity = activityReference.get();
            if (activity == null || activity.isFinishing()) return null;

            activity.attemptCount++;
            activity.generateOffers(activity.offerPrice);
            return null;
        }

        /**
         * Runs on the main thread before the worker starts. It blocks all four buttons and shows
         * the overlay, so no click can read or change the lists mid-run.
         */
        @Override
        protected void onPreExecute() {
            Marketplace_sellNegotiation activity = activityReference.get();
            if (activity == null || activity.isFinishing()) return;

            activity.suggestButton.setClickable(false);
            activity.makeOfferButton.setClickable(false);
            activity.backButton.setClickable(false);
            activity.nextButton.setClickable(false);
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the main thread after generation. All buttons are made clickable first, then
         * refreshPanel sets their final state, e.g. back is unclickable on the first bid and
         * suggest after the third run. The refreshPanel call must therefore stay after the
         * re-enables.
         */
        @Override
        protected void onPostExecute(Void result) {
            Marketplace_sellNegotiation activity = activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            activity.suggestButton.setClickable(true);
            activity.backButton.setClickable(true);
            activity.nextButton.setClickable(true);
            activity.makeOfferButton.setClickable(true);
            activity.refreshPanel();
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bid lists for an asking price; the caller passes offerPrice. Every club except
     * the user's goes through five drop stages, each writing survivors into the other of two lists
     * (players and wagePlayers) and clearing its source. A bid is then computed for each survivor,
     * bids are trimmed to five, low bids get an exchange player, and fillInterestFlags adds morale
     * and interest. It needs the maps that onCreate loads.
     */
    @SuppressLint("UseSparseArrays")
    private void generateOffers(int discountAmount) {

        // All five parallel lists are cleared together so a new run never mixes with the previous
        // one.
        offerAmounts.clear();
        offerClubs.clear();
        offerPlayerIds.clear();
        moraleValues.clear();
        interestFlags.clear();

        // Wage the player would earn at each surviving club, keyed by club id. Filled in the
        // affordability stage and read again when bids are computed.
        final HashMap<Integer, Integer> updatedWages = new HashMap<>();
        final ArrayList<Player> wagePlayers = new ArrayList<>();

        GameDatabase db = new GameDatabase(this);
        ArrayList<Player> players = db.getPlayers();
        HashMap<Integer, Integer> clubSizes = db.getTeamRatings();

        // Division used for recomputeWage as the selling side. Stays 1 if the user's club is not
        // in the list.
        int teamDivision = 1;

        // Removes only the first entry for the user's club and reads its division. The later
        // ownTeamId check still guards the squad-size stage.
        for (int c = 0; c < players.size(); c++) {
            if (players.get(c).getClubId() == ownTeamId) {
                teamDivision = players.get(c).getDivision();
                players.remove(c);
                break;
            }
        }

        // Drop clubs at random, more often the higher the asking price is against the player's value
        for (int i = 0; i < players.size(); i++) {
            // Entries whose club id equals the player's getPlayerId value skip this stage and are
            // not carried forward.
            if (players.get(i).getClubId() != player.getPlayerId()) {

                double rand = Math.random();
                // Ratio of asking price to market value. Example: asking 12,000,000 for a player
                // valued at 10,000,000 gives 1.2. At that value an outfield player is scaled by
                // 1.08 to 1.296, which falls in the band below 1.4, so the club is dropped when
                // rand < 0.5 + 1.296 × 0.15 ≈ 0.694.
                double weight = (double) discountAmount / player.getMarketValue2();

                // Only for position groups above 0, higher market values raise the ratio: by 20%
                // above 50,000,000, by 15% above 20,000,000 and by 8% above 5,500,000. Goalkeepers
                // keep the raw ratio.
                if(player.getMarketValue2() > 50000000 && player.getPositionGroup() > 0){
                    weight = weight * 1.2;
                }else if(player.getMarketValue2() > 20000000 && player.getPositionGroup() > 0){
                    weight = weight * 1.15;
                }else if(player.getMarketValue2() > 5500000 && player.getPositionGroup() > 0){
                    weight = weight * 1.08;
                }

                boolean discard;
                // Drop chance rises with the ratio. Below 0.1 it is under 0.5%, and at 1.0 it is
                // 54%. From 2.1 up it is 0.64 + weight × 0.16, which reaches 1 at weight 2.25, so
                // from there every club is dropped.
                if (weight < 0.1) {
                    discard = rand < weight * 0.05;
                } else if (weight < 0.5) {
                    discard = rand < weight * 0.1;
                } else if (weight < 0.9) {
                    discard = rand < 0.25 + weight * 0.15;
                } else if (weight < 1.1) {
                    discard = rand < 0.39 + weight * 0.15;
                } else if (weight < 1.4) {
                    discard = rand < 0.5 + weight * 0.15;
                } else if (weight < 1.6) {
                    discard = rand < 0.57 + weight * 0.18;
                } else if (weight < 1.8) {
                    discard = rand < 0.63 + weight * 0.18;
                } else if (weight < 2.0) {
                    discard = rand < 0.63 + weight * 0.17;
                } else if (weight < 2.1) {
                    discard = rand < 0.63 + weight * 0.165;
                } else if (weight >= 2.1) {
                    discard = rand < 0.64 + weight * 0.16;
                } else {
                    discard = false;
                }

                if (!discard) {
                    wagePlayers.add(players.get(i));
                }
            }
        }
        // Clearing lets players be reused as the output of the next stage.
        players.clear();

        // Drop clubs that could not afford the asking price
        for (int i = 0; i < wagePlayers.size(); i++) {

            // Wage for the player at this club, from the seller's and buyer's divisions. Stored so
            // the bid stage uses the same figure.
            final int wage = player.recomputeWage(teamDivision, wagePlayers.get(i).getDivision());

            updatedWages.put(wagePlayers.get(i).getClubId(), wage);

            // The net figure is the club's valuation minus that wage, and the two projections add
            // it 26 and 52 times to the current balance. Example: balance 5,000,000, net 100,000
            // and asking 8,000,000 give 7,600,000 and 10,200,000. diffWeekly is then -400,000, so
            // the club is always dropped.
            final double netResult = valuationByClub.get(wagePlayers.get(i).getClubId()) - wage;
            final double weeklyNet = wagePlayers.get(i).getBalance() + netResult * 26;
            final double yearlyNet = wagePlayers.get(i).getBalance() + netResult * 52;

            final double diffWeekly = weeklyNet - discountAmount;
            final double diffYearly = yearlyNet - discountAmount;
            final double randomFactor = Math.random();

            boolean discard;
            // If the 26-period projection is below the price, the club is always dropped. If it is
            // above but the 52-period one is below, the club is dropped 70% of the time. If the
            // 52-period one is under 10,000,000 above the price, the drop chance is 40%. Otherwise
            // the chance is 35% when the short surplus is below the player's market value. A
            // diffWeekly of exactly 0 reaches only that last test.
            if (diffWeekly < 0) {
                discard = true;
            } else if (diffWeekly > 0 && diffYearly < 0) {
                discard = randomFactor < 0.70;
            } else if (diffWeekly > 0 && diffYearly < 10000000) {
                discard = randomFactor < 0.40;
            } else if (diffWeekly < player.getMarketValue2() && diffYearly > 0) {
                discard = randomFactor < 0.35;
            } else {
                discard = false;
            }

            if (!discard) {
                players.add(wagePlayers.get(i));
            }
        }
        wagePlayers.clear();

        // Drop clubs by league position and by how many players of this position they already have
        for (int i = 0; i < players.size(); i++){

            // Two independent draws: chance for the squad-size drop and randomFactor for the
            // position-count drops.
            final double chance = Math.random();
            final double randomFactor  = (Math.random());

            // Holds the club's playerPositions value, the figure filled from getSquadSizes, not a
            // club id.
            final int clubId = playerPositions.get(players.get(i).getClubId());

            boolean discard;

            // The user's club is never carried forward from here.
            if (players.get(i).getClubId() != ownTeamId) {

                double pos = 0.0;

                // Base drop chance by that value: 21 gives 18%, 22 gives 35%, 23 gives 45%, 24
                // gives 55%, 25 gives 80%. Anything above 25 is always dropped and 20 or less
                // never. Example: a value of 23 with chance 0.40 drops the club.
                if (clubId == 21) {
                    pos = 0.18;
                }
                if (clubId == 22) {
                    pos = 0.35;
                }
                if (clubId == 23) {
                    pos = 0.45;
                }
                if (clubId == 24) {
                    pos = 0.55;
                }
                if (clubId == 25) {
                    pos = 0.80;
                }
                if (clubId > 25) {
                    pos = 1;
                }

                discard = chance < pos;

                // The position checks can only add drops on top of the base draw. Goalkeepers drop
                // clubs holding more than two. For other roles, more than five always drops,
                // exactly five drops when randomFactor < 0.5, and exactly four when randomFactor <
                // 0.3. Group 1 with sub-position 0 has no rule for four.
                if(player.getPositionGroup() == 0){

                    if(tacticCounts0.get(players.get(i).getClubId()) > 2){
                        discard = true;
                    }

                }else if(player.getPositionGroup() == 1 && player.getSubPosition() == 0){

                    if(tacticCounts1.get(players.get(i).getClubId()) > 5){
                        discard = true;
                    }
                    if(tacticCounts1.get(players.get(i).getClubId()) == 5 && randomFactor < 0.5){
                        discard = true;
                    }

                }else if(player.getPositionGroup() == 1 && player.getSubPosition() == 1){

                    if(tacticCounts2.get(players.get(i).getClubId()) > 5){
                        discard = true;
                    }
                    if(tacticCounts2.get(players.get(i).getClubId()) == 5 && randomFactor < 0.5){
                        discard = true;
                    }
                    if(tacticCounts2.get(players.get(i).getClubId()) == 4 && randomFactor < 0.3){
                        discard = true;
                    }

                }else if(player.getPositionGroup() == 2 && player.getSubPosition() == 0){

                    if(tacticCounts3.get(players.get(i).getClubId()) > 5){
                        discard = true;
                    }
                    if(tacticCounts3.get(players.get(i).getClubId()) == 5 && randomFactor < 0.5){
                        discard = true;
                    }
                    if(tacticCounts3.get(players.get(i).getClubId()) == 4 && randomFactor < 0.3){
                        discard = true;
                    }

                }else if(player.getPositionGroup() == 2 && player.getSubPosition() == 1){

                    if(tacticCounts4.get(players.get(i).getClubId()) > 5){
                        discard = true;
                    }
                    if(tacticCounts4.get(players.get(i).getClubId()) == 5 && randomFactor < 0.5){
                        discard = true;
                    }
                    if(tacticCounts4.get(players.get(i).getClubId()) == 4 && randomFactor < 0.3){
                        discard = true;
                    }

                }else if(player.getPositionGroup() == 3 && player.getSubPosition() == 0){

                    if(tacticCounts5.get(players.get(i).getClubId()) > 5){
                        discard = true;
                    }
                    if(tacticCounts5.get(players.get(i).getClubId()) == 5 && randomFactor < 0.5){
                        discard = true;
                    }
                    if(tacticCounts5.get(players.get(i).getClubId()) == 4 && randomFactor < 0.3){
                        discard = true;
                    }

                }else{

                    if(tacticCounts6.get(players.get(i).getClubId()) > 5){
                        discard = true;
                    }
                    if(tacticCounts6.get(players.get(i).getClubId()) == 5 && randomFactor < 0.5){
                        discard = true;
                    }
                    if(tacticCounts6.get(players.get(i).getClubId()) == 4 && randomFactor < 0.3){
                        discard = true;
                    }
                }

                if (!discard) {
                    wagePlayers.add(players.get(i));
                }
            }

        }
        players.clear();

        // Top rated players drop the stronger clubs at random
        if(player.getMarketValue() > 3){

            // One draw is shared by the whole loop, so every club of the same tier gets the same
            // outcome in a run. acceptBuyer true means the club is removed. Example: a five-star
            // player with rand 0.7 loses tiers 5 and 4 but keeps tier 3, since 0.7 is not below
            // 0.5. Tiers 1 and 2 are always kept.
            final double rand = Math.random();

            boolean acceptBuyer;
            for (int i = 0; i < wagePlayers.size(); i++) {

                if(player.getMarketValue() == 5){
                    if (wagePlayers.get(i).getTier() == 5) {
                        acceptBuyer = rand < 0.9;
                    } else if (wagePlayers.get(i).getTier() == 4) {
                        acceptBuyer = rand < 0.8;
                    } else acceptBuyer = wagePlayers.get(i).getTier() == 3 && rand < 0.5;

                }else if(player.getMarketValue() == 4.5){
                    if (wagePlayers.get(i).getTier() == 5) {
                        acceptBuyer = rand < 0.85;
                    } else if (wagePlayers.get(i).getTier() == 4) {
                        acceptBuyer = rand < 0.65;
                    } else acceptBuyer = wagePlayers.get(i).getTier() == 3 && rand < 0.4;

                }else if(player.getMarketValue() == 4){
                    if (wagePlayers.get(i).getTier() == 5) {
                        acceptBuyer = rand < 0.75;
                    } else if (wagePlayers.get(i).getTier() == 4) {
                        acceptBuyer = rand < 0.6;
                    } else acceptBuyer = wagePlayers.get(i).getTier() == 3 && rand < 0.3;

                }else if(player.getMarketValue() == 3.5){
                    if (wagePlayers.get(i).getTier() == 5) {
                        acceptBuyer = rand < 0.45;
                    } else if (wagePlayers.get(i).getTier() == 4) {
                        acceptBuyer = rand < 0.2;
                    } else acceptBuyer = false;

                }else{
                    acceptBuyer = false;
                }

                if (!acceptBuyer) {
                    // Only clubs not removed carry forward.
                    players.add(wagePlayers.get(i));
                }
            }

        }else {
            players.addAll(wagePlayers);
        }
        wagePlayers.clear();

        // Again one draw serves the whole loop, and acceptBuyerMidTier true drops the club. A
        // one-star player always loses tier-1 clubs, tier 2 when rand < 0.9 and tier 3 when rand <
        // 0.5. From two stars up tier 3 is never dropped here, and above three stars every club is
        // kept.
        final double rand = Math.random();

        // Lower rated players drop the weaker clubs at random
        boolean acceptBuyerMidTier;
        for (int i = 0; i < players.size(); i++) {

            if(player.getMarketValue() == 1){
                acceptBuyerMidTier = players.get(i).getTier() == 1 || (players.get(i).getTier() == 2 && rand < 0.90)
                        || (players.get(i).getTier() == 3 && rand < 0.5);
            }else if(player.getMarketValue() == 1.5){
                acceptBuyerMidTier = (players.get(i).getTier() == 1 && rand < 0.95)
                        || (players.get(i).getTier() == 2 && rand < 0.85)
                        || (players.get(i).getTier() == 3 && rand < 0.3);
            }else if(player.getMarketValue() == 2){
                acceptBuyerMidTier = (players.get(i).getTier() == 1 && rand < 0.90)
                        || (players.get(i).getTier() == 2 && rand < 0.75);
            }else if(player.getMarketValue() == 2.5){
                acceptBuyerMidTier = (players.get(i).getTier() == 1 && rand < 0.85)
                        || (players.get(i).getTier() == 2 && rand < 0.55);
            }else if(player.getMarketValue() == 3){
                acceptBuyerMidTier = (players.get(i).getTier() == 1 && rand < 0.6)
                        || (players.get(i).getTier() == 2 && rand < 0.3);
            }else{
                acceptBuyerMidTier = false;
            }

            if (!acceptBuyerMidTier) {
                wagePlayers.add(players.get(i));
            }
        }
        players.clear();

        // Work out each remaining club's bid
        for (int i = 0; i < wagePlayers.size(); i++) {

            // teamStrength is the club's valuation. noise lies in [0, 0.2) and matters only when
            // the bid is capped by the balance.
            final double teamStrength = valuationByClub.get(wagePlayers.get(i).getClubId());
            final double noise = Math.random() / 5;
            // Net figure over 26 periods, as a fraction of 50,000,000. Example: valuation 300,000
            // and wage 150,000 give 150,000 × 26 / 50,000,000 = 0.078, which falls in [0.06, 0.1),
            // so base is 0.40.
            final double wageRatio = (teamStrength - updatedWages.get(wagePlayers.get(i).getClubId())) * 26 / 50000000;
            // The player's overall rating divided by the club's value from getTeamRatings.
            final double value2Ratio = player.getOverallRating() / clubSizes.get(wagePlayers.get(i).getClubId());

            double base;
            if (wageRatio < -0.12) {
                base = 0.0;
            } else if (wageRatio >= -0.12 && wageRatio < -0.05) {
                base = 0.2;
            } else if (wageRatio >= -0.05 && wageRatio < 0.0) {
                base = 0.25;
            } else if (wageRatio >= 0.0 && wageRatio < 0.03) {
                base = 0.30;
            } else if (wageRatio >= 0.03 && wageRatio < 0.06) {
                base = 0.35;
            } else if (wageRatio >= 0.06 && wageRatio < 0.1) {
                base = 0.40;
            } else if (wageRatio >= 0.1 && wageRatio < 0.15) {
                base = 0.45;
            } else if (wageRatio >= 0.15 && wageRatio < 0.25) {
                base = 0.50;
            } else if (wageRatio >= 0.25 && wageRatio < 0.35) {
                base = 0.55;
            } else if (wageRatio >= 0.35 && wageRatio < 0.5) {
                base = 0.60;
            } else if (wageRatio >= 0.5) {
                base = 0.65;
            } else {
                base = 0;
            }

            // The bonus peaks at 0.50 for a ratio in [1.00, 1.05) and falls off on both sides; a
            // tenth of the ratio is added on top. Example: base 0.40 and ratio 1.02 give 0.40 +
            // 0.50 + 0.102 = 1.002.
            double score;
            if (value2Ratio < 0.6) {
                score = base + 0.1 + (value2Ratio / 10);
            } else if (value2Ratio >= 0.6 && value2Ratio < 0.8) {
                score = base + 0.2 + (value2Ratio / 10);
            } else if (value2Ratio >= 0.8 && value2Ratio < 0.9) {
                score = base + 0.25 + (value2Ratio / 10);
            } else if (value2Ratio >= 0.9 && value2Ratio < 0.93) {
                score = base + 0.35 + (value2Ratio / 10);
            } else if (value2Ratio >= 0.93 && value2Ratio < 0.96) {
                score = base + 0.40 + (value2Ratio / 10);
            } else if (value2Ratio >= 0.96 && value2Ratio < 1.00) {
                score = base + 0.45 + (value2Ratio / 10);
            } else if (value2Ratio >= 1.00 && value2Ratio < 1.05) {
                score = base + 0.50 + (value2Ratio / 10);
            } else if (value2Ratio >= 1.05 && value2Ratio < 1.08) {
                score = base + 0.45 + (value2Ratio / 10);
            } else if (value2Ratio >= 1.08 && value2Ratio < 1.10) {
                score = base + 0.40 + (value2Ratio / 10);
            } else if (value2Ratio >= 1.10 && value2Ratio < 1.20) {
                score = base + 0.35 + (value2Ratio / 10);
            } else if (value2Ratio >= 1.20) {
                score = base + 0.30 + (value2Ratio / 10);
            } else {
                score = base + (value2Ratio / 10);
            }

            // Scaling by the club's playerPositions value: below 19 ×1.05, exactly 19 ×1.02, 24
            // ×0.95 and 25 ×0.85. A value of 26 or more sets the score to 0, so that bid is
            // discarded later. Continuing the example with a value of 18, 1.002 × 1.05 = 1.0521.
            if (playerPositions.get(wagePlayers.get(i).getClubId()) < 19) {
                score = score * 1.05;
            }
            if (playerPositions.get(wagePlayers.get(i).getClubId()) == 19) {
                score = score * 1.02;
            }
            if (playerPositions.get(wagePlayers.get(i).getClubId()) == 24) {
                score = score * 0.95;
            }
            if (playerPositions.get(wagePlayers.get(i).getClubId()) == 25) {
                score = score * 0.85;
            }
            if (playerPositions.get(wagePlayers.get(i).getClubId()) >= 26) {
                score = 0;
            }
            if (wagePlayers.get(i).getBalance() > 180000000 && playerPositions.get(wagePlayers.get(i).getClubId()) < 21 && base > 1.025) {
                score = score + 0.05;
            }

            // Bid as a fraction of the asking price: 1.0521 × 10,000,000 rounds to 10,521,000.
            int bid = (int) Math.round(score * discountAmount);

            // A bid above 82% of the club's balance is replaced by half the balance times 1 to
            // 1.2. Example: a balance of 12,000,000 caps bids at 9,840,000. So 10,521,000 becomes
            // 6,000,000 × (1 + noise), e.g. 6,600,000 with noise 0.1.
            if (bid > wagePlayers.get(i).getBalance() * 0.82) {
                bid = (int) Math.round(wagePlayers.get(i).getBalance() * 0.50 * (noise + 1));
            }

            // bid / 1000 is integer division, so a positive bid is cut down to whole thousands:
            // 10,521,437 becomes 10,521,000.
            bid = Math.round(bid / 1000) * 1000;

            // Bids more than 17.5% over the asking price are redrawn near it. When 17.5% of the
            // price exceeds 3,000,000 (prices above about 17,142,857), the new bid is in [price,
            // 1.125 × price); otherwise it is in [price, 1.2 × price). Example: asking 20,000,000
            // gives a bid between 20,000,000 and 22,500,000.
            if (bid > discountAmount * 1.175) {

                if (discountAmount * 0.175 > 3000000) {
                    bid = (int) Math.round(discountAmount * (1 + (Math.random() / 8)));
                } else {
                    bid = (int) Math.round(discountAmount * (1 + (Math.random() / 5)));
                }
            }

            // Only bids above 85% of the asking price are kept. Amount and club are added together
            // so the lists stay aligned.
            if (bid >= 0 && (bid > discountAmount * 0.85)) {
                offerAmounts.add(bid);
                offerClubs.add(wagePlayers.get(i));
            }
        }

        // Keep at most five offers, dropping random ones
        if (offerAmounts.size() > 5 && (offerAmounts.size() == offerClubs.size())) {
            while (offerAmounts.size() > 5) {
                double highestProb = 0.0;
                int highestIndex = 0;

                for (int k = 0; k < offerAmounts.size(); k++) {
                    final double prob = Math.random();
                    if (prob > highestProb) {
                        highestProb = prob;
                        highestIndex = k;
                    }
                }

                offerAmounts.remove(highestIndex);
                offerClubs.remove(highestIndex);
            }
        }

        // Offers well below the asking price usually come with a player in exchange
        for (int x = 0; x < offerAmounts.size(); x++) {

            if (offerAmounts.get(x) < 0) {
                offerAmounts.set(x, 0);
            }

            // The threshold is the asking price less 10% of it, rounded. Example: for 10,000,000,
            // any bid of 9,000,000 or more gets 0, meaning no exchange player.
            if (offerAmounts.get(x) >= (offerPrice - Math.round(offerPrice * 0.10))) {
                offerPlayerIds.add(0);
            } else {
                // Lower bids look for an exchange player 99% of the time. 0 is stored otherwise,
                // and also when no candidate fits, so offerPlayerIds keeps exactly one entry per
                // bid.
                final double ignoreBuyer = Math.random();

                if (ignoreBuyer < 0.99) {

                    // One squad read per low bid, on the connection opened at the top of the
                    // method.
                    final ArrayList<FootballPlayer> buyerPlayers = db.getSquadPlayers(offerClubs.get(x).getClubId());
                    final int buyerPlayerId = pickBuyerPlayer(buyerPlayers, x);

                    offerPlayerIds.add(buyerPlayerId);

                } else {
                    offerPlayerIds.add(0);
                }
            }
        }

        // Must come after the trim, since it appends one morale value and one interest flag per
        // remaining club.
        fillInterestFlags();

        db.close();
    }

    /**
     * Hides the offer panel and shows the prompt to set a price. onCreate calls it so nothing
     * shows before the first run.
     */
    private void hideOfferControls() {
        Resources resources = this.getResources();

        backButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        teamBadgeView.setVisibility(View.INVISIBLE);
        teamNameText.setVisibility(View.INVISIBLE);
        badgeSecondColorView.setVisibility(View.INVISIBLE);
        probabilityLabel.setVisibility(View.INVISIBLE);
        probabilityStatus.setVisibility(View.INVISIBLE);
        playerOfferLabel.setVisibility(View.INVISIBLE);
        playerOfferBuyer.setVisibility(View.INVISIBLE);
        offerValueText.setVisibility(View.INVISIBLE);
        offerLabel.setText(resources.getString(R.string.SetAnAskingPriceFirst));
    }

    /**
     * Called on the main thread after each generation run. With bids, it resets to the first one,
     * enables make-offer, leaves back unclickable, enables next only when more than one bid
     * exists, then draws the bid through updateOfferView. With none, it disables make-offer and
     * shows the no-offer text. It then colours one step marker per run so far.
     */
    private void refreshPanel() {

        Resources resources = this.getResources();

        if (offerAmounts.size() > 0) {

            // Restart at the first bid, since the lists were just replaced.
            currentOfferIndex = 1;

            makeOfferButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_brown));
            makeOfferButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            makeOfferButton.setClickable(true);

            backButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            teamBadgeView.setVisibility(View.VISIBLE);
            teamNameText.setVisibility(View.VISIBLE);
            badgeSecondColorView.setVisibility(View.VISIBLE);
            probabilityLabel.setVisibility(View.VISIBLE);
            probabilityStatus.setVisibility(View.VISIBLE);
            offerValueText.setVisibility(View.VISIBLE);
            playerOfferLabel.setVisibility(View.VISIBLE);
            playerOfferBuyer.setVisibility(View.VISIBLE);
            offerLabel.setText(resources.getString(R.string.OfferValue).toUpperCase());

            backButton.setText("");
            backButton.setClickable(false);

            if (offerAmounts.size() > 1) {

                nextButton.setText(getResources().getString(R.string.font_awesome_nextarrow_icon));
                nextButton.setClickable(true);

            } else {
                nextButton.setText("");
                nextButton.setClickable(false);
            }

            updateOfferView();

        } else {

            makeOfferButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
            makeOfferButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            makeOfferButton.setClickable(false);

            backButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            teamBadgeView.setVisibility(View.INVISIBLE);
            teamNameText.setVisibility(View.INVISIBLE);
            badgeSecondColorView.setVisibility(View.INVISIBLE);
            probabilityLabel.setVisibility(View.INVISIBLE);
            probabilityStatus.setVisibility(View.INVISIBLE);
            offerValueText.setVisibility(View.INVISIBLE);
            playerOfferLabel.setVisibility(View.INVISIBLE);
            playerOfferBuyer.setVisibility(View.INVISIBLE);
            offerLabel.setText(resources.getString(R.string.PlayerDidNotgetOffer));
        }

        // attemptCount is at least 1 here, because doInBackground increments it before this runs.
        // Three or more falls into the last branch, which also disables suggest.
        if (attemptCount == 1) {
            firstNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            thirdNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else if (attemptCount == 2) {
            firstNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else {
            firstNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationText.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));

            suggestButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
            suggestButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            suggestButton.setClickable(false);
        }
    }

    /**
     * Shown when suggest is tapped with an asking price of 10000 or less. Closing it only
     * dismisses the dialog.
     */
    private void showInvalidPriceDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(Marketplace_sellNegotiation.this);

        builder1.setTitle(getResources().getString(R.string.Alert));
        builder1.setMessage(getResources().getString(R.string.negotiations_popup_5));
        builder1.setNegativeButton(getResources().getString(R.string.bt_close),
                (dialog, id) -> cancelCloseDialog(dialog, id));
        builder1.setCancelable(false);

        AlertDialog alertNoJob = builder1.create();
        alertNoJob.show();

    }

    /**
     * Shown when make-offer is tapped while no bids exist.
     */
    private void showNoOfferDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(Marketplace_sellNegotiation.this);

        builder1.setTitle(getResources().getString(R.string.Alert));
        builder1.setMessage(getResources().getString(R.string.PlayerDidNotgetOffer));
        builder1.setNegativeButton(getResources().getString(R.string.bt_close),
                (dialog, id) -> cancelNoOfferDialog(dialog, id));
        builder1.setCancelable(false);

        AlertDialog alertNoJob = builder1.create();
        alertNoJob.show();

    }

    /**
     * Accepts the bid at currentOfferIndex. The wage is recomputed from both divisions, and both
     * transfer stores are updated with the bid, interest flag, asking price, wage and
     * exchange-player id. The bid is then subtracted from the buyer's in-memory balance and saved
     * through setCash, so the subtraction must precede setCash. A dialog that cannot be cancelled
     * then either closes the screen or continues to the exchange screen.
     */
    private void completeSale(){

        lastPrice = player
                .recomputeWage(negotiationRound, offerClubs.get(currentOfferIndex - 1).getDivision());

        TransferDatabase db = new TransferDatabase(this);
        db.updateOfferByPlayer(player.getAge(), offerClubs.get(currentOfferIndex - 1).getClubId(),
                offerAmounts.get(currentOfferIndex - 1),
                interestFlags.get(currentOfferIndex - 1), offerPrice, lastPrice, offerPlayerIds.get(currentOfferIndex - 1),
                player.getMarketValue2());
        // In-memory deduction. Example: a balance of 50,000,000 and a bid of 12,000,000 leave
        // 38,000,000, which setCash stores below.
        offerClubs.get(currentOfferIndex - 1)
                .setBalance(offerClubs.get(currentOfferIndex - 1).getBalance() - offerAmounts.get(currentOfferIndex - 1));
        db.close();

        TransferCentreDbHelper dbt = new TransferCentreDbHelper(this);
        dbt.updateOffer(player.getAge(), offerClubs.get(currentOfferIndex - 1).getClubId(),
                offerAmounts.get(currentOfferIndex - 1),
                interestFlags.get(currentOfferIndex - 1), offerPrice, lastPrice, offerPlayerIds.get(currentOfferIndex - 1),
                player.getMarketValue2(), seasonId);
        dbt.close();

        GameDatabase db2 = new GameDatabase(this);
        db2.setCash(offerClubs.get(currentOfferIndex - 1).getBalance(), offerClubs.get(currentOfferIndex - 1).getClubId());
        db2.close();

        AlertDialog.Builder builder1 = new AlertDialog.Builder(Marketplace_sellNegotiation.this);

        builder1.setTitle(getResources().getString(R.string.Alert));

        // Id 0 means no exchange player. Otherwise the message adds that player's name from
        // playersById.
        if(offerPlayerIds.get(currentOfferIndex - 1) == 0){

            builder1.setMessage(getResources().getString(R.string.negotiationsSell_final, player.getName()));
            // finishNegotiation calls the base back handling, which skips this class's exit
            // confirmation.
            builder1.setPositiveButton(getResources().getString(R.string.bt_close),
                    (dialog, id) -> finishNegotiation(dialog, id));

        }else {

            builder1.setMessage(getResources().getString(R.string.negotiationsSell_final, player.getName())
                    + getResources().getString(R.string.negotiationsSell_final2, playersById.get(offerPlayerIds.get(currentOfferIndex - 1)).getName()));

            builder1.setPositiveButton(getResources().getString(R.string.bt_continue),
                    (dialog, id) -> openBuyerExtra(dialog, id));
        }
        builder1.setCancelable(false);

        AlertDialog alertNoJob = builder1.create();
        alertNoJob.show();

    }

    /**
     * Draws the bid at currentOfferIndex: the exchange player's name or the None text, the club
     * name, the formatted amount, a tinted badge and a label from the bid's morale value. Callers
     * must ensure the lists hold at least currentOfferIndex entries.
     */
    private void updateOfferView() {

        // Whole-number formatting in the device locale, e.g. 10521000 shows as 10,521,000 in an
        // English locale.
        NumberFormat myFormat = NumberFormat.getInstance();
        myFormat.setMaximumFractionDigits(0);
        myFormat.setMinimumFractionDigits(0);

        if (offerPlayerIds.get(currentOfferIndex - 1) == 0) {
            playerOfferBuyer.setText(getString(R.string.None));
            playerOfferBuyerTap.setVisibility(View.INVISIBLE);
        } else {
            playerOfferBuyerTap.setVisibility(View.VISIBLE);
            playerOfferBuyer.setText(playersById.get(offerPlayerIds.get(currentOfferIndex - 1)).getName());
        }
        teamNameText.setText(offerClubs.get(currentOfferIndex - 1).getClubName());
        offerValueText.setText(myFormat.format(offerAmounts.get(currentOfferIndex - 1)));

        final int leagueLevel = offerClubs.get(currentOfferIndex - 1).getLeagueLevel();
        // The club's getStadiumName and getManagerName values go to Color.parseColor, so they must
        // be colour strings such as #RRGGBB. parseColor throws IllegalArgumentException on
        // anything else.
        final String teamColor1 = (offerClubs.get(currentOfferIndex - 1).getStadiumName());
        final String teamColor2 = (offerClubs.get(currentOfferIndex - 1).getManagerName());

        // League levels 0 and 2 tint the badge with the second colour and paint the circle with
        // the first. Level 1, level 3 and any other value swap them. mutate() gives each badge its
        // own state, so the tint does not reach other uses of the same drawable.
        if (leagueLevel == 0) {
            Drawable dr = getResources().getDrawable(R.drawable.badge100_type0);
            dr.mutate().setColorFilter(Color.parseColor(teamColor2), PorterDuff.Mode.MULTIPLY);
            teamBadgeView.setImageDrawable(dr);
            badgeSecondColorView.setCircleColor(Color.parseColor(teamColor1));
        } else if (leagueLevel == 1) {
            Drawable dr = getResources().getDrawable(R.drawable.badge100_type1);
            dr.mutate().setColorFilter(Color.parseColor(teamColor1), PorterDuff.Mode.MULTIPLY);
            teamBadgeView.setImageDrawable(dr);
            badgeSecondColorView.setCircleColor(Color.parseColor(teamColor2));
        } else if (leagueLevel == 2) {
            Drawable dr = getResources().getDrawable(R.drawable.badge100_type2);
            dr.mutate().setColorFilter(Color.parseColor(teamColor2), PorterDuff.Mode.MULTIPLY);
            teamBadgeView.setImageDrawable(dr);
            badgeSecondColorView.setCircleColor(Color.parseColor(teamColor1));
        } else {
            Drawable dr = getResources().getDrawable(R.drawable.badge100_type3);
            dr.mutate().setColorFilter(Color.parseColor(teamColor1), PorterDuff.Mode.MULTIPLY);
            teamBadgeView.setImageDrawable(dr);
            badgeSecondColorView.setCircleColor(Color.parseColor(teamColor2));
        }

        // Bands on the morale value from fillInterestFlags: above 0.70 shows morale_vlow in red,
        // 0.40 to 0.70 shows Low, 0.15 to below 0.40 shows High, and below 0.15 shows
        // morale_vhigh. Example: 0.85 gives morale_vlow and 0.0 gives morale_vhigh.
        if (moraleValues.get(currentOfferIndex - 1) > 0.70) {
            probabilityStatus.setText(getResources().getString(R.string.morale_vlow).toUpperCase());
            probabilityStatus.setTextColor(ContextCompat.getColor(this, R.color.ball_red));
        } else if (moraleValues.get(currentOfferIndex - 1) >= 0.40) {
            probabilityStatus.setText(getResources().getString(R.string.Low).toUpperCase());
            probabilityStatus.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else if (moraleValues.get(currentOfferIndex - 1) >= 0.15) {
            probabilityStatus.setText(getResources().getString(R.string.High).toUpperCase());
            probabilityStatus.setTextColor(ContextCompat.getColor(this, R.color.ball_green));
        } else {
            probabilityStatus.setText(getResources().getString(R.string.morale_vhigh).toUpperCase());
            probabilityStatus.setTextColor(ContextCompat.getColor(this, R.color.ball_darkgreen));
        }
    }

    /**
     * Picks a player from the buying club's squad to make up a low bid. maxPrice is the gap
     * between the asking price and the bid. A candidate must be valued from that gap up to 25%
     * above it and be absent from excludedPlayerIds. It must also play a group where the club has
     * spares: more than two goalkeepers, more than five in groups 1 or 2, more than three in group
     * 3. Returns the candidate's getAge() value, or 0.
     */
    private int pickBuyerPlayer(ArrayList<FootballPlayer> players, int i){

        final ArrayList<FootballPlayer> selectedPlayers = new ArrayList<>();

        int gkCount = 0;
        int defCount = 0;
        int midCount = 0;
        int forCount = 0;

        // Position counts over the whole squad. Any group other than 0, 1 or 2 is counted with
        // group 3.
        for(int k = 0; k < players.size(); k++){
            if(players.get(k).getPositionGroup() == 0){
                gkCount++;
            }else if(players.get(k).getPositionGroup() == 1){
                defCount++;
            }else if(players.get(k).getPositionGroup() == 2){
                midCount++;
            }else {
                forCount++;
            }
        }

        // i is the bid's index in the parallel lists. Example: asking 10,000,000 with a bid of
        // 8,000,000 accepts values from 2,000,000 up to but not including 2,500,000.
        final int maxPrice = offerPrice - offerAmounts.get(i);

        for(int z = 0; z < players.size(); z++){

            boolean excluded = false;

            // Compares against getAge(), the same value this method returns and that is later
            // looked up in playersById.
            for(int e = 0; e < excludedPlayerIds.size(); e++){
                if(excludedPlayerIds.get(e) == players.get(z).getAge()){
                    excluded = true;
                }
            }

            if(!excluded) {

                if (players.get(z).getPositionGroup() == 0 && gkCount > 2) {

                    if (players.get(z).getMarketValue2() >= maxPrice && players.get(z).getMarketValue2() < maxPrice * 1.25) {
                        selectedPlayers.add(players.get(z));
                    }

                } else if (players.get(z).getPositionGroup() == 1 && defCount > 5) {

                    if (players.get(z).getMarketValue2() >= maxPrice && players.get(z).getMarketValue2() < maxPrice * 1.25) {
                        selectedPlayers.add(players.get(z));
                    }

                } else if (players.get(z).getPositionGroup() == 2 && midCount > 5) {

                    if (players.get(z).getMarketValue2() >= maxPrice && players.get(z).getMarketValue2() < maxPrice * 1.25) {
                        selectedPlayers.add(players.get(z));
                    }

                } else if (players.get(z).getPositionGroup() == 3 && forCount > 3) {

                    if (players.get(z).getMarketValue2() >= maxPrice && players.get(z).getMarketValue2() < maxPrice * 1.25) {
                        selectedPlayers.add(players.get(z));
                    }

                }
            }
        }

        // Shuffling and then trimming to one entry leaves a uniformly random pick among the
        // candidates.
        Collections.shuffle(selectedPlayers);

        while(selectedPlayers.size() > 1){
            selectedPlayers.remove(0);
        }

        if(selectedPlayers.size() > 0){
            return selectedPlayers.get(0).getAge();
        }else{
            return 0;
        }

    }

    /**
     * Appends one interest flag and one morale value per club in offerClubs, based on the player's
     * star rating and the club's getDivision value. The flag is 1 when a single draw falls below
     * the band's probability, and the morale value is fixed per band. Example: a five-star player
     * and a club value of 55 give morale 0.85, with flag 1 when the draw is below 0.85.
     */
    private void fillInterestFlags(){

        // One draw serves every club, so clubs sharing a probability get the same flag in a run.
        // Also, a club with a higher probability gets 1 whenever one with a lower probability
        // does.
        final double rand = Math.random();
        int level;

        for(int y = 0; y < offerClubs.size(); y++){

            // Bands are tested from the highest threshold down, so each club falls into the first
            // band its value exceeds; values below the last band get 0 and 0.0.
            if(player.getMarketValue() == 5){

                if(offerClubs.get(y).getDivision() > 60){

                    level = rand < 0.95 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.95);

                }else if(offerClubs.get(y).getDivision() > 50){

                    level = rand < 0.85 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.85);

                }else if(offerClubs.get(y).getDivision() > 40){

                    level = rand < 0.65 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.75);

                }else if(offerClubs.get(y).getDivision() > 28){

                    level = rand < 0.5 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.5);

                }else if(offerClubs.get(y).getDivision() > 24){

                    level = rand < 0.25 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.30);

                }else if(offerClubs.get(y).getDivision() > 20){

                    level = rand < 0.15 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.20);

                }else {
                    interestFlags.add(0);
                    moraleValues.add(0.0);
                }
            }else if(player.getMarketValue() == 4.5){

                if(offerClubs.get(y).getDivision() > 60){

                    level = rand < 0.85 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.85);

                }else if(offerClubs.get(y).getDivision() > 50){

                    level = rand < 0.75 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.75);

                }else if(offerClubs.get(y).getDivision() > 40){

                    level = rand < 0.5 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.55);

                }else if(offerClubs.get(y).getDivision() > 28){

                    level = rand < 0.25 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.25);

                }else if(offerClubs.get(y).getDivision() > 24){

                    level = rand < 0.18 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.20);

                }else if(offerClubs.get(y).getDivision() > 20){

                    level = rand < 0.1 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.1);

                }else {
                    interestFlags.add(0);
                    moraleValues.add(0.0);
                }
            }else if(player.getMarketValue() == 4){

                if(offerClubs.get(y).getDivision() > 60){

                    level = rand < 0.65 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.65);

                }else if(offerClubs.get(y).getDivision() > 50){

                    level = rand < 0.5 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.5);

                }else if(offerClubs.get(y).getDivision() > 40){

                    level = rand < 0.3 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.25);

                }else if(offerClubs.get(y).getDivision() > 28){

                    level = rand < 0.1 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.15);

                }else {
                    interestFlags.add(0);
                    moraleValues.add(0.0);
                }
            }else if(player.getMarketValue() == 3.5){

                if(offerClubs.get(y).getDivision() > 60){

                    level = rand < 0.45 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.45);

                }else if(offerClubs.get(y).getDivision() > 50){

                    level = rand < 0.3 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.3);

                }else if(offerClubs.get(y).getDivision() > 40){

                    level = rand < 0.15 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.15);

                }else {
                    interestFlags.add(0);
                    moraleValues.add(0.0);
                }
            }else if(player.getMarketValue() == 3){

                if(offerClubs.get(y).getDivision() > 60){

                    level = rand < 0.25 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.25);

                }else if(offerClubs.get(y).getDivision() > 55){

                    level = rand < 0.15 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.15);

                }else if(offerClubs.get(y).getDivision() > 50){

                    level = rand < 0.1 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.1);

                }else {
                    interestFlags.add(0);
                    moraleValues.add(0.0);
                }
            }else if(player.getMarketValue() == 2.5){

                if(offerClubs.get(y).getDivision() > 60){

                    level = rand < 0.15 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.15);

                }else if(offerClubs.get(y).getDivision() > 55){

                    level = rand < 0.1 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.1);

                }else {
                    interestFlags.add(0);
                    moraleValues.add(0.0);
                }
            }else if(player.getMarketValue() == 2){

                if(offerClubs.get(y).getDivision() > 65){

                    level = rand < 0.1 ? 1 : 0;
                    interestFlags.add(level);
                    moraleValues.add(0.1);

                }else {
                    interestFlags.add(0);
                    moraleValues.add(0.0);
                }
            }else {
                // Ratings of 1.5 stars or below, and any rating not matched above, get no interest
                // and morale 0.0.
                interestFlags.add(0);
                moraleValues.add(0.0);
            }
        }
    }

    /**
     * Leaves through the base back handling, which skips the confirmation dialog of onBackPressed,
     * then dismisses the dialog.
     */
    private void finishNegotiation(DialogInterface dialog, int id) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Opens the exchange-player screen for the id attached to the accepted bid. Goalkeepers
     * (position group 0) get the _GK screen and other players the outfield one. The id goes in the
     * "player_id" extra, and this screen then finishes.
     */
    private void openBuyerExtra(DialogInterface dialog, int id){
        dialog.cancel();

        if(playersById.get(offerPlayerIds.get(currentOfferIndex - 1)).getPositionGroup() > 0){
            Intent intent = new Intent(this, Marketplace_sellNegotiation_buyExtra.class);
            intent.putExtra("player_id", offerPlayerIds.get(currentOfferIndex - 1));
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, Marketplace_sellNegotiation_buyExtra_GK.class);
            intent.putExtra("player_id", offerPlayerIds.get(currentOfferIndex - 1));
            startActivity(intent);
        }

        finish();

    }

    /**
     * Back asks for confirmation first. Only confirmExit calls the base handler; No just closes
     * the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(Marketplace_sellNegotiation.this);

        builder1.setTitle(getResources().getString(R.string.Alert));
        builder1.setMessage(getResources().getString(R.string.negotiations_rival_exittalk_0,
                player.getName()));
        builder1.setNegativeButton(getResources().getString(R.string.No),
                (dialog, id) -> cancelExitDialog(dialog, id));
        builder1.setPositiveButton(getResources().getString(R.string.Yes),
                (dialog, id) -> confirmExit(dialog, id));
        builder1.setCancelable(false);

        AlertDialog alertNoJob = builder1.create();
        alertNoJob.show();
    }

    private void confirmExit(DialogInterface dialog, int id) {
        super.onBackPressed();
        dialog.cancel();
    }

    private static void cancelExitDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Callable for the Rx chain in onCreate. It sets the loading text and disables suggest and
     * make-offer while data loads. It always returns true, which lets onNext run its loading body.
     */
    private Boolean showLoadingState(){

        loadingText.setText(getString(R.string.insertingplayeronmarket));

        suggestButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
        suggestButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
        suggestButton.setClickable(false);

        makeOfferButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
        makeOfferButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
        makeOfferButton.setClickable(false);

        return true;
    }

    /**
     * Handles only suggest and make-offer, because the back and next listeners set to this are
     * replaced by method references at the end of onCreate. Suggest starts a new
     * OfferGenerationTask when the price is above 10000. Make-offer accepts the bid on screen, or
     * explains that there are none.
     */
    @Override
    public void onClick(View view) {
        if (view == suggestButton) {

            if (offerPrice <= 10000) {
                showInvalidPriceDialog();
            } else {
                // An AsyncTask instance can run only once, so each tap creates a fresh task.
                new OfferGenerationTask(this).execute();
            }
        }

        if (view == makeOfferButton) {

            if(offerAmounts.size() > 0){
                completeSale();
            }else{
                showNoOfferDialog();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marketplace_sell_negotiation);

        // Locks portrait on every SDK level except Android 8.0 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        final NumberFormat myFormat = NumberFormat.getInstance();
        myFormat.setMaximumFractionDigits(0);
        myFormat.setMinimumFractionDigits(0);

        playerNameText = findViewById(R.id.negotiations_playerName);
        playerPosText = findViewById(R.id.negotiations_playerPos);
        starsText = findViewById(R.id.player_stars);
        valueText = findViewById(R.id.negotiations_playeValue);
        salaryText = findViewById(R.id.negotiations_playeSalary);
        defenseText = findViewById(R.id.neg_player_DEF);
        passText = findViewById(R.id.neg_player_PASS);
        attackText = findViewById(R.id.neg_player_ATT);
        skillText = findViewById(R.id.neg_player_SKL);
        physText = findViewById(R.id.neg_player_PHY);
        paceText = findViewById(R.id.neg_player_PACE);
        defenseWorkRateText = findViewById(R.id.neg_player_DEFWR);
        offenseWorkRateText = findViewById(R.id.neg_player_OFFWR);
        offerEditText = findViewById(R.id.nego_editText);
        firstNegotiationText = findViewById(R.id.first_negotiation);
        secondNegotiationText = findViewById(R.id.second_negotiation);
        thirdNegotiationText = findViewById(R.id.third_negotiation);
        teamBadgeView = findViewById(R.id.negotiations_teamBadge);
        badgeSecondColorView = findViewById(R.id.badgesecondcolor);
        teamNameText = findViewById(R.id.negotiations_team_name);
        loadingLayout = findViewById(R.id.linlaHeaderProgress);
        loadingText = findViewById(R.id.linlaHeaderProgress_text);
        suggestButton = findViewById(R.id.bt_suggest);
        makeOfferButton = findViewById(R.id.bt_makeoffer);
        nextButton = findViewById(R.id.bt_next);
        backButton = findViewById(R.id.bt_back);
        offerLabel = findViewById(R.id.offer_label);
        offerValueText = findViewById(R.id.offer_buyer);
        probabilityLabel = findViewById(R.id.probability_label);
        probabilityStatus = findViewById(R.id.probability_status);
        playerOfferLabel = findViewById(R.id.player_offer_label);
        playerOfferBuyer = findViewById(R.id.player_offer_buyer);
        playerOfferBuyerTap = findViewById(R.id.player_offer_buyer_tap);

        suggestButton.setOnClickListener(this);
        makeOfferButton.setOnClickListener(this);

        makeOfferButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
        makeOfferButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
        makeOfferButton.setClickable(false);

        // Id of the player being sold, or 0 when the extra is missing.
        final int intentPlayerId = getIntent().getIntExtra("player_id", 0);

        // GameInfoDb supplies the user's club id through getPlayerId, and the savegame id.
        GameInfoDb infoDb = new GameInfoDb(this);
        ownTeamId = infoDb.getPlayerId();
        seasonId = infoDb.getSavegameId();
        infoDb.close();

        loadingLayout.setVisibility(View.VISIBLE);

        Typeface mFont = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);

        String unselectedStar = getString(R.string.font_awesome_empty_stars_icon);
        String selectedStar = getString(R.string.font_awesome_full_stars_icon);
        String halfSelectedStar = getString(R.string.font_awesome_half_stars_icon);

        starsText.setTypeface(mFont);

        // offerPrice is reset, and every player field stays blank until onComplete fills it.
        offerPrice = 0;
        playerNameText.setText("");
        defenseText.setText("");
        passText.setText("");
        attackText.setText("");
        skillText.setText("");
        paceText.setText("");
        physText.setText("");
        defenseWorkRateText.setText("");
        offenseWorkRateText.setText("");
        valueText.setText("");
        salaryText.setText("");
        playerPosText.setText("");
        starsText.setText("");
        playerOfferBuyerTap.setVisibility(View.INVISIBLE);

        // Both stores are used inside onNext, for the exclusion list and the offer rows, and are
        // closed at the end of onCreate.
        final TransferDatabase offersDb = new TransferDatabase(this);
        final TransferCentreDbHelper transferCentreDb = new TransferCentreDbHelper(this);

        // Loading goes through an Rx chain on the main thread. showLoadingState disables the
        // buttons, onNext loads everything generateOffers needs, and onComplete fills the player
        // card and re-enables the buttons.
        Observable.fromCallable(this::showLoadingState)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                        System.out.println("onSubscribe");
                    }

                    @Override
                    public void onNext(Boolean value) {
                        if (value) {

                            GameDatabase db = new GameDatabase(Marketplace_sellNegotiation.this);

                            // The player is loaded first, since the wage and the offer rows below
                            // read it.
                            player = db.getPlayer(intentPlayerId);

                            ArrayList<Player> teams = db.getPlayers();

                            // Seven position-count maps and the squad values, all keyed by club
                            // id, used by the squad-size and position stage in generateOffers.
                            tacticCounts0 = db.getGoalkeeperCounts();
                            tacticCounts1 = db.getCentreBackCounts();
                            tacticCounts2 = db.getFullBackCounts();
                            tacticCounts3 = db.getCentreMidCounts();
                            tacticCounts4 = db.getWingMidCounts();
                            tacticCounts5 = db.getStrikerCounts();
                            tacticCounts6 = db.getWingerCounts();
                            playerPositions = db.getSquadSizes();

                            playersById = db.getAllPlayersById();

                            // Division of the user's club, kept for the wage recomputation in
                            // completeSale.
                            negotiationRound = db.getDivision(ownTeamId);
                            db.close();

                            // One valuation per club from computeSeasonBalance. generateOffers
                            // subtracts wages from these, so every club it sees needs an entry.
                            for (int i = 0; i < teams.size(); i++) {
                                final double teamVal = teams.get(i).computeSeasonBalance(Marketplace_sellNegotiation.this);
                                valuationByClub.put(teams.get(i).getClubId(), teamVal);
                            }

                            // Initial wage; completeSale replaces it before it is written
                            // anywhere.
                            lastPrice = player.computeWage();

                            // Players pickBuyerPlayer must never offer as an exchange.
                            excludedPlayerIds = offersDb.getTeamPlayerIdsWithExtra(ownTeamId);

                            // Records an offer row for this player in both transfer stores, with
                            // most fields zero. completeSale later updates them with the accepted
                            // bid, passing the same player.getAge() first argument.
                            offersDb.insertOffer(player.getAge(), 0, 0, player.getPlayerId(), 1, 0,
                                    0, 0, player.getMarketValue2(), 0, 0, 0);

                            transferCentreDb.insertOffer(player.getAge(), 0, 0, player.getPlayerId(), 1, 0,
                                    0, 0, player.getMarketValue2(), 0, 0, 0, seasonId);

                        }
                    }

                    // Runs after onNext: fills the player card and stars, then enables suggest and
                    // make-offer. Make-offer is still gated in onClick by the size of the bid
                    // list.
                    @Override
                    public void onComplete() {

                        loadingLayout.setVisibility(View.GONE);
                        // Sets the overlay text that OfferGenerationTask shows later.
                        loadingText.setText(getString(R.string.Checkingforoffers));

                        playerNameText.setText(player.getName());
                        playerPosText.setText(player.getSubPositionName(Marketplace_sellNegotiation.this));
                        valueText.setText(myFormat.format(player.getMarketValue2()));
                        salaryText.setText(myFormat.format(player.getWage()));

                        showPlayerAttributes();

                        // Star text by rating in half steps. A rating outside these nine values
                        // leaves the field blank.
                        if (player.getMarketValue() == 1) {
                            starsText.setText(selectedStar + unselectedStar + unselectedStar + unselectedStar + unselectedStar);
                        } else if (player.getMarketValue() == 2) {
                            starsText.setText(selectedStar + selectedStar + unselectedStar + unselectedStar + unselectedStar);
                        } else if (player.getMarketValue() == 3) {
                            starsText.setText(selectedStar + selectedStar + selectedStar + unselectedStar + unselectedStar);
                        } else if (player.getMarketValue() == 4) {
                            starsText.setText(selectedStar + selectedStar + selectedStar + selectedStar + unselectedStar);
                        } else if (player.getMarketValue() == 5) {
                            starsText.setText(selectedStar + selectedStar + selectedStar + selectedStar + selectedStar);
                        } else if (player.getMarketValue() == 1.5) {
                            starsText.setText(selectedStar + halfSelectedStar + unselectedStar + unselectedStar + unselectedStar);
                        } else if (player.getMarketValue() == 2.5) {
                            starsText.setText(selectedStar + selectedStar + halfSelectedStar + unselectedStar + unselectedStar);
                        } else if (player.getMarketValue() == 3.5) {
                            starsText.setText(selectedStar + selectedStar + selectedStar + halfSelectedStar + unselectedStar);
                        } else if (player.getMarketValue() == 4.5) {
                            starsText.setText(selectedStar + selectedStar + selectedStar + selectedStar + halfSelectedStar);
                        }

                        suggestButton.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.bt_orange));
                        suggestButton.setTextColor(getResources().getColor(R.color.primary));
                        suggestButton.setClickable(true);

                        makeOfferButton.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.bt_brown));
                        makeOfferButton.setTextColor(getResources().getColor(R.color.primary));
                        makeOfferButton.setClickable(true);

                    }

                    @Override

                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });

        // Tapping the exchange player's name opens that player's profile when one is attached.
        playerOfferBuyer.setOnClickListener(this::openPlayerProfile);

        backButton.setTypeface(mFont);
        nextButton.setTypeface(mFont);

        // These are replaced by the method-reference listeners set below, since a view keeps only
        // one click listener.
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        offerEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The listener removes itself while it rewrites the text, because setText would
                // otherwise call afterTextChanged again and recurse.
                offerEditText.removeTextChangedListener(this);

                final NumberFormat myFormat = NumberFormat.getInstance();
                myFormat.setMaximumFractionDigits(0);
                myFormat.setMinimumFractionDigits(0);

                // An emptied field resets the price to 0 and disables make-offer. Suggest then
                // shows the invalid-price dialog.
                if (offerEditText.getText().length() == 0) {

                    offerPrice = 0;

                    makeOfferButton.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.bt_disabled));
                    makeOfferButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
                    makeOfferButton.setClickable(false);

                } else {

                    double salaryTemp = 0.0;
                    // Strips dollar signs, commas, dots, no-break spaces and quotes before
                    // parsing. Grouping separators from the last reformat therefore vanish, and
                    // decimals cannot be entered. Example: "1,2345" becomes "12345", offerPrice
                    // becomes 12345, and the field shows "12,345" in an English locale.
                    String originalString = editable.toString().replaceAll("[$,.\\u00A0\"]", "");

                    // On a ParseException the price falls back to 0.0.
                    try {
                        salaryTemp = Objects.requireNonNull(myFormat.parse(originalString)).doubleValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    offerPrice = (int) Math.round(salaryTemp);
                    String formattedString = myFormat.format(salaryTemp);
                    offerEditText.setText(formattedString);

                }

                // Keeps the cursor at the end after the text is replaced.
                offerEditText.setSelection(offerEditText.getText().length());

                offerEditText.addTextChangedListener(this);

            }
        });

        // Clears the field on its first focus only.
        offerEditText.setOnFocusChangeListener(this::onOfferFocusChanged);

        // The screen starts with the offer panel hidden.
        hideOfferControls();

        // These replace the listeners set above, so onClick never receives these buttons.
        backButton.setOnClickListener(this::showPreviousOffer);
        nextButton.setOnClickListener(this::showNextOffer);

        offersDb.close();
        transferCentreDb.close();
    }

    /**
     * Opens the profile of the exchange player attached to the bid on screen, flagged with
     * "isplayertoexchange". Does nothing before any bids exist, or when the bid has no exchange
     * player (id 0).
     */
    private void openPlayerProfile(View v) {

        if (offerPlayerIds.size() > 0 && offerPlayerIds.get(currentOfferIndex - 1) > 0) {
            Intent intent = new Intent(this, PlayerProfile.class);
            intent.putExtra("player_id", offerPlayerIds.get(currentOfferIndex - 1));
            intent.putExtra("isplayertoexchange", true);
            startActivity(intent);
        }

    }

    private void onOfferFocusChanged(View v, boolean hasFocus) {
        if (hasFocus && firstFocus) {
            offerEditText.getText().clear();
            firstFocus = false;
        }
    }

    /**
     * Steps back one bid, never below 1. Next is re-enabled, and back is blanked and made
     * unclickable on reaching the first bid.
     */
    private void showPreviousOffer(View v) {
        if (currentOfferIndex > 1) {
            currentOfferIndex--;
            updateOfferView();
        }

        nextButton.setText(R.string.font_awesome_nextarrow_icon);
        nextButton.setClickable(true);

        if (currentOfferIndex == 1) {
            backButton.setText("");
            backButton.setClickable(false);
        } else {
            backButton.setText(R.string.font_awesome_backarrow_icon);
            backButton.setClickable(true);
        }
    }

    /**
     * Steps forward, up to 5, and blanks next on the last bid or the fifth. refreshPanel makes
     * next clickable only when more than one bid exists. Example: with three bids, from position 2
     * it moves to 3 and then hides next.
     */
    private void showNextOffer(View v) {
        if (currentOfferIndex < 5) {
            currentOfferIndex++;
            updateOfferView();
        }

        backButton.setText(R.string.font_awesome_backarrow_icon);
        backButton.setClickable(true);

        if (currentOfferIndex == offerAmounts.size() || currentOfferIndex == 5) {
            nextButton.setText("");
            nextButton.setClickable(false);
        } else {
            nextButton.setText(R.string.font_awesome_nextarrow_icon);
            nextButton.setClickable(true);
        }
    }

    /**
     * Dismisses the invalid-price dialog.
     */
    private static void cancelCloseDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void cancelNoOfferDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Fills the six attribute circles and the two work-rate labels. Each circle shows one getter
     * and takes its colour from that same getter: 25 or less red, above 25 to 45 lessred, up to 65
     * lessgreen, up to 79 green, above 79 and below 90 lessdarkgreen, 90 or more darkgreen.
     * Example: 72 gives green.
     */
    private void showPlayerAttributes(){

        final NumberFormat myFormat = NumberFormat.getInstance();
        myFormat.setMaximumFractionDigits(0);
        myFormat.setMinimumFractionDigits(0);

        defenseText.setText(myFormat.format(player.getAttack()));
        passText.setText(myFormat.format(player.getDefence()));
        attackText.setText(myFormat.format(player.getPassing()));
        skillText.setText(myFormat.format(player.getDribbling()));
        physText.setText(myFormat.format(player.getStamina()));
        paceText.setText(myFormat.format(player.getSpeed()));

        if (player.getDefence() <= 25) {
            passText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_red));
        } else if (player.getDefence() > 25 && player.getDefence() <= 45) {
            passText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getDefence() > 45 && player.getDefence() <= 65) {
            passText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getDefence() > 65 && player.getDefence() <= 79) {
            passText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_green));
        } else if (player.getDefence() > 79 && player.getDefence() < 90) {
            passText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            passText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getAttack() <= 25) {
            defenseText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_red));
        } else if (player.getAttack() > 25 && player.getAttack() <= 45) {
            defenseText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getAttack() > 45 && player.getAttack() <= 65) {
            defenseText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getAttack() > 65 && player.getAttack() <= 79) {
            defenseText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_green));
        } else if (player.getAttack() > 79 && player.getAttack() < 90) {
            defenseText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            defenseText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getPassing() <= 25) {
            attackText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_red));
        } else if (player.getPassing() > 25 && player.getPassing() <= 45) {
            attackText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getPassing() > 45 && player.getPassing() <= 65) {
            attackText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getPassing() > 65 && player.getPassing() <= 79) {
            attackText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_green));
        } else if (player.getPassing() > 79 && player.getPassing() < 90) {
            attackText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            attackText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getDribbling() <= 25) {
            skillText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_red));
        } else if (player.getDribbling() > 25 && player.getDribbling() <= 45) {
            skillText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getDribbling() > 45 && player.getDribbling() <= 65) {
            skillText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getDribbling() > 65 && player.getDribbling() <= 79) {
            skillText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_green));
        } else if (player.getDribbling() > 79 && player.getDribbling() < 90) {
            skillText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            skillText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getStamina() <= 25) {
            physText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_red));
        } else if (player.getStamina() > 25 && player.getStamina() <= 45) {
            physText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getStamina() > 45 && player.getStamina() <= 65) {
            physText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getStamina() > 65 && player.getStamina() <= 79) {
            physText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_green));
        } else if (player.getStamina() > 79 && player.getStamina() < 90) {
            physText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            physText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getSpeed() <= 25) {
            paceText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_red));
        } else if (player.getSpeed() > 25 && player.getSpeed() <= 45) {
            paceText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getSpeed() > 45 && player.getSpeed() <= 65) {
            paceText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getSpeed() > 65 && player.getSpeed() <= 79) {
            paceText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_green));
        } else if (player.getSpeed() > 79 && player.getSpeed() < 90) {
            paceText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            paceText.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiation.this, R.drawable.circletextview_32dp_darkgreen));
        }

        // getFinishing and getShooting drive the work-rate labels: 1 shows Low in red, 2 shows
        // workrate_1, and any other value shows High.
        if(player.getFinishing() == 1){
            defenseWorkRateText.setText(getResources().getString(R.string.Low).toUpperCase());
            defenseWorkRateText.setTextColor(ContextCompat.getColor(this, R.color.ball_red));
        }else if(player.getFinishing() == 2){
            defenseWorkRateText.setText(getResources().getString(R.string.workrate_1));
            defenseWorkRateText.setTextColor(ContextCompat.getColor(this, R.color.ball_lessgreen));
        }else{
            defenseWorkRateText.setText(getResources().getString(R.string.High).toUpperCase());
            defenseWorkRateText.setTextColor(ContextCompat.getColor(this, R.color.ball_darkgreen));
        }

        if(player.getShooting() == 1){
            offenseWorkRateText.setText(getResources().getString(R.string.Low).toUpperCase());
            offenseWorkRateText.setTextColor(ContextCompat.getColor(this, R.color.ball_red));
        }else if(player.getShooting() == 2){
            offenseWorkRateText.setText(getResources().getString(R.string.workrate_1));
            offenseWorkRateText.setTextColor(ContextCompat.getColor(this, R.color.ball_lessgreen));
        }else{
            offenseWorkRateText.setText(getResources().getString(R.string.High).toUpperCase());
            offenseWorkRateText.setTextColor(ContextCompat.getColor(this, R.color.ball_darkgreen));
        }
    }
}
