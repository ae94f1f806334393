/*
 * Maps the three date radio buttons on the price list screen to datePager pages: today to 0,
 * yesterday to 1 and the day before yesterday to 2. The checked button's text turns white and the
 * other two take the unchecked color. PriceListPageChangeListener maps pages back to buttons, so
 * both listeners must keep the same order.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class PriceListCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ShopPriceList activity;

	PriceListCheckedListener(ShopPriceList shopPriceList) {
		activity = shopPriceList;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// setCurrentItem on the page already shown does not fire onPageSelected, so a swipe that
		// checks a button here does not bounce back and forth between the two listeners.
		switch (checkedId) {
		case R.id.rbtn_day:
			activity.beforeYesterdayButton.setTextColor(activity.getResources().getColor(
					R.color.radio_textcolor_no_checked_shop_price));
			activity.yesterdayButton.setTextColor(activity.getResources().getColor(
					R.color.radio_textcolor_no_checked_shop_price));
			activity.todayButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.datePager.setCurrentItem(0);
			break;
		case R.id.rbtn_yesterday:
			activity.beforeYesterdayButton.setTextColor(activity.getResources().getColor(
					R.color.radio_textcolor_no_checked_shop_price));
			activity.yesterdayButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.todayButton.setTextColor(activity.getResources().getColor(
					R.color.radio_textcolor_no_checked_shop_price));
			activity.datePager.setCurrentItem(1);
			break;
		case R.id.rbtn_before_yesterday:
			activity.beforeYesterdayButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.yesterdayButton.setTextColor(activity.getResources().getColor(
					R.color.radio_textcolor_no_checked_shop_price));
			activity.todayButton.setTextColor(activity.getResources().getColor(
					R.color.radio_textcolor_no_checked_shop_price));
			activity.datePager.setCurrentItem(2);
			break;
		}
	}
}
