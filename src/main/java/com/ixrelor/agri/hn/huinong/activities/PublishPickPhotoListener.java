/*
 * Starts the gallery picker on the publish screen and then cancels the choice dialog it was built
 * with, so one instance serves one dialog.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * 从手机相册中选择
 */
class PublishPickPhotoListener implements View.OnClickListener {

	final PublishLivePictureActivity activity;
	final AlertDialog dialog;

	PublishPickPhotoListener(PublishLivePictureActivity activity, AlertDialog alert) {
		this.activity = activity;
		dialog = alert;
	}

	@Override
	public void onClick(View v) {
		activity.pickFromGallery();
		dialog.cancel();
	}

}
