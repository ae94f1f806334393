/*
 * When a price field gains focus, forwards a click on the price min-max container to
 * ShopBuyActivity.onClick, so focusing acts like tapping the container. Losing focus does nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import com.ixrelor.agri.hn.R;

class PriceRangeFocusListener implements View.OnFocusChangeListener {
	final ShopBuyActivity	activity;
	PriceRangeFocusListener(ShopBuyActivity shopBuyActivity){
		activity = shopBuyActivity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) activity.onClick(activity.findViewById(R.id.container_price_min_max));
	}
	
}
