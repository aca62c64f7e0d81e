package com.d.b.g;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;

import com.d.a.b.e;
import com.d.a.b.i;
import com.d.b.a.b;
import com.d.b.h;
import com.d.b.u;

import java.io.File;
import java.net.URI;

public class l extends j {
    @Override
    public e<b> a(Context context, h getHelper, String cacheKey, final String source, final int resizeWidth, final int resizeHeight, boolean animatedGifBitmap) {
        if (source.startsWith("file")) {
            g.a fileType = g.a(source);
            // A null return means this loader does not handle the source; that is also the result
            // for sources not starting with "file".
            if (fileType == null) {
                return null;
            } else if (g.a(fileType.a)) {
                final g.a type = fileType;
                final String videoUri = source;
                final String key = cacheKey;
                final i task = new i();
                h.a().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the work entirely if the task was cancelled before the executor
                        // ran it.
                        if (!task.isCancelled()) {
                            try {
                                File videoFile = new File(URI.create(videoUri));
                                Bitmap sourceBitmap;
                                // MediaMetadataRetriever needs API 10, so older devices and
                                // devices matched by a() fall back to ThumbnailUtils with kind 1.
                                if (l.a() || Build.VERSION.SDK_INT < 10) {
                                    sourceBitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), 1);
                                } else {
                                    sourceBitmap = l.a(videoFile.getAbsolutePath());
                                }

                                if (sourceBitmap == null) {
                                    throw new Exception("video bitmap failed to load");
                                } else {
                                    // The size is taken before scaling, so the result reports the
                                    // video's original dimensions.
                                    Point actualsize = new Point(sourceBitmap.getWidth(), sourceBitmap.getHeight());
                                    //resize bitmap accordingly
                                    if (sourceBitmap.getWidth() > resizeWidth * 2 && sourceBitmap.getHeight() > resizeHeight * 2) {
                                        float scaleValue = Math.min(((float) resizeWidth) / sourceBitmap.getWidth(), ((float) resizeHeight) / sourceBitmap.getHeight());
                                        // A zero target side gives a zero scale. Skipping then
                                        // avoids asking createScaledBitmap for a zero-sized
                                        // bitmap, which it rejects.
                                        if (scaleValue != 0)
                                            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() * scaleValue), (int) (sourceBitmap.getHeight() * scaleValue), true);
                                    }

                                    b loadCallBack = new b(key, type.b, sourceBitmap, actualsize);
                                    loadCallBack.d = u.LOADED_FROM_CACHE;
                                    task.b(loadCallBack);
                                }
                            } catch (OutOfMemoryError le) {
                                task.a(new Exception(le));
                            } catch (Exception e) {
                                task.a(e);
                            }
                        }
                    }
                });
                return task;
            }
            return null;
        }
        return null;
    }

    static boolean a() {
        String manufacturerNAme = Build.MANUFACTURER.toLowerCase();
        return manufacturerNAme.contains("samsung");
    }

    @TargetApi(10)
    public static Bitmap a(String videoPath) {
        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
        try {
            mMMR.setDataSource(videoPath);
            return mMMR.getFrameAtTime();
        } finally {
            try {
                mMMR.release();
            } catch (Exception e) {
            }
        }
    }
}
