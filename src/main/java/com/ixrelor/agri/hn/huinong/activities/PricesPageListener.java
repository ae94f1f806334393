/*
 * Keeps PricesListActivity's tab radio buttons in step with the pager. Selecting page i checks the
 * i-th child of radioGroup, which relies on the group having one RadioButton per page in the same
 * order.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.widget.RadioButton;

class PricesPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final PricesListActivity activity;
	
	PricesPageListener(PricesListActivity context) {
		activity = context;
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) activity.radioGroup.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

}
