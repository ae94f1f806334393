package com.ixrelor.agri.hn.dianshang.adapter;

import android.view.View;

class ShopImageListener extends com.b.a.b.f.c {
	
	final ShopGridAdapter adapter;

	ShopImageListener(ShopGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		// Each listed reason is matched, but no case acts, so all of them end the same way.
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
