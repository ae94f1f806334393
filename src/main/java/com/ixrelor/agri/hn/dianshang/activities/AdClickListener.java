/*
 * Click handler for one ad map: it passes the map's view_name and a target to
 * ShopMainActivity.openTarget, where the target is linkurl when view_name is "link" and view_parm
 * otherwise.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import java.util.HashMap;

class AdClickListener implements View.OnClickListener {
	final HashMap data;
	final ShopMainActivity activity;

	 AdClickListener(ShopMainActivity act, HashMap hashMap) {
		activity = act;
		data = hashMap;
	}

	@Override
	public void onClick(View v) {
		// toString is called on each value read, so view_name and whichever target key is chosen
		// must both be present in the map.
		String viewName = data.get("view_name").toString().trim();
		String target = "";
		if (viewName.equals("link")) {
			target = data.get("linkurl").toString().trim();
		} else {
			target = data.get("view_parm").toString().trim();
		}
		activity.openTarget(viewName, target);
	}
}
