/*
 * Backs the supply list with the fragment's items, each a ShopOrderItem, and draws a title, an
 * area name and a price line for each. SupplyListHandler appends to items and calls
 * notifyDataSetChanged, and this adapter then reads the list again.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.model.ShopOrderItem;

class SupplyListAdapter extends BaseAdapter {
	final SupplyListFragment fragment;

	SupplyListAdapter(SupplyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates list_item_show_content_supply_list only when no recycled row is offered.
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.list_item_show_content_supply_list, null);
		}
		TextView price = (TextView) convertView.findViewById(R.id.text_price);
		TextView title = (TextView) convertView.findViewById(R.id.text_title);
		TextView areaname = (TextView) convertView
				.findViewById(R.id.text_areaname);
		title.setText(((ShopOrderItem) fragment.items.get(position))
				.getTitle());
		areaname.setText(((ShopOrderItem) fragment.items.get(position))
				.getAreaName());
		// The price line joins the yuan sign, the minimum price and the unit with no separator.
		// For example, a minimum of 3.5 and a unit of "/kg" give "￥3.5/kg". The maximum price is
		// not shown.
		price.setText("￥"
				+ ((ShopOrderItem) fragment.items.get(position)).getPriceMin()
				+ ((ShopOrderItem) fragment.items.get(position))
						.getPriceUnit());

		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is dropped instead of being passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
