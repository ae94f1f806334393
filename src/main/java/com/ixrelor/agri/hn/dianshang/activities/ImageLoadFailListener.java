package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ImageLoadFailListener extends com.b.a.b.f.c {
	
	final ShopMainActivity activity;
	
	ImageLoadFailListener(ShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		// Every listed failure reason is a no-op here. This listener shows nothing to the user.
		switch (failReason.a()) {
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
