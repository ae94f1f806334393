package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class ShopRecommendDismissListener implements PopupWindow.OnDismissListener {
	final ShopInfoResponseHandler handler;
	ShopRecommendDismissListener(ShopInfoResponseHandler handler) { this.handler = handler; }
	@Override
	public void onDismiss() {
		// Passes true to updateRecommendArrow and leaves the introduction toggle untouched.
		handler.activity.updateRecommendArrow(true);
	}
}
