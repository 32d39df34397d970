// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: written from this app's calls only.
// It serves no ads: every load reports a failure through its callback and no reward is ever granted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start; the listener is told (on the main thread) that initialization is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    /** Stand-in helper for the load() methods: posts a "no fill" failure to the callback (no ad is ever served). */
    public static <T> void loadNothing(AdLoadCallback<T> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show (ads stand-in)", AdError.UNDEFINED_DOMAIN)));
        }
    }
}
