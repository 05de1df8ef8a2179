// Stand-in for the ad service's interstitial: the real SDK is not used here. It never serves an
// ad: nothing loads, isLoaded is false and onAdLoaded is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Always false here, while the SDK's InterstitialAd returns true once an ad has loaded, and
     * only then does show display it.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
