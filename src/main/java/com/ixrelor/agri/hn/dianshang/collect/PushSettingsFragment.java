/*
 * Screen with three push switches: information, warning and demand. onCreateView finds the
 * switches, and onActivityCreated gives each one a listener and sets it from preferences. A toggle
 * stores its preference, updates the matching flag and calls savePushSettings. After a successful
 * save, the save handler calls loadPushSettings, whose handler writes the server's values back to
 * preferences and calls restoreSwitches again.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.SlipButton;

public class PushSettingsFragment extends Fragment {

	private SlipButton infoSwitch = null;
	private SlipButton warningSwitch = null;
	private SlipButton demandSwitch = null;
	/**
	 * Each flag is 1 for on or 0 for off, and stays on until restoreSwitches reads the
	 * preferences.
	 */
	int infoFlag = 1;
	int warningFlag = 1;
	int demandFlag = 1;

	/**
	 * Sends the user id, then the warning, info and demand flags in that order. String
	 * concatenation turns 1 into "1".
	 */
	final void savePushSettings() {
		TradeApi.setPush(PrefsUtil.getString(getActivity(), "userid", ""), ""
				+ warningFlag, "" + infoFlag, "" + demandFlag,
				new PushSettingsSaveHandler(this));
	}

	final void loadPushSettings() {
		TradeApi.getHeadPic(PrefsUtil.getString(getActivity(), "userid", ""),
				new PushSettingsLoadHandler(this));
	}

	/**
	 * A missing preference counts as "1", so all switches show on when nothing is stored; any
	 * other stored value turns the switch off. This needs onCreateView to have run first, because
	 * it uses the switch fields.
	 */
	final void restoreSwitches() {
		if (PrefsUtil.getString(getActivity(), "information", "1").equals("1")) {
			infoSwitch.setCheck(true);
			infoFlag = 1;
		} else {
			infoSwitch.setCheck(false);
			infoFlag = 0;
		}
		if (PrefsUtil.getString(getActivity(), "warning", "1").equals("1")) {
			warningSwitch.setCheck(true);
			warningFlag = 1;
		} else {
			warningSwitch.setCheck(false);
			warningFlag = 0;
		}
		if (PrefsUtil.getString(getActivity(), "gongqiu", "1").equals("1")) {
			demandSwitch.setCheck(true);
			demandFlag = 1;
		} else {
			demandSwitch.setCheck(false);
			demandFlag = 0;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_push_list, container,
				false);
		infoSwitch = (SlipButton) view.findViewById(R.id.slip_btn_info);
		warningSwitch = (SlipButton) view.findViewById(R.id.slip_btn_warning);
		demandSwitch = (SlipButton) view.findViewById(R.id.slip_btn_gongqiu);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		infoSwitch.setOnCheckedChangeListener(new InfoSwitchListener(this));
		warningSwitch.setOnCheckedChangeListener(new WarningSwitchListener(this));
		demandSwitch.setOnCheckedChangeListener(new DemandSwitchListener(this));
		// Runs after the listeners are attached and after onCreateView has set the switch fields.
		restoreSwitches();
	}

}
