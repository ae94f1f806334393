/*
 * Reacts to the demand switch by storing "1" or "0" under the "gongqiu" preference and copying the
 * same value into the fragment's demandFlag. It then sends all three flags to the server through
 * savePushSettings.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.OnCheckedChangeListener;

class DemandSwitchListener implements OnCheckedChangeListener {


	final PushSettingsFragment fragment;

	DemandSwitchListener(PushSettingsFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onCheckedChanged(boolean isCheck) {
		if (isCheck) {
			PrefsUtil.setString(fragment.getActivity(), "gongqiu", "1");
		} else {
			PrefsUtil.setString(fragment.getActivity(), "gongqiu", "0");
		}

		// The flag must be set before savePushSettings, which reads it when it builds the request.
		fragment.demandFlag = isCheck ? 1 : 0;
		fragment.savePushSettings();

	}
}
