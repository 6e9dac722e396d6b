/*
 * Wraps a Google Mobile Ads banner, six interstitial slots and one rewarded video for the game's
 * activity, and reports their results to NautilusCricket2014.instance. The constructor creates the
 * banner, which starts hidden, plus the interstitial objects and the rewarded video instance, and
 * queues the view and SDK work on the UI thread in an order that later steps rely on. Game code
 * asks for an interstitial by placement code through showInterstitialAd, which sends the code
 * either to one slot or to the game's in-house ads. Any closed interstitial reloads every slot
 * whose a() check is false. The rewardPending flag, set from outside, turns the next interstitial
 * close into a 50-coin reward, while closing an earning rewarded video reports 0 and loads
 * another.
 */
package org.cocos2dx.NautilusCricket2014.Admob;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.nexage.NexageAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.NautilusCricket2014.NautilusCricket2014;

public class AdmobIntegration implements RewardedVideoAdListener {
	/**
	 * Created by initBanner's UI-thread runnable, so it stays null until that runnable has run;
	 * ShowBannerRunnable reads it directly from the same package.
	 */
	AdView bannerAd = null;
	/**
	 * One of six interstitial slots, each with its own ad unit; showForPosition routes placement
	 * codes to them, e.g. code 31 to slot 1 and code 30 to slot 6.
	 */
	InterstitialAd interstitialAd1 = null;
    private InterstitialAd interstitialAd2 = null;
    private InterstitialAd interstitialAd3 = null;
    private InterstitialAd interstitialAd4 = null;
    private InterstitialAd interstitialAd5 = null;
    private InterstitialAd interstitialAd6 = null;
    /**
     * Null until initMobileAds runs on the UI thread, which is why pauseAds, resumeAds and
     * destroyAds check it before use.
     */
    private RewardedVideoAd rewardedVideoAd;
    
    /**
     * Written on the UI thread by refreshRewardedVideoAdReady's runnable from rewardedVideoAd.b(),
     * and cleared when an earning rewarded video closes.
     */
    boolean rewardedVideoReady = false;
    boolean bannerShown = false;
    boolean interstitialShown = false;

    /**
     * Checked by loadRewardedVideo before it sends a request; onRewardedVideoAdLoaded clears it.
     */
    private boolean rewardedAdLoading;
    private String logTag = "AdmobIntegration";
    
    // 1 = bottom, 2 = top
    private int bannerPosition = 1;
    
    private Activity activity;
    
    /**
     * Set from outside through setRewardPending; the next interstitial to close clears it and
     * grants 50 coins, so one setting pays at most one reward.
     */
    private boolean rewardPending = false;
    
    public boolean getRewardPending() {
    	return rewardPending;
    }
    
    public void setRewardPending(boolean rewardPending) {
    	this.rewardPending = rewardPending;
    }
    
