// Stand-in for a download manager's request (not served by any registry), under the short name
// the app calls: the address, its headers, the destination and the status listener.
package com.e.a;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class c {
    public enum a {LOW, NORMAL, HIGH}

    final Uri uri;
    final Map<String, String> headers = new HashMap<>();
    Uri destination;
    f listener;

    public c(Uri uri) {
        this.uri = uri;
    }

    public c a(String name, String value) {
        headers.put(name, value);
        return this;
    }

    // Retry policy: every download is tried once.
    public c a(a_2 retryPolicy) {
        return this;
    }

    public c a(Uri destination) {
        this.destination = destination;
        return this;
    }

    // Downloads run one thread each, so the priority orders nothing.
    public c a(a priority) {
        return this;
    }

    public c a(String downloadContext) {
        return this;
    }

    public c a(f listener) {
        this.listener = listener;
        return this;
    }
}
