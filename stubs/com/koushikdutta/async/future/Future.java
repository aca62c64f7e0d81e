// Stand-in for Ion's Future (served only as an AAR): setCallback sets the callback for the result.
package com.koushikdutta.async.future;

public interface Future<T> {
    void setCallback(FutureCallback<T> callback);
}
