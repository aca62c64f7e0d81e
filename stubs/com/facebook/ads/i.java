// Stand-in for the Facebook Audience Network banner AdView (an ad service, not rebuilt): an empty
// view that loads nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class i extends View implements b {
    public i(Context context, String placementId, h size) {
        super(context);
    }

    public void a() {
    }
}
