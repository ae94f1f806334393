package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.app.Fragment;

class CollectPagerAdapter extends android.support.v4.app.ab{
	
	final ShopMyCollectActivity activity;

	CollectPagerAdapter(ShopMyCollectActivity thisActivity,android.support.v4.app.s thisFragmentManager) {
		super(thisFragmentManager);
		this.activity = thisActivity;
	}

	/**
	 * arg0 indexes fragments directly; an index past its length throws.
	 */
	@Override
	public Fragment a(int arg0) {
		return this.activity.fragments[arg0];
	}

	@Override
	public int b() {
		return this.activity.fragments.length;
	}

}
