/*
 * Runs the bid screen for buying a goalkeeper. onCreate loads the target player, the user's cash
 * and both squads, then writes an opening offer row to TransferDatabase and
 * TransferCentreDbHelper. It also builds the list of squad players that may be attached to the
 * bid. The user types an amount and can add one squad player through PickExtraDialog. The suggest
 * and make-offer buttons check the total against the asked value from offer.getAttendance() and
 * against cash, and suggest rounds are counted in n_negotiations up to three. An accepted bid
 * passes through recordOffer, which debits cash and updates both offer tables; openSalaryScreen
 * then starts the salary activity and finishes this one.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

/**
 * Implements View.OnClickListener only for editBonusButton; the suggest and make-offer buttons get
 * lambdas in onCreate.
 */
public class Marketplace_PlayerNegotiations_GK extends AppCompatActivity implements View.OnClickListener {

    protected TextView playerNameView, playerPosView, starsView, valueView, salaryView;
    protected TextView handView, concView, aerView, cashView, firstNegotiationView, secondNegotiationView, thirdNegotiationView, minimumValueView, extraNameView, extraValueView;
    protected Button suggestButton, makeOfferButton, editBonusButton;
    protected EditText offerEditText;

    /**
     * Target player read in onCreate. Its getPlayerId() is the key passed to getTeamName and
     * getSquadPlayers for the seller, and its getAge() is the id sent to the offer updates and to
     * the salary screen.
     */
    private FootballPlayer player;
    /**
     * Only getAttendance() is read from this record, as the asked value. A total below it is
     * refused, make-offer refuses a total above four times it, it is shown as a band, and it is
     * forwarded to the salary screen.
     */
    private MatchResult offer;
    /**
     * Read once in onCreate; recordOffer writes cashAvailable minus offerAmount to the database
     * and the label but leaves this field unchanged.
     */
    private long cashAvailable;

    private int userPlayerId, savegameId;
    private String teamName;
    private PickExtraDialog pickExtraDialog;
    private ArrayList<FootballPlayer> squadPlayers, sellerPlayers;
    /**
     * Ids from getTeamPlayerIdsWithExtra; squad players whose getAge() appears here are kept out
     * of extraCandidates.
     */
    private ArrayList<Integer> extraPlayerIds = new ArrayList<>();
    /**
     * Filled once by loadExtraCandidates and re-sorted in place each time the edit button is
     * pressed.
     */
    private ArrayList<FootballPlayer> extraCandidates = new ArrayList<>();
    /**
     * 0 means no extra player; otherwise it holds the getAge() value of the chosen squad player.
     */
    private int selectedExtraPlayerId = 0;
    /**
     * Copied from the chosen squad player by setExtraPlayer. extraValue is added to offerAmount in
     * every total check, but only offerAmount is compared with cash and debited.
     */
    private int extraValue = 0, extraWage = 0;
    /**
     * Whole-unit amount parsed by the TextWatcher from the edit text.
     */
    private int offerAmount = 0;
    /**
     * Incremented by changeTerms and by recordOffer; from 3 on, suggest is disabled and all three
     * round markers are lit.
     */
    private int n_negotiations = 0;
    /**
     * Lets the first focus of the edit text clear it once; later focuses keep what was typed.
     */
    boolean clearthis = true;

