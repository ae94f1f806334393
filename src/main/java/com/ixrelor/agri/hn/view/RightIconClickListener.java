/*
 * Relays a click to the TopLayout's listener by calling its onRightClick callback.
 */
package com.ixrelor.agri.hn.view;

import android.view.View;

class RightIconClickListener  implements View.OnClickListener{

	final TopLayout topLayout;

	RightIconClickListener(TopLayout topLayout) {
		this.topLayout = topLayout;
	}
	
	@Override
	public void onClick(View v) {
		// The listener is read on each click, so one set after this handler was attached still
		// applies.
		if (topLayout.listener != null) {
		    topLayout.listener.onRightClick();
		}
	}

}
