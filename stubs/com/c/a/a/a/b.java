// Stand-in for ShowcaseView's view target (served only as an AAR): names the view the showcase
// is about.
package com.c.a.a.a;

import android.view.View;

public class b {
    public b(View view) {
    }
}
