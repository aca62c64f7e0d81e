// Stand-in for ThinDownloadManager's retry policy (not served by any registry): no retries.
package com.thin.downloadmanager;

/**
 * The library's policy takes a timeout, a retry count and a backoff multiplier, while this stub
 * holds nothing.
 */
public class DefaultRetryPolicy {
}
