package org.cocos2dx.NautilusCricket2014;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import org.cocos2dx.NautilusCricket2014.Admob.AdmobIntegration;

/**
 * The game's activity, as far as its ad layer needs it: it owns the AdmobIntegration and the
 * player's coins. The engine's own activity class is not part of this project.
 */
public class NautilusCricket2014 extends Activity {
	public static NautilusCricket2014 instance;

	private AdmobIntegration admobIntegration;

	/** True while the game waits for an earning ad to finish. */
	private boolean earningAdActive = false;

	private int coins = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		admobIntegration = new AdmobIntegration(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		admobIntegration.pauseAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		admobIntegration.resumeAds();
	}

	@Override
	protected void onDestroy() {
		admobIntegration.destroyAds();
		super.onDestroy();
	}

	public AdmobIntegration getAdmobIntegration() {
		return admobIntegration;
	}

	public void showMessage(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(NautilusCricket2014.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public boolean isEarningAdActive() {
		return earningAdActive;
	}

	public void setEarningAdActive(boolean earningAdActive) {
		this.earningAdActive = earningAdActive;
	}

	/** Ends the earning ad and gives the player the coins it earned. */
	public void earningAdFinish(int coins) {
		earningAdActive = false;
		this.coins += coins;
	}

	public int getCoins() {
		return coins;
	}

	/** Shows the game's in-house ad for a placement; with no in-house art, a dialog named after it. */
	public static void showInhouseAds(final String positionName) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(instance)
						.setTitle(positionName)
						.setPositiveButton("Close", null)
						.show();
			}
		});
	}
}
