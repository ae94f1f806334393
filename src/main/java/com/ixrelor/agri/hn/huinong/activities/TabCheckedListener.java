/*
 * Keeps the radio-button tabs and the activity's ViewPager in step. When a tab is checked, that
 * tab's text turns to shop_top_color, the other turns white, and the pager moves to the matching
 * page.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

/**
 * card选中监听事件：livepicture:本地图说， topic:话题
 */
class TabCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final LivePicturesAndTopicListcActivity activity;
	
	TabCheckedListener(LivePicturesAndTopicListcActivity livePicturesAndTopicListcActivity) {
			activity = livePicturesAndTopicListcActivity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Dispatches on the id of the newly checked radio button.
		switch (checkedId) {
		case R.id.livepicture_radiobtn:// 选中本地图说
			// 选中color，未选中color
			((RadioButton) activity.findViewById(R.id.livepicture_radiobtn))
			.setTextColor((activity.getResources().getColor(R.color.shop_top_color)));
			((RadioButton) activity.findViewById(R.id.topic_radiobtn))
			.setTextColor((activity.getResources().getColor(R.color.white)));
			
			// Page 0 of the pager is the local picture list and page 1 is the topic list, matching
			// the two radio buttons.
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.topic_radiobtn:// 选中话题
			((RadioButton) activity.findViewById(R.id.topic_radiobtn)).setTextColor((activity.getResources()
					.getColor(R.color.shop_top_color)));
			
			((RadioButton) activity.findViewById(R.id.livepicture_radiobtn)).setTextColor((activity.getResources()
							.getColor(R.color.white)));
			
			activity.viewPager.setCurrentItem(1);
			break;
		// Any other checked id leaves the colours and the current page unchanged.
		default:
			break;
		}

	}
	
}
