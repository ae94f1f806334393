/*
 * Adapter over activity.cityList that binds each city's subtitle and weather. It works with
 * PictureCityItemLongClickListener through activity.longPressedRow: the long press sets the row
 * and shows its delete button, and getView hides any button left visible on another row.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.model.AgriInfoItem;

/**
 * Lists activity.cityList. Each row shows a city name and its own weather text.
 */
class PictureCityListAdapter extends BaseAdapter {
	final LivePicturesAndTopicListcActivity activity;
	
	PictureCityListAdapter(LivePicturesAndTopicListcActivity livePicturesAndTopicListcActivity) {
		activity = livePicturesAndTopicListcActivity;
	}

	public int getCount() {
		return activity.cityList.size();
	}

	public Object getItem(int position) {
		return activity.cityList.get(position);
	}

	/**
	 * Row ids are positions, so they change when cityList shrinks after a delete.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows keep the delete button's old visibility, so it is checked again below.
		if (convertView == null) {
			// Inflating with a null parent drops the root layout's own layout params, so the list
			// supplies default ones.
			convertView = activity.getLayoutInflater().inflate(
					R.layout.list_item_live_picture_leftmenu, null);
		}
		((TextView) convertView.findViewById(R.id.city_name_txt)).setText(((AgriInfoItem) activity.cityList
				.get(position)).getSubtitle());
		// Every bind sends a weather lookup for that row.
		activity.loadWeather(((AgriInfoItem) activity.cityList.get(position)).getSubtitle(),
				((TextView) convertView.findViewById(R.id.weather_text)));
		// 只保留当前选中项的删除按钮
		if (convertView.findViewById(R.id.delete_btn).getVisibility() == View.VISIBLE
				&& activity.longPressedRow != position) {
			convertView.findViewById(R.id.delete_btn).setVisibility(View.GONE);
		}
		// The listener is rebound on each bind so a recycled view deletes its current position,
		// not the old one.
		convertView.findViewById(R.id.delete_btn).setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}

}
