package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.emoji.EmojiTable;

import pl.droidsonroids.gif.GifImageView;

class PhizGridAdapter extends BaseAdapter {
	
	final PublishLivePictureActivity activity;
	
	PhizGridAdapter(PublishLivePictureActivity pap) {
		activity = pap;
	}

	@Override
	public int getCount() {
		return EmojiTable.emojiIcons.length;
	}

	@Override
	public Object getItem(int arg0) {
		return EmojiTable.emojiIcons[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (arg1 == null) {
			arg1 = activity.getLayoutInflater().inflate(R.layout.grid_phiz_item, null);
		}
		GifImageView giv = (GifImageView) arg1
				.findViewById(R.id.gifImageView);
		giv.setBackgroundResource(EmojiTable.emojiIcons[arg0]);
		return arg1;
	}

}
