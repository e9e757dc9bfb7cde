/*
 * Opens IndexActivity the way MainActivity does on back: it takes the next activity started for
 * result, checks its request code, and builds the screen with that same intent. Each result is
 * handed back with receiveResult, which makes the test both start and close every screen. The
 * fields menuIntent and screenIntent keep the last intents so each result reaches the request it
 * answers. Menu results and the screens it opens drive resume, new game, category, theme, the
 * upgrade dialog on back, the links to other games and the ad lifecycle.
 */
package com.garvonor.android.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.jiuzhangtech.android.ui.AppsListActivity;

/**
 * The menu that back opens on the game, and the screens it opens in turn, each result fed back the
 * way Android hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private MainActivity main;
	/**
	 * The intent that started the current menu, reused when its result is sent back to main.
	 */
	private Intent menuIntent;
	/**
	 * The intent that started the screen opened from the menu, reused when its result is sent back
	 * to the menu.
	 */
	private Intent screenIntent;

	@Before
	public void start() {
		LaunchTest.prepareHost();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private IndexActivity openMenu() {
		main.onBackPressed();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// MainActivity starts the menu with request code 1.
		assertEquals(1, started.requestCode);
		menuIntent = started.intent;
		// Built with the started intent, so any extras main put on it reach the menu.
		return Robolectric.buildActivity(IndexActivity.class, menuIntent).setup().get();
	}

	/** The menu closes and MainActivity gets its result. */
	private void closeMenu(IndexActivity menu) {
		assertTrue(menu.isFinishing());
		// Passes only the result code, with no data intent, which is all the menu results here
		// carry.
		shadowOf(main).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
	}

	/** Opens a screen from the menu and checks the request it was started for. */
	private <T extends Activity> T openFromMenu(IndexActivity menu, int viewId, Class<T> screen, int requestCode) {
		menu.findViewById(viewId).performClick();
		// The screen must be started for a result, with the request code the caller expects.
		IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		screenIntent = started.intent;
		return Robolectric.buildActivity(screen, screenIntent).setup().get();
	}

	@Test
	public void resumeReturnsToTheSameGameAndNewGameStartsAnother() {
		char first = HangmanGame.getInstance().getWord().charAt(0);
		// Guesses one letter of the word so there is progress to keep or lose.
		main.buttonFor(first).performClick();

		IndexActivity menu = openMenu();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_resume).getVisibility());
		menu.findViewById(R.id.tv_resume).performClick();
		closeMenu(menu);
		assertFalse(main.isFinishing());
		// Resume keeps the guessed letter.
		assertEquals(String.valueOf(first), HangmanGame.getInstance().getGuessed().toString());

		menu = openMenu();
		menu.findViewById(R.id.tv_newgame).performClick();
		// New Game sets result code 3. Once it reaches main, the guessed letters are cleared and
		// the button comes back.
		assertEquals(3, shadowOf(menu).getResultCode());
		closeMenu(menu);
		assertEquals(0, HangmanGame.getInstance().getGuessed().length());
		assertEquals(View.VISIBLE, main.buttonFor(first).getVisibility());
	}

	@Test
	public void theCategoryListStoresTheChoiceAndTheMenuShowsIt() throws IOException {
		IndexActivity menu = openMenu();
		TextView category = (TextView) menu.findViewById(R.id.tv_dictionary);
		assertEquals("[ English ]", category.getText().toString());
		// The category list is opened with request code 0x00CC0000.
		DictionaryActivity list = openFromMenu(menu, R.id.tv_dictionary, DictionaryActivity.class, 0x00CC0000);

		ListView rows = (ListView) list.findViewById(R.id.lv_main);
		// 24 rows, one for each category id.
		assertEquals(24, rows.getAdapter().getCount());
		// A null convertView builds a fresh row, which lets each row's radio button be checked on
		// its own. Row 0 is English and row 2 is Animals.
		View english = rows.getAdapter().getView(0, null, rows);
		View animals = rows.getAdapter().getView(2, null, rows);
		assertTrue(((RadioButton) english.findViewById(R.id.rb_state)).isChecked());
		assertFalse(((RadioButton) animals.findViewById(R.id.rb_state)).isChecked());
		// Clicking a row stores its id and finishes the list at once.
		animals.performClick();
		assertTrue(list.isFinishing());
		assertEquals("animal", LaunchTest.settings().getString("CurrentDict", null));

		shadowOf(menu).receiveResult(screenIntent, shadowOf(list).getResultCode(), null);
		// The menu refreshes its label only after the list's result comes back.
		assertEquals("[ Animals ]", category.getText().toString());

		menu.findViewById(R.id.tv_newgame).performClick();
		closeMenu(menu);
		String word = HangmanGame.getInstance().getWord().toString();
		// The new game draws from the stored category's asset.
		assertTrue(word, LaunchTest.assetWords("animal.txt").contains(word));
	}

	@Test
	public void aNewThemeFromSettingsReachesTheMenuAndTheGame() {
		IndexActivity menu = openMenu();
		// Settings is opened with request code 0x00FF0000.
		Preferences preferences = openFromMenu(menu, R.id.tv_setting, Preferences.class, 0x00FF0000);
		CheckBoxPreference sound = (CheckBoxPreference) preferences.findPreference("SoundSwitch");
		ListPreference theme = (ListPreference) preferences.findPreference("CurrentTheme");
		assertEquals("paper", theme.getValue());

		sound.setChecked(false);
		// Turning sound off takes effect on the singleton at once, before any result is returned.
		assertFalse(HangmanGame.getInstance().isSoundEnabled());
		theme.setValue("blackboard");
		assertEquals("Chalk on Blackboard", theme.getSummary());
		// Changing the theme sets result 1 and shows the entry's name as the summary.
		assertEquals(1, shadowOf(preferences).getResultCode());

		shadowOf(menu).receiveResult(screenIntent, shadowOf(preferences).getResultCode(), null);
		View menuBackground = menu.findViewById(R.id.RelativeLayout_Index_Bg);
		// After the result, the menu takes the blackboard background and white text.
		assertEquals(R.drawable.bg1, shadowOf(menuBackground.getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, ((TextView) menu.findViewById(R.id.tv_more)).getCurrentTextColor());

		// Resume passes the theme on to the game: its background, letter colour, typeface and
		// chalk stroke sound.
		menu.findViewById(R.id.tv_resume).performClick();
		closeMenu(menu);
		View gallows = main.findViewById(R.id.hangman_view);
		assertEquals(R.drawable.bg1, shadowOf(gallows.getBackground()).getCreatedFromResId());
		Button letter = main.buttonFor('a');
		assertEquals(Color.WHITE, letter.getCurrentTextColor());
		assertEquals(HangmanGame.getInstance().getTypeface(), letter.getTypeface());
		MediaPlayer stroke = ReflectionHelpers.getField(main, "strokePlayer");
		assertEquals(R.raw.chalk, shadowOf(stroke).getSourceResId());
	}

	private Dialog backOnMenuShowsTheUpgradeDialog(IndexActivity menu) {
		// On the menu, back shows the upgrade dialog instead of finishing.
		menu.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(menu.isFinishing());
		return dialog;
	}

	@Test
	public void buyInTheUpgradeDialogOpensThePaidBuildsPage() {
		IndexActivity menu = openMenu();
		Dialog dialog = backOnMenuShowsTheUpgradeDialog(menu);
		dialog.findViewById(R.id.Button_Upgrade_Buy).performClick();
		// Buy closes the dialog before it opens the market page.
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pname:com.garvonor.android.hangmanpaid", market.getDataString());
	}

	@Test
	public void exitClosesMenuAndGameAndStoresTheBoxOnlyWhenTicked() {
		IndexActivity menu = openMenu();
		backOnMenuShowsTheUpgradeDialog(menu).findViewById(R.id.Button_Upgrade_Dismiss).performClick();
		// Dismiss ends the menu with result 2. An unticked box stores no "upgrade" key.
		assertEquals(2, shadowOf(menu).getResultCode());
		assertFalse(LaunchTest.settings().contains("upgrade"));
		closeMenu(menu);
		// Result 2 finishes the game screen as well.
		assertTrue(main.isFinishing());

		// A fresh game is built because the previous one is finishing.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu = openMenu();
		Dialog dialog = backOnMenuShowsTheUpgradeDialog(menu);
		dialog.findViewById(R.id.CheckBox_Upgrade).performClick();
		dialog.findViewById(R.id.Button_Upgrade_Dismiss).performClick();
		// With the box ticked, "upgrade" is stored as false.
		assertFalse(LaunchTest.settings().getBoolean("upgrade", true));

		// Without the dialog, back closes the menu with result 2 at once.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu = openMenu();
		// Clears the dialogs from earlier rounds, so a null afterwards shows that this back showed
		// none.
		ShadowDialog.reset();
		menu.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		// With "upgrade" false, back closes the menu at once with the same result 2.
		assertEquals(2, shadowOf(menu).getResultCode());
		closeMenu(menu);
		assertTrue(main.isFinishing());
	}

	@Test
	public void moreGamesOpensTheAppsListAndEachGameButtonItsMarketSearch() {
		IndexActivity menu = openMenu();
		menu.findViewById(R.id.tv_more).performClick();
		Intent more = shadowOf(menu).getNextStartedActivity();
		assertEquals(AppsListActivity.class.getName(), more.getComponent().getClassName());
		// The apps list gets "wordsearch" as its app_name extra.
		assertEquals("wordsearch", more.getStringExtra("app_name"));

		int[] buttons = { R.id.ib_wordsearch, R.id.ib_arena, R.id.ib_trafficjam };
		// Parallel to buttons: index i pairs each button with the package its market search names.
		String[] packages = { "com.garvonor.wordsearch", "com.jiuzhangtech.arena", "com.jiuzhangtech.rushhour" };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent search = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, search.getAction());
			assertEquals("market://search?q=pname:" + packages[i], search.getDataString());
		}
	}

	@Test
	public void theFreeBuildRunsItsAdsThroughTheLifeOfBothScreens() {
		assertTrue(main.isFreeVersion());
		// Built without an intent, so the menu also works when it is not opened from the game.
		ActivityController<IndexActivity> menu = Robolectric.buildActivity(IndexActivity.class).setup();
		assertTrue(menu.get().isFreeVersion());
		// Pauses and resumes twice before stop and destroy, so the ad calls must survive a
		// repeated pause.
		menu.pause().resume().pause().stop().destroy();
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		game.pause().resume().pause().stop().destroy();
		assertTrue(game.get().isDestroyed());
	}
}
