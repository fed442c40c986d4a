/*
 * Drives the AppLovin banner, interstitial and rewarded adapters against the recording host. It
 * checks how SDK callbacks map to host calls and which error codes are used. It also checks the
 * INCENTIVIZED_ADS registry that allows one rewarded ad per zone at a time.
 */
package com.zalneno.admobcustomevent;

import static com.zalneno.admobcustomevent.Host.activity;
import static com.zalneno.admobcustomevent.Host.idle;
import static com.zalneno.admobcustomevent.Host.load;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplovinTest {
    private final Host host = new Host();
    private final Activity activity = activity();

    @Test
    public void bannerLoadsRendersAndForwardsEvents() {
        ApplovinCustomEventBanner banner = new ApplovinCustomEventBanner();
        banner.requestBannerAd(activity, host, "KEY,ZONE", new AdSize(320, 50), null, null);
        idle();
        // The host appends the view's simple class name, so this line checks that an
        // AppLovinAdView was handed over.
        host.expect("onAdLoaded AppLovinAdView");
        // Calls the SDK listener methods directly with null arguments. They map in order:
        // displayed to opened, hidden to closed, clicked, fullscreen opened and closed, and left
        // application. failedToReceiveAd(-1) becomes onAdFailedToLoad 3.
        banner.adDisplayed(null);
        banner.adHidden(null);
        banner.adClicked(null);
        banner.adOpenedFullscreen(null, null);
        banner.adClosedFullscreen(null, null);
        banner.adLeftApplication(null, null);
        banner.failedToReceiveAd(-1);
        idle();
        host.expect("onAdOpened", "onAdClosed", "onAdClicked", "onAdOpened", "onAdClosed", "onAdLeftApplication",
                "onAdFailedToLoad 3");
    }

    @Test
    public void badParameterFailsTheRequestWithCodeOne() {
        // "KEY" has one part and "" has none, so both requests fail with code 1.
        new ApplovinCustomEventBanner().requestBannerAd(activity, host, "KEY", new AdSize(320, 50), null, null);
        new ApplovinCustomEventInterstitial().requestInterstitialAd(activity, host, "", null, null);
        idle();
        host.expect("onAdFailedToLoad 1", "onAdFailedToLoad 1");
    }

    @Test
    public void interstitialLoadsAndShowsToClose() {
        ApplovinCustomEventInterstitial interstitial = new ApplovinCustomEventInterstitial();
        interstitial.requestInterstitialAd(activity, host, "KEY,ZONE", null, null);
        idle();
        host.expect("onAdLoaded");
        interstitial.showInterstitial();
        idle();
        host.expect("onAdOpened", "onAdClosed");
        // A click yields two host calls, clicked and then left application.
        interstitial.adClicked(null);
        idle();
        host.expect("onAdClicked", "onAdLeftApplication");
    }

    @Test
    public void rewardedLoadsAndPlaysToRewardFreeingTheZone() {
        ApplovinCustomEventRewarded rewarded = new ApplovinCustomEventRewarded();
        rewarded.initialize(activity, host, Host.rewarded("KEY,ZONE"));
        // Checked before any idle, so a successful initialize is reported during the call itself.
        host.expect("onInitializationSucceeded");
        rewarded.loadRewardedAd(load(activity, "KEY,ZONE", null), host);
        idle();
        host.expect("onSuccess");
        rewarded.showAd(activity);
        idle();
        // The full order of a played rewarded ad. The reward has an empty type and an amount of 1.
        host.expect("onAdOpened", "reportAdImpression", "onVideoStart", "onVideoComplete",
                "onUserEarnedReward type='' amount=1", "onAdClosed");
        // After a full play the zone is gone from the registry, so another load for it may start.
        assertFalse(ApplovinCustomEventRewarded.INCENTIVIZED_ADS.containsKey("ZONE"));
    }

    @Test
    public void oneRewardedAdPerZoneUntilHiddenOrLoadFailed() {
        ApplovinCustomEventRewarded first = new ApplovinCustomEventRewarded();
        first.loadRewardedAd(load(activity, "KEY,BUSY", null), host);
        // A second load of a busy zone fails. Its failure is listed before the first load's
        // success.
        new ApplovinCustomEventRewarded().loadRewardedAd(load(activity, "KEY,BUSY", null), host);
        idle();
        host.expect("onFailure Failed", "onSuccess");
        first.failedToReceiveAd(-1);
        // Asserted before idle, so the failure frees the zone within the call itself, not in a
        // posted event.
        assertFalse(ApplovinCustomEventRewarded.INCENTIVIZED_ADS.containsKey("BUSY"));
        idle();
        // Drops whatever the failure posted; this part checks only the registry.
        host.calls.clear();
        ApplovinCustomEventRewarded second = new ApplovinCustomEventRewarded();
        second.loadRewardedAd(load(activity, "KEY,BUSY", null), host);
        idle();
        host.expect("onSuccess");
        // Hiding the ad frees the zone just as a load failure does.
        second.adHidden(null);
        assertFalse(ApplovinCustomEventRewarded.INCENTIVIZED_ADS.containsKey("BUSY"));
    }

    @Test
    public void rewardOnlyAfterAFullyWatchedVideo() {
        ApplovinCustomEventRewarded rewarded = new ApplovinCustomEventRewarded();
        rewarded.loadRewardedAd(load(activity, "KEY,PARTIAL", null), host);
        idle();
        host.expect("onSuccess");
        // Playback reported with the flag false counts as not fully watched. After the ad is
        // hidden, only onAdClosed reaches the host: no video-complete line and no reward.
        rewarded.videoPlaybackEnded(null, 50, false);
        rewarded.adHidden(null);
        idle();
        host.expect("onAdClosed");
    }
}
