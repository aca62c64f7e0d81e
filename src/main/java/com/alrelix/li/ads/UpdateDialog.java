/*
 * Shows, at most once per process, a dialog asking the user to update from the store when
 * AdConfig.liveAppVCode is above 4. The image dismisses the dialog.
 */
package com.alrelix.li.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrelix.lite.R;

public class UpdateDialog {

    public static boolean shown = false;
    public static void showUpdateDialog(final Context context) {
        // shown is set before the version check, so even a call that finds version 4 or less
        // blocks all later calls until ExitDialog resets it.
        if (shown) return;
        shown = true;

        if (AdConfig.liveAppVCode <= 4) {
            return;
        }

        final Dialog dialog = new Dialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_popup);
        Button btn = dialog.findViewById(R.id.updatebtn);
        ImageView iv = dialog.findViewById(R.id.image);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this package. Without an app that handles market links,
                // a toast appears and the dialog stays open.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Any exception from show is printed and ignored, and shown stays true.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
