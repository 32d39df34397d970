/*
 * Application subclass that installs MultiDex and keeps one Checkout Billing object for the whole
 * app. At startup it enables vector compat, starts the Mobile Ads SDK and shows a toast when Play
 * Store purchases change; activities reach the Billing object through fromActivity and
 * getCheckout.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import org.solovyev.android.checkout.Billing;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class AppClass extends MultiDexApplication {
    private static AppClass instance;
    /**
     * Built in the field initializer with this application as context; the configuration supplies
     * the public key the library uses to check purchase signatures.
     */
    private final Billing checkout = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            return "YOUR_PLAY_STORE_PUBLIC_KEY";
        }
    });

    public AppClass() {
        instance = this;
    }

    public static AppClass fromActivity(Activity activity) {
        // Casts the activity's Application, so it throws ClassCastException under any other
        // Application class.
        return (AppClass) activity.getApplication();
    }

    private void showPurchasesChangedToast() {
        Toast.makeText(this, "purchases_changed", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes from secondary dex files can
        // load on older Android versions.
        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    public Billing getCheckout() {
        return checkout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        com.google.android.gms.ads.MobileAds.initialize(this, event -> onBillingEvent(event));
        checkout.addPlayStoreListener(this::showPurchasesChangedToast);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    private static void onBillingEvent(com.google.android.gms.ads.initialization.InitializationStatus event) {

    }

}
