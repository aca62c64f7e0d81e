/*
 * Offers the update prompt when the cached live version code exceeds 4, and opens the same
 * preferences file that RemoteConfig uses.
 */
package com.alrelix.li.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrelix.lite.R;

public class StartupHelper {

    public static void checkForUpdate(Context context) {
        if (AdConfig.liveAppVCode > 4) {
            UpdateDialog.showUpdateDialog(context);
        }
    }

    public static SharedPreferences getAppPreferences(Context context) {
        return context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    }
}
