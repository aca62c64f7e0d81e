/*
 * Keeps the app's ad settings in a private SharedPreferences file and mirrors them into static
 * fields of AdConfig and AppState. fetchConfig runs once per process: it loads the cached values,
 * then POSTs to a decrypted URL with headers carrying the signing-signature hash. If the reply's
 * update_data marker differs from the stored one, a second request through saveUpdateData fetches
 * ad unit IDs. If ad_status_update differs, storeFlags rewrites the show flags and network
 * choices. The live version code and service error state are stored directly, and storeConfig ends
 * with loadConfig so new IDs reach AdConfig at once.
 */
package com.alrelix.li.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alrelix.li.AppState;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alrelix.lite.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    /**
     * Set by the first fetchConfig and reset only by ExitDialog. A failed request leaves it true,
     * so nothing retries until then.
     */
    public static boolean initialized = false;

    /**
     * Uses the same file name and mode as StartupHelper.getAppPreferences, so both read the same
     * stored values.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public static void fetchConfig(final Context context) {
        // The flag is set before the request is sent, so a second call made while the first is
        // pending also returns here.
        if (!initialized) {
            initialized = true;
        } else {
            return;
        }

        // Applying the cached values first means AdConfig holds usable settings even if the
        // request never returns.
        loadConfig(context);
        String updateURL_encrypted = "A0x17pHNSpi8ZqbXyEDgaiLC/erjWRmvXIYq0SAdtbDOH4O13+QMshn63IqlPNQX1jZ7kpDavfGj\neXSe8C/HVvInVHRVGDoRVZ8j5RbLQ+iQ0f4fwJ0kUv8AKXyWSZCh";
        String updateURL = CipherUtil.decrypt(updateURL_encrypted, context);
        // The hash travels as a decimal string header value, such as 123456789 or a negative
        // number; both getHeaders overrides capture it from here.
        final String encryptedSSH = "" + CipherUtil.getSignatureHash(context);
        StringRequest request = new StringRequest(Request.Method.POST, updateURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // Any other code leaves every stored value untouched. A missing field
                            // throws JSONException, which skips the remaining steps, while steps
                            // already applied stay stored.
                            if (object.getString("response_code").equals("200")) {
                                SharedPreferences preferences = getPreferences(context);

                                // With the stored default "1", a fresh install calls
                                // saveUpdateData unless the server also sends "1".
                                String updateData = preferences.getString(PrefKeys.updateData, "1");
                                String latestUpdate = object.getString(PrefKeys.updateData);

                                // The new marker is saved only in saveUpdateData's success path,
                                // so a failed second request is repeated on the next fetch.
                                if (!updateData.equals(latestUpdate)) saveUpdateData(context, latestUpdate);

                                // The preference is written here, but AdConfig.liveAppVCode picks
                                // it up only on the next loadConfig, for example after storeConfig
                                // or in the next process.
                                int live_v_code = preferences.getInt(PrefKeys.liveAppVCode, 4);
                                int latest_v_code = object.getInt(PrefKeys.liveAppVCode);
                                if (live_v_code != latest_v_code)
                                    preferences.edit().putInt(PrefKeys.liveAppVCode, latest_v_code).apply();

                                // Flags are rewritten only when the server's ad_status_update
                                // differs from the stored value, whose default is "1".
                                if (!preferences.getString(PrefKeys.adStatusUpdate, "1").equals(object.getString(PrefKeys.adStatusUpdate))) {
                                    storeFlags(object, preferences);
                                }

                                int serviceStatus = preferences.getInt(PrefKeys.serviceError1, 0);
                                int latest_serviceStatus = object.getInt(PrefKeys.serviceError1);
                                // Any non-zero server value is stored as 1. AppState.serviceError
                                // follows at once here, and loadConfig restores it on later
                                // starts.
                                if (serviceStatus != latest_serviceStatus) {
                                    if (latest_serviceStatus == 0) {
                                        preferences.edit().putInt(PrefKeys.serviceError1, 0).apply();
                                        AppState.serviceError = false;
                                    } else {
                                        preferences.edit().putInt(PrefKeys.serviceError1, 1).apply();
                                        AppState.serviceError = true;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are only logged, so the cached settings from loadConfig stay in
                // effect.
                Log.d("Error.Response", volleyError.networkResponse + "");
            }
        }
        ) {
            // Volley calls this when building the request. The first header name is decrypted on
            // each call, and if decryption fails the encoded text itself is sent as the name.
            @Override
            public Map<String, String> getHeaders() {
                String encrypthead = "oG4P6CDwkkXWEJmq/wFw2YsJn4f5QhYSP6D4BfRud79/UZbD90AzQO0FbKVI6QQ2tzqyXj4i3l7t\nZVeegEHvQwFmg0e4sLdlYPJ33coGOVMhE8QEr1p7uimgzmmcqr/5";
                String encryptheadsecred = "GKOJ3t8HNikojTlt9jbHeEpdi";
                String cmfhead = "a45Zxy12b";

                String vkg_head_encodingkey = "VKGE76N4jTdmPpc8gPMhQA==\n";
                String vkg_head = CipherUtil.decrypt(vkg_head_encodingkey,context);
                Map<String, String> headers = new HashMap<>();

                headers.put(vkg_head, encryptedSSH);
                headers.put(encrypthead, encryptheadsecred);
                headers.put(cmfhead, "mix");

                return headers;
            }
        };

        Volley.newRequestQueue(context).add(request);
    }

    private static void saveUpdateData(final Context context, final String updateData) {
        // Same request shape and headers as fetchConfig, sent to a different decrypted URL whose
        // reply holds the ad unit IDs.
        String updateURL_encrypted = "A0x17pHNSpi8ZqbXyEDgaiLC/erjWRmvXIYq0SAdtbDOH4O13+QMshn63IqlPNQX1jZ7kpDavfGj\neXSe8C/HVvInVHRVGDoRVZ8j5RbLQ+iMV2c8HBfKHlS04mXYCCmM";
        String updateURL = CipherUtil.decrypt(updateURL_encrypted, context);
        final String encryptedSSH = "" + CipherUtil.getSignatureHash(context);
        StringRequest request = new StringRequest(Request.Method.POST, updateURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("response_code").equals("200")) {
                                storeConfig(context, object);
                                // Recording the new marker only after a 200 reply means the IDs
                                // are requested again next time if this reply fails.
                                getPreferences(context).edit().putString(PrefKeys.updateData, updateData).apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("Error.Response", volleyError.networkResponse + "");
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                String encrypthead = "oG4P6CDwkkXWEJmq/wFw2YsJn4f5QhYSP6D4BfRud79/UZbD90AzQO0FbKVI6QQ2tzqyXj4i3l7t\nZVeegEHvQwFmg0e4sLdlYPJ33coGOVMhE8QEr1p7uimgzmmcqr/5";
                String encryptheadsecred = "GKOJ3t8HNikojTlt9jbHeEpdi";
                String cmfhead = "a45Zxy12b";

                String vkg_head_encodingkey = "VKGE76N4jTdmPpc8gPMhQA==\n";
                String vkg_head = CipherUtil.decrypt(vkg_head_encodingkey,context);

                Map<String, String> headers = new HashMap<>();
                headers.put(vkg_head, encryptedSSH);
                headers.put(encrypthead, encryptheadsecred);
                headers.put(cmfhead, "mix");
                return headers;
            }
        };

        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Writes the fb banner, full and native IDs and the admob banner and full IDs through one
     * editor. putStringFromJson skips a missing field on its own, so that key keeps its previous
     * stored value.
     */
    private static void storeConfig(Context context, JSONObject object) {
        SharedPreferences preferences = getPreferences(context);

        SharedPreferences.Editor edit = preferences.edit();
        putStringFromJson(context, edit, object, PrefKeys.fbBanner);
        putStringFromJson(context, edit, object, PrefKeys.fbFull);
        putStringFromJson(context, edit, object, PrefKeys.fbNative);
        putStringFromJson(context, edit, object, PrefKeys.admobBanner);
        putStringFromJson(context, edit, object, PrefKeys.admobFull);
        edit.apply();
        // Reloading after apply pushes the new IDs into AdConfig right away; apply updates the
        // in-memory preferences immediately, so loadConfig already sees them.
        loadConfig(context);
    }

    private static void putStringFromJson(Context context, SharedPreferences.Editor edit, JSONObject object, String key) {
        try {
            String value = object.getString(key);
            edit.putString(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the per-key helpers, a missing show flag throws out of the whole block. apply is then
     * never reached, so none of the flags or network choices are saved.
     */
    private static void storeFlags(JSONObject object, SharedPreferences preferences) {

        try {
            SharedPreferences.Editor edit = preferences.edit();
            if (object.getString(PrefKeys.showAdmBanner).equals("1")) {
                // AdConfig is set here only for "1"; a stored false reaches AdConfig when
                // loadConfig next runs.
                AdConfig.showAdmBanner = true;
                edit.putBoolean(PrefKeys.showAdmBanner, true);
            } else {
                edit.putBoolean(PrefKeys.showAdmBanner, false);
            }

            if (object.getString(PrefKeys.showAdmFull).equals("1")) {
                AdConfig.showAdmFull = true;
                edit.putBoolean(PrefKeys.showAdmFull, true);
            } else {
                edit.putBoolean(PrefKeys.showAdmFull, false);
            }


            if (object.getString(PrefKeys.showFbBanner).equals("1")) {
                AdConfig.showFbBanner = true;
                edit.putBoolean(PrefKeys.showFbBanner, true);
            } else {
                edit.putBoolean(PrefKeys.showFbBanner, false);
            }

            if (object.getString(PrefKeys.showFbFull).equals("1")) {
                AdConfig.showFbFull = true;
                edit.putBoolean(PrefKeys.showFbFull, true);
            } else {
                edit.putBoolean(PrefKeys.showFbFull, false);
            }

            if (object.getString(PrefKeys.showFbNative).equals("1")) {
                AdConfig.showFbNative = true;
                edit.putBoolean(PrefKeys.showFbNative, true);
            } else {
                edit.putBoolean(PrefKeys.showFbNative, false);
            }

            // Each network choice is optional: a missing or non-numeric field keeps the previous
            // stored int.
            putIntFromJson(edit, object, PrefKeys.fullAdNetwork);
            putIntFromJson(edit, object, PrefKeys.bannerAdNetwork);
            putIntFromJson(edit, object, PrefKeys.nativeAdNetwork);
            edit.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void putIntFromJson(SharedPreferences.Editor edit, JSONObject object, String key) {
        try {
            int value = object.getInt(key);
            edit.putInt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Load saved ad config from storage
    public static void loadConfig(Context context) {
        // Defaults apply whenever a key was never stored: show flags on except fb full, IDs from
        // string resources, version code 4, and network choice 2 for each slot.
        SharedPreferences preferences = RemoteConfig.getPreferences(context);

        //AdConfig static fields initialized here
        AdConfig.showAdmBanner = preferences.getBoolean(PrefKeys.showAdmBanner, true);
        AdConfig.showAdmFull = preferences.getBoolean(PrefKeys.showAdmFull, true);
        AdConfig.showFbBanner = preferences.getBoolean(PrefKeys.showFbBanner, true);
        AdConfig.showFbFull = preferences.getBoolean(PrefKeys.showFbFull, false);
        AdConfig.showFbNative = preferences.getBoolean(PrefKeys.showFbNative, true);
        AdConfig.admobBannerId = preferences.getString(PrefKeys.admobBanner, context.getString(R.string.admob_banner_ad_id));
        AdConfig.admobFullId = preferences.getString(PrefKeys.admobFull, context.getString(R.string.admob_full_ad_id));
        AdConfig.fbBannerId = preferences.getString(PrefKeys.fbBanner, context.getString(R.string.fb_banner));
        AdConfig.fbFullId = preferences.getString(PrefKeys.fbFull, context.getString(R.string.fb_full_ad_id));
        AdConfig.fbNativeId = preferences.getString(PrefKeys.fbNative, context.getString(R.string.fb_native_ad_id));
        AdConfig.liveAppVCode = preferences.getInt(PrefKeys.liveAppVCode, 4);
        AdConfig.fullAdNetwork = preferences.getInt(PrefKeys.fullAdNetwork, 2);
        AdConfig.bannerAdNetwork = preferences.getInt(PrefKeys.bannerAdNetwork, 2);
        AdConfig.nativeAdNetwork = preferences.getInt(PrefKeys.nativeAdNetwork, 2);

        // Any stored non-zero value counts as a service error.
        if (preferences.getInt(PrefKeys.serviceError1, 0) == 0) {
            AppState.serviceError = false;
        } else {
            AppState.serviceError = true;
        }

    }
}
