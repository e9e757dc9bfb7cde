/*
 * A named word list read from an asset file, with random picking that avoids repeats. load appends
 * every line after the first to words and resets the history. pickWord draws random indexes, skips
 * words longer than maxLength and records each pick in usedWords. Once the history holds as many
 * entries as the list, it starts over. The Random is static, so all lists share one sequence.
 */
package com.garvonor.android.hangman;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class WordList {
	protected String id;
	protected ArrayList words;
	protected ArrayList usedWords;
	protected int wordCount;
	protected String displayName;
	protected String fileName;
	public static Random random = new Random();

	public WordList(String id, String name, String fileName) {
		this.id = id;
		this.displayName = name;
		this.fileName = fileName;
		this.words = new ArrayList();
		this.wordCount = 0;
		this.usedWords = new ArrayList();
	}

	public String getId() {
		return id;
	}

	/**
	 * load must have run first, since random.nextInt needs wordCount above zero.
	 */
	public String pickWord(int maxLength) {
		String word;

		while (true) {
			int wordIndex = random.nextInt(wordCount);
			word = (String) words.get(wordIndex);
			if (word.length() > maxLength) {
				continue;
			}
			if (usedWords.size() >= wordCount) {
				usedWords.clear();
			}
			// Falls back to the nearest unused word no longer than maxLength after the random
			// index, then before it; when there is none, the history restarts with the random word.
			if (usedWords.contains(word)) {
				// Example: with words [cat, dog, emu], dog used and index 1 drawn, the forward
				// scan stops at emu. With dog and emu both used, it runs past the end and scans
				// back to cat.
				int index;
				for (index = wordIndex + 1; index < wordCount; ++index) {
					word = (String) words.get(index);
					if (!usedWords.contains(word) && word.length() <= maxLength) {
						break;
					}
				}
				if (index >= wordCount) {
					for (index = wordIndex - 1; index >= 0; --index) {
						word = (String) words.get(index);
						if (!usedWords.contains(word) && word.length() <= maxLength) {
							break;
						}
					}
					if (index < 0) {
						usedWords.clear();
						word = (String) words.get(wordIndex);
					}
				}
			}
			break;
		}
		usedWords.add(word);
		return word;
	}

	public boolean load(Context context) {
		Log.i("Dict", "load " + id);
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			is = context.getAssets().open(fileName);
			isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);
			reader.readLine(); // Discard first line
			String word;
			while ((word = reader.readLine()) != null) {
				words.add(word);
			}
		} catch (IOException e) {
		} finally {
			try {
				if (reader != null)
					reader.close();
				if (isr != null)
					isr.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		// wordCount is the number of lines kept, so pickWord's index range matches the list.
		wordCount = words.size();
		usedWords.clear();
		return true;
	}

	public String getDisplayName() {
		return this.displayName;
	}
}
