/*
 * Holds the string keys shared by the server's JSON response and the local SharedPreferences file.
 * RemoteConfig reads each JSON field and stores it under the same name, so a key here must match
 * the server's field name exactly.
 */
package com.alrelix.li.ads;

public class PrefKeys {

    public static String  liveAppVCode = "live_app_v_code";
    public static String  updateData = "update_data";

    public static String  fbNative = "fbnative";
    public static String  fbFull = "fbfull";
    public static String  fbBanner = "fbbanner";
    public static String  admobNative = "admobnative";
    public static String  admobFull = "admobfull";
    public static String  admobBanner = "admobbanner";

    /**
     * These show flags arrive from the server as strings, where only "1" means on, and are stored
     * locally as booleans.
     */
    public static String showAdmFull = "showAdmfull";
    public static String showAdmBanner = "showadmBanner";
    public static String showFbFull = "showFbFull";
    public static String showFbNative = "showFbNative";
    public static String showFbBanner = "showFbBanner";

    public static String adStatusUpdate = "ad_status_update";

    public static String serviceError1 = "service_error1";

    public static String fullAdNetwork = "full_ad_network";
    public static String bannerAdNetwork = "banner_ad_network";
    public static String nativeAdNetwork = "native_ad_network";

    public static String currentLang = "current_lang";
    public static String langAlert = "langalert";
}
