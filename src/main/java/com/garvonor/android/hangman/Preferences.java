/*
 * Builds the settings screen in code. It has a sound checkbox under key "SoundSwitch" that
 * defaults to true, and a theme list under key "CurrentTheme" whose entries come from resource
 * arrays. Both are stored in the "AppSettings" file that GameSettings reads. Each change reloads
 * the game's settings, and a theme change also refreshes the list's summary and sets result 1.
 */
package com.garvonor.android.hangman;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static Preferences instance; 
	
	private CheckBoxPreference soundPreference;
	private ListPreference themePreference;

	private PreferenceScreen buildScreen() {
		PreferenceManager pMgr = getPreferenceManager();
		PreferenceScreen screen = pMgr.createPreferenceScreen(this);
		PreferenceCategory category;
		
		category = new PreferenceCategory(this);
		category.setTitle(R.string.options);
		screen.addPreference(category);

		soundPreference = new CheckBoxPreference(this);
		soundPreference.setDefaultValue(true);
		soundPreference.setTitle(R.string.sound_effect);
		soundPreference.setKey("SoundSwitch");
		category.addPreference(soundPreference);
		
		themePreference = new ListPreference(this);
		themePreference.setEntries(R.array.list_themes_option_name);
		themePreference.setEntryValues(R.array.list_themes_option_value);
		// The list opens on the theme currently in effect and shows that theme's label as its
		// summary.
		themePreference.setValue(HangmanGame.getInstance().getThemeKey());
		themePreference.setDialogTitle(R.string.select_theme);
		themePreference.setKey("CurrentTheme");
		themePreference.setTitle(R.string.current_theme);
		themePreference.setSummary(HangmanGame.getInstance().getThemeName());
		category.addPreference(themePreference);
		
		return screen;
    }
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this; 
    	super.onCreate(savedInstanceState);
    	PreferenceManager pMgr = getPreferenceManager();
    	// This must come before the screen is built and attached, so the preferences read and
    	// write "AppSettings" instead of the default file.
    	pMgr.setSharedPreferencesName("AppSettings");
    	setPreferenceScreen(buildScreen());
	    // The listener is unregistered in onDestroy, so changes are handled only while this screen
	    // exists.
	    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    } 
    
    @Override
    protected void onDestroy() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        instance = null;
        super.onDestroy();
    }
    
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Reloads all settings for any key, so toggling sound updates soundOn as well.
		HangmanGame.getInstance().loadSettings(this);
		if (key.equals("CurrentTheme")) {
			themePreference.setSummary(HangmanGame.getInstance().getThemeName());
			this.setResult(1);
		}
	}
}
