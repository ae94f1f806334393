package com.ixrelor.agri.hn.huinong.fragments;

import android.graphics.Bitmap;
import android.view.View;

/**
 * One instance is passed to the image loader for each picture. All four callbacks do nothing.
 */
class LivePictureImageListener implements com.b.a.b.f.a {

	final LivePicturesAdapter adapter;
	
	LivePictureImageListener(LivePicturesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		// Every failure reason is matched, but none of them triggers any action.
		switch (failReason.a()) {
		case IO_ERROR:
			break;
		case DECODING_ERROR:
			break;
		case NETWORK_DENIED:
			break;
		case OUT_OF_MEMORY:
			break;
		case UNKNOWN:
			break;
		}
	}

	@Override
	public void b(String imageUri, View view) {
	}

}
