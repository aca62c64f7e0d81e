/*
 * How-to screen with one next button. What that button does depends on MainActivity.welcomeSource,
 * which the screen that opened it sets.
 */
package com.alrelix.li;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alrelix.lite.R;

/**
 * The steps of using the app. Opened from LiteVideoDownloader it goes back there, otherwise on to
 * AppsChoose_Two.
 */
public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 means LiteVideoDownloader opened this screen, so nothing new is started and
                // finishing uncovers the screen beneath.
                if (MainActivity.welcomeSource != 2) {
                    startActivity(new Intent(WelcomeActivity.this, AppsChoose_Two.class));
                }
                // Runs in both cases, so this screen never stays on the back stack.
                finish();
            }
        });
    }
}
