// Stand-in for Ion's bitmap cache (served only as an AAR), its decoding only, handing on to
// BitmapFactory: prepareBitmapOptions reads the bounds and picks the sample size, loadBitmap
// decodes.
package com.koushikdutta.ion.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class IonBitmapCache {
    public BitmapFactory.Options prepareBitmapOptions(InputStream in, int width, int height) {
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

    public static Bitmap loadBitmap(InputStream in, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(in, null, options);
    }
}
