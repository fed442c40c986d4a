// Stand-in for the Audience Network SDK: only what the adapters call. Loads serve an ad for any
// placement and answer later on the main Looper; a shown ad plays to its end.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
