// Stand-in for ThinDownloadManager's request (not served by any registry): the address, its headers, the destination and the status listener.
package com.thin.downloadmanager;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DownloadRequest {
    public enum Priority {LOW, NORMAL, HIGH}

    final Uri uri;
    final Map<String, String> headers = new HashMap<>();
    Uri destination;
    DownloadStatusListenerV1 listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest addCustomHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    // Retry policy: every download is tried once.
    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    // Downloads run one thread each, so the priority orders nothing.
    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    /**
     * The context is discarded here, so nothing can read it back from the request as the library
     * allows.
     */
    public DownloadRequest setDownloadContext(Object downloadContext) {
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }
}
