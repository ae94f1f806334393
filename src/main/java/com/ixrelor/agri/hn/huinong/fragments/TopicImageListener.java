/*
 * Failure callback for topic cover loads; the simple base listener leaves the other callbacks
 * empty, and each failure type here just breaks, so a failed cover causes no action in this class.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.view.View;

class TopicImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final TopicListAdapter adapter;

	TopicImageListener(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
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
}
