/*
 * Handles taps on the my-supply supply grid. Outside edit mode, it opens ShopSupplyActivity with
 * the item's type as id, issupply 1 and type 1. In edit mode, it toggles the item's id string in
 * selectedIds and swaps its delete icon between checked and unchecked.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixrelor.agri.hn.R;

class SupplyItemClickListener implements AdapterView.OnItemClickListener {
	final ShopMySupplyListActivity activity;

	SupplyItemClickListener(ShopMySupplyListActivity shopMySupplyListActivity) {
		activity = shopMySupplyListActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Grid positions have no header offset, so position indexes supplyItems directly.
		if (!activity.isEditMode)
			activity.startActivity(new Intent(activity, ShopSupplyActivity.class)
					.putExtra("id", activity.supplyItems.get(position).getType()).putExtra("issupply", 1).putExtra("type", 1));
		else {
			// 如果包含该id则取消选中
			if (activity.selectedIds.contains(activity.supplyItems.get(position).getType() + "")) {
				activity.selectedIds.remove(activity.supplyItems.get(position).getType() + "");
				ImageView imageView = (ImageView) view.findViewById(R.id.delete);
				imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.shop_my_supply_delete_no_check));
			} else {
				// Ids are stored as decimal strings, e.g. type 42 as "42", the same form used by
				// the contains and remove checks above.
				activity.selectedIds.add(activity.supplyItems.get(position).getType() + "");
				ImageView imageView = (ImageView) view.findViewById(R.id.delete);
				imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.shop_my_supply_delete_check));
			}

		}
	}
}
