/*
 * Feeds WebView load progress to the hosting activity's progress display and hides the
 * webview_progressBar view once loading reaches 100.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixrelor.agri.hn.R;

class AdNoteWebChromeClient extends WebChromeClient {
	
	final ShopAdNoteActivity activity;
	
	AdNoteWebChromeClient(ShopAdNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Activity.setProgress works on a 0 to 10000 scale, so 50 percent becomes 5000.
		activity.setProgress(newProgress * 100);
		if (newProgress == 100) {
			activity.findViewById(
					R.id.webview_progressBar).setVisibility(View.GONE);// 加载完网页进度条消失
		}
	}

}
