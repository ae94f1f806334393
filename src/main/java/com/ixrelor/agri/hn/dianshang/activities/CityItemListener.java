/*
 * Handles a tap in the second column of the region popup of ShopSupplyListActivity. Row 0 clears
 * the second and third region filters, reloads the grid and closes the popup. Any other row shows
 * its name, records its id and fills the third column with the rows nested inside it.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class CityItemListener implements AdapterView.OnItemClickListener {
	final ShopSupplyListActivity	activity;
	CityItemListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the synthetic entry that every fill helper puts first, so it stands for no
		// choice at this level and below.
		if (position == 0) {
			activity.categoryId2 = activity.categoryId3 = 0;
			activity.onRefresh(activity.supplyGridView);
			activity.productPopup.dismiss();
		} else {
			((TextView) activity.findViewById(R.id.textview_region)).setText(activity.subRegionItems.get(position).getName());
			activity.categoryId2 = activity.subRegionItems.get(position).getId();
			// Only rows whose lft and rgt lie strictly inside the chosen row's bounds are listed.
			// For bounds 10 and 20, a row with lft 12 and rgt 13 is kept, and one with lft 10 is
			// dropped.
			activity.fillTypedRegionsByPrice(activity, activity.popupLists[2], activity.pendingItems, activity.subRegionItems.get(position).getLft(), activity.subRegionItems
					.get(position).getRgt());
		}
	}

}
