/*
 * Popup dismissal listener for the sell screen. It keeps the activity, but its onDismiss does
 * nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class SellPopupDismissListener implements PopupWindow.OnDismissListener
{
	final ShopSellActivity activity;

	SellPopupDismissListener(ShopSellActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss()
	{
	}
}
