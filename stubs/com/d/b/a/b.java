// Stand-in for Ion's BitmapInfo (served only as an AAR): a loaded bitmap; d where it came from,
// g the GIF reader of an animated one.
package com.d.b.a;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.d.b.u;

public class b {
    public final Bitmap bitmap;
    public u d;
    public com.d.b.f.a g;

    public b(String key, String mimeType, Bitmap bitmap, Point originalSize) {
        this.bitmap = bitmap;
    }
}
