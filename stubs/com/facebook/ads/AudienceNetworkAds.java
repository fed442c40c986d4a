// Stand-in for the Audience Network SDK: only what the adapters call. Loads serve an ad for any
// placement and answer later on the main Looper; a shown ad plays to its end.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Starts the SDK; the start answers later on the main Looper. */
public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static final class InitSettingsBuilder {
        private List<String> placementIds;
        private InitListener listener;

        public InitSettingsBuilder withMediationService(String mediationService) {
            return this;
        }

        public InitSettingsBuilder withPlacementIds(List<String> placementIds) {
            this.placementIds = placementIds;
            return this;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            InitResult result = new InitResult(true, "Initialized for " + placementIds.size() + " placements");
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(result));
        }
    }
}
