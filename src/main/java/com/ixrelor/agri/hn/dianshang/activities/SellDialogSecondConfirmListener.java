/*
 * Click handler that calls the activity's pickImage and then cancels the dialog it was built with.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;

class SellDialogSecondConfirmListener implements View.OnClickListener
{
	final ShopSellActivity activity;
	final AlertDialog dialog;

	SellDialogSecondConfirmListener(ShopSellActivity activity,
			AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.pickImage();
		dialog.cancel();
	}
}
