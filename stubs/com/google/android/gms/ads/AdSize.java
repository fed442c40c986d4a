// Stand-in for the Google Mobile Ads SDK (AdMob, the host that loads the adapters): only what the adapters call.
package com.google.android.gms.ads;

/** A banner size in dp; -1 is full width and -2 automatic height. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
