package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ShopInfoImageLoadingListener extends com.b.a.b.f.c {
	final ShopInfoResponseHandler handler;
	ShopInfoImageLoadingListener(ShopInfoResponseHandler handler) { this.handler = handler; }
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		// load failures are not handled
		switch (failReason.a()) {
		// Every fail reason returns at once, but failReason.a() is evaluated first, so a null
		// failReason would throw.
		default:
			return;
		}
	}
}
