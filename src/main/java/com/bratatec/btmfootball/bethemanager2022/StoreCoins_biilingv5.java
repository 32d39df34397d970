/*
 * Runs a coin store screen that sells seven consumable in-app coin packs through Google Play
 * Billing and adds the bought coins to a stored balance. onCreate loads the balance from
 * CoinsDatabaseHelper, greys out every pack button, builds the BillingClient and connects. Once
 * setup succeeds, querySkuDetails fetches prices and turns each returned product's button into a
 * live purchase button. Purchases reported by the update listener or by the onResume query go to
 * handlePurchase, which consumes them. Only after consumption succeeds does it add the pack amount
 * to the coins field, refresh coinsText and write the total back.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Activity holding the store UI and a single BillingClient; every billing callback here updates
 * views and the shared coins field.
 */
public class StoreCoins_biilingv5 extends AppCompatActivity {

    /**
     * Shows the current coin balance, rewritten after each credited purchase.
     */
    protected TextView coinsText;
    /**
     * Static captions for the seven packs, filled in onCreate with the amounts 2000 through
     * 100000.
     */
    protected TextView add1800Label;
    protected TextView add3600Label;
    protected TextView add5400Label;
    protected TextView add7200Label;
    protected TextView add18000Label;
    protected TextView add36000Label;
    protected TextView add100000Label;
    /**
     * One button per pack; each stays disabled with the inactive text until its product details
     * arrive.
     */
    protected Button coins2000Button;
    protected Button coins4000Button;
    protected Button coins6000Button;
    protected Button coins10000Button;
    protected Button coins20000Button;
    protected Button coins40000Button;
    protected Button coins100000Button;

    protected Button adButton;

    /**
     * Enabled-look backgrounds, loaded in onCreate but applied only when the matching product is
     * returned by the query.
     */
    Drawable background2000;
    Drawable background4000;
    Drawable background6000;
    Drawable background10000;
    Drawable background20000;
    Drawable background40000;
    Drawable background100000;

    /**
     * In-memory balance: loaded from the database in onCreate, raised on each consumed purchase,
     * and persisted by saveCoins.
     */
    private int coins;

    /**
     * Built in onCreate before startConnection; onResume also uses it, which works because
     * onResume runs after onCreate.
     */
    BillingClient billingClient;

