/*
 * Runs a clipboard-watching download "service" that can be switched on and off, launches the
 * chosen video app, and opens the downloads list. While the service is on, each copied text's
 * second line is fetched as a page with Ion. Jsoup then pulls a JSON block from the page's second
 * script tag, and the first play address found there is downloaded by ThinDownloadManager to a
 * randomly named .mp4 in the app folder, with progress reported on one notification. State is
 * shared through statics: serviceState, the registered clipboard listener, the last clip,
 * downloadComplete, and AppsChoose_Two.selectedApp, which picks titles, toasts and the package to
 * launch. setupClipboardListener calls setupNotification first, because the listener path writes
 * to notificationBuilder and notificationManager.
 */
package com.alrelix.li;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelix.lite.R;
import com.alrelix.li.ads.AdConfig;
import com.alrelix.li.ads.StartupHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.Random;
import java.util.StringTokenizer;

import org.jsoup.Jsoup;

import org.json.JSONException;
import org.json.JSONObject;

public class LiteVideoDownloader extends AppCompatActivity {
    /**
     * clipboardText keeps the whole last clip; clipboardUrl keeps only its second line, the one
     * passed to fetchVideoUrl.
     */
    static public String clipboardText, clipboardUrl;
    /**
     * Set to 1 by a finished download and never reset in this class.
     */
    public static int downloadComplete;
    /**
     * Both are static, so they outlive the activity. A null clipboardManager means no listener is
     * registered, which is what lets setupClipboardListener register again.
     */
    private static ClipboardManager clipboardManager;
    private static ClipboardManager.OnPrimaryClipChangedListener clipListener;
    ThinDownloadManager downloader;
    private com.facebook.ads.AdView facebookBanner;
    /**
     * Holds this instance so the anonymous listeners can pass it as a Context.
     */
    LiteVideoDownloader activity;
    SharedPreferences preferences;
    /**
     * 0 means never set, 1 means on and 2 means switched off. Only 1 lets the open card launch the
     * app.
     */
    public static int serviceState = 0;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * One fixed id, so every download replaces the same notification instead of adding a new one.
     */
    static public int notf_id = 1;
    private NotificationManager notificationManager;
    private InterstitialAd adMobInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musicallydownloader);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Loading starts at once so the ad may already be ready by the time the download card is
        // tapped.
        loadInterstitialAd();
        // selectedApp 1 picks the lite titles; every other value gets the regular ones.
        if (AppsChoose_Two.selectedApp == 1) {
            toolbar.setTitle("Download From TicToc Lite");
        } else {
            toolbar.setTitle("Download From TicToc");
        }
        setSupportActionBar(toolbar);
        TextView textView = findViewById(R.id.textdis);
        if (AppsChoose_Two.selectedApp == 1) {
            textView.setText("Open TicToc Lite");
        } else {
            textView.setText("Open TicToc");
        }
        activity = this;

        final Switch myswitch = findViewById(R.id.switch1);
        preferences = StartupHelper.getAppPreferences(this);
        // "checked" in "MyPref" keeps the switch state between launches. The switch is set checked
        // here before its change listener is attached below, so restoring it doesn't fire a toast
        // or save again.
        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        if (preferences1.getInt("checked", 0) == 1) {
            serviceState = 1;
            setupClipboardListener();
            myswitch.setChecked(true);
        }


        final CardView open = findViewById(R.id.musically);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(activity)) {

                    // Launching requires a network, serviceState 1 and no AppState.serviceError. The
                    // package to launch follows selectedApp.
                    if (serviceState == 1) {
                        if (AppState.serviceError) {
                            startActivity(new Intent(LiteVideoDownloader.this, TechnicalError.class));
                        } else {
                            if (AppsChoose_Two.selectedApp == 1) {
                                launchApp(activity, "com.zhiliaoapp.musically.go");
                            } else {
                                launchApp(activity, "com.zhiliaoapp.musically");
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Kindly On The service first", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet Connection and try again ", Toast.LENGTH_SHORT).show();
                }


            }
        });

        ImageView info = findViewById(R.id.qmark);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.welcomeSource = 2;
                startActivity(new Intent(LiteVideoDownloader.this, WelcomeActivity.class));
            }
        });

        // The card opens the download list, with or without an ad first.
        CardView downlaod = findViewById(R.id.downlaod);
        downlaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAdThenOpenDownloads();
                // This screen finishes right away; the list opens either now or, if the ad shows,
                // when it is closed.
                finish();


            }
        });

        myswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on needs a network; when offline, the switch turns back off
                // and serviceState and the saved "checked" value stay as they were. Off sets
                // serviceState to 2, which differs from the initial 0, and removes the clipboard
                // listener. Only 1 lets the open card launch the app.
                if (isChecked) {
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        serviceState = 1;
                        Toast.makeText(getApplicationContext(), "Service On", Toast.LENGTH_SHORT).show();
                        setupClipboardListener();
                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                        Log.i("myswitch", "switchon_save" + preferences.getInt("checked", 0));
                        preferences.edit().putInt("checked", 1).apply();
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Network Connection", Toast.LENGTH_SHORT).show();
                        // The listener is detached while the switch is reset, because otherwise
                        // setChecked(false) would re-enter the off branch, set serviceState to 2,
                        // save 0 and show "Service Off".
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Service Off", Toast.LENGTH_SHORT).show();
                    serviceState = 2;
                    if (clipboardManager != null) {
                        clipboardManager.removePrimaryClipChangedListener(clipListener);
                        // Clearing the static reference lets the next switch-on register a fresh
                        // listener.
                        clipboardManager = null;
                    }
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                    Log.i("myswitch", "switchoff_save" + preferences.getInt("checked", 0));
                    preferences.edit().putInt("checked", 0).apply();
                }
            }
        });


        // Each screen instance gets its own download queue.
        downloader = new ThinDownloadManager();
        final SharedPreferences appPreferences = StartupHelper.getAppPreferences(this);
        // "first_show" is read from the StartupHelper preferences and defaults to false, so a
        // fresh install shows the showcase.
        boolean firstshow = appPreferences.getBoolean("first_show", false);
        // On the first run the banner loads only from the showcase's onShowcaseViewTouchBlocked
        // callback. The flag is saved right after the showcase is built, so later runs skip it and
        // load the banner directly.
        if (!firstshow) {
            // Highlights the switch and closes when the user touches outside it.
            new ShowcaseView.Builder(this)
                    .setTarget(new ViewTarget(myswitch))
                    .setContentTitle("Turn On The Service")
                    .setContentText( "Click on Switch for on the service , click on question mark to know how this apps work")
                    .setStyle(R.style.CustomShowcaseTheme3)
                    .hideOnTouchOutside()
                    .setShowcaseEventListener(new OnShowcaseEventListener() {
                        @Override
                        public void onShowcaseViewTouchBlocked(MotionEvent event) {
                            if (AdConfig.bannerAdNetwork == 1) {
                                loadFacebookBanner();
                            } else {
                                loadAdMobBanner();
                            }

                        }

                        @Override
                        public void onShowcaseViewHide(ShowcaseView showcaseView) {

                        }

                        @Override
                        public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                        }

                        @Override
                        public void onShowcaseViewShow(ShowcaseView showcaseView) {
                        }
                    })
                    .build();

            appPreferences.edit().putBoolean("first_show", true).apply();
        } else {
            if (AdConfig.bannerAdNetwork == 1) {
                loadFacebookBanner();
            } else {
                loadAdMobBanner();
            }

        }
    }

    /**
     * Builds the download notification used by fetchVideoUrl and the download callbacks. From
     * Android O a channel is required. Creating "channel-01" again on later calls doesn't add a
     * second channel.
     */
    public void setupNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        } else {
            notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel("channel-01", "Channel name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Channel description");
            notificationManager.createNotificationChannel(channel);

        }
        // The channel id is ignored below Android O.
        notificationBuilder = new NotificationCompat.Builder(this, "channel-01");

        notificationBuilder
                .setContentTitle("Download")
                .setContentText("Download in progress")

                .setSmallIcon(R.drawable.icon);
        // Tapping the notification opens DownloadFileData. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses one pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, DownloadFileData.class), PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(contentIntent);
    }


    public void setupClipboardListener() {
        // Runs on every call, even when a listener already exists, so this instance's notification
        // fields are always set.
        setupNotification();
        Log.i("myapp", "clipboard_inti");

        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // clipboardManager is static, so this listener is registered once until the switch
            // turns the service off. It belongs to the activity that registered it. Clips copied
            // while later instances are open still go through that instance's fetchVideoUrl and
            // notification fields.
            clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    clipboardText = clipboardManager.getText().toString();
                    if (AppsChoose_Two.selectedApp == 1) {
                        StringTokenizer st1 = new StringTokenizer(clipboardText, "\n");
                        if (st1.hasMoreElements()) {
                            st1.nextToken();
                            if (st1.hasMoreElements()) {
                                clipboardUrl = st1.nextToken();
                                Log.i("myapp", "clip");
                                fetchVideoUrl(clipboardUrl);
                            } else {
                                Toast.makeText(getApplicationContext(), "invalid url for downlaod video", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "invalid url for downlaod video", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The two branches are the same; a selectedApp other than 1 or 2 makes every
                    // clip be ignored without a toast.
                    if (AppsChoose_Two.selectedApp == 2) {
                        StringTokenizer st1 = new StringTokenizer(clipboardText, "\n");
                        if (st1.hasMoreElements()) {
                            st1.nextToken();
                            if (st1.hasMoreElements()) {
                                clipboardUrl = st1.nextToken();
                                Log.i("myapp", "clip");
                                fetchVideoUrl(clipboardUrl);
                            } else {
                                Toast.makeText(getApplicationContext(), "invalid url for downlaod video", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "invalid url for downlaod video", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            };
            clipboardManager.addPrimaryClipChangedListener(clipListener);
        }
    }


    /**
     * The notification is first posted at 0 percent, then the page is fetched as a string without
     * waiting. The rest of the work runs in the callback.
     */
    private void fetchVideoUrl(String clipboardUrl) {

        Toast.makeText(this, "Downloading Start . . .  ! Check Notification bar", Toast.LENGTH_LONG).show();
        notificationBuilder.setProgress(100, 0, false);
        notificationBuilder.setContentText("Download In Progress");
        notificationManager.notify(notf_id, notificationBuilder.build());

        Ion.with(this).load(clipboardUrl).asString().setCallback(new FutureCallback<String>() {

            @Override
            public void onCompleted(Exception e, String result) {
                // A failed fetch gives a null result, so no download starts and the notification
                // keeps its "in progress" text.
                if (result != null) {
                    // Only the second script element of the body (index 1) is searched.
                    String script = Jsoup.parse(result).body().getElementsByTag("script").get(1).toString();
                    String videoUrl = "";
                    try {
                        // The JSON runs from the "{\"risk_infos" marker up to just before the
                        // blank line followed by "$(func". If either marker is missing, indexOf
                        // returns -1 and substring throws. The generic catch then leaves videoUrl
                        // as "", and it is still passed to downloadVideo.
                        script = script.substring(script.indexOf("{\"risk_infos"), script.indexOf("\n\n    $(func"));

                        JSONObject jsonObject = new JSONObject(script);
                        videoUrl = jsonObject.getJSONObject("video").getJSONObject("play_addr")
                                .getJSONArray("url_list").getString(0);
                        videoUrl = "http:" + videoUrl;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    downloadVideo(videoUrl);
                }
            }

        });


    }

    /**
     * Creates the app folder under external storage if needed and queues the download there. The
     * result of mkdirs is not checked.
     */
    private void downloadVideo(String url) {
        Log.i("myapp", "downlaodvideo");
        Uri uri = Uri.parse(url);
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator
                + getResources().getString(R.string.app_name) + "/");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The name comes from Random.nextInt(), which can be negative, giving names such as
        // "-812345.mp4". The request has high priority and the default retry policy.
        downloader.add(new DownloadRequest(uri).addCustomHeader("Auth-Token", "YourTokenApiKey").setRetryPolicy(new DefaultRetryPolicy()).setDestinationURI(
                Uri.parse(file + File.separator + (new Random()).nextInt() + ".mp4")).setPriority(DownloadRequest.Priority.HIGH).setDownloadContext("saver").setStatusListener(new DownloadStatusListenerV1() {
            @Override
            public void onDownloadComplete(DownloadRequest request) {

                downloadComplete = 1;
                Toast.makeText(getApplicationContext(), "Video Downloaded", Toast.LENGTH_SHORT).show();

                notificationBuilder.setContentText("Download complete");
                // A 0/0 progress removes the bar, leaving only the final text.
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(notf_id, notificationBuilder.build());

            }

            @Override
            public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMessage) {

                Toast.makeText(getApplicationContext(), "Download Failed , Retry again", Toast.LENGTH_SHORT).show();
                Log.i("System", errorMessage);


                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setContentText("Download Failed");
                notificationManager.notify(notf_id, notificationBuilder.build());

            }

            @Override
            public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {

                notificationBuilder.setProgress(100, progress, false);
                // The percent text is worked out from the byte counts, apart from the progress
                // value given to the bar. For example, 2,500,000 of 10,000,000 bytes gives 25.
                long percent = (downloadedBytes * 100) / totalBytes;
                notificationBuilder.setContentText("Downloaded (" + percent + "%)");
                notificationManager.notify(notf_id, notificationBuilder.build());
            }
        }));

    }

    /**
     * getLaunchIntentForPackage returns null when the package isn't installed or has no launcher
     * activity. That case shows a toast named by selectedApp and returns false. A launch that
     * throws ActivityNotFoundException also returns false.
     */
    public static boolean launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {

            Intent i = pm.getLaunchIntentForPackage(packageName);
            if (i == null) {
                if (AppsChoose_Two.selectedApp == 1) {
                    Toast.makeText(context, "TicToc Lite Not Installed In Your Device", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "TicToc Not Installed In Your Device", Toast.LENGTH_SHORT).show();
                }

                return false;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void loadAdMobBanner() {

        final AdView adBanner = new AdView(this);
        adBanner.setAdUnitId(AdConfig.admobBannerId);
        adBanner.setAdSize(AdSize.BANNER);
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        adBanner.setAdListener(new AdListener() {
            // The banner joins the layout only from the listener's onAdLoaded(). Clearing the
            // container first keeps a repeated onAdLoaded() from stacking banners.
            @Override
            public void onAdLoaded() {
                RelativeLayout r = findViewById(R.id.admobbanner);
                r.removeAllViews();
                r.addView(adBanner);
            }


        });
        adBanner.loadAd(adRequest);
    }

    /**
     * The view is attached to the container before loadAd(), so the container holds it even while
     * no ad has arrived.
     */
    public void loadFacebookBanner() {
        facebookBanner = new com.facebook.ads.AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_320_50);
        RelativeLayout bannerAdContainer = findViewById(R.id.admobbanner);
        bannerAdContainer.addView(facebookBanner);
        facebookBanner.loadAd();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(LiteVideoDownloader.this, AppsChoose_Two.class));
        finish();
    }

    /**
     * Uses the application context rather than the activity. The close listener is set after
     * loadAd() but before show() can be reached, since show() waits for isLoaded().
     */
    private void loadInterstitialAd() {
        adMobInterstitial = new InterstitialAd(getApplicationContext());
        adMobInterstitial.setAdUnitId(AdConfig.admobFullId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adMobInterstitial.loadAd(adRequest);
        // When showAdThenOpenDownloads takes the ad branch, this listener's onAdClosed() is the only
        // place DownloadFileData gets opened.
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(LiteVideoDownloader.this, DownloadFileData.class);
                startActivity(intent);

            }
        });
    }
    /**
     * If the ad hasn't loaded yet, the download list opens directly without waiting for it.
     */
    private void showAdThenOpenDownloads() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            startActivity(new Intent(this, DownloadFileData.class));
        }

    }




}
