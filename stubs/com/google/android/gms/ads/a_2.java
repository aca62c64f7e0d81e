// Stand-in for the AdMob AdListener (an ad service, not rebuilt): a() closed, b() loaded,
// a(int) failed to load.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void b() {
    }

    public void a(int errorCode) {
    }
}
