/*
 * Supplies the no-shop pager's two fixed pages by adding the activity's existing grid view at
 * position 0 and its list view otherwise. The returned key is the view itself, which lets
 * isViewFromObject compare by identity and destroyItem remove it directly.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

class NoShopPagerAdapter extends PagerAdapter {
	final ShopNoShopContentActivity activity;

	NoShopPagerAdapter(ShopNoShopContentActivity shopNoShopContentActivity) {
		activity = shopNoShopContentActivity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PullToRefreshAdapterViewBase page;
		if (position == 0) {
			container.addView(activity.gridView);
			page = activity.gridView;
		} else {
			container.addView(activity.listView);
			page = activity.listView;
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return object == view;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
