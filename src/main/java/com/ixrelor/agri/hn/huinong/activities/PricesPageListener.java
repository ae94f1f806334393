package com.ixrelor.agri.hn.huinong.activities;

import android.widget.RadioButton;

class PricesPageListener implements android.support.v4.view.by {
	
	final PricesListActivity activity;
	
	PricesPageListener(PricesListActivity context) {
		activity = context;
	}

	@Override
	public void a(int state) {
		((RadioButton) activity.radioGroup.getChildAt(state)).setChecked(true);
	}

	@Override
	public void b(int arg0) {
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

}
