/*
 * Connects Google Mobile Ads mediation to ironSource demand-only rewarded video, with one object
 * acting as the mediation adapter, the loaded rewarded ad, the ironSource listener and the reward
 * item. initialize only checks the context and the rewarded configurations. SDK setup waits for
 * the first loadRewardedAd, which gets an app key and an instance id from the server parameter
 * through IronSourceManager. It starts the SDK once per process, then asks for a load with this
 * object as a weakly held listener. ironSource events are moved to the UI thread and passed first
 * to the load callback, then to the rewarded-ad callback that its onSuccess returns.
 */
package com.zalneno.admobcustomevent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IronsrcCustomEventRewarded extends Adapter implements MediationRewardedAd, ISDemandOnlyRewardedVideoListener, RewardItem {

    private static final String TAG = "IronsrcCustomEventRewarded";
    private Context mContext;
    private MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mMediationAdLoadCallback;
    private MediationRewardedAdCallback mRewardedAdCallback;
    /**
     * Ad units handed to the SDK on first initialisation; only rewarded video is requested.
     */
    private static final List<IronSource.AD_UNIT> mAdUnitsToInit = new ArrayList<>(Collections.singletonList(IronSource.AD_UNIT.REWARDED_VIDEO));
    /**
     * Static, so it is shared by every adapter instance. getAndSet lets exactly one load start the
     * SDK, even when loads run at once. The first load's app key is the one used, and later loads
     * with other keys do not start the SDK again.
     */
    private static AtomicBoolean mDidInitRewardedVideo = new AtomicBoolean(false);
    private String mAppKey;
    private String mInstanceId;

    /**
     * Server-parameter key read in both initialize and loadRewardedAd.
     */
    private static final String PARAMETER = "parameter";
    private InitializationCompleteCallback initializationCallback;

    public IronsrcCustomEventRewarded() {}

    /**
     * Starts at START and changes only through setInstanceState.
     */
    private IronSourceManager.INSTANCE_STATE mState = IronSourceManager.INSTANCE_STATE.START;
    IronSourceManager.INSTANCE_STATE getInstanceState() {
        return mState;
    }
    void setInstanceState(IronSourceManager.INSTANCE_STATE state) {
        mState = state;
    }

    @Override
    public VersionInfo getVersionInfo() {
        String versionString = "1.0.0.0";
        String[] splits = versionString.split("\\.");

        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);

        return new VersionInfo(major, minor, micro);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        // Three parts map straight to major, minor and micro, so "1.0.0" gives 1.0.0.
        String versionString = "1.0.0";
        String[] splits = versionString.split("\\.");

        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]);

        return new VersionInfo(major, minor, micro);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded.initialize()");

        if (context == null) {
            initializationCompleteCallback.onInitializationFailed(
                    "Initialization Failed: Context is null.");
            return;
        }

        // An Activity is required because loadRewardedAd later casts the context to Activity for
        // SDK initialisation.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed(
                    "SDK requires an Activity context to initialize");
            return;
        }

        List<String> configurations = new ArrayList<>();
        // Collect the server parameter of every rewarded configuration.
        for (MediationConfiguration configuration : list) {
            if (configuration.getFormat() == AdFormat.REWARDED) {
                configurations.add(configuration.getServerParameters().getString(PARAMETER));
            }
        }

        if (configurations.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        // Nothing is set up with ironSource here; the SDK starts on the first load, when an app
        // key is known.
        initializationCallback = initializationCompleteCallback;
        mContext = context;

        // Mark the completion of the initialization process.
        initializationCallback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded.loadRewardedAd()");
        // Stored before any check so that every failure path below can report through it and later
        // SDK events can reach it.
        mMediationAdLoadCallback = callback;
        String parameter = adConfiguration.getServerParameters().getString(PARAMETER);
        // Both values come from the same parameter string; their parsing lives in
        // IronSourceManager.
        mAppKey = IronSourceManager.getAppKey(parameter);
        mInstanceId = IronSourceManager.getInstanceId(parameter);
        mContext = adConfiguration.getContext();

        // Checked again on load because this context, not the one given to initialize, is the one
        // cast to Activity below.
        if (mContext == null || !(mContext instanceof Activity)) {
            mMediationAdLoadCallback.onFailure("adConfiguration.getContext()==null");
            return;
        }

        // An empty app key or instance id fails the load before the SDK is touched.
        if (mAppKey.compareTo("") == 0 || mInstanceId.compareTo("") == 0) {
            String message = "cannot get appkey or instance id";
            Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded " + message);
            mMediationAdLoadCallback.onFailure(message);
            return;
        }

        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded.loadRewardedAd appkey = " + mAppKey + ", instanceId = " + mInstanceId);
        if (!mDidInitRewardedVideo.getAndSet(true)) {
            Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded.loadRewardedAd initIronSourceSDK");
            IronSourceManager.getInstance().initIronSourceSDK((Activity) mContext, mAppKey, mAdUnitsToInit);
        }

        // The result arrives asynchronously in onRewardedVideoAdLoadSuccess or
        // onRewardedVideoAdLoadFailed. The weak reference means the manager's handle alone does
        // not keep this adapter alive.
        IronSourceManager.getInstance().loadRewardedVideo(mInstanceId, new WeakReference<ISDemandOnlyRewardedVideoListener>(this));
    }

    @Override
    public void showAd(Context context) {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded showAd");
        // Plays the instance id stored by the last loadRewardedAd; the context argument is not
        // used.
        IronSourceManager.getInstance().showRewardedVideo(mInstanceId);
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {

    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded onRewardedVideoAdLoadSuccess");
        // Null until loadRewardedAd has run, so a stray event without a load is dropped.
        if (mMediationAdLoadCallback != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The callback returned here receives every later show event. It is assigned
                    // inside this UI-thread runnable, so show events checked before it runs find
                    // null and are skipped.
                    mRewardedAdCallback = mMediationAdLoadCallback.onSuccess(IronsrcCustomEventRewarded.this);
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        // Read now into a final local so the UI-thread runnable can use it.
        final String errorMsg = ironSourceError.getErrorMessage();
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded onRewardedVideoAdLoadFailed " + errorMsg);
        if (mMediationAdLoadCallback != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mMediationAdLoadCallback.onFailure(errorMsg);
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded onRewardedVideoAdOpened");
        if (mRewardedAdCallback != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Opening the ad also counts as the impression, reported right after
                    // onAdOpened.
                    mRewardedAdCallback.onAdOpened();
                    mRewardedAdCallback.reportAdImpression();
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded onRewardedVideoCompleted");
        if (mRewardedAdCallback != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Each forwarded event runs on the UI thread through CommonUtil, matching the
                    // load callbacks above.
                    mRewardedAdCallback.onAdClosed();
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded onRewardedVideoAdClicked");
        if (mRewardedAdCallback != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Clicks are reported only after a successful load has set
                    // mRewardedAdCallback.
                    mRewardedAdCallback.reportAdClicked();
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded onRewardedVideoAdRewarded");
        if (mRewardedAdCallback != null) {
            CommonUtil.sendEventOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Video completion is signalled before the reward, and this object is passed
                    // as the RewardItem, so getType and getAmount below supply the reward details.
                    mRewardedAdCallback.onVideoComplete();
                    mRewardedAdCallback.onUserEarnedReward(IronsrcCustomEventRewarded.this);
                }
            });
        }
    }

    @Override
    public String getType() {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded RewardItem.getType");
        return "";
    }

    @Override
    public int getAmount() {
        Log.d(CommonUtil.getLogTag(), "IronsrcCustomEventRewarded RewardItem.getAmount");
        // The reward amount is fixed at 1 for every instance and every view.
        return 1;
    }
}
