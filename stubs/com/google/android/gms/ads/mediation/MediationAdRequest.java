// Stand-in for the Google Mobile Ads SDK (AdMob, the host that loads the adapters): only what the adapters call.
package com.google.android.gms.ads.mediation;

/** The targeting of an ad request; the adapters read nothing from it. */
public interface MediationAdRequest {
}
