/*
 * Holds the app's settings and the catalog of word lists, with 24 WordList entries registered in
 * the constructor. loadSettings reads the theme, dictionary key and sound flag from the
 * "AppSettings" preferences and keeps the context. It then loads the chosen list through loadDict
 * and findDictionary. The theme key selects the text color, typeface, background and stroke sound
 * in the getters below. loadSettings must run before getTextColor, getTypeface,
 * getBackgroundResource, getStrokeSound and getCategoryName, because themeKey, context and
 * currentDict all start null.
 */
package com.garvonor.android.hangman;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class GameSettings {
	/**
	 * The order of adding here is the search order for findDictionary, which compares ids exactly.
	 */
	protected ArrayList dictionaries = new ArrayList();
	protected String themeKey;
	protected String dictionaryKey;
	protected WordList currentDict;
	protected Typeface paperTypeface;
	protected Typeface blackboardTypeface;
	protected Typeface parchmentTypeface;
	protected boolean soundOn;
	private Context context;
	
    public GameSettings() {
		dictionaries.add(new WordList("en", "English", "en.txt"));
		dictionaries.add(new WordList("basicen", "Basic English", "basicen.txt"));
		dictionaries.add(new WordList("animal", "Animals", "animal.txt"));
		dictionaries.add(new WordList("food", "Food & Drink", "food.txt"));
		dictionaries.add(new WordList("fruit", "Fruit & Vegetable", "fruit.txt"));
		dictionaries.add(new WordList("flower", "Flowers", "flower.txt"));
		dictionaries.add(new WordList("family", "Family", "family.txt"));
		dictionaries.add(new WordList("boy", "Boy Names", "boy.txt"));
		dictionaries.add(new WordList("girl", "Girl Names", "girl.txt"));
		dictionaries.add(new WordList("body", "Body Parts", "body.txt"));
		dictionaries.add(new WordList("cloth", "Clothes", "cloth.txt"));
		dictionaries.add(new WordList("color", "Colors", "color.txt"));
		dictionaries.add(new WordList("music", "Music & Instruments", "music.txt"));
		dictionaries.add(new WordList("sports", "Sports", "sports.txt"));
		dictionaries.add(new WordList("brand", "Famous Brands", "brand.txt"));
		dictionaries.add(new WordList("transport", "Transport", "transport.txt"));
		dictionaries.add(new WordList("weapon", "Weapon", "weapon.txt"));
		dictionaries.add(new WordList("weather", "Weather", "weather.txt"));
		dictionaries.add(new WordList("country", "World Countries", "country.txt"));
		dictionaries.add(new WordList("sat", "SAT Vocabulary", "sat.txt"));
		dictionaries.add(new WordList("gre", "GRE Vocabulary", "gre.txt"));
		dictionaries.add(new WordList("ielts", "IELTS Vocabulary", "ielts.txt"));
		dictionaries.add(new WordList("toefl", "TOEFL Vocabulary", "toefl.txt"));
		dictionaries.add(new WordList("gmat", "GMAT Vocabulary", "gmat.txt"));
	}
	
	/**
	 * Scans in order and returns the first entry whose id matches. An id such as "xyz" matches no
	 * entry and gets null.
	 */
	public WordList findDictionary(String id) {
		Iterator it = dictionaries.iterator();
		while (it.hasNext()) {
			WordList dict = (WordList)it.next();
			if (dict.getId().equals(id)) {
				return dict;
			}
		}
		return null;
	}
	
	/**
	 * Needs a loaded currentDict. DictionaryAdapter compares this name with its rows to decide
	 * which one is checked.
	 */
	public String getCategoryName() {
		return currentDict.getDisplayName();
	}
	
	/**
	 * Keeps the context for later asset reads in loadDict and getTypeface. Defaults are the
	 * "paper" theme, the "en" dictionary and sound on.
	 */
	public void loadSettings(Context context) {
		Log.d("CoreApp", "loadSettings");
		
		this.context = context;
		SharedPreferences settings = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
		String currentTheme = settings.getString("CurrentTheme", "paper"); 
		
		// Either branch leaves themeKey equal to the stored value, so a theme saved from the
		// preferences screen takes effect here.
		if (themeKey == null || !themeKey.equals(currentTheme)) {
			themeKey = currentTheme;
		}
		
		String dict = settings.getString("CurrentDict", "en");
		// The list is reloaded only when the stored key differs, e.g. "en" changing to "animal".
		// The same key keeps the loaded words and their used-word history.
		if (dictionaryKey == null || !dictionaryKey.equals(dict)) {
			loadDict(dict);
		}
		
		soundOn = settings.getBoolean("SoundSwitch", true);
	}
	
	/**
	 * Stores only the key, and commit writes it before returning. The words themselves change on
	 * the next loadSettings.
	 */
	public void saveDictionary(Context context, String dict) {
		SharedPreferences settings = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("CurrentDict", dict);
		editor.commit();		
	}
	
	public String getThemeKey() {
		return themeKey;
	}
	
	/**
	 * Returns false when the key is already current, and nothing is loaded then. Otherwise it
	 * switches currentDict to the matching entry and returns that entry's load result, which reads
	 * the asset through the context kept by loadSettings.
	 */
	public boolean loadDict(String key) {
		boolean ret = false;
		Log.i("CoreApp", "loadDict " + key);
		if (dictionaryKey == null || !dictionaryKey.equals(key)) {
			dictionaryKey = key;
			currentDict = findDictionary(dictionaryKey);
			ret = currentDict.load(context);
		}
		return ret;
	}
	
	/**
	 * Maps the theme key to the label used as the preference summary. It returns null when no
	 * theme is set or the key is not one of the three.
	 */
	public String getThemeName() {
		if (themeKey != null) {
			if (themeKey.equals("paper")) {
				return "Pencil on Paper";
			} else if (themeKey.equals("blackboard")) {
				return "Chalk on Blackboard";
			} else if (themeKey.equals("parchment")) {
				return "Parchment";
			}
		}
		return null;
	}
	
	/**
	 * Returns 0 for any key other than the three themes.
	 */
	public int getTextColor() {
		int ret = 0;
		if (themeKey.equals("paper")) {
			ret = 0xFF000000;
		} else if (themeKey.equals("blackboard")) {
			ret = 0xFFFFFFFF;
		} else if (themeKey.equals("parchment")) {
			ret = 0xFF704423;
		} 
		return ret;
	}
	
	/**
	 * Each theme's typeface is created from assets on first request and cached in its own field,
	 * so later calls reuse it. Any other key returns null.
	 */
	public Typeface getTypeface() {
		Typeface ret = null;
		if (themeKey.equals("paper")) {
			if (paperTypeface == null) {
				paperTypeface = Typeface.createFromAsset(context.getAssets(), "font_blackboard.ttf");
			}
			ret = paperTypeface;
		} else if (themeKey.equals("blackboard")) {
			if (blackboardTypeface == null) {
				blackboardTypeface = Typeface.createFromAsset(context.getAssets(), "font_blackboard.ttf");
			}
			ret = blackboardTypeface;
		} else if (themeKey.equals("parchment")) {
			if (parchmentTypeface == null) {
				parchmentTypeface = Typeface.createFromAsset(context.getAssets(), "font_parchment.ttf");
			}
			ret = parchmentTypeface;
		} 
		return ret;
	}
	
	/**
	 * Returns 0 for an unknown theme key.
	 */
	public int getBackgroundResource() {
		int ret = 0;
		if (themeKey.equals("paper")) {
			ret = R.drawable.bg2;
		} else if (themeKey.equals("blackboard")) {
			ret = R.drawable.bg1;
		} else if (themeKey.equals("parchment")) {
			ret = R.drawable.bg3;
		} 
		return ret;
	}
	
	public int getStrokeSound() {
		int ret = R.raw.pencil;
		if (themeKey.equals("paper")) {
			ret = R.raw.pencil;
		} else if (themeKey.equals("blackboard")) {
			ret = R.raw.chalk;
		} else if (!themeKey.equals("parchment")) {
			// unknown themes have no sound; parchment keeps the pencil sound
			ret = 0;
		} 
		return ret;	
	}
	
	public boolean isSoundEnabled() {
		return soundOn;
	}

}
