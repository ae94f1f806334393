/*
 * Pager adapter that serves the activity's fragments array directly: page i is fragments[i] and
 * the page count is the array length, so the array must be set before the pager asks for pages.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

class PictureTabPagerAdapter extends FragmentPagerAdapter
{
	final LivePicturesAndTopicListcActivity pictureActivity;
	
	PictureTabPagerAdapter(LivePicturesAndTopicListcActivity activity, FragmentManager fm)
	{
		super(fm);
		pictureActivity = activity;
	}
	
	@Override
    public Fragment getItem(int i)
	{
		return pictureActivity.fragments[i];
	}
	
	@Override
    public int getCount()
	{
		return pictureActivity.fragments.length;
	}
}
