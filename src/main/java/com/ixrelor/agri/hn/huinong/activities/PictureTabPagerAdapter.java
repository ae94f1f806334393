package com.ixrelor.agri.hn.huinong.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.s;

class PictureTabPagerAdapter extends ab
{
	final LivePicturesAndTopicListcActivity pictureActivity;
	
	PictureTabPagerAdapter(LivePicturesAndTopicListcActivity picturesandtopiclistcactivity, s fm)
	{
		super(fm);
		pictureActivity = picturesandtopiclistcactivity;
	}
	
	@Override
    public Fragment a(int i)
	{
		// Pages come straight from the activity's fragments array, so its length and order define
		// the pager.
		return pictureActivity.fragments[i];
	}
	
	@Override
    public int b()
	{
		return pictureActivity.fragments.length;
	}
}
