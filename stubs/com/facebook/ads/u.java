// Stand-in for the Facebook Audience Network NativeBannerAdView (an ad service, not rebuilt): an
// empty view of the given height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class u {
    public enum a {HEIGHT_300}

    public static View a(Context context, r ad, a type) {
        return new View(context);
    }
}
