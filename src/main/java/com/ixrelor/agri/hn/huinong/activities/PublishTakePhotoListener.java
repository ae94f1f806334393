/*
 * Starts the camera on the publish screen, then cancels the choice dialog passed in, so the dialog
 * closes only after the camera request is made.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * 拍照
 */
class PublishTakePhotoListener implements View.OnClickListener {

	final PublishLivePictureActivity activity;
	final AlertDialog dialog;

	PublishTakePhotoListener(PublishLivePictureActivity activity, AlertDialog alert) {
		this.activity = activity;
		dialog = alert;
	}

	@Override
	public void onClick(View v) {
		activity.takePhoto();
		dialog.cancel();
	}

}
