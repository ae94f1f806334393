/*
 * Handles a tab choice on the three-tab collection screen. It gives the chosen radio button the
 * checked text color and the other two the unchecked color. It then moves the activity's ViewPager
 * to the matching page, 0 for shops, 1 for info and 2 for live pictures. Finally it hides or shows
 * the top bar's right icon.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.view.TopLayout;

class CollectThreeTabListener implements RadioGroup.OnCheckedChangeListener{
	
	final ShopMyCollectActivity activity;

	CollectThreeTabListener(ShopMyCollectActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checked id that matches none of the three buttons leaves colors, page and icon as they
		// were.
		switch(checkedId){
		
		case R.id.radiobtn_shops:
			this.activity.shopsRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_checked_shop_price));
			this.activity.infoRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_price));
			this.activity.livePictureRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_price));
			// Only the shops tab hides the right icon; the other two tabs show it.
			this.activity.viewPager.setCurrentItem(0);
			((TopLayout)this.activity.findViewById(R.id.topLayout)).hideRightIcon();
			break;
			
		case R.id.radiobtn_info:
			this.activity.shopsRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_price));
			this.activity.infoRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_checked_shop_price));
			this.activity.livePictureRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_price));
			// The page index must agree with the order of the activity's fragments array and with
			// CollectThreePageListener's mapping.
			this.activity.viewPager.setCurrentItem(1);
			((TopLayout)this.activity.findViewById(R.id.topLayout)).showRightIcon();
			break;
			
		case R.id.radiobtn_live_picture:
			this.activity.shopsRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_price));
			this.activity.infoRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_price));
			this.activity.livePictureRadio.setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_checked_shop_price));
			this.activity.viewPager.setCurrentItem(2);
			((TopLayout)this.activity.findViewById(R.id.topLayout)).showRightIcon();
			break;
		}
	}
}
