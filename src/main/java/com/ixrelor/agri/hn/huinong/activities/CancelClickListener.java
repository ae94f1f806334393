/*
 * Cancels the AlertDialog it was built with whenever the view it is attached to is clicked.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final AlertDialog dialog;
	final LivePicturesAndTopicListcActivity activity;
	
	CancelClickListener(LivePicturesAndTopicListcActivity livePicturesAndTopicListcActivity, AlertDialog alert) {
		activity = livePicturesAndTopicListcActivity;
		dialog = alert;
	}

	public void onClick(View v) {
		// cancel() rather than dismiss() also runs any cancel listener set on the dialog before
		// closing it.
		dialog.cancel();
	}

}
