/*
 * Dialog button handler that opens LoginActivity from the publish screen. It ignores which button
 * was pressed and leaves closing the dialog to the dialog itself.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectClickListener implements DialogInterface.OnClickListener {

	final PublishLivePictureActivity activity;

	LoginRedirectClickListener(PublishLivePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

}
