// Stand-in for the AdMob banner AdView (an ad service, not rebuilt): an empty view; every load
// reports "no fill" (error 3) to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e_2 extends View {
    private a_2 listener;

    public e_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d_2 size) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        if (listener != null) listener.a(3);
    }
}
