// Stand-in for the Facebook Audience Network NativeBannerAd (an ad service, not rebuilt): every
// load reports "no fill" to its listener.
package com.facebook.ads;

import android.content.Context;

public class r implements b {
    private t listener;

    public r(Context context, String placementId) {
    }

    public void a(t listener) {
        this.listener = listener;
    }

    public void j() {
        if (listener != null) listener.a(this, new d());
    }
}
