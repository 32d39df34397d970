/*
 * Shows an offer for an extra player and lets the user accept or decline it. onCreate reads the
 * player id from the launching intent and the buyer and save game ids from GameInfoDb. It then
 * loads the player from GameDatabase, fills the name, position, value, wage, stat circles and star
 * row, and derives the wage the player asks for. The player and the asked wage are kept in fields
 * so the accept handler can write them to TransferDatabase and TransferCentreDbHelper, while
 * decline removes the offer from the same two stores. Both paths end in a non-cancelable alert
 * whose close button leaves the screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;

/**
 * Registers itself as the click listener for both buttons, so onClick has to tell them apart by
 * comparing the clicked view by identity.
 */
public class Marketplace_sellNegotiation_buyExtra extends AppCompatActivity implements OnClickListener {

    protected TextView playerName;
    protected TextView playerPos;
    protected TextView playerStars;
    protected TextView playerValue;
    protected TextView playerSalary;
    protected TextView defView;
    protected TextView passView;
    protected TextView attView;
    protected TextView sklView;
    protected TextView phyView;
    protected TextView paceView;
    protected TextView defWrView;
    protected TextView offWrView;

    protected Button declineButton;
    protected Button acceptButton;

    protected TextView salaryDeservedView;
    protected TextView salaryWantedView;

    /**
     * These ids are read once in onCreate from GameInfoDb and reused by both handlers; savegameId
     * is passed only to TransferCentreDbHelper.
     */
    private int savegameId;
    private int extraPlayerId;
    private int buyerId;
    /**
     * The wage the player asks for; its final value comes from recomputeWage in onCreate, and the
     * accept handler stores it.
     */
    private int offerWage;

    /**
     * Set in onCreate; onAcceptClicked reads its getMarketValue2, so both handlers rely on
     * onCreate having run.
     */
    private FootballPlayer player;

    @Override
    public void onClick(View v) {
        // Checks are by reference, so a click from any other view does nothing; the two ifs are
        // independent, but a view can match at most one of them.
        if (v == acceptButton)
            onAcceptClicked();

        if (v == declineButton)
            onDeclineClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marketplace_sell_negotiation_buy_extra);

        Intent intent = getIntent();
        // If the extra is missing this yields 0, which is then passed unchanged to getPlayer.
        extraPlayerId = intent.getIntExtra("player_id", 0);

        GameInfoDb gameInfoDb = new GameInfoDb(this);
        buyerId = gameInfoDb.getPlayerId();
        savegameId = gameInfoDb.getSavegameId();
        // Closed straight after the two reads; later code uses only the copied ids.
        gameInfoDb.close();

        // With no fraction digits, values are rounded to whole numbers using the formatter's
        // default half-even rounding and grouped per the device locale; for example, 1234.5 shows
        // as 1,234 in a US locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        playerName = (TextView) findViewById(R.id.negotiations_playerName);
        playerPos = (TextView) findViewById(R.id.negotiations_playerPos);
        playerStars = (TextView) findViewById(R.id.player_stars);
        playerValue = (TextView) findViewById(R.id.negotiations_playeValue);
        playerSalary = (TextView) findViewById(R.id.negotiations_playeSalary);
        defView = (TextView) findViewById(R.id.neg_player_DEF);
        passView = (TextView) findViewById(R.id.neg_player_PASS);
        attView = (TextView) findViewById(R.id.neg_player_ATT);
        sklView = (TextView) findViewById(R.id.neg_player_SKL);
        phyView = (TextView) findViewById(R.id.neg_player_PHY);
        paceView = (TextView) findViewById(R.id.neg_player_PACE);
        defWrView = (TextView) findViewById(R.id.neg_player_DEFWR);
        offWrView = (TextView) findViewById(R.id.neg_player_OFFWR);

        salaryDeservedView = (TextView) findViewById(R.id.salary_deserved);
        salaryWantedView = (TextView) findViewById(R.id.salary_wanted);

