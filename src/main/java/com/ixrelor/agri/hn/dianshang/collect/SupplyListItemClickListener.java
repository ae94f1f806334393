/*
 * Opens ShopPurchaseActivity for the tapped row of the fragment's items list, sending that row's
 * id along with a fixed issupply of 0 and a type of 2.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopOrderItem;

class SupplyListItemClickListener implements AdapterView.OnItemClickListener {
	final SupplyListFragment fragment;

	SupplyListItemClickListener(SupplyListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Row position p reads items index p - 1, so position 1 opens items[0], and position 0 (the
	 * header row itself) gives index -1.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// the pull-to-refresh list puts a header row before the items
		fragment.startActivity(new Intent(fragment.getActivity(), ShopPurchaseActivity.class)
				.putExtra("id", ((ShopOrderItem) fragment.items.get(position - 1)).getId())
				.putExtra("issupply", 0).putExtra("type", 2));
	}
}
