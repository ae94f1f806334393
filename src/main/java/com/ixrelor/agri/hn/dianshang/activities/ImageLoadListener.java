package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

/**
 * Holds only the handler. The override below leaves the view as it is for every failure type.
 */
class ImageLoadListener extends com.b.a.b.f.c {
	final ShopSupplyDetailHandler	handler;
	
	ImageLoadListener(ShopSupplyDetailHandler hdl){
		handler = hdl;
	}
	
	@Override
	public void a(String arg0, View view, com.b.a.b.a.b arg2) {
		// No failure type gets any special handling
		switch (arg2.a()) {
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
