/*
 * Image-loading callback that GridSupplyAdapter creates for each grid cell it binds; it keeps the
 * adapter it was built with and receives load failures, switching on the failure type reported by
 * the image loader.
 */
package com.ixrelor.agri.hn.dianshang.adapter;

import android.view.View;

class GridImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	final GridSupplyAdapter adapter;

	GridImageListener(GridSupplyAdapter adapter) {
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
