// Stand-in for the Facebook Audience Network InterstitialAd (an ad service, not rebuilt): never
// loaded; every load reports "no fill" to its listener.
package com.facebook.ads;

import android.content.Context;

public class l implements b {
    private o listener;

    public l(Context context, String placementId) {
    }

    public void a(o listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) listener.a(this, new d());
    }

    public void b() {
    }

    public boolean c() {
        return false;
    }

    public void d() {
    }
}
