package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages are the fragments held in priceFragments. Page count and order follow that array.
 */
class PriceListPagerAdapter extends FragmentPagerAdapter {
	final ShopPriceList activity;

	PriceListPagerAdapter(ShopPriceList shopPriceList, FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
		activity = shopPriceList;
	}

	@Override
	public Fragment getItem(int position) {
		// position must be within priceFragments' bounds.
		return activity.priceFragments[position];
	}

	@Override
	public int getCount() {
		return activity.priceFragments.length;
	}
}
