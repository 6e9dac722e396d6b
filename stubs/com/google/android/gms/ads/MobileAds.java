// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every ad fills at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public class MobileAds {
    private static final Map<Context, RewardedVideoAd> rewardedVideoAds = new WeakHashMap<>();

    /** There is no ad service to connect to. */
    public static void initialize(Context context, String appId) {
    }

    /** The one rewarded video of that context. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return rewardedVideoAds.computeIfAbsent(context, key -> new RewardedVideoAd());
    }
}
