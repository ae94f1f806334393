/*
 * Turns the topic spinner's choice into the activity's topicId: position 0 clears it to null, and
 * any other position takes the id of the topic at that same index of activity.topics.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * 第 0 项是“#选择专题”，选它表示不选专题。
 */
class TopicSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final PublishLivePictureActivity activity;

	TopicSpinnerSelectionListener(PublishLivePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.topicId = position == 0 ? null : activity.topics.get(position).getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
