/*
 * Bridges the Google Mobile Ads mediation adapter API to the Audience Network rewarded video SDK,
 * with one object acting as adapter, mediated ad, SDK listener and reward item. Mediation first
 * calls initialize, which gathers rewarded placement IDs and starts the SDK, with the outcome
 * reported back through onInitialized. loadRewardedAd then builds a RewardedVideoAd and loads it
 * with a bid when one is present, or with a plain load otherwise; the SDK's onAdLoaded or onError
 * then settles the stored load callback. A successful load yields the rewarded-ad callback that
 * showAd and the later click, impression, completion and close events report through, so those
 * events are forwarded only after a load succeeds. The fields track one ad at a time, and each
 * load replaces the previous ad and load callback.
 */
package com.zalneno.admobcustomevent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The class implements RewardItem itself, so the completion handler can pass this object as the
 * reward.
 */
public class FacebookCustomEventRewarded extends Adapter implements AudienceNetworkAds.InitListener, MediationRewardedAd, RewardedVideoAdListener, RewardItem {

    private static final String TAG ="FacebookCustomEventRewarded";
    /**
     * Key looked up in each configuration's server parameters bundle to obtain the placement ID,
     * both during initialization and during loading.
     */
    private static final String PARAMETER ="parameter";

    /**
     * A new instance is created on every load and destroyed after an error or when the video
     * closes; showAd checks it for null and loaded state before showing.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Kept from loadRewardedAd so the asynchronous SDK callbacks onAdLoaded and onError can report
     * the outcome of that load.
     */
    private MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mMediationAdLoadCallback;
    /**
     * Null until onAdLoaded receives it from onSuccess; every forwarding method skips its event
     * while it is null.
     */
    private MediationRewardedAdCallback mRewardedAdCallback;
    /**
     * Stored only after initialize passes its checks, so onInitialized reports nothing for a call
     * that failed early.
     */
    private InitializationCompleteCallback initializationCallback;

    @Override
    public VersionInfo getVersionInfo() {
        String versionString = "5.6.0.0";
        String[] splits = versionString.split("\\.");

        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);
        return new VersionInfo(major, minor, micro);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        String versionString = "5.6.0";
        String[] splits = versionString.split("\\.");

        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]);
        return new VersionInfo(major, minor, micro);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> mediationConfigurations) {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded.initialize()");

        // A null or non-Activity context fails immediately, without storing the callback or
        // starting the SDK.
        if (context == null) {
            initializationCompleteCallback.onInitializationFailed("Initialization Failed: Context is null.");
            return;
        }

        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("SDK requires an Activity context to initialize");
            return;
        }

        List<String> placementIds = new ArrayList<>();
        // Only configurations of the rewarded format contribute IDs and all others are ignored; a
        // rewarded one that lacks the parameter adds null.
        for (MediationConfiguration configuration : mediationConfigurations) {
            if (configuration.getFormat() == AdFormat.REWARDED) {
                placementIds.add(configuration.getServerParameters().getString(PARAMETER));
            }
        }

        // With no rewarded placements there is nothing to initialize, so the call fails.
        if (placementIds.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCallback = initializationCompleteCallback;

        // Initialization is asynchronous; its result arrives in onInitialized because this object
        // is registered as the init listener.
        AudienceNetworkAds.buildInitSettings(context)
                .withMediationService("GOOGLE:5.6.0")
                .withPlacementIds(placementIds)
                .withInitListener(this)
                .initialize();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded.loadRewardedAd()");
        // Stored before the checks so that the failures below and the later SDK events all report
        // to the same callback.
        mMediationAdLoadCallback = mediationAdLoadCallback;
        String placementID = adConfiguration.getServerParameters().getString(PARAMETER);

        // The SDK ad needs a context, so loading fails before the placement ID is inspected.
        if(adConfiguration.getContext()==null){
            mMediationAdLoadCallback.onFailure("adConfiguration.getContext()==null");
            return;
        }
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded.loadRewardedAd placementID = " + placementID);
        if (TextUtils.isEmpty(placementID)) {
            Log.e(CommonUtil.getLogTag(), "FacebookCustomEventRewarded "+"Failed to request ad, placementID is null or empty.");
            mMediationAdLoadCallback.onFailure("Failed to request ad, placementID is null or empty.");
            return;
        }
        String bidResponse = adConfiguration.getBidResponse();
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded.loadRewardedAd bidResponse = " +bidResponse);

        // Create a rewarded video ad with the unique placementID generated by Facebook.
        rewardedVideoAd = new RewardedVideoAd(adConfiguration.getContext(), placementID);

        // A non-empty bid response selects bidding, where the listener and bid travel in a load
        // config; otherwise the listener is set directly and a plain load is made.
        if(!TextUtils.isEmpty(bidResponse)){
            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(this).withBid(bidResponse).build());
        }else{
            rewardedVideoAd.setAdListener(this);
            rewardedVideoAd.loadAd();
        }
    }

    @Override
    public void showAd(Context context) {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded showAd");
        // Showing requires a finished load. When no ad is loaded, a failure is reported instead,
        // but only if some earlier load succeeded and supplied a callback.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
            if (mRewardedAdCallback != null) {
                // Video start and ad opened are reported right after show is requested, not from
                // an SDK event.
                mRewardedAdCallback.onVideoStart();
                mRewardedAdCallback.onAdOpened();
            }
        }else{
            if (mRewardedAdCallback != null) {
                mRewardedAdCallback.onAdFailedToShow("No ads to show");
            }
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded onRewardedVideoCompleted");
        if (mRewardedAdCallback != null) {
            // Completion both ends the video and grants the reward, passing this object as the
            // RewardItem.
            mRewardedAdCallback.onVideoComplete();
            mRewardedAdCallback.onUserEarnedReward(this);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded onError");
        // Rewarded video ad failed to load.
        String errorMessage = adError.getErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded,Failed to load ad from Facebook: " + errorMessage);
        }
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onFailure(errorMessage);
        }
        rewardedVideoAd.destroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded onAdLoaded");
        if (mMediationAdLoadCallback != null) {
            // The returned callback is the one that later show, click, impression, reward and
            // close events report through.
            mRewardedAdCallback = mMediationAdLoadCallback.onSuccess(this);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded onAdClicked");
        if (mRewardedAdCallback != null) {
            mRewardedAdCallback.reportAdClicked();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded onLoggingImpression");
        if (mRewardedAdCallback != null) {
            mRewardedAdCallback.reportAdImpression();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded onRewardedVideoClosed");
        if (mRewardedAdCallback != null) {
            mRewardedAdCallback.onAdClosed();
        }
        // The ad is released once it is closed, since each load creates its own instance.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded onInitialized");
        // The event is ignored unless initialize stored a callback; the result's success flag
        // chooses between reporting success and reporting failure with the SDK's message.
        if (initializationCallback != null) {
            if (initResult.isSuccess()) {
                initializationCallback.onInitializationSucceeded();
            } else {
                initializationCallback.onInitializationFailed(initResult.getMessage());
            }
        }
    }

    @Override
    public String getType() {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded RewardItem.getType");
        // The reward carries an empty type string.
        return "";
    }

    @Override
    public int getAmount() {
        Log.d(CommonUtil.getLogTag(),"FacebookCustomEventRewarded RewardItem.getAmount");
        // Each completed video grants a fixed amount of 1.
        return 1;
    }
}
