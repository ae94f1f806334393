package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

class SellDialogToggleListener implements View.OnClickListener
{
	final ShopSellActivity activity;
	final View view;
	final ImageView imageView;
	final AlertDialog dialog;

	SellDialogToggleListener(ShopSellActivity activity, View view,
			ImageView imageView, AlertDialog dialog)
	{
		this.activity = activity;
		this.view = view;
		this.imageView = imageView;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		// Flags the image as changed and drops the photo, so the submit sends none; shows view,
		// hides imageView, then closes the dialog.
		activity.needsReload = true;
		activity.imageFile = null;
		view.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		dialog.cancel();
	}
}
