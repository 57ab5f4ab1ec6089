// Stand-in for Google Mobile Ads (not served by a registry): an ad service, so it only lets the app's code run.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
