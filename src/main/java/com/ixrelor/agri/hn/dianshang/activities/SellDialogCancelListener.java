/*
 * Click handler that only cancels its dialog; it stores the activity but makes no call on it.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;

class SellDialogCancelListener implements View.OnClickListener
{
	final ShopSellActivity activity;
	final AlertDialog dialog;

	SellDialogCancelListener(ShopSellActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.cancel();
	}
}
