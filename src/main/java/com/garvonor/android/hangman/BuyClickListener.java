package com.garvonor.android.hangman;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final IndexActivity activity;
	private final Dialog dialog;
	
	BuyClickListener(IndexActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		// Opens the paid build's page in the market (or the store named in the APP_STORE meta-data).
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getMarketUrl())));
	}
}
