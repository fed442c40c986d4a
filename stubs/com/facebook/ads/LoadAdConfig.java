// Stand-in for the Audience Network SDK: only what the adapters call. Loads serve an ad for any
// placement and answer later on the main Looper; a shown ad plays to its end.
package com.facebook.ads;

/** What one load is given: the listener for its events and, for a bid, the bid response. */
public class LoadAdConfig<L extends AdListener> {
    L listener;
    String bid;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> withBid(String bid) {
        this.bid = bid;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }
}
