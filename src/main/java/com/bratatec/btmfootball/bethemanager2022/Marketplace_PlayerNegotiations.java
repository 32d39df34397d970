/*
 * Runs the screen for making a transfer offer on one player, identified by the player_id extra.
 * onCreate loads that player, the manager's cash and both squads, writes an opening offer row to
 * TransferDatabase and TransferCentreDbHelper, and builds the list of own players that may be
 * added to the deal. The typed cash amount is kept in offerAmount by a text watcher, and an
 * optional own player adds selectedExtraValue; both buttons check the sum against the asked amount
 * from contract.getAttendance() and the cash part against budget before showing a dialog.
 * Suggesting uses up one of three rounds, while confirming a final offer saves it, deducts the
 * cash and hands over to the salary screen, finishing this activity.
 */
package com.bratatec.btmfootball.bethemanager2022;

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

public class Marketplace_PlayerNegotiations extends AppCompatActivity implements View.OnClickListener {

    /**
     * offerAmount is the cash part of the offer only; selectedExtraId is the identifier of the own
     * player added to the deal, with 0 meaning none, and selectedExtraValue and selectedExtraSkill
     * are copied from that player. negotiationRound counts used rounds, starting at 0.
     */
    private int offerAmount,
        negotiationRound,
        selectedExtraId,
        selectedExtraValue,
        selectedExtraSkill,
        teamId,
        seasonId;

    /**
     * Cash read once in onCreate; saveOffer writes the reduced amount to the database but leaves
     * this field as it is.
     */
    private long budget;

    private String clubName;
    /**
     * Offer record loaded by player id; its getAttendance() value is the asked amount that every
     * offer check compares against.
     */
    private MatchResult contract;
    /**
     * Both squads are loaded in onCreate and must be in place before buildCandidateList and
     * selectExtraPlayer run, since both read them.
     */
    private ArrayList<FootballPlayer> rivalPlayers, myPlayers;
    /**
     * Filled once by buildCandidateList and re-sorted each time the extra-player dialog opens.
     */
    private final ArrayList<FootballPlayer> candidatePlayers = new ArrayList<>();
    private FootballPlayer player;
    /**
     * Identifiers of own players already offered as an extra elsewhere, which keeps them out of
     * candidatePlayers.
     */
    private ArrayList<Integer> excludedIds = new ArrayList<>();
    protected Button suggestButton, makeOfferButton, editExtraButton;
    /**
     * Kept as a field so the close handler can read the dialog's selectedPlayerId after the user
     * picks.
     */
    private PickExtraDialog extraDialog;
    protected EditText offerEditText;
    protected TextView playerNameView, playerPositionView, playerValueView, playerSalaryView, playerStarsView, minimumValueView, firstNegotiationView, secondNegotiationView, thirdNegotiationView, attackView, skillView, paceView, defenseView, passView, physicalView, defensiveWorkRateView, offensiveWorkRateView, cashAvailableView, extraValueView, extraNameView;

    /**
     * Lets the offer field be cleared on its first focus only; onOfferFocusChanged sets it to
     * false after the first clear.
     */
    boolean clearOfferOnFocus = true;


