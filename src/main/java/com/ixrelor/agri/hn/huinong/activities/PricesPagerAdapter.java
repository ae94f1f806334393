/*
 * Fragment pager for PricesListActivity, backed by a plain list that the activity fills through
 * addFragment and empties through clearFragments.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.support.v4.app.Fragment;

import com.ixrelor.agri.hn.huinong.fragments.ShopSupplyListFragment;

import java.util.ArrayList;
import java.util.List;

class PricesPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	final PricesListActivity activity;
	
	private List fragments = new ArrayList();
	
	public PricesPagerAdapter(PricesListActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	// 重建分类标签后，按位置缓存的旧页面不能再用：每页以自己的 fragment 区分
	@Override
	public long getItemId(int position) {
		return fragments.get(position).hashCode();
	}

	@Override
	public int getItemPosition(Object object) {
		// Fragments that are no longer in the list report POSITION_NONE. After the list is rebuilt
		// and notifyDataSetChanged is called, the pager therefore drops their pages instead of
		// keeping them.
		return fragments.contains(object) ? fragments.indexOf(object) : POSITION_NONE;
	}
	
	public void addFragment(ShopSupplyListFragment fragment) {
		fragments.add(fragment);
	}
	
	public void clearFragments() {
		fragments.clear();
	}

}
