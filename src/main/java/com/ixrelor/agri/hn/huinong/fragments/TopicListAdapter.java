/*
 * Binds each entry of the fragment's topics list to a row showing image count, participant count,
 * like count and a rounded cover image. The fragment owns the list, the loader and the display
 * options; this adapter only reads them by position.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

public class TopicListAdapter extends BaseAdapter {

	final TopicListFragment fragment;

	TopicListAdapter(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.topics.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell topics apart; the click listener looks topics
		// up by position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.listview_item_topic, null);
		}
		
		TextView cameraNum = (TextView) convertView.findViewById(R.id.camera_num);
		TextView userNum = (TextView) convertView.findViewById(R.id.user_num);
		TextView zanNum = (TextView) convertView.findViewById(R.id.zan_num);
		ImageView topicBg = (ImageView) convertView.findViewById(R.id.topic_bg);
		
		// Prepending an empty string turns each count into text; a bare int passed to setText
		// would be read as a string resource id.
		cameraNum.setText("" + fragment.topics.get(position).getImgCount());
		userNum.setText("" + fragment.topics.get(position).getParticipants());
		zanNum.setText("" + fragment.topics.get(position).getZan());
		// Uses the fragment's cached, rounded display options; a fresh failure listener is built
		// for each bind, including recycled rows.
		fragment.imageLoader.displayImage(fragment.topics.get(position).getPicUrl(), topicBg, fragment.imageOptions, new TopicImageListener(this));
		
		return convertView;
	}
}
