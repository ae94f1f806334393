package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.app.Fragment;

/**
 * b() always returns 2 and a(i) indexes tabFragments, so that array needs entries at 0 and 1.
 */
class ShopContentPagerAdapter extends android.support.v4.app.ab {
	final ShopShowCotentActivity activity;
	ShopContentPagerAdapter(ShopShowCotentActivity activity, android.support.v4.app.s fm) {
		super(fm);
		this.activity = activity;
	}
	@Override
	public Fragment a(int i) {
		return activity.tabFragments[i];
	}
	@Override
	public int b() {
		return 2;
	}
}
