/*
 * Static fields with no logic. They hold false, null and 0 until RemoteConfig writes them and keep
 * their values for the life of the process, so a 0 network field means AdMob.
 */
package com.alrelix.li.ads;

/**
 * Ad settings of the running process, written by RemoteConfig from the stored config and read by
 * the screens.
 */
public class AdConfig {
    public static boolean showAdmBanner, showAdmFull, showFbBanner, showFbFull, showFbNative;

    public static String admobBannerId, admobFullId, fbBannerId, fbFullId, fbNativeId;

    public static int liveAppVCode;

    // 1 is Facebook; any other value AdMob.
    public static int fullAdNetwork, bannerAdNetwork, nativeAdNetwork;
}
