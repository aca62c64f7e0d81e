// Stand-in for the AdMob AdRequest and its builder a (an ad service, not rebuilt).
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        public a b(String testDeviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
