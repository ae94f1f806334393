/*
 * Opens the user's own live picture list on click when the stored login flag is true, and
 * otherwise opens the login screen. In both cases the popup is then closed.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.huinong.activities.MyLivePictureListActivity;

class OpenMyLivePictureListener implements View.OnClickListener {

	final ShopMyPersonalActivity activity;
	OpenMyLivePictureListener(ShopMyPersonalActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onClick(View v) {
		// A missing login_status preference counts as logged out.
		if (PrefsUtil.getBoolean(this.activity, "login_status", false)) {
			Intent intent = new Intent(this.activity,MyLivePictureListActivity.class);
			this.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(this.activity,LoginActivity.class);
			this.activity.startActivity(intent);
		}
		this.activity.popupWindow.dismiss();
	}
}
