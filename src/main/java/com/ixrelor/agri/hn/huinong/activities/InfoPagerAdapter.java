package com.ixrelor.agri.hn.huinong.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.s;

import com.ixrelor.agri.hn.huinong.fragments.ShopSupplyListFragment;

import java.util.ArrayList;
import java.util.List;

class InfoPagerAdapter extends ab
{
	final InfoListActivity infoActivity;
	
	/**
	 * a(i) and b() read this list directly, so the page order and count follow the addFragment
	 * calls.
	 */
	private List fragments = new ArrayList();

	public InfoPagerAdapter(InfoListActivity infoActivity, s fm)
	{
		super(fm);
		this.infoActivity = infoActivity;
	}
	
	@Override
    public Fragment a(int i)
	{
		return (Fragment) fragments.get(i);
	}
	
	@Override
    public int b()
	{
		return fragments.size();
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
