// Stand-in for Ion's FutureCallback (served only as an AAR): the error or the result.
package com.koushikdutta.async.future;

public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
