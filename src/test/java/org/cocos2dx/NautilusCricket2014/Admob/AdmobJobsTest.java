/*
 * Drives the activity's ad layer under Robolectric and checks each job by what it visibly does:
 * banner visibility and load count, how many of the six interstitial slots hold a ready ad, the
 * coins and toast a pending reward pays, in-house dialogs, and the rewarded video's loaded and
 * paused state. Each test begins from a fresh activity built by start(). Loads fill at once, and a
 * shown interstitial or video opens and closes within the call, so every close path has run before
 * the next assertion.
 */
package org.cocos2dx.NautilusCricket2014.Admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.cocos2dx.NautilusCricket2014.NautilusCricket2014;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of shared/JOBS.md, each through the activity as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class AdmobJobsTest {
    /**
     * Kept so the lifecycle test can pause, resume and destroy the very activity under test.
     */
    private ActivityController<NautilusCricket2014> controller;
    private NautilusCricket2014 activity;
    private AdmobIntegration ads;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate has built the AdmobIntegration before
        // any test reads it.
        controller = Robolectric.buildActivity(NautilusCricket2014.class).setup();
        activity = controller.get();
        ads = activity.getAdmobIntegration();
    }

    private InterstitialAd slot(int n) throws Exception {
        // Reads a private field by name, so slot(3) returns interstitialAd3; renaming those fields
        // breaks this helper.
        java.lang.reflect.Field field = AdmobIntegration.class.getDeclaredField("interstitialAd" + n);
        field.setAccessible(true);
        return (InterstitialAd) field.get(ads);
    }

    private int loadedSlots() throws Exception {
        int loaded = 0;
        for (int n = 1; n <= 6; n++) {
            // InterstitialAd.a() is true only for a loaded ad not yet shown, so a show lowers this
            // count until the slot reloads.
            loaded += slot(n).a() ? 1 : 0;
        }
        return loaded;
    }

    private RewardedVideoAd video() {
        // One video exists per context, so this is the same object the activity's ad layer holds.
        return MobileAds.getRewardedVideoAdInstance(activity);
    }

    private int[] countBannerLoads() {
        final int[] loads = {0};
        // Replaces the banner's listener, so only this counter hears later loads; the one-element
        // array lets the anonymous class change the count.
        ads.bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loads[0]++;
            }
        });
        return loads;
    }

    @Test
    public void startMakesHiddenBannerEmptySlotsAndLoadedVideo() throws Exception {
        assertSame(activity, NautilusCricket2014.instance);
        assertEquals("org.cocos2dx.NautilusCricket2014", activity.getPackageName());
        assertNull(activity.getActionBar());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner must be the last child of the content view, so it is drawn above the rest.
        assertSame(ads.bannerAd, content.getChildAt(content.getChildCount() - 1));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) ads.bannerAd.getLayoutParams()).gravity);
        assertNotNull(ads.bannerAd.getBackground());
        assertEquals(View.INVISIBLE, ads.bannerAd.getVisibility());
        assertEquals(0, loadedSlots());
        // A video is already loaded at start, though no interstitial is.
        assertTrue(video().b());
    }

    @Test
    public void showBannerMakesItVisibleAndHideHidesIt() {
        ads.showBanner();
        assertEquals(View.VISIBLE, ads.bannerAd.getVisibility());
        ads.hideBanner();
        assertEquals(View.INVISIBLE, ads.bannerAd.getVisibility());
    }

    @Test
    public void bannerReloadsOnRequestAndOnlyWhenAVisibleBannerIsHidden() {
        int[] loads = countBannerLoads();
        ads.hideBanner();
        assertEquals(0, loads[0]);
        // Hiding an already hidden banner loaded nothing, while a reload request and a position
        // change each load once.
        ads.reloadBanner();
        assertEquals(1, loads[0]);
        ads.setBannerPosition(2);
        assertEquals(2, loads[0]);
        ads.showBanner();
        ads.hideBanner();
        assertEquals(3, loads[0]);
    }

    @Test
    public void interstitialsLoadWhenNoneIsLoadedAndRefillAfterAClose() throws Exception {
        ads.showInterstitialAd(31);
        assertEquals(6, loadedSlots());
        Runnable[] shows = {ads::showInterstitial1, ads::showInterstitial2, ads::showInterstitial3,
                ads::showInterstitial4, ads::showInterstitial5, ads::showInterstitial6};
        for (int n = 1; n <= 6; n++) {
            ads.setRewardPending(true);
            shows[n - 1].run();
            // Each show pays the pending 50 coins once, so after the nth show the total is 50
            // times n, e.g. 150 after the third, and the closed slot refills to keep six loaded.
            assertEquals(50 * n, activity.getCoins());
            assertEquals(6, loadedSlots());
        }
    }

    @Test
    public void eachPlacementShowsItsOwnSlotOnly() throws Exception {
        // Each pair is a placement and the slot that serves it; the other slot tried, pair[1] % 6
        // + 1, is the next one round, so slot 6 wraps to 1.
        int[][] placementToSlot = {{5, 2}, {7, 5}, {9, 4}, {25, 3}, {30, 6}, {31, 1}};
        for (int[] pair : placementToSlot) {
            for (int loaded : new int[] {pair[1], pair[1] % 6 + 1}) {
                // Re-running start() gives each case a fresh activity with no slot loaded and no
                // coins.
                start();
                slot(loaded).loadAd(new AdRequest.Builder().a());
                ads.setRewardPending(true);
                ads.showInterstitialAd(pair[0]);
                // Coins are paid only when the loaded slot is the placement's own; any other
                // loaded slot is not shown.
                assertEquals("placement " + pair[0] + ", slot " + loaded,
                        loaded == pair[1] ? 50 : 0, activity.getCoins());
            }
        }
    }

    @Test
    public void unservedPlacementsDoNothing() throws Exception {
        ads.showInterstitialAd(16);
        assertEquals(0, loadedSlots());
        ads.showInterstitialAd(2); // with no slot loaded, any placement but 16 requests all six
        ads.setRewardPending(true);
        for (int placement : new int[] {2, 24, 16}) {
            ads.showInterstitialAd(placement);
        }
        assertEquals(6, loadedSlots());
        // None of these placements showed an ad, so the reward is still pending.
        assertTrue(ads.getRewardPending());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void inhouseAdsShowTheirPlacementName() {
        // The first call for 27 shows no dialog; from then on 27, 28 and 29 each show one titled
        // with its name.
        ads.showInterstitialAd(27);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        String[] names = {"POSITION_INTERSTITIAL_KIT_BAG", "POSITION_INTERSTITIAL_AUCTION",
                "POSITION_INTERSTITIAL_MATCH_SETTING"};
        for (int i = 0; i < 3; i++) {
            ads.showInterstitialAd(27 + i);
            assertEquals(names[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        }
    }

    @Test
    public void pendingRewardIsPaidOnceWhateverCloses() {
        ads.showInterstitialAd(31);
        ads.setRewardPending(true);
        // This call shows slot 1 and pays with a toast; the later show for placement 5 pays
        // nothing more because the reward is no longer pending.
        ads.showInterstitialAd(31);
        assertEquals("Congratulation, you have been rewarded with 50 coins !", ShadowToast.getTextOfLatestToast());
        ads.showInterstitialAd(5);
        assertEquals(50, activity.getCoins());
        assertFalse(ads.getRewardPending());
    }

    @Test
    public void videoCloseEndsAnActiveEarningAdAndLoadsTheNextOnly() {
        assertTrue(ads.refreshRewardedVideoReady());
        activity.setEarningAdActive(true);
        // Closing the video while an earning ad is active ends that ad and loads the next video.
        ads.showRewardedVideo();
        assertFalse(activity.isEarningAdActive());
        assertTrue(video().b());

        // With no earning ad active, the close loads no next video and pays no coins.
        ads.showRewardedVideo();
        assertFalse(video().b());
        assertFalse(ads.refreshRewardedVideoReady());
        assertEquals(0, activity.getCoins());
    }

    @Test
    public void activityLifecyclePausesResumesAndDestroysAds() {
        controller.pause();
        assertTrue(ads.bannerAd.isPaused());
        assertTrue(video().isPaused());
        controller.resume();
        assertFalse(ads.bannerAd.isPaused());
        assertFalse(video().isPaused());
        // Destroying clears the banner's background and unloads the video.
        controller.pause().stop().destroy();
        assertNull(ads.bannerAd.getBackground());
        assertFalse(video().b());
    }
}
