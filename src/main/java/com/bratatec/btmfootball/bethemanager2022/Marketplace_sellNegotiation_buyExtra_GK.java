/*
 * Shows a goalkeeper offered to the manager's team and lets the user accept or decline signing
 * him. onCreate reads the goalkeeper's id from the launching intent and the manager and savegame
 * ids from GameInfoDb. It then loads the player from GameDatabase, fills the screen and works out
 * the salary he asks for. That salary, held in a field, is what acceptOffer stores, so onCreate
 * must run before either button is handled. Accepting or declining updates both TransferDatabase
 * and TransferCentreDbHelper, then shows a dialog whose close button leaves the screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;

/**
 * Handles its own button clicks, so both buttons share the single onClick dispatcher below.
 */
public class Marketplace_sellNegotiation_buyExtra_GK extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from GameInfoDb; only the TransferCentreDbHelper calls take it, which scopes their
     * updates to the active save.
     */
    private int savegameId;
    /**
     * The manager's id from GameInfoDb, used for the manager-side team rating and passed with
     * extraPlayerId to every transfer update.
     */
    private int playerId;
    /**
     * Id of the offered goalkeeper, taken from the "player_id" intent extra.
     */
    private int extraPlayerId;
    /**
     * First set from computeWage, then overwritten by recomputeWage; the final value is both the
     * wanted salary shown and the salary stored on accept.
     */
    private int salary;

    protected TextView playerNameView;
    protected TextView playerPosView;
    protected TextView playerStarsView;
    protected TextView playerValueView;
    protected TextView playerSalaryView;
    protected TextView handView;
    protected TextView concView;
    protected TextView aerView;

    protected Button declineButton;
    protected Button acceptButton;
    protected TextView deservedView;
    protected TextView wantedView;
    /**
     * Loaded once in onCreate; showGoalkeeperAttributes and acceptOffer read it, so they depend on
     * onCreate having set it.
     */
    private FootballPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_sell_negotiation_buy_extra_gk);

        Intent intent = getIntent();
        // Falls back to 0 when the launching intent carries no "player_id" extra.
        extraPlayerId = intent.getIntExtra("player_id",0);

        GameInfoDb gameInfoDb = new GameInfoDb(Marketplace_sellNegotiation_buyExtra_GK.this);
        playerId = gameInfoDb.getPlayerId();
        savegameId = gameInfoDb.getSavegameId();
        gameInfoDb.close();

        // Uses the default locale with no fraction digits, so a value such as 1234567.8 is shown
        // rounded to a whole number, e.g. "1,234,568" in an English locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        playerNameView = findViewById(R.id.negotiations_playerName);
        playerPosView = findViewById(R.id.negotiations_playerPos);
        playerStarsView = findViewById(R.id.player_stars);
        playerValueView = findViewById(R.id.negotiations_playeValue);
        playerSalaryView = findViewById(R.id.negotiations_playeSalary);

        handView = this.findViewById(R.id.neg_player_hand);
        concView = this.findViewById(R.id.neg_player_conc);
        aerView = this.findViewById(R.id.neg_player_aer);
        deservedView = findViewById(R.id.salary_deserved);
        wantedView = findViewById(R.id.salary_wanted);

        declineButton = findViewById(R.id.bt_decline);
        acceptButton = findViewById(R.id.bt_accept);
        declineButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        // The star strings are icon glyphs, so the view needs this font for them to render as
        // stars instead of plain characters.
        Typeface font = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        String emptyStar = getString(R.string.font_awesome_empty_stars_icon);
        String fullStar = getString(R.string.font_awesome_full_stars_icon);
        String halfStar = getString(R.string.font_awesome_half_stars_icon);
        playerStarsView.setTypeface(font);

        GameDatabase gameDatabase = new GameDatabase(Marketplace_sellNegotiation_buyExtra_GK.this);
        player = gameDatabase.getPlayer(extraPlayerId);
        salary = player.computeWage();
        // idMan is the manager's team rating and idFreeAgent is the rating looked up with the
        // goalkeeper's own id; both feed recomputeWage further down.
        int idMan = gameDatabase.getTeamRating(playerId);
        int idFreeAgent = gameDatabase.getTeamRating(player.getPlayerId());
        playerNameView.setText(player.getName());
        playerPosView.setText(player.getSubPositionName(this));
        // The value text comes from getMarketValue2, while the star row below comes from
        // getMarketValue.
        playerValueView.setText(format.format(player.getMarketValue2()));
        playerSalaryView.setText(format.format(player.getWage()));

        // Runs after player is assigned, since the method reads its attributes.
        showGoalkeeperAttributes();

        // Treats getMarketValue as a star count in half steps from 1 to 5; for example 3.5 gives
        // three full stars, one half and one empty. A value outside these nine cases matches no
        // branch, and the view keeps whatever text the layout gave it.
        if (player.getMarketValue() == 1) {
            playerStarsView.setText(fullStar + emptyStar + emptyStar + emptyStar + emptyStar);
        } else if (player.getMarketValue() == 2){
            playerStarsView.setText(fullStar + fullStar + emptyStar + emptyStar + emptyStar);
        } else if (player.getMarketValue() == 3){
            playerStarsView.setText(fullStar + fullStar + fullStar + emptyStar + emptyStar);
        } else if (player.getMarketValue() == 4){
            playerStarsView.setText(fullStar + fullStar + fullStar + fullStar + emptyStar);
        } else if (player.getMarketValue() == 5){
            playerStarsView.setText(fullStar + fullStar + fullStar + fullStar + fullStar);
        } else if (player.getMarketValue() == 1.5){
            playerStarsView.setText(fullStar + halfStar + emptyStar + emptyStar + emptyStar);
        } else if (player.getMarketValue() == 2.5){
            playerStarsView.setText(fullStar + fullStar + halfStar + emptyStar + emptyStar);
        } else if (player.getMarketValue() == 3.5){
            playerStarsView.setText(fullStar + fullStar + fullStar + halfStar + emptyStar);
        } else if (player.getMarketValue() == 4.5){
            playerStarsView.setText(fullStar + fullStar + fullStar + fullStar + halfStar);
        }

        // The deserved figure is the plain computeWage result, while the wanted figure is adjusted
        // by the two team ratings; both are shown side by side.
        int deservedSalary = player.computeWage();
        salary = player.recomputeWage(idFreeAgent, idMan);
        wantedView.setText(format.format(salary));
        deservedView.setText(format.format(deservedSalary));
    }

    @Override
    public void onClick(View v){
        // Compares by view identity; each button matches exactly one of the two checks.
        if (v == acceptButton) {
            acceptOffer();
        }
        if (v == declineButton) {
            declineOffer();
        }
    }

    /**
     * Stores the asked salary and getMarketValue2 for this goalkeeper and manager in both transfer
     * stores, closing each helper before opening the next.
     */
    private void acceptOffer() {
        TransferDatabase transferHelper2 = new TransferDatabase(Marketplace_sellNegotiation_buyExtra_GK.this);
        transferHelper2.updateExtraPlayerValues(extraPlayerId,playerId,salary,player.getMarketValue2());
        transferHelper2.close();

        TransferCentreDbHelper transferHelper = new TransferCentreDbHelper(Marketplace_sellNegotiation_buyExtra_GK.this);
        transferHelper.updateExtraPlayerValues(extraPlayerId,playerId,salary,player.getMarketValue2(),savegameId);
        transferHelper.close();

        AlertDialog.Builder alert = new AlertDialog.Builder(Marketplace_sellNegotiation_buyExtra_GK.this);
        alert.setTitle(getResources().getString(R.string.Alert));
        alert.setMessage(getResources().getString(R.string.nego_extraplayer));
        // The close button calls onAcceptDialogClosed, which leaves the screen.
        alert.setPositiveButton(getResources().getString(R.string.bt_close), (dialog, id) -> onAcceptDialogClosed(dialog, id));
        // Not cancelable, so tapping outside or pressing back cannot dismiss it; the close button
        // is the only way out.
        alert.setCancelable(false);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void onAcceptDialogClosed(DialogInterface di, int id) {
        // Runs the inherited back behaviour, which finishes this screen and returns to the
        // previous one; the dialog is cancelled afterwards.
        super.onBackPressed();
        di.cancel();
    }

    /**
     * Records the refusal for this goalkeeper and manager in both stores, the second call scoped
     * by savegameId, then shows a non-cancelable notice like acceptOffer.
     */
    private void declineOffer() {
        TransferDatabase transferHelper2 = new TransferDatabase(Marketplace_sellNegotiation_buyExtra_GK.this);
        transferHelper2.rejectExtraPlayerOffer(extraPlayerId,playerId);
        transferHelper2.close();

        TransferCentreDbHelper transferHelper = new TransferCentreDbHelper(Marketplace_sellNegotiation_buyExtra_GK.this);
        transferHelper.rejectExtraPlayerOffers(extraPlayerId,playerId,savegameId);
        transferHelper.close();

        AlertDialog.Builder alert = new AlertDialog.Builder(Marketplace_sellNegotiation_buyExtra_GK.this);
        alert.setTitle(getResources().getString(R.string.Alert));
        alert.setMessage(getResources().getString(R.string.nego_extraplayer_decline));
        alert.setPositiveButton(getResources().getString(R.string.bt_close), (dialog, id) -> onDeclineDialogClosed(dialog, id));
        alert.setCancelable(false);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void onDeclineDialogClosed(DialogInterface di, int id) {
        // Same exit path as the accept dialog: leave the screen, then cancel the dialog.
        super.onBackPressed();
        di.cancel();
    }

    // Shows the goalkeeper attributes, each coloured by its value range.
    private void showGoalkeeperAttributes() {

        // Built locally with the same whole-number settings as in onCreate.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        // Diving is shown in handView, reflexes in concView and positioning in aerView.
        handView.setText(format.format(player.getDiving()));
        concView.setText(format.format(player.getReflexes()));
        aerView.setText(format.format(player.getPositioning()));

        // Six colour bands for whole numbers: up to 25 red, 26 to 45 lessred, 46 to 65 lessgreen,
        // 66 to 79 green, 80 to 89 lessdarkgreen, and 90 or more darkgreen. For example, 79 is
        // green and 80 is lessdarkgreen. Because the fifth check uses a strict less-than, 90 falls
        // through to the final else and is darkgreen.
        if (player.getDiving() <= 25) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getDiving() > 25 && player.getDiving() <= 45) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getDiving() > 45 && player.getDiving() <= 65) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getDiving() > 65 && player.getDiving() <= 79){
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getDiving() > 79 && player.getDiving() < 90) {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            handView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        // Reflexes use the same six bands as diving; for example 45 is lessred and 46 is
        // lessgreen.
        if (player.getReflexes() <= 25) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getReflexes() > 25 && player.getReflexes() <= 45) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getReflexes() > 45 && player.getReflexes() <= 65) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getReflexes() > 65 && player.getReflexes() <= 79){
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getReflexes() > 79 && player.getReflexes() < 90) {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            concView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }

        // Positioning uses the same bands again; any value of 90 or more, or anything the earlier
        // checks miss, ends in darkgreen.
        if (player.getPositioning() <= 25) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_red));
        } else if (player.getPositioning() > 25 && player.getPositioning() <= 45) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessred));
        } else if (player.getPositioning() > 45 && player.getPositioning() <= 65) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessgreen));
        } else if (player.getPositioning() > 65 && player.getPositioning() <= 79){
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_green));
        } else if (player.getPositioning() > 79 && player.getPositioning() < 90) {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_lessdarkgreen));
        } else {
            aerView.setBackground(ContextCompat.getDrawable(this, R.drawable.circletextview_32dp_darkgreen));
        }
    }

}
