/*
 * Grid adapter over the host fragment's items list. Each cell shows the item's minimum price after
 * a ￥ sign and its price unit. It also shows an image requested through the host's imageLoader and
 * displayOptions, with a new SupplyImageListener for each request.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

/**
 * 供应列表适配器
 *
 */
class ShopSupplyAdapter extends BaseAdapter {
	final ShopSupplyGridFragment host;

	ShopSupplyAdapter(ShopSupplyGridFragment host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.items.size();
	}

	@Override
	public Object getItem(int position) {
		return host.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when the items before it change.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled cell is reused as it is. Only a null view is inflated, and it is inflated
			// with no parent.
			view = LayoutInflater.from(host.getActivity()).inflate(
					R.layout.grid_item_show_content_supply_list, null);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		TextView priceText = (TextView) view.findViewById(R.id.text_price);
		TextView unitText = (TextView) view.findViewById(R.id.text_unit);
		// For a getPriceMin() of 12, the text reads "￥12".
		priceText.setText("￥" + host.items.get(position).getPriceMin());
		unitText.setText(host.items.get(position).getPriceUnit());
		// The image URL is the fixed prefix plus the image path, with no separator added between
		// them.
		host.imageLoader.displayImage("http://img.mall.example"
				+ host.items.get(position).getImgPath(), imageView,
				host.displayOptions, new SupplyImageListener(this));
		return view;
	}

	/**
	 * 观察者为空时不注销
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// DataSetObservable throws IllegalArgumentException for a null observer; this check skips
		// the call instead.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
