/*
 * Adapter that shows each ShopContact in activity.results as a single text row holding its path.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;

class SearchResultAdapter extends BaseAdapter
{
	final ShopSearchActivity activity;

	SearchResultAdapter(ShopSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public int getCount()
	{
		// Count and items are read live from the activity's list, so any change to it needs
		// notifyDataSetChanged.
		return activity.results.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return activity.results.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// The row id is the position itself.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// A row view is inflated only when no recycled view is offered; inflating with a null
			// parent leaves the layout's root parameters unused.
			convertView = activity.getLayoutInflater().inflate(
					R.layout.list_item_popub_window_search, null);
		}
		((TextView) convertView.findViewById(R.id.textview))
				.setText(((ShopContact) activity.results.get(position)).getPath());
		return convertView;
	}
}
