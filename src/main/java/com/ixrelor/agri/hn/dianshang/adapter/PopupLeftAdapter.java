/*
 * List adapter for a popup window that shows the names of ShopContact items, one row per item, in
 * the list_item_popub_window layout. The showLeftCheck flag is fixed at construction and applies
 * to every row.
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
import com.ixrelor.agri.hn.dianshang.model.ShopContact;

import java.util.ArrayList;
import java.util.List;

public class PopupLeftAdapter extends BaseAdapter {

	private Context context = null;
	
	private @SuppressWarnings("rawtypes") List items = new ArrayList();
	
	private boolean showLeftCheck = false;

	public PopupLeftAdapter(Context context, @SuppressWarnings("rawtypes") List contactList,
			boolean showLeftCheck) {
		super();
		this.context = context;
		this.items = contactList;
		this.showLeftCheck = showLeftCheck;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_popub_window, null);
		}
		// The background is reset to white on each bind, including recycled rows.
		convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		
		textView.setText(((ShopContact)items.get(position)).getName());
		
		// The left icon is only ever made visible here, never hidden, so with the flag off its
		// visibility comes from the inflated layout.
		if(showLeftCheck) {
			ImageView imageviewLeft = (ImageView) convertView.findViewById(R.id.imageview_left);
			imageviewLeft.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
