/*
 * Mirrors a swipe in the pager onto the tab radio buttons: page 0 checks livepicture_radiobtn and
 * page 1 checks topic_radiobtn.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.ixrelor.agri.hn.R;

class PictureTabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final LivePicturesAndTopicListcActivity pictureActivity;

	PictureTabPageChangeListener(LivePicturesAndTopicListcActivity activity)
	{
		pictureActivity = activity;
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
		switch (position)
		{
		case 0:
			((RadioButton)pictureActivity.findViewById(R.id.livepicture_radiobtn)).setChecked(true);
			break;
		case 1:
			((RadioButton)pictureActivity.findViewById(R.id.topic_radiobtn)).setChecked(true);
			break;
		// Any other position leaves the tabs unchanged, so only a two-page layout is covered.
		default:
			break;
		}
	}
}
