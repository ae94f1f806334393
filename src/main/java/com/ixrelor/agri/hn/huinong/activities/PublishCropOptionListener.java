/*
 * Dialog choice that passes the photo at filePath to cropImage as a file Uri. The path is captured
 * when the dialog is built, not read at click time.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;
import android.net.Uri;

import java.io.File;

class PublishCropOptionListener implements DialogInterface.OnClickListener {
	
	final PublishLivePictureActivity activity;
	
	final String filePath;
	
	PublishCropOptionListener(PublishLivePictureActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cropImage(Uri.fromFile(new File(filePath)));
	}

}
