/*
 * Switches between supply and purchase modes when a top radio button is checked. It sets isSupply,
 * swaps the two text colours, moves the ViewPager to the matching page and reloads that page's
 * view.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final  ShopSupplyListActivity	activity;
	TabCheckedListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radiobtn_supply:
			// isSupply is set before onRefresh runs in both branches.
			activity.isSupply = true;
			activity.radioSupply.setTextColor(activity.getResources().getColor(R.color.shop_top_color));
			activity.radioPurchase.setTextColor(activity.getResources().getColor(R.color.white));
			// If the page changes, TabPageChangeListener checks this same radio button again. That
			// causes no further callback because it is already checked.
			activity.viewPager.setCurrentItem(0);
			activity.onRefresh(activity.supplyGridView);
			break;
		case R.id.radiobtn_purchase:
			activity.isSupply = false;
			activity.radioSupply.setTextColor(activity.getResources().getColor(R.color.white));
			activity.radioPurchase.setTextColor(activity.getResources().getColor(R.color.shop_top_color));
			activity.viewPager.setCurrentItem(1);
			activity.onRefresh(activity.purchaseListView);
			break;
		}
	}
}
