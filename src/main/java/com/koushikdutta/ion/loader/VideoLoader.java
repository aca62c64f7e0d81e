/*
 * Makes thumbnail futures for local video files and declines anything else by returning null, so
 * the caller can try another loader. For a video it returns a SimpleFuture at once. On Ion's
 * bitmap executor it then grabs a frame with MediaMetadataRetriever or ThumbnailUtils and shrinks
 * it when it is far larger than asked. Finally it completes the future with the bitmap or the
 * error.
 */
package com.koushikdutta.ion.loader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.io.File;
import java.net.URI;

public class VideoLoader extends SimpleLoader {
    @Override
    public Future<BitmapInfo> loadBitmap(Context context, Ion ion, String cacheKey, final String source, final int resizeWidth, final int resizeHeight, boolean animatedGifBitmap) {
        if (source.startsWith("file")) {
            MediaFile.MediaFileType fileType = MediaFile.getFileType(source);
            // A null return means this loader does not handle the source; that is also the result
            // for sources not starting with "file".
            if (fileType == null) {
                return null;
            } else if (MediaFile.isVideoFileType(fileType.fileType)) {
                final SimpleFuture<BitmapInfo> task = new SimpleFuture<>();
                Ion.getBitmapLoadExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the work entirely if the task was cancelled before the executor
                        // ran it.
                        if (!task.isCancelled()) {
                            try {
                                File videoFile = new File(URI.create(source));
                                Bitmap sourceBitmap;
                                // MediaMetadataRetriever needs API 10, so older devices and
                                // devices matched by isSamsung() fall back to ThumbnailUtils.
                                if (isSamsung() || Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                                    // MINI_KIND asks ThumbnailUtils for its smaller preset
                                    // thumbnail; a null result is handled the same as on the other
                                    // path.
                                    sourceBitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                                } else {
                                    sourceBitmap = createVideoThumbnail(videoFile.getAbsolutePath());
                                }

                                // A null bitmap means no frame could be grabbed, and it becomes an
                                // error instead of an empty result.
                                if (sourceBitmap == null) {
                                    throw new Exception("video bitmap failed to load");
                                } else {
                                    // The size is taken before scaling, so the result reports the
                                    // video's original dimensions.
                                    Point actualsize = new Point(sourceBitmap.getWidth(), sourceBitmap.getHeight());
                                    //resize bitmap accordingly
                                    if (sourceBitmap.getWidth() > resizeWidth * 2 && sourceBitmap.getHeight() > resizeHeight * 2) {
                                        // The tighter ratio is used so the frame fits the target
                                        // and keeps its aspect ratio. A 1920x1080 frame with a
                                        // 200x200 target passes the test above (1920 > 400, 1080 >
                                        // 400), gets min(0.104, 0.185) = 0.104 and becomes
                                        // 200x112. A 640x360 frame fails the test (360 is not
                                        // above 400) and stays at full size.
                                        float scaleValue = Math.min(((float) resizeWidth) / sourceBitmap.getWidth(), ((float) resizeHeight) / sourceBitmap.getHeight());
                                        // A zero target side gives a zero scale. Skipping then
                                        // avoids asking createScaledBitmap for a zero-sized
                                        // bitmap, which it rejects.
                                        if (scaleValue != 0)
                                            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() * scaleValue), (int) (sourceBitmap.getHeight() * scaleValue), true);
                                    }

                                    // The MIME type comes from MediaFile's classification of the
                                    // source, not from the decoded frame.
                                    BitmapInfo info = new BitmapInfo(cacheKey, fileType.mimeType, sourceBitmap, actualsize);
                                    info.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
                                    task.setComplete(info);
                                }
                            } catch (OutOfMemoryError le) {
                                // Wrapped because OutOfMemoryError is not an Exception, so the
                                // caller receives it as an ordinary error.
                                task.setComplete(new Exception(le));
                            } catch (Exception e) {
                                task.setComplete(e);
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

    static boolean isSamsung() {
        // MANUFACTURER is lowercased so the check matches regardless of case.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("samsung");
    }

    /**
     * Used only on API 10 and later, as the check in loadBitmap ensures.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public static Bitmap createVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path the retriever cannot open throws here; the exception passes through the
            // finally block to the caller's catch.
            retriever.setDataSource(videoPath);
            // With no time given, the retriever picks a representative frame on its own.
            return retriever.getFrameAtTime();
        } finally {
            try {
                // Released in finally so the native retriever is freed on failure too. An
                // exception from release is swallowed so it cannot replace the returned frame or
                // the original exception.
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
