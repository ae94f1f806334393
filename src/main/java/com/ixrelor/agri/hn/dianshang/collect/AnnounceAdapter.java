/*
 * Adapts the fragment's announces list into list rows, each showing the entry's content and
 * publication time. The adapter reads the list on every call, so after the fragment changes the
 * list it must call notifyDataSetChanged.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

import java.util.HashMap;

class AnnounceAdapter extends BaseAdapter {
	final AnnounceFragment fragment;
	final LayoutInflater inflater;

	AnnounceAdapter(AnnounceFragment fragment, LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return fragment.announces.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.announces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Reuses a recycled row when the list offers one, and inflates list_item_announce only
		// when there is none.
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_announce, null);
		} else {
			view = convertView;
		}

		TextView msg = (TextView) view.findViewById(R.id.msg);
		TextView time = (TextView) view.findViewById(R.id.time);

		// Each entry is cast to a HashMap and read by the "content" and "pubtime" keys; a missing
		// key gives null.
		msg.setText((CharSequence) ((HashMap) fragment.announces
				.get(position)).get("content"));
		time.setText((CharSequence) ((HashMap) fragment.announces
				.get(position)).get("pubtime"));
		return view;
	}
}
