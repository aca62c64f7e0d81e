package com.d.b.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.d.a.b.e;
import com.d.a.b.i;
import com.d.b.a.b;
import com.d.b.a.d;
import com.d.b.h;
import com.d.b.u;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The loader calls a(Context, String) twice per load, once for bounds and once for decoding, so an
 * override must return a new, unread stream on each call.
 */
public class k extends j {
    protected InputStream a(Context context, String source) throws IOException {
        return null;
    }

    /**
     * The frame returned by c() supplies the bitmap, and the reader is kept in g alongside it. The
     * source argument receives the cache key from the caller.
     */
    protected b a(String source, Point size, InputStream gifStream, BitmapFactory.Options options) throws IOException {
        com.d.b.f.a gifReader = new com.d.b.f.a(ByteBuffer.wrap(com.d.a.f.g.a(gifStream)));
        com.d.b.f.b gifFrame = gifReader.c();
        b bitmap = new b(source, options.outMimeType, gifFrame.a, size);
        bitmap.g = gifReader;
        return bitmap;
    }

    @Override
    public e<b> a(final Context context, final h getHelper, final String cacheKey, final String source, final int resizeWidth, final int resizeHeight, final boolean animatedGifBitmap) {
        final i task = new i();
        // The task is returned at once, and the result or error arrives on it later from the
        // executor thread.
        h.a().execute(new Runnable() {
            @Override
            public void run() {
                InputStream getInput = null;
                try {
                    getInput = k.this.a(context, source);
                    BitmapFactory.Options o = getHelper.h().a(getInput, resizeWidth, resizeHeight);
                    com.d.a.f.g.a(new Closeable[]{getInput});
                    Point actualSize = new Point(o.outWidth, o.outHeight);
                    // The first stream was consumed while reading the bounds, so open it again
                    getInput = k.this.a(context, source);
                    b bitmapRet;
                    // Only an exact "image/gif" MIME type takes this path, and only when the
                    // caller asks for it. Other GIFs are decoded as a still bitmap.
                    if (animatedGifBitmap && TextUtils.equals("image/gif", o.outMimeType)) {
                        bitmapRet = k.this.a(cacheKey, actualSize, getInput, o);
                    } else {
                        Bitmap bitmap = d.a(getInput, o);
                        if (bitmap == null) {
                            throw new Exception("Bitmap failed to load");
                        } else {
                            bitmapRet = new b(cacheKey, o.outMimeType, bitmap, actualSize);
                        }
                    }
                    bitmapRet.d = u.LOADED_FROM_CACHE;
                    task.b(bitmapRet);
                } catch (OutOfMemoryError e) {
                    task.b(new Exception(e), null);
                } catch (Exception ex) {
                    task.a(ex);
                } finally {
                    com.d.a.f.g.a(new Closeable[]{getInput});
                }
            }
        });
        return task;
    }
}
