/*
 * Routes ironSource demand-only interstitial and rewarded events to the adapter that loaded each
 * instance id. One shared object registers itself as both SDK listeners before init. Each load
 * stores a weak reference in a map keyed by instance id, then asks the SDK to load. Each SDK
 * callback looks that id up and forwards the event only if the adapter is still alive.
 * Interstitial instances are locked from load until load failure, show failure or close, so
 * another load of a locked id fails at once. Rewarded loads take no lock: a later load simply
 * replaces the listener for that id.
 */
package com.zalneno.admobcustomevent;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Talks to the ironSource SDK in demand-only mode. It is the SDK's one interstitial and rewarded
 * listener and routes each event, by instance id, to the adapter that loaded that instance. The
 * adapters are held weakly: a collected adapter gets nothing.
 */
public class IronSourceManager implements ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {

    private static final String TAG = "IronSourceManager";

    /**
     * START: the instance may load. LOCKED: it is loading or showing, and no other adapter may
     * load it.
     */
    enum INSTANCE_STATE { START, LOCKED }

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object and
     * needs no synchronization.
     */
    private static final IronSourceManager instance = new IronSourceManager();

    /**
     * Keyed by instance id, with weak values so this map does not keep an adapter alive. No method
     * here removes an entry. A stale entry yields null, and the lookup helpers treat that exactly
     * like an id that was never loaded.
     */
    private final ConcurrentHashMap<String, WeakReference<IronsrcCustomEventInterstitial>> mInterstitialAdapters = new ConcurrentHashMap<>();
    /**
     * Typed to the listener interface, so any rewarded listener can be registered, not just one
     * adapter class.
     */
    private final ConcurrentHashMap<String, WeakReference<ISDemandOnlyRewardedVideoListener>> mRewardedListeners = new ConcurrentHashMap<>();

    static IronSourceManager getInstance() {
        return instance;
    }

    /**
     * The parameter holds "appKey,instanceId" and is split as ApplovinCustomEventUtil splits
     * "sdkKey,zoneId": any other shape, null included, gives "".
     */
    static String getAppKey(String parameter) {
        return ApplovinCustomEventUtil.getSdkKey(parameter);
    }

    /**
     * Takes the second part of "appKey,instanceId", so "APP,INSTANCE" gives "INSTANCE".
     */
    static String getInstanceId(String parameter) {
        return ApplovinCustomEventUtil.getZoneId(parameter);
    }

    void initIronSourceSDK(Activity activity, String appKey, List<IronSource.AD_UNIT> adUnits) {
        Log.d(CommonUtil.getLogTag(), TAG + " initIronSourceSDK appKey = " + appKey);
        // The listeners are set before the SDK is initialized, so every event raised after init
        // reaches this object. The list is turned into the array form that initISDemandOnly takes.
        IronSource.setISDemandOnlyInterstitialListener(this);
        IronSource.setISDemandOnlyRewardedVideoListener(this);
        IronSource.initISDemandOnly(activity, appKey, adUnits.toArray(new IronSource.AD_UNIT[0]));
    }

    void loadInterstitial(String instanceId, WeakReference<IronsrcCustomEventInterstitial> weakAdapter) {
        IronsrcCustomEventInterstitial adapter = weakAdapter.get();
        if (adapter == null) {
            return;
        }
        IronsrcCustomEventInterstitial current = interstitialAdapter(instanceId);
        // A load is blocked only when the registered adapter is alive and LOCKED. That includes
        // the same adapter loading twice. If the holder was collected, or has returned to START,
        // the load goes ahead. The refused adapter is told directly with a generic error, and the
        // map keeps pointing at the holder.
        if (current != null && current.getInstanceState() == INSTANCE_STATE.LOCKED) {
            Log.d(CommonUtil.getLogTag(), TAG + " instance " + instanceId + " is already loading or showing");
            adapter.onInterstitialAdLoadFailed(instanceId, new IronSourceError(IronSourceError.ERROR_CODE_GENERIC,
                    "instance " + instanceId + " is already loading or showing"));
            return;
        }
        // The adapter is locked and registered before the SDK call, so a callback for this id
        // finds this adapter even if it arrives straight away.
        adapter.setInstanceState(INSTANCE_STATE.LOCKED);
        mInterstitialAdapters.put(instanceId, weakAdapter);
        IronSource.loadISDemandOnlyInterstitial(instanceId);
    }

