/*
 * Grid adapter for ShopMyPersonalActivity's menu that works like the main menu adapter. It reuses
 * the grid_item_shop_main cell layout and takes the text from menuTitles and the icon from
 * menuIcons at the same position, but it leaves the grid's minimum height alone.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class ShopMyPersonalMenuAdapter extends BaseAdapter {
	final ShopMyPersonalActivity activity;

	ShopMyPersonalMenuAdapter(ShopMyPersonalActivity act) {
		activity = act;
	}

	@Override
	public int getCount() {
		// The count follows menuTitles, so menuIcons needs at least as many entries or getView
		// throws ArrayIndexOutOfBoundsException.
		return activity.menuTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.menuTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are only rebound with a new icon and title, never inflated again.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.grid_item_shop_main, null);
		}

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
