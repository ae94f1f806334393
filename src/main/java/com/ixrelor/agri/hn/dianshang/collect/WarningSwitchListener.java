package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.OnCheckedChangeListener;

/**
 * Reacts to the warning switch by storing "1" or "0" under the "warning" preference and copying
 * the same value into the fragment's warningFlag. It then sends all three flags to the server
 * through savePushSettings.
 */
class WarningSwitchListener implements OnCheckedChangeListener {

	final PushSettingsFragment fragment;

	WarningSwitchListener(PushSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(boolean isCheck) {
		if (isCheck) {
			PrefsUtil.setString(fragment.getActivity(), "warning", "1");
		} else {
			PrefsUtil.setString(fragment.getActivity(), "warning", "0");
		}

		// The flag must be set before savePushSettings, which reads it when it builds the request.
		fragment.warningFlag = isCheck ? 1 : 0;
		fragment.savePushSettings();
	}
}
