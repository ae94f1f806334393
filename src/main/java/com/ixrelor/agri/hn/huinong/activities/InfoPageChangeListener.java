/*
 * Keeps InfoListActivity's tab row in step with swipes: when page n is selected, child n of
 * tabGroup is cast to a RadioButton and checked, so tabs and pages must be in the same order.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class InfoPageChangeListener implements ViewPager.OnPageChangeListener
{
	final InfoListActivity infoActivity;
	
	InfoPageChangeListener(InfoListActivity activity)
	{
		infoActivity = activity;
	}
	
	@Override
    public void onPageScrollStateChanged(int state)
	{
		
	}
	
	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}
	
	@Override
    public void onPageSelected(int position)
	{
		((RadioButton)infoActivity.tabGroup.getChildAt(position)).setChecked(true);
	}
}
