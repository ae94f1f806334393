/*
 * Dialog button handler for NoteActivity that only cancels the dialog; the stored activity is not
 * used by the click.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	
	final NoteActivity activity;
	
	DialogCancelListener(NoteActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
