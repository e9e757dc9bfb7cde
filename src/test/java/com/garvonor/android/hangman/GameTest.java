/*
 * Plays the game screen of MainActivity through Robolectric against the shared HangmanGame
 * singleton. Each test builds the activity, clicks letter buttons, and then checks the game's
 * state, wrong count and guessed letters along with which buttons are visible. The helpers read
 * the live word each time, so the tests work for whichever word is drawn. Before each test,
 * LaunchTest.prepareHost resets the shared game and gives every sound a length for the media
 * player.
 */
package com.garvonor.android.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game screen: playing a word to a win or a loss, the stroke sound, and the category dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Reassigned by startGame, so a test can build a second activity after it changes a setting.
	 */
	private MainActivity main;

	@Before
	public void start() {
		LaunchTest.prepareHost();
	}

	private void startGame() {
		// setup() runs the activity through create, start and resume, so its views are laid out
		// before any click.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Reads the singleton on every call, so after New Game it returns the new word rather than the
	 * old one.
	 */
	private String word() {
		return HangmanGame.getInstance().getWord().toString();
	}

	/** The letters of a to z that the current word lacks. */
	private String misses() {
		// Example: for the word "cat" this yields the 23 other letters. The loss test needs at
		// least seven misses, and a word of at most 18 letters always leaves at least eight.
		StringBuilder misses = new StringBuilder();
		for (char c = 'a'; c <= 'z'; c++) {
			if (word().indexOf(c) == -1) {
				misses.append(c);
			}
		}
		return misses.toString();
	}

	private void press(char c) {
		main.buttonFor(c).performClick();
	}

	@Test
	public void findingEveryLetterWinsThenNewGameStartsAnother() {
		startGame();
		View newGame = main.findViewById(R.id.btn_new_game);
		assertEquals(View.INVISIBLE, newGame.getVisibility());
		String word = word();
		for (char c : word.toCharArray()) {
			// Skips repeated letters: in "apple" the button for p is hidden after the first press,
			// so the second p is not pressed again.
			if (main.buttonFor(c).getVisibility() == View.VISIBLE) {
				press(c);
			}
		}
		// State 2 is what the game holds once every letter is found.
		assertEquals(2, HangmanGame.getInstance().getState());
		for (char c : word.toCharArray()) {
			assertEquals(View.INVISIBLE, main.buttonFor(c).getVisibility());
		}
		assertEquals(View.VISIBLE, newGame.getVisibility());

		// A letter after the end changes nothing.
		char late = misses().charAt(0);
		press(late);
		assertEquals(View.VISIBLE, main.buttonFor(late).getVisibility());
		// A miss pressed after the win is not counted, so the wrong count stays at its win-time
		// value of 0.
		assertEquals(0, HangmanGame.getInstance().getWrongCount());

		newGame.performClick();
		assertEquals(1, HangmanGame.getInstance().getState());
		assertEquals(0, HangmanGame.getInstance().getGuessed().length());
		assertEquals(View.INVISIBLE, newGame.getVisibility());
		for (char c = 'a'; c <= 'z'; c++) {
			assertEquals(View.VISIBLE, main.buttonFor(c).getVisibility());
		}
	}

	private int redPixels(View view) {
		// Uses the view's real laid-out size. This only works because NATIVE graphics mode renders
		// actual pixels.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int red = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Only exact Color.RED counts, so blended edge pixels are ignored, but the missing
				// letters drawn in red give some exact hits.
				if (bitmap.getPixel(x, y) == Color.RED) {
					red++;
				}
			}
		}
		return red;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSeventhMissLosesAndShowsTheMissingLettersInRed() {
		startGame();
		View hangmanView = main.findViewById(R.id.hangman_view);
		String misses = misses();
		for (int i = 0; i < 6; i++) {
			press(misses.charAt(i));
			assertEquals(View.INVISIBLE, main.buttonFor(misses.charAt(i)).getVisibility());
		}
		assertEquals(1, HangmanGame.getInstance().getState());
		// Six misses keep state 1 and draw no red, so red can only appear at the loss.
		assertEquals(0, redPixels(hangmanView));

		press(misses.charAt(6));
		// The seventh miss gives state 3, the loss state.
		assertEquals(3, HangmanGame.getInstance().getState());
		assertEquals(7, HangmanGame.getInstance().getWrongCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_new_game).getVisibility());
		assertTrue(redPixels(hangmanView) > 0);

		// A letter of the word after the end is not guessed.
		press(word().charAt(0));
		// Only the seven misses are recorded; the word's letter pressed after the loss is not
		// added.
		assertEquals(7, HangmanGame.getInstance().getGuessed().length());
	}

	private boolean strokePlays() {
		// Reads the private field strokePlayer by name, so renaming that field breaks this helper.
		return ((MediaPlayer) ReflectionHelpers.getField(main, "strokePlayer")).isPlaying();
	}

	@Test
	public void onlyAMissPlaysTheStrokeSoundAndOnlyWhenSoundIsOn() {
		startGame();
		press(word().charAt(0));
		// A correct letter does not start the stroke sound.
		assertFalse(strokePlays());
		press(misses().charAt(0));
		assertTrue(strokePlays());

		// commit() writes synchronously, so the activity built next reads sound as off.
		LaunchTest.settings().edit().putBoolean("SoundSwitch", false).commit();
		HangmanGame.reset();
		startGame();
		press(misses().charAt(0));
		// The miss still counts even when the sound stays silent.
		assertEquals(1, HangmanGame.getInstance().getWrongCount());
		assertFalse(strokePlays());
	}

	@Test
	public void theCategoryDialogSwitchesTheListAndCancellingChangesNothing() throws IOException {
		startGame();
		Button category = (Button) main.findViewById(R.id.btn_cat);
		String word = word();

		category.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Cancelling must leave the label, the word and the stored preferences as they were.
		dialog.cancel();
		assertEquals("--> Category: English <--", category.getText().toString());
		assertEquals(word, word());
		assertFalse(LaunchTest.settings().contains("CurrentDict"));

		category.performClick();
		// Item 2 is the Animals category, stored under the id "animal".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("animal", LaunchTest.settings().getString("CurrentDict", null));
		assertEquals("--> Category: Animals <--", category.getText().toString());
		// The word is passed as the message so a failure shows which word was drawn.
		assertTrue(word(), LaunchTest.assetWords("animal.txt").contains(word()));
		assertEquals(1, HangmanGame.getInstance().getState());
	}
}
