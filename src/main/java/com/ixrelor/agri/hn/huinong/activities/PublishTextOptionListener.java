package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;

class PublishTextOptionListener implements DialogInterface.OnClickListener {
	
	final PublishLivePictureActivity activity;
	
	final String text;
	
	PublishTextOptionListener(PublishLivePictureActivity context, String text) {
		activity = context;
		this.text = text;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveCompressedImage(text);
	}

}
