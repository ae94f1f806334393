/*
 * Page-change listener that keeps the indicator images in activity.foodImages in step with the
 * selected page, repainting every image on each selection; scroll events are ignored.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.view.ViewPager;

import com.ixrelor.agri.hn.R;

class TopBannerPageListener implements ViewPager.OnPageChangeListener {

	final ShopMainActivity activity;

	 TopBannerPageListener(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Every image is reset on each call, so at most one shows the pressed drawable; selecting
		// page 0 marks index 0 and clears the rest, and a position past the array end leaves all
		// plain.
		for (int i = 0; i < activity.foodImages.length; i++) {
			if (i == position) {
				activity.foodImages[i].setImageDrawable(activity
						.getResources().getDrawable(R.drawable.shop_point_press));
			} else {
				activity.foodImages[i].setImageDrawable(activity
						.getResources().getDrawable(R.drawable.shop_point));
			}
		}
	}
}
