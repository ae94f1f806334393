/*
 * Adapter over MyLivePictureListActivity's dataList, which holds one HashMap per picture as built
 * by LivePictureListLoadHandler. Each row shows take_address, content and a formatted time, plus a
 * selection circle that is visible only in delete mode.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

class LivePictureListAdapter extends BaseAdapter {
	
	final MyLivePictureListActivity activity;

	LivePictureListAdapter(MyLivePictureListActivity context) {
		activity = context;
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are, and every field below is set again on each
			// call so nothing carries over from an earlier row.
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_my_live_picture, null);
		}
		
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView note = (TextView) convertView.findViewById(R.id.note);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		ImageView delete = (ImageView) convertView.findViewById(R.id.image_delete);
		
		title.setText(((HashMap) activity.dataList.get(position)).get("take_address").toString().trim());
		note.setText(((HashMap) activity.dataList.get(position)).get("content").toString().trim());
		
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
		// The timestamp string is parsed as a long and divided by 1000 before it becomes a Date,
		// so a stored 1500000000000 is formatted from 1500000000. A non-numeric value makes
		// parseLong throw.
		String timeString = sdf.format(new Date(Long.parseLong(((HashMap) activity.dataList.get(position)).get("timestamp").toString().trim()) / 1000L));
		time.setText(timeString);
		
		if (activity.deleteMode) {
			// Only the row whose id equals imageId gets the checked circle; when imageId is null,
			// every row shows the empty circle.
			if (activity.imageId != null && (activity.imageId.equals(((HashMap) activity.dataList.get(position)).get("id").toString().trim()))) {
				delete.setImageDrawable(activity.getResources().getDrawable(R.drawable.shop_heiquan_check));
			} else {
				delete.setImageDrawable(activity.getResources().getDrawable(R.drawable.shop_heiquan));
			}
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
