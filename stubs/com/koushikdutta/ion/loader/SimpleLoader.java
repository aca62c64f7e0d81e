// Stand-in for Ion's loader base (served only as an AAR): a load gives a future bitmap, or null
// when the loader does not handle the source.
package com.koushikdutta.ion.loader;

import android.content.Context;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;

public abstract class SimpleLoader {
    /**
     * This method is abstract in the stub, while in Ion's SimpleLoader it returns null unless a
     * subclass overrides it.
     */
    public abstract Future<BitmapInfo> loadBitmap(Context context, Ion ion, String cacheKey, String source, int resizeWidth, int resizeHeight, boolean animatedGifBitmap);
}
