// Stand-in for Ion's GIF decoder (served only as an AAR): nextFrame() gives the first frame,
// which BitmapFactory decodes.
package com.koushikdutta.ion.gif;

import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public class GifDecoder {
    private final ByteBuffer data;

    public GifDecoder(ByteBuffer data) {
        this.data = data;
    }

    /**
     * This stub always returns the first frame, while Ion's decoder steps on to the next frame
     * with each call.
     */
    public GifFrame nextFrame() {
        return new GifFrame(BitmapFactory.decodeByteArray(data.array(), data.arrayOffset(), data.remaining()));
    }
}
