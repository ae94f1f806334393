/*
 * Keeps the two radio buttons in step with the pager: selecting page 0 checks the sell button and
 * page 1 checks the buy button, which in turn fires ShopContentRadioListener.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioButton;

import com.ixrelor.agri.hn.R;

class ShopContentPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ShopShowCotentActivity activity;
	ShopContentPageChangeListener(ShopShowCotentActivity activity) { this.activity = activity; }
	@Override
	public void onPageSelected(int position) {
		// Other positions are ignored, which matches the adapter's two pages.
		switch (position) {
		case 0:
			((RadioButton) activity.findViewById(R.id.radiobtn_sell)).setChecked(true);
			break;
		case 1:
			((RadioButton) activity.findViewById(R.id.radiobtn_buy)).setChecked(true);
		}
	}
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) { }
	@Override
	public void onPageScrollStateChanged(int state) { }
}
