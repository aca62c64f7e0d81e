/*
 * Robolectric tests of app start, remote config fetching and storing, and the update dialog, with
 * Volley's request queue replaced by ShadowVolley. ShadowVolley serves queued strings as network
 * responses and counts every delivered response or error. answer() queues the strings, calls
 * RemoteConfig.fetchConfig, waits until the count matches and then idles the main looper so that
 * the posted callbacks run. The @Before method signs the app and resets the shadow's queue and
 * counter, because they are static and outlive each test.
 */
package com.alrelix.li;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alrelix.li.ads.AdConfig;
import com.alrelix.li.ads.CipherUtil;
import com.alrelix.li.ads.RemoteConfig;
import com.alrelix.lite.R;
import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Jobs 1 to 3: the start, the remote config and the update dialog. The config requests go to an
 * address only the maker's signature decrypts; ShadowVolley answers them with the test's JSON.
 */
@Config(shadows = StartAndConfigTest.ShadowVolley.class, instrumentedPackages = "com.android.volley")
public class StartAndConfigTest extends AppTest {
    /**
     * Tests derive variants of this reply with String.replace, for example '200' to '500' for a
     * failed code, or service_error1 0 to 5. update_data is a string and live_app_v_code a number,
     * and the tests read them back with getString and getInt.
     */
    static final String CONFIG = "{'response_code':'200','update_data':'2','live_app_v_code':7,"
            + "'ad_status_update':'2','showAdmBanner':'0','showadmBanner':'0','showAdmfull':'0','showFbBanner':'1',"
            + "'showFbFull':'1','showFbNative':'0','full_ad_network':1,'banner_ad_network':1,'native_ad_network':1,"
            + "'service_error1':0,'fbbanner':'fb-b','fbfull':'fb-f','fbnative':'fb-n','admobbanner':'am-b','admobfull':'am-f'}";

    /**
     * Replaces Volley.newRequestQueue, so every queue the app makes answers from the static queue
     * instead of the network.
     */
    @Implements(Volley.class)
    public static class ShadowVolley {
        /** One answer a request; an empty answer fails the request. */
        static final Queue<String> answers = new ConcurrentLinkedQueue<>();
        /**
         * Counts the responses and errors posted for delivery; the tests wait on it because the
         * network step runs on a Volley thread.
         */
        static final AtomicInteger delivered = new AtomicInteger();

