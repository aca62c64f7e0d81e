/*
 * Decodes a bitmap, off the calling thread, from a stream that a subclass supplies. loadBitmap
 * returns a SimpleFuture at once, and a task on Ion's bitmap executor does the work. That task
 * opens the stream to read its bounds and MIME type, opens it again to decode, and completes the
 * future with a BitmapInfo or with the error. An animated GIF goes through loadGif when the caller
 * asks for one.
 */
package com.koushikdutta.ion.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.util.StreamUtility;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.bitmap.IonBitmapCache;
import com.koushikdutta.ion.gif.GifDecoder;
import com.koushikdutta.ion.gif.GifFrame;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The loader calls getInputStream(Context, String) twice per load, once for bounds and once for
 * decoding, so an override must return a new, unread stream on each call.
 */
public class StreamLoader extends SimpleLoader {
    /**
     * Hook for subclasses; FileGridAdapter overrides it to open a FileInputStream on the file.
     */
    protected InputStream getInputStream(Context context, String source) throws IOException {
        return null;
    }

    /**
     * The frame returned by nextFrame() supplies the bitmap, and the decoder is kept in gifDecoder
     * alongside it.
     */
    protected BitmapInfo loadGif(String key, Point size, InputStream gifStream, BitmapFactory.Options options) throws IOException {
        // The whole rest of the stream is read into memory before decoding, so memory use grows
        // with the GIF's file size.
        GifDecoder gifReader = new GifDecoder(ByteBuffer.wrap(StreamUtility.readToEndAsArray(gifStream)));
        // Only the first frame is decoded here, and it becomes the bitmap; the decoder attached
        // below goes on from there.
        GifFrame gifFrame = gifReader.nextFrame();
        // The size is the bounds read on the first pass, not the frame's own dimensions.
        BitmapInfo info = new BitmapInfo(key, options.outMimeType, gifFrame.image, size);
        info.gifDecoder = gifReader;
        return info;
    }

    @Override
    public Future<BitmapInfo> loadBitmap(final Context context, final Ion ion, final String cacheKey, final String source, final int resizeWidth, final int resizeHeight, final boolean animatedGifBitmap) {
        final SimpleFuture<BitmapInfo> task = new SimpleFuture<>();
        // The task is returned at once, and the result or error arrives on it later from the
        // executor thread.
        Ion.getBitmapLoadExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                InputStream input = null;
                try {
                    input = getInputStream(context, source);
                    // Reads the bounds and fills in outWidth, outHeight and outMimeType for the
                    // target size; the first stream is used up by this.
                    BitmapFactory.Options o = ion.getBitmapCache().prepareBitmapOptions(input, resizeWidth, resizeHeight);
                    // Closed before the second open, so two streams are never held at once.
                    StreamUtility.closeQuietly(input);
                    // The bounds from the first pass, so the result reports the source's own size
                    // whatever the decode options ask for.
                    Point actualSize = new Point(o.outWidth, o.outHeight);
                    // The first stream was consumed while reading the bounds, so open it again
                    input = getInputStream(context, source);
                    BitmapInfo bitmapRet;
                    // Only an exact "image/gif" MIME type takes this path, and only when the
                    // caller asks for it. Other GIFs are decoded as a still bitmap.
                    if (animatedGifBitmap && TextUtils.equals("image/gif", o.outMimeType)) {
                        bitmapRet = loadGif(cacheKey, actualSize, input, o);
                    } else {
                        Bitmap bitmap = IonBitmapCache.loadBitmap(input, o);
                        // A null decode is turned into an exception so that the caller gets an
                        // error and never a BitmapInfo without a bitmap.
                        if (bitmap == null) {
                            throw new Exception("Bitmap failed to load");
                        } else {
                            bitmapRet = new BitmapInfo(cacheKey, o.outMimeType, bitmap, actualSize);
                        }
                    }
                    // Marked as served from cache because the data is local and no network was
                    // involved.
                    bitmapRet.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
                    task.setComplete(bitmapRet);
                } catch (OutOfMemoryError e) {
                    // An OutOfMemoryError is not an Exception, so it is wrapped to reach the
                    // callback as an error with a null result instead of killing the executor
                    // thread.
                    task.setComplete(new Exception(e), null);
                } catch (Exception ex) {
                    task.setComplete(ex);
                } finally {
                    // Also closes the second stream when decoding fails partway.
                    StreamUtility.closeQuietly(input);
                }
            }
        });
        return task;
    }
}
