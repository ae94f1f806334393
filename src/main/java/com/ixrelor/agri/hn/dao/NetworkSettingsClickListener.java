/*
 * Positive-button listener for NetworkUtil's no-network dialog; it opens the system wireless
 * settings screen.
 */
package com.ixrelor.agri.hn.dao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsClickListener implements DialogInterface.OnClickListener {
	final Context context;

	NetworkSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Started from the stored context with no new-task flag, so that context should be an
		// Activity.
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
