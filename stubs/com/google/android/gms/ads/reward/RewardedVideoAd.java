// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every ad fills at once.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video. A load fills it at once; showing it opens and starts it, and the player closes it
 * at once. A destroyed video loads and shows nothing.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (destroyed) {
            return;
        }
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    /** Shows the loaded video; without one, nothing happens. */
    public void a() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoAdClosed();
        }
    }

    /** Whether a video is loaded and not yet shown. */
    public boolean b() {
        return loaded;
    }

    /** Resumes the video. */
    public void c() {
        paused = false;
    }

    /** Pauses the video. */
    public void d() {
        paused = true;
    }

    /** Destroys the video: it loads and shows nothing more. */
    public void e() {
        destroyed = true;
        loaded = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
