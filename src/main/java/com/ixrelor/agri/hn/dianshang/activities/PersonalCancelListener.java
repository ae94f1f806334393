/*
 * Dialog button that only cancels its dialog; it triggers no action on the activity.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;

class PersonalCancelListener implements View.OnClickListener {

	final ShopMyPersonalActivity activity;
	final AlertDialog dialog;
	PersonalCancelListener(ShopMyPersonalActivity thisActivity, AlertDialog thisDialog) {
		this.activity = thisActivity;
		this.dialog = thisDialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
	}
}
