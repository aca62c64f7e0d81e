// Stand-in for the support library's Toolbar (served only as an AAR): the framework's Toolbar,
// inflatable from layouts under this name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Subclasses framework Toolbar; library's extends ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
