/*
 * Image-loading listener held by ShopMainActivity. It overrides only onLoadingFailed and inherits
 * empty defaults for the other loading callbacks from SimpleImageLoadingListener.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MainAdImageLoadListener extends SimpleImageLoadingListener {

	final ShopMainActivity activity;

	 MainAdImageLoadListener(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// Every failure type ends in an empty break, so this listener takes no action and reports
		// nothing for any failed load.
		switch (failReason.getType()) {
		// A fail type outside these five cases matches no label and also leaves the switch with no
		// effect.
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
