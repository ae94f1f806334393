/*
 * Handles a tap in the first product column. It either resets both product filters and reloads, or
 * records the chosen product and fills the second column with its sub-categories.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class ProductFilterItemListener implements AdapterView.OnItemClickListener {
	final ShopSupplyListActivity	activity;
	ProductFilterItemListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Emptying the second column first keeps an old sub-category list from showing, and leaves
		// it empty after row 0 is picked.
		activity.popupLists[1].setAdapter(null);
		if (position == 0) {
			activity.deptId = activity.regionId = 0;
			activity.onRefresh(activity.supplyGridView);
			((TextView) activity.findViewById(R.id.textview_product)).setText("按产品");
			activity.productPopup.dismiss();
		} else {
			((TextView) activity.findViewById(R.id.textview_product)).setText(activity.productItems.get(position).getName());
			// deptId is stored now, but the grid reloads only once a second-column row is picked.
			activity.deptId = activity.productItems.get(position).getId();
			activity.fillCategoriesByRange(activity, activity.popupLists[1], activity.categoryItems, activity.productItems.get(position).getLft(),
					activity.productItems.get(position).getRgt());
		}
	}
	
}
