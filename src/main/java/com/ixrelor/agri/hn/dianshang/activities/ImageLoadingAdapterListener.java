package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ImageLoadingAdapterListener extends com.b.a.b.f.c {
	
	final ShopMyPersonalActivity activity;
	ImageLoadingAdapterListener(ShopMyPersonalActivity thisActivity) {
		this.activity = thisActivity;
	}

	/**
	 * Every branch breaks, so the only effect is calling failReason.a(); a null failReason throws
	 * NullPointerException.
	 */
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		// every failure type is ignored
		switch(failReason.a()) {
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
