/*
 * Image loading callback for the user's head picture. Every failure type only breaks out of the
 * switch, so a failed load shows only the fallback image from UserHeaderActivity's display
 * options.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;

class UserHeadImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	final UserHeaderActivity activity;
	
	UserHeadImageListener(UserHeaderActivity context) {
		activity = context;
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
