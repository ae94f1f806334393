/*
 * View click handler that cancels the AlertDialog passed in at construction, closing it without
 * taking any other action.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.view.View;

class PublishDialogCancelListener implements View.OnClickListener {

	final PublishLivePictureActivity activity;
	final AlertDialog dialog;

	PublishDialogCancelListener(PublishLivePictureActivity activity, AlertDialog alert) {
		this.activity = activity;
		dialog = alert;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
