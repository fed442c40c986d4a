/*
 * Loads one adapter class by simple name through reflection and runs a full request and show cycle
 * against a printing Host. The branch is picked by interface: banner, then interstitial, otherwise
 * rewarded Adapter. Each step idles the main Looper so posted events print before the next step.
 */
package com.zalneno.admobcustomevent;

import static com.zalneno.admobcustomevent.Host.idle;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does AdMob's part for one adapter, under Robolectric, and prints each call the host receives.
 * Left out of the normal test run; start it with
 * mvn -q test -Dtest=MediationExample -Dadapter=ApplovinCustomEventBanner -Dparameter=SDKKEY,ZONEID
 * and, for banners, -Dsize=WxH (320x50 by default), for rewarded ads -Dbid=BID.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    @Test
    public void run() throws Exception {
        // With no properties set, this runs the AppLovin banner with an empty parameter.
        String name = System.getProperty("adapter", "ApplovinCustomEventBanner");
        String parameter = System.getProperty("parameter", "");
        // The name is resolved inside this package, and the class needs a public no-argument
        // constructor. Any reflection exception propagates and fails the run.
        Object adapter = Class.forName(getClass().getPackage().getName() + "." + name).getDeclaredConstructor().newInstance();
        Activity activity = Host.activity();
        Host host = new Host();
        host.print = true;
        System.out.println(name + " with parameter '" + parameter + "'");
        if (adapter instanceof CustomEventBanner) {
            // "320x50" splits into 320 and 50. A value with no "x" or with non-numbers throws when
            // parsed.
            String[] size = System.getProperty("size", "320x50").split("x");
            CustomEventBanner banner = (CustomEventBanner) adapter;
            banner.requestBannerAd(activity, host, parameter,
                    new AdSize(Integer.parseInt(size[0]), Integer.parseInt(size[1])), null, null);
            idle();
            banner.onDestroy();
        } else if (adapter instanceof CustomEventInterstitial) {
            CustomEventInterstitial interstitial = (CustomEventInterstitial) adapter;
            interstitial.requestInterstitialAd(activity, host, parameter, null, null);
            idle();
            // The show happens only if the exact line "onAdLoaded" was recorded. For an
            // interstitial that line carries no view name.
            if (host.calls.contains("onAdLoaded")) {
                interstitial.showInterstitial();
                idle();
            }
            interstitial.onDestroy();
        } else {
            // Any class that is neither a banner nor an interstitial is cast to Adapter, and one
            // that is not an Adapter throws ClassCastException here.
            Adapter rewarded = (Adapter) adapter;
            System.out.println("getVersionInfo " + rewarded.getVersionInfo());
            System.out.println("getSDKVersionInfo " + rewarded.getSDKVersionInfo());
            rewarded.initialize(activity, host, Host.rewarded(parameter));
            idle();
            // The bid is null when -Dbid is not given.
            rewarded.loadRewardedAd(Host.load(activity, parameter, System.getProperty("bid")), host);
            idle();
            if (host.calls.contains("onSuccess")) {
                ((MediationRewardedAd) rewarded).showAd(activity);
                idle();
            }
        }
    }
}
