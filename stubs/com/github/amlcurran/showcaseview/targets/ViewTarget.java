// Stand-in for ShowcaseView's view target (served only as an AAR): names the view the showcase
// is about.
package com.github.amlcurran.showcaseview.targets;

import android.view.View;

public class ViewTarget {
    /**
     * Ignores view; nothing located.
     */
    public ViewTarget(View view) {
    }
}
