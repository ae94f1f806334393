/*
 * Dials through the activity's callPhone using the trimmed text of the phone TextView, so it uses
 * whatever ShopSupplyDetailHandler last wrote there rather than a stored copy.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class PhoneClickListener implements View.OnClickListener {
	final ShopSupplyDetailHandler	handler;
	PhoneClickListener(ShopSupplyDetailHandler hdl){
		handler = hdl;
	}
	@Override
	public void onClick(View v) {
		handler.activity.callPhone(((TextView) handler.activity.findViewById(R.id.textview_userphone)).getText().toString().trim());
	}
}
