/*
 * Lets the player choose a TV rights contract from three randomly drawn network offers for their
 * division. onCreate reads the player and savegame ids, loads the division's networks, then
 * shuffles them and keeps three. It shows offer 1's five division payments and fourteen position
 * payments, and rolls one contract length per offer. Anonymous back and next listeners move
 * currentOffer between 1 and 3, redrawing the payments, season count and title, and blanking the
 * arrow at either end. Sign opens a non-cancelable dialog: its yes button saves the chosen offer's
 * id and length to both databases and finishes, while no just dismisses it.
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

public class ChooseTVContract extends AppCompatActivity {
    protected Button  btSign, btBack, btNext;
    protected TextView networkText, div1Payment, div2Payment, div3Payment, div4Payment, div5Payment, pos1Payment, pos2Payment, pos3Payment, pos4Payment, pos5Payment, pos6Payment, pos7Payment, pos8Payment, pos9Payment, pos10Payment, pos11Payment, pos12Payment, pos13Payment, pos14Payment, contractSeasonsText ;
    /**
     * currentOffer counts from 1 to 3; lookups into offeredNetworks and contractLengths use
     * currentOffer-1.
     */
    private int playerId, savegameId, currentOffer = 1;
    private String networkTitle;
    private TvContractDialog contractDialog;
    /**
     * allNetworks is replaced by the list loaded in onCreate; offeredNetworks keeps the three
     * picks shown to the player.
     */
    private ArrayList<CoachBonus> allNetworks = new ArrayList<>();
    private ArrayList<CoachBonus> offeredNetworks = new ArrayList<>();
    /**
     * Parallel to offeredNetworks: index i holds the season count for offer i+1.
     */
    private ArrayList<Integer> contractLengths = new ArrayList<>();


    /**
     * Runs once from onCreate, so offeredNetworks ends with exactly three shuffled entries. The
     * division must return at least three networks, or get(2) throws IndexOutOfBoundsException.
     */
    private void pickThreeNetworks(){
        Collections.shuffle(allNetworks);
        offeredNetworks.add(allNetworks.get(0));
        offeredNetworks.add(allNetworks.get(1));
        offeredNetworks.add(allNetworks.get(2));
    }

    // Each of the three offers gets a random length of 2 to 5 seasons.
    private void rollContractLengths(){
        // Each roll is mapped on its own: below 0.4 gives 3 seasons (40%), 0.4 to 0.65 gives 4
        // (25%), 0.65 to 0.8 gives 5 (15%), and 0.8 or more gives 2 (20%). For example, a roll of
        // 0.7 yields 5.
        double _4seasonsRoll = Math.random();
        int _4seasonsContract;
        double _5seasonsRoll = Math.random();
        int _5seasonsContract;
        double _6seasonsRoll = Math.random();
        int _6seasonsContract;
        if (_4seasonsRoll < 0.4){
            _4seasonsContract = 3;
        } else if(_4seasonsRoll >=0.4 && _4seasonsRoll<0.65) {
            _4seasonsContract = 4;
        } else if(_4seasonsRoll >=0.65 && _4seasonsRoll<0.8) {
            _4seasonsContract = 5;
        } else {
            _4seasonsContract = 2;
        }
        if (_5seasonsRoll < 0.4){
            _5seasonsContract = 3;
        } else if(_5seasonsRoll >=0.4 && _5seasonsRoll<0.65) {
            _5seasonsContract = 4;
        } else if(_5seasonsRoll >=0.65 && _5seasonsRoll<0.8) {
            _5seasonsContract = 5;
        } else {
            _5seasonsContract = 2;
        }
        if (_6seasonsRoll < 0.4){
            _6seasonsContract = 3;
        } else if(_6seasonsRoll >=0.4 && _6seasonsRoll<0.65) {
            _6seasonsContract = 4;
        } else if(_6seasonsRoll >=0.65 && _6seasonsRoll<0.8) {
            _6seasonsContract = 5;
        } else {
            _6seasonsContract = 2;
        }

        // The lengths are appended, so this runs only once per activity. The order fixes which
        // length belongs to offers 1, 2 and 3.
        contractLengths.add(_4seasonsContract);
        contractLengths.add(_5seasonsContract);
        contractLengths.add(_6seasonsContract);
    }

    private void showPayments(){
        NumberFormat _f = NumberFormat.getInstance();
        _f.setMaximumFractionDigits(0);
        _f.setMinimumFractionDigits(0);

        // Payments are stored in thousands: a value of 1200 shows as 1,200,000 in a locale that
        // groups with commas. The int product overflows for a stored value above 2,147,483.
        int _div1 = offeredNetworks.get(currentOffer-1).getDivision1Payment()*1000;
        int _div2 = offeredNetworks.get(currentOffer-1).getDivision2Payment()*1000;
        int _div3 = offeredNetworks.get(currentOffer-1).getDivision3Payment()*1000;
        int _div4 = offeredNetworks.get(currentOffer-1).getDivision4Payment()*1000;
        int _div5 = offeredNetworks.get(currentOffer-1).getDivision5Payment()*1000;
        // Fourteen position rows follow: position n is read from getPositionNPayment() and shown
        // in posNPayment. Changing the number of rows means editing the fields, these reads and
        // the view lookups in onCreate together.
        int _pos1 = offeredNetworks.get(currentOffer-1).getPosition1Payment()*1000;
        int _pos2 = offeredNetworks.get(currentOffer-1).getPosition2Payment()*1000;
        int _pos3 = offeredNetworks.get(currentOffer-1).getPosition3Payment()*1000;
        int _pos4 = offeredNetworks.get(currentOffer-1).getPosition4Payment()*1000;
        int _pos5 = offeredNetworks.get(currentOffer-1).getPosition5Payment()*1000;
        int _pos6 = offeredNetworks.get(currentOffer-1).getPosition6Payment()*1000;
        int _pos7 = offeredNetworks.get(currentOffer-1).getPosition7Payment()*1000;
        int _pos8 = offeredNetworks.get(currentOffer-1).getPosition8Payment()*1000;
        int _pos9 = offeredNetworks.get(currentOffer-1).getPosition9Payment()*1000;
        int _pos10 = offeredNetworks.get(currentOffer-1).getPosition10Payment()*1000;
        int _pos11 = offeredNetworks.get(currentOffer-1).getPosition11Payment()*1000;
        int _pos12 = offeredNetworks.get(currentOffer-1).getPosition12Payment()*1000;
        int _pos13 = offeredNetworks.get(currentOffer-1).getPosition13Payment()*1000;
        int _pos14 = offeredNetworks.get(currentOffer-1).getPosition14Payment()*1000;

        div1Payment.setText(_f.format(_div1));
        div2Payment.setText(_f.format(_div2));
        div3Payment.setText(_f.format(_div3));
        div4Payment.setText(_f.format(_div4));
        div5Payment.setText(_f.format(_div5));
        pos1Payment.setText(_f.format(_pos1));
        pos2Payment.setText(_f.format(_pos2));
        pos3Payment.setText(_f.format(_pos3));
        pos4Payment.setText(_f.format(_pos4));
        pos5Payment.setText(_f.format(_pos5));
        pos6Payment.setText(_f.format(_pos6));
        pos7Payment.setText(_f.format(_pos7));
        pos8Payment.setText(_f.format(_pos8));
        pos9Payment.setText(_f.format(_pos9));
        pos10Payment.setText(_f.format(_pos10));
        pos11Payment.setText(_f.format(_pos11));
        pos12Payment.setText(_f.format(_pos12));
        pos13Payment.setText(_f.format(_pos13));
        pos14Payment.setText(_f.format(_pos14));
}

    /**
     * Any sel other than 0 or 1 falls to the third branch. Each branch writes the chosen network's
     * getId() and matching length to GameDatabase, and also to SaveDatabaseHelper keyed by
     * savegameId.
     */
    private void saveNetworkContract(int sel){
        GameDatabase gdb = new GameDatabase(this);
        SaveDatabaseHelper sdb = new SaveDatabaseHelper(this);

        if(sel == 0) {
            gdb.setTvContract(playerId,offeredNetworks.get(sel).getId(),contractLengths.get(0));
            sdb.setTvRights(playerId,offeredNetworks.get(sel).getId(),contractLengths.get(0),savegameId);
        }else
            if(sel == 1){
                gdb.setTvContract(playerId,offeredNetworks.get(sel).getId(),contractLengths.get(1));
                sdb.setTvRights(playerId,offeredNetworks.get(sel).getId(),contractLengths.get(1),savegameId);
            }else{
                gdb.setTvContract(playerId,offeredNetworks.get(sel).getId(),contractLengths.get(2));
                sdb.setTvRights(playerId,offeredNetworks.get(sel).getId(),contractLengths.get(2),savegameId);
            }
        // Both helpers are created per save and closed here, so no database handle outlives the
        // call.
        sdb.close();
        gdb.close();
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_choose_tvcontract);

        NumberFormat _f = NumberFormat.getInstance();
        _f.setMaximumFractionDigits(0);
        _f.setMinimumFractionDigits(0);

        // The player and savegame ids are read first, because the division lookup and the save
        // both depend on playerId.
        GameInfoDb gdb = new GameInfoDb(this);
        playerId = gdb.getPlayerId();
        savegameId = gdb.getSavegameId();
        gdb.close();

        GameDatabase db = new GameDatabase(this);
        int _divisionOffer = db.getDivision(playerId);
        db.close();

        btBack = findViewById(R.id.bt_back);
        btNext= findViewById(R.id.bt_next);
        btSign = findViewById(R.id.bt_sign);
        div1Payment = findViewById(R.id.div1_payment);
        div2Payment = findViewById(R.id.div2_payment);
        div3Payment = findViewById(R.id.div3_payment);
        div4Payment = findViewById(R.id.div4_payment);
        div5Payment = findViewById(R.id.div5_payment);
        pos1Payment = findViewById(R.id.pos1_payment);
        pos2Payment = findViewById(R.id.pos2_payment);
        pos3Payment = findViewById(R.id.pos3_payment);
        pos4Payment = findViewById(R.id.pos4_payment);
        pos5Payment = findViewById(R.id.pos5_payment);
        pos6Payment = findViewById(R.id.pos6_payment);
        pos7Payment = findViewById(R.id.pos7_payment);
        pos8Payment = findViewById(R.id.pos8_payment);
        pos9Payment = findViewById(R.id.pos9_payment);
        pos10Payment = findViewById(R.id.pos10_payment);
        pos11Payment = findViewById(R.id.pos11_payment);
        pos12Payment = findViewById(R.id.pos12_payment);
        pos13Payment = findViewById(R.id.pos13_payment);
        pos14Payment = findViewById(R.id.pos14_payment);
        contractSeasonsText = findViewById(R.id.tv_contract_seasons_txt);

        networkText = findViewById(R.id.tvnetwork_txt);

        Typeface fontFont = ResourcesCompat.getFont(this,R.font.fontawesome_webfont);

        btBack.setTypeface(fontFont);
        btNext.setTypeface(fontFont);

        btBack.setText("");
        btBack.setClickable(false);
        btNext.setText(getResources().getString(R.string.font_awesome_nextarrow_icon));
        btNext.setClickable(true);

        // The title is formatted with currentOffer, still 1 at this point. The handlers rebuild it
        // from the same resource with the new number, rather than appending to a stored label.
        String _title  = getResources().getString(R.string.tvnetwork,currentOffer).toUpperCase();
        networkText.setText(_title);

        ContractDatabase cdb = new ContractDatabase(this);
        // Networks must be loaded and picked before showPayments, which reads offeredNetworks.
        allNetworks  = cdb.getContractsByDivisionOffer(_divisionOffer);
        pickThreeNetworks();
        cdb.close();


        showPayments();
        // Lengths are rolled before the season text reads the first entry of contractLengths.
        rollContractLengths();
        contractSeasonsText.setText(getResources().getString(R.string.Contract_valid_0,contractLengths.get(currentOffer-1)));

        // Steps back no further than offer 1. Payments and season text change only when a step
        // happens, while the title and arrow state are always reapplied.
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                NumberFormat _f = NumberFormat.getInstance();
                _f.setMaximumFractionDigits(0);
                _f.setMinimumFractionDigits(0);
                if (currentOffer>1) {
                    currentOffer = currentOffer - 1;
                    showPayments();
                    contractSeasonsText.setText(getResources().getString(R.string.Contract_valid_0,contractLengths.get(currentOffer-1)));

                }
                // The title is rebuilt from the tvnetwork resource with the current offer number,
                // so offer 2 shows that string formatted with 2 and upper-cased.
                networkTitle =  getResources().getString(R.string.tvnetwork,currentOffer).toUpperCase();
                networkText.setText(networkTitle);
                btNext.setText(R.string.font_awesome_nextarrow_icon);
                btNext.setClickable(true);
                // Only offer 1 blanks and disables the back arrow; next is re-enabled because at
                // least one later offer remains.
                if (currentOffer == 1) {
                    btBack.setText("");
                    btBack.setClickable(false);
                }
                else {
                    btBack.setText(R.string.font_awesome_backarrow_icon);
                    btBack.setClickable(true);
                }
            }
        });

        // The offer is capped at 3. The season text and title are set even when no step happens,
        // which rewrites the same values at the last offer.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                NumberFormat _f = NumberFormat.getInstance();
                _f.setMaximumFractionDigits(0);
                _f.setMinimumFractionDigits(0);
                if (currentOffer<3) {
                    currentOffer = currentOffer + 1;
                    showPayments();
                }
                contractSeasonsText.setText(getResources().getString(R.string.Contract_valid_0,contractLengths.get(currentOffer-1)));
                networkTitle = getResources().getString(R.string.tvnetwork,currentOffer).toUpperCase();
                networkText.setText(networkTitle);
                btBack.setText(R.string.font_awesome_backarrow_icon);
                btBack.setClickable(true);
                // At offer 3 the next arrow is blanked and made unclickable; any earlier offer
                // keeps it active.
                if (currentOffer == 3) {
                    btNext.setText("");
                    btNext.setClickable(false);
                }
                else {
                    btNext.setText(R.string.font_awesome_nextarrow_icon);
                    btNext.setClickable(true);
                }
            }
        });

        // A new dialog is built on each click with the selected offer's length and 1-based number.
        // contractDialog keeps the latest one, so the yes and no handlers dismiss that dialog.
        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                contractDialog = new TvContractDialog(ChooseTVContract.this,contractLengths.get(currentOffer-1),currentOffer);
                contractDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                contractDialog.show();
                // Not cancelable: the back key and touches outside are ignored, leaving the two
                // buttons below as the only way to close it.
                contractDialog.setCancelable(false);
                Button _yes = contractDialog.findViewById(R.id.bt_yes);
                _yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        // The zero-based index selects the offer. finish() then closes the screen,
                        // so the contract is saved once.
                        saveNetworkContract(currentOffer-1);
                        contractDialog.dismiss();
                        finish();
                    }
                });
                Button _no = contractDialog.findViewById(R.id.bt_no);
                _no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        // Dismisses without saving; currentOffer is unchanged, so the player can
                        // keep browsing and sign again.
                        contractDialog.dismiss();
                    }
                });
            }
        });
    }

}
