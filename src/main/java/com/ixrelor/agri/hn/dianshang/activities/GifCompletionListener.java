/*
 * When voice playback finishes, tells the chat activity to stop the voice for the one GIF view
 * this listener was created with.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.media.MediaPlayer;

import pl.droidsonroids.gif.GifImageView;

class GifCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

	final ShopLiaoyiliaoActivity activity;
	final GifImageView gifView;
	
	GifCompletionListener(ShopLiaoyiliaoActivity activity, GifImageView gifView) {
		this.activity = activity;
		this.gifView = gifView;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		activity.stopVoice(gifView);
	}

}
