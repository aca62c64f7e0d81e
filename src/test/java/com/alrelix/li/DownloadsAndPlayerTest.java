/*
 * Checks the downloads grid and the player. DownloadFileData lists the files in the app's folder
 * newest first, and FileGridAdapter draws them. A tap hands the name to LastVideo through
 * FileGridAdapter.fileName. The tests then cover playing or showing the file, sharing, the rate
 * dialog and its back-press counting, and the interstitial counter. They also cover VideoLoader's
 * error for an unreadable URI. Each test puts the files and statics it needs in place before
 * building the activity.
 */
package com.alrelix.li;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alrelix.li.ads.AdConfig;
import com.alrelix.lite.R;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.loader.VideoLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 8 and 9: the downloads grid and the player.
 */
public class DownloadsAndPlayerTest extends AppTest {
    /**
     * Creates the folder when missing, so tests can write into it directly.
     */
    private File folder() {
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    /**
     * A null convertView makes the adapter inflate a new cell and start a new thumbnail load on
     * every call.
     */
    private View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void gridListsTheFilesAndATapOpensThePlayer() throws Exception {
        // Written out of name order, so the listed order can only come from the timestamps below.
        for (String name : new String[]{"2.mp4", "3.mp4", "1.mp4"}) Files.write(new File(folder(), name).toPath(), new byte[]{1});
        // The timestamps are 1, 2 and 3 million ms. The expected order 3, 2, 1 is newest first,
        // not name or write order.
        for (int i = 1; i <= 3; i++) new File(folder(), i + ".mp4").setLastModified(i * 1000000L);
        // Registers a frame for 2.mp4 with the metadata retriever shadow, so only that file yields
        // a video thumbnail.
        ShadowMediaMetadataRetriever.addFrame(new File(folder(), "2.mp4").getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        List<String> expected = Arrays.asList("3.mp4", "2.mp4", "1.mp4");

        DownloadFileData downloads = Robolectric.buildActivity(DownloadFileData.class).setup().get();
        GridView grid = downloads.findViewById(R.id.gv);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(expected.get(i), ((TextView) cell(grid, i).findViewById(R.id.name)).getText().toString());
        }
        ImageView frame = cell(grid, expected.indexOf("2.mp4")).findViewById(R.id.thumb);
        waitFor(() -> frame.getDrawable() != null);
        // Position 1 holds 2.mp4 in the newest-first order.
        cell(grid, 1).performClick();
        assertEquals(expected.get(1), FileGridAdapter.fileName);
        assertEquals(LastVideo.class.getName(), next());

        Robolectric.buildActivity(DownloadFileData.class).setup().get().onBackPressed();
        // Back from the downloads goes to the downloader.
        assertEquals(LiteVideoDownloader.class.getName(), next());
    }

    @Test
    public void videoLoaderReportsAFileUriItCannotRead() throws Exception {
        Exception[] error = new Exception[1];
        // The space makes URI.create throw inside VideoLoader, so the future completes with an
        // error.
        new VideoLoader().loadBitmap(app, Ion.getDefault(app), "key", "file:///sdcard/a b.mp4", 100, 100, false).setCallback((e, result) -> error[0] = e);
        waitFor(() -> error[0] != null);
    }

    @Test
    public void nonVideoFileThumbnailIsDecodedFromTheFile() throws Exception {
        // Three bytes are enough; the test only checks that some drawable arrives from decoding
        // the file.
        Files.write(new File(folder(), "photo.png").toPath(), new byte[]{1, 2, 3});
        DownloadFileData downloads = Robolectric.buildActivity(DownloadFileData.class).setup().get();
        ImageView thumb = cell((GridView) downloads.findViewById(R.id.gv), 0).findViewById(R.id.thumb);
        waitFor(() -> thumb.getDrawable() != null);
    }

    @Test
    public void playerPlaysTheVideoSharesAndAsksForARating() {
        FileGridAdapter.fileName = "1.mp4";
        LastVideo player = Robolectric.buildActivity(LastVideo.class).setup().get();
        VideoView video = player.findViewById(R.id.VideoView);
        // The player builds the path from fileName inside the app's folder.
        assertEquals("/sdcard/Video Saver/1.mp4", shadowOf(video).getVideoPath());
        assertEquals(View.GONE, player.findViewById(R.id.imageshow).getVisibility());

        player.findViewById(R.id.more).performClick();
        // The more button opens a share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        // The first back shows the rate dialog instead of leaving.
        player.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.ratebutt).performClick();
        // Rating stores rate=1 in rateonapps and opens the store page.
        assertEquals(1, app.getSharedPreferences("rateonapps", Context.MODE_PRIVATE).getInt("rate", 0));
        assertEquals("market://details?id=com.alrelix.lite", shadowOf(app).getNextStartedActivity().getDataString());

        // The second back leaves for the downloads and finishes the player.
        player.onBackPressed();
        assertEquals(DownloadFileData.class.getName(), next());
        assertTrue(player.isFinishing());
    }

    @Test
    public void imageFileIsShownNotPlayed() {
        FileGridAdapter.fileName = "photo.png";
        LastVideo player = Robolectric.buildActivity(LastVideo.class).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.imageshow).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.VideoView).getVisibility());
        // An image file is never given to the VideoView.
        assertEquals(null, shadowOf((VideoView) player.findViewById(R.id.VideoView)).getVideoPath());
    }

    @Test
    public void fifthOpeningLoadsTheInterstitialInsteadOfCounting() {
        AdConfig.fullAdNetwork = 1;
        FileGridAdapter.fileName = "1.mp4";
        // LastVideo.adshow is reset to 0 and persists across instances. The first four openings
        // count it up to 4, and the fifth loads the Facebook interstitial without counting.
        for (int opening = 1; opening <= 5; opening++) Robolectric.buildActivity(LastVideo.class).setup();
        assertEquals(4, LastVideo.adshow);
        assertEquals("adshow4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonToastsWhenItsAppIsAbsent() {
        // Unresolvable intents now throw, which the share button turns into a toast.
        shadowOf(app).checkActivities(true);
        FileGridAdapter.fileName = "1.mp4";
        LastVideo player = Robolectric.buildActivity(LastVideo.class).setup().get();
        player.findViewById(R.id.whatsapp).performClick();
        assertEquals("Kindly First Installed Whatsapp!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogComesBackAtTheFortiethBackPress() {
        FileGridAdapter.fileName = "1.mp4";
        LastVideo player = Robolectric.buildActivity(LastVideo.class).setup().get();
        player.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.updatebtn).performClick();
        assertEquals(DownloadFileData.class.getName(), next());
        // LastVideo.backCount persists across instances. Presses 2 to 39 show no new dialog, so
        // the latest stays the first one.
        for (int press = 2; press < 40; press++) {
            Robolectric.buildActivity(LastVideo.class).setup().get().onBackPressed();
            assertEquals(first, ShadowDialog.getLatestDialog());
        }
        Robolectric.buildActivity(LastVideo.class).setup().get().onBackPressed();
        assertFalse(first == ShadowDialog.getLatestDialog());
        // The 40th press shows a new rate dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratebutt));
    }
}
