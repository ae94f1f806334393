/*
 * Whenever the filter popup is dismissed, resets both the region and the product header arrows by
 * passing true to their update methods.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class FilterDismissListener implements PopupWindow.OnDismissListener {
	final ShopSupplyListActivity	activity;
	FilterDismissListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onDismiss() {
		activity.updateRegionArrow(true);
		activity.updateProductArrow(true);
	}
}
