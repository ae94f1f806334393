/*
 * Dialog choice that skips cropping and hands text to saveCompressedImage. The text is a value
 * fixed when the dialog was built.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;

class PublishNoCropOptionListener implements DialogInterface.OnClickListener {
	
	final PublishLivePictureActivity activity;
	
	final String text;
	
	PublishNoCropOptionListener(PublishLivePictureActivity context, String text) {
		activity = context;
		this.text = text;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveCompressedImage(text);
	}

}
