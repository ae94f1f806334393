/*
 * Handles a tap in the second product list, which completes a product choice: it sets areaId,
 * reloads the grid and closes the filter popup.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final ShopShopsListActivity activity;
	ProductItemClickListener(ShopShopsListActivity activity) { this.activity = activity; }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// Row 0 keeps regionId and the label set by the first list, so only the finer choice
			// is dropped.
			activity.areaId = 0;
		} else {
			((TextView) activity.findViewById(R.id.textview_product)).setText(activity.middleItems.get(position).getName());
			activity.areaId = activity.middleItems.get(position).getId();
		}
		activity.onRefresh(activity.gridView);
		activity.filterPopup.dismiss();
	}
}
