/*
 * Click handler that starts the activity's takePhoto and then cancels the dialog it was built
 * with.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;

class SellDialogConfirmListener implements View.OnClickListener
{
	final ShopSellActivity activity;
	final AlertDialog dialog;

	SellDialogConfirmListener(ShopSellActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.takePhoto();
		dialog.cancel();
	}
}