    @Override
    public void onClick(View v){
        if (v == editBonusButton) {
            // Ascending by getMarketValue2.
            Comparator<Object> comparator = (o1, o2) -> ((FootballPlayer) o1).getMarketValue2() - ((FootballPlayer) o2).getMarketValue2();
            Comparator<Object> comparator2 = (o1, o2) -> {
                if (((FootballPlayer) o2).getMarketValue2() == ((FootballPlayer) o1).getMarketValue2()) {
                    return (((FootballPlayer) o2).getWage() - ((FootballPlayer) o1).getWage());
                }
                return ((FootballPlayer) o2).getMarketValue2() - ((FootballPlayer) o1).getMarketValue2();
            };
            // Collections.sort is stable, so the second sort sets the final order: highest
            // getMarketValue2 first, equal values by higher wage, and only full ties keep the
            // order from the first sort. Example: (500k, wage 20k), (800k), (500k, wage 30k) end
            // as 800k, then 500k/30k, then 500k/20k.
            Collections.sort(extraCandidates, comparator);
            Collections.sort(extraCandidates, comparator2);

            // The current selection is passed in so the dialog opens with it.
            pickExtraDialog = new PickExtraDialog(this, extraCandidates, selectedExtraPlayerId, teamName);
            pickExtraDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            pickExtraDialog.show();
            // Not cancelable, so the close button below is the only way out and always applies the
            // dialog's selection.
            pickExtraDialog.setCancelable(false);
            Button button = pickExtraDialog.findViewById(R.id.bt_close);
            button.setOnClickListener(v1 -> {

                // Whatever the dialog holds when it closes becomes the selection; setExtraPlayer
                // recomputes extraValue, extraWage and the two labels from it.
                selectedExtraPlayerId = pickExtraDialog.selectedPlayerId;
                setExtraPlayer(selectedExtraPlayerId);
                pickExtraDialog.dismiss();
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_marketplace_buy_negotiations_gk);
        // Falls back to 0 when the intent has no player_id extra.
        final int player_id = getIntent().getIntExtra("player_id", 0);

        GameInfoDb gameInfoDb = new GameInfoDb(this);
        userPlayerId = gameInfoDb.getPlayerId();
        savegameId = gameInfoDb.getSavegameId();
        gameInfoDb.close();

        GameDatabase gameDatabase = new GameDatabase(this);
        player = gameDatabase.getPlayer(player_id); // Player from DB
        cashAvailable = gameDatabase.getCash(userPlayerId);
        // player.getPlayerId() keys the seller's name and squad here, while userPlayerId keys the
        // user's cash and squad.
        teamName = gameDatabase.getTeamName(player.getPlayerId());
        sellerPlayers = gameDatabase.getSquadPlayers(player.getPlayerId());
        squadPlayers = gameDatabase.getSquadPlayers(userPlayerId);
        gameDatabase.close();

        TransferDatabase transferDatabase = new TransferDatabase(this);
        // Fetched before the inserts below because both inserted rows carry offer.getAttendance().
        offer = transferDatabase.getOfferByPlayer(player_id); // Offer from Market
        extraPlayerIds = transferDatabase.getTeamPlayerIdsWithExtra(userPlayerId);
        // An opening row with amount 0, the asked value and the target's getMarketValue2 is
        // written as soon as the screen opens. recordOffer later calls updateOffer for the same
        // player, and the matching row below also gets savegameId.
        transferDatabase.insertOffer(player_id, userPlayerId, 0, player.getPlayerId(), 1, offer.getAttendance(), 0, 0, player.getMarketValue2(), 0, 0, 0);
        transferDatabase.close();

        // Must run after squadPlayers, sellerPlayers, extraPlayerIds and player are loaded, since
        // it reads all four.
        loadExtraCandidates();

        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);
        transferCentreDbHelper.insertOffer(player_id, userPlayerId, 0, player.getPlayerId(), 1, offer.getAttendance(), 0, 0, player.getMarketValue2(), 0, 0, 0,savegameId);
        transferCentreDbHelper.close();

        playerNameView = findViewById(R.id.negotiations_playerName);
        playerPosView = findViewById(R.id.negotiations_playerPos);
        starsView = findViewById(R.id.player_stars);
        valueView = findViewById(R.id.negotiations_playeValue);
        salaryView = findViewById(R.id.negotiations_playeSalary);
        handView = findViewById(R.id.neg_player_hand);
        concView = findViewById(R.id.neg_player_conc);
        aerView = findViewById(R.id.neg_player_aer);

        cashView = findViewById(R.id.negotiations_cashAvailable);
        firstNegotiationView = findViewById(R.id.first_negotiation);
        secondNegotiationView = findViewById(R.id.second_negotiation);
        thirdNegotiationView = findViewById(R.id.third_negotiation);
        suggestButton = findViewById(R.id.bt_suggest);
        makeOfferButton = findViewById(R.id.bt_makeoffer);
        minimumValueView = findViewById(R.id.minimumvalue);
        offerEditText = findViewById(R.id.nego_editText);
        extraNameView = findViewById(R.id.nego_extra_name);
        extraValueView = findViewById(R.id.nego_extraplayeValue);
        editBonusButton = findViewById(R.id.bt_edit_extra);

        editBonusButton.setOnClickListener(this);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        editBonusButton.setTypeface(typeface);
        editBonusButton.setText(getString(R.string.font_awesome_edit_icon));
            // Starts in the same no-extra state that setExtraPlayer(0) sets.
            extraValueView.setText("");
            extraNameView.setText(getResources().getString(R.string.None));

        offerEditText.addTextChangedListener(new TextWatcher() {

            // Captured when the watcher is built, while offerAmount is still 0, so emptying the
            // field sets offerAmount back to 0.
            final int previousValue = offerAmount;

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each edit reparses the whole text, stores the rounded number in offerAmount and
            // writes it back with locale grouping.
            public void afterTextChanged(Editable s) {
                NumberFormat no = NumberFormat.getInstance();
                no.setMaximumFractionDigits(0);
                no.setMinimumFractionDigits(0);

                // The listener is detached before setText so the reformatted text does not fire
                // afterTextChanged again; it is re-attached at the end.
                offerEditText.removeTextChangedListener(this);
                if (s.length() == 0) {
                    offerAmount = previousValue;
                } else {
                    double df = 0;
                    // Dollar signs, commas, dots, no-break spaces and double quotes are stripped,
                    // so earlier grouping is removed. Example: "1,250,000" becomes "1250000",
                    // parses to 1250000, and shows again as "1,250,000" under comma grouping. A
                    // typed "1.5" becomes 15.
                    String v = s.toString().replaceAll("[$,.\\u00A0\"]", "");
                    try {
                        Number myNumber = no.parse(v); /** Parsing the String*/
                        df = Objects.requireNonNull(myNumber).doubleValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    offerAmount = (int) Math.round(df);
                    String formatted = no.format(df);
                    offerEditText.setText(formatted);
                }
                // setText moved the cursor, so it is put back at the end for further typing.
                offerEditText.setSelection(offerEditText.getText().length());
                offerEditText.addTextChangedListener(this);
            }
        });

        offerEditText.setOnFocusChangeListener((view, vfocus) -> {
            if(vfocus && clearthis){
                // Clears the prefilled text on first focus only.
                offerEditText.getText().clear();
                clearthis = false;
            }
        });

        suggestButton.setOnClickListener(view -> {
            // Checks run in order and the first match wins. First, an amount of 10000 or less with
            // no extra player. Next, a total below the asked value, which also spends a round.
            // Last, cash. Example: asked 2,000,000, offer 1,800,000 plus extra 300,000 is
            // 2,100,000 and passes if cash covers 1,800,000.
            if(offerAmount <= 10000 && selectedExtraPlayerId == 0){
                showMaxRoundsDialog();
            } else if(offerAmount + extraValue < offer.getAttendance()){
                showOfferNotAcceptedDialog();
                // changeTerms counts the rejected suggestion as a round and clears the field.
                changeTerms();
            } else if (offerAmount > cashAvailable){
                showCashLimitDialog();
            } else {
                showSuggestResultDialog();
            }
        });

        makeOfferButton.setOnClickListener(view -> {

            if(offerAmount <= 10000 && selectedExtraPlayerId == 0){
                showMaxRoundsDialog();
            } else if(offerAmount + extraValue < offer.getAttendance()){
                showEndTalksDialog();
            } else if (offerAmount + extraValue > offer.getAttendance() * 4){
                showOfferTooHighDialog();
            } else if (offerAmount > cashAvailable){
                showCashLimitDialog();
            } else {
                showFinalOfferConfirm();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds every label from the fields, both after onCreate and whenever the user returns
        // to this screen.
        refreshViews();
    }

    @Override
    public void onBackPressed() {

        // Back asks first; only Yes leaves, through confirmExit.
        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(getResources().getString(R.string.Alert));
        d.setMessage(getResources().getString(R.string.negotiations_rival_exittalk_0, player.getName()));
        d.setNegativeButton(getResources().getString(R.string.No), (dialog, id) -> dismissDialog(dialog,id));
        d.setPositiveButton(getResources().getString(R.string.Yes),(dialog, id) -> confirmExit(dialog,id));
        d.setCancelable(false);
        d.create().show();
    }

    private void confirmExit(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
        // Calling super skips this class's override, so the confirmation is not shown again.
        super.onBackPressed();
        dialog.cancel();
    }

    private static void dismissDialog(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
        dialog.cancel();
    }

    @SuppressLint("SetTextI18n")
    private void refreshViews(){

        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        playerNameView.setText(player.getName());
        playerPosView.setText(player.getSubPositionName(this));
        valueView.setText(no.format(player.getMarketValue2()));
        salaryView.setText(no.format(player.getWage()));
        cashView.setText(no.format(cashAvailable));
        // The asked value is shown as a band from formatSalaryRange, not as the exact figure.
        minimumValueView.setText(formatSalaryRange(offer.getAttendance()));

        Typeface typeface = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);

        String emptyStarIcon = getString(R.string.font_awesome_empty_stars_icon);
        String fullStarIcon = getString(R.string.font_awesome_full_stars_icon);
        String halfStarIcon = getString(R.string.font_awesome_half_stars_icon);

        starsView.setTypeface(typeface);

        // getMarketValue is read here as a star rating in half steps from 1 to 5. Example: 3.5
        // gives three full, one half and one empty star. Any other value leaves starsView's text
        // as it was.
        if (player.getMarketValue() == 1) {
            starsView.setText(fullStarIcon + emptyStarIcon + emptyStarIcon + emptyStarIcon + emptyStarIcon);
        } else if (player.getMarketValue() == 2) {
            starsView.setText(fullStarIcon + fullStarIcon + emptyStarIcon + emptyStarIcon + emptyStarIcon);
        } else if (player.getMarketValue() == 3) {
            starsView.setText(fullStarIcon + fullStarIcon + fullStarIcon + emptyStarIcon + emptyStarIcon);
        } else if (player.getMarketValue() == 4) {
            starsView.setText(fullStarIcon + fullStarIcon + fullStarIcon + fullStarIcon + emptyStarIcon);
        } else if (player.getMarketValue() == 5) {
            starsView.setText(fullStarIcon + fullStarIcon + fullStarIcon + fullStarIcon + fullStarIcon);
        } else if (player.getMarketValue() == 1.5) {
            starsView.setText(fullStarIcon + halfStarIcon + emptyStarIcon + emptyStarIcon + emptyStarIcon);
        } else if (player.getMarketValue() == 2.5) {
            starsView.setText(fullStarIcon + fullStarIcon + halfStarIcon + emptyStarIcon + emptyStarIcon);
        } else if (player.getMarketValue() == 3.5) {
            starsView.setText(fullStarIcon + fullStarIcon + fullStarIcon + halfStarIcon + emptyStarIcon);
        } else if (player.getMarketValue() == 4.5) {
            starsView.setText(fullStarIcon + fullStarIcon + fullStarIcon + fullStarIcon + halfStarIcon);
        }

        updateStatViews();
        updateRoundIndicators();
    }

    @SuppressLint("SetTextI18n")
    private void updateStatViews(){
            NumberFormat no = NumberFormat.getInstance();
            no.setMaximumFractionDigits(0);
            no.setMinimumFractionDigits(0);

            // The three labels show diving, reflexes and positioning, in that order.
            handView.setText(no.format(player.getDiving()));
            concView.setText(no.format(player.getReflexes()));
            aerView.setText(no.format(player.getPositioning()));

        // The same six bands apply to all three stats: up to 25 red, 26–45 less red, 46–65 less
        // green, 66–79 green, 80–89 less dark green, and 90 or more dark green. Example: 82 gives
        // less dark green.
        if(player.getDiving() <= 25) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getDiving() > 25 && player.getDiving() <= 45){
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getDiving() > 45 && player.getDiving() <= 65){
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getDiving() > 65 && player.getDiving() <= 79){
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getDiving() > 79 && player.getDiving() < 90){
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        if(player.getReflexes() <= 25) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getReflexes() > 25 && player.getReflexes() <= 45){
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getReflexes() > 45 && player.getReflexes() <= 65){
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getReflexes() > 65 && player.getReflexes() <= 79){
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getReflexes() > 79 && player.getReflexes() < 90){
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        if(player.getPositioning() <= 25) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getPositioning() > 25 && player.getPositioning() <= 45){
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getPositioning() > 45 && player.getPositioning() <= 65){
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getPositioning() > 65 && player.getPositioning() <= 79){
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getPositioning() > 79 && player.getPositioning() < 90){
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }
    }

    private void updateRoundIndicators(){
        // Lights one marker per round used; 3 or more lights all three.
        if(n_negotiations == 0){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else if (n_negotiations == 1){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else if (n_negotiations == 2){
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else {
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        }
    }

    private void showSuggestResultDialog(){
        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        // Before three rounds the user may still change terms; after that the choices are to wait
        // or to make the final offer.
        if(n_negotiations < 3) {

            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle(getResources().getString(R.string.Info));
            d.setMessage(getResources().getString(R.string.negotiations_popup_6,  no.format(offerAmount + extraValue)) +
                    "\n\n" +
                    getResources().getString(R.string.NegotiateSalary, player.getName()));
            // Choosing change terms spends a round through changeTerms.
            d.setNegativeButton(getResources().getString(R.string.bt_changeterms), (dialog, id) -> changeTerms(dialog,id));
            d.setPositiveButton(getResources().getString(R.string.negotiations_bt_makeitfinaloffer), (dialog, id) -> confirmOfferAndExit(dialog,id));
            d.setCancelable(false);
            d.create().show();

        } else {
            final AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle(getResources().getString(R.string.Info));
            d.setMessage(getResources().getString(R.string.negotiations_popup_6,  no.format(offerAmount + extraValue)));
            // This button only closes the dialog, so the user stays on the screen with nothing
            // recorded.
            d.setNegativeButton(getResources().getString(R.string.bt_think), (dialog, id) -> stayInNegotiation(dialog, id));
            d.setPositiveButton(getResources().getString(R.string.negotiations_bt_finaloffer), (dialog, id) -> confirmAndExitAfterThink(dialog,id));
            d.setCancelable(false);
            d.create().show();
        }
    }

    private void showFinalOfferConfirm(){
        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(getResources().getString(R.string.Info));
        d.setMessage(getResources().getString(R.string.negotiations_popup_6,  no.format(offerAmount + extraValue)) +
                "\n\n" +
                getResources().getString(R.string.NegotiateSalary, player.getName()));
        // This dialog has no other button and cannot be cancelled, so confirming is the only way
        // out of it.
        d.setPositiveButton(getResources().getString(R.string.negotiations_bt_makeitfinaloffer), (dialog, id) -> confirmFinalOfferAndExit(dialog,id));
        d.setCancelable(false);
        d.create().show();
    }

    private void showCashLimitDialog(){
        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(getResources().getString(R.string.Alert));
        // Names the available cash, which is what offerAmount exceeded.
        d.setMessage(getResources().getString(R.string.negotiations_popup_1, no.format(cashAvailable)));
        d.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, id) -> closeAlert(dialog,id));
        d.setCancelable(false);
        d.create().show();
    }

    private void showOfferNotAcceptedDialog(){
        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(getResources().getString(R.string.Alert));
        d.setMessage(getResources().getString(R.string.negotiations_popup_4, no.format(offerAmount + extraValue)));
        d.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, id) -> closeNotice(dialog,id));
        d.setCancelable(false);
        d.create().show();
    }

    private void showEndTalksDialog(){
        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(getResources().getString(R.string.Alert));
        d.setMessage(getResources().getString(R.string.negotiations_popup_4, no.format(offerAmount + extraValue)));
        // This dialog's only button ends the talks and leaves the screen.
        d.setNegativeButton(getResources().getString(R.string.bt_endnegotiations), (dialog, id) -> endNegotiationsAndExit(dialog,id));
        d.setCancelable(false);
        d.create().show();
    }

    private void showOfferTooHighDialog(){
        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(getResources().getString(R.string.Alert));
        d.setMessage(getResources().getString(R.string.negotiations_popup_7, no.format(offerAmount + extraValue)));
        d.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, id) -> closeTooHighNotice(dialog,id));
        d.setCancelable(false);
        d.create().show();
    }

