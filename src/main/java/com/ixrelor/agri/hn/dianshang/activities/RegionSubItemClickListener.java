/*
 * Handles a tap in the second region list, which sits between RegionItemClickListener and
 * RegionThirdItemClickListener. Row 0 clears shopStatus and categoryId and reloads with only the
 * first-level choice. Another row stores its id in shopStatus and fills the third list from
 * fallbackItems within its lft and rgt bounds.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class RegionSubItemClickListener implements AdapterView.OnItemClickListener {
	final ShopShopsListActivity activity;
	RegionSubItemClickListener(ShopShopsListActivity activity) { this.activity = activity; }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			activity.shopStatus = 0;
			activity.categoryId = 0;
			activity.onRefresh(activity.gridView);
			activity.filterPopup.dismiss();
		} else {
			((TextView) activity.findViewById(R.id.textview_region)).setText(activity.pendingItems.get(position).getName());
			activity.shopStatus = activity.pendingItems.get(position).getId();
			activity.fillTypedRegionsByPrice(activity, activity.filterLists[2], activity.fallbackItems,
					activity.pendingItems.get(position).getLft(),
					activity.pendingItems.get(position).getRgt());
		}
	}
}
