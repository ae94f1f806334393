/*
 * Row click handler for the user's live picture list. In delete mode it toggles which row is
 * selected for deletion through activity.imageId; otherwise it opens LivePictureNoteActivity with
 * the row's id.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class LivePictureItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyLivePictureListActivity activity;
	
	LivePictureItemClickListener(MyLivePictureListActivity context) {
		activity = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.deleteMode) {
			// Click positions are one ahead of dataList, so position 1 reads dataList index 0.
			// Clicking the already selected row clears the selection.
			if (activity.imageId != null && (activity.imageId.equals(((HashMap) activity.dataList.get(position - 1)).get("id").toString().trim()))) {
				
				activity.imageId = null;
			} else {
				activity.imageId = ((HashMap) activity.dataList.get(position - 1)).get("id").toString().trim();
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.startActivity(new Intent(activity, LivePictureNoteActivity.class).putExtra(
					"id", ((HashMap) activity.dataList.get(position - 1)).get("id").toString().trim()));
		}
	}

}
