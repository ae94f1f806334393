/*
 * Handles a tap in the first product list. Row 0 clears regionId and areaId, reloads the grid and
 * closes the popup. Any other row stores its id in regionId and fills the second list from
 * middleItems within that row's lft and rgt bounds, leaving the reload to
 * ProductItemClickListener.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class ProductCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ShopShopsListActivity activity;
	ProductCategoryItemClickListener(ShopShopsListActivity activity) { this.activity = activity; }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The second list is emptied first, so rows from an earlier choice never stay visible,
		// whether or not the list is refilled below.
		activity.filterLists[1].setAdapter(null);
		if (position == 0) {
			activity.regionId = 0;
			activity.areaId = 0;
			activity.onRefresh(activity.gridView);
			((TextView) activity.findViewById(R.id.textview_product)).setText("按产品");
			activity.filterPopup.dismiss();
		} else {
			((TextView) activity.findViewById(R.id.textview_product)).setText(activity.rightItems.get(position).getName());
			activity.regionId = activity.rightItems.get(position).getId();
			activity.fillCategoriesByRange(activity, activity.filterLists[1],
					activity.middleItems, activity.rightItems.get(position).getLft(),
					activity.rightItems.get(position).getRgt());
		}
	}
}
