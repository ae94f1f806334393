package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ab;

/**
 * Pages are the fragments held in priceAdapters. Page count and order follow that array.
 */
class PriceListPagerAdapter extends ab {
	final ShopPriceList activity;

	PriceListPagerAdapter(ShopPriceList shopPriceList, FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
		activity = shopPriceList;
	}

	@Override
	public Fragment a(int position) {
		// position must be within priceAdapters' bounds.
		return activity.priceAdapters[position];
	}

	@Override
	public int b() {
		return activity.priceAdapters.length;
	}
}
