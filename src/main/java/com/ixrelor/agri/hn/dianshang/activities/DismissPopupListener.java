/*
 * Closes the activity's popup window on click; the popup must already exist, since a null
 * popupWindow throws.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {

	final ShopMyPersonalActivity activity;
	DismissPopupListener(ShopMyPersonalActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.popupWindow.dismiss();
	}

}
