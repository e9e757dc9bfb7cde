/*
 * Shows the logo across the whole screen and plays the splash animation on it. When that animation
 * ends, SplashAnimationListener opens the main activity, so the animation's length sets how long
 * the splash stays on screen.
 */
package com.garvonor.android.hangman;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.logo);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The logo fills the screen and FIT_CENTER scales it inside.
        image.setLayoutParams(new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(image);
        
        // No timer is involved: the end callback of this animation is the only thing that moves
        // the app on.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash);
        animation.setAnimationListener(new SplashAnimationListener(this));
        image.startAnimation(animation);
    } 

}
