// Stand-in for the Facebook Audience Network InterstitialAdListener (an ad service, not
// rebuilt): a(b) displayed, b(b) dismissed, c(b) loaded, d(b) clicked, e(b) impression,
// a(b, d) error.
package com.facebook.ads;

public interface o {
    void a(b ad);

    void b(b ad);

    void c(b ad);

    void d(b ad);

    void e(b ad);

    void a(b ad, d error);
}
