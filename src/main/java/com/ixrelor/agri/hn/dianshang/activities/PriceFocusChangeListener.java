/*
 * Makes the price field's gaining focus act like a click on the price container, by passing that
 * container to the activity's onClick.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import com.ixrelor.agri.hn.R;

class PriceFocusChangeListener implements View.OnFocusChangeListener {
	final ShopBuyActivity activity;
	PriceFocusChangeListener(ShopBuyActivity activity) { this.activity = activity; }
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.onClick(activity.findViewById(R.id.container_price));
		}
	}
}
