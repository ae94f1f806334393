/*
 * Opens ShopSupplyActivity for a tapped supply grid cell, passing that item's getType value as the
 * id extra.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SupplyGridItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Provides both the supplyItems list read on each tap and the context used to start
	 * ShopSupplyActivity.
	 */
	final ShopSupplyListActivity	activity;
	SupplyGridItemClickListener(ShopSupplyListActivity shopSupplyListActivity){
		activity = shopSupplyListActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position maps to supplyItems with no offset. ShopSupplyActivity gets issupply 1
		// and type 3.
		activity.startActivity(new Intent(activity, ShopSupplyActivity.class).putExtra("id", activity.supplyItems.get(position).getType()).putExtra("issupply", 1).putExtra("type", 3));
	}
}
