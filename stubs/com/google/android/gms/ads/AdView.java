// Stand-in for the ad service's banner: the real SDK is not used here. It never serves an ad,
// so its listener's onAdLoaded is never called and the banner stays as the layout sets it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is dropped here, whereas the SDK's AdView keeps it and calls it as loading
     * succeeds or fails.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }
}
