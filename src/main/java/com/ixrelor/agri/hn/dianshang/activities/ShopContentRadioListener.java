/*
 * Reacts to a change of the checked radio button. It colours the checked button as active and the
 * other as inactive, then moves the pager to the matching page, 0 for sell and 1 for buy.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class ShopContentRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ShopShowCotentActivity activity;
	ShopContentRadioListener(ShopShowCotentActivity activity) { this.activity = activity; }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.radiobtn_sell:
			((RadioButton) activity.findViewById(R.id.radiobtn_buy)).setTextColor(activity.getResources().getColor(R.color.radio_textcolor_no_checked_product_shops));
			((RadioButton) activity.findViewById(R.id.radiobtn_sell)).setTextColor(activity.getResources().getColor(R.color.radio_textcolor_checked_product_shops));
			// When the change came from a swipe, the pager is already on this page, so the two
			// listeners don't keep triggering each other.
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.radiobtn_buy:
			((RadioButton) activity.findViewById(R.id.radiobtn_buy)).setTextColor(activity.getResources().getColor(R.color.radio_textcolor_checked_product_shops));
			((RadioButton) activity.findViewById(R.id.radiobtn_sell)).setTextColor(activity.getResources().getColor(R.color.radio_textcolor_no_checked_product_shops));
			activity.viewPager.setCurrentItem(1);
			break;
		}
	}
}
