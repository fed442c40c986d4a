// Stand-in for the Google Mobile Ads SDK (AdMob, the host that loads the adapters): only what the adapters call.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import java.util.List;

/** A mediation adapter, which the host creates from its class name. */
public abstract class Adapter {
    public abstract VersionInfo getVersionInfo();

    public abstract VersionInfo getSDKVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations);

    public abstract void loadRewardedAd(MediationRewardedAdConfiguration configuration,
                                        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback);
}
