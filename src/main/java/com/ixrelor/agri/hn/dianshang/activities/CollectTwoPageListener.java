/*
 * Keeps the two collection tabs in step with swiping: pager page 0 checks the info radio button
 * and page 1 checks the live-picture radio button.
 */
package com.ixrelor.agri.hn.dianshang.activities;

class CollectTwoPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final ShopMyCollectActivity activity;

	CollectTwoPageListener(ShopMyCollectActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onPageSelected(int position) {
		// Any other position checks nothing.
		switch(position){
			case 0:
				this.activity.infoRadio.setChecked(true);
				break;
			case 1:
				this.activity.livePictureRadio.setChecked(true);
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
