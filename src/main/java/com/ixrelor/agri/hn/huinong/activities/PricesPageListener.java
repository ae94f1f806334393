package com.ixrelor.agri.hn.huinong.activities;

import android.widget.RadioButton;

class PricesPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final PricesListActivity activity;
	
	PricesPageListener(PricesListActivity context) {
		activity = context;
	}

	@Override
	public void onPageSelected(int state) {
		((RadioButton) activity.radioGroup.getChildAt(state)).setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

}
