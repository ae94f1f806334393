/*
 * Opens LivePictureNoteActivity for the picture tapped in the staggered grid. It passes that
 * picture's id and its timestamp, as "publish_time", taken from the fragment's items list.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.huinong.activities.LivePictureNoteActivity;

class LivePictureItemClickListener implements
		AdapterView.OnItemClickListener {
	private final LivePictureListFragment fragment;
	LivePictureItemClickListener(LivePictureListFragment livePictureListFragment) {
		fragment = livePictureListFragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes fragment.items directly with no header offset, unlike the shop
		// list, which subtracts one.
		fragment.startActivity(new Intent(
				fragment.getActivity(),
				LivePictureNoteActivity.class)
				.putExtra("id",
						fragment.items
								.get(position).getId()).putExtra("publish_time",
						fragment.items.get(position).getTimestamp()));
	}

}
