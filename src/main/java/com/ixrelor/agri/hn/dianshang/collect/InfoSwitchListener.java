/*
 * Reacts to the information switch by storing "1" or "0" under the "information" preference and
 * copying the same value into the fragment's infoFlag. It then sends all three flags to the server
 * through savePushSettings.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.OnCheckedChangeListener;

class InfoSwitchListener implements OnCheckedChangeListener {

	final PushSettingsFragment fragment;

	InfoSwitchListener(PushSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(boolean isCheck) {
		if (isCheck) {
			PrefsUtil.setString(fragment.getActivity(), "information", "1");
		} else {
			PrefsUtil.setString(fragment.getActivity(), "information", "0");
		}

		// The flag must be set before savePushSettings, which reads it when it builds the request.
		fragment.infoFlag = isCheck ? 1 : 0;
		fragment.savePushSettings();

	}
}
