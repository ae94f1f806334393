/*
 * Whenever the filter popup closes, for any reason, both the product arrow and the region arrow
 * are reset by passing true to their update methods.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class ShopsListPopupDismissListener implements PopupWindow.OnDismissListener {
	final ShopShopsListActivity activity;
	ShopsListPopupDismissListener(ShopShopsListActivity activity) { this.activity = activity; }
	@Override
	public void onDismiss() {
		activity.updateProductArrow(true);
		activity.updateRegionArrow(true);
	}
}
