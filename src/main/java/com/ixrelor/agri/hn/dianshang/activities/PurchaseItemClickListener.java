/*
 * Handles taps on the my-supply purchase list. Outside edit mode, it opens ShopPurchaseActivity
 * with the row's type as id, issupply 0 and type 1. In edit mode, it toggles the row's id, as a
 * string, in selectedIds and swaps the row's delete icon to match.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixrelor.agri.hn.R;

class PurchaseItemClickListener implements AdapterView.OnItemClickListener {
	final ShopMySupplyListActivity activity;

	PurchaseItemClickListener(ShopMySupplyListActivity shopMySupplyListActivity) {
		activity = shopMySupplyListActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!activity.isEditMode)
			activity.startActivity(new Intent(activity, ShopPurchaseActivity.class)
					.putExtra("id", activity.purchaseItems.get(position - 1).getType()).putExtra("issupply", 0)
					.putExtra("type", 1));
		else {
			// position is offset by one, so row 1 reads purchaseItems index 0. Ids are kept as
			// strings, e.g. type 42 becomes "42".
			if (activity.selectedIds.contains(activity.purchaseItems.get(position - 1).getType() + "")) {
				activity.selectedIds.remove(activity.purchaseItems.get(position - 1).getType() + "");
				ImageView imageView = (ImageView) view.findViewById(R.id.delete);
				imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_no_check));
			} else {
				activity.selectedIds.add(activity.purchaseItems.get(position - 1).getType() + "");
				ImageView imageView = (ImageView) view.findViewById(R.id.delete);
				imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_check));
			}

		}
	}
}
