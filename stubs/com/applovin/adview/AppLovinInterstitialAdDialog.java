// Stand-in for the AppLovin SDK: only what the adapters call. Loads serve an ad for any zone and
// answer later on the main Looper; a shown fullscreen ad plays to its end.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener videoPlaybackListener;

    AppLovinInterstitialAdDialog() {}

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoPlaybackListener = listener;
    }

    /** Plays the ad to its end: displayed, video began and ended fully watched, hidden. */
    public void showAndRender(AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            videoPlaybackListener.videoPlaybackBegan(ad);
            videoPlaybackListener.videoPlaybackEnded(ad, 100, true);
            displayListener.adHidden(ad);
        });
    }
}
