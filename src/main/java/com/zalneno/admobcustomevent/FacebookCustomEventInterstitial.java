/*
 * Adapts a Facebook Audience Network interstitial to AdMob's custom event interstitial interface.
 * requestInterstitialAd creates the InterstitialAd with serverParameter as its placement ID, keeps
 * the AdMob listener and loads with this object as the Facebook listener, and showInterstitial
 * then displays the loaded ad. Facebook's display, dismiss, error, load and click callbacks are
 * forwarded to the stored listener when it is set, while impressions are ignored and pause and
 * resume do nothing.
 */
package com.zalneno.admobcustomevent;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class FacebookCustomEventInterstitial implements CustomEventInterstitial, InterstitialAdListener {
    private static final String TAG = FacebookCustomEventInterstitial.class.getSimpleName();

    private InterstitialAd interstitialAd;
    private CustomEventInterstitialListener mInterstitialListener;

    @Override
    public void requestInterstitialAd(Context context,
                                      CustomEventInterstitialListener listener,
                                      String serverParameter,
                                      MediationAdRequest mediationAdRequest,
                                      Bundle customEventExtra)
    {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventInterstitial requestInterstitialAd()");
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventInterstitial serverParameter:" + serverParameter);

        interstitialAd = new InterstitialAd(context, serverParameter);

        // Set listener
        mInterstitialListener = listener;

        // The listener is stored first so that callbacks triggered by this load find it.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public void showInterstitial(){
        // Requires requestInterstitialAd to have created interstitialAd first.
        interstitialAd.show();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventInterstitial displayed");
        if (mInterstitialListener != null){
            // A display maps to AdMob's open, and a dismissal below maps to its close.
            mInterstitialListener.onAdOpened();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventInterstitial dismissed");
        if (mInterstitialListener != null){
            mInterstitialListener.onAdClosed();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventInterstitial Error: " + adError.getErrorMessage());
        if (mInterstitialListener != null){
            // Network and internal errors map to AdMob's matching codes; any other Facebook code
            // is reported as no fill.
            switch (adError.getErrorCode()){
                case AdError.NETWORK_ERROR_CODE:
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    break;
                case AdError.INTERNAL_ERROR_CODE:
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;
                default:
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    break;
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventInterstitial loaded!");
        if (mInterstitialListener != null){
            // AdMob is told only that the load finished; unlike the banner, no view is passed,
            // since showInterstitial displays the ad itself.
            mInterstitialListener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventInterstitial clicked!");
        if (mInterstitialListener != null){
            // Each click is reported as a click plus leaving the application.
            mInterstitialListener.onAdClicked();
            mInterstitialListener.onAdLeftApplication();
        }
    }

    /**
     * Impressions are not forwarded to AdMob for interstitials.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