    /**
     * Lights as many of the three round markers as rounds used, so round 0 lights none, round 2
     * lights the first two, and any value of 3 or more lights all three.
     */
    private void updateTierBackgrounds() {
        if (negotiationRound == 0) {
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else if (negotiationRound == 1) {
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else if (negotiationRound == 2) {
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else {
            firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        }
    }

    /**
     * Each attribute view gets its text and its colour band from the same getter, so for example
     * passView shows getDefence() and is coloured by getDefence() as well.
     */
    private void updateAttributeViews() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        // The zero-fraction NumberFormat shows values as whole numbers in the device locale.
        defenseView.setText(form.format(player.getAttack()));
        passView.setText(form.format(player.getDefence()));
        attackView.setText(form.format(player.getPassing()));
        skillView.setText(form.format(player.getDribbling()));
        physicalView.setText(form.format(player.getStamina()));
        paceView.setText(form.format(player.getSpeed()));

        // Colour bands: 25 or less is red, above 25 to 45 is lessred, above 45 to 65 is lessgreen,
        // above 65 to 79 is green, above 79 and below 90 is lessdarkgreen, and 90 or more falls
        // through to darkgreen; for example 80 is lessdarkgreen and 90 is darkgreen.
        if (player.getDefence() <= 25) passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        else if (player.getDefence() > 25 && player.getDefence() <= 45) passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        else if (player.getDefence() > 45 && player.getDefence() <= 65) passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        else if (player.getDefence() > 65 && player.getDefence() <= 79) passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        else if (player.getDefence() > 79 && player.getDefence() < 90) passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        else passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));

        if (player.getAttack() <= 25) defenseView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        else if (player.getAttack() > 25 && player.getAttack() <= 45) defenseView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        else if (player.getAttack() > 45 && player.getAttack() <= 65) defenseView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        else if (player.getAttack() > 65 && player.getAttack() <= 79) defenseView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        else if (player.getAttack() > 79 && player.getAttack() < 90) defenseView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        else defenseView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));

        if (player.getPassing() <= 25) attackView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        else if (player.getPassing() > 25 && player.getPassing() <= 45) attackView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        else if (player.getPassing() > 45 && player.getPassing() <= 65) attackView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        else if (player.getPassing() > 65 && player.getPassing() <= 79) attackView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        else if (player.getPassing() > 79 && player.getPassing() < 90) attackView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        else attackView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));

        if (player.getDribbling() <= 25) skillView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        else if (player.getDribbling() > 25 && player.getDribbling() <= 45) skillView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        else if (player.getDribbling() > 45 && player.getDribbling() <= 65) skillView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        else if (player.getDribbling() > 65 && player.getDribbling() <= 79) skillView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        else if (player.getDribbling() > 79 && player.getDribbling() < 90) skillView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        else skillView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));

        if (player.getStamina() <= 25) physicalView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        else if (player.getStamina() > 25 && player.getStamina() <= 45) physicalView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        else if (player.getStamina() > 45 && player.getStamina() <= 65) physicalView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        else if (player.getStamina() > 65 && player.getStamina() <= 79) physicalView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        else if (player.getStamina() > 79 && player.getStamina() < 90) physicalView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        else physicalView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));

        if (player.getSpeed() <= 25) paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        else if (player.getSpeed() > 25 && player.getSpeed() <= 45) paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        else if (player.getSpeed() > 45 && player.getSpeed() <= 65) paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        else if (player.getSpeed() > 65 && player.getSpeed() <= 79) paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        else if (player.getSpeed() > 79 && player.getSpeed() < 90) paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        else paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));

        // A value of 1 shows the Low string in capitals and 2 shows workrate_1; any other value,
        // including 0, is shown as High.
        if (player.getFinishing() == 1) {
            defensiveWorkRateView.setText(getResources().getString(R.string.Low).toUpperCase());
            defensiveWorkRateView.setTextColor(ContextCompat.getColor(this, R.color.ball_red));
        } else if (player.getFinishing() == 2) {
            defensiveWorkRateView.setText(getResources().getString(R.string.workrate_1));
            defensiveWorkRateView.setTextColor(ContextCompat.getColor(this, R.color.ball_lessgreen));
        } else {
            defensiveWorkRateView.setText(getResources().getString(R.string.High).toUpperCase());
            defensiveWorkRateView.setTextColor(ContextCompat.getColor(this, R.color.ball_darkgreen));
        }

        // Same three-way mapping as above, applied to getShooting() for the offensive work rate.
        if (player.getShooting() == 1) {
            offensiveWorkRateView.setText(getResources().getString(R.string.Low).toUpperCase());
            offensiveWorkRateView.setTextColor(ContextCompat.getColor(this, R.color.ball_red));
        } else if (player.getShooting() == 2) {
            offensiveWorkRateView.setText(getResources().getString(R.string.workrate_1));
            offensiveWorkRateView.setTextColor(ContextCompat.getColor(this, R.color.ball_lessgreen));
        } else {
            offensiveWorkRateView.setText(getResources().getString(R.string.High).toUpperCase());
            offensiveWorkRateView.setTextColor(ContextCompat.getColor(this, R.color.ball_darkgreen));
        }
    }

    /**
     * Called from onResume, so it runs after onCreate has bound every view and loaded player,
     * budget and contract, and again each time the screen comes back.
     */
    private void refreshViews() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        playerNameView.setText(player.getName());
        playerPositionView.setText(player.getSubPositionName(this));
        playerValueView.setText(form.format(player.getMarketValue2()));
        playerSalaryView.setText(form.format(player.getWage()));
        cashAvailableView.setText(form.format(budget));
        // Shows the asked amount as a range bucket from formatSalaryRange, not as an exact number.
        minimumValueView.setText(formatSalaryRange(contract.getAttendance()));

        Typeface myTypeface = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        String smallStarFull = getString(R.string.font_awesome_empty_stars_icon);
        String bigStarFull = getString(R.string.font_awesome_full_stars_icon);
        String starFirstHalfFull = getString(R.string.font_awesome_half_stars_icon);
        playerStarsView.setTypeface(myTypeface);

        // Star count comes from getMarketValue(): whole values 1 to 5 give that many full stars,
        // and .5 values add one half star, so 3.5 gives three full, one half and one empty. Any
        // other value leaves the star text unchanged.
        if (player.getMarketValue() == 1) playerStarsView.setText(bigStarFull + smallStarFull + smallStarFull + smallStarFull + smallStarFull);
        else if (player.getMarketValue() == 2) playerStarsView.setText(bigStarFull + bigStarFull + smallStarFull + smallStarFull + smallStarFull);
        else if (player.getMarketValue() == 3) playerStarsView.setText(bigStarFull + bigStarFull + bigStarFull + smallStarFull + smallStarFull);
        else if (player.getMarketValue() == 4) playerStarsView.setText(bigStarFull + bigStarFull + bigStarFull + bigStarFull + smallStarFull);
        else if (player.getMarketValue() == 5) playerStarsView.setText(bigStarFull + bigStarFull + bigStarFull + bigStarFull + bigStarFull);
        else if (player.getMarketValue() == 1.5) playerStarsView.setText(bigStarFull + starFirstHalfFull + smallStarFull + smallStarFull + smallStarFull);
        else if (player.getMarketValue() == 2.5) playerStarsView.setText(bigStarFull + bigStarFull + starFirstHalfFull + smallStarFull + smallStarFull);
        else if (player.getMarketValue() == 3.5) playerStarsView.setText(bigStarFull + bigStarFull + bigStarFull + starFirstHalfFull + smallStarFull);
        else if (player.getMarketValue() == 4.5) playerStarsView.setText(bigStarFull + bigStarFull + bigStarFull + bigStarFull + starFirstHalfFull);

        // Attribute and round views are refreshed here as well, so a resume shows the current
        // round markers.
        updateAttributeViews();
        updateTierBackgrounds();
    }

    /**
     * Shown when Suggest passes all checks; the total in the message is cash plus the extra
     * player's value.
     */
    private void showOfferDialog() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        // Below three used rounds the user may change terms, which spends a round through
        // advanceRound, or make it final; from the third round on only thinking again or sending
        // the final offer remain.
        if (negotiationRound < 3) {
            AlertDialog builder;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            dialogBuilder.setTitle(getResources().getString(R.string.Info));
            dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_6, form.format(offerAmount + selectedExtraValue)) + "\n\n" + getResources().getString(R.string.NegotiateSalary, player.getName()));
            dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_changeterms), (dialog, which) -> onChangeTerms(dialog, which));
            dialogBuilder.setPositiveButton(getResources().getString(R.string.negotiations_bt_makeitfinaloffer), (dialog, which) -> onMakeFinalOffer(dialog, which));
            dialogBuilder.setCancelable(false);

            builder = dialogBuilder.create();
            builder.show();
        } else {
            // Both positive choices here and above end in saveOffer followed by openSalaryScreen,
            // which finishes this activity.
            AlertDialog builder;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            dialogBuilder.setTitle(getResources().getString(R.string.Info));
            dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_6, form.format(offerAmount + selectedExtraValue)));
            dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_think), (dialog, which) -> dismissThinkDialog(dialog, which));
            dialogBuilder.setPositiveButton(getResources().getString(R.string.negotiations_bt_finaloffer), (dialog, which) -> onFinalOfferAccepted(dialog, which));
            dialogBuilder.setCancelable(false);

            builder = dialogBuilder.create();
            builder.show();
        }
    }

    /**
     * Shown when Make Offer passes all checks; confirming has no cancel choice and always saves
     * the offer and leaves for the salary screen.
     */
    private void showFinalOfferDialog() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        AlertDialog builder;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getResources().getString(R.string.Info));
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_6, form.format(offerAmount + selectedExtraValue)) + "\n\n" + getResources().getString(R.string.NegotiateSalary, player.getName()));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.negotiations_bt_makeitfinaloffer), (dialog, which) -> onFinalOfferConfirmed(dialog, which));
        dialogBuilder.setCancelable(false);

        builder = dialogBuilder.create();
        builder.show();
    }

    /**
     * Shown when the cash part of the offer is larger than budget; the extra player's value is not
     * counted against cash.
     */
    private void showNoCashAlert() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        AlertDialog builder;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        // The message shows the available budget, not the offer.
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_1, form.format(budget)));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, which) -> dismissNoCashDialog(dialog, which));
        dialogBuilder.setCancelable(false);

        builder = dialogBuilder.create();
        builder.show();
    }

    /**
     * Shown from Suggest when the total is under the asked amount; the caller also spends a round,
     * so the dialog only informs.
     */
    private void showLowOfferAlert() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        AlertDialog builder;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_4, form.format(offerAmount + selectedExtraValue)));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, which) -> dismissLowOfferDialog(dialog, which));
        dialogBuilder.setCancelable(false);

        builder = dialogBuilder.create();
        builder.show();
    }

    /**
     * Shown from Make Offer when the total is under the asked amount; its only button ends the
     * talks through onEndTalks.
     */
    private void showEndTalksAlert() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        AlertDialog builder;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_4, form.format(offerAmount + selectedExtraValue)));
        // No way back into the negotiation is offered here.
        dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_endnegotiations), (dialog, which) -> onEndTalks(dialog, which));
        dialogBuilder.setCancelable(false);

        builder = dialogBuilder.create();
        builder.show();
    }

    /**
     * Shown from Make Offer when the total is more than four times the asked amount.
     */
    private void showTooHighOfferAlert() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        AlertDialog builder;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_7, form.format(offerAmount + selectedExtraValue)));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, which) -> dismissTooHighDialog(dialog, which));
        dialogBuilder.setCancelable(false);

        builder = dialogBuilder.create();
        builder.show();
    }

    /**
     * Shown when the cash part is 10000 or less and no extra player is chosen.
     */
    private void showMinimumOfferAlert() {
        AlertDialog builder;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_popup_5));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, which) -> dismissMinimumDialog(dialog, which));
        dialogBuilder.setCancelable(false);

        builder = dialogBuilder.create();
        builder.show();
    }

    /**
     * Spends one round: the round markers are updated at once and the offer field is emptied for a
     * new amount.
     */
    private void advanceRound() {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        // Clearing the field below fires the text watcher, which sets offerAmount to its stored
        // previousOffer, so the current amount is saved here first to be put back afterwards.
        int tempoffer = offerAmount;
        // Incremented before updateTierBackgrounds so the marker for the round just used lights up
        // immediately.
        negotiationRound++;
        updateTierBackgrounds();
        String offer = offerEditText.getText().toString();
        // isInteger only accepts plain digits with an optional leading minus, so text that the
        // watcher has reformatted with grouping separators does not pass.
        if (isInteger(offer)) offerAmount = Integer.parseInt(offer);
        offerEditText.getText().clear();
        // the offer amount is kept as it was before the field was cleared
        offerAmount = tempoffer;

        // After the third round Suggest is disabled and given the disabled background, leaving
        // only Make Offer.
        if (negotiationRound >= 3) {
            suggestButton.setClickable(false);
            suggestButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
            offerEditText.setClickable(false);
        }
    }

    /**
     * Records the accepted offer in both transfer stores, deducts the cash part from the club's
     * money and locks the offer field.
     */
    private void saveOffer() {
        // The round counter is raised here too, although the caller leaves the screen straight
        // after.
        negotiationRound++;
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        // Both stores receive the same offer values, keyed by the player id and teamId;
        // TransferCentreDbHelper also gets seasonId.
        TransferDatabase transCenter = new TransferDatabase(this);
        transCenter.updateOffer(player.getAge(), teamId, offerAmount, contract.getAttendance(), 1, selectedExtraId, selectedExtraSkill, selectedExtraValue);
        transCenter.close();

        TransferCentreDbHelper dbTrans = new TransferCentreDbHelper(this);
        dbTrans.updateOfferValues(player.getAge(), teamId, offerAmount, contract.getAttendance(), 1, selectedExtraId, selectedExtraSkill, selectedExtraValue, seasonId);
        dbTrans.close();

        GameDatabase gameDb = new GameDatabase(this);
        // Only offerAmount is deducted; the extra player's value is not money. For example, budget
        // 5,000,000 and offer 1,200,000 leave 3,800,000 shown and stored.
        cashAvailableView.setText(form.format(budget - offerAmount));
        gameDb.setCash((budget - offerAmount), teamId);
        gameDb.close();

        // Must come after the database writes and the cash update, because clearing fires the text
        // watcher, which changes offerAmount.
        offerEditText.getText().clear();
        offerEditText.setFocusable(false);
        offerEditText.setEnabled(false);
        offerEditText.setCursorVisible(false);
        offerEditText.setKeyListener(null);
    }

    /**
     * Chooses which own players may be added to the offer as an extra, based on their value
     * against the target's value and on squad counts by position group on both sides.
     */
    private void buildCandidateList() {
        int defCount = 0;
        int midCount = 0;
        int attCount = 0;
        int gkCount = 0;
        // Counts own players in position groups 0 to 3; any other group value is not counted.
        for (int x = 0; x < myPlayers.size(); x++) {
            if (myPlayers.get(x).getPositionGroup() == 0) defCount++;
            else if (myPlayers.get(x).getPositionGroup() == 1) midCount++;
            else if (myPlayers.get(x).getPositionGroup() == 2) attCount++;
            else if (myPlayers.get(x).getPositionGroup() == 3) gkCount++;
        }

        int rivaldefCount = 0;
        int rivalmidCount = 0;
        int rivalattCount = 0;
        int rivalgkCount = 0;
        // Same counts for the target player's current squad.
        for (int x = 0; x < rivalPlayers.size(); x++) {
            if (rivalPlayers.get(x).getPositionGroup() == 0) rivaldefCount++;
            else if (rivalPlayers.get(x).getPositionGroup() == 1) rivalmidCount++;
            else if (rivalPlayers.get(x).getPositionGroup() == 2) rivalattCount++;
            else if (rivalPlayers.get(x).getPositionGroup() == 3) rivalgkCount++;
        }

        // own players not already offered in another negotiation
        ArrayList<FootballPlayer> viableCandidates = new ArrayList();
        // The Integer from excludedIds is unboxed for the == test, so the comparison is numeric.
        for (int x = 0; x < myPlayers.size(); x++) {
            boolean alreadySet = false;
            for (int y = 0; y < excludedIds.size(); y++) if (excludedIds.get(y) == myPlayers.get(x).getAge()) alreadySet = true;
            if (!alreadySet) viableCandidates.add(myPlayers.get(x));
        }

        // A candidate must be worth less than twice the target; for a target worth 1,000,000 a
        // player worth 1,999,999 qualifies and one worth 2,000,000 does not.
        for (int i = 0; i < viableCandidates.size(); i++) {
            if (viableCandidates.get(i).getMarketValue2() < player.getMarketValue2() * 2) {
                // Players in the target's own position group always qualify; others qualify only
                // when the manager has enough of that group and the other squad has few of it.
                if (viableCandidates.get(i).getPositionGroup() != player.getPositionGroup()) {
                    // Limits per group: defenders need more than 2 own and fewer than 3 on the
                    // other side, groups 1 and 2 need more than 5 own and fewer than 10 there, and
                    // group 3 needs more than 3 own and fewer than 7. For example, 4 own and 2
                    // other defenders let a defender in, while 3 other defenders keep him out.
                    if (viableCandidates.get(i).getPositionGroup() == 0 && defCount > 2 && rivaldefCount < 3) candidatePlayers.add(viableCandidates.get(i));
                    else if (viableCandidates.get(i).getPositionGroup() == 1 && midCount > 5 && rivalmidCount < 10) candidatePlayers.add(viableCandidates.get(i));
                    else if (viableCandidates.get(i).getPositionGroup() == 2 && attCount > 5 && rivalattCount < 10) candidatePlayers.add(viableCandidates.get(i));
                    else if (viableCandidates.get(i).getPositionGroup() == 3 && gkCount > 3 && rivalgkCount < 7) candidatePlayers.add(viableCandidates.get(i));
                } else candidatePlayers.add(viableCandidates.get(i));
            }
        }
    }

    /**
     * Passes the player id and the asked amount to the salary screen, then finishes this activity
     * so Back from there does not return to these talks.
     */
    private void openSalaryScreen() {
        Intent intent = new Intent(this, Marketplace_PlayerNegotiations_salary.class);
        // The value from getAge() is what is sent as the player_id extra, matching how players are
        // looked up by id elsewhere in this class.
        intent.putExtra("player_id", player.getAge());
        intent.putExtra("valueAsked", contract.getAttendance());
        startActivity(intent);
        finish();
    }

    /**
     * Checks characters only: null, an empty string and a lone minus give false, an optional
     * leading minus is allowed, and every other character must be a digit 0 to 9. There is no
     * range check, so a very long digit string still gives true.
     */
    public static boolean isInteger(String string) {
        if (string == null) return false;
        int length = string.length();
        if (length == 0) return false;
        int i = 0;
        if (string.charAt(0) == '-') {
            if (length == 1) return false;
            i = 1;
        }
        for (; i < length; i++) {
            char c = string.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    /**
     * Back does not leave right away; it asks for confirmation, and only Yes calls the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        AlertDialog builder;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getResources().getString(R.string.Alert));
        dialogBuilder.setMessage(getResources().getString(R.string.negotiations_rival_exittalk_0, player.getName()));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> dismissDialog(dialog, which));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> exitAfterDialog(dialog, which));
        dialogBuilder.setCancelable(false);

        builder = dialogBuilder.create();
        builder.show();
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Calls super.onBackPressed so the default handling runs instead of this class's override,
     * which would show the dialog again.
     */
    private void exitAfterDialog(DialogInterface dialog, int id) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Only editExtraButton is registered with this listener, so other views pass through without
     * action.
     */
    @Override
    public void onClick(View v) {
        if (v == editExtraButton) {
            Comparator<FootballPlayer> comparator = (o1, o2) -> compareByValue(o1, o2);

            Comparator<FootballPlayer> comparator2 = (o1, o2) -> compareBySkillThenValue(o1, o2);

            // The second sort decides the final order: value from high to low, then wage from high
            // to low when values are equal. Because Collections.sort is stable, players equal
            // under both keys keep the order left by the first sort.
            Collections.sort(candidatePlayers, comparator);
            Collections.sort(candidatePlayers, comparator2);

            // The dialog receives the sorted candidates and the current selection so it can show
            // what is chosen now.
            extraDialog = new PickExtraDialog(this, candidatePlayers, selectedExtraId, clubName);
            extraDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            extraDialog.show();
            extraDialog.setCancelable(false);

            // The close button is the only exit, since the dialog is set not to cancel.
            Button btClose = extraDialog.findViewById(R.id.bt_close);
            btClose.setOnClickListener(v2 -> onExtraDialogClosed(v2));
        }
    }

    /**
     * Copies the dialog's choice into selectedExtraId before applying it, so later checks and
     * saveOffer see the new extra.
     */
    private void onExtraDialogClosed(View v) {
        selectedExtraId = extraDialog.selectedPlayerId;
        selectExtraPlayer(selectedExtraId);
        extraDialog.dismiss();
    }

    private void onOfferFocusChanged(View v, boolean hasFocus) {
        // Runs only on the first focus; the clear also fires the text watcher, which resets
        // offerAmount to previousOffer.
        if (hasFocus && clearOfferOnFocus) {
            offerEditText.getText().clear();
            clearOfferOnFocus = false;
        }
    }

    /**
     * Order of checks: a minimum offer first, then the asked amount, then cash. For example, asked
     * 500,000, cash offer 400,000 and an extra worth 150,000 make 550,000, which passes the asked
     * check; with a budget of 300,000 the no-cash alert is shown instead of the offer dialog.
     */
    private void onSuggestClicked(View v) {
        // Passes when the cash part is over 10000 or any extra player is chosen, so an extra alone
        // can carry the offer.
        if (offerAmount > 10000 || selectedExtraId != 0) {
            // A total under the asked amount shows the alert and spends a round at once.
            if ((offerAmount + selectedExtraValue) < contract.getAttendance()) {
                showLowOfferAlert();
                advanceRound();
            } else if (offerAmount > budget) {
                showNoCashAlert();
            } else {
                showOfferDialog();
            }
        } else {
            showMinimumOfferAlert();
        }
    }

    /**
     * Same order as Suggest, with an upper limit added: the total may be at most four times the
     * asked amount. For example, with 1,000,000 asked, 4,000,000 is allowed and 4,000,001 shows
     * the too-high alert. A low total here ends the talks instead of spending a round.
     */
    private void onMakeOfferClicked(View v) {
        if (offerAmount > 10000 || selectedExtraId != 0) {
            if ((offerAmount + selectedExtraValue) < contract.getAttendance()) {
                showEndTalksAlert();
            } else if ((offerAmount + selectedExtraValue) > (contract.getAttendance() * 4)) {
                showTooHighOfferAlert();
            } else if (offerAmount > budget) {
                showNoCashAlert();
            } else {
                showFinalOfferDialog();
            }
        } else {
            showMinimumOfferAlert();
        }
    }

    /**
     * Saves before opening the salary screen, since openSalaryScreen finishes the activity.
     */
    private void onMakeFinalOffer(DialogInterface dialog, int which) {
        saveOffer();
        openSalaryScreen();
        dialog.cancel();
    }

    private static void dismissThinkDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Final offer sent from the third round; same save and hand-over as the other confirm paths.
     */
    private void onFinalOfferAccepted(DialogInterface dialog, int which) {
        saveOffer();
        openSalaryScreen();
        dialog.cancel();
    }

    /**
     * Spends a round without saving, leaving the user on this screen to enter new terms.
     */
    private void onChangeTerms(DialogInterface dialog, int which) {
        advanceRound();
        dialog.cancel();
    }

    /**
     * Confirmation from Make Offer; the offer is saved with the current amount and extra, then
     * control moves to the salary screen.
     */
    private void onFinalOfferConfirmed(DialogInterface dialog, int which) {
        saveOffer();
        openSalaryScreen();
        dialog.cancel();
    }

    private static void dismissNoCashDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void dismissLowOfferDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Closes the dialog and then runs the default back handling, leaving the screen without the
     * confirmation that onBackPressed would show.
     */
    private void onEndTalks(DialogInterface dialog, int id) {
        dialog.cancel();
        super.onBackPressed();
    }

    private static void dismissTooHighDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void dismissMinimumDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Applies an extra-player choice by id; 0 clears it, and any other id is looked up in the
     * manager's squad.
     */
    void selectExtraPlayer(int id) {
        NumberFormat form = NumberFormat.getInstance();
        form.setMaximumFractionDigits(0);
        form.setMinimumFractionDigits(0);

        // With no extra, the value added to the offer total becomes 0 and the name shows None.
        if (id == 0) {
            selectedExtraSkill = 0;
            selectedExtraValue = 0;
            extraValueView.setText("");
            extraNameView.setText(getResources().getString(R.string.None));
        } else {
            // Matches on the getAge() value; if no player matches, the previous skill, value and
            // labels stay as they were.
            for (int o = 0; o < myPlayers.size(); o++) {
                if (myPlayers.get(o).getAge() == id) {
                    String extravalue = "(" + form.format(myPlayers.get(o).getMarketValue2()) + ")";
                    // selectedExtraSkill takes computeWage() while selectedExtraValue takes
                    // getMarketValue2(); both are stored with the offer in saveOffer.
                    selectedExtraSkill = myPlayers.get(o).computeWage();
                    selectedExtraValue = myPlayers.get(o).getMarketValue2();
                    extraValueView.setText(extravalue);
                    extraNameView.setText(myPlayers.get(o).getName());
                }
            }
        }
    }

    /**
     * Load order matters: team and season ids come first, then the player and both squads, then
     * the offer record and exclusions, and only then buildCandidateList, which needs all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_marketplace_buy_negotiations);

        Intent intent = getIntent();
        // A missing extra gives id 0.
        int id = intent.getIntExtra("player_id", 0);

        GameInfoDb teamCode = new GameInfoDb(this);
        // teamId is the manager's club and seasonId the savegame, both used as keys for the
        // database writes below.
        teamId = teamCode.getPlayerId();
        seasonId = teamCode.getSavegameId();
        teamCode.close();

        GameDatabase gameDB = new GameDatabase(this);
        // The target is loaded first because its team id selects the club name and the other
        // squad.
        player = gameDB.getPlayer(id);
        budget = gameDB.getCash(teamId);
        clubName = gameDB.getTeamName(player.getTeamId());
        rivalPlayers = gameDB.getSquadPlayers(player.getTeamId());
        myPlayers = gameDB.getSquadPlayers(teamId);
        gameDB.close();

        TransferDatabase transCenter = new TransferDatabase(this);
        // contract must be loaded before insertOffer below, which passes its asked amount.
        contract = transCenter.getOfferByPlayer(id);
        // Players already used as an extra for this team are excluded from candidatePlayers.
        excludedIds = transCenter.getTeamPlayerIdsWithExtra(teamId);
        // Writes an opening offer row with a zero offer and the player's market value, so a record
        // exists before any offer is saved.
        transCenter.insertOffer(id, teamId, 0, player.getTeamId(), 1, contract.getAttendance(), 0, 0, player.getMarketValue2(), 0, 0, 0);
        transCenter.close();

        // Runs once here; candidatePlayers is not rebuilt later in this class.
        buildCandidateList();

        TransferCentreDbHelper dbTrans = new TransferCentreDbHelper(this);
        // Mirrors the same opening row into the second store, adding seasonId.
        dbTrans.insertOffer(id, teamId, 0, player.getTeamId(), 1, contract.getAttendance(), 0, 0, player.getMarketValue2(), 0, 0, 0, seasonId);
        dbTrans.close();

        playerNameView = findViewById(R.id.negotiations_playerName);
        playerPositionView = findViewById(R.id.negotiations_playerPos);
        playerStarsView = findViewById(R.id.player_stars);
        playerValueView = findViewById(R.id.negotiations_playeValue);
        playerSalaryView = findViewById(R.id.negotiations_playeSalary);
        defenseView = findViewById(R.id.neg_player_DEF);
        passView = findViewById(R.id.neg_player_PASS);
        attackView = findViewById(R.id.neg_player_ATT);
        skillView = findViewById(R.id.neg_player_SKL);
        physicalView = findViewById(R.id.neg_player_PHY);
        paceView = findViewById(R.id.neg_player_PACE);
        defensiveWorkRateView = findViewById(R.id.neg_player_DEFWR);
        offensiveWorkRateView = findViewById(R.id.neg_player_OFFWR);
        cashAvailableView = findViewById(R.id.negotiations_cashAvailable);
        firstNegotiationView = findViewById(R.id.first_negotiation);
        secondNegotiationView = findViewById(R.id.second_negotiation);
        thirdNegotiationView = findViewById(R.id.third_negotiation);
        suggestButton = findViewById(R.id.bt_suggest);
        makeOfferButton = findViewById(R.id.bt_makeoffer);
        minimumValueView = findViewById(R.id.minimumvalue);
        offerEditText = findViewById(R.id.nego_editText);

        extraNameView = findViewById(R.id.nego_extra_name);
        extraValueView = findViewById(R.id.nego_extraplayeValue);
        editExtraButton = findViewById(R.id.bt_edit_extra);
        // The edit button reuses the activity's onClick; the offer buttons get their own lambdas
        // at the end of onCreate.
        editExtraButton.setOnClickListener(this);

        Typeface myTypeface = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        editExtraButton.setTypeface(myTypeface);
        String editIcon = getString(R.string.font_awesome_edit_icon);
        editExtraButton.setText(editIcon);
        extraValueView.setText("");
        extraNameView.setText(getResources().getString(R.string.None));

        // reformats the typed offer with grouping separators and keeps offerAmount in sync
        offerEditText.addTextChangedListener(new TextWatcher() {
            // Holds the offerAmount passed to init, which is read during onCreate before any
            // input, so it is 0; an emptied field therefore resets offerAmount to 0.
            private int previousOffer;

            // Lets the anonymous watcher take a starting value, since it cannot have a constructor
            // with parameters.
            private TextWatcher init(int previousOffer) {
                this.previousOffer = previousOffer;
                return this;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                NumberFormat form = NumberFormat.getInstance();
                form.setMaximumFractionDigits(0);
                form.setMinimumFractionDigits(0);
                // The listener is removed while the text is replaced, otherwise setText would call
                // afterTextChanged again from inside itself.
                offerEditText.removeTextChangedListener(this);

                // An empty field, from a user delete or a clear() call, falls back to
                // previousOffer instead of being parsed.
                if (editable.length() != 0) {
                    // Strips dollar signs, commas, dots, non-breaking spaces and quotes before
                    // parsing, so earlier grouping is removed. For example, "1,2345" becomes
                    // "12345", which is shown again as "12,345" in a locale with comma grouping.
                    String content = editable.toString().replaceAll("[$,.\u00A0\"]", "");
                    double value = 0.0d;
                    try {
                        // If parsing fails, the exception is printed and value stays 0, so the
                        // field then shows 0. NumberFormat.parse reads from the start and may stop
                        // early, so text such as "12abc" parses as 12.
                        value = Objects.requireNonNull(form.parse(content)).doubleValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The rounded value is cast to int, so amounts above the int range do not keep
                    // their value in offerAmount.
                    offerAmount = (int) Math.round(value);
                    String formatted = form.format(value);
                    offerEditText.setText(formatted);
                } else {
                    // offerAmount takes previousOffer here; advanceRound depends on this by saving
                    // and restoring offerAmount around its clear.
                    offerAmount = previousOffer;
                }

                // Puts the cursor at the end after the text is replaced.
                offerEditText.setSelection(offerEditText.getText().length());
                // Adding the listener back at the end keeps later typing reformatted.
                offerEditText.addTextChangedListener(this);
            }
        }.init(offerAmount));

        // Focus, Suggest and Make Offer handlers are attached last, after the watcher and all
        // views are ready.
        offerEditText.setOnFocusChangeListener((v, hasFocus) -> onOfferFocusChanged(v, hasFocus));
        suggestButton.setOnClickListener(v -> onSuggestClicked(v));
        makeOfferButton.setOnClickListener(v -> onMakeOfferClicked(v));
    }

    /**
     * Each resume redraws the player details, cash and round markers from the current fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Shows the budget field, which saveOffer does not change, but by then the activity is
        // already finishing.
        refreshViews();
    }

    /**
     * Buckets the asked amount into a display range whose upper bounds are inclusive: 1,000,000
     * gives "0 - 1M", 1,000,001 gives "1 - 2M", 4,500,000 gives "4 - 7M", and anything above
     * 150,000,000 gives "+150M". Zero and negative amounts fall in the first bucket.
     */
    private String formatSalaryRange(int askedSalary) {
        String salaryRange;
        if (askedSalary <= 1000000) salaryRange = "0 - 1M";
        else if (askedSalary > 1000000 && askedSalary <= 2000000) salaryRange = "1 - 2M";
        else if (askedSalary > 2000000 && askedSalary <= 4000000) salaryRange = "2 - 4M";
        else if (askedSalary > 4000000 && askedSalary <= 7000000) salaryRange = "4 - 7M";
        else if (askedSalary > 7000000 && askedSalary <= 10000000) salaryRange = "7 - 10M";
        else if (askedSalary > 10000000 && askedSalary <= 15000000) salaryRange = "10 - 15M";
        else if (askedSalary > 15000000 && askedSalary <= 20000000) salaryRange = "15 - 20M";
        else if (askedSalary > 20000000 && askedSalary <= 30000000) salaryRange = "20 - 30M";
        else if (askedSalary > 30000000 && askedSalary <= 40000000) salaryRange = "30 - 40M";
        else if (askedSalary > 40000000 && askedSalary <= 50000000) salaryRange = "40 - 50M";
        else if (askedSalary > 50000000 && askedSalary <= 65000000) salaryRange = "50 - 65M";
        else if (askedSalary > 65000000 && askedSalary <= 80000000) salaryRange = "65 - 80M";
        else if (askedSalary > 80000000 && askedSalary <= 100000000) salaryRange = "80 - 100M";
        else if (askedSalary > 100000000 && askedSalary <= 150000000) salaryRange = "100 - 150M";
        else salaryRange = "+150M";
        // Each branch assigns salaryRange, so one bucket string is always returned.
        return salaryRange;
    }

    /**
     * Orders players by getMarketValue2() from low to high; a negative result puts o1 first.
     */
    private static int compareByValue(FootballPlayer o1, FootballPlayer o2) {
        return (o1.getMarketValue2() - o2.getMarketValue2());
    }

    /**
     * Orders by getMarketValue2() from high to low, and for equal values by getWage() from high to
     * low; for example, two players worth 500,000 with wages 20,000 and 30,000 put the 30,000 one
     * first.
     */
    private static int compareBySkillThenValue(FootballPlayer o1, FootballPlayer o2) {
        // The arguments are swapped in both comparisons so the order is descending.
        if (o2.getMarketValue2() == o1.getMarketValue2()) return (o2.getWage() - o1.getWage());
        else return Integer.compare(o2.getMarketValue2(), o1.getMarketValue2());
    }
}
