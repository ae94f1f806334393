/*
 * Handles a tab choice on the two-tab collection screen. The chosen radio button gets the checked
 * color and the other the unchecked color. The ViewPager then moves to page 0 for info or page 1
 * for live pictures. The top bar's right icon is shown for both tabs.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.view.TopLayout;

class CollectTwoTabListener implements RadioGroup.OnCheckedChangeListener {
	
	final ShopMyCollectActivity activity;

	CollectTwoTabListener(ShopMyCollectActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		
			case R.id.radiobtn_info:
				this.activity.infoRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_checked_shop_price));
				this.activity.livePictureRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_price));
				// Info is page 0 here, unlike the three-tab layout, where it is page 1; this index
				// must match the fragments array built for two tabs.
				this.activity.viewPager.setCurrentItem(0);
				((TopLayout)this.activity.findViewById(R.id.topLayout)).showRightIcon();
				break;
				
			case R.id.radiobtn_live_picture:
				this.activity.infoRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_price));
				this.activity.livePictureRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_checked_shop_price));
				this.activity.viewPager.setCurrentItem(1);
				((TopLayout)this.activity.findViewById(R.id.topLayout)).showRightIcon();
				break;
		}
	}
}
