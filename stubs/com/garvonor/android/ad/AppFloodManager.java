// Stand-in for the AppFlood interstitial service (an ad service, not rebuilt): it follows the
// activity's life calls and never shows an ad. No network.
package com.garvonor.android.ad;

import android.app.Activity;

public class AppFloodManager {
	private static final AppFloodManager instance = new AppFloodManager();

	public static AppFloodManager getInstance() {
		return instance;
	}

	public void onCreate(Activity activity) {
	}

	public void onDestroy() {
	}

	public boolean showAd(Activity activity) {
		return false;
	}

	public int getShownCount() {
		return 0;
	}
}
