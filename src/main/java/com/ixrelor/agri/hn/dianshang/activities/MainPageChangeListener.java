/*
 * Moves the highlighted indicator dot to the selected page of whichever ViewPager this listener is
 * attached to. Only the fodderImages dots are updated.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import com.ixrelor.agri.hn.R;

class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final ShopMainActivity activity;
	
	MainPageChangeListener(ShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 页面选中时更新指示点
	@Override
	public void onPageSelected(int position) {
		// Every dot is reset on each call, so exactly one shows the pressed drawable when position
		// is below the array length, and none otherwise.
		for (int i = 0; i < activity.fodderImages.length; i ++) {
			if (i == position) {
				activity.fodderImages[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.shop_point_press));
			} else {
				activity.fodderImages[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.shop_point));
			}
		}
	}

}
