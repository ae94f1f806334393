/*
 * Opens the detail screen of the tapped shop for a result, which the fragment's onActivityResult
 * handles. The position indexes shops directly, with no offset.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;

class ShopCollectItemClickListener implements OnItemClickListener {
	final ShopCollectFragment fragment;
	ShopCollectItemClickListener(ShopCollectFragment sf) {
		fragment = sf;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sends the shopid as "id" with type 3, using request code 4, which
		// onActivityResult checks.
		fragment.startActivityForResult(new Intent(fragment.getActivity(), ShopShowCotentActivity.class).putExtra("id", ((ShopNotice)fragment.shops.get(position)).getId()).putExtra("type", 3), 4);
	
	}
}