    /**
     * Connects to the billing service. A result code of 0 (OK) triggers the product query. Any
     * other setup result leaves every pack button inactive. A disconnect calls this method again,
     * so a new connection attempt starts each time the service drops.
     */
    private void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                startConnection();
            }
        });
    }

    /**
     * Fetches price details for the seven packs as one-time "inapp" products and wires up the
     * matching buttons.
     */
    private void querySkuDetails() {

        // These IDs are compared again in the response loop below and in handlePurchase, so adding
        // or renaming a pack means changing all three places.
        List<String> skuList = new ArrayList<>(Arrays.asList("btm22.inapp.2000coins", "btm22.inapp.4000coins", "btm22.inapp.6000coins", "btm22.inapp.10000coins", "btm22.inapp.20000coins", "btm22.inapp.40000coins", "btm22.inapp.100000coins"));

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A non-OK result or null list leaves all buttons inactive. A product absent from
                // the list leaves only its own button inactive.
                if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                    for (final SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails.getSku().equals("btm22.inapp.2000coins")) {
                            coins2000Button.setText(skuDetails.getPrice());
                            coins2000Button.setBackground(background2000);
                            // setOnClickListener also makes the view clickable again, which undoes
                            // the setClickable(false) from onCreate. The captured skuDetails
                            // decides what gets bought.
                            coins2000Button.setOnClickListener(view -> purchase2000(skuDetails, view));
                        }
                        if (skuDetails.getSku().equals("btm22.inapp.4000coins")) {
                            coins4000Button.setText(skuDetails.getPrice());
                            coins4000Button.setBackground(background4000);
                            coins4000Button.setOnClickListener(view -> purchase4000(skuDetails, view));
                        }
                        if (skuDetails.getSku().equals("btm22.inapp.6000coins")) {
                            coins6000Button.setText(skuDetails.getPrice());
                            coins6000Button.setBackground(background6000);
                            coins6000Button.setOnClickListener(view -> purchase6000(skuDetails, view));
                        }
                        if (skuDetails.getSku().equals("btm22.inapp.10000coins")) {
                            coins10000Button.setText(skuDetails.getPrice());
                            coins10000Button.setBackground(background10000);
                            coins10000Button.setOnClickListener(view -> purchase10000(skuDetails, view));
                        }
                        if (skuDetails.getSku().equals("btm22.inapp.20000coins")) {
                            coins20000Button.setText(skuDetails.getPrice());
                            coins20000Button.setBackground(background20000);
                            coins20000Button.setOnClickListener(view -> purchase20000(skuDetails, view));
                        }
                        if (skuDetails.getSku().equals("btm22.inapp.40000coins")) {
                            coins40000Button.setText(skuDetails.getPrice());
                            coins40000Button.setBackground(background40000);
                            coins40000Button.setOnClickListener(view -> purchase40000(skuDetails, view));
                        }
                        if (skuDetails.getSku().equals("btm22.inapp.100000coins")) {
                            coins100000Button.setText(skuDetails.getPrice());
                            coins100000Button.setBackground(background100000);
                            coins100000Button.setOnClickListener(view -> purchase100000(skuDetails, view));
                        }
                    }
                }
            }

            // Each purchaseN helper just forwards to launchPurchaseFlow. The pack bought depends
            // only on the skuDetails passed in, not on which helper is called.
            private void purchase2000(SkuDetails skuDetails, View v) {
                launchPurchaseFlow(skuDetails);
            }

            private void purchase4000(SkuDetails skuDetails, View v) {
                launchPurchaseFlow(skuDetails);
            }

            private void purchase6000(SkuDetails skuDetails, View v) {
                launchPurchaseFlow(skuDetails);
            }
            private void purchase10000(SkuDetails skuDetails, View v) {
                launchPurchaseFlow(skuDetails);
            }
            private void purchase20000(SkuDetails skuDetails, View v) {
                launchPurchaseFlow(skuDetails);
            }
            private void purchase40000(SkuDetails skuDetails, View v) {
                launchPurchaseFlow(skuDetails);
            }
            private void purchase100000(SkuDetails skuDetails, View v) {
                launchPurchaseFlow(skuDetails);
            }

        });
    }

    /**
     * Opens the Play purchase sheet for one product. The purchase outcome is not returned here; it
     * arrives later in the PurchasesUpdatedListener registered in onCreate.
     */
    private void launchPurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    /**
     * Writes the whole current total, not a delta, opening and closing a CoinsDatabaseHelper on
     * each call.
     */
    private void saveCoins() {
        CoinsDatabaseHelper coinsDB = new CoinsDatabaseHelper(StoreCoins_biilingv5.this);
        coinsDB.setCoins(coins);
        coinsDB.close();
    }

    /**
     * Consumes the purchase by its token so the same pack can be bought again. Coins are credited
     * only inside the consume callback, once consumption reports code 0.
     */
    private void handlePurchase(Purchase purchase) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();

        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == 0) {
                    // Whole-number formatting with the default locale's grouping, matching the
                    // captions set in onCreate.
                    NumberFormat format = NumberFormat.getInstance();
                    format.setMaximumFractionDigits(0);
                    format.setMinimumFractionDigits(0);

                    // Only the first product ID of the purchase picks the amount. For example,
                    // with a balance of 1500 and the 4000 pack, coins becomes 5500 and coinsText
                    // shows "5,500" in an English locale. At most one branch matches, since the
                    // IDs differ.
                    if (purchase.getSkus().get(0).equals("btm22.inapp.2000coins")) {
                        coins += 2000;
                        coinsText.setText(format.format(coins));
                    }
                    if (purchase.getSkus().get(0).equals("btm22.inapp.4000coins")) {
                        coins += 4000;
                        coinsText.setText(format.format(coins));
                    }
                    if (purchase.getSkus().get(0).equals("btm22.inapp.6000coins")) {
                        coins += 6000;
                        coinsText.setText(format.format(coins));
                    }
                    if (purchase.getSkus().get(0).equals("btm22.inapp.10000coins")) {
                        coins += 10000;
                        coinsText.setText(format.format(coins));
                    }
                    if (purchase.getSkus().get(0).equals("btm22.inapp.20000coins")) {
                        coins += 20000;
                        coinsText.setText(format.format(coins));
                    }
                    if (purchase.getSkus().get(0).equals("btm22.inapp.40000coins")) {
                        coins += 40000;
                        coinsText.setText(format.format(coins));
                    }
                    if (purchase.getSkus().get(0).equals("btm22.inapp.100000coins")) {
                        coins += 100000;
                        coinsText.setText(format.format(coins));
                    }
                    // Runs after every successful consume, even if no ID matched; in that case it
                    // rewrites the unchanged total.
                    saveCoins();

                }
            }
        };

        // If consumption fails, coins stay unchanged and the purchase remains unconsumed and
        // unacknowledged. The query in onResume then passes it to handlePurchase again.
        billingClient.consumeAsync(consumeParams, consumeListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_coins);

        // Used for the pack captions, e.g. 10000 becomes "10,000" in an English locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        NumberFormat format2 = NumberFormat.getInstance();
        format2.setMaximumFractionDigits(2);
        format2.setMinimumFractionDigits(2);

        // All seven backgrounds use the same green drawable resource.
        background2000 = ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_green);
        background4000 = ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_green);
        background6000 = ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_green);
        background10000 = ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_green);
        background20000 = ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_green);
        background40000 = ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_green);
        background100000 = ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_green);

        add1800Label = findViewById(R.id.add1800_txt);
        add3600Label = findViewById(R.id.add3600_txt);
        add5400Label = findViewById(R.id.add5400_txt);
        add7200Label = findViewById(R.id.add7200_txt);
        add18000Label = findViewById(R.id.add18000_txt);
        add36000Label = findViewById(R.id.add36000_txt);
        add100000Label = findViewById(R.id.add100000_txt);

        // store_getcoins receives the formatted amount as its format argument.
        add1800Label.setText(getResources().getString(R.string.store_getcoins, format.format(2000)));
        add3600Label.setText(getResources().getString(R.string.store_getcoins, format.format(4000)));
        add5400Label.setText(getResources().getString(R.string.store_getcoins, format.format(6000)));
        add7200Label.setText(getResources().getString(R.string.store_getcoins, format.format(10000)));
        add18000Label.setText(getResources().getString(R.string.store_getcoins, format.format(20000)));
        add36000Label.setText(getResources().getString(R.string.store_getcoins, format.format(40000)));
        add100000Label.setText(getResources().getString(R.string.store_getcoins, format.format(100000)));

        // The balance is read before any billing call starts, so later credits add to the stored
        // total rather than to zero.
        CoinsDatabaseHelper coinsDB = new CoinsDatabaseHelper(StoreCoins_biilingv5.this);
        coins = coinsDB.getCoins();
        coinsDB.close();

        // Text shown on every pack button until its price is known.
        String Inact = getResources().getString(R.string.INACTIVE);

        coinsText = findViewById(R.id.storeCoins_coins);
        coins2000Button = findViewById(R.id.storeCoins_180);
        coins4000Button = findViewById(R.id.storeCoins_380);
        coins6000Button = findViewById(R.id.storeCoins_570);
        coins10000Button = findViewById(R.id.storeCoins_900);
        coins20000Button = findViewById(R.id.storeCoins_2000);
        coins40000Button = findViewById(R.id.storeCoins_4000);
        coins100000Button = findViewById(R.id.storeCoins_10000);

        adButton = findViewById(R.id.bt_ad);

        // Shows the loading text with a disabled look and no clicks; this class never sets a click
        // listener on it.
        adButton.setText(getResources().getString(R.string.store_loadingad));
        adButton.setBackground(ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_disabled));
        adButton.setClickable(false);

        // All seven pack buttons start disabled. querySkuDetails later swaps in the price, green
        // background and click listener for each product returned.
        coins2000Button.setBackground(ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_disabled));
        coins4000Button.setBackground(ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_disabled));
        coins6000Button.setBackground(ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_disabled));
        coins10000Button.setBackground(ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_disabled));
        coins20000Button.setBackground(ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_disabled));
        coins40000Button.setBackground(ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_disabled));
        coins100000Button.setBackground(ContextCompat.getDrawable(StoreCoins_biilingv5.this, R.drawable.bt_disabled));

        coins2000Button.setText(Inact);
        coins4000Button.setText(Inact);
        coins6000Button.setText(Inact);
        coins10000Button.setText(Inact);
        coins20000Button.setText(Inact);
        coins40000Button.setText(Inact);
        coins100000Button.setText(Inact);

        coins2000Button.setClickable(false);
        coins4000Button.setClickable(false);
        coins6000Button.setClickable(false);
        coins10000Button.setClickable(false);
        coins20000Button.setClickable(false);
        coins40000Button.setClickable(false);
        coins100000Button.setClickable(false);

        // Pending purchases must be enabled for this client. The listener receives results of
        // launchBillingFlow and passes only PURCHASED entries to handlePurchase. PENDING ones are
        // skipped here and can be picked up by the onResume query once they complete.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        // A cancelled or failed purchase gives a non-OK code or null list, and
                        // nothing is credited.
                        if (billingResult.getResponseCode() == 0
                                && list != null) {
                            for (final Purchase purchase : list) {
                                    // Handle consumable purchases
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        handlePurchase(purchase);
                                    }
                                }
                        }
                    }
                }).build();
        // Started only after the client and its purchase listener are built. Buttons become active
        // when setup and the product query both succeed.
        startConnection();
    }

    /**
     * Each time the activity returns to the foreground, re-checks owned one-time purchases so ones
     * completed elsewhere or left unconsumed still get credited.
     */
    @Override
    protected void onResume() {
        super.onResume();
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                // If the client is not yet connected on the first resume, the result is not OK and
                // the loop is skipped.
                if (responseCode.getResponseCode() == 0) {
                    for (Purchase purchase : purchases) {

                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                            // Consuming a purchase also acknowledges it, so already consumed
                            // purchases fail this check and are not credited twice.
                            if (!purchase.isAcknowledged()) {
                                handlePurchase(purchase);
                            }
                        }
                    }
                }
            }
        });
    }
}
