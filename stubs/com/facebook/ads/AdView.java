// Stand-in for the Facebook Audience Network banner AdView (an ad service, not rebuilt): an empty
// view that loads nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * Empty; the library's fetches a banner.
     */
    public void loadAd() {
    }
}
