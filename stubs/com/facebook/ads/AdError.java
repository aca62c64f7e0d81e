// Stand-in for the Facebook Audience Network AdError (an ad service, not rebuilt): "no fill".
package com.facebook.ads;

/**
 * Holds no error code or message, unlike the library's.
 */
public class AdError {
}