    private void showMaxRoundsDialog(){

        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(getResources().getString(R.string.Alert));
        // Shown when the amount is 10000 or less and no extra player is chosen.
        d.setMessage(getResources().getString(R.string.negotiations_popup_5));
        d.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, id) -> closeRoundsNotice(dialog,id));
        d.setCancelable(false);
        d.create().show();
    }

    private void confirmOfferAndExit(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            // The offer is recorded before openSalaryScreen, which finishes this activity.
            recordOffer();
            openSalaryScreen();
            dialog.cancel();
    }

    private static void stayInNegotiation(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
        dialog.cancel();
    }

    private void confirmAndExitAfterThink(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            recordOffer();
            openSalaryScreen();
            dialog.cancel();
    }

    private void changeTerms(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
        changeTerms();
        dialog.cancel();
    }

    private void confirmFinalOfferAndExit(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            recordOffer();
            openSalaryScreen();
            dialog.cancel();
    }

    private static void closeNotice(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
        dialog.cancel();
    }

    private void endNegotiationsAndExit(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            dialog.cancel();
            // super.onBackPressed skips the confirmation dialog of this class's override.
            super.onBackPressed();
    }

    private static void closeTooHighNotice(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
        dialog.cancel();
    }

    private static void closeRoundsNotice(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
        dialog.cancel();
    }

    private static void closeAlert(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
        dialog.cancel();
    }

    private void changeTerms() {
        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        // Each call spends one round and clears the field; offerAmount ends with the value it had
        // on entry.
        int tempOffers = offerAmount;

            n_negotiations += 1;
            updateRoundIndicators();
            String s = offerEditText.getText().toString();

            if(isInteger(s)){
            offerAmount = Integer.parseInt(s);}

            // Clearing fires the TextWatcher with empty text.
            offerEditText.getText().clear();
            offerAmount = tempOffers;

        // At three rounds suggest becomes unclickable and greyed; make-offer stays usable.
        if (n_negotiations >= 3){
            suggestButton.setClickable(false);
            suggestButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
            offerEditText.setClickable(false);
        }
    }

    private void recordOffer(){
        // A recorded offer also counts as a round.
        n_negotiations += 1;

        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        GameDatabase gameDatabase = new GameDatabase(this);
        // Only offerAmount is debited, while the extra player's value and wage go into the offer
        // rows. Example: cash 10,000,000 and an offer of 3,000,000 leaves 7,000,000.
        cashView.setText(no.format(cashAvailable - offerAmount));
        gameDatabase.setCash((cashAvailable - offerAmount), userPlayerId);
        gameDatabase.close();

        TransferDatabase transferDatabase = new TransferDatabase(this);
        // Both tables get the same values, with player.getAge() as the first argument; the second
        // also takes savegameId.
        transferDatabase.updateOffer(player.getAge(), userPlayerId, offerAmount, offer.getAttendance(), 0, selectedExtraPlayerId, extraWage, extraValue);
        transferDatabase.close();

        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);
        transferCentreDbHelper.updateOfferValues(player.getAge(), userPlayerId, offerAmount, offer.getAttendance(), 0, selectedExtraPlayerId, extraWage, extraValue, savegameId);
        transferCentreDbHelper.close();

        // Fix the edittext

        offerEditText.getText().clear();
        // Clearing the text first, then removing focus, enabled state and key listener, leaves the
        // field empty and closed to input for the rest of this activity.
        offerEditText.setFocusable(false);
        offerEditText.setEnabled(false);
        offerEditText.setCursorVisible(false);
        offerEditText.setKeyListener(null);
    }

    private void loadExtraCandidates(){
        // Counts the user's squad by position group 0 to 3; players in any other group are not
        // counted.
        int gkg = 0, defg = 0, midg = 0, stg = 0;

        for (int i = 0; i < squadPlayers.size(); i++){
            if(squadPlayers.get(i).getPositionGroup() == 0){
                gkg++;
            } else if (squadPlayers.get(i).getPositionGroup() == 1){
                defg++;
            } else if (squadPlayers.get(i).getPositionGroup() == 2){
                midg++;
            } else if (squadPlayers.get(i).getPositionGroup() == 3){
                stg++;
            }
        }

        int destgkg = 0, destdefg = 0, destmidg = 0, deststg = 0;

        // The same counts for the seller's squad, used below as limits on what the seller may
        // receive.
        for (int i = 0; i < sellerPlayers.size(); i++){
            if(sellerPlayers.get(i).getPositionGroup() == 0){
                destgkg++;
            } else if (sellerPlayers.get(i).getPositionGroup() == 1){
                destdefg++;
            } else if (sellerPlayers.get(i).getPositionGroup() == 2){
                destmidg++;
            } else if (sellerPlayers.get(i).getPositionGroup() == 3){
                deststg++;
            }
        }

        ArrayList<FootballPlayer> squadPlayerlistCopy = new ArrayList<>();

        // Drops every squad player whose getAge() appears in extraPlayerIds.
        for (int i = 0; i < squadPlayers.size(); i++){
            boolean playerhasExtra = false;

            for (int j = 0; j < extraPlayerIds.size(); j++){
                if(extraPlayerIds.get(j) == squadPlayers.get(i).getAge()){
                    playerhasExtra = true;
                }
            }

            if(!playerhasExtra){
                squadPlayerlistCopy.add(squadPlayers.get(i));
            }
        }

        for (int i = 0; i < squadPlayerlistCopy.size(); i++){

            // Only players worth less than twice the target qualify. Example: for a target of
            // 1,000,000, a player at 1,999,999 passes and one at 2,000,000 does not.
            if(squadPlayerlistCopy.get(i).getMarketValue2() < player.getMarketValue2() * 2){
                if(squadPlayerlistCopy.get(i).getPositionGroup() != player.getPositionGroup()){
                    // A player from another group qualifies only if the user has enough in it and
                    // the seller is below a cap. The limits are keepers above 2 and under 3,
                    // defenders above 5 and under 10, midfielders above 5 and under 10, and
                    // strikers above 3 and under 7. Example: a defender needs 6 or more user
                    // defenders and at most 9 on the seller's side.
                    if(squadPlayerlistCopy.get(i).getPositionGroup() == 0 && gkg > 2 && destgkg < 3){
                        extraCandidates.add(squadPlayerlistCopy.get(i));
                    } else if (squadPlayerlistCopy.get(i).getPositionGroup() == 1 && defg > 5 && destdefg < 10){
                        extraCandidates.add(squadPlayerlistCopy.get(i));
                    }else if (squadPlayerlistCopy.get(i).getPositionGroup() == 2 && midg > 5 && destmidg < 10){
                        extraCandidates.add(squadPlayerlistCopy.get(i));
                    }else if (squadPlayerlistCopy.get(i).getPositionGroup() == 3 && stg > 3  && deststg < 7){
                        extraCandidates.add(squadPlayerlistCopy.get(i));
                    }

                } else {
                    // Players in the target's own group are added without the squad-size checks.
                    extraCandidates.add(squadPlayerlistCopy.get(i));
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    void setExtraPlayer(int player_id){

        NumberFormat no = NumberFormat.getInstance();
        no.setMaximumFractionDigits(0);
        no.setMinimumFractionDigits(0);

        // 0 clears the extra player: both amounts go to 0 and the label shows None.
        if (player_id == 0) {
            extraWage = 0;
            extraValue = 0;
            extraValueView.setText("");
            extraNameView.setText(getResources().getString(R.string.None));
        } else {

            // Matches the id against getAge(). If several players match, the last one wins; if
            // none does, the previous extra values and labels stay.
            for (int i = 0; i < ((squadPlayers.size())); i++) {
                if (squadPlayers.get(i).getAge() == player_id) {
                    String valueInfo = "(" + no.format(squadPlayers.get(i).getMarketValue2()) + ")";
                    extraValue = squadPlayers.get(i).getMarketValue2();
                    // The wage comes from computeWage, not getWage.
                    extraWage = squadPlayers.get(i).computeWage();
                    extraValueView.setText(valueInfo);
                    extraNameView.setText(squadPlayers.get(i).getName());
                }
            }
        }
    }

    private void openSalaryScreen() {
        // Sends player.getAge() as player_id plus the asked value, and finish() takes this screen
        // off the back stack.
        Intent intent = new Intent(Marketplace_PlayerNegotiations_GK.this, Marketplace_PlayerNegotiations_GK_salary.class);
        intent.putExtra("player_id", player.getAge());
        intent.putExtra("valueAsked", offer.getAttendance());
        startActivity(intent);
        finish();
    }

    /**
     * Maps an amount to a band label whose upper bound is inclusive. Example: 1,000,000 gives "0 -
     * 1M", 3,500,000 gives "2 - 4M", and anything above 150,000,000 gives "+150M".
     */
    private String formatSalaryRange(int number) {
        String salaryrange;
        if (number <= 1000000) {
            salaryrange = "0 - 1M";
        } else if (number <= 2000000) {
            salaryrange = "1 - 2M";
        } else if (number <= 4000000) {
            salaryrange = "2 - 4M";
        } else if (number <= 7000000) {
            salaryrange = "4 - 7M";
        } else if (number <= 10000000) {
            salaryrange = "7 - 10M";
        } else if (number <= 15000000) {
            salaryrange = "10 - 15M";
        } else if (number <= 20000000) {
            salaryrange = "15 - 20M";
        } else if (number <= 30000000) {
            salaryrange = "20 - 30M";
        } else if (number <= 40000000) {
            salaryrange = "30 - 40M";
        } else if (number <= 50000000) {
            salaryrange = "40 - 50M";
        } else if (number <= 65000000) {
            salaryrange = "50 - 65M";
        } else if (number <= 80000000) {
            salaryrange = "65 - 80M";
        } else if (number <= 100000000) {
            salaryrange = "80 - 100M";
        } else if (number <= 150000000){
            salaryrange = "100 - 150M";
        } else {
            salaryrange = "+150M";
        }
        return salaryrange;
    }

    /**
     * True for an optional leading minus followed by one or more digits; null, empty and a lone
     * "-" give false. Value range is not checked.
     */
    public static boolean isInteger(String s) {
        if(s == null) {
            return false;
        }
        int length = s.length();
        if(length == 0) {
            return false;
        }
        int i = 0;
        if(s.charAt(0) == '-') {
            if(length == 1) {
                return false;
            }
            i = 1;
        }
        for( ; i < length; i++) {
            char c = s.charAt(i);
            // '/' and ':' sit just below '0' and just above '9' in ASCII, so only '0' to '9' pass.
            // Example: "1,250,000" fails on the comma.
            if(c <= '/' || c >= ':') {
                return false;
            }
        }
        return true;
    }

}
