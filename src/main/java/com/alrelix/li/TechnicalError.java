/*
 * Screen that only shows the technical_error layout and has no logic of its own.
 */
package com.alrelix.li;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alrelix.lite.R;

/**
 * Shown instead of the video app while the remote config reports a service error.
 */
public class TechnicalError extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.technical_error);
    }
}
