/*
 * Dialog button handler for NoteActivity that opens LoginActivity; unlike DialogCancelListener, it
 * does not cancel the dialog itself.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements DialogInterface.OnClickListener {
	
	final NoteActivity activity;
	
	LoginRedirectListener(NoteActivity context) {
		activity = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

}
