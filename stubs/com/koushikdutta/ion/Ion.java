// Stand-in for Ion (served only as an AAR): with(Context) a request builder, getDefault(Context)
// the instance, the loaders' background executor and the bitmap decoding helper.
package com.koushikdutta.ion;

import android.content.Context;

import com.koushikdutta.ion.bitmap.IonBitmapCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Ion {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static IonRequestBuilder with(Context context) {
        return new IonRequestBuilder(context.getApplicationContext());
    }

    public static Ion getDefault(Context context) {
        // A new Ion on each call; the library returns one shared instance.
        return new Ion();
    }

    public static ExecutorService getBitmapLoadExecutorService() {
        return executor;
    }

    public IonBitmapCache getBitmapCache() {
        return new IonBitmapCache();
    }
}
