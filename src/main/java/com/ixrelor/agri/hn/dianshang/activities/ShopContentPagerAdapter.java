package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.app.Fragment;

/**
 * getCount() always returns 2 and getItem(i) indexes fragments, so that array needs entries at 0 and 1.
 */
class ShopContentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final ShopShowCotentActivity activity;
	ShopContentPagerAdapter(ShopShowCotentActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	@Override
	public Fragment getItem(int i) {
		return activity.fragments[i];
	}
	@Override
	public int getCount() {
		return 2;
	}
}
