/*
 * Switches the my-supply screen between its supply and purchase tabs. If the right-hand image is
 * visible, it clears selectedIds and sends a click on the right-hand layout to the activity before
 * switching. Then it sets isSupply, recolors both buttons, moves viewPager to page 0 or 1 and
 * reloads that page.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class MySupplyCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ShopMySupplyListActivity activity;

	MySupplyCheckedListener(ShopMySupplyListActivity shopMySupplyListActivity) {
		activity = shopMySupplyListActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.findViewById(R.id.image_shop_right).getVisibility() == View.VISIBLE) {
			activity.selectedIds.clear();
			activity.onClick(activity.findViewById(R.id.layout_shop_right));
		}
		switch (checkedId) {
		case R.id.radiobtn_supply:
			// isSupply is set before the page is refreshed, because MySupplyListResponseHandler
			// reads it to choose which list and adapter to fill.
			activity.isSupply = true;
			activity.supplyButton.setTextColor(activity.getResources().getColor(R.color.shop_top_color));
			activity.purchaseButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.viewPager.setCurrentItem(0);
			activity.onRefresh(activity.gridView);
			break;
		case R.id.radiobtn_purchase:
			activity.isSupply = false;
			activity.supplyButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.purchaseButton.setTextColor(activity.getResources().getColor(R.color.shop_top_color));
			activity.viewPager.setCurrentItem(1);
			activity.onRefresh(activity.listView);
			break;
		}
	}
}
