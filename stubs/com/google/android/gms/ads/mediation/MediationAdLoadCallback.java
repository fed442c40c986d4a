// Stand-in for the Google Mobile Ads SDK (AdMob, the host that loads the adapters): only what the adapters call.
package com.google.android.gms.ads.mediation;

/** The host's answer to a load: on success it hands back the callback for the loaded ad. */
public interface MediationAdLoadCallback<A, C> {
    C onSuccess(A ad);

    void onFailure(String error);
}
