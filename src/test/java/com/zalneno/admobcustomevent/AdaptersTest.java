/*
 * Checks rules that hold across adapters: how the "key,id" server parameter splits, the three ways
 * a rewarded initialize is refused, and the version each adapter reports.
 */
package com.zalneno.admobcustomevent;

import static com.zalneno.admobcustomevent.Host.activity;
import static com.zalneno.admobcustomevent.Host.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules that several adapters share. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit builds a new test object for each test method, so every test starts with an empty call
     * log.
     */
    private final Host host = new Host();
    private final Activity activity = activity();

    @Test
    public void parametersSplitIntoExactlyTwoParts() {
        // A two-part parameter splits at the comma, and each helper returns one side of it.
        assertEquals("KEY", ApplovinCustomEventUtil.getSdkKey("KEY,ZONE"));
        assertEquals("ZONE", ApplovinCustomEventUtil.getZoneId("KEY,ZONE"));
        assertEquals("APP", IronSourceManager.getAppKey("APP,INSTANCE"));
        assertEquals("INSTANCE", IronSourceManager.getInstanceId("APP,INSTANCE"));
        // One part, three parts and null each give "" for both halves, from both the AppLovin and
        // the ironSource helpers.
        for (String bad : new String[] {"KEY", "KEY,ZONE,MORE", null}) {
            assertEquals("", ApplovinCustomEventUtil.getSdkKey(bad));
            assertEquals("", ApplovinCustomEventUtil.getZoneId(bad));
            assertEquals("", IronSourceManager.getAppKey(bad));
            assertEquals("", IronSourceManager.getInstanceId(bad));
        }
    }

    @Test
    public void rewardedInitializeNeedsActivityAndRewardedConfiguration() {
        List<MediationConfiguration> interstitialOnly = List.of(new MediationConfiguration(AdFormat.INTERSTITIAL, new Bundle()));
        for (Adapter adapter : new Adapter[] {
                new FacebookCustomEventRewarded(), new ApplovinCustomEventRewarded(), new IronsrcCustomEventRewarded()}) {
            // The three cases, in order, are a null context, an Application rather than an
            // Activity, and an Activity with no REWARDED configuration. The expected messages
            // follow that same order.
            adapter.initialize(null, host, Host.rewarded("APP,ID"));
            adapter.initialize(activity.getApplication(), host, Host.rewarded("APP,ID"));
            adapter.initialize(activity, host, interstitialOnly);
            idle();
            // The expectation sits inside the loop, so every adapter must give all three lines in
            // order. The check also clears the log for the next adapter.
            host.expect("onInitializationFailed Initialization Failed: Context is null.",
                    "onInitializationFailed SDK requires an Activity context to initialize",
                    "onInitializationFailed Sample SDK requires an Activity context to initialize");
        }
    }

    @Test
    public void versionsAreTheOnesTheirStringsName() {
        Adapter facebook = new FacebookCustomEventRewarded();
        Adapter applovin = new ApplovinCustomEventRewarded();
        Adapter ironsrc = new IronsrcCustomEventRewarded();
        // The string concatenation uses each VersionInfo's string form.
        assertEquals("5.6.0 5.6.0", facebook.getVersionInfo() + " " + facebook.getSDKVersionInfo());
        assertEquals("1.0.0 1.0.0", applovin.getVersionInfo() + " " + applovin.getSDKVersionInfo());
        assertEquals("1.0.0 1.0.0", ironsrc.getVersionInfo() + " " + ironsrc.getSDKVersionInfo());
    }
}
