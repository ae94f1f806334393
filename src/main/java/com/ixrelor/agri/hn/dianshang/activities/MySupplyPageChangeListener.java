package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.view.ViewPager;

class MySupplyPageChangeListener implements ViewPager.OnPageChangeListener {
	final ShopMySupplyListActivity activity;

	MySupplyPageChangeListener(ShopMySupplyListActivity shopMySupplyListActivity) {
		activity = shopMySupplyListActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the radio buttons in step with a swipe. Re-checking an already checked button
		// fires nothing, so this does not loop.
		if (position == 0)
			activity.supplyButton.setChecked(true);
		else {
			activity.purchaseButton.setChecked(true);
		}
	}
}
