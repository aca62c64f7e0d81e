// Stand-in for the Facebook Audience Network InterstitialAd (an ad service, not rebuilt): never
// loaded; every load reports "no fill" to its listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once, inside the call; the library reports asynchronously.
     */
    public void loadAd() {
        if (listener != null) listener.onError(this, new AdError());
    }

    public void destroy() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
