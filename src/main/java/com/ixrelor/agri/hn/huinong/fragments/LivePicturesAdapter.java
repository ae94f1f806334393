/*
 * Feeds the fragment's items list to a grid of picture cards, each sized to the fragment's column
 * width and showing the cover image, location and like count. Count, items and rows are read
 * straight from fragment.items by position, so the adapter keeps no copy of its own.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

/**
 * Backed by the fragment's items list.
 */
class LivePicturesAdapter extends BaseAdapter {

	final LivePictureListFragment fragment;

	LivePicturesAdapter(LivePictureListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the root's XML layout params are not applied; the next
			// statement sets them explicitly.
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.live_pictures_item, null);
		}
		// Height is columnWidth * width / height in integer arithmetic, plus 20 density-scaled
		// pixels: with column 300, width 400, height 600 and density 2, 120000 / 600 = 200, plus
		// 40 gives 240. Each item needs a nonzero height for the integer division.
		convertView.setLayoutParams(new LinearLayout.LayoutParams(fragment.columnWidth, (int) (fragment.columnWidth * fragment.items.get(position).getWidth() / fragment.items.get(position).getHeight() + 20.0F
				* fragment.density)));

		ImageView cover = (ImageView) convertView.findViewById(R.id.image);
		fragment.imageLoader.displayImage(fragment.items.get(position).getImageUrl(), cover, fragment.displayOptions, new LivePictureImageListener(this));

		TextView location = (TextView) convertView.findViewById(R.id.textView_location);
		location.setText(fragment.items.get(position).getLocation());

		TextView zan = (TextView) convertView.findViewById(R.id.textView_zan_num);
		zan.setText("" + fragment.items.get(position).getLikeCount());

		return convertView;
	}
}
