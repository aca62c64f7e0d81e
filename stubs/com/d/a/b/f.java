// Stand-in for Ion's FutureCallback (served only as an AAR): the error or the result.
package com.d.a.b;

public interface f<T> {
    void a(Exception e, T result);
}
