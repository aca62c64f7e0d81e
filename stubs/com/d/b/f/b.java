// Stand-in for Ion's GIF frame (served only as an AAR): a is the frame's bitmap.
package com.d.b.f;

import android.graphics.Bitmap;

public class b {
    public final Bitmap a;

    b(Bitmap a) {
        this.a = a;
    }
}
