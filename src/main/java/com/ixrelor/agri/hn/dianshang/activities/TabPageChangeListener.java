/*
 * Mirrors ViewPager page changes back to the radio group, which then drives TabCheckedListener.
 * The scroll callbacks are left empty.
 */
package com.ixrelor.agri.hn.dianshang.activities;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final ShopSupplyListActivity	activity;
	TabPageChangeListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageScrollStateChanged(int state) {}
	// Keeps the tab radio buttons in step with the selected page
	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 counts as purchase, matching the two-page adapter.
		if (position == 0) {
			activity.radioSupply.setChecked(true);
		} else {
			activity.radioPurchase.setChecked(true);
		}
	}


}
