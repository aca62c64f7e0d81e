// Stand-in for Ion's BitmapInfo (served only as an AAR): a loaded bitmap, where it came from and
// the GIF decoder of an animated one.
package com.koushikdutta.ion.bitmap;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.gif.GifDecoder;

public class BitmapInfo {
    public final Bitmap bitmap;
    public ResponseServedFrom servedFrom;
    public GifDecoder gifDecoder;

    /**
     * The key, mime type and original size are dropped here, while Ion's BitmapInfo keeps them as
     * fields.
     */
    public BitmapInfo(String key, String mimeType, Bitmap bitmap, Point originalSize) {
        this.bitmap = bitmap;
    }
}
