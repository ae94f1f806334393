/*
 * Forwards a tap on the title bar's left text to onLeftClick of the TopLayout's listener, and
 * ignores it while none is set.
 */
package com.ixrelor.agri.hn.view;

import android.view.View;

class LeftTextClickListener  implements View.OnClickListener{

	final TopLayout topLayout;

	LeftTextClickListener(TopLayout topLayout) {
		this.topLayout = topLayout;
	}
	
	@Override
	public void onClick(View v) {
		if (topLayout.listener != null) {
		    topLayout.listener.onLeftClick();
		}
	}

}
