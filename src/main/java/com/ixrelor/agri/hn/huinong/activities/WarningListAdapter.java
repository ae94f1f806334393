/*
 * Draws each warning article as a row with a title and a date, taken from whichever list setItems
 * last gave it.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.model.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警列表的行：标题和日期。
 */
class WarningListAdapter extends BaseAdapter {

	final WarningListActivity activity;
	/**
	 * Starts empty, so the list shows no rows until setItems is called.
	 */
	private List<Article> items = new ArrayList<Article>();

	WarningListAdapter(WarningListActivity warningActivity) {
		activity = warningActivity;
	}

	void setItems(List<Article> list) {
		// Keeps the caller's list object itself rather than a copy, then redraws.
		items = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a row only when no recycled view is offered. A recycled row only has its
			// two texts replaced.
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_article, null);
		}
		((TextView) convertView.findViewById(R.id.text_title)).setText(items.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.text_date)).setText(items.get(position).getDate());
		return convertView;
	}

}
