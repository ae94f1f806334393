/*
 * Appends the emoji code at the clicked grid position to the content box of
 * PublishLivePictureActivity, then calls togglePhizGrid.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.emoji.EmojiTable;

class PhizItemClickListener implements AdapterView.OnItemClickListener {
	
	final PublishLivePictureActivity activity;
	
	PhizItemClickListener(PublishLivePictureActivity context) {
		activity = context;
	}

	/**
	 * The existing text is trimmed before the code is appended, so trailing spaces the user typed
	 * are dropped.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((EditText) activity.findViewById(R.id.edit_content))
		.setText(((EditText) activity.findViewById(R.id.edit_content)).getText()
				.toString().trim() + EmojiTable.emojiCodes[position]);
		activity.togglePhizGrid();
	}

}
