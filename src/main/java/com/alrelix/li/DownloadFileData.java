/*
 * Lists the files of an app-named folder on external storage in a grid, newest first, and puts a
 * Facebook or AdMob banner, chosen by AdConfig.bannerAdNetwork, into the admobbanner container.
 * onCreate must set the static folderName before buildFileList reads it, then hands the resulting
 * DownloadItem list to FileGridAdapter. Back opens LiteVideoDownloader.
 */
package com.alrelix.li;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alrelix.li.ads.AdConfig;
import com.alrelix.li.ads.RemoteConfig;
import com.alrelix.lite.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class DownloadFileData extends AppCompatActivity {
    /**
     * Holds "/" + app_name + "/", which buildFileList appends to the external storage path.
     */
    static String folderName = "";
    public static int adNetwork;
    File[] files;
    private com.facebook.ads.AdView facebookBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadhis);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Your Downlaod File");
        setSupportActionBar(toolbar);

        folderName = "/" + getResources().getString(R.string.app_name) + "/";

        GridView gridView = findViewById(R.id.gv);

        ArrayList<DownloadItem> items = buildFileList();

        FileGridAdapter adapter = new FileGridAdapter(this, items);

        gridView.setAdapter(adapter);

        // RemoteConfig.loadConfig is requested whenever no AdMob banner id is set yet. The banner
        // methods below check their own id again before using it.
        if (AdConfig.admobBannerId == null) {
            RemoteConfig.loadConfig(DownloadFileData.this);
        }

        // Any exception while setting up either banner is caught and dropped, so onCreate still
        // completes with the file grid in place.
        try {
            if (AdConfig.bannerAdNetwork == 1)// Load Facebook Only
            {
                loadFacebookBanner();
            } else// Load Admob Only
            {
                loadAdMobBanner();
            }
        } catch (Exception e) {

        }

    }

    private ArrayList<DownloadItem> buildFileList() {

        ArrayList<DownloadItem> fList = new ArrayList<>();

        // When the folder is missing or listFiles returns null, the loop is skipped and an empty
        // list is returned, giving an empty grid.
        File mainFolder = new File(Environment.getExternalStorageDirectory() + folderName);

        if (mainFolder.exists()) {
            files = mainFolder.listFiles();
            if (files != null) {
                // Oldest first, so the reverse below puts the newest first.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Long.compare yields the sign without the overflow that subtracting two
                        // timestamps could cause. Times 100, 300 and 200 sort to 100, 200, 300,
                        // and the later reverse yields 300, 200, 100.
                        return Long.compare(a.lastModified(), b.lastModified());
                    }
                });
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    DownloadItem dItem = new DownloadItem();
                    dItem.setName(file.getName());
                    dItem.setUri(Uri.fromFile(file));

                    fList.add(dItem);
                }
            }

        }

        // Newest files first
        Collections.reverse(fList);
        return fList;
    }

    public void loadAdMobBanner() {
        final AdView adView = new AdView(this);

        // After loadConfig the id is read again at once, so the request uses whatever
        // AdConfig.admobBannerId holds at that moment.
        if (AdConfig.admobBannerId == null || AdConfig.admobBannerId.isEmpty()) {
            RemoteConfig.loadConfig(DownloadFileData.this);
        }
        adView.setAdUnitId(AdConfig.admobBannerId);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view joins the container only once an ad has loaded, replacing any earlier
                // child.
                RelativeLayout mainView = findViewById(R.id.admobbanner);
                mainView.setVisibility(View.VISIBLE);
                mainView.removeAllViews();
                mainView.addView(adView);
            }
        });
        adView.loadAd(adRequest);
    }

    public void loadFacebookBanner() {
        if (AdConfig.fbBannerId == null || AdConfig.fbBannerId.isEmpty()) {
            RemoteConfig.loadConfig(DownloadFileData.this);
        }

        // Sized 320 by 50 and added to the container before loadAd, with no listener attached.
        facebookBanner = new com.facebook.ads.AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_320_50);
        RelativeLayout mainView = findViewById(R.id.admobbanner);
        mainView.setVisibility(View.VISIBLE);
        mainView.addView(facebookBanner);
        facebookBanner.loadAd();
    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LiteVideoDownloader.class));
        finish();
    }
}
