// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every ad fills at once.
package com.google.android.gms.ads.reward;

/** What a rewarded video grants. */
public interface RewardItem {
}
