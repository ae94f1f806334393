/*
 * Handles a tap in the first region column. Row 0 resets all three region filters, restores the
 * label, reloads and closes the popup. Any other row records its id, empties the third column and
 * fills the second column with its nested rows, leaving the popup open.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class ProvinceItemListener implements AdapterView.OnItemClickListener {
	final ShopSupplyListActivity	activity;
	ProvinceItemListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			activity.categoryId1 = activity.categoryId2 = activity.categoryId3 = 0;
			activity.onRefresh(activity.supplyGridView);
			((TextView) activity.findViewById(R.id.textview_region)).setText("按地区");
			activity.productPopup.dismiss();
		} else {
			((TextView) activity.findViewById(R.id.textview_region)).setText(activity.regionItems.get(position).getName());
			activity.categoryId1 = activity.regionItems.get(position).getId();
			// The third column is emptied so rows from an earlier first-level choice don't stay
			// beside the new second-level list.
			activity.popupLists[2].setAdapter(null);
			// Second-level rows go into popupLists[1] and subRegionItems, which CityItemListener
			// indexes by the same position.
			activity.fillPriceRangeRegions(activity, activity.popupLists[1],activity.subRegionItems, activity.regionItems.get(position).getLft(),
					activity.regionItems.get(position).getRgt());
		}
	}
}
