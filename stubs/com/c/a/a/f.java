// Stand-in for ShowcaseView's event listener (served only as an AAR), under the short name the
// app calls: a(MotionEvent) a touch the showcase blocked, a(k) hiding, b(k) hidden, c(k) shown.
package com.c.a.a;

import android.view.MotionEvent;

public interface f {
    void a(MotionEvent event);

    void a(k showcaseView);

    void b(k showcaseView);

    void c(k showcaseView);
}
