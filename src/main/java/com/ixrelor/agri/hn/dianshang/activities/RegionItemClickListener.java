/*
 * Handles a tap in the first region list. Row 0 clears sortOrder, shopStatus and categoryId,
 * reloads the grid and closes the popup. Any other row stores its id in sortOrder and fills the
 * second list from pendingItems within that row's lft and rgt bounds.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final ShopShopsListActivity activity;
	RegionItemClickListener(ShopShopsListActivity activity) { this.activity = activity; }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			activity.sortOrder = 0;
			activity.shopStatus = 0;
			activity.categoryId = 0;
			activity.onRefresh(activity.gridView);
			((TextView) activity.findViewById(R.id.textview_region)).setText("按地区");
			activity.filterPopup.dismiss();
		} else {
			((TextView) activity.findViewById(R.id.textview_region)).setText(activity.leftItems.get(position).getName());
			activity.sortOrder = activity.leftItems.get(position).getId();
			// The third list is cleared because its rows belonged to the previous second-level
			// choice.
			activity.filterLists[2].setAdapter(null);
			activity.fillPriceRangeRegions(activity, activity.filterLists[1],
					activity.pendingItems, activity.leftItems.get(position).getLft(),
					activity.leftItems.get(position).getRgt());
		}
	}
}
