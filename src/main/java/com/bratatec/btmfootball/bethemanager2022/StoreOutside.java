/*
 * Sells permanent unlocks for division 1, division 2, or both together in exchange for in-game
 * coins, and links to a separate coin store. onCreate binds the four buttons and calls
 * refreshUnlockButtons, which loads the coin total and both unlock flags from their databases into
 * fields and enables or greys out the buttons. A click checks the cached coin total against the
 * price and shows either a confirmation or a not-enough-coins dialog. Confirming deducts the
 * price, writes coins and unlock flags back, and refreshes the screen, and onResume reloads
 * everything so coins bought elsewhere appear on return.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.NumberFormat;

public class StoreOutside extends AppCompatActivity implements View.OnClickListener {

    /**
     * Unlock flags as read from UnlocksDatabase: 1 means unlocked, and refreshUnlockButtons also
     * tests for 0.
     */
    int div1Unlocked = 0;
    int div2Unlocked = 0;
    /**
     * Cached coin balance, loaded by refreshUnlockButtons; the price checks in onClick and the
     * deduction in purchaseDivision both work on this copy.
     */
    private int coins;

    protected TextView coinsText;

    protected Button unlockDiv1Button;
    protected Button unlockDiv2Button;
    protected  Button unlockDiv12Button;
    protected Button getCoinsButton;

    private void openStoreCoins(){
        Intent myCoins = new Intent(this, StoreCoins_Test2.class);
        startActivity(myCoins);
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }


    /**
     * Called from the Yes button of the confirmation dialog, with the division code captured when
     * the dialog was built (1, 2, or 3 for both).
     */
    private void confirmPurchase(int division, DialogInterface dialog, int which) {

        dialog.cancel();

        //spend the coins
        purchaseDivision(division);
    }

    private static void cancelDialogIgnore(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void goToStoreCoins(DialogInterface dialog, int which) {

        openStoreCoins();

    }

    /**
     * Writes the whole in-memory balance, not a difference, so it must run after the price has
     * been subtracted.
     */
    private void saveCoins() {
        CoinsDatabaseHelper coinsDb = new CoinsDatabaseHelper(this);
        coinsDb.setCoins(coins);
        coinsDb.close();
    }

    /**
     * Sets the unlock flag to 1 for the chosen division; any code other than 1 or 2 (onClick uses
     * 3) sets both flags.
     */
    private void grantDivisionUnlock(int division) {
        if (division == 1) {
            UnlocksDatabase unlockStore = new UnlocksDatabase(this);
            unlockStore.setKeyDiv1(1);
            unlockStore.close();
        } else if (division == 2) {
            UnlocksDatabase unlockStore = new UnlocksDatabase(this);
            unlockStore.setKeyDiv2(1);
            unlockStore.close();
        } else {
            UnlocksDatabase unlockStore = new UnlocksDatabase(this);
            unlockStore.setKeyDiv1(1);
            unlockStore.setKeyDiv2(1);
            unlockStore.close();
        }
    }

    /**
     * price is only shown in the message; the amount actually deducted comes from
     * purchaseDivision, so the two must stay equal. The zero-decimal formatter uses the default
     * locale, so 3500 may show as "3,500".
     */
    private void showPurchaseConfirm(final int price, final int division) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String areyousure;

        if (division == 1) {
            areyousure = getResources().getString(R.string.store_areyousure_3, formatter.format(price));
        } else if (division == 2) {
            areyousure = getResources().getString(R.string.store_areyousure_4, formatter.format(price));
        } else {
            areyousure = getResources().getString(R.string.store_areyousure_5, formatter.format(price));
        }

        // The dialog is not cancelable, so Back and outside touches do not close it and the player
        // must answer Yes or No.
        builder.setTitle(getResources().getString(R.string.Info))
                .setMessage(areyousure)
                .setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> cancelDialog(dialog, which))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> confirmPurchase(division, dialog, which));

        //create the alert dialog and show it
        builder.create().show();
    }

    /**
     * Yes opens the coin store and No only closes the dialog; like the confirmation, it cannot be
     * dismissed any other way.
     */
    private void showNotEnoughCoinsDialog() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String notEnoughCoins = getResources().getString(R.string.store_popup_8);

        builder.setTitle(getResources().getString(R.string.Info))
                .setMessage(notEnoughCoins)
                .setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> cancelDialogIgnore(dialog, which))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> goToStoreCoins(dialog, which));

        builder.create().show();
    }

    /**
     * Rereads coins and both flags on each call, so the screen reflects the databases even after
     * changes made in another activity.
     */
    private void refreshUnlockButtons() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        CoinsDatabaseHelper coinsDb = new CoinsDatabaseHelper(this);
        coins = coinsDb.getCoins();
        coinsDb.close();

        UnlocksDatabase unlockStore = new UnlocksDatabase(this);
        div1Unlocked = unlockStore.getKeyDiv1();
        div2Unlocked = unlockStore.getKeyDiv2();
        unlockStore.close();

        coinsText.setText(formatter.format(coins));

        // Owning either division greys out and disables the combined button as well as its own.
        // Example: div1 = 1 and div2 = 0 leave only the division 2 button clickable.
        if (div1Unlocked == 1) {
            unlockDiv1Button.setClickable(false);
            unlockDiv1Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
            unlockDiv12Button.setClickable(false);
            unlockDiv12Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
        } else {
            unlockDiv1Button.setClickable(true);
            unlockDiv1Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_brown));
        }

        if (div2Unlocked == 1) {
            unlockDiv2Button.setClickable(false);
            unlockDiv2Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
            unlockDiv12Button.setClickable(false);
            unlockDiv12Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
        } else {
            unlockDiv2Button.setClickable(true);
            unlockDiv2Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_brown));
        }

        // The combined button is re-enabled only here, when neither division is owned.
        if (div1Unlocked == 0 && div2Unlocked == 0) {
            unlockDiv2Button.setClickable(true);
            unlockDiv2Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_brown));
            unlockDiv1Button.setClickable(true);
            unlockDiv1Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_brown));
            unlockDiv12Button.setClickable(true);
            unlockDiv12Button.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_brown));
        }

    }

    /**
     * These prices mirror the checks in onClick: 3500 for either single division and 5000 for code
     * 3. Coins are saved before the unlock is granted, and the refresh then reloads both from
     * storage; e.g. 6000 coins buying division 1 leaves 2500.
     */
    private void purchaseDivision(int division) {
        if (division == 1) {
            coins -= 3500;
        } else if (division == 2) {
            coins -= 3500;
        } else {
            coins -= 5000;
        }

        saveCoins();
        grantDivisionUnlock(division);
        refreshUnlockButtons();
    }

    @Override
    public void onClick(View v) {

        // Each purchase button compares the cached balance with its price, so exactly 3500 coins
        // is enough for a single division. Buttons made non-clickable by refreshUnlockButtons do
        // not trigger this handler.
        if (v == unlockDiv1Button) {
            if (coins >= 3500) {
                showPurchaseConfirm(3500, 1);
            } else {
                showNotEnoughCoinsDialog();
            }
        }
        if (v == unlockDiv2Button) {
            if (coins >= 3500) {
                showPurchaseConfirm(3500, 2);
            } else {
                showNotEnoughCoinsDialog();
            }
        }
        // Code 3 stands for both divisions at 5000.
        if (v == unlockDiv12Button) {
            if (coins >= 5000) {
                showPurchaseConfirm(5000, 3);
            } else {
                showNotEnoughCoinsDialog();
            }
        }
        if (v == getCoinsButton) {
            openStoreCoins();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_store__outside);

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        coinsText = findViewById(R.id.outsideCoins);

        unlockDiv1Button = findViewById(R.id.bt_unlock_div1);
        unlockDiv2Button = findViewById(R.id.bt_unlock_div2);
        unlockDiv12Button = findViewById(R.id.bt_unlock_div12);

        getCoinsButton = findViewById(R.id.bt_get_coins);

        unlockDiv1Button.setOnClickListener(this);
        unlockDiv2Button.setOnClickListener(this);
        unlockDiv12Button.setOnClickListener(this);

        getCoinsButton.setOnClickListener(this);

        // Loads the balance and flags before any click can be handled, because onClick relies on
        // coins being filled in.
        refreshUnlockButtons();

    }

    @Override
    public void onResume() {
        super.onResume();

        UnlocksDatabase unlockStore = new UnlocksDatabase(this);
        div1Unlocked = unlockStore.getKeyDiv1();
        div2Unlocked = unlockStore.getKeyDiv2();
        unlockStore.close();

        refreshUnlockButtons();
    }

}
