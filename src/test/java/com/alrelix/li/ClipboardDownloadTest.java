/*
 * Runs the clipboard download path end to end against a local HTTP server. The server serves a
 * share page with embedded data, a page without it and the video bytes. Each test opens the
 * downloader with the service switched on and puts share text on the clipboard. It then waits
 * until notification 1 reports success or failure, and checks the saved file or the toasts.
 */
package com.alrelix.li;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Switch;

import com.alrelix.lite.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Job 7: a copied share text makes the app read the share page and download its video, served
 * here by a local server on 127.0.0.1.
 */
public class ClipboardDownloadTest extends AppTest {
    /**
     * Arbitrary bytes; the test only compares the saved file with them byte for byte.
     */
    static final byte[] VIDEO = "not really a video, but its bytes".getBytes(StandardCharsets.UTF_8);
    HttpServer server;
    String base;

    @Before
    public void serve() throws Exception {
        // Port 0 makes the system pick a free port, read back on the next line; backlog 0 leaves
        // the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String json = "{\"risk_infos\":{},\"video\":{\"play_addr\":{\"url_list\":[\"//127.0.0.1:"
                + server.getAddress().getPort() + "/v.mp4\"]}}}";
        // The data sits in the second script, followed by a blank line and "$(function".
        // pageWithoutTheMarkersFails shows the app needs these surroundings to find it.
        serve("/page", ("<html><body><script>var a = 1;</script><script>var data = " + json
                + "\n\n    $(function () {});</script></body></html>").getBytes(StandardCharsets.UTF_8));
        // Same script layout with none of the markers, which must end in "Download Failed".
        serve("/plain", "<html><body><script></script><script>nothing</script></body></html>".getBytes(StandardCharsets.UTF_8));
        serve("/v.mp4", VIDEO);
        server.start();
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // The exact length is sent, so the client reads the body to its true end.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String copy(String text) throws Exception {
        // Selects the first app before the downloader is built, because the screen's behaviour
        // depends on this choice.
        AppsChoose_Two.selectedApp = 1;
        LiteVideoDownloader downloader = Robolectric.buildActivity(LiteVideoDownloader.class).setup().get();
        ((Switch) downloader.findViewById(R.id.switch1)).setChecked(true);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("share", text));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Either final text ends the wait, so a failed download fails the assertion instead of
        // timing out.
        waitFor(() -> text(manager).equals("Download complete") || text(manager).equals("Download Failed"));
        return text(manager);
    }

    private static String text(NotificationManager manager) {
        // String.valueOf turns an absent text into "null", which matches neither outcome, so the
        // wait keeps polling.
        return String.valueOf(shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void copiedShareTextDownloadsTheVideo() throws Exception {
        // The share text has two lines, and the page URL is on the second.
        assertEquals("Download complete", copy("Watch this video\n" + base + "/page"));
        // The file lands in a folder named after app_name on external storage.
        File[] files = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).listFiles();
        assertEquals(1, files.length);
        // Digits with an optional minus sign, then .mp4, for example "-123456.mp4".
        assertTrue(files[0].getName().matches("-?\\d+\\.mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void pageWithoutTheMarkersFails() throws Exception {
        assertEquals("Download Failed", copy("Watch this video\n" + base + "/plain"));
    }

    @Test
    public void oneLineClipAndSwitchedOffServiceStartNoDownload() {
        AppsChoose_Two.selectedApp = 1;
        LiteVideoDownloader downloader = Robolectric.buildActivity(LiteVideoDownloader.class).setup().get();
        Switch service = downloader.findViewById(R.id.switch1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        service.setChecked(true);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", base + "/page"));
        // A one-line clip, even a valid page URL, is rejected with a toast and no download.
        assertEquals("invalid url for downlaod video", ShadowToast.getTextOfLatestToast());

        service.setChecked(false);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "Watch this video\n" + base + "/page"));
        // With the switch off, a well-formed share text only toasts that the service is off.
        assertEquals("Service Off", ShadowToast.getTextOfLatestToast());
        service.setChecked(true);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "one line"));
        assertEquals("invalid url for downlaod video", ShadowToast.getTextOfLatestToast());
    }
}
