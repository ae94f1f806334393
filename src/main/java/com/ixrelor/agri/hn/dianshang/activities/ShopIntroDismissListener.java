package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class ShopIntroDismissListener implements PopupWindow.OnDismissListener {
	final ShopInfoResponseHandler handler;
	ShopIntroDismissListener(ShopInfoResponseHandler handler) { this.handler = handler; }
	@Override
	public void onDismiss() {
		// Passes true to updateShopsInfoArrow and leaves the recommendation toggle untouched.
		handler.activity.updateShopsInfoArrow(true);
	}
}
