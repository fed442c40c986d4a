/*
 * Records every call an adapter makes on the host as one line: the method name plus any argument.
 * expect compares the record and clears it. The static helpers build a set-up Robolectric Activity
 * and run the main Looper. They also wrap a parameter string in the Bundle and configuration
 * objects the adapters receive.
 */
package com.zalneno.admobcustomevent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the AdMob host's part for the tests and the example: it is every listener and callback the
 * host hands to an adapter, and keeps one line for each call it receives.
 */
class Host implements CustomEventBannerListener, CustomEventInterstitialListener, InitializationCompleteCallback,
        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>, MediationRewardedAdCallback {
    /**
     * Lines are kept in arrival order. Tests may also read or clear the list directly.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Turned on by MediationExample so each call is also echoed to standard output.
     */
    boolean print;

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Delivers what was posted to the main Looper. */
    static void idle() {
        // Events queued with CommonUtil.sendEventOnUIThread show up in calls only after this runs,
        // which is why tests idle before many of their expectations.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bundle parameter(String parameter) {
        Bundle serverParameters = new Bundle();
        // Every helper stores the parameter string under the key "parameter".
        serverParameters.putString("parameter", parameter);
        return serverParameters;
    }

    static List<MediationConfiguration> rewarded(String parameter) {
        return List.of(new MediationConfiguration(AdFormat.REWARDED, parameter(parameter)));
    }

    static MediationRewardedAdConfiguration load(Activity activity, String parameter, String bid) {
        // The bid may be null, which is what most tests pass.
        return new MediationRewardedAdConfiguration(activity, bid, parameter(parameter));
    }

    /** Checks the calls received since the last check, in order. */
    void expect(String... lines) {
        // The whole list must match exactly, then it is cleared. Each check therefore covers only
        // calls since the previous one, and calling it with no arguments asserts that nothing
        // arrived.
        assertEquals(Arrays.asList(lines), calls);
        calls.clear();
    }

    private void call(String line) {
        calls.add(line);
        if (print) {
            System.out.println(line);
        }
    }

    /**
     * Example: a Facebook banner is recorded as "onAdLoaded AdView".
     */
    @Override public void onAdLoaded(View view) { call("onAdLoaded " + view.getClass().getSimpleName()); }
    @Override public void onAdLoaded() { call("onAdLoaded"); }
    @Override public void onAdFailedToLoad(int errorCode) { call("onAdFailedToLoad " + errorCode); }
    @Override public void onAdOpened() { call("onAdOpened"); }
    @Override public void onAdClosed() { call("onAdClosed"); }
    @Override public void onAdClicked() { call("onAdClicked"); }
    @Override public void onAdLeftApplication() { call("onAdLeftApplication"); }
    @Override public void onInitializationSucceeded() { call("onInitializationSucceeded"); }
    @Override public void onInitializationFailed(String error) { call("onInitializationFailed " + error); }
    @Override public void onFailure(String error) { call("onFailure " + error); }
    @Override public void onAdFailedToShow(String error) { call("onAdFailedToShow " + error); }
    @Override public void reportAdClicked() { call("reportAdClicked"); }
    @Override public void reportAdImpression() { call("reportAdImpression"); }
    @Override public void onVideoStart() { call("onVideoStart"); }
    @Override public void onVideoComplete() { call("onVideoComplete"); }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // The type is quoted so an empty type stays visible, as in "type='' amount=1".
        call("onUserEarnedReward type='" + reward.getType() + "' amount=" + reward.getAmount());
    }

    @Override
    public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
        call("onSuccess");
        // Returns itself, so the rewarded events that follow land in the same log.
        return this;
    }
}
