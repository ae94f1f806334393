/*
 * Camera button handler for the picture screen's choice dialog. It holds both that dialog and the
 * activity, so each dialog needs its own instance.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
	final AlertDialog dialog;
	final LivePicturesAndTopicListcActivity activity;
	
	TakePhotoClickListener(LivePicturesAndTopicListcActivity livePicturesAndTopicListcActivity, AlertDialog alert) {
		this.activity = livePicturesAndTopicListcActivity;
		dialog = alert;
	}

	/**
	 * The camera is started before the dialog is dismissed.
	 */
	public void onClick(View v) {
		activity.takePhoto();
		dialog.cancel();
	}

}
