// Stand-in for the AdMob AdSize (an ad service, not rebuilt).
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
