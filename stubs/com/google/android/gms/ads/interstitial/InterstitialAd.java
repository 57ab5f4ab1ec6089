// Stand-in for Google Mobile Ads (not served by a registry): an ad service, so it only lets the app's code run.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** There is no ad service: every load reports at once that no ad is there. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // The failure callback runs inside load, before it returns, whereas the library reports
        // later, asynchronously.
        callback.onAdFailedToLoad(new LoadAdError("No ad to show"));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
