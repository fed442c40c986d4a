// Stand-in for the AppLovin SDK: only what the adapters call. Loads serve an ad for any zone and
// answer later on the main Looper; a shown fullscreen ad plays to its end.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {}

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
