package com.garvonor.android.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: the launcher's MAIN/LAUNCHER intent opens the splash, which hands on to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Prepares the shared game and tells the host's media stand-in how long each sound is. */
	static void prepareHost() {
		HangmanGame.reset();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** The preferences file that GameSettings reads. */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
	}

	/** The words of an asset list, read straight from the file, without its first line. */
	static List<String> assetWords(String fileName) throws IOException {
		List<String> words = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getAssets().open(fileName)));
		reader.readLine();
		for (String line; (line = reader.readLine()) != null; ) {
			words.add(line);
		}
		reader.close();
		return words;
	}

	@Test
	public void launcherShowsSplashThenGameWithAnEnglishWord() throws IOException {
		prepareHost();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("--> Category: English <--",
				((Button) main.findViewById(R.id.btn_cat)).getText().toString());
		String word = HangmanGame.getInstance().getWord().toString();
		assertTrue(word, assetWords("en.txt").contains(word));
		assertEquals(1, HangmanGame.getInstance().getState());
	}
}
