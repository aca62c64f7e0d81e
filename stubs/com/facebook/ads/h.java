// Stand-in for the Facebook Audience Network AdSize (an ad service, not rebuilt).
package com.facebook.ads;

public enum h {
    a, c
}
