/*
 * Dials the phone number captured when the shop info arrived, by passing it to the activity's
 * callPhone through the handler.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ShopPhoneClickListener implements View.OnClickListener {
	final String phone;
	final ShopInfoResponseHandler handler;
	ShopPhoneClickListener(ShopInfoResponseHandler handler, String phone) {
		this.handler = handler;
		this.phone = phone;
	}
	@Override
	public void onClick(View v) {
		handler.activity.callPhone(phone);
	}
}
