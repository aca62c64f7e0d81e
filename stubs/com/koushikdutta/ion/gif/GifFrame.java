// Stand-in for Ion's GIF frame (served only as an AAR): the frame's image.
package com.koushikdutta.ion.gif;

import android.graphics.Bitmap;

public class GifFrame {
    public final Bitmap image;

    GifFrame(Bitmap image) {
        this.image = image;
    }
}
