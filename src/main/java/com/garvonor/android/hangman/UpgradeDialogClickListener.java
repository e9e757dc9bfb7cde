/*
 * Closes an upgrade dialog shown over the index activity. If the dialog's checkbox is ticked, it
 * stores "upgrade" as false in "AppSettings". In every case it dismisses the dialog, sets result
 * code 2 and calls the activity's close.
 */
package com.garvonor.android.hangman;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class UpgradeDialogClickListener implements View.OnClickListener {
	final IndexActivity activity;
	private final Dialog dialog;
	
	UpgradeDialogClickListener(IndexActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		CheckBox check = (CheckBox)dialog.findViewById(R.id.CheckBox_Upgrade);
		if (check.isChecked()) {
			SharedPreferences prefs = activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("upgrade", false);
            editor.commit();
		}
		dialog.dismiss();
        activity.setResult(2);
		activity.close();
	}
}
