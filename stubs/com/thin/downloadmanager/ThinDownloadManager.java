// Stand-in for ThinDownloadManager (not served by any registry): each request is downloaded with HttpURLConnection on a thread of its own into its
// destination; progress (only when the length is known), completion and failure reach the
// request's listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ThinDownloadManager {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * This stub returns nothing, while the library's add returns the request's download id, and
     * this stub also offers no cancel or release.
     */
    public void add(final DownloadRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                    for (Map.Entry<String, String> header : request.headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    code = connection.getResponseCode();
                    if (code / 100 != 2) throw new Exception("HTTP " + code);
                    final long total = connection.getContentLengthLong();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(request.destination.getPath())) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                final long downloaded = done;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.listener.onProgress(request, total, downloaded, (int) (downloaded * 100 / total));
                                    }
                                });
                            }
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.listener.onDownloadComplete(request);
                        }
                    });
                } catch (final Exception e) {
                    // The code passed on is the HTTP status, or 0 when no response was read, not
                    // one of the library's own error constants.
                    final int errorCode = code;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.listener.onDownloadFailed(request, errorCode, String.valueOf(e));
                        }
                    });
                }
            }
        }).start();
    }
}
