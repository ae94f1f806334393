/*
 * Lists ShopProduct items, each row binding a title, a quantity line, a price line and an area
 * line from the product's getters into list_item_supply_list. The list is held by reference and
 * replaced through setItems, which also triggers notifyDataSetChanged; the two-argument form
 * additionally toggles a delete icon shown on every row.
 */
package com.ixrelor.agri.hn.dianshang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;

import java.util.List;

/**
 * 供应列表适配器
 * 
 */
public class SupplyListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Stays false until the two-argument setItems sets it; the one-argument form leaves it
	 * unchanged.
	 */
	private boolean showDelete = false;
	@SuppressWarnings("rawtypes")
	private List items = null;

	public SupplyListAdapter(Context context, @SuppressWarnings("rawtypes") List objectList) {
		super();
		this.context = context;
		this.items = objectList;
	}

	public void setItems(@SuppressWarnings("rawtypes") List supplies) {
		this.items = supplies;
		notifyDataSetChanged();
	}
	
	public void setItems(@SuppressWarnings("rawtypes") List supplies, boolean showDelete) {
		this.items = supplies;
		this.showDelete = showDelete;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_supply_list, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView num = (TextView) convertView.findViewById(R.id.num);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		TextView areaname = (TextView) convertView.findViewById(R.id.areaname);
		
		title.setText(((ShopProduct)items.get(position)).getTitle());
		// Weight and origin are concatenated with no separator; the price line likewise puts ￥
		// before the price followed directly by the unit, e.g. price 3.5 and unit /kg give
		// ￥3.5/kg.
		num.setText(((ShopProduct)items.get(position)).getWeight() + ((ShopProduct)items.get(position)).getOrigin());
		price.setText("￥" + ((ShopProduct)items.get(position)).getPrice() + ((ShopProduct)items.get(position)).getUnit());
		areaname.setText(((ShopProduct)items.get(position)).getCover());
		
		// Both branches set visibility because recycled rows may arrive with the icon still shown
		// from a previous bind.
		if(showDelete) {
			ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.delete);
			deleteImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_no_check));
			
			convertView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.delete).setVisibility(View.GONE);
		}
		return convertView;
	}

}
