// Stand-in for Google Mobile Ads (not served by a registry): an ad service, so it only lets the app's code run.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
