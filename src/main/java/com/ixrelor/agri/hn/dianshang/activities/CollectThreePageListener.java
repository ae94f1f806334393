/*
 * Keeps the three collection tabs in step with swiping. When the pager settles on a page, the
 * matching radio button is checked. The mapping is 0 shops, 1 info, 2 live pictures.
 */
package com.ixrelor.agri.hn.dianshang.activities;

class CollectThreePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final ShopMyCollectActivity activity;

	CollectThreePageListener(ShopMyCollectActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside 0–2 check nothing, so a fourth page would leave the tabs unchanged.
		switch(position){
			case 0:
				this.activity.shopsRadio.setChecked(true);
				break;
			case 1:
				this.activity.infoRadio.setChecked(true);
				break;
			case 2:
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
