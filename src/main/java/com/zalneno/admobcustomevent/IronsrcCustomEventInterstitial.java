/*
 * Adapts an ironSource demand-only interstitial instance to AdMob's custom-event interstitial
 * interface. requestInterstitialAd reads an app key and instance id from the server parameter. It
 * fails at once unless the context is an Activity and both values are non-empty. Otherwise it
 * initializes the SDK through IronSourceManager, then asks it to load the instance with a weak
 * reference back to this adapter. ironSource callbacks are relayed to the stored AdMob listener on
 * the UI thread through CommonUtil, and showInterstitial shows by the instance id saved during the
 * request.
 */
package com.zalneno.admobcustomevent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IronsrcCustomEventInterstitial implements CustomEventInterstitial,
        ISDemandOnlyInterstitialListener {
    private static final String TAG = "IronsrcCustomEventInterstitial";

    /**
     * Static, so every adapter instance passes this same list, holding only the interstitial ad
     * unit, to the SDK init.
     */
    private static List<IronSource.AD_UNIT> mAdUnitsToInit = new ArrayList<>(Collections.singletonList(IronSource.AD_UNIT.INTERSTITIAL));

    private Context mContext;
    private CustomEventInterstitialListener mInterstitialListener;
    private String mAppKey;
    private String mInstanceId;

    /**
     * Starts at START on each new adapter and changes only through setInstanceState.
     */
    private IronSourceManager.INSTANCE_STATE mState = IronSourceManager.INSTANCE_STATE.START;

    IronSourceManager.INSTANCE_STATE getInstanceState() {
        return mState;
    }

    void setInstanceState(IronSourceManager.INSTANCE_STATE state) {
        mState = state;
    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener interstitialListener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {
        Log.d(CommonUtil.getLogTag(), TAG + " requestInterstitialAd()");
        Log.d(CommonUtil.getLogTag(), TAG + " serverParameter:" + serverParameter);

        // Both values are parsed from the same serverParameter string, and the check below calls
        // compareTo on them, so they must be non-null here.
        mAppKey = IronSourceManager.getAppKey(serverParameter);
        mInstanceId = IronSourceManager.getInstanceId(serverParameter);

        mInterstitialListener = interstitialListener;
        mContext = context;

        // An Activity is required because the SDK init below and onPause/onResume cast mContext to
        // Activity; an empty key or id would leave nothing to load.
        if (!(mContext instanceof Activity)
                || mAppKey.compareTo("") == 0
                || mInstanceId.compareTo("") == 0) {
            Log.d(CommonUtil.getLogTag(), TAG + " cannot get appkey or instance id");
            // The failure is posted to the UI thread like every other listener callback, and the
            // method returns before touching the SDK.
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialListener.onAdFailedToLoad(1);
                }
            });
            return;
        }

        Log.d(CommonUtil.getLogTag(), TAG + " appkey = " + mAppKey + ", instanceId = " + mInstanceId);

        // Initialization must come before the load request so the SDK is set up with the key and
        // the interstitial unit when loading starts.
        IronSourceManager.getInstance().initIronSourceSDK((Activity) mContext, mAppKey, mAdUnitsToInit);

        // A WeakReference means the manager does not hold a strong reference that would keep this
        // adapter alive.
        IronSourceManager.getInstance().loadInterstitial(mInstanceId, new WeakReference<>(this));
    }

    @Override
    public void showInterstitial() {
        Log.d(CommonUtil.getLogTag(), TAG + " showInterstitial instanceID=" + mInstanceId);

        // Relies on mInstanceId stored by requestInterstitialAd; it stays null if no request has
        // run.
        IronSourceManager.getInstance().showInterstitial(mInstanceId);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
        // mContext stays null until requestInterstitialAd runs, so lifecycle calls before a
        // request do nothing.
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            IronSource.onPause((Activity) mContext);
        }
    }

    @Override
    public void onResume() {
        if (mContext == null) {
            return;
        }

        if (mContext instanceof Activity) {
            IronSource.onResume((Activity) mContext);
        }
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        Log.d(CommonUtil.getLogTag(), TAG + " onInterstitialAdReady");
        // The null check runs on the callback's thread, and the listener call itself runs later on
        // the UI thread.
        if (mInterstitialListener != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialListener.onAdLoaded();
                }
            });
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        Log.d(CommonUtil.getLogTag(), TAG + " Error: " + ironSourceError.getErrorMessage());
        if (mInterstitialListener != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Every ironSource load error, whatever its message, is reported to AdMob as
                    // no fill.
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        Log.d(CommonUtil.getLogTag(), TAG + " displayed");
        if (mInterstitialListener != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialListener.onAdOpened();
                }
            });
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        Log.d(CommonUtil.getLogTag(), TAG + " dismissed");
        if (mInterstitialListener != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialListener.onAdClosed();
                }
            });
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {

    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        Log.d(CommonUtil.getLogTag(), TAG + " clicked!");
        if (mInterstitialListener != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // A single ironSource click is reported as two AdMob events, the click first
                    // and then leaving the application.
                    mInterstitialListener.onAdClicked();
                    mInterstitialListener.onAdLeftApplication();
                }
            });
        }
    }
}
