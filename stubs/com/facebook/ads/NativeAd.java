// Stand-in for the Facebook Audience Network NativeAd (an ad service, not rebuilt): every
// load reports "no fill" to its listener.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Errors synchronously; the library's loads over network.
     */
    public void loadAd() {
        if (listener != null) listener.onError(this, new AdError());
    }
}