        @Implementation
        protected static RequestQueue newRequestQueue(Context context) {
            // A one-thread network that polls one answer per request, in order: with two answers,
            // the first request gets the first answer.
            RequestQueue queue = new RequestQueue(new NoCache(), request -> {
                String answer = answers.poll();
                // A null answer (queue used up) or an empty one throws, and Volley delivers that
                // as an error; markerIsStoredOnlyAfterTheIds uses this to fail the second request.
                if (answer == null || answer.isEmpty()) throw new VolleyError("no answer");
                return new NetworkResponse(answer.getBytes(StandardCharsets.UTF_8));
            }, 1, new ExecutorDelivery(new Handler(Looper.getMainLooper())) {
                @Override
                public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
                    super.postResponse(request, response, runnable);
                    // The counter goes up after super, so the callback is already posted by the
                    // time waitFor sees the new count.
                    delivered.incrementAndGet();
                }

                @Override
                public void postError(Request<?> request, VolleyError error) {
                    super.postError(request, error);
                    delivered.incrementAndGet();
                }
            });
            // Starts the queue's threads; without this, requests would never run.
            queue.start();
            return queue;
        }
    }

    SharedPreferences preferences;

    @Before
    public void signed() {
        sign(app);
        // These are static, so answers or counts left over from an earlier test would break the
        // waits.
        ShadowVolley.answers.clear();
        ShadowVolley.delivered.set(0);
        preferences = RemoteConfig.getPreferences(app);
    }

    private void answer(String... answers) throws Exception {
        for (String a : answers) ShadowVolley.answers.add(a);
        // One fetchConfig must make as many requests as answers are given, for example two in
        // responseIsStoredAndMirrored.
        int expected = answers.length;
        RemoteConfig.fetchConfig(app);
        waitFor(() -> ShadowVolley.delivered.get() == expected);
        // Runs the callbacks posted on the main looper; until then, preferences and AdConfig hold
        // their old values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsStoredConfigSendsRequestAndOpensScreens() throws Exception {
        // A stored ID must reach AdConfig during setup, before any answer arrives.
        preferences.edit().putString("fbbanner", "stored-id").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("stored-id", AdConfig.fbBannerId);
        // Starting sends one request; with no answers queued it fails, and the wait makes sure it
        // has finished before the test moves on.
        waitFor(() -> ShadowVolley.delivered.get() == 1);

        main.findViewById(R.id.start).performClick();
        assertEquals(AppsChoose_Two.class.getName(), next());
        assertTrue(main.isFinishing());

        // A new MainActivity is built because the first one is finishing.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.how).performClick();
        assertEquals(WelcomeActivity.class.getName(), next());
        // The how button marks source 1, which MainScreensTest shows leading from the welcome
        // screen on to the chooser.
        assertEquals(1, MainActivity.welcomeSource);
    }

    @Test
    public void responseIsStoredAndMirrored() throws Exception {
        // Two answers for the two requests that one fetch sends; values land in the preferences
        // and also in the AdConfig fields.
        answer(CONFIG, CONFIG);
        assertEquals("2", preferences.getString("update_data", null));
        assertEquals("fb-b", preferences.getString("fbbanner", null));
        assertEquals("am-f", AdConfig.admobFullId);
        assertEquals(7, preferences.getInt("live_app_v_code", 0));
        // The string '1' in showFbFull becomes true.
        assertTrue(AdConfig.showFbFull);
        assertEquals(1, preferences.getInt("full_ad_network", 0));
        // A service_error1 of 0 leaves the service error flag off.
        assertFalse(AppState.serviceError);
    }

    @Test
    public void otherResponseCodeChangesNothing() throws Exception {
        // With code 500 nothing is stored at all, not even live_app_v_code.
        answer(CONFIG.replace("'200'", "'500'"));
        assertTrue(preferences.getAll().isEmpty());
    }

    @Test
    public void markerIsStoredOnlyAfterTheIds() throws Exception {
        // The first request succeeds and the second fails: only live_app_v_code from the first
        // reply is stored, and neither the ad IDs nor the update_data marker are.
        answer(CONFIG, "");
        assertFalse(preferences.contains("update_data"));
        assertFalse(preferences.contains("fbbanner"));
        assertEquals(7, preferences.getInt("live_app_v_code", 0));
    }

    @Test
    public void serviceErrorIsStoredAsOne() throws Exception {
        // Any nonzero service_error1, here 5, is stored as 1 and sets AppState.serviceError; this
        // reply also carries update_data '1' in place of '2'.
        answer(CONFIG.replace("'service_error1':0", "'service_error1':5").replace("'update_data':'2'", "'update_data':'1'"));
        assertEquals(1, preferences.getInt("service_error1", 0));
        assertTrue(AppState.serviceError);
    }

    @Test
    public void decryptGivesInputBackWhenItCannot() {
        // Both a valid Base64 string that does not decrypt and a string that is not Base64 come
        // back unchanged.
        assertEquals("QUJDREVGR0hJSktMTU5PUA==", CipherUtil.decrypt("QUJDREVGR0hJSktMTU5PUA==", app));
        assertEquals("not base64!", CipherUtil.decrypt("not base64!", app));
    }

    @Test
    public void updateDialogShowsOnceAboveVersionFour() throws Exception {
        // A live version code of 5 is above four, so the start shows the update dialog.
        preferences.edit().putInt("live_app_v_code", 5).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.updatebtn).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The update button opens a market: URI for the app's package.
        assertEquals("market://details?id=com.alrelix.lite", store.getDataString());
        // The image view closes the dialog.
        dialog.findViewById(R.id.image).performClick();
        assertFalse(dialog.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup();
        // A second start shows no new dialog: the latest dialog is still the first one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
