package com.ixrelor.agri.hn.huinong.fragments;

import android.view.View;

import com.ixrelor.agri.hn.huinong.activities.LivePicturesAndTopicListcActivity;

/**
 * Asks the host activity to open or close its city drawer.
 */
class WeatherClickListener implements View.OnClickListener {
	final LivePictureListFragment fragment;

	WeatherClickListener(LivePictureListFragment livePictureListFragment) {
		fragment = livePictureListFragment;
	}
	public void onClick(View v) {
		((LivePicturesAndTopicListcActivity) fragment.getActivity()).toggleDrawer();
	}
}
