// Stand-in for the Audience Network SDK: only what the adapters call. Loads serve an ad for any
// placement and answer later on the main Looper; a shown ad plays to its end.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner: the view that shows the loaded ad. */
public class AdView extends View implements Ad {
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                config.listener.onAdLoaded(this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
