/*
 * Dialog button listener whose only action is to cancel the dialog the click came from, leaving
 * the activity as it is.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	final LivePictureNoteActivity pictureNoteActivity;

	CancelDialogClickListener(LivePictureNoteActivity activity)
	{
		pictureNoteActivity = activity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which)
    {
		dialog.cancel();
    }
}
