package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.model.ShopNotice;

class ShopsListItemClickListener implements AdapterView.OnItemClickListener
{
	final ShopShopsListActivity activity;

	ShopsListItemClickListener(ShopShopsListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The "id" extra is the tapped item's getId() turned into a String, so the receiver
		// must read it as a String.
		activity
				.startActivity(new Intent(
						activity,
						ShopShowCotentActivity.class)
						.putExtra(
								"id",
								""
										+ ((ShopNotice) activity.items
												.get(position))
												.getId()));
	}
}
