/*
 * Dialog button handler that calls submitPost on the publish screen, whichever button fired it.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;

/**
 * 匿名发表：不登录，直接提交。
 */
class PublishDialogOkListener implements DialogInterface.OnClickListener {

	final PublishLivePictureActivity activity;

	PublishDialogOkListener(PublishLivePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitPost();
	}

}
