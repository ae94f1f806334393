package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;

class UserHeadImageListener extends com.b.a.b.f.c {
	
	final UserHeaderActivity activity;
	
	UserHeadImageListener(UserHeaderActivity context) {
		activity = context;
	}
	
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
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
