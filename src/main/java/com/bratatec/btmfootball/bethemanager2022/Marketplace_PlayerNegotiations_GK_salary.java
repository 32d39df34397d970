/*
 * Runs the salary negotiation screen for a goalkeeper: it loads the player, the user's club and a
 * stored offer record, shows the player's figures, and lets the user type a salary and pick a
 * bonus tier before proposing or finalizing terms. Typed text flows through a TextWatcher into
 * offerAmount, updateBonusLabel turns the bonus tier into bonusPercent, and the suggest and
 * make-offer handlers compare both against fairSalary to choose which dialog to show. The user
 * gets three attempts, counted in attempts and drawn as three indicator circles. Accepted terms go
 * to both TransferDatabase and TransferCentreDbHelper through submitOffer. Ending talks runs
 * saveNegotiationEnd, which resets the stored offer and adds its value back to the club's cash in
 * GameDatabase and SaveDatabaseHelper. Each dialog button that leaves the screen calls
 * super.onBackPressed, so the overridden onBackPressed and its exit dialog are skipped.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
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
import java.util.Objects;

/**
 * Keeps the negotiation state in fields shared by the click handlers and dialog callbacks, so each
 * handler reads the current offerAmount, bonusPercent, attempts and fairSalary instead of taking
 * them as arguments.
 */
public class Marketplace_PlayerNegotiations_GK_salary  extends AppCompatActivity implements View.OnClickListener{

    protected TextView playerNameView;
    protected TextView playerPosView;
    protected TextView starsView;
    protected TextView valueView;
    protected TextView salaryView;
    protected TextView handView;
    protected TextView concView;
    protected TextView aerView;
    protected TextView firstNegotiationView;
    protected TextView secondNegotiationView;
    protected TextView thirdNegotiationView;
    protected Button suggestButton;
    protected Button makeOfferButton;
    protected TextView salaryAskedView;
    protected TextView salaryDeservedView;
    protected EditText offerEditText;
    protected Button editBonusButton;
    protected TextView bonusNameView;
    protected TextView bonusValueView;


    /**
     * Created anew each time the edit-bonus button is pressed; onEditBonusSelected reads its
     * selectedBonus when the dialog's close button is pressed.
     */
    private BonusPickDialog bonusDialog;
    private String agentName = "";
    /**
     * Set true in onCreate only when the stored record's getHomeGoals() is positive; it decides
     * whether dialogs name an agent or the club, and whether submitOffer scores the offer.
     */
    private boolean hasAgent = false;
    /**
     * With an agent, replaced by the stars of the manager whose id is getAwayTeamId(), while
     * agentLevel takes the stars for the getHomeGoals() id; both feed recomputeWage in
     * computeOfferScore.
     */
    private int agentSkill = 70;
    private int agentLevel = 1;


    /**
     * Derived from bonusLevel by updateBonusLabel and always one of 0, 5, 10, 15 or 25.
     */
    private int bonusPercent = 0;
    /**
     * Tier chosen in BonusPickDialog, 0 until the user picks one; it is passed to each new dialog
     * as the current choice.
     */
    private int bonusLevel;

    /**
     * Read from the "valueAsked" intent extra, 0 when absent, and written unchanged to both offer
     * stores.
     */
    private int askedValue;
    /**
     * Set by submitOffer; it switches onBackPressed from the save-or-not question to a close-only
     * alert.
     */
    private boolean offerMade = false;
    /**
     * Offer record for this player and club loaded in onCreate; its getHomeGoals() value is also
     * used as the agent's manager id.
     */
    private MatchResult negotiationState;
    /**
     * Whole-number salary typed by the user; reset to the watcher's initialOffer, which is 0,
     * whenever the field is emptied.
     */
    private int offerAmount = 0;
    /**
     * Counts spent attempts; at 3 the suggest button is disabled and showOfferDialog switches to
     * its last-chance form.
     */
    private int attempts = 0;
    /**
     * Computed once in onCreate; effective offers below it are rejected, and effective offers
     * above 2.8 times it are refused as too high.
     */
    private int fairSalary;

    private FootballPlayer player;
    private Player team;
    private int clubId;
    private int seasonId;

