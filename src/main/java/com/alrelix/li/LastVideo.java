/*
 * Shows one saved file from the app's folder on external storage, either playing it in a VideoView
 * with share buttons or decoding it into an ImageView, depending on the MIME type guessed from its
 * name. The file comes from the static FileGridAdapter.fileName, so the screen shows whatever was
 * picked before it started. The AdConfig flags choose the banner network and turn on the
 * interstitial. The static adshow counter limits how often the Facebook interstitial is loaded
 * across openings. Back presses may first show a rating prompt, controlled by the "rate"
 * preference and the static backCount, and otherwise move on toward DownloadFileData.
 */
package com.alrelix.li;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.alrelix.lite.R;
import com.alrelix.li.ads.AdConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URLConnection;

public class LastVideo extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both counters are static, so they keep their values across instances for the life of the
     * process. backCount starts at 1 and is reset to 2 each time the rating dialog shows. Starting
     * from 2, each finishing back press adds one, so 38 presses (at values 2 through 39) go by
     * before the value 40 brings the dialog back.
     */
    public static int backCount = 1, adshow = 0;
    VideoView videoView;
    SharedPreferences preferences;
    private com.facebook.ads.AdView facebookBanner;
    /**
     * Set once in onCreate and read again in onResume so both take the same display branch.
     */
    boolean isImage;
    ImageView imageView;
    ImageView whatsapp, fb, insta, more;
    com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd adMobInterstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // A value of 1 picks the Facebook banner; any other value falls through to AdMob.
        if (AdConfig.bannerAdNetwork == 1) {
            loadFacebookBanner();
        } else {
            loadAdMobBanner();
        }
        // With any other value, adshow is left untouched and this screen loads no interstitial.
        if (AdConfig.fullAdNetwork == 1) {
            // adshow is static, so it counts openings across instances. Starting from 0, four
            // openings raise it to 4 and the fifth loads the interstitial. It returns to 0 only in
            // finishWithAd or in the ad listener's onAdLoaded().
            if (adshow >= 4) {
                loadInterstitialAd(this);
            } else {
                adshow++;
                Toast.makeText(getApplicationContext(), "adshow" + adshow, Toast.LENGTH_SHORT).show();
            }
        }
        // Holds the "rate" flag that onBackPressed checks and that the rate button in
        // showRateDialog sets to 1.
        preferences = getApplicationContext().getSharedPreferences("rateonapps", Context.MODE_PRIVATE);
        videoView = findViewById(R.id.VideoView);

        imageView = findViewById(R.id.imageshow);
        // The same path, "/sdcard/" + app name + "/" + fileName, is rebuilt for the video, the
        // bitmap and onResume. Only the extension decides the branch.
        isImage = isImageFile("/sdcard/" + getResources().getString(R.string.app_name) + "/" + FileGridAdapter.fileName);
        if (!isImage) {

            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath("/sdcard/" + getResources().getString(R.string.app_name) + "/" + FileGridAdapter.fileName);
            videoView.setMediaController(new MediaController(this));
            videoView.start();
            // Share listeners are wired only on the video branch, so in image mode the share views
            // get none.
            setupShareButtons();
        } else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // BitmapFactory.decodeFile returns null when the file can't be decoded, which leaves
            // the ImageView empty.
            Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/" + getResources().getString(R.string.app_name) + "/" + FileGridAdapter.fileName);
            imageView.setImageBitmap(bitmap);
        }

    }

    /**
     * Called from both onCreate and onResume; each call replaces the single click listener on each
     * view rather than adding one.
     */
    private void setupShareButtons() {
        whatsapp = findViewById(R.id.whatsapp);
        whatsapp.setOnClickListener(this);
        fb = findViewById(R.id.fb);
        fb.setOnClickListener(this);
        insta = findViewById(R.id.insta);
        insta.setOnClickListener(this);
        more = findViewById(R.id.more);
        more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                getResources().getString(R.string.app_name)+"\n  \n https://play.google.com/store/apps/details?id="+getPackageName());
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        switch (v.getId()) {
            case R.id.whatsapp:
                try {
                    // setPackage limits the intent to one app. If that package isn't installed,
                    // startActivity throws ActivityNotFoundException and a toast is shown instead.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(LastVideo.this, "Kindly First Installed Whatsapp!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.fb:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(LastVideo.this, "Kindly First Installed Facebook!", Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.insta:

                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(LastVideo.this, "Kindly First Installed Instagram!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.more:


                // The "more" case goes through a system chooser, so no package is pinned and no
                // catch is needed.
                startActivity(Intent.createChooser(shareIntent, "Share Image Using"));


                break;

        }

    }

    @Override
    public void onBackPressed() {
        // Once "rate" is 1, every back press skips the prompt and leaves directly.
        if (preferences.getInt("rate", 0) == 0) {
            if (backCount == 1) {
                // Playback is paused because the dialog can't be cancelled and stays over the
                // screen until a button is pressed.
                videoView.pause();
                showRateDialog(LastVideo.this);
                backCount = 2;
            } else if (backCount == 40) {
                videoView.pause();
                showRateDialog(LastVideo.this);
                backCount = 2;
            } else {
                backCount++;
                // finishWithAd either shows an ad or starts DownloadFileData; finish() then
                // removes this screen in both cases.
                finishWithAd();
                finish();

            }

        } else {
            finishWithAd();
            finish();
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
     * Unlike the AdMob path, the view goes into the container right away, so the container holds
     * it even before any ad arrives.
     */
    public void loadFacebookBanner() {
        facebookBanner = new com.facebook.ads.AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_320_50);
        RelativeLayout bannerAdContainer = findViewById(R.id.admobbanner);
        // On this path the view is attached to the container before loadAd() is called.
        bannerAdContainer.addView(facebookBanner);
        facebookBanner.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isImage) {

            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath("/sdcard/" + getResources().getString(R.string.app_name) + "/" + FileGridAdapter.fileName);
            videoView.setMediaController(new MediaController(this));
            videoView.start();
            setupShareButtons();

        } else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/" + getResources().getString(R.string.app_name) + "/" + FileGridAdapter.fileName);
            imageView.setImageBitmap(bitmap);
        }

    }

    /**
     * Only the name is inspected. For example, "clip.jpg" maps to "image/jpeg" and returns true. A
     * name whose extension maps to no type gives null and is treated as a video.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public void showRateDialog(final Context context) {
        // The Holo light dialog theme is applied through a wrapper around the given context.
        // setCancelable(false) means only the three views wired below can close the dialog.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ratelook);
        dialog.setCancelable(false);
        final Button rate = dialog.findViewById(R.id.ratebutt);
        Button later = dialog.findViewById(R.id.updatebtn);

        // The "later" button and the icon act the same way: they close the dialog, finish this
        // screen and open DownloadFileData.
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                Intent intent = new Intent(LastVideo.this, DownloadFileData.class);
                startActivity(intent);

            }
        });
        ImageView rateicon = dialog.findViewById(R.id.image);
        rateicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                finish();
                Intent intent = new Intent(LastVideo.this, DownloadFileData.class);
                startActivity(intent);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is stored before the store app is launched, so even when no market
                    // app exists and the catch runs, "rate" stays 1 and the prompt won't come
                    // back. This screen stays open after the dialog closes.
                    preferences.edit().putInt("rate", 1).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    dialog.dismiss();
                } catch (ActivityNotFoundException activityNotFoundException) {
                    dialog.dismiss();
                    Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Any exception from show() is printed and ignored, leaving the screen without a prompt
        // while backCount has already moved to 2.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the AdMob interstitial when one is loaded and resets adshow; otherwise goes straight
     * to DownloadFileData.
     */
    private void finishWithAd() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            adshow = 0;
        } else {
            startActivity(new Intent(this, DownloadFileData.class));
        }
    }
    /**
     * The ad is shown from onAdLoaded() as soon as it arrives. onError does nothing, so adshow
     * stays at 4 or more and every later opening tries to load again.
     */
    public void loadInterstitialAd(final Context context) {
        interstitialAd = new com.facebook.ads.InterstitialAd(context, AdConfig.fbFullId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // resets the ad counter
                adshow = 0;
                interstitialAd.show();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }


            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();

    }

}
