/*
 * Grid adapter that draws the main shop menu from two parallel arrays on ShopMainActivity:
 * menuTitles for the text and menuIcons for drawable resource ids. The count, the items and each
 * cell all read the activity's arrays at call time, so the activity owns the data and the adapter
 * keeps no copy. While binding a cell, getView also sets the activity's menuGrid minimum height
 * from that cell.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class ShopMainMenuAdapter extends BaseAdapter {
	final ShopMainActivity activity;

	 ShopMainMenuAdapter(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public int getCount() {
		// menuIcons must be at least as long as menuTitles, since getView indexes both by the same
		// position.
		return activity.menuTitles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the title itself, so position must lie within menuTitles.
		return activity.menuTitles[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids follow the order of the arrays.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused as they are; only a missing view is inflated.
		if (convertView == null) {
			// The view is inflated with a null parent, so the inflater applies no layout params
			// from the item layout's root.
			convertView = activity.getLayoutInflater().inflate(
					R.layout.grid_item_shop_main, null);
		}

		// A freshly inflated view has not been laid out yet, so its height is 0 here. Only
		// recycled views give a measured height.
		activity.menuGrid.setMinimumHeight(convertView.getHeight());

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView);
		TextView textView = (TextView) convertView.findViewById(R.id.textView);

		// 设置 ImageView
		imageView.setImageDrawable(activity.getResources().getDrawable(
				activity.menuIcons[position]));
		// 设置 TextView
		textView.setText(activity.menuTitles[position]);

		return convertView;
	}
}
