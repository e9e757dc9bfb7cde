/*
 * A singleton that adds the state of one hangman round to the settings it inherits, so both live
 * in one object. newGame picks a word of at most 18 characters from the loaded list and counts its
 * distinct letters. guess then sets state to 2 once correct guesses reach that count, or to 3 once
 * wrong guesses reach 7.
 */
package com.garvonor.android.hangman;

import android.util.Log;

public class HangmanGame extends GameSettings {
	private static HangmanGame instance = null;
	private int totalLetters;
	private int correctCount;
	private int wrongCount;
	private StringBuffer word = new StringBuffer();
	private StringBuffer guessed = new StringBuffer();
	private int state;
	
	public static HangmanGame getInstance() {
		if (instance == null) {
			instance = new HangmanGame();
		}
		return instance;
	}
	
	/**
	 * The next getInstance builds a fresh object, whose settings stay empty until loadSettings
	 * runs again.
	 */
	public static void reset() {
		instance = null;
	}

    public int guess(String chr) {
    	Log.d("HangmanApp", "userInput " + chr);
      	guessed.append(chr);
    	int idx = word.indexOf(chr);
    	// A present letter adds exactly one to correctCount, however many times it appears in the
    	// word.
    	if (idx > -1) {
    		++correctCount;
    		if (correctCount >= totalLetters) {
    			state = 2;
    		} 
    	} else {
    		++wrongCount;
    		if (wrongCount >= 7) {
    			state = 3;
        	}
    	}
    	return state;
    }
    
    public boolean newGame() {
    	String s = currentDict.pickWord(18);
    	Log.i("HangmanApp", "newGame " + s);
    	word.replace(0, word.length(), s);
    	guessed.replace(0, guessed.length(), "");
    	correctCount = 0;
    	wrongCount = 0;
    	StringBuffer seenLetters = new StringBuffer();
    	totalLetters = 0;
    	// For "APPLE" the distinct letters are A, P, L and E, so totalLetters is 4.
    	for (int i = 0; i < word.length(); ++i) {
    		s = word.substring(i, i + 1);
    		if (seenLetters.indexOf(s) == -1) {
    			seenLetters.append(s);
    			++totalLetters;
    		}
    	}
    
    	state = 1;
    	
    	return true;
    }

	public StringBuffer getWord() {
		return word;
	}

	public StringBuffer getGuessed() {
		return guessed;
	}

	public int getState() {
		return state;
	}

	public int getWrongCount() {
		return wrongCount;
	}
}
