// Stand-in for the AdMob AdSize (an ad service, not rebuilt): a is the banner size.
package com.google.android.gms.ads;

public enum d_2 {
    a
}
