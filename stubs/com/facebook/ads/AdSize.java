// Stand-in for the Facebook Audience Network AdSize (an ad service, not rebuilt).
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50, BANNER_HEIGHT_50
}
