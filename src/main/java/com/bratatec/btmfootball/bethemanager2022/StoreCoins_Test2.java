/*
 * Runs the coin store screen: it shows the stored coin balance, sells seven coin packs through the
 * Checkout billing library and grants 100 coins for a rewarded ad. onCreate reads the balance into
 * the coins field, locks the pack buttons and starts the Checkout and a first inventory query.
 * PurchaseSetupListener then attaches the click handlers and fills in the prices. A pack click
 * starts a purchase flow whose PurchaseRequestListener adds the pack size to coins, saves it and
 * consumes the purchase, and every consume result queries the inventory again. The ad path writes
 * the database directly and copies the new total into coins, so both paths share one balance.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.RequestListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the single click listener for the seven pack buttons and the ad button; onClick tells
 * them apart by comparing the clicked view against each button reference.
 */
public class StoreCoins_Test2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each label shows the coin amount of one pack and is filled once in onCreate; the bound view
     * ids carry other numbers than the pack sizes, so pack2000Label is bound to add1800_txt, for
     * example.
     */
    protected TextView pack2000Label, pack4000Label, pack6000Label, pack10000Label, pack20000Label, pack40000Label, pack100000Label;
    protected TextView coinsText;

    /**
     * Pack buttons start unclickable with the INACTIVE text, become usable once the inventory
     * callback attaches this activity as their listener, and are locked all together while a
     * purchase flow runs.
     */
    protected Button pack2000Button, pack4000Button, pack6000Button, pack10000Button, pack20000Button, pack40000Button, pack100000Button, adButton;

    /**
     * Green backgrounds are loaded in onCreate but applied only by PurchaseSetupListener once
     * prices arrive; until then the buttons keep the bt_disabled drawable.
     */
    Drawable pack2000Background, pack4000Background, pack6000Background, pack10000Background, pack20000Background, pack40000Background, pack100000Background;

    /**
     * In-memory coin balance, read from CoinsDatabaseHelper in onCreate and raised by purchases
     * and rewards; saveCoins writes it back whole, so it must be current before any save.
     */
    private int coins;

    /**
     * Writes the in-memory balance over whatever the database holds, opening a helper for this
     * call and closing it straight after.
     */
    private void saveCoins() {
        CoinsDatabaseHelper coinsDb = new CoinsDatabaseHelper(StoreCoins_Test2.this);
        coinsDb.setCoins(coins);
        coinsDb.close();
    }


    /**
     * Holds the loaded ad from onAdLoaded until it is shown; null means no ad is ready, and
     * showRewardedAd then only logs.
     */
    private RewardedAd rewardedAd;

    /**
     * Called from the ad's reward callback; adds 100 to the balance read from the database rather
     * than to the field, then writes it, copies it into coins and shows it.
     */
    private void grantCoinReward(Activity activity, RewardItem reward) {
        Log.d("StoreCoins", "The user earned the reward.");
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        CoinsDatabaseHelper coinsDb = new CoinsDatabaseHelper(activity);
        // Example: a stored 1,500 becomes 1,600, which is saved and displayed as "1,600" with
        // grouping from the default locale.
        int currentCoins = coinsDb.getCoins()+100;
        coinsDb.setCoins(currentCoins);
        coinsDb.close();
        // keep the in-memory balance in sync so a later purchase does not overwrite the reward
        coins = currentCoins;
        coinsText.setText(nf.format(currentCoins));
        Toast.makeText(activity, getResources().getString(R.string.store_reward), Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests one rewarded ad. On success it enables the ad button and installs the callbacks
     * that reload after dismissal; on failure it only logs and clears the reference, so the button
     * stays in its loading state.
     */
    private void loadRewardedAd() {
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("StoreCoins", loadAdError.getMessage());
                        // Clearing the reference makes showRewardedAd skip any earlier ad; no new
                        // load is requested on this path.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d("StoreCoins", "Ad was loaded.");

                        // The button switches to its show state only here, once an ad is actually
                        // in hand.
                        adButton.setText(getResources().getString(R.string.store_bt_showad));
                        adButton.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_brown));
                        adButton.setClickable(true);

                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when the ad is dismissed.
                                Log.d("StoreCoins", "Ad was dismissed.");
                                // Each dismissal starts the next load, and that load's onAdLoaded
                                // is what re-enables the ad button.
                                loadRewardedAd();
                                // Don't forget to preload the next ad
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError error) {
                                // Called when the ad fails to show.
                                Log.d("StoreCoins", "Ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when the ad is showed.
                                Log.d("StoreCoins", "Ad was shown.");
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                rewardedAd = null;
                            }
                        });
                    }
                });
    }

    /**
     * Shows the ad if one is loaded; the lambda passes the activity to grantCoinReward, which
     * credits coins when the user earns the reward. The click handler disables the ad button right
     * after this call whether or not an ad was shown.
     */
    private void showRewardedAd() {
        StoreCoins_Test2 activity = this;
        if (rewardedAd != null) {
            // Handle the reward.
            rewardedAd.show(this, reward -> grantCoinReward(activity, reward));
        } else {
            Log.d("StoreCoins", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Activity-scoped billing wrapper, created and started in onCreate and stopped in onDestroy;
     * every purchase, consume and inventory request goes through it.
     */
    private org.solovyev.android.checkout.ActivityCheckout checkout;
    /**
     * One inventory callback shared by every queryInappPurchases call.
     */
    private PurchaseSetupListener purchaseListener;
    /**
     * Result code of the last activity result, used by onClick to tear down an earlier purchase
     * flow before starting a new one. The start value -1 equals Activity.RESULT_OK, so no teardown
     * happens before any result arrives.
     */
    private int lastResultCode = -1;
    /**
     * Non-null while a purchase is held unconsumed, and onClick then consumes it instead of
     * buying. A successful purchase sets it, the inventory callback sets it from the 2000-coin SKU
     * only, and ConsumeListener clears it.
     */
    private org.solovyev.android.checkout.Purchase ownedPurchase;
    private final String logTag = "StoreCoins";
    /**
     * The seven SKUs whose details the inventory query loads; onClick, onSuccess and onLoaded
     * match the same ids as literal strings.
     */
    final List<String> productIds = new ArrayList<>(Arrays.asList("btm22.inapp.2000coins", "btm22.inapp.4000coins","btm22.inapp.6000coins", "btm22.inapp.10000coins","btm22.inapp.20000coins","btm22.inapp.40000coins","btm22.inapp.100000coins"));

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handed to Checkout first so it can finish a pending purchase flow and call that flow's
        // PurchaseRequestListener.
        checkout.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

        // Recorded for every request code, not only for billing requests.
        lastResultCode = resultCode;

        // Only OK and CANCELED produce a toast; any other code is just recorded.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Toast.makeText(StoreCoins_Test2.this, "Purchase successful", Toast.LENGTH_LONG).show();
                break;
            case Activity.RESULT_CANCELED:
                Toast.makeText(StoreCoins_Test2.this, "Purchase cancelled", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Receives the outcome of a purchase flow started in onClick. Both outcomes unlock all seven
     * pack buttons; only success credits coins.
     */
    private class PurchaseRequestListener extends EmptyRequestListener<org.solovyev.android.checkout.Purchase> {

        @Override
        public void onError(int response, Exception e) {
            pack2000Button.setClickable(true);
            pack4000Button.setClickable(true);
            pack6000Button.setClickable(true);
            pack10000Button.setClickable(true);
            pack20000Button.setClickable(true);
            pack40000Button.setClickable(true);
            pack100000Button.setClickable(true);
        }

        @Override
        public void onSuccess(org.solovyev.android.checkout.Purchase purchase) {
            pack2000Button.setClickable(true);
            pack4000Button.setClickable(true);
            pack6000Button.setClickable(true);
            pack10000Button.setClickable(true);
            pack20000Button.setClickable(true);
            pack40000Button.setClickable(true);
            pack100000Button.setClickable(true);

            // Marks the purchase as held, so a click before the consume finishes consumes it
            // rather than buying again; the inventory query run after the consume sets this field
            // anew.
            ownedPurchase = purchase;

            // format as 9,999 without any trailing zeros
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            nf.setMinimumFractionDigits(0);

            // The consume runs asynchronously, and the crediting below does not wait for its
            // result.
            consumePurchase(purchase);
            // At most one branch matches the SKU; e.g. a balance of 1,500 plus a 4000-coin
            // purchase gives 5,500, shown as "5,500". An SKU outside the seven adds nothing, but
            // the balance is still saved.
            if (purchase.sku.equals("btm22.inapp.2000coins")) {
                coins = coins + 2000;
                //Update coins in the UI
                coinsText.setText(nf.format(coins));
            }
            if (purchase.sku.equals("btm22.inapp.4000coins")) {
                coins = coins + 4000;
                //Update coins in the UI
                coinsText.setText(nf.format(coins));
            }

            if (purchase.sku.equals("btm22.inapp.6000coins")) {
                coins = coins + 6000;
                //Update coins in the UI
                coinsText.setText(nf.format(coins));
            }
            if (purchase.sku.equals("btm22.inapp.10000coins")) {
                coins = coins + 10000;
                //Update coins in the UI
                coinsText.setText(nf.format(coins));
            }
            if (purchase.sku.equals("btm22.inapp.20000coins")) {
                coins = coins + 20000;
                //Update coins in the UI
                coinsText.setText(nf.format(coins));
            }
            if (purchase.sku.equals("btm22.inapp.40000coins")) {
                coins = coins + 40000;
                //Update coins in the UI
                coinsText.setText(nf.format(coins));
            }
            if (purchase.sku.equals("btm22.inapp.100000coins")) {
                coins = coins + 100000;
                //Update coins in the UI
                coinsText.setText(nf.format(coins));
            }

            // Saves once, after whichever branch matched, so the database holds the new total.
            saveCoins();
        }
    }

    /**
     * Consumes the given purchase once billing is ready, so the same pack can be bought again; the
     * outcome goes to a consumeCallback listener.
     */
    private void consumePurchase(final org.solovyev.android.checkout.Purchase purchase) {
        checkout.whenReady(new org.solovyev.android.checkout.Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                requests.consume(purchase.token, consumeCallback());

            }
        });
    }

    /**
     * Builds a listener that queries the inventory again after a consume, whether it succeeded or
     * failed, so the prices and ownedPurchase follow the new state.
     */
    private <T> RequestListener<T> consumeCallback() {
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T data) {
                System.out.println("success consume");
                StoreCoins_Test2.this.queryInappPurchases();

            }

            @Override
            public void onError(int response, Exception e) {
                System.out.println("error consume");
                StoreCoins_Test2.this.queryInappPurchases();
            }
        };
    }

    /**
     * Used when a click finds a purchase still held. Only success is handled, clearing
     * ownedPurchase so the next click starts a purchase; after an error the field stays set and
     * the next click tries the consume again.
     */
    private class ConsumeListener extends EmptyRequestListener<Object> {

        @Override
        public void onSuccess(Object requestType) {
            ownedPurchase = null; //if success, clear the variable. now user can purchase again.
            System.out.println("--------------- onSUCESS -------------------");
        }
    }


    /**
     * The seven pack branches differ only in button and SKU: each starts a purchase or, if
     * ownedPurchase is set, consumes that held purchase without buying. The ad branch at the end
     * is separate.
     */
    @Override
    public void onClick(View v) {
        if (v == pack2000Button) {
            // Copied into a final local so the listener below consumes the purchase seen at click
            // time, even if the field changes before billing is ready.
            final org.solovyev.android.checkout.Purchase purchase = ownedPurchase; //Not null if item already purchased
            if (purchase == null) { //No previous pending purchase

                // All pack buttons are locked so only one purchase flow runs at a time;
                // PurchaseRequestListener unlocks them on success or error.
                pack2000Button.setClickable((false));
                pack4000Button.setClickable((false));
                pack6000Button.setClickable((false));
                pack10000Button.setClickable((false));
                pack20000Button.setClickable((false));
                pack40000Button.setClickable((false));
                pack100000Button.setClickable((false));
                // After a cancelled flow, the old flow is destroyed before a new one starts on the
                // same Checkout.
                if (lastResultCode == Activity.RESULT_CANCELED) {
                    checkout.destroyPurchaseFlow();
                }
                //Purchase 2000 coins
                checkout.startPurchaseFlow("inapp", "btm22.inapp.2000coins", null, new PurchaseRequestListener());


            } else {
                // Consumes the held purchase without crediting coins; a further click is needed to
                // buy.
                checkout.whenReady(new org.solovyev.android.checkout.Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, new ConsumeListener());
                    }
                });
            }
        }

        if (v == pack4000Button) {
            final org.solovyev.android.checkout.Purchase purchase = ownedPurchase; //Not null if item already purchased
            if (purchase == null) { //No previous pending purchase

                pack2000Button.setClickable((false));
                pack4000Button.setClickable((false));
                pack6000Button.setClickable((false));
                pack10000Button.setClickable((false));
                pack20000Button.setClickable((false));
                pack40000Button.setClickable((false));
                pack100000Button.setClickable((false));
                if (lastResultCode == Activity.RESULT_CANCELED) {
                    checkout.destroyPurchaseFlow();
                }
                //Purchase 4000 coins
                checkout.startPurchaseFlow("inapp", "btm22.inapp.4000coins", null, new PurchaseRequestListener());


            } else {
                checkout.whenReady(new org.solovyev.android.checkout.Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, new ConsumeListener());
                    }
                });
            }
        }
        if (v == pack6000Button) {
            final org.solovyev.android.checkout.Purchase purchase = ownedPurchase; //Not null if item already purchased
            if (purchase == null) { //No previous pending purchase

                pack2000Button.setClickable((false));
                pack4000Button.setClickable((false));
                pack6000Button.setClickable((false));
                pack10000Button.setClickable((false));
                pack20000Button.setClickable((false));
                pack40000Button.setClickable((false));
                pack100000Button.setClickable((false));
                if (lastResultCode == Activity.RESULT_CANCELED) {
                    checkout.destroyPurchaseFlow();
                }
                //Purchase 6000 coins
                checkout.startPurchaseFlow("inapp", "btm22.inapp.6000coins", null, new PurchaseRequestListener());


            } else {
                checkout.whenReady(new org.solovyev.android.checkout.Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, new ConsumeListener());
                    }
                });
            }
        }


        if (v == pack10000Button) {
            final org.solovyev.android.checkout.Purchase purchase = ownedPurchase; //Not null if item already purchased
            if (purchase == null) { //No previous pending purchase

                pack2000Button.setClickable((false));
                pack4000Button.setClickable((false));
                pack6000Button.setClickable((false));
                pack10000Button.setClickable((false));
                pack20000Button.setClickable((false));
                pack40000Button.setClickable((false));
                pack100000Button.setClickable((false));
                if (lastResultCode == Activity.RESULT_CANCELED) {
                    checkout.destroyPurchaseFlow();
                }
                //Purchase 10000 coins
                checkout.startPurchaseFlow("inapp", "btm22.inapp.10000coins", null, new PurchaseRequestListener());


            } else {
                checkout.whenReady(new org.solovyev.android.checkout.Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, new ConsumeListener());
                    }
                });
            }
        }

        if (v == pack20000Button) {
            final org.solovyev.android.checkout.Purchase purchase = ownedPurchase; //Not null if item already purchased
            if (purchase == null) { //No previous pending purchase

                pack2000Button.setClickable((false));
                pack4000Button.setClickable((false));
                pack6000Button.setClickable((false));
                pack10000Button.setClickable((false));
                pack20000Button.setClickable((false));
                pack40000Button.setClickable((false));
                pack100000Button.setClickable((false));
                if (lastResultCode == Activity.RESULT_CANCELED) {
                    checkout.destroyPurchaseFlow();
                }
                //Purchase 20000 coins
                checkout.startPurchaseFlow("inapp", "btm22.inapp.20000coins", null, new PurchaseRequestListener());


            } else {
                checkout.whenReady(new org.solovyev.android.checkout.Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, new ConsumeListener());
                    }
                });
            }
        }

        if (v == pack40000Button) {
            final org.solovyev.android.checkout.Purchase purchase = ownedPurchase; //Not null if item already purchased
            if (purchase == null) { //No previous pending purchase

                pack2000Button.setClickable((false));
                pack4000Button.setClickable((false));
                pack6000Button.setClickable((false));
                pack10000Button.setClickable((false));
                pack20000Button.setClickable((false));
                pack40000Button.setClickable((false));
                pack100000Button.setClickable((false));
                if (lastResultCode == Activity.RESULT_CANCELED) {
                    checkout.destroyPurchaseFlow();
                }
                //Purchase 40000 coins
                checkout.startPurchaseFlow("inapp", "btm22.inapp.40000coins", null, new PurchaseRequestListener());


            } else {
                checkout.whenReady(new org.solovyev.android.checkout.Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, new ConsumeListener());
                    }
                });
            }
        }

        if (v == pack100000Button) {
            final org.solovyev.android.checkout.Purchase purchase = ownedPurchase; //Not null if item already purchased
            if (purchase == null) { //No previous pending purchase

                pack2000Button.setClickable((false));
                pack4000Button.setClickable((false));
                pack6000Button.setClickable((false));
                pack10000Button.setClickable((false));
                pack20000Button.setClickable((false));
                pack40000Button.setClickable((false));
                pack100000Button.setClickable((false));
                if (lastResultCode == Activity.RESULT_CANCELED) {
                    checkout.destroyPurchaseFlow();
                }
                //Purchase 100000 coins
                checkout.startPurchaseFlow("inapp", "btm22.inapp.100000coins", null, new PurchaseRequestListener());


            } else {
                checkout.whenReady(new org.solovyev.android.checkout.Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, new ConsumeListener());
                    }
                });
            }
        }

        // Show is requested first; the button then returns to its loading state whether or not an
        // ad appeared, and only the next onAdLoaded re-enables it.
        if (v == adButton) {
            showRewardedAd();
            adButton.setText(getResources().getString(R.string.store_loadingad));
            adButton.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));
            adButton.setClickable(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests portrait on every API level except 26 (Android 8.0), where no orientation is
        // requested here.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_store_coins);

        // format as 9,999 without any trailing zeros
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        NumberFormat nfDec = NumberFormat.getInstance();
        nfDec.setMaximumFractionDigits(2);
        nfDec.setMinimumFractionDigits(2);

        // Get the Coins from SQL
        CoinsDatabaseHelper coinsDb = new CoinsDatabaseHelper(this);
        // The balance is read from the database only here; later changes on this screen go through
        // the coins field.
        coins = coinsDb.getCoins();
        coinsDb.close();

        // Text shown on the pack buttons until their prices are loaded.
        final String pack_inactive = getResources().getString(R.string.INACTIVE);

        pack2000Background = ContextCompat.getDrawable(this, R.drawable.bt_green);
        pack4000Background = ContextCompat.getDrawable(this, R.drawable.bt_green);
        pack6000Background = ContextCompat.getDrawable(this, R.drawable.bt_green);
        pack10000Background = ContextCompat.getDrawable(this, R.drawable.bt_green);
        pack20000Background = ContextCompat.getDrawable(this, R.drawable.bt_green);
        pack40000Background = ContextCompat.getDrawable(this, R.drawable.bt_green);
        pack100000Background = ContextCompat.getDrawable(this, R.drawable.bt_green);

        pack2000Label = (TextView) findViewById(R.id.add1800_txt);
        pack4000Label = (TextView) findViewById(R.id.add3600_txt);
        pack6000Label = (TextView) findViewById(R.id.add5400_txt);
        pack10000Label = (TextView) findViewById(R.id.add7200_txt);
        pack20000Label = (TextView) findViewById(R.id.add18000_txt);
        pack40000Label = (TextView) findViewById(R.id.add36000_txt);
        pack100000Label = (TextView) findViewById(R.id.add100000_txt);

        // store_getcoins takes the formatted amount as its argument; e.g. 2000 is passed as
        // "2,000" with grouping from the default locale.
        pack2000Label.setText(getResources().getString(R.string.store_getcoins,nf.format(2000)));
        pack4000Label.setText(getResources().getString(R.string.store_getcoins,nf.format(4000)));
        pack6000Label.setText(getResources().getString(R.string.store_getcoins,nf.format(6000)));
        pack10000Label.setText(getResources().getString(R.string.store_getcoins,nf.format(10000)));
        pack20000Label.setText(getResources().getString(R.string.store_getcoins,nf.format(20000)));
        pack40000Label.setText(getResources().getString(R.string.store_getcoins,nf.format(40000)));
        pack100000Label.setText(getResources().getString(R.string.store_getcoins,nf.format(100000)));

        // Starts the first ad load; the ad button is put in its loading state further down.
        loadRewardedAd();

        coinsText = (TextView) findViewById(R.id.storeCoins_coins);

        pack2000Button = (Button) findViewById(R.id.storeCoins_180);
        pack4000Button = (Button) findViewById(R.id.storeCoins_380);
        pack6000Button = (Button) findViewById(R.id.storeCoins_570);
        pack10000Button = (Button) findViewById(R.id.storeCoins_900);
        pack20000Button = (Button) findViewById(R.id.storeCoins_2000);
        pack40000Button = (Button) findViewById(R.id.storeCoins_4000);
        pack100000Button = (Button) findViewById(R.id.storeCoins_10000);
        adButton = (Button) findViewById(R.id.bt_ad);

        // The ad button starts disabled and is enabled only by onAdLoaded.
        adButton.setText(getResources().getString(R.string.store_loadingad));
        adButton.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));
        adButton.setClickable(false);

        // Pack buttons look disabled until the inventory callback swaps in the green backgrounds.
        pack2000Button.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));
        pack4000Button.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));
        pack6000Button.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));
        pack10000Button.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));
        pack20000Button.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));
        pack40000Button.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));
        pack100000Button.setBackground(ContextCompat.getDrawable(StoreCoins_Test2.this, R.drawable.bt_disabled));

        pack2000Button.setText(pack_inactive);
        pack4000Button.setText(pack_inactive);
        pack6000Button.setText(pack_inactive);
        pack10000Button.setText(pack_inactive);
        pack20000Button.setText(pack_inactive);
        pack40000Button.setText(pack_inactive);
        pack100000Button.setText(pack_inactive);

        pack2000Button.setClickable(false); //This will be enable as soon as we receive purchase setup listener (PurchaseSetupListener)
        pack4000Button.setClickable(false);
        pack6000Button.setClickable(false);
        pack10000Button.setClickable(false);
        pack20000Button.setClickable(false);
        pack40000Button.setClickable(false);
        pack100000Button.setClickable(false);

        // Only the ad button gets its listener here; the pack buttons receive theirs in
        // PurchaseSetupListener.onLoaded.
        adButton.setOnClickListener(this);

        //===============InApp===============
        purchaseListener = new PurchaseSetupListener();
        // Wraps the application-wide billing object from AppClass for this activity; start runs
        // before any request below, and onDestroy stops it.
        checkout = org.solovyev.android.checkout.Checkout.forActivity(this, AppClass.fromActivity(this).getCheckout());
        checkout.start();
        // First inventory query; its callback enables the pack buttons and shows the prices.
        queryInappPurchases();

        //=======END inAPP =============


        coinsText.setText(nf.format(coins));
    }


    /**
     * Requests all purchases plus the details of the seven inapp SKUs. The result arrives in
     * purchaseListener.onLoaded, and the same query repeats after every consume.
     */
    private void queryInappPurchases() {
        org.solovyev.android.checkout.Inventory.Request builder = org.solovyev.android.checkout.Inventory.Request.create();
        builder.loadAllPurchases();
        builder.loadSkus("inapp", productIds);
        checkout.loadInventory(builder, purchaseListener);
    }


    /**
     * Runs after each inventory load. Attaching the click listeners makes the pack buttons
     * clickable again, since View.setOnClickListener marks a view clickable.
     */
    private class PurchaseSetupListener implements org.solovyev.android.checkout.Inventory.Callback {

        @Override
        public void onLoaded(org.solovyev.android.checkout.Inventory.Products inventory) {
            //Set Listeners for the buttons
            pack2000Button.setOnClickListener(StoreCoins_Test2.this);
            pack4000Button.setOnClickListener(StoreCoins_Test2.this);
            pack6000Button.setOnClickListener(StoreCoins_Test2.this);
            pack10000Button.setOnClickListener(StoreCoins_Test2.this);
            pack20000Button.setOnClickListener(StoreCoins_Test2.this);
            pack40000Button.setOnClickListener(StoreCoins_Test2.this);
            pack100000Button.setOnClickListener(StoreCoins_Test2.this);

            //Getting status of the in-app products
            org.solovyev.android.checkout.Inventory.Product inapp = inventory.get("inapp");
            // When in-app billing is unsupported, the method stops here. The buttons already have
            // listeners but keep the INACTIVE text and the disabled look, and ownedPurchase is
            // left unchanged.
            if (!inapp.supported) return;

            // Check if purchased
            ownedPurchase = inapp.getPurchaseInState("btm22.inapp.2000coins", org.solovyev.android.checkout.Purchase.State.PURCHASED);
            // Only the 2000-coin SKU is checked for a held purchase. A held one is consumed, and
            // its consume callback queries the inventory again, which repeats this check.
            if (ownedPurchase!=null){
                //The item is already purchased. Lets consume it.
                consumePurchase(ownedPurchase);
            }

            // Prices and green backgrounds are applied only when SKU details came back; each of
            // the seven SKUs is looked up by its exact id.
            if (inapp.getSkus().size() > 0) {
                //Check price
                pack2000Button.setText(inapp.getSku("btm22.inapp.2000coins").price);
                pack4000Button.setText(inapp.getSku("btm22.inapp.4000coins").price);
                pack6000Button.setText(inapp.getSku("btm22.inapp.6000coins").price);
                pack10000Button.setText(inapp.getSku("btm22.inapp.10000coins").price);
                pack20000Button.setText(inapp.getSku("btm22.inapp.20000coins").price);
                pack40000Button.setText(inapp.getSku("btm22.inapp.40000coins").price);
                pack100000Button.setText(inapp.getSku("btm22.inapp.100000coins").price);

                pack2000Button.setBackground(pack2000Background);
                pack4000Button.setBackground(pack4000Background);
                pack6000Button.setBackground(pack6000Background);
                pack10000Button.setBackground(pack10000Background);
                pack20000Button.setBackground(pack20000Background);
                pack40000Button.setBackground(pack40000Background);
                pack100000Button.setBackground(pack100000Background);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the Checkout started in onCreate before the activity itself is torn down.
        checkout.stop();
        super.onDestroy();
    }


}
