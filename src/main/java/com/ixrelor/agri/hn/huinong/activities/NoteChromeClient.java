/*
 * Mirrors WebView loading progress in NoteActivity. The 0 to 100 value is multiplied by 100 for
 * setProgress, so 50 becomes 5000, and the progress bar view is hidden once loading reaches 100.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixrelor.agri.hn.R;

class NoteChromeClient extends WebChromeClient {
	
	final NoteActivity activity;
	
	NoteChromeClient(NoteActivity context) {
		activity = context;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);

		if (newProgress == 100) {
			activity.findViewById(R.id.webview_progressBar).setVisibility(View.GONE);
		}
	}

}
