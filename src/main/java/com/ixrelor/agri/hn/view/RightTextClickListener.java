/*
 * Relays a click to the TopLayout's listener through the same onRightClick callback that
 * RightIconClickListener calls.
 */
package com.ixrelor.agri.hn.view;

import android.view.View;

class RightTextClickListener  implements View.OnClickListener{

	final TopLayout topLayout;

	RightTextClickListener(TopLayout topLayout) {
		this.topLayout = topLayout;
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set, the click does nothing.
		if (topLayout.listener != null) {
		    topLayout.listener.onRightClick();
		}
	}

}
