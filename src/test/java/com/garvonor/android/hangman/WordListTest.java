/*
 * Checks every category's asset through GameSettings, and the draw rules of WordList. The first
 * test saves each of the 24 ids and reloads the settings, so currentDict becomes that id's list.
 * The second test fills a list by hand and seeds the shared random.
 */
package com.garvonor.android.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The word lists: each category's asset, and the rules by which words are drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListTest {

	@Test
	public void everyCategoryLoadsItsOwnAssetList() {
		Application app = RuntimeEnvironment.getApplication();
		String[] names = app.getResources().getStringArray(R.array.list_dict_option_name);
		String[] ids = app.getResources().getStringArray(R.array.list_dict_option_value);
		assertEquals(24, ids.length);
		GameSettings settings = new GameSettings();
		for (int i = 0; i < ids.length; i++) {
			settings.saveDictionary(app, ids[i]);
			// The save must come before the load, or currentDict would still hold the previous
			// category.
			settings.loadSettings(app);
			assertEquals(names[i], settings.getCategoryName());
			assertTrue(ids[i], settings.currentDict.wordCount > 0);
			for (Object word : settings.currentDict.words) {
				// Every word must be 1 to 18 lowercase letters.
				assertTrue(ids[i] + ": " + word, ((String) word).matches("[a-z]{1,18}"));
			}
			assertTrue(settings.currentDict.words.contains(settings.currentDict.pickWord(18)));
		}
	}

	@Test
	public void wordsDoNotRepeatUntilAllWereUsedAndLongWordsAreNeverPicked() {
		WordList list = new WordList("test", "Test", "test.txt");
		// The 19-letter word is longer than the limit of 18, so it must never be drawn.
		list.words.addAll(Arrays.asList("one", "abcdefghijklmnopqrs", "two", "three"));
		list.wordCount = 4;
		// A fixed seed makes the draws repeatable. The field is static, so the seed also applies
		// to later draws in the same run.
		WordList.random = new Random(7);
		for (int round = 0; round < 20; round++) {
			Set<String> picked = new HashSet<String>();
			for (int i = 0; i < 3; i++) {
				// add() returns false on a repeat, so each round of three picks must give three
				// different words.
				assertTrue(picked.add(list.pickWord(18)));
			}
			assertEquals(new HashSet<String>(Arrays.asList("one", "two", "three")), picked);
		}
	}
}
