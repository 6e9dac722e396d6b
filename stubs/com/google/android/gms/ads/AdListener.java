// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every ad fills at once.
package com.google.android.gms.ads;

/** Hears what happens to a banner or an interstitial. Each callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
