/*
 * Spinner listener that stores the selected unitList2 row's unitid as an int in unitIndex1. pos
 * must index unitList2, and a non-numeric unitid throws NumberFormatException.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;

class SellSecondUnitSelectListener implements AdapterView.OnItemSelectedListener
{
	final ShopSellActivity activity;

	SellSecondUnitSelectListener(ShopSellActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id)
	{
		activity.unitIndex1 = Integer.parseInt(activity.unitList2
				.get(pos).get("unitid").toString().trim());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
