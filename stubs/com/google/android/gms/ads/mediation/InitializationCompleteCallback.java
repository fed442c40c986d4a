// Stand-in for the Google Mobile Ads SDK (AdMob, the host that loads the adapters): only what the adapters call.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
