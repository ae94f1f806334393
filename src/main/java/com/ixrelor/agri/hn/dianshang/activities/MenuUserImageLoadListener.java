/*
 * Image-loading listener held by ShopMainActivity. It overrides only onLoadingFailed, and the
 * other callbacks keep SimpleImageLoadingListener's empty defaults.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class MenuUserImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	final ShopMainActivity activity;
	
	MenuUserImageLoadListener(ShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Every listed failure reason is a no-op here. This listener shows nothing to the user.
		switch (failReason.getType()) {
			// Types not listed here skip the switch as well, so every failure ends the same way.
			case IO_ERROR :
				break;
			case DECODING_ERROR :
				break;
			case NETWORK_DENIED :
				break;
			case OUT_OF_MEMORY :
				break;
			case UNKNOWN :
				break;
		}
	}

}
