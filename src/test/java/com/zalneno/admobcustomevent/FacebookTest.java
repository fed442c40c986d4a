/*
 * Drives the Facebook banner, interstitial and rewarded adapters against the recording host. It
 * covers event forwarding, how SDK error codes map to AdMob request codes, and rewarded load and
 * show failures with their messages.
 */
package com.zalneno.admobcustomevent;

import static com.zalneno.admobcustomevent.Host.activity;
import static com.zalneno.admobcustomevent.Host.idle;
import static com.zalneno.admobcustomevent.Host.load;

import android.app.Activity;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private final Host host = new Host();
    private final Activity activity = activity();

    @Test
    public void bannerLoadsAndForwardsClickAndImpression() {
        FacebookCustomEventBanner banner = new FacebookCustomEventBanner();
        // -1 and -2 are the values AdSize uses for full width and automatic height.
        banner.requestBannerAd(activity, host, "PLACEMENT", new AdSize(-1, -2), null, null);
        idle();
        host.expect("onAdLoaded AdView");
        // Checked without idle, so these arrive at once. A click gives clicked and then left
        // application, and an impression gives opened.
        banner.onAdClicked(null);
        banner.onLoggingImpression(null);
        host.expect("onAdClicked", "onAdLeftApplication", "onAdOpened");
        banner.requestBannerAd(activity, host, "PLACEMENT", new AdSize(320, 50), null, null);
        // Destroying the banner before idle leaves the host with no calls at all, so the queued
        // load answer is not delivered.
        banner.onDestroy();
        idle();
        host.expect();
    }

    @Test
    public void interstitialLoadsAndShowsToClose() {
        FacebookCustomEventInterstitial interstitial = new FacebookCustomEventInterstitial();
        interstitial.requestInterstitialAd(activity, host, "PLACEMENT", null, null);
        idle();
        host.expect("onAdLoaded");
        interstitial.showInterstitial();
        idle();
        host.expect("onAdOpened", "onAdClosed");
        interstitial.onAdClicked(null);
        host.expect("onAdClicked", "onAdLeftApplication");
    }

    @Test
    public void errorsMapToAdRequestCodes() {
        FacebookCustomEventBanner banner = new FacebookCustomEventBanner();
        banner.requestBannerAd(activity, host, "PLACEMENT", new AdSize(320, 50), null, null);
        FacebookCustomEventInterstitial interstitial = new FacebookCustomEventInterstitial();
        interstitial.requestInterstitialAd(activity, host, "PLACEMENT", null, null);
        // Each error goes to the banner and then to the interstitial, so the lines come in pairs.
        // Network error maps to 2, internal error maps to 0, and 1001 maps to 3, all without idle.
        for (int code : new int[] {AdError.NETWORK_ERROR_CODE, AdError.INTERNAL_ERROR_CODE, 1001}) {
            banner.onError(null, new AdError(code, "error"));
            interstitial.onError(null, new AdError(code, "error"));
        }
        host.expect("onAdFailedToLoad 2", "onAdFailedToLoad 2", "onAdFailedToLoad 0", "onAdFailedToLoad 0",
                "onAdFailedToLoad 3", "onAdFailedToLoad 3");
    }

    @Test
    public void rewardedInitializesLoadsAndPlaysToReward() {
        FacebookCustomEventRewarded rewarded = new FacebookCustomEventRewarded();
        rewarded.initialize(activity, host, Host.rewarded("PLACEMENT"));
        // Unlike the AppLovin and ironSource adapters, initialize success here arrives only after
        // idling the Looper.
        idle();
        host.expect("onInitializationSucceeded");
        rewarded.loadRewardedAd(load(activity, "PLACEMENT", null), host);
        idle();
        host.expect("onSuccess");
        rewarded.showAd(activity);
        // Video start and opened arrive during showAd. Impression, completion, reward and close
        // come after idle.
        host.expect("onVideoStart", "onAdOpened");
        idle();
        host.expect("reportAdImpression", "onVideoComplete", "onUserEarnedReward type='' amount=1", "onAdClosed");
        // The ad was used by the first show, so a second show fails at once with "No ads to show".
        rewarded.showAd(activity);
        host.expect("onAdFailedToShow No ads to show");
    }

    @Test
    public void rewardedLoadFailsWithoutContextOrPlacementAndOnSdkError() {
        FacebookCustomEventRewarded rewarded = new FacebookCustomEventRewarded();
        rewarded.loadRewardedAd(load(null, "PLACEMENT", null), host);
        rewarded.loadRewardedAd(load(activity, "", null), host);
        // A null context and an empty placement each fail at once, each with its own message.
        host.expect("onFailure adConfiguration.getContext()==null",
                "onFailure Failed to request ad, placementID is null or empty.");
        rewarded.loadRewardedAd(load(activity, "PLACEMENT", "BID"), host);
        // With a bid, an SDK error reaches the host only after idle, and its message is passed on
        // as is.
        rewarded.onError(null, new AdError(1001, "No fill"));
        idle();
        host.expect("onFailure No fill");
    }
}
