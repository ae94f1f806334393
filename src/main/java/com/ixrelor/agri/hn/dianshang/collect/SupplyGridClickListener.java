/*
 * Opens ShopSupplyActivity for the tapped grid cell, passing the item's id with "issupply" set to
 * 1 and "type" set to 2.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;

class SupplyGridClickListener implements AdapterView.OnItemClickListener {
	final ShopSupplyGridFragment fragment;

	SupplyGridClickListener(ShopSupplyGridFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// position indexes the fragment's items list directly, so the grid's order must match that
		// list.
		fragment.startActivity(new Intent(fragment.getActivity(), ShopSupplyActivity.class)
				.putExtra("id", fragment.items.get(position).getId()).putExtra("issupply", 1)
						.putExtra("type", 2));
	}

}