    private String sellerName;
    /**
     * Cleared after the offer field first gains focus, so the field is emptied only once.
     */
    boolean firstFocus = true;

    /**
     * Before any offer is submitted, Yes runs saveNegotiationEnd and leaves, while No only closes
     * the dialog. After submitOffer, the only button leaves without saving because the terms are
     * already stored. Neither dialog can be cancelled, so the user must press a button.
     */
    @Override
    public void onBackPressed() {

        if (offerMade){

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(getResources().getString(R.string.Alert));

            dialog.setMessage(getResources().getString(R.string.negotiationsSell_final, sellerName));

            dialog.setPositiveButton(getResources().getString(R.string.bt_close), this::exitWithoutSave);

            dialog.setCancelable(false);

            AlertDialog alert11 = dialog.create();
            alert11.show();

        } else {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(getResources().getString(R.string.Alert));

            dialog.setMessage(getResources().getString(R.string.negotiations_rival_exittalk_0, player.getName()));

            dialog.setNegativeButton(getResources().getString(R.string.No), Marketplace_PlayerNegotiations_GK_salary::cancelDialog);

            dialog.setPositiveButton(getResources().getString(R.string.Yes), this::exitAndSave);

            dialog.setCancelable(false);

            AlertDialog alert11 = dialog.create();
            alert11.show();

        }
    }


    /**
     * Only the edit-bonus button uses this listener; the other buttons get method references in
     * onCreate. The dialog is made non-cancelable, so it closes only through its close button,
     * which also stores the chosen tier.
     */
    @Override
    public void onClick(View v) {

        if (v == editBonusButton){
            bonusDialog = new BonusPickDialog(this, bonusLevel);

            bonusDialog.getWindow()
                    .getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            bonusDialog.show();
            bonusDialog.setCancelable(false);

            Button btclose = bonusDialog.findViewById(R.id.bt_close);
            btclose.setOnClickListener(this::onEditBonusSelected);
        }
    }



