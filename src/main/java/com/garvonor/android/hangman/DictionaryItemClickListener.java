/*
 * Handles a tap on one dictionary row: it saves that row's key and closes the chooser with result
 * 0.
 */
package com.garvonor.android.hangman;

import android.view.View;
import android.widget.RadioButton;

class DictionaryItemClickListener implements View.OnClickListener {
	final DictionaryAdapter adapter;
	private final RadioButton radioButton;
	private final int position;
	
	DictionaryItemClickListener(DictionaryAdapter adapter, RadioButton button, int position) {
		this.adapter = adapter;
		this.radioButton = button;
		this.position = position;
	}

	public void onClick(View v) {
		radioButton.setChecked(true);
		// Only the preference is written here. The words change when loadSettings next sees a
		// stored key that differs from the current one.
		HangmanGame.getInstance().saveDictionary(adapter.activity, adapter.values[this.position]);
		this.adapter.notifyDataSetChanged();
		adapter.activity.setResult(0);
		adapter.activity.finish();
	}
}
