package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ShopInfoImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ShopInfoResponseHandler handler;
	ShopInfoImageLoadingListener(ShopInfoResponseHandler handler) { this.handler = handler; }
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// load failures are not handled
		switch (failReason.getType()) {
		// Every fail reason returns at once, but failReason.getType() is evaluated first, so a null
		// failReason would throw.
		default:
			return;
		}
	}
}
