// Stand-in for the AppLovin SDK: only what the adapters call. Loads serve an ad for any zone and
// answer later on the main Looper; a shown fullscreen ad plays to its end.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/** A banner view. What a person does on it (display, click, fullscreen) is not simulated. */
public class AppLovinAdView extends View {
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
    }

    public void renderAd(AppLovinAd ad) {
        this.ad = ad;
    }

    /** Lets go of the rendered ad. */
    public void destroy() {
        ad = null;
    }
}
