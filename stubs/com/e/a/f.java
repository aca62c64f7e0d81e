// Stand-in for a download manager's status listener (not served by any registry), called on the
// main thread: a(c) complete, a(c, int, String) failed, a(c, long, long, int) progress.
package com.e.a;

public interface f {
    void a(c request);

    void a(c request, int errorCode, String errorMessage);

    void a(c request, long totalBytes, long downloadedBytes, int progress);
}
