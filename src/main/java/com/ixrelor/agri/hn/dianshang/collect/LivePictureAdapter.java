/*
 * Renders the fragment's collects list as rows showing title, publish time and content, reading
 * each row straight from the fragment's shared list. An edit-mode flag, set through setEditMode,
 * decides whether each row shows a check icon, and the icon's state comes from the fragment's
 * selectedIds.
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

class LivePictureAdapter extends BaseAdapter {
	private boolean editMode = false;
	final LivePictureCollectFragment fragment;
	LivePictureAdapter(LivePictureCollectFragment f) {
		fragment = f;
	}

	/**
	 * Every mode change also redraws the list, so callers use this to refresh after changing
	 * collects or selectedIds, even when the mode stays the same.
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
		// A recycled row is reused as it is. Every text, the icon and its visibility are set again
		// below, so nothing from an earlier row carries over.
		if(convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.list_item_my_collect_live_picture, null);
		}
		TextView note = (TextView)convertView.findViewById(R.id.note);
		TextView title = (TextView)convertView.findViewById(R.id.title);
		TextView time = (TextView)convertView.findViewById(R.id.time);
		ImageView delete = (ImageView)convertView.findViewById(R.id.image_delete);
		title.setText(((HashMap)fragment.collects.get(position)).get("title").toString().trim());
		time.setText(((HashMap)fragment.collects.get(position)).get("publish_time").toString());
		note.setText(((HashMap)fragment.collects.get(position)).get("content").toString().trim());

		// The icon shows whether the row's info_id is in selectedIds.
		if(editMode) {
			delete.setImageDrawable(fragment.getResources().getDrawable(fragment.selectedIds.contains(((HashMap)fragment.collects.get(position)).get("info_id").toString().trim()) ? R.drawable.shop_my_supply_delete_purchase_check : R.drawable.shop_my_supply_delete_purchase_no_check));
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}

		return convertView;
	}
}
