// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: written from this app's calls only.
// It serves no ads: every load reports a failure through its callback and no reward is ever granted.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

/** No instance is ever made: load() always reports a failure, so no interstitial is shown. */
public abstract class InterstitialAd {
    /**
     * Ignores the unit id and request, which the SDK sends.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        MobileAds.loadNothing(loadCallback);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
