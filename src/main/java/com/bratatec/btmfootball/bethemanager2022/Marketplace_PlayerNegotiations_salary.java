/*
 * Runs the salary stage of a transfer talk for one player. onCreate loads the player, the user's
 * club, the selling club and any rival bid from the game and transfer stores, shows ratings and
 * the asked wage, and wires the salary field and buttons. Typed salary reaches offered through a
 * TextWatcher, and the bonus picker sets bonusPercentage. Suggest and Make offer compare the
 * bonus-weighted total with salaryAsked to pick an AlertDialog. Its callbacks count a failed
 * attempt, or write through submitOffer or signContract and leave via super.onBackPressed, all
 * sharing offered, numberofTimes and the bonus fields.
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

public class Marketplace_PlayerNegotiations_salary extends AppCompatActivity implements View.OnClickListener {
    /**
     * buyingClubId comes from GameInfoDb.getPlayerId() and is the buyer key in every
     * transfer-store call; seasonId goes with it into the TransferCentreDbHelper and
     * SaveDatabaseHelper writes.
     */
    private int buyingClubId, seasonId;
    /**
     * Taken from the "valueAsked" intent extra (0 if absent); it is never changed here and is
     * passed unchanged into each offer or contract update.
     */
    private int sellingClubValueAsked;
    private Player buyingPlayerClub;
    private String buyingClubName = "", sellingClubName;
    /**
     * Rival bid record: a getHomeGoals() above 0 marks a rival and is used as its club id,
     * getAwayTeamId() is rated for its strength, and getSalaryOffered()/getBonusOffered() are
     * scored in isOfferAccepted.
     */
    private MatchResult offerDetails;
    private FootballPlayer p;
    private BonusPickDialog customDialog;
    protected TextView playerNameTxt, playerPositionTxt, stars, valueTxt, salaryTxt, Def, Pass,
            Att, Skl, Phy, Pace, DefWR, OffWR;
    protected TextView salaryasked, salarydeserved, bonustxt, bonusvaltxt, firstnegotiation, secondnegotiation, thirdnegotiation;
    protected Button suggest, makeoffer, editBonus;
    protected EditText onFocusSalaryValue;
    /**
     * hasBuyingClub is set only when offerDetails names a rival; isInFinalOffer turns true in
     * submitOffer and switches onBackPressed to the closing notice.
     */
    private boolean hasBuyingClub = false, isInFinalOffer = false;
    /**
     * The strength 70 and division 1 defaults are replaced by the rival's ratings whenever
     * hasBuyingClub is set. bonusPickerResult is the picker index that updateBonusDisplay maps to
     * bonusPercentage. numberofTimes counts failed attempts plus submissions for the three
     * circles.
     */
    private int buyingClubStrength = 70, buyingClubDivision = 1, bonusPercentage = 0, bonusPickerResult, numberofTimes = 0;
    /**
     * salaryAsked is fixed in onCreate; offered is the parsed field value and drops back to 0
     * whenever the field is cleared.
     */
    private int salaryAsked = 0, offered = 0;
    /**
     * Lets only the first focus of the salary field wipe its starting text; later focus changes
     * keep typed input.
     */
    boolean clearOnFirstFocus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_buy_negotiations_salary);
        // API 26 is the level where a fixed-orientation request from a translucent or floating
        // activity throws, so portrait is locked on every other level.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Whole numbers with the locale's grouping, e.g. 125000 shows as "125,000" in an English
        // locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        playerNameTxt = findViewById(R.id.negotiations_playerName);
        playerPositionTxt = findViewById(R.id.negotiations_playerPos);
        stars = findViewById(R.id.player_stars);
        valueTxt = findViewById(R.id.negotiations_playeValue);
        salaryTxt = findViewById(R.id.negotiations_playeSalary);
        Def = findViewById(R.id.neg_player_DEF);
        Pass = findViewById(R.id.neg_player_PASS);
        Att = findViewById(R.id.neg_player_ATT);
        Skl = findViewById(R.id.neg_player_SKL);
        Phy = findViewById(R.id.neg_player_PHY);
        Pace = findViewById(R.id.neg_player_PACE);
        DefWR = findViewById(R.id.neg_player_DEFWR);
        OffWR = findViewById(R.id.neg_player_OFFWR);
        firstnegotiation = findViewById(R.id.first_negotiation);
        secondnegotiation = findViewById(R.id.second_negotiation);
        thirdnegotiation = findViewById(R.id.third_negotiation);
        suggest = findViewById(R.id.bt_suggest);
        makeoffer = findViewById(R.id.bt_makeoffer);
        salaryasked = findViewById(R.id.salaryasked);
        salarydeserved = findViewById(R.id.salarydeserved);
        onFocusSalaryValue = findViewById(R.id.nego_editText);
        bonustxt = findViewById(R.id.nego_bonus_name);
        bonusvaltxt = findViewById(R.id.nego_bonusValue);
        editBonus = findViewById(R.id.bt_edit_bonus);
        editBonus.setOnClickListener(this);

        Intent i = getIntent();
        // Both extras fall back to 0 when missing.
        int player_id = i.getIntExtra("player_id", 0);
        sellingClubValueAsked = i.getIntExtra("valueAsked", 0);

        GameInfoDb dbLink = new GameInfoDb(this);
        buyingClubId = dbLink.getPlayerId();
        seasonId = dbLink.getSavegameId();
        dbLink.close();

        TransferDatabase db2 = new TransferDatabase(this);
        // Looks up another buyer's bid for the same player, keyed by the player id and the user's
        // club.
        offerDetails = db2.getOtherBuyerOffer(player_id, buyingClubId);
        db2.close();

        GameDatabase db5 = new GameDatabase(this);
        p = db5.getPlayer(player_id);
        buyingPlayerClub = db5.getTeam(buyingClubId);
        // The player's id is what is passed to getTeamRating and getTeamName here; this rating
        // becomes the first argument of recomputeWage for salaryAsked.
        int clb_strength = db5.getTeamRating(p.getPlayerId());
        sellingClubName = db5.getTeamName(p.getPlayerId());
        // A positive getHomeGoals() is the only sign of a rival bid; without it the dialogs name
        // the user's own club instead.
        if (offerDetails.getHomeGoals() > 0) {
            hasBuyingClub = true;
            buyingClubName = db5.getTeamName(offerDetails.getHomeGoals());
            buyingClubDivision = db5.getTeamRating(offerDetails.getHomeGoals());
            buyingClubStrength = db5.getTeamRating(offerDetails.getAwayTeamId());
        }
        db5.close();

        playerNameTxt.setText(p.getName());
        playerPositionTxt.setText(p.getSubPositionName(this));
        valueTxt.setText(format.format(p.getMarketValue2()));
        salaryTxt.setText(format.format(p.getWage()));
        // The asked wage is shown only as a band from getSalaryRangeLabel, e.g. 82000 shows "70 -
        // 95k", while the exact computeWage result is shown as the deserved wage.
        salaryAsked = p.recomputeWage(clb_strength, buyingPlayerClub.getDivision());
        salaryasked.setText(getSalaryRangeLabel(salaryAsked));
        int salaryDeserved = p.computeWage();
        salarydeserved.setText(format.format(salaryDeserved));
        Typeface font = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        String halfOne = getString(R.string.font_awesome_empty_stars_icon);
        String threeOne = getString(R.string.font_awesome_full_stars_icon);
        String threeHalf = getString(R.string.font_awesome_half_stars_icon);
        stars.setTypeface(font);
        editBonus.setTypeface(font);
        editBonus.setText(getString(R.string.font_awesome_edit_icon));
        bonusvaltxt.setText("");
        // Starts at a 0% bonus with no bracketed amount until the picker is used.
        bonustxt.setText(getResources().getString(R.string.bonus_percent_salary, 0));
        // Reformats the salary as the user types and keeps offered equal to the number shown.
        onFocusSalaryValue.addTextChangedListener(new TextWatcher() {
            // Captured when the watcher is built, while offered is still 0, so an empty field
            // resets offered to 0; the onTextChanged parameter of the same name only shadows it
            // inside that method.
            final int before = offered;

            public void onTextChanged(CharSequence c, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            public void afterTextChanged(Editable c) {
                NumberFormat format = NumberFormat.getInstance();
                format.setMaximumFractionDigits(0);
                format.setMinimumFractionDigits(0);
                // Detached while rewriting the text, because setText would otherwise call
                // afterTextChanged again and recurse.
                onFocusSalaryValue.removeTextChangedListener(this);
                String mAmount;
                double parsedValue = 0;
                // An empty field, as after clear() in recordFailedAttempt or submitOffer, resets
                // offered without rewriting the text.
                if (c.length() == 0) {
                    offered = before;
                } else {
                    // Dollar signs, commas, dots, no-break spaces and quotes are stripped so
                    // earlier grouping is removed before parsing; in an English locale, typing 5
                    // after "1,234" gives "1,2345", which parses as 12345 and is shown again as
                    // "12,345".
                    mAmount = c.toString().replaceAll("[$,.\\u00A0\"]", "");
                    try {
                        parsedValue = Objects.requireNonNull(format.parse(mAmount)).doubleValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    offered = (int) Math.round(parsedValue);
                    mAmount = format.format(parsedValue);
                    onFocusSalaryValue.setText(mAmount);
                }
                // Rerun on every edit so the bracketed bonus amount follows the new salary.
                updateBonusDisplay();
                // Puts the cursor back at the end after the rewrite so typing continues after the
                // last digit.
                onFocusSalaryValue.setSelection(onFocusSalaryValue.getText().length());
                onFocusSalaryValue.addTextChangedListener(this);
            }
        });
        // The first focus clears whatever the layout put in the field, so typing starts from an
        // empty number.
        onFocusSalaryValue.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && clearOnFirstFocus) {
                onFocusSalaryValue.getText().clear();
                clearOnFirstFocus = false;
            }
        });
        // The bonus counts at half weight here: total = offered + offered × bonus / 200. With
        // salaryAsked 50000 and offered 45000, a 10% bonus gives 47250 and is rejected as one
        // failed attempt, while a 25% bonus gives 50625 and reaches showSalaryOfferDialog.
        suggest.setOnClickListener((View view) -> {
            if (offered < 10000) {
                showOfferTooLowDialog();
            } else if (offered + (double) bonusPercentage / 200 * offered > salaryAsked * 2.8) {
                showOfferTooHighDialog();
            } else if (offered + (double) bonusPercentage / 200 * offered < salaryAsked) {
                showRejectedDialog();
                recordFailedAttempt();
            } else {
                showSalaryOfferDialog();
            }
        });
        // Same tests as Suggest, but an offer below the asked wage ends talks through
        // showEndTalksDialog instead of counting an attempt.
        makeoffer.setOnClickListener((View view) -> {
            if (offered < 10000) {
                showOfferTooLowDialog();
            } else if (offered + (double) bonusPercentage / 200 * offered < salaryAsked) {
                showEndTalksDialog();
            } else if (offered + (double) bonusPercentage / 200 * offered > salaryAsked * 2.8) {
                showOfferTooHighDialog();
            } else {
                showFinalOfferDialog();
            }
        });

        // Five font-icon glyphs are built from the whole or half value (full, half and empty
        // stars), e.g. 3.5 gives three full, one half and one empty; any other value leaves the
        // layout's text as it is.
        if (p.getMarketValue() == 1) {
            stars.setText(threeOne + halfOne + halfOne + halfOne + halfOne);
        } else if (p.getMarketValue() == 2) {
            stars.setText(threeOne + threeOne + halfOne + halfOne + halfOne);
        } else if (p.getMarketValue() == 3) {
            stars.setText(threeOne + threeOne + threeOne + halfOne + halfOne);
        } else if (p.getMarketValue() == 4) {
            stars.setText(threeOne + threeOne + threeOne + threeOne + halfOne);
        } else if (p.getMarketValue() == 5) {
            stars.setText(threeOne + threeOne + threeOne + threeOne + threeOne);
        } else if (p.getMarketValue() == 1.5) {
            stars.setText(threeOne + threeHalf + halfOne + halfOne + halfOne);
        } else if (p.getMarketValue() == 2.5) {
            stars.setText(threeOne + threeOne + threeHalf + halfOne + halfOne);
        } else if (p.getMarketValue() == 3.5) {
            stars.setText(threeOne + threeOne + threeOne + threeHalf + halfOne);
        } else if (p.getMarketValue() == 4.5) {
            stars.setText(threeOne + threeOne + threeOne + threeOne + threeHalf);
        }

        updateStatViews();
        updateAttemptIndicators();
    }

    @Override
    public void onBackPressed() {
        // Before a submission, leaving asks for confirmation and Yes runs signContract; after
        // submitOffer only a notice with a close button is offered.
        if (!isInFinalOffer) {
            AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
            alert2.setTitle(getResources().getString(R.string.Alert));
            alert2.setMessage(getResources().getString(R.string.negotiations_rival_exittalk_0, p.getName()));
            alert2.setNegativeButton(getResources().getString(R.string.No), (dlg, id) -> cancelExitDialog(dlg, id));
            // Yes writes the contract before leaving, so backing out is not a plain cancel.
            alert2.setPositiveButton(getResources().getString(R.string.Yes), (dlg, id) -> signContractAndExit(dlg, id));
            alert2.setCancelable(false);
            alert2.create().show();
        } else {
            AlertDialog.Builder exitAlert = new AlertDialog.Builder(this);
            exitAlert.setTitle(getResources().getString(R.string.Alert));
            exitAlert.setMessage(getResources().getString(R.string.negotiationsSell_final, sellingClubName));
            exitAlert.setPositiveButton(getResources().getString(R.string.bt_close), (dialog, id) -> exitAfterNotice(dialog, id));
            exitAlert.setCancelable(false);
            exitAlert.create().show();
        }
    }

    /**
     * Fills one circle per counted attempt; three or more fill all of them.
     */
    private void updateAttemptIndicators() {
        if (numberofTimes == 0) {
            firstnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            secondnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            thirdnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else if (numberofTimes == 1) {
            firstnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
            thirdnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else if (numberofTimes == 2) {
            firstnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp));
        } else {
            firstnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            secondnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
            thirdnegotiation.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_accent));
        }
    }

    /**
     * Maps picker index 0 to 3 onto 0, 5, 10 and 15 percent and sets the label text to match.
     */
    void updateBonusDisplay() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        if (bonusPickerResult == 0) {
            bonusPercentage = 0;
            bonustxt.setText(getResources().getString(R.string.bonus_percent_salary, 0));
        } else if (bonusPickerResult == 1) {
            bonusPercentage = 5;
            bonustxt.setText(getResources().getString(R.string.bonus_percent_salary, 5));
        } else if (bonusPickerResult == 2) {
            bonusPercentage = 10;
            bonustxt.setText(getResources().getString(R.string.bonus_percent_salary, 10));
        } else if (bonusPickerResult == 3) {
            bonusPercentage = 15;
            bonustxt.setText(getResources().getString(R.string.bonus_percent_salary, 15));
        } else {
            bonusPercentage = 25;
            bonustxt.setText(getResources().getString(R.string.bonus_percent_salary, 25));
        }

        // The bracketed amount uses the full percentage, e.g. offered 40000 at 15% shows
        // "(6,000)"; below the 10000 minimum or at 0% it is blank.
        if (offered >= 10000 && bonusPercentage > 0) {
            String bonusAmount = "(" + format.format((double) offered * bonusPercentage / 100) + ")";
            bonusvaltxt.setText(bonusAmount);
        } else {
            bonusvaltxt.setText("");
        }
    }

    /**
     * Writes six ratings with colour bands plus two work-rate labels; it reads only the player and
     * runs once from onCreate.
     */
    private void updateStatViews() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // Each label shows the getter wired to it here (Def from getAttack, Pass from getDefence,
        // Att from getPassing, Skl from getDribbling, Phy from getStamina, Pace from getSpeed),
        // and each colour block below tests that same getter.
        Def.setText(format.format(p.getAttack()));
        Pass.setText(format.format(p.getDefence()));
        Att.setText(format.format(p.getPassing()));
        Skl.setText(format.format(p.getDribbling()));
        Phy.setText(format.format(p.getStamina()));
        Pace.setText(format.format(p.getSpeed()));
        // Bands: 25 or less red, up to 45 lessred, up to 65 lessgreen, up to 79 green, below 90
        // lessdarkgreen, else darkgreen; e.g. 79 is green, 80 lessdarkgreen, 90 darkgreen.
        if (p.getDefence() <= 25) {
            Pass.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (p.getDefence() > 25 && p.getDefence() <= 45) {
            Pass.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (p.getDefence() > 45 && p.getDefence() <= 65) {
            Pass.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (p.getDefence() > 65 && p.getDefence() <= 79) {
            Pass.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (p.getDefence() > 79 && p.getDefence() < 90) {
            Pass.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            Pass.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }
        if (p.getAttack() <= 25) {
            Def.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (p.getAttack() > 25 && p.getAttack() <= 45) {
            Def.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (p.getAttack() > 45 && p.getAttack() <= 65) {
            Def.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (p.getAttack() > 65 && p.getAttack() <= 79) {
            Def.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (p.getAttack() > 79 && p.getAttack() < 90) {
            Def.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            Def.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }
        if (p.getPassing() <= 25) {
            Att.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (p.getPassing() > 25 && p.getPassing() <= 45) {
            Att.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (p.getPassing() > 45 && p.getPassing() <= 65) {
            Att.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (p.getPassing() > 65 && p.getPassing() <= 79) {
            Att.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (p.getPassing() > 79 && p.getPassing() < 90) {
            Att.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            Att.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }
        if (p.getDribbling() <= 25) {
            Skl.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (p.getDribbling() > 25 && p.getDribbling() <= 45) {
            Skl.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (p.getDribbling() > 45 && p.getDribbling() <= 65) {
            Skl.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (p.getDribbling() > 65 && p.getDribbling() <= 79) {
            Skl.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (p.getDribbling() > 79 && p.getDribbling() < 90) {
            Skl.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            Skl.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }
        if (p.getStamina() <= 25) {
            Phy.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (p.getStamina() > 25 && p.getStamina() <= 45) {
            Phy.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (p.getStamina() > 45 && p.getStamina() <= 65) {
            Phy.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (p.getStamina() > 65 && p.getStamina() <= 79) {
            Phy.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (p.getStamina() > 79 && p.getStamina() < 90) {
            Phy.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            Phy.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }
        if (p.getSpeed() <= 25) {
            Pace.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (p.getSpeed() > 25 && p.getSpeed() <= 45) {
            Pace.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (p.getSpeed() > 45 && p.getSpeed() <= 65) {
            Pace.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (p.getSpeed() > 65 && p.getSpeed() <= 79) {
            Pace.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (p.getSpeed() > 79 && p.getSpeed() < 90) {
            Pace.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            Pace.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }
        // Work rate 1 shows an upper-case Low in red, 2 the workrate_1 text in lessgreen, and any
        // other value an upper-case High in dark green; OffWR below does the same with
        // getShooting.
        if (p.getFinishing() == 1) {
            DefWR.setText(getResources().getString(R.string.Low).toUpperCase());
            DefWR.setTextColor(ContextCompat.getColor(this, R.color.ball_red));
        } else if (p.getFinishing() == 2) {
            DefWR.setText(getResources().getString(R.string.workrate_1));
            DefWR.setTextColor(ContextCompat.getColor(this, R.color.ball_lessgreen));
        } else {
            DefWR.setText(getResources().getString(R.string.High).toUpperCase());
            DefWR.setTextColor(ContextCompat.getColor(this, R.color.ball_darkgreen));
        }
        if (p.getShooting() == 1) {
            OffWR.setText(getResources().getString(R.string.Low).toUpperCase());
            OffWR.setTextColor(ContextCompat.getColor(this, R.color.ball_red));
        } else if (p.getShooting() == 2) {
            OffWR.setText(getResources().getString(R.string.workrate_1));
            OffWR.setTextColor(ContextCompat.getColor(this, R.color.ball_lessgreen));
        } else {
            OffWR.setText(getResources().getString(R.string.High).toUpperCase());
            OffWR.setTextColor(ContextCompat.getColor(this, R.color.ball_darkgreen));
        }
    }

    /**
     * Reached from Suggest only when the offer clears both limits; what it shows depends on how
     * many attempts have been counted.
     */
    private void showSalaryOfferDialog() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        if (numberofTimes < 3) {
            AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
            alert2.setTitle(getResources().getString(R.string.Info));
            // Names the rival club when there is one, else the user's club from buyingPlayerClub.
            if (hasBuyingClub) {
                alert2.setMessage(getResources().getString(R.string.negotiations_popup_2_0, p.getName(), buyingClubName));
            } else {
                alert2.setMessage(getResources().getString(R.string.negotiations_popup_2_1, p.getName(), buyingPlayerClub.getName()));
            }
            // Change terms counts as a failed attempt and clears the field; the other button
            // submits and leaves.
            alert2.setNegativeButton(getResources().getString(R.string.bt_changeterms), (dlg, id) -> onChangeTermsClicked(dlg, id));
            alert2.setPositiveButton(getResources().getString(R.string.negotiations_bt_makeitfinaloffer), (dlg, id) -> onFinalOfferAccepted(dlg, id));
            alert2.setCancelable(false);
            alert2.create().show();
        } else {
            AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
            alert2.setTitle(getResources().getString(R.string.Info));
            alert2.setMessage(getResources().getString(R.string.negotiations_popup_salary, format.format(offered + (double) offered * bonusPercentage / 100)));
            alert2.setNegativeButton(getResources().getString(R.string.No), (dlg, id) -> cancelSalaryOffer(dlg, id));
            alert2.setPositiveButton(getResources().getString(R.string.negotiations_bt_finaloffer), (dlg, id) -> onSalaryOfferConfirmed(dlg, id));
            alert2.setCancelable(false);
            alert2.create().show();
        }
    }

    /**
     * Reached from Make offer once the offer clears both limits; its single button always submits
     * and leaves.
     */
    private void showFinalOfferDialog() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
        alert2.setTitle(getResources().getString(R.string.Info));
        if (hasBuyingClub) {
            alert2.setMessage(getResources().getString(R.string.negotiations_popup_2_0, p.getName(), buyingClubName));
        } else {
            alert2.setMessage(getResources().getString(R.string.negotiations_popup_2_1, p.getName(), buyingPlayerClub.getName()));
        }
        alert2.setPositiveButton(getResources().getString(R.string.negotiations_bt_makeitfinaloffer), (dlg, id) -> onFinalOfferMade(dlg, id));
        alert2.setCancelable(false);
        alert2.create().show();
    }

    /**
     * Shows the rejected total with the full bonus; the caller counts the attempt after showing
     * it.
     */
    private void showRejectedDialog() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
        alert2.setTitle(getResources().getString(R.string.Alert));
        alert2.setMessage(getResources().getString(R.string.negotiations_popup_10, p.getName(), format.format((offered + (double) offered * bonusPercentage / 100))));
        alert2.setNegativeButton(getResources().getString(R.string.bt_close), (dlg, id) -> closeRejectedDialog(dlg, id));
        alert2.setCancelable(false);
        alert2.create().show();
    }

    /**
     * Uses the same message as the too-low notice, but its only button runs signContract and
     * closes the screen.
     */
    private void showEndTalksDialog() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
        alert2.setTitle(getResources().getString(R.string.Alert));
        alert2.setMessage(getResources().getString(R.string.negotiations_popup_8, format.format(10000L), format.format(offered)));
        alert2.setNegativeButton(getResources().getString(R.string.bt_endnegotiations), (dlg, id) -> onEndTalksConfirmed(dlg, id));
        alert2.setCancelable(false);
        alert2.create().show();
    }

    /**
     * Shows the total with the full bonus percentage, while the limit that led here used half of
     * it.
     */
    private void showOfferTooHighDialog() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
        alert2.setTitle(getResources().getString(R.string.Alert));
        alert2.setMessage(getResources().getString(R.string.negotiations_popup_9,
                format.format(offered + (double) offered * bonusPercentage / 100)));
        alert2.setNegativeButton(getResources().getString(R.string.bt_close), (dlg, id) -> closeOfferTooHighDialog(dlg, id));
        alert2.setCancelable(false);
        alert2.create().show();
    }

    /**
     * Shows the 10000 minimum next to the current offer; closing it changes no state.
     */
    private void showOfferTooLowDialog() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
        alert2.setTitle(getResources().getString(R.string.Alert));
        alert2.setMessage(getResources().getString(R.string.negotiations_popup_8, format.format(10000L), format.format(offered)));
        alert2.setNegativeButton(getResources().getString(R.string.bt_close), (dlg, id) -> closeOfferTooLowDialog(dlg, id));
        alert2.setCancelable(false);
        alert2.create().show();
    }

    /**
     * Counts one attempt, redraws the circles and clears the field, which through the watcher sets
     * offered back to 0.
     */
    private void recordFailedAttempt() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        numberofTimes++;
        updateAttemptIndicators();
        onFocusSalaryValue.getText().clear();
        // From the third attempt Suggest no longer takes clicks; Make offer stays active.
        if (numberofTimes >= 3) {
            suggest.setClickable(false);
            suggest.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
            onFocusSalaryValue.setClickable(false);
        }
    }

    /**
     * Counts the submission and sets isInFinalOffer before writing. When a rival exists,
     * isOfferAccepted decides: a 0 result rejects the rival's offer in both stores. Then the terms
     * go into both stores with clubOffer, and the field is locked.
     */
    private void submitOffer() {
        numberofTimes++;
        isInFinalOffer = true;
        int clubOffer = 0;
        TransferDatabase db2 = new TransferDatabase(this);
        TransferCentreDbHelper db3 = new TransferCentreDbHelper(this);
        if (hasBuyingClub) {
            clubOffer = isOfferAccepted();
            if (clubOffer == 0) {
                db2.rejectOffer(p.getAge(), offerDetails.getHomeGoals());
                db3.rejectOffer(p.getAge(), offerDetails.getHomeGoals(), seasonId);
            }
        }
        // Written before the field is cleared, since clear() makes the watcher set offered to 0.
        db2.updateContractTerms(p.getAge(), buyingClubId, offered, bonusPercentage, sellingClubValueAsked, clubOffer);
        db2.close();
        db3.updateOfferSalary(p.getAge(), buyingClubId, offered, bonusPercentage, sellingClubValueAsked, clubOffer, seasonId);
        db3.close();
        onFocusSalaryValue.getText().clear();
        // Disabling focus, input and the key listener keeps the submitted figure from being edited
        // afterwards.
        onFocusSalaryValue.setFocusable(false);
        onFocusSalaryValue.setEnabled(false);
        onFocusSalaryValue.setCursorVisible(false);
        onFocusSalaryValue.setKeyListener(null);
    }

    @Override
    public void onClick(View v) {
        // Opens the bonus picker preset to the current index; its close button hands the choice to
        // onBonusChosen.
        if (v == editBonus) {
            customDialog = new BonusPickDialog(this, bonusPickerResult);
            customDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            customDialog.show();
            customDialog.setCancelable(false);
            Button btClose = customDialog.findViewById(R.id.bt_close);
            btClose.setOnClickListener(view -> onBonusChosen(view));
        }
    }

    /**
     * Writes the offer back with the asked value and flag 1 in both transfer stores, then adds the
     * stored offer value to the user's club cash and saves the same total to SaveDatabaseHelper.
     */
    private void signContract() {
        TransferDatabase db2 = new TransferDatabase(this);
        // Read before updateOffer rewrites the row, so the amount credited below is the earlier
        // stored value.
        int playerValue = db2.getOfferValueByPlayerAndBuyer(p.getAge(), buyingClubId);
        db2.updateOffer(p.getAge(), buyingClubId, 0, sellingClubValueAsked, 1, 0, 0, 0);
        db2.close();
        TransferCentreDbHelper db3 = new TransferCentreDbHelper(this);
        db3.updateOfferValues(p.getAge(), buyingClubId, 0, sellingClubValueAsked, 1, 0, 0, 0, seasonId);
        db3.close();
        GameDatabase db4 = new GameDatabase(this);
        // New cash = current cash + playerValue, e.g. 2,000,000 + 500,000 = 2,500,000, written to
        // both stores so they agree.
        long clubBudget = db4.getCash(buyingClubId);
        clubBudget = clubBudget + playerValue;
        db4.setCash(clubBudget, buyingClubId);
        db4.close();
        SaveDatabaseHelper playerDb = new SaveDatabaseHelper(this);
        playerDb.setCash(clubBudget, buyingClubId, seasonId);
        playerDb.close();
    }

    // 1 when the rival club's offer outweighs this one, else 0
    private int isOfferAccepted() {
        // Each side is scored as salary plus salary × bonus / 250 minus the wage the player asks
        // from that club. Rival 60000 at 10% against an asked 55000 scores 7400; this club's 52000
        // at 15% against 50000 scores 5120, so the result is 1. Equal scores give 0.
        int prospectSalary = p.recomputeWage(buyingClubStrength, buyingClubDivision);
        // The rival's salary and bonus, scored the same way as this club's offer below.
        int initialOffer = offerDetails.getSalaryOffered(), baseSalaryOffer = offerDetails.getBonusOffered();
        double rivalOffer = initialOffer + baseSalaryOffer * (double) initialOffer / 250.0 - prospectSalary;
        double ownOffer = offered + (double) offered * bonusPercentage / 250.0 - salaryAsked;
        return (rivalOffer > ownOffer) ? 1 : 0;
    }

    // Lambdas / dialog callbacks
    private static void cancelExitDialog(DialogInterface arg0, int arg1) {
        arg0.cancel();
    }

    /**
     * super.onBackPressed is called directly so this class's override, which would show the dialog
     * again, is skipped.
     */
    private void signContractAndExit(DialogInterface dialog, int which) {
        signContract();
        super.onBackPressed();
        dialog.cancel();
    }

    private void exitAfterNotice(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Reads the dialog's selectedBonus before dismissing it, then refreshes the label and amount.
     */
    private void onBonusChosen(View view) {
        bonusPickerResult = customDialog.selectedBonus;
        updateBonusDisplay();
        customDialog.dismiss();
    }

    private static void cancelSalaryOffer(DialogInterface dlg, int id) {
        dlg.cancel();
    }

    /**
     * Submits the terms, then leaves without the back confirmation.
     */
    private void onSalaryOfferConfirmed(DialogInterface dlg, int id) {
        submitOffer();
        dlg.cancel();
        super.onBackPressed();
    }

    /**
     * Counts a failed attempt, clears the field and keeps the screen open for new terms.
     */
    private void onChangeTermsClicked(DialogInterface dlg, int id) {
        recordFailedAttempt();
        dlg.cancel();
    }

    private void onFinalOfferAccepted(DialogInterface dlg, int id) {
        submitOffer();
        dlg.cancel();
        super.onBackPressed();
    }

    private void onFinalOfferMade(DialogInterface dlg, int id) {
        submitOffer();
        dlg.cancel();
        super.onBackPressed();
    }

    private static void closeRejectedDialog(DialogInterface dlg, int id) {
        dlg.cancel();
    }

    private void onEndTalksConfirmed(DialogInterface dlg, int id) {
        signContract();
        dlg.cancel();
        super.onBackPressed();
    }

    private static void closeOfferTooHighDialog(DialogInterface dlg, int id) {
        dlg.cancel();
    }

    private static void closeOfferTooLowDialog(DialogInterface dlg, int id) {
        dlg.cancel();
    }

    /**
     * Upper bounds are inclusive, e.g. 40000 gives "10 - 40k" and 40001 gives "40 - 70k"; zero or
     * negative values also fall in the first band, and anything over 1000000 gives "+1M".
     */
    private String getSalaryRangeLabel(int value) {
        if (value <= 40000) return "10 - 40k";
        else if (value <= 70000) return "40 - 70k";
        else if (value <= 95000) return "70 - 95k";
        else if (value <= 110000) return "95 - 110k";
        else if (value <= 125000) return "110 - 125k";
        else if (value <= 165000) return "125 - 165k";
        else if (value <= 210000) return "165 - 210k";
        else if (value <= 250000) return "210 - 250k";
        else if (value <= 325000) return "250 - 325k";
        else if (value <= 420000) return "325 - 420k";
        else if (value <= 600000) return "420 - 600k";
        else if (value <= 1000000) return "600k - 1M";
        else return "+1M";
    }

}
