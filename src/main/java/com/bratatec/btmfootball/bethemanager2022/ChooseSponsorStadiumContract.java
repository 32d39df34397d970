/*
 * Lets the player pick a stadium sponsor from three randomly drawn offers for their division and
 * sign one of them. onCreate reads the player and savegame ids, loads every sponsor for the
 * player's division, shuffles them and keeps three, rolls a contract length for each offer, and
 * shows offer 1. The back and next buttons move currentOffer between 1 and 3. Each move redraws
 * the payments, the season count and the title, and blanks the arrow at either end. Sign opens a
 * confirmation dialog: yes writes the chosen offer to both databases and closes the activity,
 * while no only dismisses the dialog.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

public class ChooseSponsorStadiumContract extends AppCompatActivity {
    protected Button  btSign, btBack, btNext;
    protected TextView sponsorText, matchPayment, div1Payment, div2Payment, div3Payment, div4Payment, div5Payment, victoryPayment, goalPayment, contractSeasonsText;
    /**
     * currentOffer counts from 1 to 3, and every list lookup subtracts one, so offer 2 reads index
     * 1 of offeredSponsors and of contractLengths.
     */
    private int  playerId, currentOffer = 1, savegameId;
    private String  sponsorTitle, sponsorLabel;
    private ContractDialog  contractDialog;
    private ArrayList<ValueSet> allSponsors = new ArrayList<>();
    private ArrayList<ValueSet> offeredSponsors = new ArrayList<>();
    /**
     * Parallel to offeredSponsors: index i holds the season count for offer i+1.
     */
    private ArrayList<Integer> contractLengths = new ArrayList<>();

    /**
     * Called once from onCreate after allSponsors is loaded, so offeredSponsors ends with exactly
     * three entries in shuffled order. The division must yield at least three sponsors, or get(2)
     * throws IndexOutOfBoundsException.
     */
    private void pickThreeSponsors(){
        Collections.shuffle(allSponsors);
        offeredSponsors.add(allSponsors.get(0));
        offeredSponsors.add(allSponsors.get(1));
        offeredSponsors.add(allSponsors.get(2));
    }

    private void onBackClick(View _view) {
        NumberFormat _f = NumberFormat.getInstance();
        _f.setMaximumFractionDigits(0);
        _f.setMinimumFractionDigits(0);
        // At offer 1 nothing moves, but the title and button state below are still reapplied.
        if (currentOffer>1) {
            currentOffer = currentOffer - 1;
            showPayments();
            contractSeasonsText.setText(getResources().getString(R.string.Contract_valid_0,contractLengths.get(currentOffer-1)));
        }
        // The title is the stored upper-cased label with the current offer number appended; for
        // example, offer 2 adds "2".
        sponsorTitle = sponsorLabel + _f.format(currentOffer);
        sponsorText.setText(sponsorTitle);
        btNext.setText(R.string.font_awesome_nextarrow_icon);
        btNext.setClickable(true);
        // Only the first offer hides and disables the back arrow. Next is always re-enabled,
        // because stepping back leaves at least one offer ahead.
        if (currentOffer == 1) {
            btBack.setText("");
            btBack.setClickable(false);
        }
        else {
            btBack.setText(R.string.font_awesome_backarrow_icon);
            btBack.setClickable(true);
        }
    }

    private void onNextClick(View _view){
        NumberFormat _f = NumberFormat.getInstance();
        _f.setMaximumFractionDigits(0);
        _f.setMinimumFractionDigits(0);
        // The offer is capped at 3. The season text is set outside this check, so a click at offer
        // 3 writes the same value again.
        if (currentOffer<3) {
            currentOffer = currentOffer + 1;
            showPayments();
        }
        contractSeasonsText.setText(getResources().getString(R.string.Contract_valid_0,contractLengths.get(currentOffer-1)));
        sponsorTitle = sponsorLabel + _f.format(currentOffer);
        sponsorText.setText(sponsorTitle);
        btBack.setText(R.string.font_awesome_backarrow_icon);
        btBack.setClickable(true);
        // At the last offer the next arrow is blanked and made unclickable, mirroring how back is
        // handled at offer 1.
        if (currentOffer == 3) {
            btNext.setText("");
            btNext.setClickable(false);
        }
        else {
            btNext.setText(R.string.font_awesome_nextarrow_icon);
            btNext.setClickable(true);
        }
    }

    private void onConfirmYes(View _view){
        // Saves the zero-based index. finish() then closes the screen, so the same choice cannot
        // be signed twice.
        saveSponsorContract(currentOffer-1);
        contractDialog.dismiss();
        finish();
    }

    private void onConfirmNo(View _view){
        contractDialog.dismiss();
    }

    private void onSignClick(View _view){
        // The dialog receives the selected offer's season count and its 1-based offer number.
        contractDialog = new ContractDialog(this,contractLengths.get(currentOffer-1),currentOffer);
        contractDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        contractDialog.show();
        // Not cancelable, so the back key or a touch outside cannot close it; only the yes and no
        // buttons wired below dismiss it.
        contractDialog.setCancelable(false);
        Button _yes = contractDialog.findViewById(R.id.bt_yes);
        _yes.setOnClickListener(this::onConfirmYes);
        Button _no = (Button) contractDialog.findViewById(R.id.bt_no);
        _no.setOnClickListener(this::onConfirmNo);
    }

    // Each of the three offers gets a random length of 2 to 5 seasons.
    private void rollContractLengths(){
        // Each roll is mapped on its own: below 0.4 gives 3 seasons (40%), 0.4 to 0.7 gives 4
        // (30%), 0.7 to 0.85 gives 5 (15%), and anything higher gives 2 (15%). For example, a roll
        // of 0.72 yields 5.
        double _4seasonsRoll = Math.random();
        int _4seasonsContract;
        double _5seasonsRoll = Math.random();
        int _5seasonsContract;
        double _6seasonsRoll = Math.random();
        int _6seasonsContract;
        if (_4seasonsRoll < 0.4){
            _4seasonsContract = 3;
        } else if(_4seasonsRoll >=0.4 && _4seasonsRoll<0.7) {
            _4seasonsContract = 4;
        } else if(_4seasonsRoll >=0.7 && _4seasonsRoll<0.85) {
            _4seasonsContract = 5;
        } else {
            _4seasonsContract = 2;
        }
        if (_5seasonsRoll < 0.4){
            _5seasonsContract = 3;
        } else if(_5seasonsRoll >=0.4 && _5seasonsRoll<0.7) {
            _5seasonsContract = 4;
        } else if(_5seasonsRoll >=0.7 && _5seasonsRoll<0.85) {
            _5seasonsContract = 5;
        } else {
            _5seasonsContract = 2;
        }
        if (_6seasonsRoll < 0.4){
            _6seasonsContract = 3;
        } else if(_6seasonsRoll >=0.4 && _6seasonsRoll<0.7) {
            _6seasonsContract = 4;
        } else if(_6seasonsRoll >=0.7 && _6seasonsRoll<0.85) {
            _6seasonsContract = 5;
        } else {
            _6seasonsContract = 2;
        }

        // The lengths are appended rather than replaced, so this must run only once per activity.
        // The order here fixes which length belongs to offers 1, 2 and 3.
        contractLengths.add(_4seasonsContract);
        contractLengths.add(_5seasonsContract);
        contractLengths.add(_6seasonsContract);
    }

    private void showPayments() {
        NumberFormat _f = NumberFormat.getInstance();
        _f.setMaximumFractionDigits(0);
        _f.setMinimumFractionDigits(0);

        // Stored values are in thousands: a slot value of 250 shows as 250,000 in a locale that
        // groups with commas. The product is an int, so a stored value above 2,147,483 overflows.
        // Slots 5 to 9 feed the five division rows, slot 2 the match payment, slot 4 the victory
        // payment and slot 3 the goal payment.
        int _div1 = offeredSponsors.get(currentOffer-1).getSlot5()*1000;
        int _div2 = offeredSponsors.get(currentOffer-1).getSlot6()*1000;
        int _div3 = offeredSponsors.get(currentOffer-1).getSlot7()*1000;
        int _div4 = offeredSponsors.get(currentOffer-1).getSlot8()*1000;
        int _div5 = offeredSponsors.get(currentOffer-1).getSlot9()*1000;
        int _result = offeredSponsors.get(currentOffer-1).getSlot2()*1000;
        int _win = offeredSponsors.get(currentOffer-1).getSlot4()*1000;
        int _goal = offeredSponsors.get(currentOffer-1).getSlot3()*1000;

        div1Payment.setText(_f.format(_div1));
        div2Payment.setText(_f.format(_div2));
        div3Payment.setText(_f.format(_div3));
        div4Payment.setText(_f.format(_div4));
        div5Payment.setText(_f.format(_div5));
        matchPayment.setText(_f.format(_result));
        victoryPayment.setText(_f.format(_win));
        goalPayment.setText(_f.format(_goal));
    }

    private void saveSponsorContract(int sel){
        GameDatabase gdb = new GameDatabase(this);
        SaveDatabaseHelper sdb = new SaveDatabaseHelper(this);

        // Any sel other than 0 or 1 takes the third branch. Each branch stores the chosen
        // sponsor's getSlot1() value and its matching length in GameDatabase, and also in
        // SaveDatabaseHelper keyed by savegameId.
        if(sel == 0) {
            gdb.setStadiumSponsorContract(playerId,offeredSponsors.get(sel).getSlot1(),contractLengths.get(0));
            sdb.setSponsorStadium(playerId,offeredSponsors.get(sel).getSlot1(),contractLengths.get(0),savegameId);
        }else
            if(sel == 1){
            gdb.setStadiumSponsorContract(playerId,offeredSponsors.get(sel).getSlot1(),contractLengths.get(1));
            sdb.setSponsorStadium(playerId,offeredSponsors.get(sel).getSlot1(),contractLengths.get(1),savegameId);
            }else{
            gdb.setStadiumSponsorContract(playerId,offeredSponsors.get(sel).getSlot1(),contractLengths.get(2));
            sdb.setSponsorStadium(playerId,offeredSponsors.get(sel).getSlot1(),contractLengths.get(2),savegameId);
        }
        sdb.close();
        gdb.close();
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_choose_sponsor_contract);

        NumberFormat _f = NumberFormat.getInstance();
        _f.setMaximumFractionDigits(0);
        _f.setMinimumFractionDigits(0);

        // The ids are read first, because the division lookup and the later save both key on
        // playerId.
        GameInfoDb gdb = new GameInfoDb(this);
        playerId = gdb.getPlayerId();
        savegameId = gdb.getSavegameId();
        gdb.close();

        GameDatabase db = new GameDatabase(this);
        int _divisionOffer = db.getDivision(playerId);
        db.close();

        btBack = findViewById(R.id.bt_back);
        btNext = findViewById(R.id.bt_next);
        btSign = findViewById(R.id.bt_sign);
        div1Payment = findViewById(R.id.div1_payment);
        div2Payment = findViewById(R.id.div2_payment);
        div3Payment = findViewById(R.id.div3_payment);
        div4Payment = findViewById(R.id.div4_payment);
        div5Payment = findViewById(R.id.div5_payment);
        matchPayment = findViewById(R.id.match_payment);
        victoryPayment = findViewById(R.id.victory_payment);
        goalPayment = findViewById(R.id.goal_payment);
        contractSeasonsText = findViewById(R.id.tv_contract_seasons_txt);
        sponsorText = findViewById(R.id.sponsor_txt);

        Typeface fontFont = ResourcesCompat.getFont(this,R.font.fontawesome_webfont);

        btBack.setTypeface(fontFont);
        btNext.setTypeface(fontFont);

        btBack.setText("");
        btBack.setClickable(false);
        btNext.setText(getResources().getString(R.string.font_awesome_nextarrow_icon));
        btNext.setClickable(true);

        // The label is built once, while currentOffer is still 1, and upper-cased; the navigation
        // handlers append the offer number to it.
        sponsorLabel  = getResources().getString(R.string.sponsor,currentOffer).toUpperCase();
        sponsorText.setText(sponsorLabel);

        FacilityDatabase sdb = new FacilityDatabase(this);
        // Sponsors must be loaded and picked before showPayments, which reads offeredSponsors.
        allSponsors = sdb.loadContractsByDivisionOffer(_divisionOffer);
        pickThreeSponsors();
        sdb.close();

        showPayments();
        // Lengths must be rolled before the season text reads the first entry of contractLengths.
        rollContractLengths();
        contractSeasonsText.setText(getResources().getString(R.string.Contract_valid_0,contractLengths.get(currentOffer-1)));

        // The listeners are attached last, so no click can arrive before both lists hold their
        // three entries.
        btBack.setOnClickListener(this::onBackClick);
        btNext.setOnClickListener(this::onNextClick);
        btSign.setOnClickListener(this::onSignClick);
    }

}
