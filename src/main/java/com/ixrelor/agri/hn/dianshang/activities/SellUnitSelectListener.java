/*
 * Spinner listener that stores the selected unitList1 row's unitid as an int in unitIndex2.
 * position must index unitList1, and a non-numeric unitid throws NumberFormatException.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;

class SellUnitSelectListener implements AdapterView.OnItemSelectedListener
{
	final ShopSellActivity activity;

	SellUnitSelectListener(ShopSellActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id)
	{
		activity.unitIndex2 = Integer.parseInt(activity.unitList1
				.get(position).get("unitid").toString().trim());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
