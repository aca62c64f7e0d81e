// Stand-in for Ion's SimpleFuture (served only as an AAR): completed once, from any thread; the
// callback runs on the main thread.
package com.d.a.b;

import android.os.Handler;
import android.os.Looper;

public class i<T> implements e<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean done;
    private Exception error;
    private T result;
    private f<T> callback;

    @Override
    public synchronized void a(f<T> callback) {
        this.callback = callback;
        if (done) deliver();
    }

    public boolean b(T result) {
        return b(null, result);
    }

    public boolean a(Exception error) {
        return b(error, null);
    }

    public synchronized boolean b(Exception error, T result) {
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
        final f<T> target = callback;
        main.post(new Runnable() {
            @Override
            public void run() {
                target.a(error, result);
            }
        });
    }
}