    void showInterstitial(String instanceId) {
        IronSource.showISDemandOnlyInterstitial(instanceId);
    }

    void loadRewardedVideo(String instanceId, WeakReference<ISDemandOnlyRewardedVideoListener> weakListener) {
        // No lock check here: a second load of the same id overwrites the first listener, which
        // then gets no further events.
        mRewardedListeners.put(instanceId, weakListener);
        IronSource.loadISDemandOnlyRewardedVideo(instanceId);
    }

    void showRewardedVideo(String instanceId) {
        IronSource.showISDemandOnlyRewardedVideo(instanceId);
    }

    /**
     * Returns null both for an id never loaded and for an adapter already collected.
     */
    private IronsrcCustomEventInterstitial interstitialAdapter(String instanceId) {
        WeakReference<IronsrcCustomEventInterstitial> reference = mInterstitialAdapters.get(instanceId);
        return reference == null ? null : reference.get();
    }

    private ISDemandOnlyRewardedVideoListener rewardedListener(String instanceId) {
        WeakReference<ISDemandOnlyRewardedVideoListener> reference = mRewardedListeners.get(instanceId);
        return reference == null ? null : reference.get();
    }

    /** Frees the instance for the next load and returns its adapter, if it is still alive. */
    private IronsrcCustomEventInterstitial unlock(String instanceId) {
        // Used only on the events that end a load or a show, so the lock is held across ready,
        // open and click.
        IronsrcCustomEventInterstitial adapter = interstitialAdapter(instanceId);
        if (adapter != null) {
            adapter.setInstanceState(INSTANCE_STATE.START);
        }
        return adapter;
    }

    // ISDemandOnlyInterstitialListener

    @Override
    public void onInterstitialAdReady(String instanceId) {
        // Ready does not unlock: the instance stays LOCKED while the ad waits to be shown.
        IronsrcCustomEventInterstitial adapter = interstitialAdapter(instanceId);
        if (adapter != null) {
            adapter.onInterstitialAdReady(instanceId);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
        // The state goes back to START before the adapter hears of the failure. A new load started
        // from inside its handler therefore passes the lock check.
        IronsrcCustomEventInterstitial adapter = unlock(instanceId);
        if (adapter != null) {
            adapter.onInterstitialAdLoadFailed(instanceId, error);
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        IronsrcCustomEventInterstitial adapter = interstitialAdapter(instanceId);
        if (adapter != null) {
            adapter.onInterstitialAdOpened(instanceId);
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        // Closing ends the show, so the instance is freed for the next load.
        IronsrcCustomEventInterstitial adapter = unlock(instanceId);
        if (adapter != null) {
            adapter.onInterstitialAdClosed(instanceId);
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
        IronsrcCustomEventInterstitial adapter = unlock(instanceId);
        if (adapter != null) {
            adapter.onInterstitialAdShowFailed(instanceId, error);
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        IronsrcCustomEventInterstitial adapter = interstitialAdapter(instanceId);
        if (adapter != null) {
            adapter.onInterstitialAdClicked(instanceId);
        }
    }

    // ISDemandOnlyRewardedVideoListener

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        // Rewarded events are forwarded unchanged, and no per-instance state is kept for them.
        ISDemandOnlyRewardedVideoListener listener = rewardedListener(instanceId);
        if (listener != null) {
            listener.onRewardedVideoAdLoadSuccess(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
        ISDemandOnlyRewardedVideoListener listener = rewardedListener(instanceId);
        if (listener != null) {
            listener.onRewardedVideoAdLoadFailed(instanceId, error);
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = rewardedListener(instanceId);
        if (listener != null) {
            listener.onRewardedVideoAdOpened(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = rewardedListener(instanceId);
        if (listener != null) {
            listener.onRewardedVideoAdClosed(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
        ISDemandOnlyRewardedVideoListener listener = rewardedListener(instanceId);
        if (listener != null) {
            listener.onRewardedVideoAdShowFailed(instanceId, error);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = rewardedListener(instanceId);
        if (listener != null) {
            listener.onRewardedVideoAdClicked(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = rewardedListener(instanceId);
        if (listener != null) {
            listener.onRewardedVideoAdRewarded(instanceId);
        }
    }
}
