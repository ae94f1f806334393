/*
 * Opens the live pictures and topic list screen on click, then closes the activity's popup menu.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;

import com.ixrelor.agri.hn.huinong.activities.LivePicturesAndTopicListcActivity;

class OpenLivePicturesListener implements View.OnClickListener {

	final ShopMyPersonalActivity activity;
	OpenLivePicturesListener(ShopMyPersonalActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, LivePicturesAndTopicListcActivity.class);
		this.activity.startActivity(intent);
		// The popup is dismissed after startActivity, so popupWindow must be non-null here.
		this.activity.popupWindow.dismiss();
	}
}
