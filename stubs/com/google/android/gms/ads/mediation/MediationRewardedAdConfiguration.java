// Stand-in for the Google Mobile Ads SDK (AdMob, the host that loads the adapters): only what the adapters call.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/** What the host hands to one rewarded load. */
public class MediationRewardedAdConfiguration {
    private final Context context;
    private final String bidResponse;
    private final Bundle serverParameters;

    public MediationRewardedAdConfiguration(Context context, String bidResponse, Bundle serverParameters) {
        this.context = context;
        this.bidResponse = bidResponse;
        this.serverParameters = serverParameters;
    }

    public Context getContext() {
        return context;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
