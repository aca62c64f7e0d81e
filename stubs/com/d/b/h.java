// Stand-in for Ion (served only as an AAR), under the short name the app calls: a(Context) the
// instance, b(String) a text load of an address, a() the loaders' background executor, h() the
// bitmap decoding helper.
package com.d.b;

import android.content.Context;

import com.d.b.a.d;
import com.d.b.b.b.a.a_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class h {
    private static final Executor executor = Executors.newCachedThreadPool();
    private final Context context;

    private h(Context context) {
        this.context = context;
    }

    public static h a(Context context) {
        return new h(context.getApplicationContext());
    }

    public static Executor a() {
        return executor;
    }

    public a_2 b(String url) {
        return new a_2(context, url);
    }

    public d h() {
        return new d();
    }
}
