/*
 * Two-page adapter for the activity's ViewPager that reuses the grid and list views held by
 * ShopSupplyListActivity instead of inflating new pages.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.view.ViewGroup;

class ShopPagerAdapter extends android.support.v4.view.PagerAdapter {
	final ShopSupplyListActivity	activity;
	ShopPagerAdapter(ShopSupplyListActivity shopSupplyListActivity){
		super();
		activity = shopSupplyListActivity;
	}
	@Override
	public int getCount() {
		return 2;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so an identity check is enough.
		return object == view;
	}
	// Page 0 shows the supply list, page 1 the purchase list
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position == 0) {
			container.addView(activity.supplyGridView);
			return activity.supplyGridView;
		} else {
			container.addView(activity.purchaseListView);
			return activity.purchaseListView;
		}
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The same view objects are added again when a page returns, and Android rejects adding a
		// view that still has a parent, so each one must be removed here.
		container.removeView((View) object);
	}
}
