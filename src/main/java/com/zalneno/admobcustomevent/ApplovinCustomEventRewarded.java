/*
 * Bridges AppLovin incentivized interstitials into AdMob's rewarded mediation. initialize only
 * validates the context and the configurations. loadRewardedAd parses the credentials, reserves
 * the zone ID in the shared static map and preloads with this object as listener, and showAd then
 * plays the preloaded ad. AppLovin's listener methods forward load, display, click, video and hide
 * events to AdMob callbacks, mostly posting them through CommonUtil.sendEventOnUIThread. A zone
 * entry stays in the map from load until the ad fails to load or is hidden, so only one instance
 * at a time can hold a given zone ID. The reward is this object itself, granted on hide only when
 * the video was fully watched.
 */
package com.zalneno.admobcustomevent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplovinCustomEventRewarded extends Adapter
        implements MediationRewardedAd,  RewardItem,
                   AppLovinAdLoadListener, AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener
{
    /**
     * Maps each zone ID to the interstitial created for it. Because it is static, every adapter
     * instance shares it, and an entry blocks further loads for that zone until failedToReceiveAd
     * or adHidden removes it.
     */
    public static final HashMap<String, AppLovinIncentivizedInterstitial> INCENTIVIZED_ADS = new HashMap<>( );
    /**
     * Guards INCENTIVIZED_ADS: the check-and-insert during a load and the removals in the listener
     * callbacks.
     */
    private static final Object INCENTIVIZED_ADS_LOCK   = new Object();

    private static final String PARAMETER = "parameter";
    private static final String TAG = ApplovinCustomEventRewarded.class.getSimpleName();

    /**
     * Set from the load callback's onSuccess in adReceived and null until then; every event
     * forwarder checks it, so events arriving earlier are dropped.
     */
    private MediationRewardedAdCallback mRewardedAdCallback;
    private AppLovinIncentivizedInterstitial rewardedVideoAd;
    private AppLovinSdk mSdk;
    private String      mZoneId;
    private String      mSdkKey;
    /**
     * Set only by videoPlaybackEnded and read by adHidden to decide whether to grant the reward.
     */
    private boolean     mFullyWatched;
    /**
     * Context from the load configuration; showAd displays with this one rather than the context
     * passed to it.
     */
    private Context     mContext;

    private MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mMediationAdLoadCallback;
    private InitializationCompleteCallback initializationCallback;

    private WeakReference<Context> applicationContextRef;


    @Override
    public VersionInfo getVersionInfo()
    {
        String versionString = BuildConfig.VERSION_NAME;
        String[] splits = versionString.split("\\.");

        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2])*100 + Integer.parseInt(splits[3]);

        return new VersionInfo(major, minor, micro);
    }

    @Override
    public VersionInfo getSDKVersionInfo()
    {
        String versionString = BuildConfig.VERSION_NAME;
        String[] splits = versionString.split("\\.");

        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]);

        return new VersionInfo(major, minor, micro);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded.initialize()");
        if ( context == null )
        {
            initializationCompleteCallback.onInitializationFailed("Initialization Failed: Context is null.");
            return;
        }
        // Anything other than an Activity, such as an application context, fails initialization.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("SDK requires an Activity context to initialize");
            return;
        }
        // Collect the server parameters of all rewarded configurations.
        List<String> serverParameters = new ArrayList<>();
        for (MediationConfiguration configuration : list) {
            if (configuration.getFormat() == AdFormat.REWARDED)
            {
                serverParameters.add(configuration.getServerParameters().getString(PARAMETER));
            }

        }
        // The collected parameters are only counted: initialization succeeds when at least one
        // rewarded configuration exists, and their values are not parsed here.
        if (serverParameters.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }
        initializationCompleteCallback.onInitializationSucceeded();
    }


    @Override
    public void loadRewardedAd(final MediationRewardedAdConfiguration adConfiguration,
                               MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback)
    {
        // Holding the lock for the whole method means two loads for one zone ID cannot both pass
        // the containsKey check.
        synchronized (INCENTIVIZED_ADS_LOCK)
        {
            Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded.loadRewardedAd()");
            mMediationAdLoadCallback = callback;
            // The server parameter holds "sdkKey,zoneId".
            String credentialsFromServerParameters = adConfiguration.getServerParameters().getString(PARAMETER);
            // Both getters return an empty string rather than null when the parameter does not
            // split into exactly two parts, so the compareTo checks below cannot hit null.
            mSdkKey = ApplovinCustomEventUtil.getSdkKey(credentialsFromServerParameters);
            mZoneId = ApplovinCustomEventUtil.getZoneId(credentialsFromServerParameters);
            if ( adConfiguration.getContext()==null )
            {
                mMediationAdLoadCallback.onFailure("adConfiguration.getContext()==null");
                return;
            }
            mContext = adConfiguration.getContext();

            Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded.loadRewardedAd mSdkKey = " + mSdkKey + ", mZoneId="+mZoneId);
            if ( mSdkKey.compareTo("")==0 || mZoneId.compareTo("")==0 )
            {
                Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded cannot get mSdkKey or mZoneId");

                // This failure is posted through CommonUtil.sendEventOnUIThread, while the
                // null-context failure above is reported directly on the calling thread.
                CommonUtil.sendEventOnUIThread( new Runnable() {
                    @Override
                    public void run() {
                        mMediationAdLoadCallback.onFailure("Cannot get sdk_key or zone_id");
                    }
                });
                return;
            }
            mSdk = AppLovinSdk.getInstance( mSdkKey, new AppLovinSdkSettings(), adConfiguration.getContext() );
            mSdk.setPluginVersion( "1.0"  );
            mSdk.setMediationProvider( "admob" );
            if ( INCENTIVIZED_ADS.containsKey( mZoneId ) )
            {
                // Another ad is currently loading or being displayed for the same Zone ID
                rewardedVideoAd = INCENTIVIZED_ADS.get( mZoneId );
                mMediationAdLoadCallback.onFailure("Failed");
                Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded" + "Cannot load multiple ads with the same Zone ID. Display one ad before attempting to load another.");
                return;
            }
            else
            {
                // The new interstitial is registered before preload, so a concurrent load for the
                // same zone sees it and fails.
                rewardedVideoAd = AppLovinIncentivizedInterstitial.create( mZoneId, mSdk );
                INCENTIVIZED_ADS.put( mZoneId, rewardedVideoAd );
            }

            // Preload reports back through adReceived or failedToReceiveAd on this object.
            rewardedVideoAd.preload( this );
        }
    }

    @Override
    public void showAd(Context context) {
        // Display video ad.
        Log.d(CommonUtil.getLogTag(), "ApplovinCustomEventRewarded showAd");
        // Depends on a completed load, since rewardedVideoAd is set in loadRewardedAd and
        // mRewardedAdCallback in adReceived. This object fills all four listener slots of show, so
        // display, click, reward and video events reach the methods below.
        if ( rewardedVideoAd.isAdReadyToDisplay())
            rewardedVideoAd.show(mContext, this, this, this, this  );
        else
             mRewardedAdCallback.onAdFailedToShow("Ad Failed to show");
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded adReceived");
        // Hands this object to AdMob as the loaded ad, and keeps the callback AdMob returns for
        // all later show events.
        if ( mMediationAdLoadCallback!=null)
            CommonUtil.sendEventOnUIThread( new Runnable() {
                @Override
                public void run()
                {
                    mRewardedAdCallback = mMediationAdLoadCallback.onSuccess( ApplovinCustomEventRewarded.this );
                }
            } );
    }

    @Override
    public void failedToReceiveAd(final int errorCode)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded failedToReceiveAd");
        // Releasing the zone lets a later loadRewardedAd for it proceed; the AppLovin errorCode is
        // not passed on, and every failure is reported as "failedToReceiveAd".
        synchronized (INCENTIVIZED_ADS_LOCK)
        {
            INCENTIVIZED_ADS.remove( mZoneId );
        }
        if ( mMediationAdLoadCallback!=null)
            CommonUtil.sendEventOnUIThread( new Runnable() {
                @Override
                public void run()
                {
                    mMediationAdLoadCallback.onFailure( "failedToReceiveAd" );
                }
            } );
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded adClicked");
        if ( mRewardedAdCallback!=null)
            CommonUtil.sendEventOnUIThread( new Runnable() {
                @Override
                public void run() {
                    mRewardedAdCallback.reportAdClicked();
                }
            } );
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded adDisplayed");
        if ( mRewardedAdCallback!=null)
            CommonUtil.sendEventOnUIThread( new Runnable() {
                @Override
                public void run() {
                    // AdMob receives both the open and the impression from AppLovin's single
                    // display event.
                    mRewardedAdCallback.onAdOpened();
                    mRewardedAdCallback.reportAdImpression();
                }
            } );
    }

    @Override
    public void adHidden(AppLovinAd ad)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded adHidden");
        // Hiding ends the ad's hold on its zone, so the next load for the same zone ID can create
        // a fresh interstitial.
        synchronized (INCENTIVIZED_ADS_LOCK)
        {
            INCENTIVIZED_ADS.remove( mZoneId );
        }
        if ( mRewardedAdCallback!=null)
            CommonUtil.sendEventOnUIThread( new Runnable() {
                @Override
                public void run() {
                    // mFullyWatched is read when the posted task runs, and the reward is reported
                    // before onAdClosed, with this object serving as the RewardItem.
                    if ( mFullyWatched )
                        mRewardedAdCallback.onUserEarnedReward(ApplovinCustomEventRewarded.this);

                    mRewardedAdCallback.onAdClosed();
                }
            } );

    }

    /**
     * The reward-validation callbacks here only log; granting depends solely on fullyWatched from
     * videoPlaybackEnded.
     */
    @Override
    public void userRewardVerified(final AppLovinAd ad, final Map<String, String> response)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded userRewardVerified");
    }

    @Override
    public void userOverQuota(final AppLovinAd ad, final Map<String, String> response)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded userOverQuota");
    }

    @Override
    public void userRewardRejected(final AppLovinAd ad, final Map<String, String> response)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded userRewardRejected");
    }

    @Override
    public void validationRequestFailed(final AppLovinAd ad, final int errorCode)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded validationRequestFailed");
    }

    @Override
    public void userDeclinedToViewAd(final AppLovinAd ad)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded userDeclinedToViewAd");
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded videoPlaybackBegan");
        if ( mRewardedAdCallback!=null)
            CommonUtil.sendEventOnUIThread( new Runnable() {
                @Override
                public void run() {
                    mRewardedAdCallback.onVideoStart();
                }
            } );
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched)
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded videoPlaybackEnded");
        // Overwritten on each playback end and stored for adHidden; a partial view leaves it
        // false, skipping onVideoComplete here and the reward on hide.
        mFullyWatched = fullyWatched;
        if ( mFullyWatched  && mRewardedAdCallback!=null)
            CommonUtil.sendEventOnUIThread( new Runnable() {
                @Override
                public void run() {
                    mRewardedAdCallback.onVideoComplete();
                }
            } );
    }

    //RewardItem

    @Override
    public String getType()
    {
        // The adapter passes itself as the RewardItem in adHidden, so each earned reward reports
        // this type and the amount from getAmount.
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded RewardItem.getType");
        return "";
    }

    @Override
    public int getAmount()
    {
        Log.d(CommonUtil.getLogTag(),"ApplovinCustomEventRewarded RewardItem.getAmount");
        // Every reward reports an amount of 1, independent of any server parameter.
        return 1;
    }

}
