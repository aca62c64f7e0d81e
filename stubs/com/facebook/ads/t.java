// Stand-in for the Facebook Audience Network NativeAdListener (an ad service, not rebuilt):
// a(b) media downloaded, c(b) loaded, d(b) clicked, e(b) impression, a(b, d) error.
package com.facebook.ads;

public interface t {
    void a(b ad);

    void c(b ad);

    void d(b ad);

    void e(b ad);

    void a(b ad, d error);
}
