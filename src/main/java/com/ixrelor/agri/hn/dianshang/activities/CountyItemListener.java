/*
 * Handles a tap in the third region column. It sets categoryId3 to 0 for the first row and to the
 * row's id otherwise, then reloads the supply grid and closes the popup.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class CountyItemListener implements AdapterView.OnItemClickListener {
	final ShopSupplyListActivity	activity;
	CountyItemListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			activity.categoryId3 =0;
		} else {
			((TextView) activity.findViewById(R.id.textview_region)).setText(activity.pendingItems.get(position).getName());
			activity.categoryId3 = activity.pendingItems.get(position).getId();
		}
		// Both branches refresh and dismiss, so picking at this last level always ends the
		// selection.
		activity.onRefresh(activity.supplyGridView);
		activity.productPopup.dismiss();
	}
}
