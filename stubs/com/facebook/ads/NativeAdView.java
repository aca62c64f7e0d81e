// Stand-in for the Facebook Audience Network NativeAdView (an ad service, not rebuilt): render
// gives an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {HEIGHT_300}

    /**
     * Blank view; no ad drawn.
     */
    public static View render(Context context, NativeAd ad, Type type) {
        return new View(context);
    }
}
