/*
 * Keeps the tab buttons in step with swipes on the my-supply pager. Page 0 checks the supply
 * button and any other page checks purchase, so a checked-change listener on the radio group can
 * react to the switch.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.view.ViewPager;

class MySupplyPageChangeListener implements ViewPager.OnPageChangeListener {
	final ShopMySupplyListActivity activity;

	MySupplyPageChangeListener(ShopMySupplyListActivity shopMySupplyListActivity) {
		activity = shopMySupplyListActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0)
			activity.supplyButton.setChecked(true);
		else {
			activity.purchaseButton.setChecked(true);
		}
	}
}
