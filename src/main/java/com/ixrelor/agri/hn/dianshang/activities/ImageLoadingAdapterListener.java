package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ImageLoadingAdapterListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	final ShopMyPersonalActivity activity;
	ImageLoadingAdapterListener(ShopMyPersonalActivity thisActivity) {
		this.activity = thisActivity;
	}

	/**
	 * Every branch breaks, so the only effect is calling failReason.getType(); a null failReason throws
	 * NullPointerException.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// every failure type is ignored
		switch(failReason.getType()) {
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
