/*
 * Adapts a Facebook Audience Network banner to AdMob's custom event banner interface.
 * requestBannerAd maps the AdMob size, creates an AdView with serverParameter as the placement ID,
 * stores the AdMob listener and starts the load with this object as the Facebook listener. The
 * Facebook callbacks then forward load, error, click and impression events to that listener, each
 * skipped while it is null, and onDestroy releases the view.
 */
package com.zalneno.admobcustomevent;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class FacebookCustomEventBanner implements CustomEventBanner, AdListener {
    private static final String TAG = FacebookCustomEventBanner.class.getSimpleName();

    private AdView adView;
    private CustomEventBannerListener mBannerListener;

    @Override
    public void requestBannerAd(Context context,
                                CustomEventBannerListener listener,
                                String serverParameter, AdSize adSize,
                                MediationAdRequest mediationAdRequest, Bundle customEventExtra)
    {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventBanner requestBannerAd()");
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventBanner serverParameter:" + serverParameter);
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventBanner AdSize: width="+adSize.getWidth() + ", height=" + adSize.getHeight());
        com.facebook.ads.AdSize facebookAdSize;

        // Full width with automatic height maps to the standard 50dp banner.
        if ((adSize.getWidth() == -1) && (adSize.getHeight() == -2)) {
            facebookAdSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        } else {
            // Any other size is passed to Facebook as its raw width and height values.
            facebookAdSize = com.facebook.ads.AdSize.fromWidthAndHeight(adSize.getWidth(), adSize.getHeight());
        }
        adView = new AdView(context, serverParameter, facebookAdSize);

        // Stored before loadAd so callbacks triggered by the load find the listener.
        mBannerListener = listener;

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(this).build());
    }
    @Override
    public void onDestroy() {
        // Covers onDestroy arriving before any request has created the view.
        if (adView != null){
            adView.destroy();
        }
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventBanner Error: " + adError.getErrorMessage());
        if (mBannerListener != null){
            // Only network and internal errors keep their meaning; any other Facebook code reaches
            // AdMob as no fill.
            switch (adError.getErrorCode()){
                case AdError.NETWORK_ERROR_CODE:
                    mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    break;
                case AdError.INTERNAL_ERROR_CODE:
                    mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;
                default:
                    mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    break;
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventBanner loaded!");
        if (mBannerListener != null){
            // AdMob receives the AdView created in requestBannerAd as the banner to display.
            mBannerListener.onAdLoaded(adView);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventBanner clicked!");
        if (mBannerListener != null){
            // One Facebook click is reported as both a click and leaving the application.
            mBannerListener.onAdClicked();
            mBannerListener.onAdLeftApplication();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(CommonUtil.getLogTag(),  "FacebookCustomEventBanner onLoggingImpression!");
        if (mBannerListener != null){
            // Facebook's impression is the event AdMob receives as the banner opening.
            mBannerListener.onAdOpened();
        }
    }
}
