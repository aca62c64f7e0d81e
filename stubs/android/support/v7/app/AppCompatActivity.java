// Stand-in for the support library's AppCompatActivity (served only as an AAR): a plain Activity
// whose support action bar is the framework's own.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Here extends Activity, not FragmentActivity.
 */
public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
