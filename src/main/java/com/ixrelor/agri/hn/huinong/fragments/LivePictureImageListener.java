/*
 * Image loader callback object that LivePicturesAdapter creates for each cover it displays; none
 * of its four callbacks changes the view or the adapter.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.graphics.Bitmap;
import android.view.View;

class LivePictureImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	/**
	 * Holds the adapter that requested the image; a new listener, and so a new reference, is made
	 * on every bind.
	 */
	final LivePicturesAdapter adapter;
	
	LivePictureImageListener(LivePicturesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Each of the five failure types ends in a bare break, so a failed load is not handled
		// here.
		switch (failReason.getType()) {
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
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
