/*
 * Drives the ironSource interstitial and rewarded adapters, with IronSourceManager routing their
 * events. It checks parameter and context rules, the per-instance lock and how failures reach the
 * host.
 */
package com.zalneno.admobcustomevent;

import static com.zalneno.admobcustomevent.Host.activity;
import static com.zalneno.admobcustomevent.Host.idle;
import static com.zalneno.admobcustomevent.Host.load;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronsrcTest {
    private final Host host = new Host();
    private final Activity activity = activity();

    @Test
    public void interstitialLoadsAndShowsToClose() {
        IronsrcCustomEventInterstitial interstitial = new IronsrcCustomEventInterstitial();
        // "APP,INSTANCE" gives app key APP and instance id INSTANCE.
        interstitial.requestInterstitialAd(activity, host, "APP,INSTANCE", null, null);
        idle();
        host.expect("onAdLoaded");
        interstitial.showInterstitial();
        idle();
        host.expect("onAdOpened", "onAdClosed");
        // Calling the adapter's callback directly, after the close, shows that error 509 reaches
        // the host as code 3.
        interstitial.onInterstitialAdLoadFailed("INSTANCE", new IronSourceError(509, "no fill"));
        idle();
        host.expect("onAdFailedToLoad 3");
    }

    @Test
    public void interstitialNeedsActivityAndTwoPartParameter() {
        // An Application context and a one-part parameter are each refused with code 1.
        new IronsrcCustomEventInterstitial().requestInterstitialAd(activity.getApplication(), host, "APP,INSTANCE", null, null);
        new IronsrcCustomEventInterstitial().requestInterstitialAd(activity, host, "APP", null, null);
        idle();
        host.expect("onAdFailedToLoad 1", "onAdFailedToLoad 1");
    }

    @Test
    public void lockedInstanceRefusesASecondLoadUntilClosed() {
        IronsrcCustomEventInterstitial first = new IronsrcCustomEventInterstitial();
        first.requestInterstitialAd(activity, host, "APP,LOCKED", null, null);
        idle();
        host.expect("onAdLoaded");
        IronsrcCustomEventInterstitial second = new IronsrcCustomEventInterstitial();
        // The first adapter's ad is loaded but not yet shown, so LOCKED is still held. The
        // manager's generic refusal reaches the host as code 3.
        second.requestInterstitialAd(activity, host, "APP,LOCKED", null, null);
        idle();
        host.expect("onAdFailedToLoad 3");
        // The close unlocks the instance, so the second adapter's retry now loads.
        first.showInterstitial();
        idle();
        host.expect("onAdOpened", "onAdClosed");
        second.requestInterstitialAd(activity, host, "APP,LOCKED", null, null);
        idle();
        host.expect("onAdLoaded");
    }

    @Test
    public void rewardedLoadsAndPlaysToReward() {
        IronsrcCustomEventRewarded rewarded = new IronsrcCustomEventRewarded();
        rewarded.initialize(activity, host, Host.rewarded("APP,REWARDED"));
        // Initialize success is recorded before any idle, so it is reported during the call.
        host.expect("onInitializationSucceeded");
        rewarded.loadRewardedAd(load(activity, "APP,REWARDED", null), host);
        idle();
        host.expect("onSuccess");
        rewarded.showAd(activity);
        idle();
        // Unlike AppLovin, no onVideoStart line appears in this sequence.
        host.expect("onAdOpened", "reportAdImpression", "onVideoComplete", "onUserEarnedReward type='' amount=1",
                "onAdClosed");
    }

    @Test
    public void rewardedLoadFailuresReachTheHost() {
        IronsrcCustomEventRewarded rewarded = new IronsrcCustomEventRewarded();
        rewarded.loadRewardedAd(load(activity, "APP", null), host);
        rewarded.loadRewardedAd(load(null, "APP,REWARDED", null), host);
        // Both failures arrive without idle, each with its own message.
        host.expect("onFailure cannot get appkey or instance id", "onFailure adConfiguration.getContext()==null");
        // Calling the listener method directly shows the SDK's error message forwarded to
        // onFailure after idle.
        rewarded.onRewardedVideoAdLoadFailed("REWARDED", new IronSourceError(509, "no fill"));
        idle();
        host.expect("onFailure no fill");
    }
}
