/*
 * Checks the date button that matches the page a swipe lands on: page 0 today, 1 yesterday and 2
 * the day before yesterday. Other positions change nothing. The checked change can then reach a
 * listener on the radio group.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.view.ViewPager;

class PriceListPageChangeListener implements ViewPager.OnPageChangeListener {
	final ShopPriceList activity;

	PriceListPageChangeListener(ShopPriceList shopPriceList) {
		activity = shopPriceList;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.todayButton.setChecked(true);
			break;
		case 1:
			activity.yesterdayButton.setChecked(true);
			break;
		case 2:
			activity.beforeYesterdayButton.setChecked(true);
			break;
		}
	}
}
