/*
 * Lets the player spend coins on either game cash or a larger stadium, and keeps the coin balance,
 * cash and capacity labels up to date. onCreate loads the player and savegame ids, then the cash
 * and stadium capacity, and wires every button to onClick. onResume reloads the coin balance each
 * time the screen comes back, for example after the coin purchase screen. onClick compares the
 * balance with a pack price and shows either a confirmation or a not-enough-coins dialog.
 * Confirming calls applyPurchase, which changes the coins, cash and stadiumCapacity fields, writes
 * them to GameDatabase and SaveDatabaseHelper, then saves the coins and refreshes the labels.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;

public class Store extends AppCompatActivity implements View.OnClickListener {

    /**
     * In-memory copy of the coin balance. onResume loads it, applyPurchase reduces it and
     * savePurchaseCoins writes it back.
     */
    private int coins;
    /**
     * Held as a long because each cash pack adds up to 500,000,000 to it.
     */
    private long cash;
    private int stadiumCapacity;
    /**
     * playerId and savegameId are read once in onCreate and key every later database read and
     * write.
     */
    private int playerId;
    private int savegameId;

    protected TextView coinsText;
    protected TextView cashText;
    protected TextView capText;
    protected Button getCoinsButton;
    protected Button pack180Button;
    protected Button pack380Button;
    protected Button pack570Button;
    protected Button pack900Button;
    protected Button pack1800Button;
    protected Button pack3600Button;
    protected Button stad105000Button;
    protected Button stad120000Button;
    protected LinearLayout linlaHeaderProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the store in portrait orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_store);

        NumberFormat numberFormatNoDecimals = NumberFormat.getInstance();
        numberFormatNoDecimals.setMaximumFractionDigits(0);
        numberFormatNoDecimals.setMinimumFractionDigits(0);

        // The ids must be loaded first, because the cash and capacity queries below take playerId.
        GameInfoDb myClubLinkDatabase = new GameInfoDb(this);
        playerId = myClubLinkDatabase.getPlayerId();
        savegameId = myClubLinkDatabase.getSavegameId();
        myClubLinkDatabase.close();

        GameDatabase myCashDb = new GameDatabase(this);
        cash = myCashDb.getCash(playerId);
        stadiumCapacity = myCashDb.getStadiumCapacity(playerId);
        myCashDb.close();

        coinsText = (TextView) findViewById(R.id.storeCoins);
        cashText = (TextView) findViewById(R.id.storeCash);
        capText = (TextView) findViewById(R.id.storeCap);

        pack180Button = (Button) findViewById(R.id.bt_180);
        pack380Button = (Button) findViewById(R.id.bt_380);
        pack570Button = (Button) findViewById(R.id.bt_570);
        pack900Button = (Button) findViewById(R.id.bt_900);
        pack1800Button = (Button) findViewById(R.id.bt_1800);
        pack3600Button = (Button) findViewById(R.id.bt_3600);
        stad105000Button = (Button) findViewById(R.id.bt_stad105000);
        stad120000Button = (Button) findViewById(R.id.bt_stad120000);
        getCoinsButton = (Button) findViewById(R.id.bt_get_coins);

        linlaHeaderProgress = (LinearLayout) findViewById(R.id.linlaHeaderProgress);

        pack180Button.setOnClickListener(this);
        pack380Button.setOnClickListener(this);
        pack570Button.setOnClickListener(this);
        pack900Button.setOnClickListener(this);
        pack1800Button.setOnClickListener(this);
        pack3600Button.setOnClickListener(this);
        stad105000Button.setOnClickListener(this);
        stad120000Button.setOnClickListener(this);
        getCoinsButton.setOnClickListener(this);

        // Hides the progress header from the start.
        linlaHeaderProgress.setVisibility(View.GONE);

        // coins is still 0 here, since onResume loads it. Android calls onResume after onCreate,
        // and it refreshes the labels again with the loaded balance.
        refreshLabels();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Coins are reloaded on every resume, so a balance changed on the coin purchase screen
        // shows up when the user returns.
        CoinsDatabaseHelper myCoinsDatabase = new CoinsDatabaseHelper(this);
        coins = myCoinsDatabase.getCoins();
        myCoinsDatabase.close();

        refreshLabels();

    }


    @Override
    public void onClick(View v) {

        // The get-coins button opens the coin purchase screen without any balance check.
        if (v == getCoinsButton) {
            Intent intent = new Intent(Store.this, StoreCoins_Test2.class);
            startActivity(intent);
        }

        // Each pack button compares the balance with its price and passes a pack code from 1 to 8
        // to showPurchaseConfirm. With 2,000 coins, pack180Button (price 1800) opens the
        // confirmation for code 1, while pack380Button (price 3800) shows the not-enough-coins
        // dialog. The test is >=, so an exact balance is enough.
        if (v == pack180Button) {
            if (coins >= 1800) {
                showPurchaseConfirm(1800, 1);
            } else {
                showNotEnoughCoins();
            }
        }

        if (v == pack380Button) {
            if (coins >= 3800) {
                showPurchaseConfirm(3800, 2);
            } else {
                showNotEnoughCoins();
            }
        }

        if (v == pack570Button) {
            if (coins >= 5700) {
                showPurchaseConfirm(5700, 3);
            } else {
                showNotEnoughCoins();
            }
        }

        if (v == pack900Button) {
            if (coins >= 9000) {
                showPurchaseConfirm(9000, 4);
            } else {
                showNotEnoughCoins();
            }
        }

        if (v == pack1800Button) {
            if (coins >= 18000) {
                showPurchaseConfirm(18000, 5);
            } else {
                showNotEnoughCoins();
            }
        }

        if (v == pack3600Button) {
            if (coins >= 36000) {
                showPurchaseConfirm(36000, 6);
            } else {
                showNotEnoughCoins();
            }
        }

        // Codes 7 and 8 buy stadium capacity instead of cash: 105,000 seats for 5000 coins and
        // 120,000 seats for 10000 coins.
        if (v == stad105000Button) {
            if (coins >= 5000) {
                showPurchaseConfirm(5000, 7);
            } else {
                showNotEnoughCoins();
            }
        }

        if (v == stad120000Button) {
            if (coins >= 10000) {
                showPurchaseConfirm(10000, 8);
            } else {
                showNotEnoughCoins();
            }
        }
    }

    /**
     * Builds the confirmation text from the pack code. Codes 1–6 fill store_areyousure with the
     * price and a figure (15, 35, 60, 110, 235, 500) that matches the cash applyPurchase adds, in
     * millions. Code 7 fills store_areyousure_2 with the price and 105,000. Any other code takes
     * the 120,000-seat text.
     */
    private void showPurchaseConfirm(int coinsNeeded, final int coinsObtained) {

        // Uses locale grouping and no decimals, so 18000 formats as "18,000" in an English locale.
        NumberFormat numberFormatNoDecimals = NumberFormat.getInstance();
        numberFormatNoDecimals.setMaximumFractionDigits(0);
        numberFormatNoDecimals.setMinimumFractionDigits(0);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Store.this);

        String are_you_sure = "";

        if (coinsObtained == 1) {
            are_you_sure = getResources().getString(R.string.store_areyousure, numberFormatNoDecimals.format(coinsNeeded), 15);
        } else if (coinsObtained == 2) {
            are_you_sure = getResources().getString(R.string.store_areyousure, numberFormatNoDecimals.format(coinsNeeded), 35);
        } else if (coinsObtained == 3) {
            are_you_sure = getResources().getString(R.string.store_areyousure, numberFormatNoDecimals.format(coinsNeeded), 60);
        } else if (coinsObtained == 4) {
            are_you_sure = getResources().getString(R.string.store_areyousure, numberFormatNoDecimals.format(coinsNeeded), 110);
        } else if (coinsObtained == 5) {
            are_you_sure = getResources().getString(R.string.store_areyousure, numberFormatNoDecimals.format(coinsNeeded), 235);
        } else if (coinsObtained == 6) {
            are_you_sure = getResources().getString(R.string.store_areyousure, numberFormatNoDecimals.format(coinsNeeded), 500);
        } else if (coinsObtained == 7) {
            are_you_sure = getResources().getString(R.string.store_areyousure_2, numberFormatNoDecimals.format(coinsNeeded), numberFormatNoDecimals.format(105000));
        } else {
            are_you_sure = getResources().getString(R.string.store_areyousure_2, numberFormatNoDecimals.format(coinsNeeded), numberFormatNoDecimals.format(120000));
        }

        // Set title
        alertDialogBuilder
                .setTitle(getResources().getString(R.string.Info));

        // Set dialog message
        alertDialogBuilder
                .setMessage(are_you_sure)
                .setNegativeButton(getResources().getString(R.string.No), (dialog, id1) -> Store.cancelDialog(dialog, id1));

        // Not cancelable, so the back key and taps outside the dialog do not close it; only Yes or
        // No do. Yes applies the pack code captured when this dialog was built.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Yes), (dialog, id12) -> confirmPurchase(coinsObtained, dialog, id12));

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Closes the dialog without making any purchase.
     */
    private static void cancelDialog(DialogInterface dialog, int id1) {
        dialog.cancel();
    }

    /**
     * Closes the dialog first, then applies the purchase.
     */
    private void confirmPurchase(int coinsObtained, DialogInterface dialog, int id12) {
        dialog.cancel();
        applyPurchase(coinsObtained);
    }

    /**
     * Branches on the pack code: codes 1–6 add cash and the last two set capacity. The price
     * subtracted in each branch must match the one checked in onClick and shown in
     * showPurchaseConfirm.
     */
    private void applyPurchase(int coinsObtained) {
        //Update amounts
        //Coins
        if (coinsObtained == 1) {
            coins -= 1800;
            // Worked example for code 1: 2,000 coins and 4,000,000 cash become 200 coins and
            // 19,000,000 cash.
            cash += 15000000;

            //Update financials
            GameDatabase myGameDatabase = new GameDatabase(this);
            // Cash is written first. The amount and injection totals are then read, each gets the
            // same pack amount added, and both are written back before the database is closed.
            myGameDatabase.setCash(cash, playerId);

            int amount_ure = myGameDatabase.getAmount(playerId);
            int injection = myGameDatabase.getInjection(playerId);

            amount_ure = amount_ure + 15000000;
            injection = injection + 15000000;

            myGameDatabase.setAmount(amount_ure, playerId);
            myGameDatabase.updateInjection(injection, playerId);
            myGameDatabase.close();

            //Update injection
            SaveDatabaseHelper myPlayerDatabase = new SaveDatabaseHelper(this);
            // The save store gets the same new cash, amount and injection values, keyed by player
            // and savegame, so both databases hold matching figures.
            myPlayerDatabase.updateTeamCashAndInjection(cash, amount_ure, injection, playerId, savegameId);
            myPlayerDatabase.close();
        } else if (coinsObtained == 2) {
            coins -= 3800;
            cash += 35000000;

            //Update financials
            GameDatabase myGameDatabase = new GameDatabase(this);
            myGameDatabase.setCash(cash, playerId);

            int amount_ure = myGameDatabase.getAmount(playerId);
            int injection = myGameDatabase.getInjection(playerId);

            amount_ure = amount_ure + 35000000;
            injection = injection + 35000000;

            myGameDatabase.setAmount(amount_ure, playerId);
            myGameDatabase.updateInjection(injection, playerId);
            myGameDatabase.close();

            //Update injection
            SaveDatabaseHelper myPlayerDatabase = new SaveDatabaseHelper(this);
            myPlayerDatabase.updateTeamCashAndInjection(cash, amount_ure, injection, playerId, savegameId);
            myPlayerDatabase.close();
        } else if (coinsObtained == 3) {
            coins -= 5700;
            cash += 60000000;

            //Update financials
            GameDatabase myGameDatabase = new GameDatabase(this);
            myGameDatabase.setCash(cash, playerId);

            int amount_ure = myGameDatabase.getAmount(playerId);
            int injection = myGameDatabase.getInjection(playerId);

            amount_ure = amount_ure + 60000000;
            injection = injection + 60000000;

            myGameDatabase.setAmount(amount_ure, playerId);
            myGameDatabase.updateInjection(injection, playerId);
            myGameDatabase.close();

            //Update injection
            SaveDatabaseHelper myPlayerDatabase = new SaveDatabaseHelper(this);
            myPlayerDatabase.updateTeamCashAndInjection(cash, amount_ure, injection, playerId, savegameId);
            myPlayerDatabase.close();
        } else if (coinsObtained == 4) {
            coins -= 9000;
            cash += 110000000;

            //Update financials
            GameDatabase myGameDatabase = new GameDatabase(this);
            myGameDatabase.setCash(cash, playerId);

            int amount_ure = myGameDatabase.getAmount(playerId);
            int injection = myGameDatabase.getInjection(playerId);

            amount_ure = amount_ure + 110000000;
            injection = injection + 110000000;

            myGameDatabase.setAmount(amount_ure, playerId);
            myGameDatabase.updateInjection(injection, playerId);
            myGameDatabase.close();

            //Update injection
            SaveDatabaseHelper myPlayerDatabase = new SaveDatabaseHelper(this);
            myPlayerDatabase.updateTeamCashAndInjection(cash, amount_ure, injection, playerId, savegameId);
            myPlayerDatabase.close();
        } else if (coinsObtained == 5) {
            coins -= 18000;
            cash += 235000000;

            //Update financials
            GameDatabase myGameDatabase = new GameDatabase(this);
            myGameDatabase.setCash(cash, playerId);

            int amount_ure = myGameDatabase.getAmount(playerId);
            int injection = myGameDatabase.getInjection(playerId);

            amount_ure = amount_ure + 235000000;
            injection = injection + 235000000;

            myGameDatabase.setAmount(amount_ure, playerId);
            myGameDatabase.updateInjection(injection, playerId);
            myGameDatabase.close();

            //Update injection
            SaveDatabaseHelper myPlayerDatabase = new SaveDatabaseHelper(this);
            myPlayerDatabase.updateTeamCashAndInjection(cash, amount_ure, injection, playerId, savegameId);
            myPlayerDatabase.close();
        } else if (coinsObtained == 6) {
            coins -= 36000;
            cash += 500000000;

            //Update financials
            GameDatabase myGameDatabase = new GameDatabase(this);
            myGameDatabase.setCash(cash, playerId);

            int amount_ure = myGameDatabase.getAmount(playerId);
            int injection = myGameDatabase.getInjection(playerId);

            amount_ure = amount_ure + 500000000;
            injection = injection + 500000000;

            myGameDatabase.setAmount(amount_ure, playerId);
            myGameDatabase.updateInjection(injection, playerId);
            myGameDatabase.close();

            //Update injection
            SaveDatabaseHelper myPlayerDatabase = new SaveDatabaseHelper(this);
            myPlayerDatabase.updateTeamCashAndInjection(cash, amount_ure, injection, playerId, savegameId);
            myPlayerDatabase.close();
        } else if (coinsObtained == 7) {
            coins -= 5000;
            // A stadium upgrade sets the capacity to a fixed value rather than adding to it, and
            // sets the capacity level in GameDatabase to 10.
            stadiumCapacity = 105000;

            GameDatabase myGameDatabase = new GameDatabase(this);
            myGameDatabase.setStadiumCapacity(105000, playerId);

            myGameDatabase.setCapacityLevel(10, playerId);
            myGameDatabase.close();

            SaveDatabaseHelper myPlayerDatabase = new SaveDatabaseHelper(this);
            // The save store also gets the new capacity, so it matches GameDatabase.
            myPlayerDatabase.setStadiumCapacity(105000, playerId, savegameId);
            myPlayerDatabase.close();
        } else {
            // Any code other than 1–7 lands here as the 120,000-seat upgrade.
            coins -= 10000;
            stadiumCapacity = 120000;

            GameDatabase myGameDatabase = new GameDatabase(this);
            myGameDatabase.setStadiumCapacity(120000, playerId);

            myGameDatabase.setCapacityLevel(10, playerId);
            myGameDatabase.close();

            SaveDatabaseHelper myPlayerDatabase = new SaveDatabaseHelper(this);
            myPlayerDatabase.setStadiumCapacity(120000, playerId, savegameId);
            myPlayerDatabase.close();
        }

        // Coins are saved only after the cash or capacity writes. refreshLabels then shows the new
        // in-memory values.
        savePurchaseCoins();
        refreshLabels();

    }

    private void savePurchaseCoins() {
        CoinsDatabaseHelper myCoinsDatabase = new CoinsDatabaseHelper(this);
        // Writes the whole balance, replacing the stored value.
        myCoinsDatabase.setCoins(coins);
        myCoinsDatabase.close();

    }


    /**
     * Reads the fields directly, so any change must be made to them before this is called. Numbers
     * get locale grouping and no decimals.
     */
    private void refreshLabels() {

        NumberFormat numberFormatNoDecimals = NumberFormat.getInstance();
        numberFormatNoDecimals.setMaximumFractionDigits(0);
        numberFormatNoDecimals.setMinimumFractionDigits(0);

        coinsText.setText(numberFormatNoDecimals.format(coins));
        cashText.setText(numberFormatNoDecimals.format(cash));
        capText.setText(numberFormatNoDecimals.format(stadiumCapacity));

    }

    /**
     * Shown when the balance is too low. Yes opens the coin purchase screen and No closes the
     * dialog.
     */
    private void showNotEnoughCoins() {

        NumberFormat numberFormatNoDecimals = NumberFormat.getInstance();
        numberFormatNoDecimals.setMaximumFractionDigits(0);
        numberFormatNoDecimals.setMinimumFractionDigits(0);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Store.this);

        String are_you_sure = "";

        // store_popup_8 takes no format arguments.
        are_you_sure = getResources().getString(R.string.store_popup_8);

        // Set title
        alertDialogBuilder
                .setTitle(getResources().getString(R.string.Info));

        // Set dialog message
        alertDialogBuilder
                .setMessage(are_you_sure)
                .setNegativeButton(getResources().getString(R.string.No), (dialog, id1) -> Store.dismissDialog(dialog, id1));

        // When the user comes back from the coin screen, onResume reloads the coin balance.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Yes), (dialog, id12) -> goToCoinsStore(dialog, id12));

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Ignores both parameters and only forwards to openCoinsStore.
     */
    private void goToCoinsStore(DialogInterface dialog, int id12) {
        openCoinsStore();
    }

    private static void dismissDialog(DialogInterface dialog, int id1) {
        dialog.cancel();
    }

    /**
     * Opens the same screen as getCoinsButton.
     */
    private void openCoinsStore() {
        Intent intent = new Intent(Store.this, StoreCoins_Test2.class);
        startActivity(intent);
    }
}
