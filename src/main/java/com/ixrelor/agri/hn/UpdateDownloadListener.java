/*
 * Download-button listener for the update dialog; it starts DownloadSevice with the new version's
 * url in the "address" extra.
 */
package com.ixrelor.agri.hn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrelor.agri.hn.huinong.service.DownloadSevice;

class UpdateDownloadListener implements DialogInterface.OnClickListener {

	final Context context;
	final String address;

	UpdateDownloadListener(Context context, String address) {
		this.context = context;
		this.address = address;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The url is passed exactly as the server sent it, even when it is empty.
		context.startService(new Intent(context, DownloadSevice.class).putExtra("address", address));
	}

}
