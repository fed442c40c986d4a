/*
 * Adapts AppLovin interstitial ads to the AdMob custom event interstitial interface.
 * requestInterstitialAd reads an SDK key and a zone id from the server parameter. It then creates
 * an AppLovin interstitial dialog with this object as click, display and video listener, and loads
 * the next ad for the zone. adReceived keeps the loaded ad, and showInterstitial later shows it
 * through the dialog, so a request and a successful load must come before showing. Other AppLovin
 * callbacks become CustomEventInterstitialListener calls, passed as Runnables to
 * CommonUtil.sendEventOnUIThread.
 */
package com.zalneno.admobcustomevent;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class ApplovinCustomEventInterstitial implements CustomEventInterstitial, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {

	private static final String TAG = "ApplovinCustomEventInterstitial";

	/**
	 * Created in requestInterstitialAd; it stays null before that and when the key or zone id is
	 * missing.
	 */
	private AppLovinInterstitialAdDialog interstitialAd;
	/**
	 * Set by adReceived and handed to the dialog by showInterstitial.
	 */
	private AppLovinAd applovinAd;
	
	private CustomEventInterstitialListener mInterstitialListener;
	
	private String mSdkKey;
	private String mZoneId;

	private AppLovinSdk mSdk;
	
	private Context mContext;

	@Override
	public void showInterstitial() {
		// Relies on requestInterstitialAd having built the dialog and on adReceived having stored
		// the ad.
		interstitialAd.showAndRender(applovinAd);
	}
	
	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
    	Log.d(CommonUtil.getLogTag(), TAG + " requestInterstitialAd()");
    	Log.d(CommonUtil.getLogTag(), TAG + " serverParameter:" + serverParameter);
    	
    	mInterstitialListener = listener;
    	mContext = context;
    	
    	// If either value is empty, the request fails before any SDK call, so interstitialAd stays
    	// null.
    	mSdkKey = ApplovinCustomEventUtil.getSdkKey(serverParameter);
    	mZoneId = ApplovinCustomEventUtil.getZoneId(serverParameter);

    	if (mSdkKey.compareTo("") == 0 || mZoneId.compareTo("") == 0) {
        	Log.d(CommonUtil.getLogTag(), TAG + " cannot get mSdkKey or mZoneId");
        	CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				// 1: invalid request
    				mInterstitialListener.onAdFailedToLoad(1);
    			}
    		});
        	
    		return;
    	}
    	
        mSdk = AppLovinSdk.getInstance(mSdkKey, new AppLovinSdkSettings(), mContext);

        mSdk.setPluginVersion("1.0");
        mSdk.setMediationProvider("admob");
        
        // Listeners are attached before the load call, so callbacks for this ad reach this object.
        interstitialAd = AppLovinInterstitialAd.create(mSdk, mContext);

        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);

        // Because this object is the load listener, the result comes back through adReceived or
        // failedToReceiveAd.
        mSdk.getAdService().loadNextAdForZoneId(mZoneId, this);
	}

	@Override
	public void onDestroy() {
		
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

		// The ad is stored rather than shown; display waits until AdMob calls showInterstitial.
		applovinAd = ad;

		if (null != mInterstitialListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				mInterstitialListener.onAdLoaded();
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

		if (null != mInterstitialListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				// The AppLovin errorCode is ignored, and every failure is reported as no fill.
    				mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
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

    	if (null != mInterstitialListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				mInterstitialListener.onAdOpened();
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

    	if (null != mInterstitialListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				mInterstitialListener.onAdClosed();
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

		if (null != mInterstitialListener) {
    		CommonUtil.sendEventOnUIThread(new Runnable() {

    			@Override
    			public void run() {
    				// A single AppLovin click is reported to AdMob as both a click and leaving the
    				// application, in that order.
    				mInterstitialListener.onAdClicked();
    				mInterstitialListener.onAdLeftApplication();
    			}
    		});
    	}
	}

	@Override
	public void videoPlaybackBegan(AppLovinAd ad) {
		// Video playback callbacks only log; nothing is forwarded to the AdMob listener.
		Log.d(CommonUtil.getLogTag(), TAG + " videoPlaybackBegan");
	}

	@Override
	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
		Log.d(CommonUtil.getLogTag(), TAG + " videoPlaybackEnded");
	}
}
