/*
 * Handles a tap on a search suggestion by running a product search for it.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.model.ShopContact;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final ShopSearchActivity activity;

	SearchItemClickListener(ShopSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// position indexes activity.results, the same list SearchResultAdapter shows, so both must
		// see the list in the same order.
		activity.dep = ((ShopContact) activity.results.get(position)).getDep();
		activity.productId = ((ShopContact) activity.results.get(position))
				.getId();
		// dep and productId are set first because the search started here takes null as its
		// argument.
		activity.searchProducts(null);
	}
}
