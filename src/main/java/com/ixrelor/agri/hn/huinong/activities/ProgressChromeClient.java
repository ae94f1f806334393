/*
 * Forwards WebView load progress to the window progress bar, scaling 0–100 to the activity's
 * 0–10000 range, so 45 becomes 4500.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

	final AboutOurActivity activity;

	ProgressChromeClient(AboutOurActivity context) {
		activity = context;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);
	}

}
