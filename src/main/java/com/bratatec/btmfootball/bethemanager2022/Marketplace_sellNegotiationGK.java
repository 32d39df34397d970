/*
 * Runs the screen where the user sets an asking price for one of their players, asks the game's
 * clubs for bids, browses the bids and accepts one. onCreate loads the player and the per-club
 * tables (squad counts, codes, season balances) from the databases and writes a starting offer
 * row. The suggest button then runs generateOffers on a background task, which filters every club
 * through several random stages into at most five bids. The bids live in five parallel lists
 * (offers, buyers, extraPlayerIds, extraFlags, moraleLevels), read at selectedIndex - 1, which the
 * arrow buttons move and refreshSelectedBuyer displays. submitOffer writes the chosen bid to both
 * transfer stores and saves the buyer's new cash, then either leaves or opens a follow-up screen
 * for a player the buyer adds to the deal.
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

public class Marketplace_sellNegotiationGK extends AppCompatActivity implements View.OnClickListener {

    /**
     * Maps filled in onCreate's onNext, all keyed by club id. positionCodes comes from
     * getSquadSizes, and generateOffers reads its values as codes: 21 to 25 and above give set
     * drop chances, below 19 raises bids, and 26 or more zeroes them. Each counts map holds one
     * per-club number, and generateOffers reads only the map that matches the player's position
     * and sub-position. A club missing from the map being read would fail when its value is
     * unboxed.
     */
    HashMap<Integer, Integer> positionCodes;
    HashMap<Integer, Integer> countsGroup0;
    HashMap<Integer, Integer> countsGroup1Sub0;
    HashMap<Integer, Integer> countsGroup1Sub1;
    HashMap<Integer, Integer> countsGroup2Sub0;
    HashMap<Integer, Integer> countsGroup2Sub1;
    HashMap<Integer, Integer> countsGroup3Sub0;
    HashMap<Integer, Integer> countsOther;

    protected TextView playerNameView;
    protected TextView positionView;
    protected TextView starsView;
    protected TextView valueView;
    protected TextView salaryView;
    protected TextView divingView;
    protected TextView reflexesView;
    protected TextView aerialView;
    protected EditText offerInput;
    protected TextView firstNegotiation;
    protected TextView secondNegotiation;
    protected TextView thirdNegotiation;
    protected ImageView teamBadgeView;
    protected CustomCircleView badgeCircle;
    protected TextView teamNameView;
    protected LinearLayout progressLayout;
    protected TextView progressText;
    protected Button suggestButton;
    protected Button makeOfferButton;
    protected TextView offerLabel;
    protected TextView offerBuyerView;
    protected TextView probabilityLabel;
    protected TextView probabilityStatus;
    protected TextView playerOfferLabel;
    protected TextView playerOfferBuyerView;
    protected TextView playerOfferBuyerTapView;
    /**
     * The player being sold, loaded from GameDatabase by the id passed in the intent.
     */
    private FootballPlayer player;
    /**
     * Number of suggestion rounds started, raised by GenerateOffersTask before each generateOffers
     * call. updateNegotiationButtons lights one circle per round and disables the suggest button
     * once it is 3 or more.
     */
    private int negotiationRound = 0;
    /**
     * Parallel lists rebuilt together by generateOffers: entry i of offers, buyers,
     * extraPlayerIds, extraFlags and moraleLevels all describe the same bidding club. Every list
     * ends a round with the same length, at most five. Any change that adds to or removes from one
     * list must do the same to all of them, since the screen reads every list at the same index.
     */
    private final ArrayList<Integer> offers = new ArrayList<>();
    private final ArrayList<Player> buyers = new ArrayList<>();
    private final ArrayList<Integer> extraPlayerIds = new ArrayList<>();
    private final ArrayList<Double> moraleLevels = new ArrayList<>();
    private final ArrayList<Integer> extraFlags = new ArrayList<>();
    /**
     * Wage sent with an accepted bid. It starts as the player's current wage and submitOffer
     * recomputes it from rankFactor and the buyer's reputation.
     */
    private int wage;
    /**
     * Ids read from TransferDatabase for the user's club; pickExtraPlayer never offers a squad
     * player whose id is in this list.
     */
    private ArrayList<Integer> teamExtraIds = new ArrayList<>();
    /**
     * Every player by id, used to turn an extra player id into a name and a position.
     */
    private HashMap<Integer, FootballPlayer> playersById = new HashMap<>();
    /**
     * Per-club number from computeSeasonBalance, keyed by club id. generateOffers subtracts each
     * club's preferred wage from it to judge what the club can afford.
     */
    HashMap<Integer, Double> valuesById = new HashMap<>();
    /**
     * Rating of the user's club from getTeamRating, passed to recomputeWage when a bid is
     * accepted.
     */
    private int rankFactor = 0;
    private int savegameId;
    private int userClubId;
    /**
     * True until the asking-price field first gains focus, so only that first focus clears the
     * text.
     */
    boolean clearOnFocus = true;
    /**
     * One-based index of the bid on screen. Lists are read at selectedIndex - 1, so it must stay
     * between 1 and offers.size() whenever a bid is shown.
     */
    private int selectedIndex;
    /**
     * Asking price parsed from the text field, 0 when the field is empty. It is the price handed
     * to generateOffers and also the amount stored with an accepted bid.
     */
    private int offerAmount = 0;
    private Button nextButton;
    private Button backButton;

    /**
     * Hides the buyer panel and the arrows and asks for an asking price. onCreate calls it last,
     * so the screen opens with no bid showing.
     */
    private void resetOfferPanel() {
        Resources resources = getResources();
        backButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        teamBadgeView.setVisibility(View.INVISIBLE);
        teamNameView.setVisibility(View.INVISIBLE);
        badgeCircle.setVisibility(View.INVISIBLE);
        probabilityLabel.setVisibility(View.INVISIBLE);
        probabilityStatus.setVisibility(View.INVISIBLE);
        playerOfferLabel.setVisibility(View.INVISIBLE);
        playerOfferBuyerView.setVisibility(View.INVISIBLE);
        offerBuyerView.setVisibility(View.INVISIBLE);
        offerLabel.setText(resources.getString(R.string.SetAnAskingPriceFirst));
    }

    /**
     * Redraws the bid panel after each suggestion round. With bids, it shows the panel, disables
     * the back arrow, enables the next arrow only when a second bid exists, and fills the panel
     * through refreshSelectedBuyer. With no bids, it disables the accept button and shows the
     * no-offer text. In both cases it then lights the round circles from negotiationRound.
     */
    private void updateNegotiationButtons() {
        Resources resources = getResources();
        if(offers.size()>0){
            // Set before refreshSelectedBuyer, which reads every list at selectedIndex - 1. A
            // value of 1 points at the first bid, whatever was selected in the previous round.
            selectedIndex = 1;
            makeOfferButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bt_brown));
            makeOfferButton.setTextColor(getResources().getColor(R.color.colorPrimary));

            makeOfferButton.setClickable(true);

            backButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            teamBadgeView.setVisibility(View.VISIBLE);
            teamNameView.setVisibility(View.VISIBLE);
            badgeCircle.setVisibility(View.VISIBLE);
            probabilityLabel.setVisibility(View.VISIBLE);
            probabilityStatus.setVisibility(View.VISIBLE);
            offerBuyerView.setVisibility(View.VISIBLE);
            playerOfferLabel.setVisibility(View.VISIBLE);
            playerOfferBuyerView.setVisibility(View.VISIBLE);
            offerLabel.setText(resources.getString(R.string.OfferValue).toUpperCase());
            backButton.setText("");
            backButton.setClickable(false);
            if(offers.size()>1){
                nextButton.setText(getResources().getString(R.string.font_awesome_nextarrow_icon));
                nextButton.setClickable(true);
            }else{
                nextButton.setText("");
                nextButton.setClickable(false);
            }

            refreshSelectedBuyer();

        }else{
            makeOfferButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bt_disabled));
            makeOfferButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            makeOfferButton.setClickable(false);

            backButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            teamBadgeView.setVisibility(View.INVISIBLE);
            teamNameView.setVisibility(View.INVISIBLE);
            badgeCircle.setVisibility(View.INVISIBLE);
            probabilityLabel.setVisibility(View.INVISIBLE);
            probabilityStatus.setVisibility(View.INVISIBLE);
            offerBuyerView.setVisibility(View.INVISIBLE);
            playerOfferLabel.setVisibility(View.INVISIBLE);
            playerOfferBuyerView.setVisibility(View.INVISIBLE);
            offerLabel.setText(resources.getString(R.string.PlayerDidNotgetOffer));
        }
        // Round 1 lights one circle and round 2 two. Any other value lights all three and disables
        // the suggest button, so no more bids can be asked for after the third round.
        // GenerateOffersTask re-enables the suggest button just before this runs, so the disable
        // here has the last word.
        if(negotiationRound==1){
            firstNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_accent));
            secondNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp));
            thirdNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp));
        }else if(negotiationRound==2){
            firstNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_accent));
            secondNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_accent));
            thirdNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp));
        }else{
            firstNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_accent));
            secondNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_accent));
            thirdNegotiation.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_accent));
            suggestButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bt_disabled));
            suggestButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            suggestButton.setClickable(false);
        }
    }

    /**
     * Warning shown instead of asking for bids when the asking price is 10,000 or less (see
     * onClick). The dialog closes only through its button.
     */
    private void showNegotiationsPopup() {
        // build a new alert dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // set the dialog title & message, and provide button to dismiss
        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_5));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_close), Marketplace_sellNegotiationGK::dismissPopup);

        // prevent the user from dismissing the dialog
        // (by clicking elsewhere, or pressing the 'back' button)
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    /**
     * Static close handler; cancelling changes no negotiation state.
     */
    private static void dismissPopup(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Shown when the accept button is pressed while offers is empty. This can happen because
     * onComplete enables that button before any round has run.
     */
    private void showNoOfferAlert()
    {
        // build a new alert dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // set the dialog title & message, and provide button to dismiss
        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        dialogBuilder.setMessage(getResources().getString(R.string.PlayerDidNotgetOffer));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_close), Marketplace_sellNegotiationGK::dismissNoOfferAlert);

        // prevent the user from dismissing the dialog
        // (by clicking elsewhere, or pressing the 'back' button)
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    private static void dismissNoOfferAlert(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Accepts the bid at selectedIndex and saves it. The wage is recomputed for the buyer's
     * reputation. The same row values (player id, buyer id, bid, extra flag, asking price, wage,
     * extra player id, market value) then go to TransferDatabase and, with the savegame id, to
     * TransferCentreDbHelper. It must not run with offers empty, since every get uses
     * selectedIndex - 1; onClick checks this first.
     */
    private void submitOffer(){
        wage = player.recomputeWage(rankFactor,buyers.get(selectedIndex-1).getReputation());
        TransferDatabase databaseHelper = new TransferDatabase(this);
        databaseHelper.updateOfferByPlayer(player.getId(), buyers.get(selectedIndex -1).getId(), offers.get(selectedIndex -1), extraFlags.get(selectedIndex -1),
                offerAmount, wage, extraPlayerIds.get(selectedIndex -1),player.getMarketValue2());
        // The bid comes off the buyer's budget in memory before setCash below, because setCash
        // stores whatever getBudget returns. For example, a budget of 30,000,000 and a bid of
        // 9,975,000 leave 20,025,000.
        buyers.get(selectedIndex -1).setBudget(buyers.get(selectedIndex -1).getBudget()-offers.get(selectedIndex -1));
        databaseHelper.close();

        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);
        transferCentreDbHelper.updateOffer(player.getId(), buyers.get(selectedIndex -1).getId(), offers.get(selectedIndex -1), extraFlags.get(selectedIndex -1),
                offerAmount, wage, extraPlayerIds.get(selectedIndex -1),player.getMarketValue2(),savegameId);
        transferCentreDbHelper.close();

        GameDatabase gameDatabase = new GameDatabase(this);
        gameDatabase.setCash(buyers.get(selectedIndex -1).getBudget(),buyers.get(selectedIndex -1).getId());
        gameDatabase.close();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        // An extra player id of 0 means the buyer adds no player, so the close button leaves the
        // screen. Otherwise the message also names the added player, and the continue button moves
        // on to the follow-up screen.
        if(extraPlayerIds.get(selectedIndex -1)==0){
            dialogBuilder.setMessage(getResources().getString(R.string.negotiationsSell_final,player.getName()));
            dialogBuilder.setPositiveButton(getResources().getString(R.string.bt_close),
                    (dialog, which) -> exitAfterConfirm(dialog, which));
        }else{
            dialogBuilder.setMessage(getResources().getString(R.string.negotiationsSell_final,player.getName())+
                    getResources().getString(R.string.negotiationsSell_final2,playersById.get(extraPlayerIds.get(selectedIndex-1)).getName()));
            dialogBuilder.setPositiveButton(getResources().getString(R.string.bt_continue),
                    (dialog, which) -> continueToExtraPlayer(dialog, which));
        }

        // prevent the user from dismissing the dialog
        // (by clicking elsewhere, or pressing the 'back' button)
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    /**
     * Calls the superclass back behaviour directly, skipping this class's onBackPressed override,
     * so the leave-confirmation dialog does not appear after a deal.
     */
    private void exitAfterConfirm(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Opens the follow-up screen for the player the buyer adds, passing his id as "player_id". A
     * position above 0 goes to Marketplace_sellNegotiation_buyExtra and position 0 goes to
     * Marketplace_sellNegotiation_buyExtra_GK. finish then closes this screen, so it is not left
     * under the new one.
     */
    private void continueToExtraPlayer(DialogInterface dialog, int which) {
        dialog.cancel();
        if(playersById.get(extraPlayerIds.get(selectedIndex -1)).getPosition()>0){
            Intent intent = new Intent(this, Marketplace_sellNegotiation_buyExtra.class);
            intent.putExtra("player_id",extraPlayerIds.get(selectedIndex -1));
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, Marketplace_sellNegotiation_buyExtra_GK.class);
            intent.putExtra("player_id",extraPlayerIds.get(selectedIndex -1));
            startActivity(intent);
        }
        finish();
    }

    /**
     * Fills the bid panel from entry selectedIndex - 1 of the parallel lists: buyer name, bid as a
     * whole number in the default locale, the extra player (or None, with the tap hint hidden),
     * the badge, and the chance label.
     */
    private void refreshSelectedBuyer() {
        NumberFormat localeFormat = NumberFormat.getInstance();
        localeFormat.setMaximumFractionDigits(0);
        localeFormat.setMinimumFractionDigits(0);
        if(extraPlayerIds.get(selectedIndex -1)==0){
            playerOfferBuyerView.setText(getString(R.string.None));
            playerOfferBuyerTapView.setVisibility(View.INVISIBLE);
        }else{
            playerOfferBuyerTapView.setVisibility(View.VISIBLE);
            playerOfferBuyerView.setText(playersById.get(extraPlayerIds.get(selectedIndex -1)).getName());
        }
        teamNameView.setText(buyers.get(selectedIndex -1).getName());
        offerBuyerView.setText(localeFormat.format(offers.get(selectedIndex -1)));
        int colorPosition = buyers.get(selectedIndex -1).getBadgeType();
        String firstColor = buyers.get(selectedIndex -1).getPrimaryColor();
        String secondColor = buyers.get(selectedIndex -1).getSecondaryColor();
        // Badge types 0 and 2 tint the badge with the secondary colour and paint the circle with
        // the primary one; type 1 and any other value swap the two. mutate() gives this drawable
        // its own state, so the tint does not reach other uses of the same resource.
        // Color.parseColor throws on a colour string it cannot read.
        if(colorPosition==0){
            Drawable badgeDrawable = getResources().getDrawable(R.drawable.badge100_type0);
            badgeDrawable.mutate().setColorFilter(Color.parseColor(secondColor), PorterDuff.Mode.MULTIPLY);
            teamBadgeView.setImageDrawable(badgeDrawable);
            badgeCircle.setCircleColor(Color.parseColor(firstColor));
        }else if(colorPosition == 1){
            Drawable badgeDrawable = getResources().getDrawable(R.drawable.badge100_type1);
            badgeDrawable.mutate().setColorFilter(Color.parseColor(firstColor), PorterDuff.Mode.MULTIPLY);
            teamBadgeView.setImageDrawable(badgeDrawable);
            badgeCircle.setCircleColor(Color.parseColor(secondColor));
        }else if(colorPosition == 2){
            Drawable badgeDrawable = getResources().getDrawable(R.drawable.badge100_type2);
            badgeDrawable.mutate().setColorFilter(Color.parseColor(secondColor), PorterDuff.Mode.MULTIPLY);
            teamBadgeView.setImageDrawable(badgeDrawable);
            badgeCircle.setCircleColor(Color.parseColor(firstColor));
        }else{
            Drawable badgeDrawable = getResources().getDrawable(R.drawable.badge100_type3);
            badgeDrawable.mutate().setColorFilter(Color.parseColor(firstColor), PorterDuff.Mode.MULTIPLY);
            teamBadgeView.setImageDrawable(badgeDrawable);
            badgeCircle.setCircleColor(Color.parseColor(secondColor));
        }

        // Maps the stored moraleLevels number to a label. Above 0.7 shows morale_vlow in red, 0.4
        // up to 0.7 shows Low, 0.15 up to 0.4 shows High, and below 0.15 shows morale_vhigh. For
        // example, a 4-star player and a buyer with reputation 55 store 0.50, which shows as LOW.
        if(moraleLevels.get(selectedIndex -1)>0.7){
            probabilityStatus.setText(getResources().getString(R.string.morale_vlow).toUpperCase());
            probabilityStatus.setTextColor(ContextCompat.getColor(this,R.color.ball_red));
        }else if(moraleLevels.get(selectedIndex -1)>=0.4){
            probabilityStatus.setText(getResources().getString(R.string.Low).toUpperCase());
            probabilityStatus.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
        }else if(moraleLevels.get(selectedIndex -1)>=0.15){
            probabilityStatus.setText(getResources().getString(R.string.High).toUpperCase());
            probabilityStatus.setTextColor(ContextCompat.getColor(this,R.color.ball_green));
        }else{
            probabilityStatus.setText(getResources().getString(R.string.morale_vhigh).toUpperCase());
            probabilityStatus.setTextColor(ContextCompat.getColor(this,R.color.ball_darkgreen));
        }
    }

    /**
     * Callable for onCreate's Observable. It disables both action buttons, sets the progress text,
     * and returns true so that onNext loads the data; onComplete re-enables the buttons.
     */
    private Boolean setSuggestingState()
    {
        suggestButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bt_disabled));
        suggestButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
        suggestButton.setClickable(false);
        makeOfferButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bt_disabled));
        makeOfferButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
        makeOfferButton.setClickable(false);
        progressText.setText(getString(R.string.insertingplayeronmarket));
        return true;
    }

    /**
     * Picks one of the buyer's squad players to add to its bid, or returns 0 when none fits. A
     * player qualifies when his id is not in teamExtraIds, his position group is above its count
     * limit in that squad, and his market value lies in the gap window computed below. Position
     * code 0 needs more than 2 players, 1 and 2 need more than 5, and 3 needs more than 3.
     */
    private int pickExtraPlayer(ArrayList<FootballPlayer> extramainplayers, int selectedbuyer) {
        ArrayList<FootballPlayer> themeplayers = new ArrayList<>();
        int amountgk = 0;
        int amountd = 0;
        int amountf = 0;
        int amountm = 0;
        // Counts the squad per position code. Any code other than 0, 1 and 2 is counted in
        // amountf, but only players with code 3 can be picked below.
        for(int i = 0; i< extramainplayers.size(); i++){
            if(extramainplayers.get(i).getPosition()==0){
                amountgk = amountgk + 1;
            }else if(extramainplayers.get(i).getPosition()==1){
                amountd = amountd + 1;
            }else if(extramainplayers.get(i).getPosition()==2){
                amountm = amountm + 1;
            }else{
                amountf = amountf + 1;
            }
        }
        // gap is how far this buyer's bid falls short of the asking price, and candidates must be
        // worth at least gap and less than 1.25 times gap. For example, asking 10,000,000 against
        // a bid of 8,700,000 gives a gap of 1,300,000, so market values from 1,300,000 up to but
        // not including 1,625,000 qualify.
        int gap = offerAmount - offers.get(selectedbuyer);
        for(int i = 0; i< extramainplayers.size(); i++){
            boolean includeplayer = true;
            for(int j = 0; j< teamExtraIds.size(); j++){
                if(teamExtraIds.get(j)==extramainplayers.get(i).getId()) includeplayer = false;
            }
            System.out.println(!includeplayer);
            if(includeplayer){
                if(extramainplayers.get(i).getPosition()==0 && amountgk>2){
                    if(extramainplayers.get(i).getMarketValue2()>=gap && extramainplayers.get(i).getMarketValue2()<gap*1.25) themeplayers.add(extramainplayers.get(i));
                }else if(extramainplayers.get(i).getPosition()==1 && amountd>5){
                    if(extramainplayers.get(i).getMarketValue2()>=gap && extramainplayers.get(i).getMarketValue2()<gap*1.25) themeplayers.add(extramainplayers.get(i));
                }else if(extramainplayers.get(i).getPosition()==2 && amountm>5){
                    if(extramainplayers.get(i).getMarketValue2()>=gap && extramainplayers.get(i).getMarketValue2()<gap*1.25) themeplayers.add(extramainplayers.get(i));
                }else if(extramainplayers.get(i).getPosition()==3 && amountf>3){
                    if(extramainplayers.get(i).getMarketValue2()>=gap && extramainplayers.get(i).getMarketValue2()<gap*1.25) themeplayers.add(extramainplayers.get(i));
                }
            }
        }
        // Shuffling and then cutting the list down to one entry picks a random candidate. An empty
        // list returns 0, which the rest of the class reads as no extra player.
        Collections.shuffle(themeplayers);
        while (themeplayers.size()>1){
            themeplayers.remove(0);
        }
        if(themeplayers.size()>0){
            return themeplayers.get(0).getId();
        }else{
            return 0;
        }
    }

    /**
     * Appends one extraFlags entry and one moraleLevels entry for every buyer, in buyer order, so
     * both lists line up with buyers. Each pair depends on the player's star rating and the
     * buyer's reputation band, and the stored number grows with both. The flag is 1 when the roll
     * falls under that band's threshold. Star values not listed here (such as 1 or 1.5) and
     * reputations below the lowest band get 0 and 0.0.
     */
    private void rollExtraPlayerChances() {
        // One roll serves the whole call, so every buyer in a band gets the same flag. For
        // example, with 4 stars and a roll of 0.4, buyers with reputation above 50 get 1
        // (thresholds 0.65 and 0.50), while those from 41 to 50 and from 29 to 40 get 0
        // (thresholds 0.30 and 0.10).
        double diceroll1 = Math.random();
        Integer integer0 = 0;
        for(int i = 0; i< buyers.size(); i++){
            if(player.getStars()==2){
                if(buyers.get(i).getReputation()>65){
                    if(diceroll1<0.1){
                        extraFlags.add(1);
                        moraleLevels.add(0.1);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.1);
                    }
                }else{
                    extraFlags.add(integer0);
                    moraleLevels.add(0.0);
                }

            }else if(player.getStars()==2.5){
                if(buyers.get(i).getReputation()>60){
                    if(diceroll1<0.15){
                        extraFlags.add(1);
                        moraleLevels.add(0.15);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.15);
                    }
                }else if(buyers.get(i).getReputation()>55){
                    if(diceroll1<0.1){
                        extraFlags.add(1);
                        moraleLevels.add(0.1);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.1);
                    }
                }else{
                    extraFlags.add(integer0);
                    moraleLevels.add(0.0);
                }

            }else if(player.getStars()==3){
                if(buyers.get(i).getReputation()>60){
                    if(diceroll1<0.25){
                        extraFlags.add(1);
                        moraleLevels.add(0.25);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.25);
                    }
                }else if(buyers.get(i).getReputation()>55){
                    if(diceroll1<0.15){
                        extraFlags.add(1);
                        moraleLevels.add(0.15);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.15);
                    }
                }else if(buyers.get(i).getReputation()>50){
                    if(diceroll1<0.1){
                        extraFlags.add(1);
                        moraleLevels.add(0.1);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.1);
                    }
                }else{
                    extraFlags.add(integer0);
                    moraleLevels.add(0.0);
                }

            }else if(player.getStars()==3.5){
                if(buyers.get(i).getReputation()>60){
                    if(diceroll1<0.45){
                        extraFlags.add(1);
                        moraleLevels.add(0.45);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.45);
                    }
                }else if(buyers.get(i).getReputation()>50){
                    if(diceroll1<0.30){
                        extraFlags.add(1);
                        moraleLevels.add(0.30);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.30);
                    }
                }else if(buyers.get(i).getReputation()>40){
                    if(diceroll1<0.15){
                        extraFlags.add(1);
                        moraleLevels.add(0.15);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.15);
                    }
                }else{
                    extraFlags.add(integer0);
                    moraleLevels.add(0.0);
                }

            }else if(player.getStars()==4){
                if(buyers.get(i).getReputation()>60){
                    if(diceroll1<0.65){
                        extraFlags.add(1);
                        moraleLevels.add(0.65);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.65);
                    }
                }else if(buyers.get(i).getReputation()>50){
                    if(diceroll1<0.50){
                        extraFlags.add(1);
                        moraleLevels.add(0.50);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.50);
                    }
                }else if(buyers.get(i).getReputation()>40){
                    // Here the flag threshold is 0.30 while 0.25 is stored, so the stored number
                    // need not equal the threshold; several bands below do the same.
                    if(diceroll1<0.30){
                        extraFlags.add(1);
                        moraleLevels.add(0.25);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.25);
                    }
                }else if(buyers.get(i).getReputation()>28){
                    if(diceroll1<0.10){
                        extraFlags.add(1);
                        moraleLevels.add(0.15);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.15);
                    }
                }else{
                    extraFlags.add(integer0);
                    moraleLevels.add(0.0);
                }

            }else if(player.getStars()==4.5){
                if(buyers.get(i).getReputation()>60){
                    if(diceroll1<0.85){
                        extraFlags.add(1);
                        moraleLevels.add(0.85);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.85);
                    }
                }else if(buyers.get(i).getReputation()>50){
                    if(diceroll1<0.75){
                        extraFlags.add(1);
                        moraleLevels.add(0.75);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.75);
                    }
                }else if(buyers.get(i).getReputation()>40){
                    if(diceroll1<0.50){
                        extraFlags.add(1);
                        moraleLevels.add(0.55);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.55);
                    }
                }else if(buyers.get(i).getReputation()>28){
                    if(diceroll1<0.25){
                        extraFlags.add(1);
                        moraleLevels.add(0.25);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.25);
                    }
                }else if(buyers.get(i).getReputation()>24){
                    if(diceroll1<0.18){
                        extraFlags.add(1);
                        moraleLevels.add(0.20);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.20);
                    }
                }else if(buyers.get(i).getReputation()>20){
                    if(diceroll1<0.10){
                        extraFlags.add(1);
                        moraleLevels.add(0.10);
                    }else{
                        extraFlags.add(integer0);
                        moraleLevels.add(0.10);
                    }
                }else{
                    extraFlags.add(integer0);
                    moraleLevels.add(0.0);
                }

            }else if(player.getStars()==5) {
                if (buyers.get(i).getReputation() > 60) {
                    if (diceroll1 < 0.95) {
                        extraFlags.add(1);
                        moraleLevels.add(0.95);
                    } else {
                        extraFlags.add(integer0);
                        moraleLevels.add(0.95);
                    }
                } else if (buyers.get(i).getReputation() > 50) {
                    if (diceroll1 < 0.85) {
                        extraFlags.add(1);
                        moraleLevels.add(0.85);
                    } else {
                        extraFlags.add(integer0);
                        moraleLevels.add(0.85);
                    }
                } else if (buyers.get(i).getReputation() > 40) {
                    if (diceroll1 < 0.65) {
                        extraFlags.add(1);
                        moraleLevels.add(0.75);
                    } else {
                        extraFlags.add(integer0);
                        moraleLevels.add(0.75);
                    }
                } else if (buyers.get(i).getReputation() > 28) {
                    if (diceroll1 < 0.35) {
                        extraFlags.add(1);
                        moraleLevels.add(0.50);
                    } else {
                        extraFlags.add(integer0);
                        moraleLevels.add(0.50);
                    }
                }else if(buyers.get(i).getReputation() > 24){
                    if (diceroll1 < 0.25) {
                        extraFlags.add(1);
                        moraleLevels.add(0.30);
                    } else {
                        extraFlags.add(integer0);
                        moraleLevels.add(0.30);
                    }
                }else if(buyers.get(i).getReputation() > 20){
                    if (diceroll1 < 0.15) {
                        extraFlags.add(1);
                        moraleLevels.add(0.20);
                    } else {
                        extraFlags.add(integer0);
                        moraleLevels.add(0.20);
                    }
                }else{
                    extraFlags.add(integer0);
                    moraleLevels.add(0.0);
                }
            }else{
                extraFlags.add(integer0);
                moraleLevels.add(0.0);
            }
        }
    }

    /**
     * Handler for the Yes button in onBackPressed. It calls the superclass back behaviour, which
     * leaves the screen without showing the dialog again, then closes the dialog.
     */
    private void stayInNegotiation(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Handler for the No button; it only closes the dialog, so the user stays on the screen.
     */
    private static void dismissExitDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Opens PlayerProfile for the extra player in the bid on screen, marked with
     * "isplayertoexchange". It does nothing before any round has filled the lists or when the bid
     * adds no player (id 0). The size test comes first, so the get is never reached on an empty
     * list.
     */
    private void openBuyerProfile(View view) {
        if(extraPlayerIds.size()>0 && extraPlayerIds.get(selectedIndex -1)>0){
            Intent playerStats = new Intent(this, PlayerProfile.class);
            playerStats.putExtra("player_id",extraPlayerIds.get(selectedIndex -1));
            playerStats.putExtra("isplayertoexchange",true);
            startActivity(playerStats);
        }
    }

    /**
     * Clears the field's text the first time it gains focus; later focus changes keep what the
     * user typed.
     */
    private void onOfferFocusChanged(View view, boolean _hasfocus) {
        if(_hasfocus && clearOnFocus){
            offerInput.getText().clear();
            clearOnFocus = false;
        }
    }

    /**
     * Steps back one bid. The next arrow is re-enabled because stepping back always leaves a later
     * bid. The back arrow is disabled at index 1, so selectedIndex cannot drop below the first
     * bid.
     */
    private void onBackArrowClicked(View view) {
        if (selectedIndex > 1) {
            selectedIndex -= 1;
            refreshSelectedBuyer();
        }
        nextButton.setText(R.string.font_awesome_nextarrow_icon);
        nextButton.setClickable(true);
        if (selectedIndex == 1) {
            backButton.setText("");
            backButton.setClickable(false);
        }else{
            backButton.setText(R.string.font_awesome_backarrow_icon);
            backButton.setClickable(true);
        }
    }

    /**
     * Steps forward one bid, up to the fifth. The next arrow is disabled once selectedIndex
     * reaches offers.size() or 5, which stops it moving past the last bid. For example, with three
     * bids, moving from 2 to 3 shows bid 3 and disables next.
     */
    private void onNextArrowClicked(View view) {
        if (selectedIndex < 5) {
            selectedIndex += 1;
            refreshSelectedBuyer();
        }
        backButton.setText(R.string.font_awesome_backarrow_icon);
        backButton.setClickable(true);
        if (selectedIndex == offers.size() || selectedIndex == 5) {
            nextButton.setText("");
            nextButton.setClickable(false);
        }else{
            nextButton.setText(R.string.font_awesome_nextarrow_icon);
            nextButton.setClickable(true);
        }
    }

    /**
     * Shows the three attributes as whole numbers and colours each circle by band, from red to
     * dark green: up to 25, above 25 to 45, above 45 to 65, above 65 to 79, above 79 and below 90,
     * and 90 or more. aerialView shows getPositioning.
     */
    private void showPlayerAttributes() {
        NumberFormat localeFormat = NumberFormat.getInstance();
        localeFormat.setMaximumFractionDigits(0);
        localeFormat.setMinimumFractionDigits(0);
            divingView.setText(localeFormat.format(player.getDiving()));
            reflexesView.setText(localeFormat.format(player.getReflexes()));
            aerialView.setText(localeFormat.format(player.getPositioning()));
            if(player.getDiving()<=25){
                divingView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_red));
            }else if(player.getDiving()>25 && player.getDiving()<=45){
                divingView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessred));
            }else if(player.getDiving()>45 && player.getDiving()<=65){
                divingView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessgreen));
            }else if(player.getDiving()>65 && player.getDiving()<=79){
                divingView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_green));
            }else if(player.getDiving()>79 && player.getDiving()<90){
                divingView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessdarkgreen));
            }else{
                divingView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_darkgreen));
            }
            if(player.getReflexes()<=25){
                reflexesView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_red));
            }else if(player.getReflexes()>25 && player.getReflexes()<=45){
                reflexesView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessred));
            }else if(player.getReflexes()>45 && player.getReflexes()<=65){
                reflexesView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessgreen));
            }else if(player.getReflexes()>65 && player.getReflexes()<=79){
                reflexesView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_green));
            }else if(player.getReflexes()>79 && player.getReflexes()<90){
                reflexesView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessdarkgreen));
            }else{
                reflexesView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_darkgreen));
            }
            if(player.getPositioning()<=25){
                aerialView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_red));
            }else if(player.getPositioning()>25 && player.getPositioning()<=45){
                aerialView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessred));
            }else if(player.getPositioning()>45 && player.getPositioning()<=65){
                aerialView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessgreen));
            }else if(player.getPositioning()>65 && player.getPositioning()<=79){
                aerialView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_green));
            }else if(player.getPositioning()>79 && player.getPositioning()<90){
                aerialView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_lessdarkgreen));
            }else{
                aerialView.setBackground(ContextCompat.getDrawable(this,R.drawable.circletextview_32dp_darkgreen));
            }

    }

    // filters the clubs in several random stages and builds up to five offers for the asking price
    @SuppressLint("UseSparseArrays")
    private void generateOffers(int askingprice){
        // All five parallel lists are cleared so a new round never mixes with the previous one;
        // each is refilled below.
        offers.clear();
        buyers.clear();
        extraPlayerIds.clear();
        moraleLevels.clear();
        extraFlags.clear();

        // Preferred wage per club id, filled once in the second stage and read again when pricing.
        HashMap<Integer, Integer> wages = new HashMap<>();

        // Each stage reads one list and adds the surviving clubs to the next one, from teams
        // through copy_teams_1 to copy_teams_5, then clears the list it has read.
        ArrayList<Player> copy_teams_1 = new ArrayList<>();
        ArrayList<Player> copy_teams_2 = new ArrayList<>();
        ArrayList<Player> copy_teams_3 = new ArrayList<>();
        ArrayList<Player> copy_teams_4 = new ArrayList<>();
        ArrayList<Player> copy_teams_5 = new ArrayList<>();

        GameDatabase mDatabaseHelper = new GameDatabase(this);
        // The user's own entry is removed and its reputation is kept as this_rank (1 if no entry
        // matches) for the wage calculation. sizes comes from getTeamRatings and later divides the
        // player's overall rating.
        ArrayList<Player> teams = mDatabaseHelper.getPlayers();
        HashMap<Integer, Integer> sizes = mDatabaseHelper.getTeamRatings();
        int this_rank = 1;
        for(int i = 0; i< teams.size(); i++){
            if(teams.get(i).getId()==userClubId){
                this_rank = teams.get(i).getReputation();
                teams.remove(i);
                break;
            }
        }

        // clubs whose roll falls under the appeal threshold are left out
        for(int i = 0; i< teams.size(); i++){
            // Appeal is the asking price over the market value. When position is above 0, it is
            // raised by 20%, 15% or 8% for market values above 50,000,000, 20,000,000 and
            // 5,500,000. A club is dropped when its roll falls under a threshold that grows with
            // appeal. At appeal 1.0 the threshold is 0.39 + 0.15 = 0.54, so about 46% of clubs
            // stay. From appeal 2.25 upward, 0.64 + 0.16 * appeal reaches 1, so every club is
            // dropped; a market value of 0 gives infinite appeal and the same result.
            if(teams.get(i).getId()!=player.getTeamId()){
                double diceroll1 = Math.random();
                double appeal = askingprice/(double)player.getMarketValue2();
                if(player.getMarketValue2()>50000000 && player.getPosition()>0) appeal = appeal * 1.2;
                else if(player.getMarketValue2()>20000000 && player.getPosition()>0) appeal = appeal * 1.15;
                else if(player.getMarketValue2()>5500000 && player.getPosition()>0) appeal = appeal * 1.08;
                if(appeal<0.1){
                    if(!(diceroll1<0.05*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else if(appeal<0.5){
                    if(!(diceroll1<0.1*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else if(appeal<0.9){
                    if(!(diceroll1<0.25+0.15*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else if(appeal<1.1){
                    if(!(diceroll1<0.39+0.15*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else if(appeal<1.4){
                    if(!(diceroll1<0.5+0.15*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else if(appeal<1.6){
                    if(!(diceroll1<0.57+0.18*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else if(appeal<1.8){
                    if(!(diceroll1<0.63+0.18*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else if(appeal<2){
                    if(!(diceroll1<0.63+0.17*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else if(appeal<2.1){
                    if(!(diceroll1<0.63+0.165*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }else{
                    if(!(diceroll1<0.64+0.16*appeal)){
                        copy_teams_1.add(teams.get(i));
                    }
                }
            }
        }
        System.out.println("copy_teams_1.size(): "+copy_teams_1.size());
        teams.clear();

        //give each team his preffered wage
        for(int i = 0; i< copy_teams_1.size(); i++){
            // this_rank is the user club's reputation from the list above, while submitOffer later
            // uses rankFactor from getTeamRating.
            int t_wage = player.recomputeWage(this_rank, copy_teams_1.get(i).getReputation());
            wages.put(copy_teams_1.get(i).getId(),t_wage);
        }
        // Stage two. growth_1 and growth_2 are the budget plus 26 or 52 times (club value minus
        // preferred wage), less the asking price. A club is dropped when growth_1 is below 0. It
        // is dropped with chance 0.7 when growth_2 is below 0, 0.4 when growth_2 is under
        // 10,000,000, and 0.35 when growth_1 is under the market value. For example, a budget of
        // 20,000,000, a difference of 100,000 and a price of 15,000,000 give 7,600,000 and
        // 10,200,000, so only the last test can apply. valuesById must hold every club here.
        for(int i = 0; i< copy_teams_1.size(); i++){
            double shortterm_profit = valuesById.get(copy_teams_1.get(i).getId()) -wages.get(copy_teams_1.get(i).getId());
            double growth_1 = copy_teams_1.get(i).getBudget()+(shortterm_profit*26) - askingprice;
            double growth_2 = copy_teams_1.get(i).getBudget()+(shortterm_profit*52) - askingprice;
            double diceroll1 = Math.random();
            boolean prefer_to_use_min_budget_1 = false;
            // clubs that cannot afford the price are dropped, tight budgets only by chance
            if(growth_1<0) prefer_to_use_min_budget_1 = true;
            else if(growth_1>0 && growth_2<0) prefer_to_use_min_budget_1 = (diceroll1<0.7);
            else if(growth_1>0 && growth_2<10000000) prefer_to_use_min_budget_1 = (diceroll1<0.4);
            else if(growth_1<player.getMarketValue2() && growth_2>0) prefer_to_use_min_budget_1 = (diceroll1<0.35);
            if(!prefer_to_use_min_budget_1){
                copy_teams_2.add(copy_teams_1.get(i));
            }
        }
        copy_teams_1.clear();
        System.out.println("copy_teams_2.size(): "+copy_teams_2.size());

        // league position and squad depth at the player's position
        for(int i = 0; i< copy_teams_2.size(); i++){
            // Stage three; canbuy true means the club is dropped. The club's code gives the drop
            // chance: 0.18 at 21, 0.35 at 22, 0.45 at 23, 0.55 at 24, 0.8 at 25, certain above 25,
            // and none below 21. Separately, the count at the player's position forces a drop
            // above the limit, or gives a second roll at exactly 5 (0.5) or 4 (0.3). Position 0
            // uses only a count above 2, and position 1 with sub-position 0 has no rule at 4.
            double diceroll1 = Math.random();
            double diceroll2 = Math.random();
            int position = positionCodes.get(copy_teams_2.get(i).getId());
            if(copy_teams_2.get(i).getId()!=userClubId){
                double probability = 0;
                if(position==21) probability = 0.18;
                if(position==22) probability = 0.35;
                if(position==23) probability = 0.45;
                if(position==24) probability = 0.55;
                if(position==25) probability = 0.8;
                if(position>25) probability = 1;

                boolean canbuy = false;
                if(diceroll1<probability) canbuy = true;

                if(player.getPosition()==0){
                    if(countsGroup0.get(copy_teams_2.get(i).getId())>2) canbuy = true;
                }else if(player.getPosition()==1 && player.getSubPosition()==0){
                    if(countsGroup1Sub0.get(copy_teams_2.get(i).getId())>5) canbuy = true;
                    if(countsGroup1Sub0.get(copy_teams_2.get(i).getId())==5){
                        if(diceroll2<0.5) canbuy = true;
                    }
                }else if(player.getPosition()==1 && player.getSubPosition()==1){
                    if(countsGroup1Sub1.get(copy_teams_2.get(i).getId())>5) canbuy = true;
                    if(countsGroup1Sub1.get(copy_teams_2.get(i).getId())==5){
                        if(diceroll2<0.5) canbuy = true;
                    }
                    if(countsGroup1Sub1.get(copy_teams_2.get(i).getId())==4){
                        if(diceroll2<0.3) canbuy = true;
                    }
                }else if(player.getPosition()==2 && player.getSubPosition()==0){
                    if(countsGroup2Sub0.get(copy_teams_2.get(i).getId())>5) canbuy = true;
                    if(countsGroup2Sub0.get(copy_teams_2.get(i).getId())==5){
                        if(diceroll2<0.5) canbuy = true;
                    }
                    if(countsGroup2Sub0.get(copy_teams_2.get(i).getId())==4){
                        if(diceroll2<0.3) canbuy = true;
                    }
                }else if(player.getPosition()==2 && player.getSubPosition()==1){
                    if(countsGroup2Sub1.get(copy_teams_2.get(i).getId())>5) canbuy = true;
                    if(countsGroup2Sub1.get(copy_teams_2.get(i).getId())==5){
                        if(diceroll2<0.5) canbuy = true;
                    }
                    if(countsGroup2Sub1.get(copy_teams_2.get(i).getId())==4){
                        if(diceroll2<0.3) canbuy = true;
                    }
                }else if(player.getPosition()==3 && player.getSubPosition()==0){
                    if(countsGroup3Sub0.get(copy_teams_2.get(i).getId())>5) canbuy = true;
                    if(countsGroup3Sub0.get(copy_teams_2.get(i).getId())==5){
                        if(diceroll2<0.5) canbuy = true;
                    }
                    if(countsGroup3Sub0.get(copy_teams_2.get(i).getId())==4){
                        if(diceroll2<0.3) canbuy = true;
                    }
                }else{
                    if(countsOther.get(copy_teams_2.get(i).getId())>5) canbuy = true;
                    if(countsOther.get(copy_teams_2.get(i).getId())==5){
                        if(diceroll2<0.5) canbuy = true;
                    }
                    if(countsOther.get(copy_teams_2.get(i).getId())==4){
                        if(diceroll2<0.3) canbuy = true;
                    }
                }
                if(!canbuy){
                    copy_teams_3.add(copy_teams_2.get(i));
                }
            }
        }
        System.out.println("copy_teams_3.size(): "+copy_teams_3.size());
        copy_teams_2.clear();

        // for highly rated players, high level clubs may drop out
        if(player.getStars()>3){
            // One roll is shared by every club, so all clubs of a level share the outcome. For
            // example, a 5-star player with a roll of 0.6 drops every level-5 club (0.9) and
            // level-4 club (0.8) but keeps every level-3 club (0.5). Players of 3 stars or fewer
            // skip this stage and keep every club.
            double diceroll1 = Math.random();
            for(int i = 0; i< copy_teams_3.size(); i++){
                boolean pick = false;
                if(player.getStars()==5){
                    if(copy_teams_3.get(i).getLevel()==5){
                        if(diceroll1<0.9) pick = true;
                    }else if(copy_teams_3.get(i).getLevel()==4){
                        if(diceroll1<0.8) pick = true;
                    }else if(copy_teams_3.get(i).getLevel()==3){
                        if(diceroll1<0.5) pick = true;
                    }
                }else if(player.getStars()==4.5){
                    if(copy_teams_3.get(i).getLevel()==5){
                        if(diceroll1<0.85) pick = true;
                    }else if(copy_teams_3.get(i).getLevel()==4){
                        if(diceroll1<0.65) pick = true;
                    }else if(copy_teams_3.get(i).getLevel()==3){
                        if(diceroll1<0.4) pick = true;
                    }
                }else if(player.getStars()==4){
                    if(copy_teams_3.get(i).getLevel()==5){
                        if(diceroll1<0.75) pick = true;
                    }else if(copy_teams_3.get(i).getLevel()==4){
                        if(diceroll1<0.6) pick = true;
                    }else if(copy_teams_3.get(i).getLevel()==3){
                        if(diceroll1<0.3) pick = true;
                    }
                }else if(player.getStars()==3.5){
                    if(copy_teams_3.get(i).getLevel()==5){
                        if(diceroll1<0.45) pick = true;
                    }else if(copy_teams_3.get(i).getLevel()==4){
                        if(diceroll1<0.2) pick = true;
                    }
                }
                if(!pick) copy_teams_4.add(copy_teams_3.get(i));
            }
        }else{
            copy_teams_4.addAll(copy_teams_3);
        }
        System.out.println("copy_teams_4.size(): "+copy_teams_4.size());
        copy_teams_3.clear();

        // for lower rated players, low level clubs may drop out
        double diceroll1 = Math.random();
        // Again, one roll decides for every club. A 1-star player always drops level-1 clubs.
        // Players above 3 stars match no branch and keep every club. For example, 3 stars and a
        // roll of 0.5 drop level-1 clubs (0.6) and keep level-2 clubs (0.3).
        for(int i = 0; i< copy_teams_4.size(); i++){
            boolean request = false;

            if(player.getStars()==1){
                if(copy_teams_4.get(i).getLevel()==1) request = true;
                else if(copy_teams_4.get(i).getLevel()==2){
                    if(diceroll1<0.9) request = true;
                }else if(copy_teams_4.get(i).getLevel()==3){
                    if(diceroll1<0.5) request = true;
                }

            }else if(player.getStars()==1.5){
                if(copy_teams_4.get(i).getLevel()==1){
                    if(diceroll1<0.95) request = true;
                }
                else if(copy_teams_4.get(i).getLevel()==2){
                    if(diceroll1<0.85) request = true;
                }else if(copy_teams_4.get(i).getLevel()==3){
                    if(diceroll1<0.3) request = true;
                }

            }else if(player.getStars()==2){
                if(copy_teams_4.get(i).getLevel()==1){
                    if(diceroll1<0.9) request = true;
                }
                else if(copy_teams_4.get(i).getLevel()==2){
                    if(diceroll1<0.75) request = true;
                }

            }else if(player.getStars()==2.5){
                if(copy_teams_4.get(i).getLevel()==1){
                    if(diceroll1<0.85) request = true;
                }
                else if(copy_teams_4.get(i).getLevel()==2){
                    if(diceroll1<0.55) request = true;
                }
            }else if(player.getStars()==3){
                if(copy_teams_4.get(i).getLevel()==1){
                    if(diceroll1<0.6) request = true;
                }
                else if(copy_teams_4.get(i).getLevel()==2){
                    if(diceroll1<0.3) request = true;
                }
            }
            if(!request) copy_teams_5.add(copy_teams_4.get(i));
        }
        copy_teams_4.clear();
        System.out.println("copy_teams_5.size(): "+copy_teams_5.size());

        //compare asked priced of players with wages and budget
        for(int i = 0; i< copy_teams_5.size(); i++){
            // The bid is a fraction of the asking price built from two bands. team_short_profit is
            // 26 times (club value minus wage) over 50,000,000, and squad_factor is the player's
            // overall rating over the club's value in sizes. For example, team_short_profit 0.05
            // gives 0.35, squad_factor 1.0 gives 0.5, and adding squad_factor / 10 makes 0.95.
            double squad_job = valuesById.get(copy_teams_5.get(i).getId());
            // luck lies in [0, 0.2) and is used only when a bid is cut down to the budget.
            double luck = Math.random()/5;
            double team_short_profit = (((squad_job -wages.get(copy_teams_5.get(i).getId()))*26)/50000000);
            double squad_factor = (player.getOverallRating()/sizes.get(copy_teams_5.get(i).getId()));
            double player_value_diff = 0;
            if(team_short_profit<-0.12) player_value_diff = 0;
            else if(team_short_profit>=-0.12 && team_short_profit<-0.05) player_value_diff = 0.2;
            else if(team_short_profit>=-0.05 && team_short_profit<0) player_value_diff = 0.25;
            else if(team_short_profit>=0 && team_short_profit<0.03) player_value_diff = 0.3;
            else if(team_short_profit>=0.03 && team_short_profit<0.06) player_value_diff = 0.35;
            else if(team_short_profit>=0.06 && team_short_profit<0.10) player_value_diff = 0.4;
            else if(team_short_profit>=0.10 && team_short_profit<0.15) player_value_diff = 0.45;
            else if(team_short_profit>=0.15 && team_short_profit<0.25) player_value_diff = 0.5;
            else if(team_short_profit>=0.25 && team_short_profit<0.35) player_value_diff = 0.55;
            else if(team_short_profit>=0.35 && team_short_profit<0.5) player_value_diff = 0.6;
            else if(team_short_profit>=0.5) player_value_diff = 0.65;

            // The squad band peaks at 0.5 for a factor from 1 to below 1.05 and falls away on both
            // sides, down to 0.1 below 0.6 and 0.3 from 1.2 up.
            double squad_value_diff = 0;
            if(squad_factor<0.6) squad_value_diff = 0.1;
            else if(squad_factor>=0.6 && squad_factor<0.8) squad_value_diff = 0.2;
            else if(squad_factor>=0.8 && squad_factor<0.9) squad_value_diff = 0.25;
            else if(squad_factor>=0.9 && squad_factor<0.93) squad_value_diff = 0.35;
            else if(squad_factor>=0.93 && squad_factor<0.96) squad_value_diff = 0.4;
            else if(squad_factor>=0.96 && squad_factor<1) squad_value_diff = 0.45;
            else if(squad_factor>=1 && squad_factor<1.05) squad_value_diff = 0.5;
            else if(squad_factor>=1.05 && squad_factor<1.08) squad_value_diff = 0.45;
            else if(squad_factor>=1.08 && squad_factor<1.1) squad_value_diff = 0.4;
            else if(squad_factor>=1.1 && squad_factor<1.2) squad_value_diff = 0.35;
            else if(squad_factor>=1.2) squad_value_diff = 0.3;

            double final_price = squad_value_diff+player_value_diff;

            final_price = final_price + squad_factor/10;

            // Code adjustments: below 19 multiplies by 1.05, 19 by 1.02, 24 by 0.95 and 25 by
            // 0.85. Codes of 26 or more set the fraction to 0, giving a bid of 0 that the 85% test
            // below rejects. Continuing the example, 0.95 at code 18 becomes 0.9975.
            if(positionCodes.get(copy_teams_5.get(i).getId())<19) final_price = final_price * 1.05;
            if(positionCodes.get(copy_teams_5.get(i).getId())==19) final_price = final_price * 1.02;
            if(positionCodes.get(copy_teams_5.get(i).getId()) == 24) final_price = final_price * 0.95;
            if(positionCodes.get(copy_teams_5.get(i).getId()) == 25) final_price = final_price * 0.85;
            if(positionCodes.get(copy_teams_5.get(i).getId())>=26) final_price = 0;

            if(copy_teams_5.get(i).getBudget()>180000000 && positionCodes.get(copy_teams_5.get(i).getId())<21 && squad_value_diff>1.025) final_price = final_price + 0.05;

            // Fraction times asking price, rounded; 0.9975 on 10,000,000 gives 9,975,000.
            int multiply_final_price = (int)Math.round(final_price*askingprice);

            // A bid above 82% of the club's budget is replaced by half the budget times (1 +
            // luck). For example, a 40,000,000 budget gives from 20,000,000 up to just under
            // 24,000,000.
            if(multiply_final_price>(copy_teams_5.get(i).getBudget()*0.82)) multiply_final_price = (int)Math.round(copy_teams_5.get(i).getBudget()*0.5*(1+luck));

            // multiply_final_price / 1000 is integer division, so this cuts the bid down to a
            // whole thousand: 9,975,400 becomes 9,975,000.
            multiply_final_price = Math.round(multiply_final_price/1000)*1000;
            //cap it
            if(multiply_final_price>1.175*askingprice){
                // A bid above 117.5% of the price is redrawn. It falls between 100% and 112.5% of
                // the price when 17.5% of the price exceeds 3,000,000 (prices above about
                // 17,142,857), and between 100% and 120% otherwise. Redrawn bids are not rounded
                // to thousands.
                if(0.175*askingprice>3_000_000){
                    multiply_final_price = (int)Math.round((1+Math.random()/8)*askingprice);
                }else{
                    multiply_final_price = (int)Math.round((1+Math.random()/5)*askingprice);
                }
            }
            // Only bids above 85% of the asking price are kept, each added with its club at the
            // same index; 9,975,000 on a 10,000,000 price passes.
            if(multiply_final_price>=0){
                if(multiply_final_price>askingprice*0.85){
                    offers.add(multiply_final_price);
                    buyers.add(copy_teams_5.get(i));
                }
            }
        }
        // While more than five bids remain, each pass draws a fresh roll per bid and removes the
        // bid with the highest roll, which removes one at random. offers and buyers always lose
        // the same index.
        if(offers.size()>5 && offers.size()==buyers.size()){
            while(offers.size()>5){
                double minvalue = 0;
                int minindex = 0;
                for(int i = 0; i<offers.size(); i++){
                    double diceroll = Math.random();
                    if(diceroll> minvalue){
                        minvalue = diceroll;
                        minindex = i;
                    }
                }
                offers.remove(minindex);
                buyers.remove(minindex);
            }
        }
        for(int i = 0; i<offers.size(); i++) if(offers.get(i)<0) offers.set(i,0);

        // A bid under 90% of the asking price (offerAmount minus a rounded tenth) gets, with
        // chance 0.99, a squad player from pickExtraPlayer to make up the gap; every other bid
        // gets 0. For example, with a price of 10,000,000, bids under 9,000,000 qualify. Exactly
        // one entry is added per bid, so extraPlayerIds lines up with offers.
        for(int i = 0; i< offers.size(); i++){
            if(offers.get(i)<(offerAmount-Math.round(offerAmount*0.1))){
                if(Math.random()<0.99){
                    int value = pickExtraPlayer(mDatabaseHelper.getSquadPlayers(buyers.get(i).getId()), i);
                    extraPlayerIds.add(value);
                }else{
                    extraPlayerIds.add(0);
                }

            }else{
                extraPlayerIds.add(0);
            }
        }
        // Runs after buyers is final, so extraFlags and moraleLevels match its order and length.
        rollExtraPlayerChances();
        mDatabaseHelper.close();
    }

    /**
     * Leaving asks for confirmation first. The dialog can be closed only with its buttons: Yes
     * leaves and No stays.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_rival_exittalk_0,player.getName()));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.No), Marketplace_sellNegotiationGK::dismissExitDialog);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.Yes),
                (dialog, which) -> stayInNegotiation(dialog, which));
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    /**
     * The suggest button with a price of 10,000 or less shows the warning; otherwise it starts a
     * round with offerAmount as the price. The accept button submits the bid on screen when bids
     * exist, and otherwise shows the no-offer alert. The arrow buttons are registered here in
     * onCreate, but the lambdas set later replace that listener, since a view keeps one click
     * listener.
     */
    @Override
    public void onClick(View mView){
        if(mView == suggestButton){
            if(offerAmount <=10000){
                showNegotiationsPopup();
            }else{
                new GenerateOffersTask(this).execute();
            }

        }
        if(mView == makeOfferButton){
            if(offers.size()>0) submitOffer();
            else showNoOfferAlert();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_sell_negotiation_gk);
        // Portrait is locked on every SDK level except O.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        NumberFormat localeFormat = NumberFormat.getInstance();
        localeFormat.setMaximumFractionDigits(0);
        localeFormat.setMinimumFractionDigits(0);

        playerNameView = (TextView) findViewById(R.id.negotiations_playerName);
        positionView = (TextView) findViewById(R.id.negotiations_playerPos);
        starsView = (TextView) findViewById(R.id.player_stars);
        valueView = (TextView) findViewById(R.id.negotiations_playeValue);
        salaryView = (TextView) findViewById(R.id.negotiations_playeSalary);
        divingView = (TextView) findViewById(R.id.neg_player_hand);
        reflexesView = (TextView) findViewById(R.id.neg_player_conc);
        aerialView = (TextView) findViewById(R.id.neg_player_aer);
        offerInput = (EditText) findViewById(R.id.nego_editText);
        firstNegotiation = (TextView) findViewById(R.id.first_negotiation);
        secondNegotiation = (TextView) findViewById(R.id.second_negotiation);
        thirdNegotiation = (TextView) findViewById(R.id.third_negotiation);
        teamBadgeView = (ImageView) findViewById(R.id.negotiations_teamBadge);
        badgeCircle = (CustomCircleView) findViewById(R.id.badgesecondcolor);
        teamNameView = (TextView) findViewById(R.id.negotiations_team_name);

        progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
        progressText = (TextView) findViewById(R.id.linlaHeaderProgress_text);
        suggestButton = (Button) findViewById(R.id.bt_suggest);
        makeOfferButton = (Button) findViewById(R.id.bt_makeoffer);
        nextButton = (Button) findViewById(R.id.bt_next);
        backButton = (Button) findViewById(R.id.bt_back);
        offerLabel = (TextView) findViewById(R.id.offer_label);
        offerBuyerView = (TextView) findViewById(R.id.offer_buyer);
        probabilityLabel = (TextView) findViewById(R.id.probability_label);
        probabilityStatus = (TextView) findViewById(R.id.probability_status);
        playerOfferLabel = (TextView) findViewById(R.id.player_offer_label);
        playerOfferBuyerView = (TextView) findViewById(R.id.player_offer_buyer);
        playerOfferBuyerTapView = (TextView) findViewById(R.id.player_offer_buyer_tap);

        suggestButton.setOnClickListener(this);

        makeOfferButton.setOnClickListener(this);
        // Accept starts disabled; onComplete enables it once the player data has loaded.
        makeOfferButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bt_disabled));
        makeOfferButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
        makeOfferButton.setClickable(false);

        Intent intent = getIntent();
        // Id of the player to sell, 0 when the extra is missing.
        int player_id = intent.getIntExtra("player_id",0);

        // userClubId later keeps the user's club out of the bidders and picks the rows for
        // teamExtraIds and rankFactor. savegameId goes with every transfer-centre write.
        GameInfoDb dbhelp = new GameInfoDb(this);
        userClubId = dbhelp.getPlayerId();
        savegameId = dbhelp.getSavegameId();
        dbhelp.close();

        progressLayout.setVisibility(View.VISIBLE);
        Typeface font = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        final String ic_empty_star = getString(R.string.font_awesome_empty_stars_icon);
        final String ic_full_star = getString(R.string.font_awesome_full_stars_icon);
        final String ic_half_star = getString(R.string.font_awesome_half_stars_icon);
        starsView.setTypeface(font);


        // Labels stay empty until onComplete fills them from the loaded player.
        offerAmount = 0;
        playerNameView.setText("");
        divingView.setText("");
        reflexesView.setText("");
        aerialView.setText("");
        valueView.setText("");
        salaryView.setText("");

        positionView.setText("");
        starsView.setText("");

        playerOfferBuyerTapView.setVisibility(View.INVISIBLE);

        GameDatabase gameDatabase = new GameDatabase(this);
        player = gameDatabase.getPlayer(player_id);

        TransferDatabase databaseHelper = new TransferDatabase(this);
        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);

        // setSuggestingState runs first, and onNext then loads, on the main thread, the maps that
        // generateOffers reads (counts, positionCodes, playersById, valuesById) along with wage,
        // rankFactor and teamExtraIds. The suggest button is re-enabled only in onComplete, after
        // onNext, so a round cannot start before these are filled unless loading fails.
        Observable.fromCallable(this::setSuggestingState)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>(){

                    @Override
                    public void onSubscribe(Disposable subscription) {
                        System.out.println("onSubscribe");
                    }

                    @Override
                    public void onNext(Boolean updated_budgets) {
                        if(updated_budgets){
                            ArrayList<Player> teams = gameDatabase.getPlayers();

                            countsGroup0 = gameDatabase.getGoalkeeperCounts();
                            countsGroup1Sub0 = gameDatabase.getCentreBackCounts();
                            countsGroup1Sub1 = gameDatabase.getFullBackCounts();
                            countsGroup2Sub0 = gameDatabase.getCentreMidCounts();
                            countsGroup2Sub1 = gameDatabase.getWingMidCounts();
                            countsGroup3Sub0 = gameDatabase.getStrikerCounts();
                            countsOther = gameDatabase.getWingerCounts();

                            positionCodes = gameDatabase.getSquadSizes();

                            playersById = gameDatabase.getAllPlayersById();

                            // One computeSeasonBalance number per club, keyed by the club's id.
                            for(int i = 0; i<teams.size(); i++){
                                double value = teams.get(i).computeSeasonBalance(Marketplace_sellNegotiationGK.this);
                                valuesById.put(teams.get(i).getId(),value);
                            }
                            wage = player.getWage();
                            rankFactor = gameDatabase.getTeamRating(userClubId);
                            teamExtraIds = databaseHelper.getTeamPlayerIdsWithExtra(userClubId);
                            // Writes a starting row for this player in both transfer stores, with
                            // his club and market value. submitOffer later calls the update
                            // methods with the same player id.
                            databaseHelper.insertOffer(player.getId(),0,0,player.getTeamId(),1,0,0,0,player.getMarketValue2(),0,0,0);
                            transferCentreDbHelper.insertOffer(player.getId(),0,0,player.getTeamId(),1,0,0,0,player.getMarketValue2(),0,0,0,savegameId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides the progress view and sets the text that the later rounds show. It
                        // then fills the player labels and attribute circles and re-enables both
                        // buttons.
                        progressLayout.setVisibility(View.GONE);
                        progressText.setText(getString(R.string.Checkingforoffers));
                        playerNameView.setText(player.getName());
                        positionView.setText(player.getPositionName(Marketplace_sellNegotiationGK.this));
                        valueView.setText(localeFormat.format(player.getMarketValue2()));
                        salaryView.setText(localeFormat.format(player.getSalary()));
                        showPlayerAttributes();
                        // Maps the star rating to five icons, with half steps shown by the half
                        // icon; for example, 3.5 gives three full, one half and one empty. A value
                        // not listed leaves the view empty.
                        if(player.getStars()==1){
                            starsView.setText(ic_full_star+ic_empty_star+ic_empty_star+ic_empty_star+ic_empty_star);
                        }else if(player.getStars()==2){
                            starsView.setText(ic_full_star+ic_full_star+ic_empty_star+ic_empty_star+ic_empty_star);
                        }else if(player.getStars()==3){
                            starsView.setText(ic_full_star+ic_full_star+ic_full_star+ic_empty_star+ic_empty_star);
                        }else if(player.getStars()==4){
                            starsView.setText(ic_full_star+ic_full_star+ic_full_star+ic_full_star+ic_empty_star);
                        }else if(player.getStars()==5){
                            starsView.setText(ic_full_star+ic_full_star+ic_full_star+ic_full_star+ic_full_star);
                        }else if(player.getStars()==1.5){
                            starsView.setText(ic_full_star+ic_half_star+ic_empty_star+ic_empty_star+ic_empty_star);
                        }else if(player.getStars()==2.5){
                            starsView.setText(ic_full_star+ic_full_star+ic_half_star+ic_empty_star+ic_empty_star);
                        }else if(player.getStars()==3.5){
                            starsView.setText(ic_full_star+ic_full_star+ic_full_star+ic_half_star+ic_empty_star);
                        }else if(player.getStars()==4.5){
                            starsView.setText(ic_full_star+ic_full_star+ic_full_star+ic_full_star+ic_half_star);
                        }
                        suggestButton.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiationGK.this,R.drawable.bt_orange));
                        suggestButton.setTextColor(getResources().getColor(R.color.primary));
                        suggestButton.setClickable(true);
                        makeOfferButton.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiationGK.this,R.drawable.bt_brown));
                        makeOfferButton.setTextColor(getResources().getColor(R.color.primary));
                        makeOfferButton.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; onComplete does not run, so both buttons stay
                        // disabled from setSuggestingState.
                        e.printStackTrace();
                    }

                });
        // Tapping the extra player's name opens his profile through openBuyerProfile.
        playerOfferBuyerView.setOnClickListener(view -> openBuyerProfile(view));

        backButton.setTypeface(font);
        nextButton.setTypeface(font);

        // Both registrations are replaced by the lambdas set after resetOfferPanel, since a view
        // keeps one click listener.
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        offerInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count){

            }
            @Override
            public void onTextChanged(CharSequence numberAmount, int start, int before, int count){

            }
            @Override
            public void afterTextChanged(Editable numberAmount){
                NumberFormat localeFormat = NumberFormat.getInstance();
                localeFormat.setMaximumFractionDigits(0);
                localeFormat.setMinimumFractionDigits(0);
                // The watcher removes itself before calling setText and adds itself back at the
                // end; otherwise setText would call afterTextChanged again.
                offerInput.removeTextChangedListener(this);
                String value = numberAmount.toString();
                double pastvalue = 0;
                if(offerInput.getText().length()==0){
                    offerAmount = 0;
                    makeOfferButton.setBackground(ContextCompat.getDrawable(Marketplace_sellNegotiationGK.this,R.drawable.bt_disabled));
                    makeOfferButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
                    makeOfferButton.setClickable(false);
                }else{
                    // Strips dollar signs, commas, dots, non-breaking spaces and quotes, then
                    // parses the digits that remain. For example, "12,3456" becomes "123456" and
                    // shows as "123,456" in a locale that groups with commas. A failed parse
                    // leaves the amount at 0, and decimal separators are dropped, not read.
                    value = value.replaceAll( "[$,.\\u00A0\"]", "" );
                    try{
                        Number pastamount = localeFormat.parse(value);
                        pastvalue = Objects.requireNonNull(pastamount).doubleValue();
                    }catch(ParseException e){
                        e.printStackTrace();
                    }
                    offerAmount = (int)Math.round(pastvalue);
                    String formatted = localeFormat.format(pastvalue);
                    offerInput.setText(formatted);
                }
                // Reformatting changes the text length, so the cursor is moved back to the end.
                offerInput.setSelection(offerInput.getText().length());
                offerInput.addTextChangedListener(this);
            }
        });
        offerInput.setOnFocusChangeListener((view, hasFocus) -> onOfferFocusChanged(view, hasFocus));

        resetOfferPanel();
        backButton.setOnClickListener(view -> onBackArrowClicked(view));

        nextButton.setOnClickListener(view -> onNextArrowClicked(view));

        gameDatabase.close();
        databaseHelper.close();
        transferCentreDbHelper.close();
    }

    /**
     * Runs one suggestion round. onPreExecute disables the four buttons and shows progress.
     * doInBackground raises negotiationRound and calls generateOffers off the main thread.
     * onPostExecute re-enables the buttons and then calls updateNegotiationButtons, which may
     * disable some of them again, so that order matters. Each step does nothing if the activity is
     * gone or finishing.
     */
    private static class GenerateOffersTask extends AsyncTask<Void, Void, Void> {

        /**
         * Held weakly, so a running task does not keep a closed activity in memory.
         */
        private WeakReference<Marketplace_sellNegotiationGK> activityRef;

        GenerateOffersTask(Marketplace_sellNegotiationGK activity) {
            this.activityRef = new WeakReference<>(activity);
        };
        @Override
        protected Void doInBackground(Void... voids) {
            Marketplace_sellNegotiationGK activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.negotiationRound++;
                activity.generateOffers(activity.offerAmount);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Marketplace_sellNegotiationGK activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Views of a destroyed activity are not touched, even if it has not yet reported
                // finishing.
                if (!activity.isDestroyed()) {
                    activity.suggestButton.setClickable(true);
                    activity.backButton.setClickable(true);
                    activity.nextButton.setClickable(true);
                    activity.makeOfferButton.setClickable(true);
                    activity.updateNegotiationButtons();
                    activity.progressLayout.setVisibility(View.GONE);
                }
            }
        }
        @Override
        protected void onPreExecute(){
            Marketplace_sellNegotiationGK activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.suggestButton.setClickable(false);
                activity.makeOfferButton.setClickable(false);
                activity.backButton.setClickable(false);
                activity.nextButton.setClickable(false);
                activity.progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
