// Stand-in for Ion's SimpleFuture (served only as an AAR): completed once, from any thread; the
// callback runs on the main thread.
package com.koushikdutta.async.future;

import android.os.Handler;
import android.os.Looper;

public class SimpleFuture<T> implements Future<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean done;
    private Exception error;
    private T result;
    private FutureCallback<T> callback;

    @Override
    public synchronized void setCallback(FutureCallback<T> callback) {
        this.callback = callback;
        if (done) deliver();
    }

    public boolean setComplete(T result) {
        return setComplete(null, result);
    }

    public boolean setComplete(Exception error) {
        return setComplete(error, null);
    }

    public synchronized boolean setComplete(Exception error, T result) {
        if (done) return false;
        done = true;
        this.error = error;
        this.result = result;
        if (callback != null) deliver();
        return true;
    }

    // Nothing cancels a load here.
    public boolean isCancelled() {
        return false;
    }

    private void deliver() {
        final FutureCallback<T> target = callback;
        // Posts to the main thread; the library's SimpleFuture calls back on the completing
        // thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onCompleted(error, result);
            }
        });
    }
}
