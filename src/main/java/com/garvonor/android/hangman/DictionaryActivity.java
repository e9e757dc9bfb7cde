/*
 * Shows the dictionary screen by inflating its layout and filling the ListView with a
 * DictionaryAdapter, which gets this activity as both constructor arguments.
 */
package com.garvonor.android.hangman;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

public class DictionaryActivity extends Activity {
	
	private ListView listView;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
        setContentView(R.layout.dictionary_activity);
        
        listView = (ListView)findViewById(R.id.lv_main);
        DictionaryAdapter adapter = new DictionaryAdapter(this, this);
        listView.setAdapter(adapter);
		
	}

}
