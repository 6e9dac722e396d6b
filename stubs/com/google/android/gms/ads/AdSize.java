// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every ad fills at once.
package com.google.android.gms.ads;

/** A banner's size in dp. */
public class AdSize {
    /** The standard banner. */
    public static final AdSize a = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
