package com.ixrelor.agri.hn.huinong.fragments;

import android.view.View;

/**
 * Only the failure callback is overridden, and its switch takes no action for any reason.
 */
class TopicImageListener extends com.b.a.b.f.c {

	final TopicListAdapter adapter;

	TopicImageListener(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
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
}
