/*
 * Builds a minimal subclass of GradualSplashActivity and checks what the base class does for any
 * caller. It places a SurfaceView that fills the content view, registers the activity as that
 * surface's holder callback, and finishes once a started activity returns a result.
 */
package com.garvonor.android.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GradualSplashActivityTest {

	/** The caller's subclass, as a program that uses the base class writes it. */
	public static class Splash extends GradualSplashActivity {
		/**
		 * The surface callbacks are empty because only the base class's layout and finishing are
		 * checked.
		 */
		public void surfaceCreated(SurfaceHolder holder) {
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}

	@Test
	public void aSubclassFillsTheWindowWithItsSurfaceAndFinishesWhenAStartedActivityReturns() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		View surface = content.getChildAt(0);
		// A nonzero width shows that setup really laid out the surface.
		assertTrue(surface.getWidth() > 0);
		assertEquals(content.getWidth(), surface.getWidth());
		assertEquals(content.getHeight(), surface.getHeight());
		// The activity itself must be among the holder's callbacks, or the subclass's surface
		// methods would never run.
		assertTrue(shadowOf((SurfaceView) surface).getFakeSurfaceHolder().getCallbacks().contains(splash));

		Intent next = new Intent(splash, Activity.class);
		// Request code 7 carries no meaning here; starting an activity alone does not finish the
		// splash.
		splash.startActivityForResult(next, 7);
		assertFalse(splash.isFinishing());
		// A cancelled result is enough to finish the splash.
		shadowOf(splash).receiveResult(next, Activity.RESULT_CANCELED, null);
		assertTrue(splash.isFinishing());
	}
}
