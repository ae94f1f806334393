/*
 * Feeds a ViewPager the fragments held in the owning activity's fragments array, one page per
 * element in array order.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.app.Fragment;

class CollectPagerAdapter extends android.support.v4.app.FragmentPagerAdapter{
	
	final ShopMyCollectActivity activity;

	/**
	 * The given FragmentManager is handed to FragmentPagerAdapter, which adds and detaches the
	 * page fragments through it.
	 */
	CollectPagerAdapter(ShopMyCollectActivity thisActivity,android.support.v4.app.FragmentManager thisFragmentManager) {
		super(thisFragmentManager);
		this.activity = thisActivity;
	}

	/**
	 * position indexes fragments directly; an index past its length throws.
	 */
	@Override
	public Fragment getItem(int position) {
		return this.activity.fragments[position];
	}

	@Override
	public int getCount() {
		// The array must already be set when the pager first asks for the count, because a null
		// array throws here.
		return this.activity.fragments.length;
	}

}
