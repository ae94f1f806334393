/*
 * Positive-button listener for BaseActivity's login prompt; it opens LoginActivity from the
 * context it was given.
 */
package com.ixrelor.agri.hn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrelor.agri.hn.huinong.activities.LoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {

	final Context context;

	LoginDialogListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The intent has no new-task flag, so the stored context must be an Activity.
		context.startActivity(new Intent(context, LoginActivity.class));
	}

}
