/*
 * Opens TopicListActivity for the tapped topic, passing its id and its name as the "id" and
 * "topics_name" extras.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.huinong.activities.TopicListActivity;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

	final TopicListFragment fragment;

	TopicItemClickListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Example: tapping the first topic row arrives as position 1 and reads topics.get(0), whose id
	 * and name become the extras.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is shifted by one for the pull-to-refresh header
		fragment.startActivity(new Intent(
				fragment.getActivity(),
				TopicListActivity.class)
			.putExtra("id", fragment.topics.get(position-1).getId())
			.putExtra("topics_name", fragment.topics.get(position-1).getTopicsName()));
	}
}
