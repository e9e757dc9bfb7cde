// Stand-in for the Chartboost interstitial service (an ad service, not rebuilt): it follows the
// activity's life calls and never has an interstitial to show. No network.
package com.garvonor.android.ad;

import android.app.Activity;

public class ChartboostManager {
	private static final ChartboostManager instance = new ChartboostManager();

	public static ChartboostManager getInstance() {
		return instance;
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy() {
	}

	public boolean hasInterstitial() {
		return false;
	}

	public boolean showInterstitial() {
		return false;
	}

	public int getShownCount() {
		return 0;
	}
}
