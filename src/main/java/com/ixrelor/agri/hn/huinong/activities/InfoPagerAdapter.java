/*
 * Pager adapter whose pages are ShopSupplyListFragment instances held in a list that callers fill
 * with addFragment and empty with clearFragments.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.ixrelor.agri.hn.huinong.fragments.ShopSupplyListFragment;

import java.util.ArrayList;
import java.util.List;

class InfoPagerAdapter extends FragmentPagerAdapter
{
	final InfoListActivity infoActivity;
	
	/**
	 * getItem(i) and getCount() read this list directly, so the page order and count follow the addFragment
	 * calls.
	 */
	private List fragments = new ArrayList();

	public InfoPagerAdapter(InfoListActivity infoActivity, FragmentManager fm)
	{
		super(fm);
		this.infoActivity = infoActivity;
	}
	
	@Override
    public Fragment getItem(int i)
	{
		return (Fragment) fragments.get(i);
	}
	
	@Override
    public int getCount()
	{
		return fragments.size();
	}
	
	// 重建分类标签后，按位置缓存的旧页面不能再用：每页以自己的 fragment 区分
	@Override
    public long getItemId(int i)
	{
		return fragments.get(i).hashCode();
	}
	
	/**
	 * A fragment still in the list reports its current index; one no longer in it gets
	 * POSITION_NONE, so the pager drops it on the next notifyDataSetChanged, e.g. after
	 * clearFragments and new addFragment calls.
	 */
	@Override
    public int getItemPosition(Object object)
	{
		return fragments.contains(object) ? fragments.indexOf(object) : POSITION_NONE;
	}
	
	public void addFragment(ShopSupplyListFragment fragment)
	{
		fragments.add(fragment);
	}
	
	public void clearFragments()
	{
		fragments.clear();
	}
}