        declineButton = (Button) findViewById(R.id.bt_decline);
        acceptButton = (Button) findViewById(R.id.bt_accept);

        // Both buttons share this activity as their listener, which is why onClick must compare
        // views.
        declineButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        // The star strings below are shown in this font, which is set only on playerStars.
        Typeface font = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);

        final String empty_stars_icon = getString(R.string.font_awesome_empty_stars_icon);
        final String full_stars_icon = getString(R.string.font_awesome_full_stars_icon);
        final String half_stars_icon = getString(R.string.font_awesome_half_stars_icon);

        playerStars.setTypeface(font);

        // Supplies the player and both team ratings used to derive the asked wage.
        GameDatabase gameDb = new GameDatabase(this);

        player = gameDb.getPlayer(extraPlayerId);
        // This first computeWage result is replaced by recomputeWage further down, before either
        // handler can read offerWage.
        offerWage = player.computeWage();

        // clubLevel rates the buyer's team, and statsLevel passes the player's own id to the same
        // getTeamRating call; both feed recomputeWage below.
        int clubLevel = gameDb.getTeamRating(buyerId);
        int statsLevel = gameDb.getTeamRating(player.getPlayerId());

        playerName.setText(player.getName());
        playerPos.setText(player.getSubPositionName(this));
        // The shown value comes from getMarketValue2, while the star row below is chosen from
        // getMarketValue.
        playerValue.setText(nf.format(player.getMarketValue2()));
        playerSalary.setText(nf.format(player.getWage()));

        // Must follow the getPlayer call, since bindPlayerStats reads the player field directly.
        bindPlayerStats();

        // star rating, in half-star steps from 1 to 5
        if (player.getMarketValue() == 1.0) {
            playerStars.setText(full_stars_icon + empty_stars_icon
                    + empty_stars_icon + empty_stars_icon
                    + empty_stars_icon);
        } else if (player.getMarketValue() == 2.0) {
            playerStars.setText(full_stars_icon + full_stars_icon
                    + empty_stars_icon + empty_stars_icon
                    + empty_stars_icon);
        } else if (player.getMarketValue() == 3.0) {
            playerStars.setText(full_stars_icon + full_stars_icon
                    + full_stars_icon + empty_stars_icon
                    + empty_stars_icon);
        } else if (player.getMarketValue() == 4.0) {
            playerStars.setText(full_stars_icon + full_stars_icon
                    + full_stars_icon + full_stars_icon
                    + empty_stars_icon);
        } else if (player.getMarketValue() == 5.0) {
            playerStars.setText(full_stars_icon + full_stars_icon
                    + full_stars_icon + full_stars_icon
                    + full_stars_icon);
        } else if (player.getMarketValue() == 1.5) {
            playerStars.setText(full_stars_icon + half_stars_icon
                    + empty_stars_icon + empty_stars_icon
                    + empty_stars_icon);
        } else if (player.getMarketValue() == 2.5) {
            playerStars.setText(full_stars_icon + full_stars_icon
                    + half_stars_icon + empty_stars_icon
                    + empty_stars_icon);
        } else if (player.getMarketValue() == 3.5) {
            playerStars.setText(full_stars_icon + full_stars_icon
                    + full_stars_icon + half_stars_icon
                    + empty_stars_icon);
        } else if (player.getMarketValue() == 4.5) {
            playerStars.setText(full_stars_icon + full_stars_icon
                    + full_stars_icon + full_stars_icon
                    + half_stars_icon);
        }

        // deservedSalary is the plain computeWage figure, while offerWage is what the player wants
        // given statsLevel and clubLevel; only offerWage is saved on accept.
        int deservedSalary = player.computeWage();
        offerWage = player.recomputeWage(statsLevel, clubLevel);

        salaryWantedView.setText(nf.format(offerWage));
        salaryDeservedView.setText(nf.format(deservedSalary));
    }

    /**
     * The writes happen before the dialog is shown, so the offer is stored even if the dialog is
     * never closed.
     */
    private void onAcceptClicked() {
        // the offer is stored in both transfer databases
        TransferDatabase transferDbHelper2 = new TransferDatabase(this);
        transferDbHelper2.updateExtraPlayerValues(extraPlayerId, buyerId,
                offerWage, player.getMarketValue2());
        transferDbHelper2.close();

        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);
        transferCentreDbHelper.updateExtraPlayerValues(extraPlayerId, buyerId,
                offerWage, player.getMarketValue2(), savegameId);
        transferCentreDbHelper.close();

        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // only the close button, through onAcceptDialogClosed, leaves the screen after the writes.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.Alert));
        alertDialog.setMessage(getResources().getString(R.string.nego_extraplayer));
        alertDialog.setPositiveButton(getResources().getString(R.string.bt_close),
                this::onAcceptDialogClosed);
        alertDialog.setCancelable(false);

        AlertDialog ad = alertDialog.create();
        ad.show();
    }

    /**
     * Mirrors onAcceptClicked but removes the offer instead of updating it: TransferDatabase gets
     * rejectExtraPlayerOffer for this player and buyer, and TransferCentreDbHelper gets
     * rejectExtraPlayerOffers, which is also scoped to savegameId.
     */
    private void onDeclineClicked() {
        TransferDatabase transferDbHelper2 = new TransferDatabase(this);
        transferDbHelper2.rejectExtraPlayerOffer(extraPlayerId, buyerId);
        transferDbHelper2.close();

        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);
        transferCentreDbHelper.rejectExtraPlayerOffers(extraPlayerId, buyerId, savegameId);
        transferCentreDbHelper.close();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.Alert));
        alertDialog.setMessage(getResources().getString(R.string.nego_extraplayer_decline));
        alertDialog.setPositiveButton(getResources().getString(R.string.bt_close),
                this::onDeclineDialogClosed);
        alertDialog.setCancelable(false);

        AlertDialog ad = alertDialog.create();
        ad.show();
    }

    /**
     * Calls the superclass back handling, which by default finishes this activity, and then
     * cancels the dialog.
     */
    private void onAcceptDialogClosed(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Performs the same steps as onAcceptDialogClosed, for the decline dialog.
     */
    private void onDeclineDialogClosed(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Fills six stat circles, each with a rounded number and a colour band, plus two work-rate
     * labels. Each circle takes its colour from the same getter that fills its text: defView from
     * getAttack, passView from getDefence, attView from getPassing, sklView from getDribbling,
     * phyView from getStamina and paceView from getSpeed.
     */
    private void bindPlayerStats() {
        // A separate formatter with the same settings as the one in onCreate, since that one is
        // local there.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        defView.setText(nf.format(player.getAttack()));
        passView.setText(nf.format(player.getDefence()));
        attView.setText(nf.format(player.getPassing()));
        sklView.setText(nf.format(player.getDribbling()));
        phyView.setText(nf.format(player.getStamina()));
        paceView.setText(nf.format(player.getSpeed()));

        // Bands are: up to 25 red; above 25 to 45 less red; above 45 to 65 less green; above 65 to
        // 79 green; above 79 and below 90 less dark green; 90 and up dark green. For example, 79
        // is green, 80 is less dark green and 90 is dark green. Each lower bound is already
        // implied by the failed test before it, and the same bands repeat for every stat below.
        if (player.getDefence() <= 25) {
            passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getDefence() > 25 && player.getDefence() <= 45) {
            passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getDefence() > 45 && player.getDefence() <= 65) {
            passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getDefence() > 65 && player.getDefence() <= 79) {
            passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getDefence() > 79 && player.getDefence() < 90) {
            passView.setBackground(ContextCompat.getDrawable(this, R.drawable
                    .circletextview_32dp_lessdarkgreen));
        } else {
            passView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getAttack() <= 25) {
            defView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getAttack() > 25 && player.getAttack() <= 45) {
            defView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getAttack() > 45 && player.getAttack() <= 65) {
            defView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getAttack() > 65 && player.getAttack() <= 79) {
            defView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getAttack() > 79 && player.getAttack() < 90) {
            defView.setBackground(ContextCompat.getDrawable(this, R.drawable
                    .circletextview_32dp_lessdarkgreen));
        } else {
            defView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getPassing() <= 25) {
            attView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getPassing() > 25 && player.getPassing() <= 45) {
            attView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getPassing() > 45 && player.getPassing() <= 65) {
            attView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getPassing() > 65 && player.getPassing() <= 79) {
            attView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getPassing() > 79 && player.getPassing() < 90) {
            attView.setBackground(ContextCompat.getDrawable(this, R.drawable
                    .circletextview_32dp_lessdarkgreen));
        } else {
            attView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getDribbling() <= 25) {
            sklView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getDribbling() > 25 && player.getDribbling() <= 45) {
            sklView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getDribbling() > 45 && player.getDribbling() <= 65) {
            sklView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getDribbling() > 65 && player.getDribbling() <= 79) {
            sklView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getDribbling() > 79 && player.getDribbling() < 90) {
            sklView.setBackground(ContextCompat.getDrawable(this, R.drawable
                    .circletextview_32dp_lessdarkgreen));
        } else {
            sklView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getStamina() <= 25) {
            phyView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getStamina() > 25 && player.getStamina() <= 45) {
            phyView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getStamina() > 45 && player.getStamina() <= 65) {
            phyView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getStamina() > 65 && player.getStamina() <= 79) {
            phyView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getStamina() > 79 && player.getStamina() < 90) {
            phyView.setBackground(ContextCompat.getDrawable(this, R.drawable
                    .circletextview_32dp_lessdarkgreen));
        } else {
            phyView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        if (player.getSpeed() <= 25) {
            paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getSpeed() > 25 && player.getSpeed() <= 45) {
            paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getSpeed() > 45 && player.getSpeed() <= 65) {
            paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getSpeed() > 65 && player.getSpeed() <= 79) {
            paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getSpeed() > 79 && player.getSpeed() < 90) {
            paceView.setBackground(ContextCompat.getDrawable(this, R.drawable
                    .circletextview_32dp_lessdarkgreen));
        } else {
            paceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        // getFinishing is read as a work rate: 1 gives an uppercased Low in red, 2 gives the
        // workrate_1 string in less green, and any other value, including 0 or 3, falls through to
        // an uppercased High in dark green.
        if (player.getFinishing() == 1) {
            defWrView.setText(getResources().getString(R.string.Low)
                    .toUpperCase());
            defWrView.setTextColor(ContextCompat.getColor(this,
                    R.color.ball_red));
        } else if (player.getFinishing() == 2) {
            defWrView.setText(getResources().getString(R.string.workrate_1));
            defWrView.setTextColor(ContextCompat.getColor(this,
                    R.color.ball_lessgreen));
        } else {
            defWrView.setText(getResources().getString(R.string.High)
                    .toUpperCase());
            defWrView.setTextColor(ContextCompat.getColor(this,
                    R.color.ball_darkgreen));
        }

        // Uses the same three-way mapping as above, driven by getShooting, for offWrView.
        if (player.getShooting() == 1) {
            offWrView.setText(getResources().getString(R.string.Low).toUpperCase());
            offWrView.setTextColor(ContextCompat.getColor(this,
                    R.color.ball_red));
        } else if (player.getShooting() == 2) {
            offWrView.setText(getResources().getString(R.string.workrate_1));
            offWrView.setTextColor(ContextCompat.getColor(this,
                    R.color.ball_lessgreen));
        } else {
            offWrView.setText(getResources().getString(R.string.High).toUpperCase());
            offWrView.setTextColor(ContextCompat.getColor(this
                    , R.color.ball_darkgreen));
        }
    }
}
