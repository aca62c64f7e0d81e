// Stand-in for the AdMob InterstitialAd (an ad service, not rebuilt): never loaded; a load
// reports "no fill" (error 3) to the listener when one is set.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    private a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        if (listener != null) listener.a(3);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
