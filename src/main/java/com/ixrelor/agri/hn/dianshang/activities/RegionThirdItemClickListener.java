/*
 * Handles the last region list: it sets categoryId from the tapped row, or to 0 for row 0, then
 * reloads the grid and closes the popup.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class RegionThirdItemClickListener implements AdapterView.OnItemClickListener {
	final ShopShopsListActivity activity;
	RegionThirdItemClickListener(ShopShopsListActivity activity) { this.activity = activity; }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// Row 0 leaves the label showing the second-level name and keeps sortOrder and
			// shopStatus.
			activity.categoryId = 0;
		} else {
			((TextView) activity.findViewById(R.id.textview_region)).setText(activity.fallbackItems.get(position).getName());
			activity.categoryId = activity.fallbackItems.get(position).getId();
		}
		activity.onRefresh(activity.gridView);
		activity.filterPopup.dismiss();
	}
}
