// Stand-in for the Audience Network SDK: only what the adapters call. Loads serve an ad for any
// placement and answer later on the main Looper; a shown ad plays to its end.
package com.facebook.ads;

/** A banner size in dp; -1 is full width. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize fromWidthAndHeight(int width, int height) {
        return new AdSize(width, height);
    }
}
