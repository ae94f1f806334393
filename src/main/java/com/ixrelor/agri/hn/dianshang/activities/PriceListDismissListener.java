package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class PriceListDismissListener implements PopupWindow.OnDismissListener {
	final ShopPriceList activity;

	PriceListDismissListener(ShopPriceList shopPriceList) {
		activity = shopPriceList;
	}

	@Override
	public void onDismiss() {
		// Runs on every dismissal, however the popup closed. updateTimeArrow runs before updateProductArrow.
		activity.updateTimeArrow(true);
		activity.updateProductArrow(true);
	}
}
