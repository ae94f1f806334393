package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class NoShopCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ShopNoShopContentActivity activity;

	NoShopCheckedListener(ShopNoShopContentActivity shopNoShopContentActivity) {
		activity = shopNoShopContentActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both tabs reload their list from the first page. isSupply must be set first because the response
		// handler reads it to pick the list. Unlike the my-supply tabs, there is no selection to
		// reset.
		switch (checkedId) {
		case R.id.radiobtn_supply:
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
