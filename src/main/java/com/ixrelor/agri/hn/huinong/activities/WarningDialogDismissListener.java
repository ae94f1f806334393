/*
 * Click listener that dismisses WarningListActivity's search popup, whichever view it is attached
 * to.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;

class WarningDialogDismissListener implements View.OnClickListener
{
	final WarningListActivity warningActivity;
	
	WarningDialogDismissListener(WarningListActivity activity)
	{
		warningActivity = activity;
	}
	
	@Override
    public void onClick(View v)
	{
		warningActivity.searchPopup.dismiss();	
	}
}
