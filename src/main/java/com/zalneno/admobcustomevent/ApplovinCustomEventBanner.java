/*
 * Adapts AppLovin banner ads to the AdMob custom event banner interface. requestBannerAd reads an
 * SDK key and a zone id from the server parameter. It then builds an AppLovinAdView with this
 * object as its display, click and view-event listener, and asks the AppLovin ad service for the
 * next ad in that zone, with this object as the load listener. Each later AppLovin callback
 * becomes the matching CustomEventBannerListener call, wrapped in a Runnable and passed to
 * CommonUtil.sendEventOnUIThread. mAdView and mBannerListener are shared by the request and every
 * callback, so requestBannerAd must run first.
 */
package com.zalneno.admobcustomevent;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class ApplovinCustomEventBanner implements CustomEventBanner, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdLoadListener, AppLovinAdViewEventListener {

    private static final String TAG = "ApplovinCustomEventBanner";
    
    /**
     * Created only once both the key and the zone id are present. It stays null when the request
     * stops early, which is why onDestroy checks it.
     */
    private AppLovinAdView mAdView;

    private String mSdkKey;
    private String mZoneId;
    
    private CustomEventBannerListener mBannerListener;
    
    private AppLovinSdk mSdk;

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
    	Log.d(CommonUtil.getLogTag(), TAG + " requestBannerAd()");
    	Log.d(CommonUtil.getLogTag(), TAG + " serverParameter:" + serverParameter);
    	// Stored before the key check so that the failure Runnable below can reach the listener.
    	mBannerListener = listener;
    	
    	// Both values come from the same server parameter string. If either is empty, the request
    	// fails without touching the AppLovin SDK.
    	mSdkKey = ApplovinCustomEventUtil.getSdkKey(serverParameter);
    	mZoneId = ApplovinCustomEventUtil.getZoneId(serverParameter);

    	if (mSdkKey.compareTo("") == 0 || mZoneId.compareTo("") == 0) {
        	Log.d(CommonUtil.getLogTag(), TAG + " cannot get mSdkKey or mZoneId");
        	CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				// 1: invalid request
    				mBannerListener.onAdFailedToLoad(1);
    			}
    		});
        	
    		return;
    	}
    	
        // Listeners are attached to the view before the load starts, so display, click and
        // full-screen events for the rendered ad reach this object.
        mSdk = AppLovinSdk.getInstance(mSdkKey, new AppLovinSdkSettings(), context);
        mAdView = new AppLovinAdView(mSdk, AppLovinAdSize.BANNER, context);
        
        mAdView.setAdDisplayListener(this);
        mAdView.setAdClickListener(this);
        mAdView.setAdViewEventListener(this);
        
        mSdk.setPluginVersion("1.0");
        mSdk.setMediationProvider("admob");
        // Because this object is passed as the load listener, the result arrives at adReceived or
        // failedToReceiveAd below.
        mSdk.getAdService().loadNextAdForZoneId(mZoneId, this);
	}
    
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			// Only a view created by a completed request is destroyed; an early-failed request has
			// nothing to release.
			mAdView.destroy();
		}
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {

	}

	/**
	 * AppLovinAdLoadListener
	 */
	@Override
	public void adReceived(AppLovinAd ad) {
		Log.d(CommonUtil.getLogTag(), TAG + " adReceived");

		// Renders first so the view handed to onAdLoaded already holds the ad. mAdView is set here
		// because loading only starts after it is created.
		mAdView.renderAd(ad);
    	
    	if (null != mBannerListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				mBannerListener.onAdLoaded(mAdView);
    			}
    		});
    	}
	}
	
	/**
	 * AppLovinAdLoadListener
	 */
	@Override
	public void failedToReceiveAd(int errorCode) {
		Log.d(CommonUtil.getLogTag(), TAG + " failedToReceiveAd");

		if (null != mBannerListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				// The AppLovin errorCode is dropped, and every load failure is reported to
    				// AdMob as no fill.
    				mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    			}
    		});
    	}
	}

	/**
	 * AppLovinAdDisplayListener
	 */
	@Override
	public void adDisplayed(AppLovinAd ad) {
		Log.d(CommonUtil.getLogTag(), TAG + " adDisplayed");

    	if (null != mBannerListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				// Makes the same onAdOpened call as adOpenedFullscreen; the two AppLovin
    				// events are not told apart.
    				mBannerListener.onAdOpened();
    			}
    		});
    	}
	}

	/**
	 * AppLovinAdDisplayListener
	 */
	@Override
	public void adHidden(AppLovinAd ad) {
		Log.d(CommonUtil.getLogTag(), TAG + " adHidden");

    	if (null != mBannerListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				// Makes the same onAdClosed call as adClosedFullscreen.
    				mBannerListener.onAdClosed();
    			}
    		});
    	}
	}

	/**
	 * AppLovinAdClickListener
	 */
	@Override
	public void adClicked(AppLovinAd ad) {
		Log.d(CommonUtil.getLogTag(), TAG + " adClicked");

		if (null != mBannerListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				mBannerListener.onAdClicked();
    			}
    		});
    	}
	}

	/**
	 * AppLovinAdViewEventListener
	 */
	@Override
	public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
		Log.d(CommonUtil.getLogTag(), TAG + " adOpenedFullscreen");

		if (null != mBannerListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				mBannerListener.onAdOpened();
    			}
    		});
    	}
	}
	
	/**
	 * AppLovinAdViewEventListener
	 */
	@Override
	public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
		Log.d(CommonUtil.getLogTag(), TAG + " adClosedFullscreen");

		if (null != mBannerListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				mBannerListener.onAdClosed();
    			}
    		});
    	}
	}
	
	/**
	 * AppLovinAdViewEventListener
	 */
	@Override
	public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
		Log.d(CommonUtil.getLogTag(), TAG + " adLeftApplication");

		if (null != mBannerListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				// Forwarded only from this view event; adClicked reports the click alone.
    				mBannerListener.onAdLeftApplication();
    			}
    		});
    	}
	}
	
	/**
	 * AppLovinAdViewEventListener
	 */
	@Override
	public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {
		// Only logs; no listener call is made for a display error.
		Log.d(CommonUtil.getLogTag(), TAG + " adFailedToDisplay");
	}
}
