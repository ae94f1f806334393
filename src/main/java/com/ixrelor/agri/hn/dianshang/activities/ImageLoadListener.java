/*
 * Image loading callback that ShopSupplyDetailHandler passes when it displays the detail picture.
 * Only the failure callback is overridden, so the other events keep the library's empty defaults.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ShopSupplyDetailHandler	handler;
	
	ImageLoadListener(ShopSupplyDetailHandler hdl){
		handler = hdl;
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// No failure type gets any special handling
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
