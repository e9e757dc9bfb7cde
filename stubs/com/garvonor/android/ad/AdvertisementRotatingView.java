// Stand-in for the ad library's rotating ad view (an ad service, not rebuilt): it takes the providers
// and their weights and shows no ad. No network.
package com.garvonor.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdvertisementRotatingView extends View {
	public AdvertisementRotatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void prepare() {
	}

	public void addAd(Object ad, int weight) {
	}

	/** No remote weights here: the caller's default is the weight. */
	public int getWeight(String provider, int defaultWeight) {
		return defaultWeight;
	}

	public void start() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
