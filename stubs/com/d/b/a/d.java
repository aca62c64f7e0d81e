// Stand-in for Ion's bitmap decoding helper (served only as an AAR), handing on to BitmapFactory:
// a(InputStream, int, int) reads the bounds and picks the sample size, a(InputStream, Options)
// decodes.
package com.d.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class d {
    public BitmapFactory.Options a(InputStream in, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return options;
    }

    public static Bitmap a(InputStream in, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(in, null, options);
    }
}
