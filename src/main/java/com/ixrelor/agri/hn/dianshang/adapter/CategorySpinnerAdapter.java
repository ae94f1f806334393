/*
 * Spinner adapter over a raw list of HashMap rows that shows each row's name value in the
 * list_item_spinner text view. The list is held by reference, so changes the caller makes to it
 * appear after notifyDataSetChanged.
 */
package com.ixrelor.agri.hn.dianshang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

import java.util.HashMap;
import java.util.List;

/**
 * 单位下拉框: 显示每行 HashMap 的 "name"。
 */
public class CategorySpinnerAdapter extends BaseAdapter {

	private Context context = null;
	
	private @SuppressWarnings("rawtypes") List items = null;

	public CategorySpinnerAdapter(Context context, @SuppressWarnings("rawtypes") List unitList) {
		super();
		this.context = context;
		this.items = unitList;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw NullPointerException.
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
					R.layout.list_item_spinner, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		// Each element must be a HashMap with a non-null name. Any other element type throws
		// ClassCastException, and a missing name throws NullPointerException.
		textView.setText(((HashMap)items.get(position)).get("name").toString());
		return convertView;
	}

}
