/*
 * Offers a screen with two cards; each records a choice in the static selectedApp and then moves
 * on to LiteVideoDownloader, with ads placed around that step. onCreate picks a Facebook or an
 * AdMob interstitial from AdConfig.fullAdNetwork, gated by the static adCounter. It also picks the
 * banner for the admobbanner container from AdConfig.bannerAdNetwork and the screen height. A card
 * click leads to proceed, which shows the loaded interstitial of that network or starts the
 * downloader at once; after a shown ad, its close or dismiss callback starts the downloader
 * instead.
 */
package com.alrelix.li;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelix.li.ads.AdConfig;
import com.alrelix.lite.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AppsChoose_Two extends AppCompatActivity {
    RelativeLayout adContainer;
    CardView liteCard;
    CardView tictocCard;
    int screenWidth;
    int screenHeight;
    com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Set to 1 by the lite card and to 2 by the tictoc card just before proceed; being static, the
     * value outlives this activity, which proceed finishes.
     */
    public static int selectedApp =0;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.AdView facebookBanner;
    // Interstitials are only loaded from the second visit on
    public static int adCounter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsselect);

        Toolbar toolbar = findViewById(R.id.toolbar);

        adContainer = findViewById(R.id.admobbanner);

        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        // The static counter is shared by both branches. Only a shown AdMob ad resets it to 0, so
        // two visits pass before the next AdMob load (0 to 1, 1 to 2, then load), while on the
        // Facebook path every visit after the first loads.
        if (AdConfig.fullAdNetwork == 1)// Load Facebook Only
        {
            if(adCounter>=2) {
                loadFacebookInterstitial(this);
            }
            else {
                adCounter++;
            }
        }
        else // Load Admob Only
        {
            if(adCounter>=2) {
                loadAdMobInterstitial();
            }
            else
                {
                adCounter++;
            }
        }

        // readScreenSize must run first because it fills screenHeight. A display 1920 pixels high
        // gets the native ad, and one 1280 high gets the height-50 banner.
        if (AdConfig.bannerAdNetwork == 1)
        {
            readScreenSize();
            if (screenHeight >= 1500)
                loadFacebookNativeBanner();
            else
                loadFacebookBanner();
        }
        else
            loadAdMobBanner();

        liteCard = findViewById(R.id.lite);

        liteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedApp =1;
                proceed();
            }
        });

        tictocCard = findViewById(R.id.tictoc);
        tictocCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedApp =2;
                proceed();
            }
        });
    }

    public void proceed()
    {
        // onCreate loads only the interstitial of fullAdNetwork, so only that one can be shown;
        // without a loaded ad LiteVideoDownloader is started directly.
        if (AdConfig.fullAdNetwork == 1)
            showFacebookOrOpenApp();
        else
            showAdMobOrOpenApp();
        // finish runs after both branches, so this activity is finished whether an ad was shown or
        // the downloader was started directly.
        finish();
    }

    private void loadAdMobInterstitial() {
        // Built with the application context and given its listener after loadAd is called; the
        // listener reacts only to closing, which opens LiteVideoDownloader.
        adMobInterstitial = new InterstitialAd(getApplicationContext());
        adMobInterstitial.setAdUnitId(AdConfig.admobFullId);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adMobInterstitial.loadAd(adRequest);

        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(AppsChoose_Two.this, LiteVideoDownloader.class);
                startActivity(intent);
            }
        });
    }

    private void showAdMobOrOpenApp() {
        // adMobInterstitial is null when onCreate skipped loading on an early visit, and isLoaded
        // is false while the request is pending or after it failed; each case opens the downloader
        // directly.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            // Once the ad is shown, the downloader screen is opened by the listener's
            // onAdClosed() callback, not here.
            adCounter=0;
        } else {
            startActivity(new Intent(AppsChoose_Two.this, LiteVideoDownloader.class));
        }
    }

    /**
     * The onInterstitialDismissed() callback opens the downloader and finishes this activity. The
     * other callbacks do nothing, so a failed load leaves interstitialAd unready and
     * showFacebookOrOpenApp opens the downloader itself.
     */
    public void loadFacebookInterstitial(Context context) {

        interstitialAd = new com.facebook.ads.InterstitialAd(context, AdConfig.fbFullId);

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(AppsChoose_Two.this, LiteVideoDownloader.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        });

        interstitialAd.loadAd();

    }

    private void showFacebookOrOpenApp() {
        // interstitialAd is null when onCreate skipped loading, and isAdLoaded is false while the
        // request is still pending; both cases go to the else branch.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

            interstitialAd.show();
        } else {
            startActivity(new Intent(AppsChoose_Two.this, LiteVideoDownloader.class));
            finish();
        }
    }

    public void loadAdMobBanner() {
        // The view joins admobbanner only in onAdLoaded, after the container is cleared. A failure
        // shows a toast with the code appended directly, so code 3 gives "Ad Not Load3".
        final AdView adView = new AdView(this);

        adView.setAdUnitId(AdConfig.admobBannerId);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout mainView = findViewById(R.id.admobbanner);
                mainView.removeAllViews();
                mainView.setVisibility(View.VISIBLE);
                mainView.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                super.onAdFailedToLoad(errorCode);
                Toast.makeText(getApplicationContext(), "Ad Not Load" + errorCode, Toast.LENGTH_LONG).show();
            }
        });
        adView.loadAd(adRequest);
    }

    public void loadFacebookBanner() {
        // Unlike the AdMob banner, this one is added and the container made visible before loadAd,
        // with no listener attached.
        facebookBanner = new com.facebook.ads.AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        RelativeLayout mainView = findViewById(R.id.admobbanner);
        mainView.setVisibility(View.VISIBLE);
        mainView.addView(facebookBanner);
        facebookBanner.loadAd();
    }

    private void loadFacebookNativeBanner() {
        // With showFbNative off nothing is added, so a screen of 1500 pixels or more on the
        // Facebook banner path shows no banner.
        if (!AdConfig.showFbNative)
            return;
        final NativeAd nativeAd = new NativeAd(this, AdConfig.fbNativeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // textf is made visible even when render returns null; only a non-null view is
                // added and the container shown.
                adContainer.removeAllViews();
                View adView = NativeAdView.render(AppsChoose_Two.this, nativeAd, NativeAdView.Type.HEIGHT_300);

                TextView view = findViewById(R.id.textf);
                view.setVisibility(View.VISIBLE);
                if (adView != null) {
                    // Add the ad view to your activity layout
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.addView(adView);
                }
            }


            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

        });

        // Request an ad
        nativeAd.loadAd();
    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        // Only a loaded Facebook interstitial is destroyed; MainActivity has already been started
        // and this activity is finished next.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
           interstitialAd.destroy();
        }
        finish();
    }


    public void readScreenSize() {

        // Values are in pixels of the default display; onCreate reads screenHeight right after
        // this call.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;

    }

}
