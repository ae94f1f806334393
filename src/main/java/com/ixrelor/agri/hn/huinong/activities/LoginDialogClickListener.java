/*
 * Dialog button listener that opens LoginActivity from the picture note screen and then cancels
 * the dialog, so it is closed when the user comes back.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogClickListener implements DialogInterface.OnClickListener
{
	final LivePictureNoteActivity pictureNoteActivity;

	LoginDialogClickListener(LivePictureNoteActivity activity)
	{
		pictureNoteActivity = activity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which)
    {
	    pictureNoteActivity.startActivity(new Intent(pictureNoteActivity, LoginActivity.class));
	    dialog.cancel();
    }
}
