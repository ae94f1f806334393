/*
 * Ties a button to both the picture screen and one AlertDialog, so it must be built for each
 * dialog: the dialog it cancels is always the one given at construction.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.view.View;

class PickImageClickListener implements View.OnClickListener
{
	final LivePicturesAndTopicListcActivity pictureActivity;
	final AlertDialog dialog;
	
	PickImageClickListener(LivePicturesAndTopicListcActivity activity, AlertDialog alert)
	{
		pictureActivity = activity;
		dialog = alert;
	}
	
	@Override
    public void onClick(View v)
    {
		// Confirming calls pickImage and then cancels the dialog passed in at construction.
		pictureActivity.pickImage();
		dialog.cancel();
    }
}
