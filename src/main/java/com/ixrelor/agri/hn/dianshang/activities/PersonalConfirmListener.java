/*
 * Dialog button that starts the camera through the activity and then cancels the dialog.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;

class PersonalConfirmListener implements View.OnClickListener{

	final ShopMyPersonalActivity activity;
	final AlertDialog dialog;
	PersonalConfirmListener(ShopMyPersonalActivity thisActivity, AlertDialog thisDialog) {
		this.activity = thisActivity;
		this.dialog = thisDialog;
	}

	@Override
	public void onClick(View v) {
		this.activity.startCamera();
		this.dialog.cancel();
	}
	
}
