// Stand-in for the AppLovin SDK: only what the adapters call. Loads serve an ad for any zone and
// answer later on the main Looper; a shown fullscreen ad plays to its end.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {}

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk();
    }

    public void setPluginVersion(String version) {
    }

    public void setMediationProvider(String provider) {
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
