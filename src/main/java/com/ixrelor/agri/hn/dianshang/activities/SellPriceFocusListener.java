/*
 * When the view it is attached to gains focus, runs the activity's click handling for
 * container_price; losing focus does nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import com.ixrelor.agri.hn.R;

class SellPriceFocusListener implements View.OnFocusChangeListener
{
	final ShopSellActivity activity;

	SellPriceFocusListener(ShopSellActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			activity.onClick(activity.findViewById(R.id.container_price));
		}
	}
}
