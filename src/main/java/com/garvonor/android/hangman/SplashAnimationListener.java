/*
 * Waits for the splash animation to end, then starts MainActivity and finishes the splash so it
 * leaves the back stack. Start and repeat events are ignored.
 */
package com.garvonor.android.hangman;

import android.content.Intent;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;
	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

	@Override
	public void onAnimationRepeat(Animation animation) {	
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
