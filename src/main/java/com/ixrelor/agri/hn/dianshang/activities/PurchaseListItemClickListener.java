/*
 * Opens ShopPurchaseActivity for a tapped purchase row, passing that item's getType value as the
 * id extra along with fixed issupply and type extras.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PurchaseListItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Supplies both the purchaseItems list read on each click and the context that starts the next
	 * activity.
	 */
	final ShopSupplyListActivity	activity;
	PurchaseListItemClickListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one, so row 1 maps to purchaseItems index 0. issupply is
		// 0.
		activity.startActivity(new Intent(activity, ShopPurchaseActivity.class).putExtra("id", activity.purchaseItems.get(position - 1).getType()).putExtra("issupply", 0)
				.putExtra("type", 3));
	}

}
