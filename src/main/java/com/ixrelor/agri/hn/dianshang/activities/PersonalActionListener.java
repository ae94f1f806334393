/*
 * Dialog button that starts picking an image from the gallery through the activity, then cancels
 * the dialog.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;

class PersonalActionListener implements View.OnClickListener {

	final ShopMyPersonalActivity activity;
	final AlertDialog dialog;
	PersonalActionListener(ShopMyPersonalActivity thisActivity, AlertDialog thisDialog) {
		this.activity = thisActivity;
		this.dialog = thisDialog;
	}

	@Override
	public void onClick(View v) {
		// The pick is started before the dialog is cancelled.
		this.activity.pickFromGallery();
		this.dialog.cancel();
	}
}
