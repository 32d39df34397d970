/*
 * Lets the player pick one of three randomly chosen sponsors for a contract slot and saves the
 * choice. onCreate reads the club and save ids, the slot type from the "type" extra and the club's
 * division, loads that division's candidate contracts, keeps three at random and rolls a duration
 * for each. The back and next arrows move the 1-based sponsorIndex between 1 and 3, redrawing that
 * sponsor's payments and duration. The sign button confirms through a dialog before signContract
 * writes the choice to two databases and closes the screen; selectedSponsors and contractValues
 * share positions 0 to 2.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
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

public class ChooseSponsorShirtContract extends AppCompatActivity {

    protected TextView matchPaymentText;
    protected TextView victoryPaymentText;
    protected TextView goalPaymentText;
    protected TextView seasonsText;
    protected TextView sponsorText;
    protected Button backButton;
    protected Button nextButton;
    protected Button signButton;
    private ContractDialog confirmDialog;
    /**
     * Slot type from the intent: 0 loads type-0 candidates and writes the shirt sponsor, while 1
     * and any other value load type-1 candidates, with 1 writing other sponsor 1 and anything else
     * other sponsor 2.
     */
    private int contractType = 0;
    //sponsorIndex to show and calculate the chosen sponsor
    private int sponsorIndex = 1;
    private int teamId;
    private int season;
    /**
     * Replaced in onCreate by the list loaded from SponsorContractDbHelper, then shuffled in place
     * before the first three are taken.
     */
    private ArrayList<MatchRecord2> candidateSponsors = new ArrayList<>();
    /**
     * Holds three entries after shuffleCandidates, in the order the arrows step through them.
     */
    private ArrayList<MatchRecord2> selectedSponsors = new ArrayList<>();
    //contract durations of the three sponsors
    private ArrayList<Integer> contractValues = new ArrayList<>();
    private String sponsorPrefix;
    private String sponsorLabel;

    //Select 3 sponsors randomly
    private void shuffleCandidates() {
        // Needs at least three candidates; with fewer, get throws IndexOutOfBoundsException.
        // Shuffling first makes the first three a random pick from the whole list.
        Collections.shuffle(candidateSponsors);
        selectedSponsors.add(candidateSponsors.get(0));
        selectedSponsors.add(candidateSponsors.get(1));
        selectedSponsors.add(candidateSponsors.get(2));
    }

    //Generate and store 3 contract durations for the sponsors
    private void generateContractSeasons() {
        int sponsorContractDuration1;
        int sponsorContractDuration2;
        int sponsorContractDuration3;
        // Each sponsor gets its own draw in [0, 1): below 0.40 gives 3 seasons (40%), 0.40 to 0.65
        // gives 4 (25%), 0.65 to 0.80 gives 5 (15%) and 0.80 or more gives 2 (20%). For example,
        // 0.70 falls in the third band and yields 5.
        double probability1 = Math.random();
        double probability2 = Math.random();
        double probability3 = Math.random();
        if (probability1 < 0.40) {
            sponsorContractDuration1 = 3;
        } else if ((probability1 >= 0.40) && (probability1 < 0.65)) {
            sponsorContractDuration1 = 4;
        } else if ((probability1 >= 0.65) && (probability1 < 0.80)) {
            sponsorContractDuration1 = 5;
        } else {
            sponsorContractDuration1 = 2;
        }
        if (probability2 < 0.40) {
            sponsorContractDuration2 = 3;
        } else if ((probability2 >= 0.40) && (probability2 < 0.65)) {
            sponsorContractDuration2 = 4;
        } else if ((probability2 >= 0.65) && (probability2 < 0.80)) {
            sponsorContractDuration2 = 5;
        } else {
            sponsorContractDuration2 = 2;
        }
        if (probability3 < 0.40) {
            sponsorContractDuration3 = 3;
        } else if ((probability3 >= 0.40) && (probability3 < 0.65)) {
            sponsorContractDuration3 = 4;
        } else if ((probability3 >= 0.65) && (probability3 < 0.80)) {
            sponsorContractDuration3 = 5;
        } else {
            sponsorContractDuration3 = 2;
        }
        //Store the durations in an ArrayList
        contractValues.add(sponsorContractDuration1);
        contractValues.add(sponsorContractDuration2);
        contractValues.add(sponsorContractDuration3);
    }

    //Show the payments based on the current sponsor selection
    private void showSponsorPayments() {
        // Zero fraction digits with default-locale grouping; a record with 12 wins gives 12000,
        // shown as 12,000 in an English locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        // Each figure is 1000 times a count from the current sponsor's record: wins go to
        // matchPaymentText, losses to victoryPaymentText and draws to goalPaymentText.
        int winningRate = 1000 * selectedSponsors.get(sponsorIndex - 1).getWins();
        int lossRate = 1000 * selectedSponsors.get(sponsorIndex - 1).getLosses();
        int drawRate = 1000 * selectedSponsors.get(sponsorIndex - 1).getDraws();
        matchPaymentText.setText(numberFormat.format(winningRate));
        victoryPaymentText.setText(numberFormat.format(lossRate));
        goalPaymentText.setText(numberFormat.format(drawRate));
    }

    //Save the selected sponsor and its duration
    private void signContract(int sponsorSelected) {
        GameDatabase gameDatabase = new GameDatabase(this);
        SaveDatabaseHelper playerDatabase = new SaveDatabaseHelper(this);
        if (contractType == 0) {
            if (sponsorSelected == 0) {
                gameDatabase.setSponsorType0(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(0));
                playerDatabase.setSponsorShirt(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(0), season);
            } else if (sponsorSelected == 1) {
                gameDatabase.setSponsorType0(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(1));
                playerDatabase.setSponsorShirt(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(1), season);
            } else {
                gameDatabase.setSponsorType0(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(2));
                playerDatabase.setSponsorShirt(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(2), season);
            }
        } else if (contractType == 1) {
            if (sponsorSelected == 0) {
                gameDatabase.setSponsorType1(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(0));
                playerDatabase.setSponsorOther1(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(0), season);
            } else if (sponsorSelected == 1) {
                gameDatabase.setSponsorType1(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(1));
                playerDatabase.setSponsorOther1(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(1), season);
            } else {
                gameDatabase.setSponsorType1(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(2));
                playerDatabase.setSponsorOther1(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(2), season);
            }
        } else {
            if (sponsorSelected == 0) {
                gameDatabase.setSponsorType2(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(0));
                playerDatabase.setSponsorOther2(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(0), season);
            } else if (sponsorSelected == 1) {
                gameDatabase.setSponsorType2(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(1));
                playerDatabase.setSponsorOther2(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(1), season);
            } else {
                gameDatabase.setSponsorType2(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(2));
                playerDatabase.setSponsorOther2(teamId, selectedSponsors.get(sponsorSelected).getHome(), contractValues.get(2), season);
            }
        }
        playerDatabase.close();
        gameDatabase.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_choose_sponsor_other_contract);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        // Team and save ids come from GameInfoDb and are kept in fields because signContract needs
        // them later.
        GameInfoDb clubLinkDatabase = new GameInfoDb(this);
        teamId = clubLinkDatabase.getPlayerId();
        season = clubLinkDatabase.getSavegameId();
        clubLinkDatabase.close();
        Intent intent = getIntent();
        // Defaults to 0, the shirt sponsor path, when the intent has no type extra.
        contractType = intent.getIntExtra("type", 0);
        GameDatabase gameDatabase = new GameDatabase(this);
        // The club's division filters which candidate contracts are loaded below.
        int division = gameDatabase.getDivision(teamId);
        gameDatabase.close();
        backButton = findViewById(R.id.bt_back);
        nextButton = findViewById(R.id.bt_next);
        signButton = findViewById(R.id.bt_sign);
        matchPaymentText = findViewById(R.id.match_payment);
        victoryPaymentText = findViewById(R.id.victory_payment);
        goalPaymentText = findViewById(R.id.goal_payment);
        seasonsText = findViewById(R.id.tv_contract_seasons_txt);
        sponsorText = findViewById(R.id.sponsor_txt);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        backButton.setTypeface(typeface);
        nextButton.setTypeface(typeface);
        // The screen opens on sponsor 1, so back starts blank and unclickable while next shows its
        // arrow glyph from the Font Awesome typeface.
        backButton.setText("");
        backButton.setClickable(false);
        nextButton.setText(getResources().getString(R.string.font_awesome_nextarrow_icon));
        nextButton.setClickable(true);
        // Formatted while sponsorIndex is still 1; the arrow handlers later append the formatted
        // index to this prefix.
        sponsorPrefix = ChooseSponsorShirtContract.this.getResources().getString(R.string.sponsor , sponsorIndex).toUpperCase();
        sponsorText.setText(sponsorPrefix);

        SponsorContractDbHelper database = new SponsorContractDbHelper(this);

        // Load the candidate sponsors for the contract type
        if (contractType == 0) {
            candidateSponsors = database.getType0ContractsByDivision(division);
        } else {
            candidateSponsors = database.getType1ContractsByDivision(division);
        }
        // Order matters: candidates are loaded before shuffling, payments need selectedSponsors,
        // and contractValues must be filled before its first read just after.
        shuffleCandidates();
        database.close();
        showSponsorPayments();
        generateContractSeasons();
        String contractSeasons = getResources().getString(R.string.Contract_valid_0, contractValues.get(sponsorIndex - 1));
        seasonsText.setText(contractSeasons);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                numberFormat.setMinimumFractionDigits(0);
                // Moves back only above 1; the label and arrows are refreshed even when already at
                // 1.
                if (sponsorIndex > 1) {
                    --sponsorIndex;
                    showSponsorPayments();
                    String contractSeasons = getResources().getString(R.string.Contract_valid_0, contractValues.get(sponsorIndex - 1));
                    seasonsText.setText(contractSeasons);
                }
                sponsorLabel = (sponsorPrefix + numberFormat.format(sponsorIndex));
                sponsorText.setText(sponsorLabel);
                nextButton.setText(R.string.font_awesome_nextarrow_icon);
                nextButton.setClickable(true);
                // At the first sponsor the back arrow is blanked and disabled; otherwise it is
                // shown again.
                if (sponsorIndex == 1) {
                    backButton.setText("");
                    backButton.setClickable(false);
                } else {
                    backButton.setText(R.string.font_awesome_backarrow_icon);
                    backButton.setClickable(true);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                numberFormat.setMinimumFractionDigits(0);
                // Stops at 3. Unlike back, the duration text is rewritten on every click, which at
                // the end just redraws the same value.
                if (sponsorIndex < 3) {
                    ++sponsorIndex;
                    showSponsorPayments();
                }
                String contractSeasons = getResources().getString(R.string.Contract_valid_0, contractValues.get(sponsorIndex - 1));
                seasonsText.setText(contractSeasons);
                sponsorLabel = ( sponsorPrefix + numberFormat.format(sponsorIndex));
                sponsorText.setText(sponsorLabel);

                // After a next click the index is at least 2, so back is always shown and enabled
                // here.
                backButton.setText(R.string.font_awesome_backarrow_icon);
                backButton.setClickable(true);
                // At the last sponsor next is blanked and disabled.
                if (sponsorIndex == 3) {
                    nextButton.setText("");
                    nextButton.setClickable(false);
                } else {
                    nextButton.setText(R.string.font_awesome_nextarrow_icon);
                    nextButton.setClickable(true);
                }
            }
        });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current sponsor's duration and its 1-based number.
                confirmDialog = new ContractDialog(ChooseSponsorShirtContract.this, contractValues.get(sponsorIndex - 1), sponsorIndex);
                // The animation is set on the window before show() so it applies when the dialog
                // appears; setCancelable(false) leaves the yes and no buttons as the only ways to
                // close it.
                confirmDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                confirmDialog.show();
                confirmDialog.setCancelable(false);
                Button btn_yes = confirmDialog.findViewById(R.id.bt_yes);
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // signContract expects a 0-based position; the dialog is dismissed before
                        // finish() so the activity does not close with the dialog window still
                        // attached.
                        signContract(sponsorIndex-1);
                        confirmDialog.dismiss();
                        finish();
                    }
                });
                Button btn_no = confirmDialog.findViewById(R.id.bt_no);
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No only closes the dialog; nothing is saved and the screen stays on the
                        // same sponsor.
                        confirmDialog.dismiss();
                    }
                });
            }
        });
    }
}
