/*
 * Maps WebView progress from 0–100 onto the registration screen's window progress range of
 * 0–10000, so 100 gives 10000 and the bar completes.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RegistWebChromeClient extends WebChromeClient {

	final RegistActivity activity;

	RegistWebChromeClient(RegistActivity context) {
		activity = context;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);
	}

}
