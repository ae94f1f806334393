/*
 * Opens ShopSupplyActivity for the tapped supply item, passing its type value as id, issupply 1
 * and type 3. position indexes supplyItems directly, while the purchase listeners subtract one.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoShopSupplyItemClickListener implements AdapterView.OnItemClickListener {
	final ShopNoShopContentActivity activity;

	NoShopSupplyItemClickListener(ShopNoShopContentActivity shopNoShopContentActivity) {
		activity = shopNoShopContentActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, ShopSupplyActivity.class)
				.putExtra("id", activity.supplyItems.get(position).getType()).putExtra("issupply", 1)
				.putExtra("type", 3));
	}
}
