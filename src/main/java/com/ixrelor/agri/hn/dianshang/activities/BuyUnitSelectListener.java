package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;

class BuyUnitSelectListener implements AdapterView.OnItemSelectedListener
{
	final ShopBuyActivity activity;

	BuyUnitSelectListener(ShopBuyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id)
	{
		// pos indexes alist_type_2, so the spinner's items must keep the same order; a non-numeric
		// unitid throws NumberFormatException.
		activity.buyUnitType1Pos = Integer.parseInt(activity.alist_type_2.get(pos)
				.get("unitid").toString().trim());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
