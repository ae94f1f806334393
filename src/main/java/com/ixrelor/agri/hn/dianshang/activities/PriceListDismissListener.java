package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class PriceListDismissListener implements PopupWindow.OnDismissListener {
	final ShopPriceList activity;

	PriceListDismissListener(ShopPriceList shopPriceList) {
		activity = shopPriceList;
	}

	@Override
	public void onDismiss() {
		// Runs on every dismissal, however the popup closed. cancle runs before sureAndClose.
		activity.cancle(true);
		activity.sureAndClose(true);
	}
}
