/*
 * Switches the shop-application screen between two tabs, each backed by its own fragment. When a
 * radio button is checked, the checked button's text gets the checked color and the other button
 * gets the unchecked color. The fragment in framelayout_current is then replaced with a fresh
 * instance for that tab. Nothing is reused between switches, so each switch rebuilds the tab's
 * fragment from scratch.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.collect.ApplyShopsEndFragment;
import com.ixrelor.agri.hn.dianshang.collect.ShopApplyFragment;

class ApplyShopsTabListener implements RadioGroup.OnCheckedChangeListener{

	final ShopApplyShopsActivity activity;
	ApplyShopsTabListener(ShopApplyShopsActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the two tab buttons falls through the switch and changes
		// nothing.
		switch(checkedId){
			case R.id.radiobtn_one:
				((RadioButton)this.activity.findViewById(R.id.radiobtn_one)).setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_checked_shop_apply_shops));
				((RadioButton)this.activity.findViewById(R.id.radiobtn_two)).setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_apply_shops));
				this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_current, new ShopApplyFragment()).commit();
				break;
			case R.id.radiobtn_two:
				((RadioButton)this.activity.findViewById(R.id.radiobtn_two)).setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_checked_shop_apply_shops));
				((RadioButton)this.activity.findViewById(R.id.radiobtn_one)).setTextColor(this.activity.getResources().getColor(R.color.radio_textcolor_no_checked_shop_apply_shops));
				// The end fragment receives the activity's selectedValue as it stands at the
				// moment of the switch, so a later change to that field reaches it only on the
				// next switch to this tab.
				this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_current, new ApplyShopsEndFragment(this.activity.selectedValue)).commit();
				break;
		}
	}
}
