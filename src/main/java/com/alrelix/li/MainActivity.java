/*
 * Start screen. On creation it starts the remote config fetch and the update check, then offers
 * two buttons: one leads to choosing the app, the other to the how-to screen. Each button finishes
 * this activity, and Back shows the exit dialog instead of closing it.
 */
package com.alrelix.li;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alrelix.li.ads.ExitDialog;
import com.alrelix.li.ads.RemoteConfig;
import com.alrelix.li.ads.StartupHelper;
import com.alrelix.lite.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Which screen opened WelcomeActivity: 1 this one, 2 LiteVideoDownloader.
     */
    public static int welcomeSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both run on every creation, before any button can be tapped.
        RemoteConfig.fetchConfig(this);
        StartupHelper.checkForUpdate(this);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AppsChoose_Two.class));
                finish();
            }
        });

        findViewById(R.id.how).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 2 makes WelcomeActivity go on to AppsChoose_Two when its
                // next button is tapped.
                welcomeSource = 1;
                startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity by itself; what happens next is
        // left to the dialog.
        new ExitDialog().showExitDialog(this);
    }
}
