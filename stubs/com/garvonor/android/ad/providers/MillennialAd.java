// Stand-in for the Millennial Media ad provider (an ad service, not rebuilt): a provider that
// AdvertisementRotatingView is given and that shows no ad. No network.
package com.garvonor.android.ad.providers;

import android.content.Context;

public class MillennialAd {
	public MillennialAd(Context context) {
	}
}
