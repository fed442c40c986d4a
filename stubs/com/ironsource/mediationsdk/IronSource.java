// Stand-in for the ironSource SDK in demand-only mode: only what the adapters call. Loads serve an
// ad for any instance of a started ad unit and answer later on the main Looper; a shown ad plays
// to its end.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final Set<AD_UNIT> started = EnumSet.noneOf(AD_UNIT.class);
    private static final Set<String> loadedInterstitials = new HashSet<>();
    private static final Set<String> loadedRewardedVideos = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    private IronSource() {}

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * The app key is ignored in this stub, which only records the ad units as started; the real
     * SDK starts with that key.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        started.addAll(Arrays.asList(adUnits));
    }

    /**
     * Pause and resume do nothing in this stub, unlike the real SDK, which is told of the
     * activity's lifecycle through them.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static IronSourceError error(String message) {
        // Every failure here carries the one generic code, where the real SDK reports distinct
        // codes by cause.
        return new IronSourceError(IronSourceError.ERROR_CODE_GENERIC, message);
    }

    public static void loadISDemandOnlyInterstitial(String instanceId) {
        // A load for a started ad unit always succeeds in this stub; the real SDK can fail it, for
        // example when no ad fills.
        later(() -> {
            if (!started.contains(AD_UNIT.INTERSTITIAL)) {
                interstitialListener.onInterstitialAdLoadFailed(instanceId, error("interstitials not started"));
                return;
            }
            loadedInterstitials.add(instanceId);
            interstitialListener.onInterstitialAdReady(instanceId);
        });
    }

    /** Plays the loaded interstitial once: opened, closed. */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        later(() -> {
            if (!loadedInterstitials.remove(instanceId)) {
                interstitialListener.onInterstitialAdShowFailed(instanceId, error("no interstitial loaded"));
                return;
            }
            interstitialListener.onInterstitialAdOpened(instanceId);
            interstitialListener.onInterstitialAdClosed(instanceId);
        });
    }

    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        later(() -> {
            if (!started.contains(AD_UNIT.REWARDED_VIDEO)) {
                rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, error("rewarded videos not started"));
                return;
            }
            loadedRewardedVideos.add(instanceId);
            rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
        });
    }

    /** Plays the loaded video once to its end: opened, rewarded, closed. */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        later(() -> {
            if (!loadedRewardedVideos.remove(instanceId)) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, error("no rewarded video loaded"));
                return;
            }
            rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
            rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
            rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
        });
    }
}
