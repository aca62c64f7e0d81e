/*
 * Starts the app the way a device would and dumps what the user sees. It signs the package,
 * resolves and builds the launcher activity through create, start and resume, then prints the
 * visible text of its view tree. Last, it prints the most recent dialog when that dialog is still
 * showing. It asserts nothing; the printed output is the result.
 */
package com.alrelix.li;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part (installs the package with a signature, starts the manifest's
 * launcher activity) and prints what the screen shows. Run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        // Done before launch so that anything reading the package signature during startup finds
        // one.
        sign(app);
        // Resolves the launcher activity declared in the manifest instead of naming a class, so
        // the test follows whatever the manifest says.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
        // The latest dialog could be left over or dismissed, so it is printed only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Returning early also skips the children, so nothing inside a hidden container is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Button extends TextView, so buttons reach this branch and get a marker to tell them
            // from plain text.
            System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
