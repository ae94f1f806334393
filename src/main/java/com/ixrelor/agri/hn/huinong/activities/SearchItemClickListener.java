/*
 * Opens NoteActivity for a tapped search row, taking its id from activity.items at position minus
 * one, so position 1 opens items[0].
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchItemClickListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表头部占一个位置；文章 id 存在 title 里
		activity.startActivity(new Intent(activity, NoteActivity.class).putExtra("id",
				activity.items.get(position - 1).getTitle()));
	}

}
