/*
 * Forwards every click it receives to the main activity's handleButton, passing the clicked view's
 * id.
 */
package com.garvonor.android.hangman;

import android.view.View;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.handleButton(v.getId());
	}

}
