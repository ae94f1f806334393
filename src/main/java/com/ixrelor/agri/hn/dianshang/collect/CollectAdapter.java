/*
 * List adapter for CollectFragment's collected-news rows that reads title and summary from each
 * HashMap in the fragment's collects list. It keeps its own editMode flag, set through
 * setEditMode, which shows or hides each row's delete image. The fragment keeps a separate
 * editMode and passes it in.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

import java.util.HashMap;

class CollectAdapter extends BaseAdapter {
	private boolean editMode = false;
	final CollectFragment fragment;
	CollectAdapter(CollectFragment f) {
		fragment = f;
	}

	/**
	 * Called by the fragment and by its load and delete handlers. notifyDataSetChanged redraws
	 * every row so each one picks up the new mode.
	 */
	public void setEditMode(boolean mode) {
		editMode = mode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragment.collects.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.list_item_my_collect_info, null);
		}
		TextView title = (TextView)convertView.findViewById(R.id.title);
		TextView time = (TextView)convertView.findViewById(R.id.time);
		ImageView delete = (ImageView)convertView.findViewById(R.id.image_delete);
		title.setText(((HashMap)fragment.collects.get(position)).get("title").toString().trim());
		// The summary value is shown in the view named time.
		time.setText(((HashMap)fragment.collects.get(position)).get("summary").toString());

		// Every redraw in edit mode resets the visible rows to the unchecked image, including rows
		// whose info_id is still in selectedIds.
		if(editMode) {
			delete.setImageDrawable(fragment.getResources().getDrawable(R.drawable.shop_my_supply_delete_purchase_no_check));
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}

		return convertView;
	}
}
