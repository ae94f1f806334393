package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoShopPurchaseItemClickListener implements AdapterView.OnItemClickListener {
	final ShopNoShopContentActivity activity;

	NoShopPurchaseItemClickListener(ShopNoShopContentActivity shopNoShopContentActivity) {
		activity = shopNoShopContentActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list header is row 0, so row 1 maps to purchaseItems index 0. The detail screen gets issupply 0 and type 3.
		activity.startActivity(new Intent(activity, ShopPurchaseActivity.class)
				.putExtra("id", activity.purchaseItems.get(position - 1).getType()).putExtra("issupply", 0)
				.putExtra("type", 3));
	}
}
