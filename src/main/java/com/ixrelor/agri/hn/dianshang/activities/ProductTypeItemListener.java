/*
 * Handles a tap in the second product column. Row 0 clears regionId, and any other row sets it to
 * that category's id and shows its name. Then the supply grid reloads and the popup closes.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class ProductTypeItemListener implements AdapterView.OnItemClickListener {
	final ShopSupplyListActivity	activity;
	ProductTypeItemListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 leaves the product label unchanged, so it keeps the first-level name set earlier.
		if (position == 0) activity.regionId = 0;
		else {
			((TextView) activity.findViewById(R.id.textview_product)).setText(activity.categoryItems.get(position).getName());
			activity.regionId = activity.categoryItems.get(position).getId();
		}
		activity.onRefresh(activity.supplyGridView);
		activity.productPopup.dismiss();
	}

}
