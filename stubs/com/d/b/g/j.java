// Stand-in for Ion's loader base (served only as an AAR): a load gives a future bitmap, or null
// when the loader does not handle the source.
package com.d.b.g;

import android.content.Context;

import com.d.a.b.e;
import com.d.b.a.b;
import com.d.b.h;

public abstract class j {
    public abstract e<b> a(Context context, h ion, String cacheKey, String source, int resizeWidth, int resizeHeight, boolean animatedGifBitmap);
}
