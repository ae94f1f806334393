/*
 * Grid adapter for the emoji picker in PublishLivePictureActivity, with one cell per entry of
 * EmojiTable.emojiIcons. Cell positions index that array directly, and PhizItemClickListener uses
 * the same position on EmojiTable.emojiCodes, so the two arrays must stay aligned.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.emoji.EmojiTable;

import pl.droidsonroids.gif.GifImageView;

class PhizGridAdapter extends BaseAdapter {
	
	final PublishLivePictureActivity activity;
	
	PhizGridAdapter(PublishLivePictureActivity context) {
		activity = context;
	}

	@Override
	public int getCount() {
		return EmojiTable.emojiIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return EmojiTable.emojiIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.grid_phiz_item, null);
		}
		GifImageView giv = (GifImageView) convertView
				.findViewById(R.id.gifImageView);
		// The icon is set as the background rather than the image content. It is set on every call
		// so that recycled cells show the right icon.
		giv.setBackgroundResource(EmojiTable.emojiIcons[position]);
		return convertView;
	}

}
