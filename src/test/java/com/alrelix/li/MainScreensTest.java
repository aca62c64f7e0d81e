/*
 * Robolectric tests of the main screen's exit dialog, the welcome screen's next button and the
 * technical error screen. Each test builds an activity with Robolectric, clicks views found by
 * resource ID and then checks whether the dialog is showing, whether the activity is finishing and
 * what activity was started next. The tests share static state with the app: welcomeSource is set
 * before the welcome screen is built, and the exit path is checked to reset
 * RemoteConfig.initialized and UpdateDialog.shown.
 */
package com.alrelix.li;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrelix.li.ads.RemoteConfig;
import com.alrelix.li.ads.UpdateDialog;
import com.alrelix.lite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 4, 10 and 11: the exit dialog, how it works and the service error screen.
 */
public class MainScreensTest extends AppTest {
    @Test
    public void exitDialogYesClosesTheAppNoAndIconDismiss() {
        sign(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set to true here so that the yes path can be seen turning it back to false.
        UpdateDialog.shown = true;

        // Each back press opens a new exit dialog, so the latest dialog is fetched again after
        // every press; no and the close icon both only dismiss it.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Neither no nor the close icon may finish the activity.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Yes finishes the activity and must also clear both static flags.
        assertTrue(main.isFinishing());
        assertFalse(RemoteConfig.initialized);
        assertFalse(UpdateDialog.shown);
    }

    @Test
    public void welcomeGoesOnToTheChooserOrBackToTheDownloader() {
        // Source 1 is what the main screen's how button sets (see StartAndConfigTest), and it
        // leads on to the chooser; source 2 starts nothing and only closes.
        MainActivity.welcomeSource = 1;
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.next).performClick();
        assertEquals(AppsChoose_Two.class.getName(), next());
        assertTrue(welcome.isFinishing());

        MainActivity.welcomeSource = 2;
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.next).performClick();
        // Null means no activity was started at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void technicalErrorSaysTheServiceHasAProblem() {
        Activity error = Robolectric.buildActivity(TechnicalError.class).setup().get();
        // The message is in the TextView that is the first child of the content view.
        TextView text = (TextView) ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("service has a problem"));
    }
}
