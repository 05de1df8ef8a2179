// Stand-in for the ad service's listener: the real SDK is not used here. The stand-in never
// serves an ad, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