    /**
     * Prints the three goalkeeper ratings with no decimals and colors each circle by band: up to
     * 25 red, 26 to 45 less red, 46 to 65 less green, 66 to 79 green, 80 to 89 less dark green,
     * and 90 or more dark green. For example, a rating of 79 is green and 80 is less dark green.
     */
    private void updateStatColors(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // handView shows diving, concView shows reflexes and aerView shows positioning.
        handView.setText(formatter.format(player.getDiving()));
        concView.setText(formatter.format(player.getReflexes()));
        aerView.setText(formatter.format(player.getPositioning()));


        //Compare values to decide circle background color
        if(player.getDiving() <=25) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red) );
        } else if (player.getDiving() >25 && player.getDiving()<=45) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred) );
        } else if (player.getDiving() >45 && player.getDiving()<=65) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen) );
        } else if (player.getDiving() >65 && player.getDiving()<=79) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green) );
        } else if (player.getDiving() >79 && player.getDiving()<90) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen) );
        } else {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen) );
        }

        //Compare values to decide circle background color
        if(player.getReflexes() <=25) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red) );
        } else if (player.getReflexes() >25 && player.getReflexes()<=45) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred) );
        } else if (player.getReflexes() >45 && player.getReflexes()<=65) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen) );
        } else if (player.getReflexes() >65 && player.getReflexes()<=79) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green) );
        } else if (player.getReflexes() >79 && player.getReflexes()<90) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen) );
        } else {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen) );
        }

        //Compare values to decide circle background color
        if(player.getPositioning() <=25) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red) );
        } else if (player.getPositioning() >25 && player.getPositioning()<=45) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred) );
        } else if (player.getPositioning() >45 && player.getPositioning()<=65) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen) );
        } else if (player.getPositioning() >65 && player.getPositioning()<=79) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green) );
        } else if (player.getPositioning() >79 && player.getPositioning()<90) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen) );
        } else {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen) );
        }

    }

    /**
     * Shown when a suggestion passes the checks. With attempts left, the user can change terms,
     * which spends an attempt, or make the offer final, which submits it and leaves. Once attempts
     * reach 3, the dialog instead quotes the salary plus bonus and offers No or a final offer.
     */
    private void showOfferDialog(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        if (attempts<3) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(getResources().getString(R.string.Info));

            if(hasAgent) {

                dialog.setMessage(getResources().getString(R.string.negotiations_popup_2_0, player.getName(), agentName));
            } else {
                dialog.setMessage(getResources().getString(R.string.negotiations_popup_2_1, player.getName(), team.getClubName()));
            }

            dialog.setNegativeButton(getResources().getString(R.string.bt_changeterms),
                    this::onChangeTerms);

            dialog.setPositiveButton(getResources().getString(R.string.negotiations_bt_makeitfinaloffer),
                    this::confirmFinalOfferAndExit);

            dialog.setCancelable(false);

            AlertDialog alert11 = dialog.create();
            alert11.show();


        } else {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(getResources().getString(R.string.Info));
            // Here the bonus counts at its full percent, so 50000 with a 10 percent bonus is
            // quoted as 55000 in the locale's grouping.
            dialog.setMessage(getResources().getString(R.string.negotiations_popup_salary, formatter.format(offerAmount + (double) offerAmount * bonusPercent / 100.0)));
            dialog.setNegativeButton(getResources().getString(R.string.No),
                    Marketplace_PlayerNegotiations_GK_salary::dismissDialog);

            dialog.setPositiveButton(getResources().getString(R.string.negotiations_bt_finaloffer),
                    this::confirmOfferAndExit);

            dialog.setCancelable(false);

            AlertDialog alert11 = dialog.create();
            alert11.show();

        }
    }

    /**
     * Confirmation for the make-offer button. Its only button submits and leaves, and the dialog
     * cannot be cancelled, so once it is shown the offer is sent.
     */
    private void showFinalOfferDialog() {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getResources().getString(R.string.Info));

        if(hasAgent){

            dialog.setMessage(getResources().getString(R.string.negotiations_popup_2_0, player.getName(), agentName));
        } else {
            dialog.setMessage(getResources().getString(R.string.negotiations_popup_2_1, player.getName(), team.getClubName()));
        }

        dialog.setPositiveButton(getResources().getString(R.string.negotiations_bt_makeitfinaloffer),
                this::confirmFinalOfferMade);

        dialog.setCancelable(false);

        AlertDialog alert11 = dialog.create();
        alert11.show();
    }

    /**
     * Reports that the salary plus bonus was refused. Closing it keeps the screen open for another
     * try, and onSuggestClicked has already counted this attempt.
     */
    private void showRejectDialog(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getResources().getString(R.string.Alert));
        dialog.setMessage(getResources().getString(R.string.negotiations_popup_10, player.getName(), formatter.format(offerAmount + (double) offerAmount * bonusPercent / 100.0)));
        dialog.setNegativeButton(getResources().getString(R.string.bt_close),
                Marketplace_PlayerNegotiations_GK_salary::closeDialog);

        dialog.setCancelable(false);

        AlertDialog alert11 = dialog.create();
        alert11.show();

    }

    /**
     * Reached when a final offer falls below fairSalary. The message carries the 10000 minimum and
     * the typed amount, and the only button ends talks, saving the reset offer and leaving.
     */
    private void showEndTalksDialog(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getResources().getString(R.string.Alert));
        dialog.setMessage(getResources().getString(R.string.negotiations_popup_8, formatter.format(10000), formatter.format(offerAmount)));
        dialog.setNegativeButton(getResources().getString(R.string.bt_endnegotiations),
                this::endNegotiations);

        dialog.setCancelable(false);

        AlertDialog alert11 = dialog.create();
        alert11.show();
    }

    /**
     * Shown when the salary plus half the bonus exceeds 2.8 times fairSalary; it spends no
     * attempt.
     */
    private void showAskTooHighDialog(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);


        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getResources().getString(R.string.Alert));
        dialog.setMessage(getResources().getString(R.string.negotiations_popup_9, formatter.format(offerAmount + (double) offerAmount * bonusPercent / 100.0)));
        dialog.setNegativeButton(getResources().getString(R.string.bt_close),
                Marketplace_PlayerNegotiations_GK_salary::closeAlert);

        dialog.setCancelable(false);

        AlertDialog alert11 = dialog.create();
        alert11.show();

    }

    /**
     * Uses the same message as showEndTalksDialog, but closing only dismisses it, so an offer
     * under 10000 costs no attempt.
     */
    private void showLowOfferDialog(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getResources().getString(R.string.Alert));
        dialog.setMessage(getResources().getString(R.string.negotiations_popup_8, formatter.format(10000), formatter.format(offerAmount)));
        dialog.setNegativeButton(getResources().getString(R.string.bt_close),
                Marketplace_PlayerNegotiations_GK_salary::closeNotice);

        dialog.setCancelable(false);

        AlertDialog alert11 = dialog.create();
        alert11.show();

    }

    /**
     * Spends one attempt and refreshes the indicator circles. Clearing the field fires the
     * TextWatcher, which resets offerAmount to 0 and blanks the bonus amount.
     */
    private void registerFailedAttempt(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        attempts++;

        updateAttemptIndicators();

        offerEditText.getText().clear();

        // From the third attempt on, the suggest button and the field stop taking clicks, while
        // the make-offer button stays active.
        if (attempts >= 3) {

            suggestButton.setClickable(false);

            suggestButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));

            offerEditText.setClickable(false);
        }
    }

    /**
     * Ends talks without a deal. The record is reset with askedValue kept, the same reset goes to
     * the season-scoped transfer centre record, and the stored offer value is added back to the
     * club's cash. player.getAge() is the first key of every offer call here and in submitOffer.
     */
    private void saveNegotiationEnd() {
        TransferDatabase transferHelper2 = new TransferDatabase(this);

        // Must be read before updateOffer overwrites this record, or the refund would be lost.
        int cashToBack = transferHelper2.getOfferValueByPlayerAndBuyer(player.getAge(), clubId);
        transferHelper2.updateOffer(player.getAge(), clubId, 0, askedValue, 1, 0, 0, 0);
        transferHelper2.close();

        TransferCentreDbHelper transferHelper = new TransferCentreDbHelper(this);
        transferHelper.updateOfferValues(player.getAge(), clubId, 0, askedValue, 1, 0, 0, 0, seasonId);
        transferHelper.close();

        GameDatabase gameDb = new GameDatabase(this);
        // The total is a long and goes to both the game and save stores so they match; for
        // example, 200000 returned to a balance of 1000000 gives 1200000.
        long clubCash = cashToBack + gameDb.getCash(clubId);
        gameDb.setCash(clubCash, clubId);
        gameDb.close();

        SaveDatabaseHelper saveDb = new SaveDatabaseHelper(this);
        saveDb.setCash(clubCash, clubId, seasonId);
        saveDb.close();
    }

    /**
     * Returns 1 when the stored terms, less the wage recomputed from the agent's figures, leave a
     * larger margin than this offer leaves over fairSalary, and 0 otherwise. Both sides weight
     * their percent by 1/250. For example, stored 100000 with 10 gives 104000, minus a recomputed
     * 90000 leaves 14000. An offer of 100000 with a 10 percent bonus gives 104000, minus a
     * fairSalary of 95000 leaves 9000. Since 14000 > 9000, the result is 1.
     */
    private int computeOfferScore() {
        int recomputedWage = player.recomputeWage(agentSkill, agentLevel);
        int goalsExpected = negotiationState.getSalaryOffered();
        int agentId = negotiationState.getRaisePercent();
        double contractScore = goalsExpected + agentId * (double) goalsExpected / 250.0;
        double recomputedScore = contractScore - recomputedWage;
        double proposedSalary = offerAmount + (double) offerAmount * bonusPercent / 250.0 - fairSalary;
        return recomputedScore > proposedSalary ? 1 : 0;
    }

    /**
     * Writes the salary, bonus, askedValue and agent flag to both stores; the flag stays 0 without
     * an agent. The writes must come before the field is cleared, because clearing fires the
     * TextWatcher and resets offerAmount to 0.
     */
    private void submitOffer() {
        // Counts as an attempt and flags the offer, so a later back press gets the close-only
        // alert.
        attempts++;
        offerMade = true;

        TransferDatabase db2 = new TransferDatabase(this);
        TransferCentreDbHelper db = new TransferCentreDbHelper(this);
        int agentApproves = 0;

        if (hasAgent) {
            agentApproves = computeOfferScore();
            if (agentApproves == 0) {
                // A 0 score also rejects the offer through the agent id, in both stores, before the
                // contract terms are written.
                db2.rejectOffer(player.getAge(), negotiationState.getHomeGoals());
                db.rejectOffer(player.getAge(), negotiationState.getHomeGoals(), seasonId);
            }
        }

        db2.updateContractTerms(player.getAge(), clubId, offerAmount, bonusPercent, askedValue, agentApproves);
        db2.close();

        // The transfer centre copy receives the same terms and is also keyed by seasonId.
        db.updateOfferSalary(player.getAge(), clubId, offerAmount, bonusPercent, askedValue, agentApproves, seasonId);
        db.close();

        // After clearing, the field is locked against focus, editing and key input, so no further
        // amount can be typed.
        offerEditText.getText().clear();
        offerEditText.setFocusable(false);
        offerEditText.setEnabled(false);
        offerEditText.setCursorVisible(false);
        offerEditText.setKeyListener(null);
    }

    private static void cancelDialog(DialogInterface dialog1, int which) {
        dialog1.cancel();
    }

    /**
     * Saves first. super.onBackPressed skips this class's override, so no second exit dialog
     * appears.
     */
    private void exitAndSave(DialogInterface d, int w) {
        saveNegotiationEnd();
        super.onBackPressed();
        d.cancel();
    }

    /**
     * Leaves with whatever submitOffer already stored; nothing more is written.
     */
    private void exitWithoutSave(DialogInterface d, int w) {
        super.onBackPressed();
        d.cancel();
    }

    /**
     * Copies the dialog's selection, recomputes bonusPercent and its labels, then closes the
     * dialog.
     */
    private void onEditBonusSelected(View v) {
        bonusLevel = bonusDialog.selectedBonus;
        updateBonusLabel();
        bonusDialog.dismiss();
    }

    /**
     * On the first focus only, empties the field, and the TextWatcher then sets offerAmount back
     * to 0.
     */
    private void onOfferFocusChange(View v, boolean hasFocus) {
        if (hasFocus && firstFocus) {
            offerEditText.getText().clear();
            firstFocus = false;
        }
    }

    /**
     * Checks run in order: under 10000, too high, below fair, otherwise acceptable. The bonus
     * counts at half its percent here. With fairSalary 50000, an offer of 45000 at 10 percent
     * gives 47250, which is rejected and spends an attempt. An offer of 48000 at 10 percent gives
     * 50400, which leads to the offer dialog. Anything above 140000 effective is too high.
     */
    private void onSuggestClicked(View v) {
        if (offerAmount < 10000) {
            showLowOfferDialog();
        } else if (offerAmount + bonusPercent / 200.0 * offerAmount > fairSalary * 2.8) {
            showAskTooHighDialog();
        } else if (offerAmount + bonusPercent / 200.0 * offerAmount < fairSalary) {
            showRejectDialog();
            // Only a rejection spends an attempt in this handler; low and too-high offers are
            // free.
            registerFailedAttempt();
        } else {
            showOfferDialog();
        }
    }

    /**
     * Uses the same thresholds as onSuggestClicked, but a below-fair final offer ends talks
     * instead of spending an attempt, and the below-fair test runs before the too-high test.
     */
    private void onMakeOfferClicked(View v) {
        if (offerAmount < 10000) {
            showLowOfferDialog();
        } else if (offerAmount + bonusPercent / 200.0 * offerAmount < fairSalary) {
            showEndTalksDialog();
        } else if (offerAmount + bonusPercent / 200.0 * offerAmount > fairSalary * 2.8) {
            showAskTooHighDialog();
        } else {
            showFinalOfferDialog();
        }
    }

    private static void dismissDialog(DialogInterface dialog1, int which) {
        dialog1.cancel();
    }

    /**
     * Submits, closes the dialog and leaves through super.onBackPressed; confirmFinalOfferAndExit
     * and confirmFinalOfferMade run the same three steps.
     */
    private void confirmOfferAndExit(DialogInterface d, int w) {
        submitOffer();
        d.cancel();
        super.onBackPressed();
    }

    /**
     * Changing terms costs an attempt and clears the field for a new amount.
     */
    private void onChangeTerms(DialogInterface d, int w) {
        registerFailedAttempt();
        d.cancel();
    }

    private void confirmFinalOfferAndExit(DialogInterface d, int w) {
        submitOffer();
        d.cancel();
        super.onBackPressed();
    }

    private void confirmFinalOfferMade(DialogInterface d, int w) {
        submitOffer();
        d.cancel();
        super.onBackPressed();
    }

    private static void closeDialog(DialogInterface d, int w) {
        d.cancel();
    }

    /**
     * Saves the reset offer and the refund, then leaves through the superclass back handling.
     */
    private void endNegotiations(DialogInterface d, int w) {
        saveNegotiationEnd();
        d.cancel();
        super.onBackPressed();
    }

    private static void closeAlert(DialogInterface d, int w) {
        d.cancel();
    }

    private static void closeNotice(DialogInterface d, int w) {
        d.cancel();
    }


    /**
     * Fills one accent circle per spent attempt, left to right; any count of 3 or more fills all
     * three.
     */
    private void updateAttemptIndicators() {

             if (attempts == 0) {
                firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
                secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
                thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            } else if (attempts == 1) {
                firstNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
                secondNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
                thirdNegotiationView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            } else if (attempts == 2) {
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
     * Maps bonusLevel to bonusPercent as 0, 5, 10 or 15, with any other level giving 25, and
     * prints the percent. It runs after every text change, so the bracketed amount follows the
     * offer.
     */
    void updateBonusLabel(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);


        if (bonusLevel == 0) {
            bonusPercent = 0;
            bonusNameView.setText(getResources().getString(R.string.bonus_percent_salary, 0));
        } else if (bonusLevel == 1) {
            bonusPercent = 5;
            bonusNameView.setText(getResources().getString(R.string.bonus_percent_salary, 5));

        } else if (bonusLevel == 2) {
            bonusPercent = 10;
            bonusNameView.setText(getResources().getString(R.string.bonus_percent_salary, 10));

        } else if (bonusLevel == 3) {
            bonusPercent = 15;
            bonusNameView.setText(getResources().getString(R.string.bonus_percent_salary, 15));

        } else {
            bonusPercent = 25;
            bonusNameView.setText(getResources().getString(R.string.bonus_percent_salary, 25));
        }

        // The amount appears only for an offer of at least 10000 with a bonus, at the full
        // percent; for example, 80000 at 15 percent shows (12,000) in a comma-grouping locale.
        if (offerAmount >= 10000 && bonusPercent > 0) {
            bonusValueView.setText("(" + formatter.format(offerAmount * (double)bonusPercent/100) + ")");
        } else {
            bonusValueView.setText("");
        }


    }

    /**
     * Finds the views, loads the ids, the offer record, the player and the club, then sets the
     * watcher and button handlers before drawing the stars, the stat colors and the empty attempt
     * circles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_buy_negotiations_gk_salary);

        // On API level 26 the declared orientation is left alone; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //format numbers
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);


        //Get the views by ids
        playerNameView = (TextView) findViewById(R.id.negotiations_playerName);
        playerPosView = (TextView) findViewById(R.id.negotiations_playerPos);
        starsView = (TextView) findViewById(R.id.player_stars);
        valueView = (TextView) findViewById(R.id.negotiations_playeValue);
        salaryView = (TextView) findViewById(R.id.negotiations_playeSalary);
        handView = (TextView) findViewById(R.id.neg_player_hand);
        concView = (TextView) findViewById(R.id.neg_player_conc);
        aerView = (TextView) findViewById(R.id.neg_player_aer);
        firstNegotiationView = (TextView) findViewById(R.id.first_negotiation);
        secondNegotiationView = (TextView) findViewById(R.id.second_negotiation);
        thirdNegotiationView = (TextView) findViewById(R.id.third_negotiation);
        suggestButton = (Button) findViewById(R.id.bt_suggest);
        makeOfferButton = (Button) findViewById(R.id.bt_makeoffer);
        salaryAskedView = (TextView) findViewById(R.id.salaryasked);
        salaryDeservedView = (TextView) findViewById(R.id.salarydeserved);
        offerEditText = (EditText) findViewById(R.id.nego_editText);
        bonusNameView = (TextView) findViewById(R.id.nego_bonus_name);
        bonusValueView = (TextView) findViewById(R.id.nego_bonusValue);
        editBonusButton = (Button) findViewById(R.id.bt_edit_bonus);

        editBonusButton.setOnClickListener(this);


        //Get data from the intent
        Intent mIntent = getIntent();
        // Both extras default to 0 when missing.
        int playerId = mIntent.getIntExtra("player_id", 0);
        askedValue = mIntent.getIntExtra("valueAsked", 0);

        //Get IDs
        GameInfoDb gameInfoDb = new GameInfoDb(this);
        // clubId comes from getPlayerId() and seasonId from getSavegameId(); both key every later
        // database call.
        clubId = gameInfoDb.getPlayerId();
        seasonId = gameInfoDb.getSavegameId();
        gameInfoDb.close();


        TransferDatabase myNegot = new TransferDatabase(this);
        // Loaded before the agent checks below, which read its getHomeGoals() and getAwayTeamId()
        // values.
        negotiationState = myNegot.getOtherBuyerOffer(playerId, clubId);
        myNegot.close();


        //get the player data
        GameDatabase db = new GameDatabase(this);
        player = db.getPlayer(playerId);
        team = db.getTeam(clubId);


        // Stars and name of the manager with the player's id. The stars feed fairSalary, and the
        // name appears in the back dialog shown after an offer.
        int coachIntelligence = db.getManagerStars(player.getPlayerId());
        sellerName = db.getManagerName(player.getPlayerId());

        // A positive getHomeGoals() marks an agent; otherwise agentName stays empty and the
        // dialogs name the club instead.
        if(negotiationState.getHomeGoals()>0){

            hasAgent = true;

            agentName = db.getManagerName(negotiationState.getHomeGoals());

            agentLevel = db.getManagerStars(negotiationState.getHomeGoals());

            agentSkill = db.getManagerStars(negotiationState.getAwayTeamId());

        }
        db.close();

        playerNameView.setText(player.getName());
        playerPosView.setText(player.getPositionName(this));
        valueView.setText(formatter.format(player.getMarketValue2()));
        salaryView.setText(formatter.format(player.getWage()));
        // Computed from those stars and the club's division; it is the base for every acceptance
        // threshold and for the range label.
        fairSalary = player.recomputeWage(coachIntelligence, team.getDivision());

        // Only a band is shown, not the exact threshold.
        salaryAskedView.setText(salaryRangeLabel(fairSalary));

        int idealWage = player.computeWage();

        // Shows computeWage(), which is separate from the fairSalary used by the checks.
        salaryDeservedView.setText(formatter.format(idealWage));

        //Loads the "Font Awesome" font in the markings archive starsView
        Typeface m = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);

        String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = getString(R.string.font_awesome_full_stars_icon);
        String halfStar = getString(R.string.font_awesome_half_stars_icon);

        // The same icon font styles the stars and the edit-bonus button, whose text becomes an
        // icon glyph.
        starsView.setTypeface(m);
        editBonusButton.setTypeface(m);
        editBonusButton.setText(getString(R.string.font_awesome_edit_icon));

        bonusValueView.setText("");
        bonusNameView.setText(getResources().getString(R.string.bonus_percent_salary, 0));


        offerEditText.addTextChangedListener(new TextWatcher() {

            // Captured when the listener is built, before any typing, so it holds offerAmount's
            // starting value of 0.
            final int initialOffer = offerAmount;


            // Reformats the field on every change: it strips symbols, parses the digits into
            // offerAmount, writes the grouped number back and refreshes the bonus line. The
            // listener removes itself first so its own setText does not call it again, and it adds
            // itself back at the end.
            public void afterTextChanged(Editable s){

                NumberFormat formatter = NumberFormat.getInstance();
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);

                /// Now handle the formatting of EditText ///

                // 1. Remove this listener
                offerEditText.removeTextChangedListener(this);

                // 2. If user erased the EditText
                if(s.length()==0) {

                    // An empty field resets the amount, so clearing the text is how the other
                    // methods zero the offer.
                    offerAmount = initialOffer;

                } else {

                    // Dollar signs, commas, periods, no-break spaces and double quotes are
                    // dropped, so "125,004" becomes 125004 and the grouped text can be parsed
                    // again.
                    String value = s.toString().replaceAll("[$,.\\u00A0\"]",""); // to remove any $ char and number separators

                    double parsed = 0.0;
                    // On a ParseException, such as text with no digits, parsed stays 0 and the
                    // field then shows 0.
                    try {
                        Number n = formatter.parse(value);
                        Objects.requireNonNull(n);
                        parsed = n.doubleValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Math.round returns a long, and the int cast keeps only its low 32 bits, so
                    // amounts above about 2.1 billion wrap.
                    offerAmount = (int) Math.round(parsed);

                    String formattedText = formatter.format(parsed);

                    offerEditText.setText(formattedText);

                }

                // Runs on both branches, so the bonus amount matches the new offer or disappears
                // when the field is empty.
                updateBonusLabel();

                //move cursor to the end of text
                offerEditText.setSelection(offerEditText.getText().length()); // to move the cursor while formatting the text.

                // 3. Add this listener again (since we removed it)
                offerEditText.addTextChangedListener(this);
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });


        offerEditText.setOnFocusChangeListener(this::onOfferFocusChange);

        // The suggest button spends attempts, while the make-offer button below goes straight to
        // final terms.
        suggestButton.setOnClickListener(this::onSuggestClicked);

        makeOfferButton.setOnClickListener(this::onMakeOfferClicked);


        //print stars
        if (player.getMarketValue() == 1){
            // getMarketValue() selects whole or half stars; a value outside 1 to 5 in half steps
            // leaves starsView's text unset.
            starsView.setText(fullStars+emptyStars+emptyStars+emptyStars+emptyStars);
        } else if (player.getMarketValue() == 2){
            starsView.setText(fullStars+fullStars+emptyStars+emptyStars+emptyStars);
        } else if (player.getMarketValue() == 3){
            starsView.setText(fullStars+fullStars+fullStars+emptyStars+emptyStars);
        } else if (player.getMarketValue() == 4){
            starsView.setText(fullStars+fullStars+fullStars+fullStars+emptyStars);
        } else if (player.getMarketValue() == 5){
            starsView.setText(fullStars+fullStars+fullStars+fullStars+fullStars);
        } else if (player.getMarketValue() == 1.5){
            starsView.setText(fullStars+halfStar+emptyStars+emptyStars+emptyStars);
        } else if (player.getMarketValue() == 2.5){
            starsView.setText(fullStars+fullStars+halfStar+emptyStars+emptyStars);
        } else if (player.getMarketValue() == 3.5){
            starsView.setText(fullStars+fullStars+fullStars+halfStar+emptyStars);
        } else if (player.getMarketValue() == 4.5){
            starsView.setText(fullStars+fullStars+fullStars+fullStars+halfStar);
        }

        // Drawn after all data is loaded; attempts is 0 here, so every circle starts empty.
        updateStatColors();
        updateAttemptIndicators();

    }

    /**
     * Bands use inclusive upper bounds: 95000 gives "70 - 95k", 95001 gives "95 - 110k", and
     * anything above 1000000 gives "+1M". Zero or negative wages fall into the first band.
     */
    private String salaryRangeLabel(int wage) {
        if (wage <= 40000) return "10 - 40k";
        if (wage <= 70000) return "40 - 70k";
        if (wage <= 95000) return "70 - 95k";
        if (wage <= 110000) return "95 - 110k";
        if (wage <= 125000) return "110 - 125k";
        if (wage <= 165000) return "125 - 165k";
        if (wage <= 210000) return "165 - 210k";
        if (wage <= 250000) return "210 - 250k";
        if (wage <= 325000) return "250 - 325k";
        if (wage <= 420000) return "325 - 420k";
        if (wage <= 600000) return "420 - 600k";
        if (wage <= 1000000) return "600k - 1M";
        return "+1M";
    }

}
