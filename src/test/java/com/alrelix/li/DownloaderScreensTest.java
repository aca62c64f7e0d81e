/*
 * Drives AppsChoose_Two and LiteVideoDownloader through Robolectric and checks which activity each
 * control starts. The checks also cover the statics each control sets, the switch state kept in
 * the MyPref preferences and the toasts for each refusal. The order in which the downloader's open
 * card checks its conditions follows from the asserted toasts.
 */
package com.alrelix.li;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toolbar;

import com.alrelix.lite.R;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 and 6: choosing the app and the downloader screen.
 */
public class DownloaderScreensTest extends AppTest {
    private LiteVideoDownloader downloader() {
        return Robolectric.buildActivity(LiteVideoDownloader.class).setup().get();
    }

    @Test
    public void cardsChooseTheAppAndOpenTheDownloaderOnce() {
        AppsChoose_Two choose = Robolectric.buildActivity(AppsChoose_Two.class).setup().get();
        // AppTest resets adCounter to 1, so creating the screen raised it by one.
        assertEquals(2, AppsChoose_Two.adCounter);
        // No ad is loaded in the test, so creation ends with this toast.
        assertEquals("Ad Not Load3", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.lite).performClick();
        assertEquals(1, AppsChoose_Two.selectedApp);
        assertEquals(LiteVideoDownloader.class.getName(), next());
        // Exactly one activity was started for the tap.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(choose.isFinishing());

        choose = Robolectric.buildActivity(AppsChoose_Two.class).setup().get();
        choose.findViewById(R.id.tictoc).performClick();
        assertEquals(2, AppsChoose_Two.selectedApp);
        assertEquals(LiteVideoDownloader.class.getName(), next());

        choose = Robolectric.buildActivity(AppsChoose_Two.class).setup().get();
        choose.onBackPressed();
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void serviceSwitchIsKeptAndOpenCardLaunchesTheVideoApp() {
        AppsChoose_Two.selectedApp = 1;
        // Registers a launcher for that package so the package manager resolves it as installed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zhiliaoapp.musically.go");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.zhiliaoapp.musically.go";
        info.activityInfo.name = "com.zhiliaoapp.musically.go.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);

        LiteVideoDownloader first = downloader();
        // Selection 1 gives this title.
        assertEquals("Download From TicToc Lite", ((Toolbar) first.findViewById(R.id.toolbar)).getTitle());
        ViewGroup decor = (ViewGroup) first.getWindow().getDecorView();
        // The showcase is added as the decor's last child, over the screen.
        View showcase = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(showcase instanceof ShowcaseView);
        assertEquals("Turn On The Service", ((TextView) ((ShowcaseView) showcase).getChildAt(0)).getText());
        ((Switch) first.findViewById(R.id.switch1)).setChecked(true);
        // Turning the switch on stores 1 under "checked" in MyPref.
        assertEquals(1, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("checked", 0));

        LiteVideoDownloader again = downloader();
        // A new instance reads the stored value, so the switch comes back on.
        assertTrue(((Switch) again.findViewById(R.id.switch1)).isChecked());
        again.findViewById(R.id.musically).performClick();
        assertEquals("com.zhiliaoapp.musically.go", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void switchAndOpenCardRefuseWithoutServiceAppOrNetwork() {
        AppsChoose_Two.selectedApp = 1;
        LiteVideoDownloader downloader = downloader();
        View open = downloader.findViewById(R.id.musically);
        open.performClick();
        // serviceState 0 is refused before the app lookup.
        assertEquals("Kindly On The service first", ShadowToast.getTextOfLatestToast());
        LiteVideoDownloader.serviceState = 1;
        open.performClick();
        assertEquals("TicToc Lite Not Installed In Your Device", ShadowToast.getTextOfLatestToast());
        // serviceError wins over the missing app and opens TechnicalError.
        AppState.serviceError = true;
        open.performClick();
        assertEquals(TechnicalError.class.getName(), next());

        // With no active network, NetworkUtils reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LiteVideoDownloader.serviceState = 0;
        ((Switch) downloader.findViewById(R.id.switch1)).setChecked(true);
        assertEquals("Check Network Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(((Switch) downloader.findViewById(R.id.switch1)).isChecked());
        assertEquals(0, LiteVideoDownloader.serviceState);
        // The refused switch turns itself back off, keeps serviceState at 0 and stores nothing.
        assertFalse(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).contains("checked"));
        open.performClick();
        // The network check comes first. serviceState is 0 and serviceError is still true here,
        // yet the network toast is what shows.
        assertEquals("Check Internet Connection and try again ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpDownloadsAndBackOpenTheirScreens() {
        LiteVideoDownloader downloader = downloader();
        downloader.findViewById(R.id.qmark).performClick();
        assertEquals(WelcomeActivity.class.getName(), next());
        // Help sets welcomeSource to 2, so WelcomeActivity will only finish and return here.
        assertEquals(2, MainActivity.welcomeSource);
        downloader.findViewById(R.id.downlaod).performClick();
        assertEquals(DownloadFileData.class.getName(), next());
        // Opening the downloads finishes the downloader, while help leaves it open.
        assertTrue(downloader.isFinishing());
        downloader().onBackPressed();
        assertEquals(AppsChoose_Two.class.getName(), next());
    }
}