	/**
	 * runOnUiThread runs the task at once on the UI thread or queues it there in call order, so
	 * the order below holds from any thread. initBanner's runnable comes before hideBanner's, so
	 * the banner exists when it is made invisible. initMobileAds comes before loadRewardedVideo,
	 * so rewardedVideoAd is assigned before the load runnable dereferences it. initInterstitials
	 * runs on the calling thread and only creates the slots; their first load comes from
	 * showInterstitialAd when no slot passes its a() check.
	 */
	public AdmobIntegration(Activity activity) {
		this.activity = activity;
		
		this.initBanner();
		this.hideBanner();
		this.initInterstitials();
		this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	initMobileAds();
            }
		});
		this.loadRewardedVideo();
	}
	
	/**
	 * Must run on the UI thread; registering this object as listener routes the rewarded video
	 * events to the onRewarded* methods below.
	 */
	private void initMobileAds() {
		MobileAds.initialize(activity, "YOUR_ADMOB_APP_ID");
        // Get an instance of the RewardedVideoAd.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        // Set the listener.
        rewardedVideoAd.setRewardedVideoAdListener(this);
	}
	
    /**
     * Calls a() only when rewardedVideoAd.b() passes; otherwise the call does nothing and starts
     * no load.
     */
    public void showRewardedVideo() {
    	
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if(rewardedVideoAd.b()) {
            		rewardedVideoAd.a();
            	}
            }
		});
	}

    /**
     * Called by the constructor and after an earning rewarded video closes. It skips the request
     * while rewardedAdLoading is set or the b() check passes, and the _noRefresh extras apply only
     * to the AdMobAdapter network.
     */
    private void loadRewardedVideo() {
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!rewardedAdLoading && !rewardedVideoAd.b()) {
                	Bundle extras = new Bundle();
                	extras.putBoolean("_noRefresh", true);
                	AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).a();
                	rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", adRequest);
                }
            }
		});
    }
    
    /**
     * The runnable updates rewardedVideoReady on the UI thread, and the method returns the field
     * as it stands when the method itself returns.
     */
    public boolean refreshRewardedVideoReady() {
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	rewardedVideoReady = rewardedVideoAd.b();
            }
		});
		return rewardedVideoReady;
    }

	private void initBanner() {
		this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// The null check makes a repeated call a no-op, so the view is added to the
            	// activity only once.
            	if(bannerAd == null) {
            		bannerAd = new AdView(activity);
                    bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                    bannerAd.setAdSize(AdSize.a);
                    AdRequest adRequest = new AdRequest.Builder().a();
                    bannerAd.loadAd(adRequest);
                    bannerAd.setAdListener(new BannerAdListener());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // bannerPosition is read only here, when the view is first created: 1 puts it
                    // centered at the bottom, 2 centered at the top, and any other value leaves
                    // the layout params' default gravity.
                    switch (bannerPosition)
                    {
	                    case 1:
	                    	params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
	                    	break;
	                    case 2:
	                    	params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
	                    	break;
                    }
                    
                    // addContentView lays the banner over the activity's existing content instead
                    // of replacing it.
                    activity.addContentView(bannerAd, params);
            	}
            }
        });
	}
	
	/**
	 * Sends a new request into the existing banner view on the UI thread; if the banner has not
	 * been created yet it does nothing.
	 */
	public void reloadBanner() {
        if (bannerAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().a();
                    bannerAd.loadAd(adRequest);
                }
            });
        }
    }
	
	/**
	 * Each slot is created once and given a listener that, on close, pays any pending reward and
	 * then reloads all slots.
	 */
	private void initInterstitials() {
		if(interstitialAd1 == null) {
			interstitialAd1 = new InterstitialAd(activity);
			interstitialAd1.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_1");
			interstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                	// Whichever slot closes first after setRewardPending(true) pays the reward;
                	// the message is shown before earningAdFinish(50) is called.
                	if(getRewardPending()) {
            			setRewardPending(false);
            			NautilusCricket2014.instance.showMessage("Congratulation, you have been rewarded with 50 coins !");
            			NautilusCricket2014.instance.earningAdFinish(50);
            		}
                    // Load the next interstitial.
                    loadInterstitials();
                }
			});
		}
		
		// Slots 2 to 6 repeat slot 1's setup with their own ad unit IDs, so a change to the close
		// logic has to be made in all six listeners.
		if (interstitialAd2 == null) {
			interstitialAd2 = new InterstitialAd(activity);
            interstitialAd2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
            interstitialAd2.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                	if(getRewardPending()) {
            			setRewardPending(false);
            			NautilusCricket2014.instance.showMessage("Congratulation, you have been rewarded with 50 coins !");
            			NautilusCricket2014.instance.earningAdFinish(50);
            		}
                    // Load the next interstitial.
                    loadInterstitials();
                }
            });
        }
		
		if (interstitialAd3 == null) {
			interstitialAd3 = new InterstitialAd(activity);
            interstitialAd3.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_3");
            interstitialAd3.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                	if(getRewardPending()) {
            			setRewardPending(false);
            			NautilusCricket2014.instance.showMessage("Congratulation, you have been rewarded with 50 coins !");
            			NautilusCricket2014.instance.earningAdFinish(50);
            		}
                    // Load the next interstitial.
                    loadInterstitials();
                }
            });
        }
		
		if (interstitialAd4 == null) {
			interstitialAd4 = new InterstitialAd(activity);
            interstitialAd4.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_4");
            interstitialAd4.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                	if(getRewardPending()) {
            			setRewardPending(false);
            			NautilusCricket2014.instance.showMessage("Congratulation, you have been rewarded with 50 coins !");
            			NautilusCricket2014.instance.earningAdFinish(50);
            		}
                    // Load the next interstitial.
                    loadInterstitials();
                }
            });
        }
		
		if (interstitialAd5 == null) {
			interstitialAd5 = new InterstitialAd(activity);
            interstitialAd5.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_5");
            interstitialAd5.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                	if(getRewardPending()) {
            			setRewardPending(false);
            			NautilusCricket2014.instance.showMessage("Congratulation, you have been rewarded with 50 coins !");
            			NautilusCricket2014.instance.earningAdFinish(50);
            		}
                    // Load the next interstitial.
                    loadInterstitials();
                }
            });
        }
		
		if (interstitialAd6 == null) {
			interstitialAd6 = new InterstitialAd(activity);
            interstitialAd6.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_6");
            interstitialAd6.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                	if(getRewardPending()) {
            			setRewardPending(false);
            			NautilusCricket2014.instance.showMessage("Congratulation, you have been rewarded with 50 coins !");
            			NautilusCricket2014.instance.earningAdFinish(50);
            		}
                    // Load the next interstitial.
                    loadInterstitials();
                }
            });
        }
		
	}
	
	/**
	 * Runs on the UI thread and sends a new request only for slots whose a() check is false,
	 * leaving the others as they are. Each request carries a bundle with the dcn key for
	 * NexageAdapter. It dereferences all six slots, so initInterstitials must have run first,
	 * which the constructor ensures.
	 */
	private void loadInterstitials() {
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!interstitialAd1.a()) {
                	Bundle extras = new Bundle();
	                extras.putString("dcn", "YOUR_NEXAGE_DCN");
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(NexageAdapter.class, extras).a();
                    interstitialAd1.loadAd(adRequest);
                }
                
                if (!interstitialAd2.a()) {
                	Bundle extras = new Bundle();
	                extras.putString("dcn", "YOUR_NEXAGE_DCN");
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(NexageAdapter.class, extras).a();
                    interstitialAd2.loadAd(adRequest);
                }
                
                if (!interstitialAd3.a()) {
                	Bundle extras = new Bundle();
	                extras.putString("dcn", "YOUR_NEXAGE_DCN");
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(NexageAdapter.class, extras).a();
                    interstitialAd3.loadAd(adRequest);
                }
                
                if (!interstitialAd4.a()) {
                	Bundle extras = new Bundle();
	                extras.putString("dcn", "YOUR_NEXAGE_DCN");
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(NexageAdapter.class, extras).a();
                    interstitialAd4.loadAd(adRequest);
                }
                
                if (!interstitialAd5.a()) {
                	Bundle extras = new Bundle();
	                extras.putString("dcn", "YOUR_NEXAGE_DCN");
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(NexageAdapter.class, extras).a();
                    interstitialAd5.loadAd(adRequest);
                }
                
                if (!interstitialAd6.a()) {
                	Bundle extras = new Bundle();
	                extras.putString("dcn", "YOUR_NEXAGE_DCN");
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(NexageAdapter.class, extras).a();
                    interstitialAd6.loadAd(adRequest);
                }

            }
		});
	}
	
	/**
	 * The new value affects layout only if initBanner later creates the view; this call reloads
	 * the ad in the existing view.
	 */
	public void setBannerPosition(int position) {
        if (bannerAd != null) {
        }
        bannerPosition = position;
        this.reloadBanner();
    }

    /**
     * ShowBannerRunnable reads bannerAd without a null check, so the banner must already exist;
     * since its runnable is queued after the constructor's initBanner runnable, calls made after
     * construction meet that.
     */
    public void showBanner() {
        ShowBannerRunnable showBannerRunnable = new ShowBannerRunnable();
        showBannerRunnable.integration = this;
        this.activity.runOnUiThread(showBannerRunnable);
    }

    /**
     * Requests a new ad only when hiding a visible banner, so hiding an already hidden banner
     * sends no extra request.
     */
    public void hideBanner() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    if (bannerAd.getVisibility() == View.VISIBLE)
                        reloadBanner();
                    bannerAd.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    
    /**
     * Runs on the calling thread, not the UI thread; the null checks cover the time before the
     * UI-thread setup has assigned the rewarded video and the banner.
     */
    public void pauseAds() {
        if (rewardedVideoAd != null) {
        	rewardedVideoAd.d();
        }

        if (bannerAd != null) {
        	bannerAd.a();
        }
    }

    /**
     * Mirrors pauseAds with the same null checks, calling c() on the rewarded video and b() on the
     * banner.
     */
    public void resumeAds() {
        // Resume an ad.
        if (rewardedVideoAd != null) {
        	rewardedVideoAd.c();
        }

        if (bannerAd != null) {
        	bannerAd.b();
        }
    }
    
    // Maps a placement code to its name.
    public String getPositionName(int position) {
    	// Codes without a case, such as 5, 30 or 31, return the empty string; showForPosition only
    	// passes 27, 28 and 29 here.
    	String positionName = "";
    	switch(position) {
    	case 24:
    		positionName = "POSITION_INTERSTITIAL_EVERY_OVERS";
    		break;
        case 25:
        	positionName = "POSITION_INTERSTITIAL_EVERY_WICKET";
    		break;
        case 7:
        	positionName = "POSITION_INTERSTITIAL_BACK_TO_MAIN_MENU";
    		break;
        case 2:
        	positionName = "POSITION_INTERSTITIAL_LOADING_PAGE";
    		break;
        case 9:
        	positionName = "POSITION_INTERSTITIAL_PAUSE";
    		break;
        case 27:
        	positionName = "POSITION_INTERSTITIAL_KIT_BAG";
    		break;
        case 28:
        	positionName = "POSITION_INTERSTITIAL_AUCTION";
    		break;
        case 29:
        	positionName = "POSITION_INTERSTITIAL_MATCH_SETTING";
    		break;
    	}
    	return positionName;
    }
    
    /**
     * Each code selects one target, e.g. 9 shows slot 4 and 25 shows slot 3, while 27 to 29 pass
     * their name to NautilusCricket2014.showInhouseAds, so 28 sends POSITION_INTERSTITIAL_AUCTION.
     * Codes with no case, including 2 and 24 which do have names, do nothing.
     */
    public void showForPosition(int placement) {
    	switch(placement) {
        case 5:
            this.showInterstitial2();
            break;
        case 7:
            this.showInterstitial5();
            break;
        case 9:
            this.showInterstitial4();
            break;
        case 25:
            this.showInterstitial3();
            break;
        case 27:
        	NautilusCricket2014.showInhouseAds(this.getPositionName(placement));
        	break;
        case 28:
        	NautilusCricket2014.showInhouseAds(this.getPositionName(placement));
        	break;
        case 29:
        	NautilusCricket2014.showInhouseAds(this.getPositionName(placement));
        	break;
        case 30:
        	this.showInterstitial6();
        	break;
        case 31:
            this.showInterstitial1();
            break;
    	}
    }
    
    /**
     * Calls b() only when the slot passes its a() check; otherwise it returns without showing or
     * loading anything. Slots 2 to 6 follow the same pattern.
     */
    public void showInterstitial1() {
    	if(this.interstitialAd1.a()) {
    		this.interstitialAd1.b();
    	}
    }
    
    public void showInterstitial2() {
    	if(this.interstitialAd2.a()) {
    		this.interstitialAd2.b();
    	}
    }
    
    public void showInterstitial3() {
    	if(this.interstitialAd3.a()) {
    		this.interstitialAd3.b();
    	}
    }
    
    public void showInterstitial4() {
    	if(this.interstitialAd4.a()) {
    		this.interstitialAd4.b();
    	}
    }
    
    public void showInterstitial5() {
    	if(this.interstitialAd5.a()) {
    		this.interstitialAd5.b();
    	}
    }
    
    public void showInterstitial6() {
    	if(this.interstitialAd6.a()) {
    		this.interstitialAd6.b();
    	}
    }
    
    /**
     * The placement is final so the UI-thread runnable can capture it.
     */
    public void showInterstitialAd(final int placement) {
    	Log.d(this.logTag, "showInterstiatialAd");
    	this.activity.runOnUiThread(new Runnable() {
			@Override
            public void run() {
            	// Placement 16 is not served by an interstitial.
            	if(16 != placement) {
            		// Any one slot passing its check is enough to go on, and showForPosition may
            		// then pick a different slot: with only slot 1 passing, placement 9 goes to
            		// slot 4, fails its check, and nothing is shown or loaded. Only when all six
            		// fail is loadInterstitials called, and then nothing is shown on this call
            		// either.
            		if(interstitialAd1.a() || interstitialAd2.a() || interstitialAd3.a()
            				|| interstitialAd4.a() || interstitialAd5.a() || interstitialAd6.a()) {
            			Log.d(logTag, "Actually showInterstiatialAd");
            			showForPosition(placement);
            		} else {
            			loadInterstitials();
            		}
            	}
            }
		});
    }

    /**
     * Runs on the calling thread with the same null checks as pauseAds, releasing the banner with
     * c() and the rewarded video with e().
     */
    public void destroyAds() {
        if (bannerAd != null) {
        	bannerAd.c();
        }
        if (rewardedVideoAd != null) {
        	rewardedVideoAd.e();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Clears the flag that loadRewardedVideo checks before it requests a video.
        rewardedAdLoading = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    	// Acts only while the game reports an earning ad in progress: it reports 0 through
    	// earningAdFinish, clears rewardedVideoReady and requests the next video. Otherwise the
    	// close starts no new load.
    	if (NautilusCricket2014.instance.isEarningAdActive()) {
        	NautilusCricket2014.instance.earningAdFinish(0);
        	
	        // Load the next rewarded video ad.
	        rewardedVideoReady = false;
	        loadRewardedVideo();
    	}
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * Logs each callback and reloads all slots on close or on a failed load; owner must be set
     * before any callback fires, since every method dereferences it.
     */
    private class InterstitialAdListener extends AdListener {
        AdmobIntegration owner;

        @Override
        public void onAdClosed() {
            Log.d(owner.logTag, "Google Play Services interstitial ad dismissed.");

            // Load the next interstitial.
            owner.loadInterstitials();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(owner.logTag, "Google Play Services interstitial ad failed to load.");

            // Try to load another.
            owner.loadInterstitials();
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(owner.logTag, "Google Play Services interstitial ad clicked.");
        }

        @Override
        public void onAdLoaded() {
            Log.d(owner.logTag, "Google Play Services interstitial ad loaded successfully.");
        }

        @Override
        public void onAdOpened() {
            Log.d(owner.logTag, "Showing Google Play Services interstitial ad.");
        }
    }

    /**
     * Only logs, using the outer instance's logTag; a failed banner load starts no retry here.
     */
    private class BannerAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            Log.d(logTag, "Google Play Services banner ad dismissed.");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(logTag, "Google Play Services banner ad failed to load.");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(logTag, "Google Play Services banner ad clicked.");
        }

        @Override
        public void onAdLoaded() {
            Log.d(logTag, "Google Play Services banner ad loaded successfully.");
        }

        @Override
        public void onAdOpened() {
            Log.d(logTag, "Showing Google Play Services banner ad.");
        }
    }
}
