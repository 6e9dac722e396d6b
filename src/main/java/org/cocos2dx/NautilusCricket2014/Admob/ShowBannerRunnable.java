/*
 * Makes integration's banner visible; showBanner assigns integration and runs it on the UI thread.
 */
package org.cocos2dx.NautilusCricket2014.Admob;

import android.view.View;

class ShowBannerRunnable implements Runnable {

        AdmobIntegration integration;

        @Override
        public void run() {
                integration.bannerAd.setVisibility(View.VISIBLE);
        }
}
