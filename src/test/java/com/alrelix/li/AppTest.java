/*
 * Base for the Robolectric tests. Before each test it takes the test Application and restores the
 * statics that the app's screens share across activities. It then loads the stored remote config,
 * so every test starts like a new process. The helpers give subclasses a signed package, the next
 * started activity and a bounded wait on the main looper.
 */
package com.alrelix.li;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.alrelix.li.ads.RemoteConfig;
import com.alrelix.li.ads.UpdateDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: a fresh app with the process-wide statics as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive any single activity, so without the reset their values would carry
        // from one test into the next.
        RemoteConfig.initialized = false;
        UpdateDialog.shown = false;
        AppsChoose_Two.selectedApp = 0;
        AppsChoose_Two.adCounter = 1;
        LiteVideoDownloader.serviceState = 0;
        // The field is private, so it is reached by reflection; set(null, …) works because the
        // field is static.
        Field clipboard = LiteVideoDownloader.class.getDeclaredField("clipboardManager");
        clipboard.setAccessible(true);
        clipboard.set(null, null);
        LastVideo.backCount = 1;
        LastVideo.adshow = 0;
        MainActivity.welcomeSource = 0;
        // Runs after the resets, so the config is applied to a clean state.
        RemoteConfig.loadConfig(app);
    }

    /** Installs the package with a signing signature, as a device's installer does. */
    public static void sign(Application app) {
        // The shadow's package info is edited in place, so later package manager lookups for this
        // package see the signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
    }

    /** The class name of the activity started next. */
    protected String next() {
        // Each call removes the intent from the shadow's queue, so two calls return two different
        // starts. It throws NullPointerException when nothing was started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the main thread's work until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of at most 20 ms of sleep give the ten seconds, plus whatever time the idle
        // calls and checks take.
        for (int i = 0; i < 500; i++) {
            // Runs the tasks queued on the main looper, so callbacks posted there by background
            // work take effect before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }
}
