// Stand-in for Ion's Future (served only as an AAR): a(f) sets the callback for the result.
package com.d.a.b;

public interface e<T> {
    void a(f<T> callback);
}
